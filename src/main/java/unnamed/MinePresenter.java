/*
 * Sends the "me" page's two requests and hands each result to the view. Each load call builds its
 * own request; success passes the parsed object to the matching view update, failure passes the
 * error message to the view's common failure handler.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.mine.view.MineView;

/** Loads the "me" page's data from the server: the user's account and the withdraw page. */
public class MinePresenter {
    private final MineView view;

    /**
     * Only the view is kept; the context argument is not stored.
     */
    public MinePresenter(Context context, MineView view) {
        this.view = view;
    }

    public void loadUserInfo() {
        // Each call sends a new request, so repeated calls can bring repeated view updates.
        NetRequest.build(ApiPaths.UserPaths.MY_INFO).execute(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                view.updateUserInfo(userInfo);
                // The floating view is shown only after the user data arrives.
                view.showFloatJinDouView();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only the message goes to the view; the error code is dropped.
                view.commonNetworkFail(msg);
            }
        });
    }

    public void loadWithdrawConfig() {
        // Handled like loadUserInfo, with failures reported through the same view method.
        NetRequest.build(ApiPaths.UserPaths.GET_WITHDRAW_PAGE).execute(new IResponse<WithdrawConfig>() {
            @Override
            public void onSuccess(WithdrawConfig config) {
                view.updateWithdrawConfig(config);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.commonNetworkFail(msg);
            }
        });
    }
}

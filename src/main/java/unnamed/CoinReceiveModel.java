package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.base.network.CommonServerError;
import com.quavafen.base.network.NetworkResultHelper;

/** Claims the coins for granting the app's permissions. */
public class CoinReceiveModel {

    public CoinReceiveModel(Context context) {
    }

    /** The server adds the coins to the user's balance and answers whether it did. */
    public void receiveCoin(int coin, NetworkResultHelper<Boolean> result) {
        NetRequest.build(ApiPaths.AuthCoinPaths.RECEIVE_AWARD)
                .addParam("coin", coin)
                .execute(new IResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean received) {
                        result.onSuccess(received);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        result.onFail(new CommonServerError(code, msg));
                    }
                });
    }
}

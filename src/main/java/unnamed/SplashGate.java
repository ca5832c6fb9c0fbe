/*
 * Each call asks the network module for a Boolean launch flag and stores it in a static field.
 * When the answer is true, the activity stack manager's activity classes are replaced with the
 * alias main, launch and main activities. isLaunchAllowed reads the stored flag.
 */
package unnamed;

import com.quavafen.stepaward.business.utils.LogUtils2;
import com.quavafen.stepaward.module.lauch.AliasMainActivity;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.MainActivity;
import com.zensaza.app.CipherUtils;
import com.obraren.tool.network.NetworkModule;
import com.obraren.tool.network.response.IResponse;

import java.util.Arrays;

public class SplashGate {

    private static final String TAG = CipherUtils.decrypt("");

    /**
     * Stays false until a successful response arrives; a failure only logs and leaves the value
     * unchanged.
     */
    private static boolean launchAllowed = false;

    public static void checkAndRedirect() {
        final String requestKey=CipherUtils.decrypt("");
        NetworkModule.newRequest(requestKey).enqueue(new IResponse<Boolean>() {
            @Override
            public void onFailure(String code, String msg) {
                LogUtils2.log(TAG,CipherUtils.decrypt("")+ launchAllowed);
            }

            @Override
            public void onSuccess(Boolean launchable) {
                // A later false overwrites an earlier true, but the activity class list set
                // earlier is not changed back.
                launchAllowed = launchable;
                LogUtils2.log(TAG,CipherUtils.decrypt("")+ launchAllowed);
                if (launchAllowed) {
                    ActivityStackManager.getInstance().getActivityConfig().setActivityClasses(Arrays.asList(AliasMainActivity.class, LaunchActivity.class, MainActivity.class));
                    LogUtils2.log(TAG,CipherUtils.decrypt("")+ launchAllowed);
                }
            }
        });
    }


    /**
     * Returns the last successfully received flag, or false if no response has arrived yet.
     */
    public static boolean isLaunchAllowed() {
        return launchAllowed;
    }
}

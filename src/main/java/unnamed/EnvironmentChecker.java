package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.bucket.BucketInitializer;
import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ContextUtils;
import com.obraren.tool.utils.DebugUtils;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.base.utils.ProcessUtils;

import java.util.Locale;

/**
 * What this install is: its channel, debug or release, main process or not, and the review state
 * the server gives this version and channel (kept from the last answer, so it holds from the start).
 */
public final class EnvironmentChecker {
    private static final String KEY_REVIEW_VERSION = "env_review_version";
    private static final String KEY_REVIEW_CHANNEL = "env_review_channel";
    private static final String KEY_RESTRICTED_REGION = "env_restricted_region";

    private static String channel;

    private EnvironmentChecker() { }

    /** Asks the server whether this version and channel are under review; keeps the answer. */
    public static void init(Application app) {
        String versionName = "";
        try {
            versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ContextUtils.log(e.toString());
        }
        NetRequest.build(ApiPaths.ReviewPaths.FAKE_TAB_STATUS)
                .addParam("versionName", versionName)
                .addParam("channel", getChannel())
                .addParam("region", Locale.getDefault().getCountry())
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject status) {
                        PrefsUtils.putBoolean(KEY_REVIEW_VERSION, status.getBooleanValue("reviewVersion"));
                        PrefsUtils.putBoolean(KEY_REVIEW_CHANNEL, status.getBooleanValue("reviewChannel"));
                        PrefsUtils.putBoolean(KEY_RESTRICTED_REGION, status.getBooleanValue("restrictedRegion"));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ContextUtils.log("review status: " + code + " " + msg);
                    }
                });
    }

    /** The channel this package was built for; empty for a build without one. */
    public static String getChannel() {
        if (channel == null) {
            String read = ChannelUtils.getChannel(BucketInitializer.getApplication());
            channel = read == null ? "" : read;
        }
        return channel;
    }

    public static boolean isDebugBuild() {
        return DebugUtils.isDebug();
    }

    public static boolean isMainProcess() {
        Application app = BucketInitializer.getApplication();
        return TextUtils.equals(app.getPackageName(), ProcessUtils.getProcessName(app));
    }

    public static boolean isRestrictedRegion() {
        return PrefsUtils.getBoolean(KEY_RESTRICTED_REGION, false);
    }

    public static boolean isReviewVersion() {
        return PrefsUtils.getBoolean(KEY_REVIEW_VERSION, false);
    }

    public static boolean isReviewChannel() {
        return PrefsUtils.getBoolean(KEY_REVIEW_CHANNEL, false);
    }

    /** The server environment the app talks to. */
    public static String getEnvironment() {
        return DebugUtils.isDebug() ? "test" : "production";
    }
}

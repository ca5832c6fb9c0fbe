/*
 * Sends two requests through NetRequest from one shared instance. One fetches the statistics
 * properties for the app's channel and hands them to the caller's callback. The other reports
 * today's date, channel and package name and only logs a failure.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ContextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The analytics module's requests to the app's server: the remote properties every event carries,
 * and the daily statistics report.
 */
public final class RemoteDataClient {
    static final String CONFIG_PATH = "tool-appbase-service/api/statistics/properties";
    static final String UPLOAD_PATH = "tool-appbase-service/api/statistics/upload";

    /**
     * Created on first use and kept for the life of the process.
     */
    private static RemoteDataClient instance;

    private final Context context;

    private RemoteDataClient(Context context) {
        // Holding the application context keeps a passed Activity from being retained by the
        // singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads racing on first use cannot build two instances; later calls
     * ignore their context argument.
     */
    public static synchronized RemoteDataClient getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteDataClient(context);
        }
        return instance;
    }

    /** The properties the server has for this channel. */
    public void fetchConfig(IResponse<JSONObject> response) {
        NetRequest.build(CONFIG_PATH)
                .addParam("channel", EnvironmentChecker.getChannel())
                .execute(response);
    }

    /** Reports that the app was used today. */
    public void uploadStatistics() {
        // Locale.US keeps the date in ASCII digits; the day follows the device's default time
        // zone.
        NetRequest.build(UPLOAD_PATH)
                .addParam("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .addParam("channel", EnvironmentChecker.getChannel())
                .addParam("package", context.getPackageName())
                .execute(new IResponse<Object>() {
                    // Success needs no handling: the report is fire-and-forget.
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failure is only logged; nothing retries the upload.
                        ContextUtils.log("statistics upload: " + code + " " + msg);
                    }
                });
    }
}

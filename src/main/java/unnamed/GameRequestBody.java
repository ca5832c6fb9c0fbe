/*
 * Builds the JSON body for game requests. toJsonString fills the inherited jsonParams with app,
 * device, client, login and timing fields read from SdkEnv, DeviceIdUtils, AppVersionUtils and
 * LoginInfoStore, then serializes it. Each call reads those sources again and makes a new request
 * id and echo token.
 */
package unnamed;

import android.content.Context;

import com.cmcm.cmgame.utils.AppVersionUtils;
import com.cmcm.cmgame.utils.DeviceIdUtils;
import com.cmcm.cmgame.utils.SdkEnv;

import java.util.Random;

public class GameRequestBody extends JsonParams {

    /**
     * The id is the current millis in hex, a dash, then a random int in [0, Integer.MAX_VALUE) in
     * hex; e.g. 1000 ms and 255 give "3e8-ff".
     */
    private String createRequestId() {
        StringBuilder builder = new StringBuilder();
        long current_millis = System.currentTimeMillis();
        String hex_time = Long.toHexString(current_millis);
        builder.append(hex_time);
        builder.append("-");
        Random random = new Random();
        int r = random.nextInt(Integer.MAX_VALUE);
        String hex_rand = Integer.toHexString(r);
        builder.append(hex_rand);
        return builder.toString();
    }

    @Override
    public String toJsonString() {
        Context context = SdkEnv.getContext();

        jsonParams.addProperty("app_id", SdkEnv.getAppId());
        jsonParams.addProperty("device_id", DeviceIdUtils.getDeviceId(context));
        // The numeric values (version code, uid, echo token) are sent as strings.
        jsonParams.addProperty("client_ver", Integer.toString(AppVersionUtils.getVersionCode(context)));
        jsonParams.addProperty("client_cn", "");
        jsonParams.addProperty("client_iid", SdkEnv.getClientIid());
        jsonParams.addProperty("token", LoginInfoStore.getInstance().getToken());
        jsonParams.addProperty("uid", Long.toString(SdkEnv.getUid()));
        jsonParams.addProperty("restore_payload", LoginInfoStore.getInstance().getRestorePayload());
        // Current time in whole seconds; e.g. 1999 ms gives "1".
        jsonParams.addProperty("echo_token", Long.toString(System.currentTimeMillis() / 1000));
        jsonParams.addProperty("access_key", "YOUR_ACCESS_KEY");
        jsonParams.addProperty("request_id", this.createRequestId());
        return jsonParams.toString();
    }
}

/*
 * A launch handler that parses its parameter string as JSON. When the name field matches the
 * expected value, it opens the target activity through openSignFuliActivity on the support service
 * and returns true. Any other name, and any invalid JSON, returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntents;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.SceneServices;

import org.json.JSONObject;

public class SignFuliRouter extends AbstractLaunchHandler {


    @Override
    public boolean canLaunch(Context context, String encodedParams) {
        try {
            // Invalid JSON throws here and ends in the catch below, returning false.
            JSONObject jsonObj = new JSONObject(encodedParams);
            String name = jsonObj.optString(CipherUtils.decrypt(""));
            // optString never returns null, so the emptiness check only screens out a missing or
            // blank name.
            if (!TextUtils.isEmpty(name) && name.equals(CipherUtils.decrypt(""))) {
                String data = null;
                JSONObject dataJson = jsonObj.optJSONObject(CipherUtils.decrypt(""));
                SceneAdPath path = new SceneAdPath();
                // Without a data object the path stays empty and data stays null, yet the activity
                // is still opened with those values.
                if (dataJson != null) {
                    String id = dataJson.optString(CipherUtils.decrypt(""));
                    String type = dataJson.optString(CipherUtils.decrypt(""));
                    path.setPathId(id);
                    path.setPathType(type);
                    data = dataJson.optString(CipherUtils.decrypt(""));
                }
                Intent intent = new Intent();
                intent.putExtra(CipherUtils.decrypt(""), data);
                intent.putExtra(CipherUtils.decrypt(""), path);
                LaunchIntents.putAdData(intent, dataJson);
                LaunchIntents.putParam(intent, CipherUtils.decrypt(""), null);
                SceneServices.getService(ISupportService.class).openSignFuliActivity(context, intent);
                return true;

            }
        } catch (Exception e) {
            // Parsing or launch failures are logged and fall through to false.
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Accepts a JSON string whose target field equals one fixed value. It then launches a game through
 * BqGameHelper, with parameters and an entrance and source path read from an optional nested
 * object. It returns true only when it launched. Malformed JSON or any other exception is printed
 * and yields false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.BqGameHelper;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

public class SceneAdJsonHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String target = jsonObject.optString(CipherUtils.decrypt(""));
            if (!TextUtils.isEmpty(target) && target.equals(CipherUtils.decrypt(""))) {
                JSONObject object = jsonObject.optJSONObject(CipherUtils.decrypt(""));
                String params1 = null;
                String entrance = null;
                String source = null;
                SceneAdPath sceneAdPath = new SceneAdPath();
                // Without the nested object, params1 stays null and the path's entrance and source
                // are never set.
                if (object != null) {
                    params1 = object.optString(CipherUtils.decrypt(""));
                    entrance = object.optString(CipherUtils.decrypt(""));
                    source = object.optString(CipherUtils.decrypt(""));
                    sceneAdPath.setEntrance(entrance);
                    sceneAdPath.setSource(source);
                }
                BqGameHelper.launch(SceneAdSdk.getApplication(), params1, sceneAdPath);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}

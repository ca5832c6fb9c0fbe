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
                String params2 = null;
                String params3 = null;
                SceneAdPath sceneAdPath = new SceneAdPath();
                if (object != null) {
                    params1 = object.optString(CipherUtils.decrypt(""));
                    params2 = object.optString(CipherUtils.decrypt(""));
                    params3 = object.optString(CipherUtils.decrypt(""));
                    sceneAdPath.setEntrance(params2);
                    sceneAdPath.setSource(params3);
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

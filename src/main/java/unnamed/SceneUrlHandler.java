/*
 * Turns a JSON launch command into an activity start: canLaunch accepts the text only when its
 * type field matches an expected value and it carries a params object. Values from params, many
 * with fixed true, false or empty defaults, are copied into intent extras. A tracking URL is built
 * from the page URL and the scene ad position and place, and the action type and kind pick the
 * target activity. It returns true after starting the activity, and false when the text does not
 * match or any step throws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentUtils;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IJPushService;
import unnamed.ServiceLocator;
import com.obraren.sceneadsdk.statistics.StatsUtil;

import org.json.JSONObject;

public class SceneUrlHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String text) {
        try {
            // Text that is not JSON throws here and ends in the catch, which gives false.
            JSONObject jsonObject = new JSONObject(text);

            String type = jsonObject.optString(CipherUtils.decrypt(""));
            JSONObject params = jsonObject.optJSONObject(CipherUtils.decrypt(""));

            // Both checks must pass; otherwise nothing is launched and the method returns false.
            if (!TextUtils.isEmpty(type)
                    && type.equals(CipherUtils.decrypt(""))
                    && params != null) {

                // A missing action type reads as 0, which falls to the else branch below.
                int actionType = params.optInt(CipherUtils.decrypt(""));
                Intent intent = new Intent();
                intent.putExtra(CipherUtils.decrypt(""), actionType);
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                String url = params.optString(CipherUtils.decrypt(""));
                intent.putExtra(CipherUtils.decrypt(""), url);
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), true));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), true));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), false));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt(""), ""));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt(""), ""));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt(""), ""));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt(""), ""));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt(""), ""));
                intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt(""), ""));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), true));
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt(""), true));
                String sceneAdPosition = params.optString(CipherUtils.decrypt(""));
                String sceneAdPlace = params.optString(CipherUtils.decrypt(""));

                intent.putExtra(CipherUtils.decrypt(""), sceneAdPosition);
                intent.putExtra(CipherUtils.decrypt(""), sceneAdPlace);

                // The opened URL is the page URL extended by StatsUtil with the scene ad position
                // and place, while the plain URL stays in its own extra.
                String openUrl = StatsUtil.buildUrl(url, new SceneAdPath(sceneAdPosition, sceneAdPlace));

                intent.putExtra(CipherUtils.decrypt(""), openUrl);
                // Needed because the given Context need not be an Activity, and starting an
                // activity from any other context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(CipherUtils.decrypt(""), params.optBoolean(CipherUtils.decrypt("")));

                // Runs after the explicit extras, so the extras it adds from params are layered on
                // top of them.
                LaunchIntentUtils.putJsonExtras(intent, params);

                LaunchIntentUtils.putExtraValue(intent, CipherUtils.decrypt(""), url);

                // Action type 1 opens the style-1 web page with two flags turned off; any other
                // type opens either the push detail page or the common web view, chosen by the
                // action kind.
                if (actionType == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(CipherUtils.decrypt(""), false);
                    intent.putExtra(CipherUtils.decrypt(""), false);
                } else {
                    String actionKind = params.optString(CipherUtils.decrypt(""));
                    if (CipherUtils.decrypt("").equals(actionKind)) {
                        intent.putExtra(CipherUtils.decrypt(""), params.optString(CipherUtils.decrypt("")));
                        // The detail activity class comes from the IJPushService found through
                        // ServiceLocator; any exception here is caught below and gives false.
                        intent.setClass(context, ServiceLocator.getService(IJPushService.class).getDetailActivity());
                    } else {
                        intent.setClass(context, CommonWebViewActivity.class);
                    }

                }

                context.startActivity(intent);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

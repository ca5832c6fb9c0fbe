/*
 * Tries to start an activity described by a JSON message and returns whether it launched.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import org.json.JSONObject;

public class ActivityLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String json) {
        // Any parse or launch exception is printed and falls through to the final return false.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String otherKey = jsonObject.optString(CipherUtils.decrypt(""));
            // Only a non-empty value equal to the expected marker leads to a launch; anything else
            // returns false without starting anything.
            if (!TextUtils.isEmpty(otherKey) && otherKey.equals(CipherUtils.decrypt(""))) {
                Intent intent = new Intent();
                intent.setClassName(context, CipherUtils.decrypt(""));
                // NEW_TASK is needed when the given context is not an Activity, which this method
                // cannot rule out.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DeviceUtils.startActivity(context,intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}

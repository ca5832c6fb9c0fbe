/*
 * Handles a JSON launch request. When the request's action field equals the expected value and the
 * context is an Activity, it calls a static method found by reflection, passing the Activity and
 * two strings from the request's data object. For any other context it logs an error and records a
 * statistics event. It returns true only when the action matched and every step finished without
 * an exception.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zensaza.app.CipherUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneActionHandler extends AbstractLaunchHandler {
	@Override
	public boolean canLaunch(Context context, String info) {
		boolean canLaunch = false;

		try {
			JSONObject jsonObject = new JSONObject(info);
			String action = jsonObject.optString(CipherUtils.decrypt(""));
			JSONObject data = jsonObject.optJSONObject(CipherUtils.decrypt(""));
			if (!TextUtils.isEmpty(action) && action.equals(CipherUtils.decrypt(""))) {
				if (context instanceof Activity) {

					// If the data object is absent, data is null and this throws, so the catch
					// below returns false.
					String firstArgument = data.optString(CipherUtils.decrypt(""));
					String secondArgument = data.optString(CipherUtils.decrypt(""));
					Class<?> targetClass = Class.forName(CipherUtils.decrypt(""));
					Method method = targetClass.getDeclaredMethod(CipherUtils.decrypt(""), Activity.class, String.class, String.class);
					// The method may be non-public, hence setAccessible; the null receiver works
					// because it is called as static.
					method.setAccessible(true);
					method.invoke(null, (Activity) context, firstArgument, secondArgument);
				} else {
					String msg = CipherUtils.decrypt("");
					LogUtils.loge(null, msg);
					JSONObject properties = new JSONObject();
					try {
						properties.put(CipherUtils.decrypt(""), CipherUtils.decrypt(""));
						properties.put(CipherUtils.decrypt(""), msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					StatisticsManager.getInstance(context).trackEvent(CipherUtils.decrypt(""), properties);
				}

				canLaunch = true;
			}
		} catch (Exception e) {
			e.printStackTrace();

			// A failed class lookup gets an extra log line on top of the stack trace.
			if (e instanceof ClassNotFoundException) {
				LogUtils.loge(null, CipherUtils.decrypt(""));
			}
		}
		return canLaunch;
	}

}

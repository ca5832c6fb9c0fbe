/*
 * Wraps ContentSdk's launchXiaoman entry point. showEntrance loads an entrance asynchronously,
 * records a show or click stat on it and reports the event. openEntrance opens the entrance's page
 * directly.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.obraren.content.ContentSdk;
import com.obraren.content.scene.xiaoman.XiaomanEntrance;
import com.obraren.content.scene.xiaoman.XiaomanEntranceListener;

public class XiaomanEntranceHelper {
    public static void showEntrance(Context context, String action, String entranceId, String extraId) {
        ContentSdk.api().launchXiaoman(entranceId).getEntrance(context, new XiaomanEntranceListener() {
            @Override
            public void onSuccess(@NonNull XiaomanEntrance xiaomanEntrance) {
                // Only the exact texts 展示 (show) and 点击 (click) trigger an SDK stat. Any other
                // action skips the stat but is still reported below. A null action throws here.
                if (action.equals("展示")) {
                    xiaomanEntrance.statShow();
                } else if (action.equals("点击")) {
                    xiaomanEntrance.statClick();
                }
                
                XiaomanStatsReporter.reportEntranceEvent(action, entranceId, extraId);
            }
            
            @Override
            public void onError(VolleyError volleyError) {
            
            }
        });
    }
    
    public static void openEntrance(Context context, String entranceId) {
        // A null or empty id returns before the SDK is touched.
        if (TextUtils.isEmpty(entranceId)) {
            return;
        }
        
        ContentSdk.api().launchXiaoman(entranceId).startActivity(context);
    }
}

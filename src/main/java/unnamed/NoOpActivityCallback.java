/*
 * Implements ActivityCallback with an empty pause handler, for callers that need no reaction.
 */
package unnamed;

import android.app.Activity;

public class NoOpActivityCallback implements ActivityCallback {
    @Override
    public void onActivityPaused(Activity activity) {
        // 默认空实现
    }
}

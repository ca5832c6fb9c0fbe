/* Stand-in for the plugin runtime's activity proxy type (not AndroidX; not served): the calls a host activity forwards. */
package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public interface IActivityLifecycle {
    void setActivity(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAttachedToWindow();

    boolean onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onDetachedFromWindow();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void finish();

    Resources getResources(Resources resources);
}

package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A module that follows the app's life through a callback. */
public interface LifecycleProvider extends IProvider {
    void registerCallback(Context context, ActionCallback callback);

    void unregisterCallback();
}

package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens a page of the app by its ARouter path. */
public final class RouteHelper {
    private RouteHelper() { }

    public static void navigate(Context context, String path) {
        ARouter.getInstance().build(path).navigation(context);
    }
}

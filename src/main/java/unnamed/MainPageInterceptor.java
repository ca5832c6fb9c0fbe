/*
 * ARouter interceptor for routes flagged checkMain. When the running process name does not contain
 * the app package name, it first opens /main/MainPage and resumes the original route only after
 * that navigation arrives. The flag is read from the URI text when the postcard has a URI, and
 * from its extras otherwise. Unflagged routes, and flagged ones in a matching process, continue at
 * once.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.ProcessUtils;

/**
 * <p>
 * 进入主页面拦截器
 * 带有checkMain标记的跳转，如果当前进程名不包含应用包名，先拉起主界面，到达后再跳转到原地址。
 * </p>
 */
@Interceptor(name = "启动主界面拦截器", priority = 10)
public class MainPageInterceptor implements IInterceptor {

    /**
     * Set in init and read by process, so process depends on init having run first.
     */
    private Context appContext;

    @Override
    public void init(Context context) {
        appContext = context;
    }

    @Override
    public void process(final Postcard postcard, InterceptorCallback callback) {
        final Uri uri = postcard.getUri();
        boolean checkMain;
        if (uri == null) {
            // Bundle.getBoolean returns false when the extra is absent, so routes without it are
            // not flagged.
            checkMain = postcard.getExtras().getBoolean("checkMain");
        } else {
            // A plain substring test on the whole URI, so any URI text containing checkMain=true
            // counts as flagged, wherever it appears.
            checkMain = postcard.getUri().toString().contains("checkMain=true");
        }
        if (checkMain) {
            String processName = ProcessUtils.getProcessName(appContext);
            String appPkgName = appContext.getPackageName();
            // A null process name is treated like the main process, and the route continues
            // unchanged.
            if (processName != null && !processName.contains(appPkgName)) {
                // 唤起主界面
                ARouter.getInstance().build("/main/MainPage")
                        .navigation(null, new NavCallback() {
                            @Override
                            public void onArrival(Postcard mainPage) {
                                // The original postcard resumes only here, once the main page has
                                // been reached.
                                callback.onContinue(postcard);
                            }
                        });
                return;
            }
        }
        callback.onContinue(postcard);
    }
}

/*
 * Holds settings for opening an activity tied to a service, with a timeout and flags that record
 * whether the page has started or stopped.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;

import androidx.annotation.Keep;

@Keep
public class ServiceActivityConfig {

    public boolean stopped = false;
    /**
     * 页面是否已经打开
     */
    public boolean started = false;

    /**
     * 超时时间
     */
    public long timeoutMillis;
    /**
     * 要启动的页面
     */
    public Class<? extends Activity> activityClass;

    /**
     * service 配置
     */
    public Class<? extends Service> serviceClass;
}

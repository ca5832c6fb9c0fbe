package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * SDK初始化Provider
 */
public interface SdkInitProvider extends IProvider {

    /**
     * 初始化SDK
     *
     * @param application 应用Application
     */
    void initSdk(Application application, String appId, String userId,
                 String channel, boolean enableLog, String processName);

    /**
     * 注册生命周期回调
     *
     * @param application 应用Application
     */
    void registerCallbacks(Application application);


    void setDebugMode(boolean isDebug);

    /**
     * 判断SDK是否初始化完成
     *
     * @return true:初始化完成, false:未初始化完成
     */
    boolean isInitialized();
}

/*
 * Exposes SdkServiceProxy as an SdkInitProvider registered under an ARouter path, so callers
 * obtain it through the router. Each method except init forwards to the proxy's static methods,
 * and init does nothing.
 */
package com.obraren.tool.function;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.SdkInitProvider;
import unnamed.SdkServiceProxy;

@Route(path = "/tooloutside/provider/osService")
public class OsServiceProvider implements SdkInitProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isInitialized() {
        return SdkServiceProxy.isInitialized();
    }

    @Override
    public void registerCallbacks(Application application) {
        SdkServiceProxy.attachApplication(application);
    }

    @Override
    public void setDebugMode(boolean debug) {
        // The debug flag is passed to setOaEnabled.
        SdkServiceProxy.setOaEnabled(debug);
    }

    @Override
    public void initSdk(Application application, String appId, String channelCode, String versionName,
                        boolean isMainProcess, String privateKey) {
        // Logcat output is turned on only in the main process, and it is set before the SDK is
        // initialised.
        SdkServiceProxy.setLogcatEnabled(isMainProcess);
        SdkServiceProxy.initSdk(application, appId, channelCode, versionName, isMainProcess, privateKey);
    }
}

/*
 * Resolves service providers through ARouter paths and keeps the results in a per-instance cache
 * keyed by path. Each getter passes a path to findProvider. The OS-service, ad and pay getters
 * fall back to ARouter lookup by interface type. The OS-service and lifecycle getters return
 * do-nothing implementations instead of null, so callers can call them without checks.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zensaza.app.CipherUtils;

import java.util.HashMap;

import unnamed.ActionCallback;
import unnamed.ModuleConfigProvider;
import unnamed.PayProvider;
import unnamed.CacheProvider;
import unnamed.ShareProvider;
import unnamed.LoginProvider;
import unnamed.ConfigProvider;
import unnamed.CallbackProvider;
import unnamed.LifecycleProvider;
import unnamed.SdkInitProvider;

public class ProviderRouter {

    /**
     * The field is volatile so that double-checked locking in getInstance never exposes a partly
     * constructed router to another thread.
     */
    private static volatile ProviderRouter instance;

    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        return instance;
    }

    /**
     * A path whose navigation returned null is cached as null, so later calls return null without
     * asking the router again.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    /**
     * The constructor is public, so an instance built directly has its own cache, separate from
     * the singleton's.
     */
    public ProviderRouter() {

    }

    @Nullable
    public SdkInitProvider getOsService() {
        SdkInitProvider sdkInitProvider = findProvider(CipherUtils.decrypt(""));
        if (sdkInitProvider == null) {
            // If nothing is found by path, the provider is looked up by its interface type.
            sdkInitProvider = ARouter.getInstance().navigation(SdkInitProvider.class);
        }
        if (sdkInitProvider != null) {
            return sdkInitProvider;
        }

        // No-op fallback when the provider cannot be resolved
        return new SdkInitProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public boolean isInitialized() {
                // The fallback reports that it is not initialised, so callers checking this never
                // take it for a working SDK.
                return false;
            }

            @Override
            public void registerCallbacks(Application application) {

            }

            @Override
            public void setDebugMode(boolean debug) {

            }

            @Override
            public void initSdk(Application application, String appId, String channelCode, String versionName,
                                boolean isMainProcess, String privateKey) {

            }
        };
    }


    @Nullable
    public LifecycleProvider getLifecycleProvider() {
        LifecycleProvider lifecycleProvider = findProvider(CipherUtils.decrypt(""));
        if (lifecycleProvider != null) {
            return lifecycleProvider;
        }

        // A no-op lifecycle provider is returned when lookup fails, so registering and
        // unregistering callbacks quietly does nothing.
        return new LifecycleProvider() {
            @Override
            public void init(Context context) {

            }

            @Override
            public void registerCallback(Context context, ActionCallback actionCallback) {

            }

            @Override
            public void unregisterCallback() {

            }
        };
    }

    @Nullable
    public CallbackProvider getCallbackProvider() {
        return findProvider(CipherUtils.decrypt(""));
    }

    @Nullable
    public ModuleConfigProvider getStatProvider() {
        return findProvider(CipherUtils.decrypt(""));
    }

    @Nullable
    public ConfigProvider getAdProvider() {
        ConfigProvider configProvider = findProvider(CipherUtils.decrypt(""));
        // If nothing is found by path, the lookup falls back to the interface type.
        return configProvider != null ? configProvider : ARouter.getInstance().navigation(ConfigProvider.class);
    }

    @Nullable
    public LoginProvider getLoginProvider() {
        return findProvider(CipherUtils.decrypt(""));
    }

    @Nullable
    public ShareProvider getShareProvider() {
        return findProvider(CipherUtils.decrypt(""));
    }

    @Nullable
    public PayProvider getPayProvider() {
        PayProvider payProvider = findProvider(CipherUtils.decrypt(""));
        // If nothing is found by path, the lookup falls back to the interface type.
        return payProvider != null ? payProvider : ARouter.getInstance().navigation(PayProvider.class);
    }

    @Nullable
    public CacheProvider getUserProvider() {
        return findProvider(CipherUtils.decrypt(""));
    }

    /**
     * A null or empty path returns null without touching the cache. A cached path returns its
     * stored value. Otherwise the path is navigated and the result is cached. The cast to T is
     * unchecked, so a provider of the wrong type only fails with ClassCastException where the
     * caller assigns it.
     */
    public <T extends IProvider> T findProvider(String routerPath) {
        if (TextUtils.isEmpty(routerPath)) {
            return null;
        }

        if (providerCache.containsKey(routerPath)) {
            return (T) providerCache.get(routerPath);
        }

        T provider = null;
        try {
            provider = (T) ARouter.getInstance().build(routerPath).navigation();
            providerCache.put(routerPath, provider);
        } catch (Exception e) {
            // A navigation failure is printed and null is returned without caching, so the next
            // call tries again.
            e.printStackTrace();
        }

        return provider;
    }
}

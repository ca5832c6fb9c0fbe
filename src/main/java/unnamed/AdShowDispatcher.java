/*
 * Fans ad lifecycle events out to a fixed list of interceptors, one task per interceptor posted
 * through TaskRunner. The singleton builds the list once in its constructor. onInit and onAdLoaded
 * each post a task for every interceptor. Each interceptor reports its outcome through a callback
 * that forwards the action string, tagged with that interceptor's module id, to DeviceActivator.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivator;

import java.util.ArrayList;
import java.util.List;

public class AdShowDispatcher implements AdEventListener {

    /**
     * Filled only in the private constructor, in a fixed order, and not changed anywhere else in
     * this class.
     */
    private final List<AdShowInterceptor> handlers = new ArrayList<>();

    public static AdShowDispatcher getInstance() {
        return AdShowDispatcher.InstanceHolder.INSTANCE;
    }

    @Override
    public void onAdLoaded(final AdLoader loader) {

        // A null loader is dropped before any task is posted, so interceptors never see it.
        if (loader == null) {
            return;
        }
        for (final AdShowInterceptor interceptor : handlers) {
            TaskRunner.post(() -> dispatchLoad(interceptor, loader));
        }
    }

    private void dispatchInit(AdShowInterceptor interceptor) {
        interceptor.onInit(new AdShowInterceptor.Callback() {
            @Override
            public void onResult(String action) {

                DeviceActivator.getInstance().reportEvent(interceptor.getModuleId(), action);
            }
        });
    }

    private void dispatchLoad(AdShowInterceptor interceptor, AdLoader loader) {
        interceptor.onAdLoaded(loader, new AdShowInterceptor.Callback() {
            @Override
            public void onResult(String action) {
                DeviceActivator.getInstance().reportEvent(interceptor.getModuleId(), action);
            }
        });
    }

    @Override
    public void onInit() {
        for (final AdShowInterceptor interceptor : handlers) {
            TaskRunner.post(() -> dispatchInit(interceptor));
        }
    }

    private AdShowDispatcher() {
        // This reporter is registered as its shared singleton; the other interceptors are new
        // instances held only by this dispatcher.
        handlers.add(EcpmReporter.getInstance());
        handlers.add(new FullScreenAdInterceptor());
        handlers.add(new RewardAdInterceptor());
        handlers.add(new EcpmReportListener());
        handlers.add(new BannerAdInterceptor());
        handlers.add(new AdShowCounter());
    }

    /**
     * The holder class delays building the instance until getInstance first runs, and class
     * initialisation makes that construction happen once.
     */
    private static class InstanceHolder {
        private static final AdShowDispatcher INSTANCE = new AdShowDispatcher();
    }
}

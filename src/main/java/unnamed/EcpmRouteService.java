/*
 * Registered under a router path, it exposes module settings by reading each value from
 * BucketInitializer.getConfig() on every call, so it holds no state of its own.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketInitializer;

@Route(path = "/toolecpm/ecpm")
public class EcpmRouteService implements ModuleConfigProvider {

    @Override
    public String getRouteName() {
        return BucketInitializer.getConfig().getRouteName();
    }

    @Override
    public String getRouteParam() {
        return BucketInitializer.getConfig().getRouteParam();
    }

    @Override
    public String getSecret() {
        return BucketInitializer.getConfig().getSecret();
    }

    @Override
    public boolean isEnabled() {
        return BucketInitializer.getConfig().isEnabled();
    }

    /**
     * Despite its name, this returns the config's event listener rather than the config object.
     */
    @Override
    public EventListener2 getConfig() {
        return BucketInitializer.getConfig().getEventListener();
    }

    @Override
    public boolean isVisible() {
        return BucketInitializer.getConfig().isVisible();
    }


    @Override
    public String getDescription() {
        return BucketInitializer.getConfig().getDescription();
    }

    /**
     * Left empty; every getter depends only on what BucketInitializer returns.
     */
    @Override
    public void init(Context context) {

    }
}

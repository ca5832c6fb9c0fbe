/*
 * Declares the settings an ARouter provider reports for a module: route name and parameter,
 * secret, flags, description and config.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A module's settings from the start-up options. */
public interface ModuleConfigProvider extends IProvider {
    String getRouteName();

    String getRouteParam();

    String getSecret();

    boolean isEnabled();

    EventListener2 getConfig();

    boolean isVisible();

    String getDescription();
}

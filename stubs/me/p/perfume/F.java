/*
 * Stand-in for the plugin runtime's proxy registry (me.p.perfume is not served): the lifecycle proxy
 * a plugin registered for an activity name, or null when none is registered.
 */
package me.p.perfume;

import androidx.lifecycle.component.IActivityLifecycle;

import java.util.HashMap;
import java.util.Map;

public final class F {
    private static final Map<String, IActivityLifecycle> PROXIES = new HashMap<>();

    private F() { }

    public static void setProxy(String name, IActivityLifecycle proxy) {
        if (proxy == null) {
            PROXIES.remove(name);
        } else {
            PROXIES.put(name, proxy);
        }
    }

    public static IActivityLifecycle getProxy(String name) {
        return PROXIES.get(name);
    }
}

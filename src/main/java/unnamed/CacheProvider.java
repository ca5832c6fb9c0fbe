/*
 * Contract for a cache service looked up as a provider: it is initialized with a context and then
 * cleared.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CacheProvider extends IProvider {
    void init(Context context);
    void clear();
}

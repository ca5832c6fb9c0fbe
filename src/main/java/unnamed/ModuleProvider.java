/*
 * Routed provider contract pairing initialize() with a later release().
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 模块提供者
 */
public interface ModuleProvider extends IProvider {

    void initialize();

    void release();
}

package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The callback module's provider. */
public interface CallbackProvider extends IProvider {
}

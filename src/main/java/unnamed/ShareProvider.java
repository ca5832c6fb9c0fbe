package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The share module's provider. */
public interface ShareProvider extends IProvider {
}

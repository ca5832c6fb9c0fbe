package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The login module's provider. */
public interface LoginProvider extends IProvider {
}

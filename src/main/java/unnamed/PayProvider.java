package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The pay module's provider: the product the app is billed as. */
public interface PayProvider extends IProvider {
    String getPrdId();
}

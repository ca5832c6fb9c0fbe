/*
 * ARouter service contract for switching logging on or off.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoggerProvider extends IProvider {

    void setLogEnabled(boolean enabled);
}

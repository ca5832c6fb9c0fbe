/*
 * ARouter provider interface that supplies app identity and build strings, a secret, production
 * and test server URLs, and a project name.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConfigProvider extends IProvider {

    String getAppId();
    String getChannel();
    String getFlavorName();
    String getVersionName();
    String getAppName();
    String getSecret();

    String getServerUrl();

    String getTestServerUrl();

    String getProjectName();
}

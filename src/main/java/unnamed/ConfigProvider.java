package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConfigProvider extends IProvider {

    String getPrimary();
    String getSecondary();
    String getTertiary();
    String getQuaternary();
    String getQuinary();
    String getSenary();

    String getServerUrl();

    String getTestServerUrl();

    String getProjectName();
}

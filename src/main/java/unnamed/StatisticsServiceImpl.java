package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketInitializer;
import com.obraren.tool.network.NetworkHosts;

/**
 * <p>打点相关服务实现</p>
 */
@Route(path = "/toolstatistics/statistics")
public class StatisticsServiceImpl implements ConfigProvider {

    /** The analytics receiver's path on the app's server. */
    private static final String SENSORS_PATH = "sa?project=";

    @Override
    public void init(Context context) {
    }

    @Override
    public String getPrimary() {
        return BucketInitializer.getConfig().getAppId();
    }

    @Override
    public String getSecondary() {
        return BucketInitializer.getConfig().getChannel();
    }

    @Override
    public String getTertiary() {
        return BucketInitializer.getConfig().getFlavorName();
    }

    @Override
    public String getQuaternary() {
        return BucketInitializer.getConfig().getVersionName();
    }

    @Override
    public String getQuinary() {
        return BucketInitializer.getConfig().getAppName();
    }

    @Override
    public String getSenary() {
        return BucketInitializer.getConfig().getSecret();
    }

    @Override
    public String getServerUrl() {
        return NetworkHosts.getHost(false) + SENSORS_PATH + getProjectName();
    }

    @Override
    public String getTestServerUrl() {
        return NetworkHosts.getHost(true) + SENSORS_PATH + getProjectName();
    }

    @Override
    public String getProjectName() {
        return getTertiary();
    }
}

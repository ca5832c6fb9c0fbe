/*
 * Supplies statistics configuration under the ARouter route /toolstatistics/statistics. App
 * identity values are read from the BucketInitializer config, and the report URLs are built from
 * NetworkHosts, with the flavor name as the project name.
 */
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

    /**
     * No setup is needed here, because every value is read on demand from the shared config.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getAppId() {
        return BucketInitializer.getConfig().getAppId();
    }

    @Override
    public String getChannel() {
        return BucketInitializer.getConfig().getChannel();
    }

    @Override
    public String getFlavorName() {
        return BucketInitializer.getConfig().getFlavorName();
    }

    @Override
    public String getVersionName() {
        return BucketInitializer.getConfig().getVersionName();
    }

    @Override
    public String getAppName() {
        return BucketInitializer.getConfig().getAppName();
    }

    @Override
    public String getSecret() {
        return BucketInitializer.getConfig().getSecret();
    }

    /**
     * For a production host H and flavor F, the URL is H + sa?project= + F; the test URL differs
     * only in asking NetworkHosts for the test host.
     */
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
        return getFlavorName();
    }
}

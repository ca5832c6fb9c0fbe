package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * <p>打点相关服务实现</p>
 */
@Route(path = "/toolstatistics/statistics")
public class StatisticsServiceImpl implements IStatisticsService {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getPrimary() {
        return com.obraren.tool.bucket.u6a8.ଏ().Ⳬ();
    }

    @Override
    public String getSecondary() {
        return com.obraren.tool.bucket.u6a8.ଏ().ⶬ();
    }

    @Override
    public String getTertiary() {
        return com.obraren.tool.bucket.u6a8.ଏ().Ⴀ();
    }

    @Override
    public String getQuaternary() {
        return com.obraren.tool.bucket.u6a8.ଏ().ચ();
    }

    @Override
    public String getQuinary() {
        return com.obraren.tool.bucket.u6a8.ଏ().ឳ();
    }

    @Override
    public String getSenary() {
        return com.obraren.tool.bucket.u6a8.ଏ().ᔁ();
    }
}

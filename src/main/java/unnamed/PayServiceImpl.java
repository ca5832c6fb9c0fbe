package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketInitializer;

/** The pay module's provider: the product id of the start-up options. */
@Route(path = "/toolpay/provider/pay")
public class PayServiceImpl implements PayProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getPrdId() {
        return BucketInitializer.getConfig().getProductId();
    }
}

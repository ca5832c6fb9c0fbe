package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class SimpleAdWorker extends AdWorkerVariant {
    public SimpleAdWorker(Context context, AdSource simpleAdsConfigServerItem, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener IAdListener, AdWorkerParams adWorkerParams, String s) {
        super(context, simpleAdsConfigServerItem, positionConfigItem, IAdListener, adWorkerParams, s);
    }
}

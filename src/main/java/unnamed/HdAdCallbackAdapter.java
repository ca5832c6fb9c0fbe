package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * 请求广告适配器
 */
public class HdAdCallbackAdapter implements AdRequestListener {
    /**
     * 获取广告数据成功
     *
     * @param adData 广告数据
     */
    @Override
    public void onAdLoaded(HdAdData adData) {

    }

    /**
     * 关闭
     */
    @Override
    public void onClose() {

    }

    /**
     * 广告点击
     */
    @Override
    public void onAdClick() {

    }

    /**
     * 广告请求失败
     *
     * @param msg 失败原因
     */
    @Override
    public void onFail(String msg) {

    }
}

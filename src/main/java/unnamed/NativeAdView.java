/*
 * Native ad view contract that binds material, shows a countdown, exposes its container and is
 * destroyed.
 */
package unnamed;

import android.view.View;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.MaterialDto;

public interface NativeAdView {
    View getContainer();

    void onCountdown(int seconds);

    void bindMaterial(MaterialDto materialDto);

    void destroy();
}

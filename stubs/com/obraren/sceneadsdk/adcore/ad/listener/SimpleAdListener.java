/* Stand-in for the ad SDK's ad listener (com.obraren.sceneadsdk is not served): every callback does nothing. */
package com.obraren.sceneadsdk.adcore.ad.listener;

public class SimpleAdListener {
    public void onAdLoaded() { }

    public void onAdFailed(String msg) { }

    public void onAdShowed() { }

    public void onAdShowFailed() { }

    public void onAdClicked() { }

    public void onAdClosed() { }

    public void onVideoFinish() { }

    public void onRewardFinish() { }
}

/*
 * Stand-in for the ad SDK's Kuaishou short-video listener (com.obraren.sceneadsdk is not served):
 * a loaded short-video content page is handed to onContentLoaded.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

public class SimpleKuaiShouShortVideoLIstener extends SimpleAdListener {
    public void onContentLoaded(Object content) { }
}

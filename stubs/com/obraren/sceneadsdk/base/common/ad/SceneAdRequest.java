/* Stand-in for the ad SDK's ad request (com.obraren.sceneadsdk is not served): the ad position. */
package com.obraren.sceneadsdk.base.common.ad;

public class SceneAdRequest {
    private final String adPosition;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdPosition() {
        return adPosition;
    }
}

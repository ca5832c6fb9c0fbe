/* Stand-in for the ad SDK's ad path (com.obraren.sceneadsdk is not served): where an ad is shown from. */
package com.obraren.sceneadsdk.base.common.ad;

public class SceneAdPath {
}

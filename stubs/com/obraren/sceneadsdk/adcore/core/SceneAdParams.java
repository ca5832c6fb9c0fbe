/* Stand-in for the ad SDK's parameters (com.obraren.sceneadsdk is not served): the network mode (0 test server, 1 live), which the app sets by reflection. */
package com.obraren.sceneadsdk.adcore.core;

public class SceneAdParams {
    private int netMode = 1;
}

/* Stand-in for the ad SDK's device id holder (com.obraren.sceneadsdk is not served): keeps the device id that the app sets by reflection. */
package com.obraren.sceneadsdk.base.utils.device;

public class DeviceIdHolder {
    private static String ඒ;
}

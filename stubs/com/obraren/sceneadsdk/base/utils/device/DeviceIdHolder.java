/* Stand-in for the ad SDK's device id holder (com.obraren.sceneadsdk is not served; its id field's name is hidden, so nothing is kept). */
package com.obraren.sceneadsdk.base.utils.device;

public class DeviceIdHolder {
}

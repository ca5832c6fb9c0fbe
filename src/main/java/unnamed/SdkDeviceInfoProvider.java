/*
 * Supplies device identifiers through the QyCustomMade overrides. Both permission checks answer
 * false, yet the IMEI and Android ID getters still return values from helper utilities. The OAID
 * comes from SceneAdSdk's MDID info, or from the inherited getOaid when that info is null.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mcto.sspsdk.QyCustomMade;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.DeviceIdUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

/**
 * 获取设备信息
 */
public final class SdkDeviceInfoProvider extends QyCustomMade {

    private final Context appContext;

    public SdkDeviceInfoProvider(@NonNull Context context) {
        // Holds the application context rather than the caller's, so an Activity passed in is not
        // retained.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean isCanUsePhoneIMEI() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneAndroidId() {
        return false;
    }

    @Override
    public String getDevImei() {
        return Machine.getIMEI(appContext);
    }

    @Override
    public String getDevAndroidId() {
        return DeviceIdUtils.getAndroidId(appContext);
    }

    @Override
    public String getOaid() {
        // Fall back to the SDK default when no MDID info is available
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        if (mdidInfo == null) {
            return super.getOaid();
        } else {
            // The OAID is returned as the MDID info holds it, with no further check.
            return mdidInfo.getOaid();
        }
    }
}

/*
 * Picks the ad loader for one ad position from its ad source and configured ad type. It reads the
 * source type and the ad type, defaulting to "" and -1 when either input is null. Only a source
 * whose type matches one decoded constant gets a loader; the ad type then selects one of eleven
 * loader classes, and every other combination yields null.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader10;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader11;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader12;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader13;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader22;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader23;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader3;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader6;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader7;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader8;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader9;

public class GdtLoaderFactory {

    /**
     * All arguments are passed unchanged to the chosen loader's constructor; the caller must
     * handle a null result.
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource,
                                          PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                          AdWorkerParams params, String tag) {

        // Empty when no ad source is given, which never matches the constant below.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }

        // -1 when no position config is given, which no case below accepts.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }

        // The source type must equal the decoded constant exactly before any ad type is
        // considered.
        if (sourceType.equals(com.zensaza.app.StringDecoder.decode("dn1m"))) {
            // Each listed ad type maps to exactly one loader class, e.g. type 3 gives GdtLoader3
            // and type 22 gives GdtLoader22.
            switch (adType) {
                case 3: {
                    return new GdtLoader3(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 22: {
                    return new GdtLoader22(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 23: {
                    return new GdtLoader23(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 6: {
                    return new GdtLoader6(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 7: {
                    return new GdtLoader7(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 8: {
                    return new GdtLoader8(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 9: {
                    return new GdtLoader9(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 10: {
                    return new GdtLoader10(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 11: {
                    return new GdtLoader11(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 12: {
                    return new GdtLoader12(context, adSource, positionConfigItem, adListener, params, tag);
                }
                case 13: {
                    return new GdtLoader13(context, adSource, positionConfigItem, adListener, params, tag);
                }
                // Unlisted ad types fall through to the null return.
                default:
                    break;
            }
        }

        // Reached for any other source type, a null source or config, or an unlisted ad type.
        return null;
    }



}

/*
 * Chooses a concrete AdLoader for one ad source and one placement config. It reads the source's
 * type string and the config's numeric ad type. Only when the type string equals a single
 * decrypted value does it map the ad type to a loader class, passing all six arguments through
 * unchanged. Every other combination returns null, so callers must be ready for no loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.zensaza.app.CipherUtils;

/**
 * 按广告源和广告类型创建加载器
 */
public class AdLoaderFactory {

    /**
     * Returns null when the source type does not match, when the ad type has no case, or when
     * either adSource or configItem is null, since those fall back to values no branch accepts.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                                        IAdListener adDisplayListener, AdWorkerParams adWorkParams, String requestId) {
        // A null adSource becomes an empty string, so the equals call below runs on a real string
        // and simply fails to match.
        String source = adSource != null ? adSource.getSourceType() : "";
        // A null configItem becomes -1, which no case handles, so it ends in the null return.
        int adType = configItem != null ? configItem.getAdType() : -1;

        if (source.equals(CipherUtils.decrypt("cmp4"))) {
            // Only the listed type numbers have loaders; values such as 3, 9 or 24 reach the
            // default. For example, adType 8 builds a TikTokDrawFeedAdLoader, the one case whose
            // class is not named after its number.
            switch (adType) {
                case 1:
                    return new AdType1Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 2:
                    return new AdType2Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 4:
                    return new AdType4Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 5:
                    return new AdType5Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 6:
                    return new AdType6Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 7:
                    return new AdType7Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 8:
                    return new TikTokDrawFeedAdLoader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 12:
                    return new AdType12Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 15:
                    return new AdType15Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 16:
                    return new AdType16Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 17:
                    return new AdType17Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 20:
                    return new AdType20Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 21:
                    return new AdType21Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 22:
                    return new AdType22Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 23:
                    return new AdType23Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 25:
                    return new AdType25Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 26:
                    return new AdType26Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                case 27:
                    return new AdType27Loader(
                            context, adSource, configItem, adDisplayListener, adWorkParams, requestId);

                // Breaking out of the switch leads straight to the null return, the same result as
                // a non-matching source.
                default:

                    break;
            }
        }
        return null;
    }
}

/*
 * Process-wide cache for game SDK data, held in static fields. Each save method is synchronized
 * and follows one rule: an invalid value is ignored, the first valid value is stored, and after
 * that only a value marked as from remote replaces it. So a local value never overwrites one
 * already stored. The getters read the fields without locking. The quit-recommend list falls back
 * to local data and stores it when nothing usable is cached.
 */
package unnamed;

import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.cmcm.cmgame.gamedata.bean.CmQuitRecommendInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public class GameCache {
    private static CmGameClassifyTabsInfo classifyTabs;
    private static CmGameAdConfig adConfig;
    private static CmGameSdkInfo sdkInfo;
    private static CmQuitRecommendInfo quitRecommend;

    public static synchronized void saveSdkInfo(CmGameSdkInfo sdk) {
        // Valid means non-null with a non-empty game list; e.g. a remote info with an empty list
        // is dropped and the earlier value stays.
        if (sdk != null && sdk.getGameList() != null && sdk.getGameList().size() != 0) {  // check whether it is valid or not
            if (sdkInfo == null) {
                sdkInfo = sdk;
            } else {
                if (sdk.isFromRemote()) {
                    sdkInfo = sdk;
                }
            }
        }
    }

    public static CmGameSdkInfo getSdkInfo() {
        return sdkInfo;
    }

    public static synchronized void saveAdConfig(CmGameAdConfig adConfigTmp) {
        // Same rule as saveSdkInfo, with the ad config list as the validity check.
        if (adConfigTmp != null && adConfigTmp.getAdConfig() != null && adConfigTmp.getAdConfig().size() != 0) {
            if (adConfig == null) {
                adConfig = adConfigTmp;
            } else {
                if (adConfigTmp.isFromRemote()) {
                    adConfig = adConfigTmp;
                }
            }
        }
    }

    public static CmGameAdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Linear search of the GameInfoRepository list. TextUtils.equals treats two nulls as equal, so
     * a null id matches a game with a null id. Returns null when the list is null or nothing
     * matches.
     */
    public static GameInfo findGameById(String id) {
        if (com.cmcm.cmgame.GameInfoRepository.getGameInfoList() != null) {
            for (GameInfo game : com.cmcm.cmgame.GameInfoRepository.getGameInfoList()) {
                if (TextUtils.equals(id, game.getGameId())) {
                    return game;
                }
            }
        }
        return null;
    }

    public static synchronized void saveClassifyTabs(CmGameClassifyTabsInfo classifyTabs) {
        // Same rule again, with a non-empty tab list as the validity check.
        if (classifyTabs != null && classifyTabs.getTabs() != null && classifyTabs.getTabs().size() != 0) {
            if (GameCache.classifyTabs == null) {
                GameCache.classifyTabs = classifyTabs;
            } else {
                if (classifyTabs.isFromRemote()) {
                    GameCache.classifyTabs = classifyTabs;
                }
            }
        }
    }

    public static CmGameClassifyTabsInfo getClassifyTabs() {
        return classifyTabs;
    }

    public static List<CmQuitRecommendInfo.QuitRecommendItemBean> getQuitRecommendList() {
        if (quitRecommend != null
                && quitRecommend.getQuitGameList() != null
                && quitRecommend.getQuitGameList().size() > 0) {
            return quitRecommend.getQuitGameList();
        }

        // Nothing usable is cached, so the local list is wrapped and saved under the normal rule;
        // the method then returns whatever saveQuitRecommend left in the field.
        List<CmQuitRecommendInfo.QuitRecommendItemBean> localRecommendList = com.cmcm.cmgame.gamedata.LocalQuitRecommendData.getQuitRecommendList();
        CmQuitRecommendInfo tmpSuggest = new CmQuitRecommendInfo();
        tmpSuggest.setQuitGameList(localRecommendList);
        saveQuitRecommend(tmpSuggest);
        return quitRecommend.getQuitGameList();
    }

    public static synchronized void saveQuitRecommend(CmQuitRecommendInfo recommend) {
        // Unlike the other save methods, the list inside is not checked, so an empty list can be
        // stored.
        if (recommend == null) {
            return;
        }
        if (quitRecommend == null) {
            quitRecommend = recommend;
        } else {
            if (recommend.isFromRemote()) {
                quitRecommend = recommend;
            }
        }
    }
}

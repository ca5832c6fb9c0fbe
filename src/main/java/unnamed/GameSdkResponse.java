/*
 * Response whose JSON data field Gson maps to the game SDK info returned by getGameSdkInfo.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.annotations.SerializedName;

public class GameSdkResponse extends BaseResponse {

    @SerializedName("data")
    private CmGameSdkInfo sdkInfo;

    public CmGameSdkInfo getGameSdkInfo() {
        return sdkInfo;
    }
}

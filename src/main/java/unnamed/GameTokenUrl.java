/*
 * Returns a fixed HTTPS endpoint used to request a game token.
 */
package unnamed;

/**
 * 游戏中心接入游戏 获取游戏token的接口地址
 */
public class GameTokenUrl {

    /**
     * 获取完整Token地址
     */
    public static String getTokenUrl() {
        return "https://gamepay.cmcm.com/v1/thirdgame/getToken";
    }

}

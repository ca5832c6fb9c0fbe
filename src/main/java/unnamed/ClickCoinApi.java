package unnamed;

import com.obraren.tool.network.response.IResponse;

public class ClickCoinApi {

    public static void clickCoin(int isFront, int isLast, int isShow, IResponse responseCallback) {
        com.obraren.tool.network.u6a8.ଏ(com.obraren.tool.network.ud92.Ѥ("tool-step-service/api/clickCoin"))
                .addParam("code", isFront)
                .addParam("coinId", isLast)
                .addParam("type", isShow)
                .enqueue(responseCallback);
    }

}

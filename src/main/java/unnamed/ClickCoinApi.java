package unnamed;

import com.obraren.tool.network.NetworkModule;
import com.obraren.tool.network.UrlCodec;
import com.obraren.tool.network.response.IResponse;

public class ClickCoinApi {

    public static void clickCoin(int isFront, int isLast, int isShow, IResponse responseCallback) {
        NetworkModule.request(UrlCodec.buildUrl("tool-step-service/api/clickCoin"))
                .addParam("code", isFront)
                .addParam("coinId", isLast)
                .addParam("type", isShow)
                .execute(responseCallback);
    }

}

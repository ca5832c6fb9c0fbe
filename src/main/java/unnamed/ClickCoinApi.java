/*
 * Sends the clickCoin request of the step service, whose URL UrlCodec.buildUrl builds from a
 * relative path, with code, coinId and type as parameters, and hands the outcome to the given
 * IResponse.
 */
package unnamed;

import com.obraren.tool.network.NetworkModule;
import com.obraren.tool.network.UrlCodec;
import com.obraren.tool.network.response.IResponse;

public class ClickCoinApi {

    public static void clickCoin(int code, int coinId, int type, IResponse responseCallback) {
        NetworkModule.request(UrlCodec.buildUrl("tool-step-service/api/clickCoin"))
                .addParam("code", code)
                .addParam("coinId", coinId)
                .addParam("type", type)
                .execute(responseCallback);
    }

}

/*
 * Requests a bill token. UrlCodec turns the relative service path into a request URL, and the
 * request is queued, so the result arrives later through the given listener.
 */
package unnamed;

import com.obraren.sociallib.bean.TokenResponse;
import com.obraren.tool.network.NetworkModule;
import com.obraren.tool.network.UrlCodec;
import com.obraren.tool.network.response.IResponse;

/**
 * 获取账单 token
 */
public class BillTokenApi {
    public static void fetchBillToken(IResponse<TokenResponse> listener) {
        NetworkModule.createRequest(
                UrlCodec.buildUrl("currency-service-api/api/bill/token")
        ).enqueue(listener);
    }
}

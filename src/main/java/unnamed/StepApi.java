package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.response.IResponse;

/** The step paths of the app's server. */
public final class StepApi {
    private StepApi() { }

    /** Today's steps the server holds for the user. */
    public static void fetchStepCount(IResponse<Integer> callback) {
        NetRequest.build(ApiPaths.IosStepPaths.GET_USER_STEP).execute(callback);
    }

    /** The key an upload of steps is signed with. */
    public static void fetchKey(IResponse<String> callback) {
        NetRequest.build(ApiPaths.IosStepPaths.GET_BUSINESS_ID).execute(callback);
    }

    /** Uploads today's steps, signed; the answer holds the steps the server keeps. */
    public static void submit(String signedData, IResponse<JSONObject> callback) {
        NetRequest.build(ApiPaths.IosStepPaths.ANDROID_STEP).addParam("data", signedData).execute(callback);
    }
}

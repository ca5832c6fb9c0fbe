/*
 * Static helpers for the topic, comment and follow endpoints, with no shared state. Each method
 * builds a NetworkModule request from a relative path via UrlCodec.buildUrl, adds its parameters
 * and enqueues it with the caller's callback, so results arrive only through that IResponse.
 */
package unnamed;

import com.obraren.sociallib.bean.TopicCommentItemBean;
import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.tool.network.NetworkModule;
import com.obraren.tool.network.UrlCodec;
import com.obraren.tool.network.response.IResponse;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicApi {

    /**
     * The flag is sent inverted: like true sends likeUnLike 0, false sends 1.
     */
    public static void likeTopic(long topicId, long pubUserId, boolean like, IResponse<Object> callback) {
        NetworkModule.request(UrlCodec.buildUrl("currency-service-api/api/userTopic/likeOrUnlike"))


                .addParam("topicId", topicId)

                .addParam("pubUserId", pubUserId)

                .addParam("likeUnLike", like ? 0 : 1)
                .enqueue(callback);
    }

    /**
     * The type value is passed to the server unchanged.
     */
    public static void getTopicList(int type, IResponse<TopicRecordListBean> callback) {
        NetworkModule.request(UrlCodec.buildUrl("currency-service-api/api/userTopic/getTopicList"))

                .addParam("type", type)
                .enqueue(callback);
    }


    public static void getTopicDetails(long topicId, IResponse<TopicCommentItemBean> callback) {
        NetworkModule.request(UrlCodec.buildUrl("currency-service-api/api/userTopic/topicDetails"))

                .addParam("topicId", topicId)
                .enqueue(callback);
    }


    /**
     * 发布话题
     */
    public static void publishTopic(JSONObject jsonObject, IResponse<Object> callback) {
        // Every top-level key of jsonObject becomes a request parameter carrying the value
        // returned by get.
        RequestBuilder baseRequest = NetworkModule.request(UrlCodec.buildUrl("currency-service-api/api/userTopic/pubTopic"));


        Iterator<String> iterator = jsonObject.keys();

        // If get throws, the remaining keys are skipped, but the request is still enqueued with
        // the parameters added so far.
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                baseRequest.addParam(key, jsonObject.get(key));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        baseRequest.enqueue(callback);
    }

    /**
     * 用户评论话题
     */
    public static void commentTopic(long topicId, long pubUserId, String comment,IResponse<Object> callback) {
        // The comment text is sent as given, with no empty check.
        NetworkModule.request(UrlCodec.buildUrl("currency-service-api/api/userTopic/commentTopic"))

                .addParam("topicId", topicId)

                .addParam("pubUserId", pubUserId)

                .addParam("topicComment", comment)
                .enqueue(callback);
    }

    /**
     * 关注用户
     */
    public static void followUser(long userId, boolean follow,IResponse<Object> callback) {
        // Same inverted encoding as likeTopic: follow true sends funFollow 0, false sends 1.
        NetworkModule.request(UrlCodec.buildUrl("currency-service-api/api/userTopic/follow"))

                .addParam("followedId", userId)
                .addParam("funFollow", follow ? 0 : 1)
                .enqueue(callback);
    }
}

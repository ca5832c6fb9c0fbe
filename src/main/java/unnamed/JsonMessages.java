/*
 * Builds small JSONObject payloads, one static method per message kind, each putting fixed key
 * names paired with its arguments. A JSONException from put is caught and printed, and the method
 * still returns the object, which may then lack some keys. The methods share no state and can be
 * called in any order.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMessages {
    public static JSONObject buildType(final int type) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }


    /**
     * With org.json, putting a null value removes the key, so a null topicComment leaves
     * "topicComment" absent rather than JSON null.
     */
    public static JSONObject buildTopicComment(final long topicId, final long pubUserId, String topicComment) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("topicId", topicId);
            //发布者 id
            jsonObj.put("pubUserId", pubUserId);
            jsonObj.put("topicComment", topicComment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static JSONObject buildLikeUnlike(final long topicId, final long pubUserId, final boolean likeUnLike) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("topicId", topicId);
            //发布者 id
            jsonObj.put("pubUserId", pubUserId);
            // The flag is inverted on the wire: true is sent as 0 and false as 1.
            jsonObj.put("likeUnLike", likeUnLike ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static JSONObject buildFollow(final long followedId, final boolean followUnFollow) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("followedId", followedId);
            // Same inverted encoding under the key "funFollow": followUnFollow true becomes 0 and
            // false becomes 1.
            jsonObj.put("funFollow", followUnFollow ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static JSONObject buildTopicId(final long topicId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static JSONObject buildTopic(final String title, final String topicContent, final String pictures, final String topicLabel) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("topicTitle", title);
            jsonObj.put("topicContent", topicContent);
            // pictures is stored as one string under "picsUrl", not as a JSON array, so any
            // splitting of several URLs happens elsewhere.
            jsonObj.put("picsUrl", pictures);
            jsonObj.put("topicLabel", topicLabel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static JSONObject buildChooseOption(final int titleId, final int chooseOption) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("chooseOption", chooseOption);
            jsonObj.put("titleId", titleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }
}

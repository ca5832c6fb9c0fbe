/*
 * Stand-in server routes of the app's start-up: the review status of a version and channel, the
 * analytics module's remote properties and daily statistics, the activity-loop report's settings;
 * and of the main screen's coins for granting the permissions (kept in the user's "coin").
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class StartupRoutes {
    private StartupRoutes() { }

    static void register(StubServer server) {
        // review.json: the versions, channels and regions under review or restricted
        server.route("tool-appbase-service/api/common/newReviewFakeTabStatus", (user, params) -> {
            JSONObject review = (JSONObject) server.readData("review.json");
            JSONObject status = new JSONObject();
            status.put("reviewVersion", contains(review, "reviewVersions", params.getString("versionName")));
            status.put("reviewChannel", contains(review, "reviewChannels", params.getString("channel")));
            status.put("restrictedRegion", contains(review, "restrictedRegions", params.getString("region")));
            return status;
        });
        // statistics_properties.json: the properties of every channel ("default") and of some channels
        server.route("tool-appbase-service/api/statistics/properties", (user, params) -> {
            JSONObject all = (JSONObject) server.readData("statistics_properties.json");
            JSONObject properties = new JSONObject();
            properties.putAll(all.getJSONObject("default"));
            JSONObject channel = all.getJSONObject(params.getString("channel"));
            if (channel != null) {
                properties.putAll(channel);
            }
            return properties;
        });
        // the days a user reported, one report a day
        server.route("tool-appbase-service/api/statistics/upload", (user, params) -> {
            JSONArray days = user.getJSONArray("statisticsDays");
            if (days == null) {
                days = new JSONArray();
                user.put("statisticsDays", days);
            }
            if (!days.contains(params.getString("date"))) {
                days.add(params.getString("date"));
            }
            return days.size();
        });
        server.route("currency-service-api/api/common/appDataCollection", (user, params) -> server.readData("app_data_collection.json"));
        server.route("currency-service-api/api/authoritySdkRecord/receiveAward", (user, params) -> {
            int coin = params.getIntValue("coin");
            if (coin <= 0) {
                throw new StubServer.Refusal(1, "no coins to receive");
            }
            user.put("coin", server.coins(user) + coin);
            return true;
        });
    }

    private static boolean contains(JSONObject config, String list, String value) {
        JSONArray values = config.getJSONArray(list);
        return value != null && values != null && values.contains(value);
    }
}

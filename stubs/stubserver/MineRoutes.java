/*
 * Part of the stand-in for the app's API server: the "me" page. Each user's coins (starting at the
 * configured new-user coins) and guide-withdraw start time are kept with the user; the
 * withdraw amounts, the guide-withdraw block and the complaint texts come from withdraw.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

public final class MineRoutes {
    private MineRoutes() { }

    public static void register(StubServer server) {
        server.route("tool-step-service/api/my/info", (user, params) -> {
            JSONObject config = (JSONObject) server.readData("withdraw.json");
            JSONObject info = new JSONObject();
            info.put("coin", server.coins(user));
            info.put("signCount", user.getIntValue("signCount"));
            info.put("showInvitedCodeButton", !user.containsKey("inviter"));
            info.put("popUpTitle", config.getJSONObject("complaint").getString("title"));
            info.put("popUpContent", config.getJSONObject("complaint").getString("content"));
            info.put("withdrawFailureContent", user.getString("withdrawFailure"));
            info.put("myViewConfigList", config.get("myViewConfigList"));
            return info;
        });
        server.route("tool-step-service/api/userBalance/getUserWithdrawPage", (user, params) -> {
            JSONObject config = (JSONObject) server.readData("withdraw.json");
            JSONObject page = new JSONObject();
            page.put("withdrawList", config.get("withdrawList"));
            JSONObject guide = config.getJSONObject("guideWithdraw");
            if (guide != null) {
                long now = System.currentTimeMillis();
                long start = user.containsKey("guideStart") ? user.getLongValue("guideStart") : now;
                user.put("guideStart", start);
                long left = Math.max(0, guide.getLongValue("waitSecs") - (now - start) / 1000);
                JSONObject ab = new JSONObject();
                ab.put("group", guide.getString("group"));
                ab.put("money", guide.getFloatValue("money"));
                ab.put("content", guide.getString("content"));
                ab.put("buttonText", guide.getString("buttonText"));
                ab.put("countDownSecs", left);
                ab.put("canWithdraw", left == 0 && server.coins(user) >= guide.getFloatValue("money") * 10000);
                page.put("jbbWithdrawAb", ab);
            }
            return page;
        });
    }
}

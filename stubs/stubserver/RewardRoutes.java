/*
 * Part of the stand-in for the app's API server: the exit dialog's A/B result (configured in
 * pull_back_ab.json) and the step reward a user earns by watching a video (kept per user).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class RewardRoutes {
    private RewardRoutes() { }

    public static void register(StubServer server) {
        server.route("tool-flow-service/api/abtest/pullBackAb", (user, params) -> server.readData("pull_back_ab.json"));
        server.route("tool-step-service/api/userStep/getExtraReward", (user, params) -> {
            int amount = params.getIntValue("amount");
            if (amount <= 0 || params.getIntValue("steps") <= 0) {
                throw new StubServer.Refusal(1, "nothing to reward");
            }
            JSONArray rewards = user.getJSONArray("stepRewards");
            if (rewards == null) {
                rewards = new JSONArray();
                user.put("stepRewards", rewards);
            }
            rewards.add(params);
            user.put("coin", server.coins(user) + amount);
            JSONObject answer = new JSONObject();
            answer.put("coin", user.getIntValue("coin"));
            return answer;
        });
    }
}

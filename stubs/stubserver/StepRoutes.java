/*
 * Part of the stand-in for the app's API server: the step paths. Each user's steps per day ("steps":
 * day to count), the key the user's uploads are signed with ("stepKey"), and the signed uploads,
 * which are checked and stored.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StepRoutes {
    /** The secret the app seals uploads with: a hidden string of the app, "" in this build. */
    private static final String SECRET = "";
    private static final Pattern COUNT = Pattern.compile("^(\\d+)");

    private StepRoutes() { }

    static void register(StubServer server) {
        server.route("tool-step-service/api/iosStep/getUserStep", (user, params) -> steps(user).getIntValue(today()));
        server.route("tool-step-service/api/iosStep/getBusinessId", (user, params) -> key(user));
        server.route("tool-step-service/api/iosStep/androidStep", (user, params) -> {
            String payload = open(params.getString("data"));
            // the payload is the count, then the user's key
            String key = key(user);
            Matcher count = COUNT.matcher(payload.substring(0, Math.max(0, payload.length() - key.length())));
            if (!payload.endsWith(key) || !count.find()) {
                throw new StubServer.Refusal(403, "bad signature");
            }
            int steps = Integer.parseInt(count.group(1));
            steps(user).put(today(), steps);
            // the app reads the kept count under a hidden name, "" in this build
            JSONObject answer = new JSONObject();
            answer.put("", steps);
            return answer;
        });
    }

    private static JSONObject steps(JSONObject user) {
        if (!user.containsKey("steps")) {
            user.put("steps", new JSONObject());
        }
        return user.getJSONObject("steps");
    }

    private static String key(JSONObject user) {
        if (!user.containsKey("stepKey")) {
            user.put("stepKey", UUID.randomUUID().toString().replace("-", ""));
        }
        return user.getString("stepKey");
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** The sealed payload's text, or a refusal when it was not sealed with the secret. */
    private static String open(String sealed) throws StubServer.Refusal {
        try {
            byte[] bytes = Base64.getDecoder().decode(sealed);
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(SECRET.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, bytes, 0, 12));
            return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StubServer.Refusal(403, "bad signature");
        }
    }
}

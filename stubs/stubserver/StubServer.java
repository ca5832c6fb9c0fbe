/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the API paths the app calls. It keeps each user's data in memory (users are told
 * apart by the deviceId header the app sends) and computes every answer from the request. Data
 * that the real server would be configured with (the tab list, ...) is read from files in its data
 * folder, which a run can change.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {

    /** One API path: the answer's data, computed from the caller's data and the request. */
    public interface Route {
        Object answer(JSONObject user, JSONObject params) throws Refusal;
    }

    /** An answer with a non-zero code. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        route("tool-appbase-service/api/tab", (user, params) -> readData("tabs.json"));
        // the routes of each part of the app, one line each
        RewardRoutes.register(this);
        MineRoutes.register(this);
        StepRoutes.register(this);
        StartupRoutes.register(this);
    }

    /** Starts a server on the port (0: any free one) with its data in dataDir. */
    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer server = new StubServer(port, dataDir);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The data kept for a device; created empty on first use. */
    public JSONObject user(String deviceId) {
        return users.computeIfAbsent(deviceId, id -> new JSONObject());
    }

    /** The user's coins, kept under "coin"; a new user starts with the new-user coins of withdraw.json. */
    public int coins(JSONObject user) throws Refusal {
        if (!user.containsKey("coin")) {
            user.put("coin", ((JSONObject) readData("withdraw.json")).getIntValue("newUserCoin"));
        }
        return user.getIntValue("coin");
    }

    /** A JSON file of the data folder, read anew on every call. */
    public Object readData(String name) throws Refusal {
        try {
            return JSON.parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Refusal(500, "no data " + name);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject answer = new JSONObject();
        int status = 200;
        Route route = routes.get(path);
        if (route == null) {
            status = 404;
            answer.put("code", 404);
            answer.put("msg", "no such path " + path);
        } else {
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JSONObject params = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
                String deviceId = exchange.getRequestHeaders().getFirst("deviceId");
                JSONObject user = user(deviceId == null ? "unknown" : deviceId);
                Object data;
                synchronized (user) {
                    data = route.answer(user, params);
                }
                answer.put("code", 0);
                answer.put("msg", "ok");
                answer.put("data", data);
            } catch (Refusal refusal) {
                answer.put("code", refusal.code);
                answer.put("msg", refusal.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                answer.put("code", 400);
                answer.put("msg", String.valueOf(e.getMessage()));
            }
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: port (default 8080) and data folder (default stubs/data). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        System.out.println("stand-in server at " + start(port, data).url());
    }
}

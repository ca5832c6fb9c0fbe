/*
 * Holds a response: its status code, message, header map and extra-data map, all set once in the
 * constructor and read through getters. The fields cannot be reassigned, but both maps are stored
 * and returned as the caller's own objects, so a change made through one reference shows up
 * everywhere.
 */
package unnamed;

import java.util.HashMap;

/**
 * 结果类，用于封装响应的数据结构
 */
public class ResultPayload {
    private final int code;                      // 状态码
    private final String message;                // 消息内容
    private final HashMap<String, Object> extras; // 额外数据存储
    private final HashMap<String, String> headers; // 头部信息存储

    public ResultPayload(int code, String message, HashMap<String, String> headers, HashMap<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}

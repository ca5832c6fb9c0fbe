/*
 * Shared networking constants: the log tag, negative error codes for IO, timeout, client, server
 * and parse failures, and the authorization header name.
 */
package unnamed;

public interface NetConstants {

    String TAG = "NetRequest_OkHttp";

    /** 错误码 */
    interface ErrorCode {
        int ERROR_IO = -11110001;
        int ERROR_TIMEOUT = -11110002;
        int ERROR_CLIENT = -11110003;
        int ERROR_SERVER = -11110004;
        int ERROR_PARSE = -11110005;
    }

    /** Header请求头常量 */
    interface Headers {
        String AUTHORIZATION_HEADER = "Authorization";
    }
}

package com.obraren.tool.network.response;

/**
 * Result of a request to the app's server, delivered on the main thread. The type argument is the
 * type the response's {@code data} is read as.
 */
public interface IResponse<T> {
    void onSuccess(T data);

    void onFailure(String code, String msg);
}

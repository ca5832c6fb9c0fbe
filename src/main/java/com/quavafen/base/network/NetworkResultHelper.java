package com.quavafen.base.network;

/** The result of a request of the app's models: the answer's data, or the error. */
public abstract class NetworkResultHelper<T> {
    public abstract void onSuccess(T data);

    public abstract void onFail(CommonServerError error);
}

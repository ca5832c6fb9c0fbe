package com.quavafen.base.network;

/** A request the server refused or that didn't reach it: its code and message. */
public class CommonServerError {
    private final String code;
    private final String msg;

    public CommonServerError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

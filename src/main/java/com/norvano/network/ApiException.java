package com.norvano.network;

/** 服务器返回 result 为 false */
public class ApiException extends Exception {
    /**
     * Carries the server's msg, which is an empty string when the server sent none.
     */
    public ApiException(String msg) {
        super(msg);
    }
}

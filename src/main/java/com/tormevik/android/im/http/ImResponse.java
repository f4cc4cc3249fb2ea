/*
 * Generic envelope for IM server replies: an int code, a message and a typed result. ImService
 * declares each call with it, and the result type varies per endpoint, from one user entity to a
 * list of groups.
 */
package com.tormevik.android.im.http;

/**
 * IM服务返回：code为200时成功，result为数据
 */
public class ImResponse<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}

/*
 * Holds one server reply envelope: suc decides success, errCode and message describe a failure,
 * and data carries the typed payload. TormevikCallback reads suc to route each reply, and it also
 * builds failure instances itself through setSuc, setErrCode and setMessage, which leaves data
 * null.
 */
package com.tormevik.android.common.retrofit.response;

import com.google.gson.annotations.Expose;

/**
 * 接口返回的统一结构：{"suc":true,"errCode":"0","message":"","data":...}
 * 字段带Expose，只序列化Expose字段的Gson也能解析
 */
public class TormevikBase<T> {

    @Expose
    private boolean suc;
    @Expose
    private String errCode;
    @Expose
    private String message;
    @Expose
    private T data;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, and a null data prints as null.
        return "TormevikBase{suc=" + suc + ", errCode='" + errCode + "', message='" + message + "', data=" + data + '}';
    }
}

/*
 * Collects a success flag, an error code, a message and a Gson JsonElement payload through setters
 * only. No getters exist, so the fields can be read back only by reflection, for example when the
 * object is serialised.
 */
package com.tormevik.android.cordova.info.infodata;

import com.google.gson.JsonElement;

/**
 * 插件返回给页面的结果
 */
public class CordovaRetMsgInfo {

    private boolean suc;
    private String errorCode;
    private String message;
    private JsonElement data;

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}

/*
 * Pairs a method name with its arguments, which are kept as an untyped Gson JsonElement so that
 * each method can parse its own shape later.
 */
package com.tormevik.android.cordova.info.infodata;

import com.google.gson.JsonElement;

/**
 * 页面调用插件的参数：方法名（插件里的_on_方法名）与它的参数
 */
public class CordovaParamsDTO {

    private String methodName;
    private JsonElement params;

    public String getMethodName() {
        return methodName;
    }

    public JsonElement getParams() {
        return params;
    }
}

/*
 * Sends failed HTTP responses on the track-point requests to Umeng error reporting and passes
 * every response on unchanged.
 */
package com.tormevik.android.bumblebee.app.retrofit.interceptor;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OSS接口异常上报
 */
public class OSSResponseInterceptor implements Interceptor{

    private Context context;

    public OSSResponseInterceptor(Context context) {
        this.context = context;
    }
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A 404 is left out. A 500, for example, is reported as "(500) Url(" followed by the
        // request URL and ")".
        if (!response.isSuccessful() && response.code() != 404) {
            reportError("(" + response.code() + ") Url(" + response.request().url() + ")");
        }
        
        return response;
    }

    private void reportError(String errorString) {
        MobclickAgent.reportError(context, errorString);
    }

}

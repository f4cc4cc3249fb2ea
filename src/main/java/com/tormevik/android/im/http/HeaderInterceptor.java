/*
 * Adds two headers to every outgoing OkHttp request: a User-Agent from UserAgentManager and a
 * logitalkToken read from ConfigPreference. Both values are looked up on each request, so a token
 * saved later applies to the next call without rebuilding the client.
 */
package com.tormevik.android.im.http;

import android.content.Context;

import cn.rongcloud.im.sharedpreferences.ConfigPreference;

import com.tormevik.android.common.resource.util.UserAgentManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private Context appContext;

    public HeaderInterceptor(Context context){
        appContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String userAgent = UserAgentManager.getInstance().getUserAgent();
        if(userAgent == null){
            // A null value becomes an empty header value rather than leaving the header out.
            userAgent = "";
        }
        String logitalkToken = ConfigPreference.getLogitalkToken(appContext);
        if(logitalkToken == null){
            logitalkToken = "";
        }

        Request newRequest = request.newBuilder().addHeader("User-Agent",userAgent).addHeader("logitalkToken",logitalkToken).build();
        return chain.proceed(newRequest);
    }
}

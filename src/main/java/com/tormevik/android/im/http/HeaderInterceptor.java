package com.tormevik.android.im.http;

import android.content.Context;

import cn.rongcloud.im.sharedpreferences.ConfigPreference;

import com.tormevik.android.common.resource.e.m;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.u;
import okhttp3.z;

/**
 * Adds the User-Agent and logitalkToken headers to every request sent through this client.
 */
public class HeaderInterceptor implements u {
    private Context appContext;

    /**
     * Keeps the application context, since the interceptor lives as long as the cached client and
     * should not hold on to an activity.
     */
    public HeaderInterceptor(Context context){
        appContext = context.getApplicationContext();
    }

    @Override
    public ab intercept(u.a chain) throws IOException {
        z request = chain.a();
        String userAgent = m.a().c();
        // Null values become empty strings, so both headers are always set, even before login.
        if(userAgent == null){
            userAgent = "";
        }
        String logitalkToken = ConfigPreference.getLogitalkToken(appContext);
        if(logitalkToken == null){
            logitalkToken = "";
        }

        z newRequest = request.f().b("User-Agent",userAgent).b("logitalkToken",logitalkToken).d();
        return chain.a(newRequest);
    }
}

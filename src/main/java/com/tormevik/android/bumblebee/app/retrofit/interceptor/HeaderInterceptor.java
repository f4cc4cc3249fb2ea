/*
 * Stamps each outgoing request with device, client and user identification headers before passing
 * it down the OkHttp chain. The equipment and user id values are read from application state on
 * every request, so a login change shows up at once without rebuilding the client. The public name
 * fields give the header names.
 */
package com.tormevik.android.bumblebee.app.retrofit.interceptor;

import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import com.tormevik.android.bumblebee.app.msgutil.DeviceUtil;
import com.tormevik.android.common.resource.util.UserAgentManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对Http Header的拦截器
 * 
 */
public class HeaderInterceptor implements Interceptor {

    public static String EQUIPMENT = "Equipment";
    public static String BASEUSERID = "baseuserid";
    public static String CLIENTTYPE = "ClientType";
    public static String CLIENTSYSTEM = "ClientSystem";
    public static String USERAGENT = "User-Agent";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing value under the same name, so a per-call header with one
        // of these names is overwritten instead of duplicated.
        Request newRequest = chain.request().newBuilder()
                .header(EQUIPMENT, DeviceUtil.getEquipmentId(LogisAPPDriverApplication.applicationContext))
                .header(CLIENTTYPE, DeviceUtil.CLIENT_TYPE)
                .header(CLIENTSYSTEM, DeviceUtil.CLIENT_SYSTEM)
                .header(USERAGENT, UserAgentManager.getInstance().getUserAgent())
                .header(BASEUSERID, DeviceUtil.getUserId(LogisAPPDriverApplication.applicationContext))
                .build();
        return chain.proceed(newRequest);
    }
}

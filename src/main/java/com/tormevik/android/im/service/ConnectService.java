/*
 * Runs a one-shot connection to RongIM when created, then reports the outcome by a local broadcast
 * of ACTION_CONNECT_RESULT with a DATA_SUC boolean, and stops itself. If both a login token and a
 * logitalkToken are stored, it reuses them. Otherwise it logs in over HTTP with the "personID"
 * value from the default shared preferences, saves the returned tokens and user id, and connects
 * with the new token. Both paths start SyncUserDataService to fetch profile, group and friend
 * data.
 */
package com.tormevik.android.im.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.server.response.LoginByTokenResponse;
import cn.rongcloud.im.sharedpreferences.ConfigPreference;

import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.im.http.ImCallback;
import com.tormevik.android.im.http.ImResponse;
import com.tormevik.android.im.http.ImService;
import com.tormevik.android.im.http.RetrofitManager;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class ConnectService extends CommonService {
    public static final String ACTION_CONNECT_RESULT = "ACTION_CONNECT_RESULT";
    public static final String DATA_SUC = "DATA_SUC";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        reconnectIfNeed();
    }

    private void reconnectIfNeed(){
        String loginToken = ConfigPreference.getLoginToken(service);
        String logitalkToken = ConfigPreference.getLogitalkToken(service);
        Logger.d("loginToken empty = %s, logitalkToken empty = %s", TextUtils.isEmpty(loginToken), TextUtils.isEmpty(logitalkToken));
        // Both tokens are needed: the login token is passed to RongIM.connect, and the
        // logitalkToken goes into request headers.
        if(!TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(logitalkToken)){
            startService(new Intent(service, SyncUserDataService.class));
            if(ImTool.isDisconnected()){
                connectRongIM(loginToken);
            }else {
                // Already connected, so success is reported at once without a new connect.
                sendResultAndStop(true);
            }
        }else{
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            String globalToken = pref.getString("personID",null);
            Logger.d("globalToken empty:"+TextUtils.isEmpty(globalToken));
            ImService imService = RetrofitManager.createImService(this);
            imService.login(globalToken).enqueue(new ImCallback<LoginByTokenResponse.ResultEntity>() {
                @Override
                public void onSuccess(ImResponse<LoginByTokenResponse.ResultEntity> response) {
                    String token = response.getResult().getToken();
                    if(!TextUtils.isEmpty(token)){
                        // The tokens and user id are saved before the sync service starts, because
                        // HeaderInterceptor and SyncUserDataService read them from
                        // ConfigPreference.
                        ConfigPreference.saveLoginToken(service, token);
                        ConfigPreference.saveUserId(service,response.getResult().getId());
                        ConfigPreference.saveLogitalkToken(service, response.getResult().getLogitalkToken());
                        connectRongIM(token);
                        startService(new Intent(service, SyncUserDataService.class));
                    }else{
                        sendResultAndStop(false);
                    }
                }

                @Override
                public void onFailure(ImResponse<LoginByTokenResponse.ResultEntity> response) {
                    Logger.e(response.getMessage());
                    sendResultAndStop(false);
                }
            });
        }
    }

    private void sendResultAndStop(boolean suc){
        Intent intent = new Intent(ACTION_CONNECT_RESULT);
        intent.putExtra(DATA_SUC, suc);
        LocalBroadcastManager.getInstance(service)
                .sendBroadcast(intent);
        // Called once per outcome, so listeners get a result before the service stops.
        stopSelf();
    }

    private void connectRongIM(String token){
        RongIM.connect(token, new RongIMClient.ConnectCallback(){
            @Override
            public void onTokenIncorrect() {
                Logger.e("onTokenIncorrect");
                // Clearing the login token makes the next run take the HTTP login path to get a
                // fresh one.
                ConfigPreference.saveLoginToken(service,null);
                sendResultAndStop(false);
            }

            @Override
            public void onSuccess(String s) {
                Logger.d("onSuccess userid:" + s);
                // Broadcasts the unread count once connected, before reporting success.
                ImTool.sendUnreadCountBroadcast(service);
                sendResultAndStop(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e("onError errorcode:"+errorCode.getValue());
                sendResultAndStop(false);
            }
        });
    }
}

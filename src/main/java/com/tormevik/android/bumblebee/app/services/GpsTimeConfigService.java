/*
 * Fetches the GPS time configuration list from the server once per start command and saves it
 * through GpsSettings. The service stops itself as soon as the request is issued.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GpsTimeConfig;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import com.tormevik.android.common.resource.service.CommonService;

import java.lang.reflect.Type;
import java.util.List;

public class GpsTimeConfigService extends CommonService {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetchGpsTimeConfig();
        // The stop does not wait for the response; the result is handled in the callback.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取GPS配置时间
     */
    public void fetchGpsTimeConfig(){
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.request("autobots/Driver/Gps/api/Post/GpsSetTime.htm", new ResponseCallback() {

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                Gson gson = new Gson();
                // TypeToken keeps the generic List<GpsTimeConfig> type, which a plain class
                // literal would lose to erasure.
                Type type = new TypeToken<List<GpsTimeConfig>>() {}.getType();
                List<GpsTimeConfig> timeConfigs = gson.fromJson(retMsgInfo.getData(),type);
                // Gson returns null for null data, and saved configs are then left unchanged;
                // failures are ignored in the same way.
                if(timeConfigs != null){
                    GpsSettings.saveTimeConfigs(service,timeConfigs);
                }
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {

            }
        });
    }

}

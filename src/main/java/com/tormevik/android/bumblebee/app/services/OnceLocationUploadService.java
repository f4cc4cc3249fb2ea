/*
 * Takes one high-accuracy location fix per service creation, stores it as a GPS pack and as the
 * last GPS, then starts UploadLastGpsService. Every outcome of the listener ends in stopSelf: a
 * failed or null result, a logged-out user, or a handled fix. onDestroy stops and releases the
 * client.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tormevik.android.bumblebee.app.converter.LocationConverter;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;
import com.tormevik.android.bumblebee.app.db.dao.GpsPackDao;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.msgutil.DeviceUtil;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.common.resource.utils.DeviceIdProvider;
import com.tormevik.android.common.resource.service.CommonService;

import de.greenrobot.event.EventBus;

/**
 * 一次性上传地理位置信息的后台服务。
 */
public class OnceLocationUploadService extends CommonService implements AMapLocationListener {

    /**
     * Stores each fix as a GpsPackForm for later upload.
     */
    private GpsPackDao uploader;

    private String equipmentId;

    private AMapLocationClient locationClient;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploader = new GpsPackDao(service);
        equipmentId = DeviceIdProvider.getDeviceId(service);
        // The fix is requested in onCreate, so further start commands while the service lives do
        // not ask for another one.
        requestSingleLocation();
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    private void requestSingleLocation() {
        // The client is kept in a field so it can be released in onDestroy.
        locationClient = new AMapLocationClient(service);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // GPS is preferred for the single fix, and address lookup is off because only coordinates
        // are stored.
        option.setGpsFirst(true);
        option.setNeedAddress(false);
        // 只定位一次
        option.setOnceLocation(true);
        // 设置定位参数
        locationClient.setLocationOption(option);
        // 启动定位
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (null != amapLocation) {
            // Error code 0 is the only success; any other code stops the service without storing
            // anything.
            if (amapLocation.getErrorCode() == 0) {

                if (!UserUtils.isLoggedIn(service)) {
                    stopSelf();
                    return;
                }

                handleLocation(amapLocation);
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }


    private void handleLocation(AMapLocation amapLocation) {
        String personId = DeviceUtil.getPersonId(service);
        // Unlike LocationService, there is no local record and no last-valid check here: the fix
        // is stored as it is.
        GpsShortInfo location = LocationConverter.toShortInfo(amapLocation);
        location.setPersonId(personId);
        location.setEquipmentId(equipmentId);
        GpsPackForm pack = LocationConverter.toPackForm(amapLocation);
        pack.setPersonId(personId);
        pack.setEquipmentId(equipmentId);
        GpsSettings.saveLastGps(service, location);
        GpsLocationHelper.notifyLocationUpdated(service);
        uploader.save(pack);
        EventBus.getDefault().post(new LAEvent.LocationSuccessEvent(location));
        // Started only after the fix is saved and stored; this service then stops.
        startService(new Intent(this, UploadLastGpsService.class));
        stopSelf();
    }

}

/*
 * Started service that requests one location per start and caches it as a GPS pack. Each
 * onStartCommand posts a login check to the main thread. With a personID it asks AMapLocationTask
 * for a location; otherwise it cancels both repeating alarms through ServiceUtil.stopService. A
 * successful fix is copied into a GpsPackForm, saved through GpsPackAcc and counted in
 * ServiceRecord, and then UploadGpsPackService is started so the new pack is sent right away. A
 * failed fix is only logged.
 */
package apl.compact.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import apl.compact.amap.AMapLocationTask;
import apl.compact.info.UserInfo;
import apl.compact.util.PreferUtils;

import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;
import com.orhanobut.logger.Logger;

/**
 * 高德地图定位服务
 */
public class MapLocService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        execTask();//不等待

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 执行定位任务
     */
    private void execTask() {
        // 首先校验登录信息，然后采集经纬度包

        Handler handler = new Handler(Looper.getMainLooper());
        // The check is posted rather than run inline, so it runs after execTask has returned and
        // stopSelf has been requested; MapLocService.this is still used as the Context inside it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM(MapLocService.this);
                if (userInfo != null) {
                    // A UserInfo with an empty personID is treated as logged out, the same as
                    // having no UserInfo at all.
                    if (TextUtils.isEmpty(userInfo.getPersonID())) {
                        Logger.t("Service").e("personID is null");
                        //没有登陆，关闭服务
                        ServiceUtil.stopService(MapLocService.this);
                    } else {
                        getGpsPack();
                    }
                } else {
                    Logger.t("Service").e("\u7528\u6237\u4fe1\u606f\u4e0d\u5b58\u5728");
                    //没有登陆，关闭服务
                    ServiceUtil.stopService(MapLocService.this);

                }
            }
        });

        stopSelf();
    }

    /**
     * 获取地址坐标包
     */
    private void getGpsPack() {
        AMapLocationTask.LocationCallback lc = new AMapLocationTask.LocationCallback() {
            @Override
            public void onGetLocation(GpsShortInfo gShortInfo) {
                //形成地址坐标包并缓存
                GpsPackForm gpsPackForm = new GpsPackForm();
                gpsPackForm.setLat(gShortInfo.getLat());
                gpsPackForm.setLng(gShortInfo.getLng());
                gpsPackForm.setAddress(gShortInfo.getAddress());
                gpsPackForm.setRegionCode(gShortInfo.getRegionCode());
                gpsPackForm.setGpsTime(gShortInfo.getLastGpsTime());//获取上次成功定位的时间，而不是当前定位时间
                GpsPackAcc.saveGpsPack(gpsPackForm, MapLocService.this);//执行存储或者缓存动作

                Logger.t("Service").d("\u7f13\u5b58\u6210\u529f");
                // Incrementing the count also stamps the current time as the last location time,
                // which ServiceUtil.openServiceIfStop reads to decide whether a restart is needed.
                ServiceRecord.addMapLocationCount(MapLocService.this);//增加定位次数记录

                // 缓存完毕后执行一次上传
                Intent startIntent = new Intent(MapLocService.this, UploadGpsPackService.class);
                startService(startIntent);
            }

            @Override
            public void onFailure() {
                // Nothing is cached or counted on failure, so the last location time stays
                // unchanged until a later fix succeeds.
                Logger.t("Service").e("\u5b9a\u4f4d\u5931\u8d25");
            }
        };

        // 使用高德获取一次定位
        new AMapLocationTask(getApplicationContext(), lc);
    }

}

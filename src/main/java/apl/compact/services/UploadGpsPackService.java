/*
 * Started service that sends all cached GPS packs to the server in one request. The work starts
 * from onCreate, so it runs once per new instance: the upload is posted to the main thread and
 * stopSelf is requested. The posted task then checks the login, reads the cache through
 * GpsPackAcc, serializes it with Gson and posts it with HttpUtilCommon. On success exactly the
 * packs that were sent are deleted and ServiceRecord counts the upload; on a not-logged-in or
 * second-device error both repeating alarms are cancelled.
 */
package apl.compact.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import apl.compact.info.UserInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.PreferUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 上传经纬度包服务
 */
public class UploadGpsPackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.t("Service").d("");
        // Because the task is tied to onCreate rather than onStartCommand, a start request that
        // reaches an instance still alive does not trigger another upload.
        execTask();//提交上传任务
    }

    /**
     * 执行上传任务
     */
    private void execTask() {
        //上传已缓存的定位包
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                uploadGpsPackTask();
            }
        });
        //如果请求不成功，信息不会从缓存中清空，下次上传时继续发送缓存中的"老"经纬度包

        stopSelf();
    }

    /**
     * 上传经纬度
     */
    private void uploadGpsPackTask() {
        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM(this);
        if (userInfo != null) {
            // Unlike MapLocService, a missing login here is only logged; the alarms are cancelled
            // only by the server error codes handled in onFailure.
            if (TextUtils.isEmpty(userInfo.getPersonID())) {
                Logger.t("Service").e("personID is null");
            }else{
                // 获取缓存的地址坐标包
                List<GpsPackForm> gpsPackInfoList =
                        GpsPackAcc.getGpsPackList(this);

                //开始提交，如果缓存中没有内容
                if (gpsPackInfoList == null || gpsPackInfoList.size() == 0) {
                    Logger.t("Service").e("\u672c\u5730\u6682\u65e0\u8f68\u8ff9\u6570\u636e");
                } else {
                    RequestParams pars = new RequestParams();   //实例化参数对象

                    //上传GPS轨迹信息
                    JsonElement gpsInfo = new Gson().toJsonTree(gpsPackInfoList);
                    pars.put("gpsInfo", gpsInfo);

                    //开始上传轨迹信息
                    uploadGpsPack(pars, gpsPackInfoList);
                }
            }
        } else {
            Logger.t("Service").e("\u7528\u6237\u4fe1\u606f\u4e0d\u5b58\u5728");
        }

    }

    /**
     * 上传轨迹信息至服务器
     *
     * @param pars 请求参数
     * @param gpsPacks 本次上传的经纬度包
     */
    private void uploadGpsPack(RequestParams pars, final List<GpsPackForm> gpsPacks) {
        Logger.t("Service").d("pars=" + pars);

        String urlString = "autobots/Driver/Gps/api/Post/GpsPack.htm";

        HttpUtilCommon httpCommonUtil = new HttpUtilCommon(UploadGpsPackService.this);
        httpCommonUtil.post(urlString, pars, new HttpCallback() {
            @Override
            public void onSuccess(RetMsgInfo msgInfo) {

                Logger.t("Service").d("\u4e0a\u4f20\u6210\u529f");
                // The packs sent are removed only after the server reports success; packs cached
                // while the request was out stay for the next upload. Then the upload count and
                // time are updated.
                GpsPackAcc.delGpsPack(gpsPacks, UploadGpsPackService.this);//删除已上传的经纬度包
                ServiceRecord.addUploadGpsCount(UploadGpsPackService.this);
            }

            @Override
            public void onFailure(RetMsgInfo msgInfo) {
                // 判断是否执行了登出相关
                Logger.t("Service").e("\u4e0a\u4f20\u5931\u8d25:" + msgInfo.getMessage());

                // Only these two error codes cancel the alarms; any other failure leaves them
                // running.
                if (ErrorInfo.in(msgInfo.getErrCode(),
                        ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)) {
                    //没有登陆，关闭服务
                    ServiceUtil.stopService(UploadGpsPackService.this);
                }
            }
        });
    }
}

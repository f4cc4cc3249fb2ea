/*
 * Uploads stored GPS packs in the background and retries when the upload fails. onCreate calls
 * startUpload. When the user is not logged in, startUpload hands off to DelayedServiceStarter;
 * otherwise HistoryUploadTask reads a batch of packs on a worker thread and builds one
 * UploadGpsInfo from it. onPostExecute then sends the batch from the main thread. On success,
 * exactly the packs read are deleted, GpsLocationHelper is told, and the service stops. A failure
 * for a login error reschedules the service; other failures retry after 5, 10 and 20 seconds, then
 * stop.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.tormevik.android.bumblebee.app.auth.TokenManager;
import com.tormevik.android.bumblebee.app.bean.gps.UploadGpsInfo;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;
import com.tormevik.android.bumblebee.app.db.dao.GpsPackDao;
import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import com.tormevik.android.bumblebee.app.retrofit.RetrofitManager;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 主动上传历史gps信息
 */
public class UploadGpsPackService extends CommonService {

    /**
     * Retry waits in seconds, indexed by retryCount; the array's three entries match the
     * retryCount < 3 check.
     */
    private static final int[] retryDelays = new int[] { 5, 10, 20 };
    /**
     * Never reset on this instance, so one service run makes at most three retries in all.
     */
    private int retryCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startUpload();
    }

    private void startUpload() {
        if (!UserUtils.isLoggedIn(this)) {
            DelayedServiceStarter.schedule(this);
        } else {
            new HistoryUploadTask().execute();
        }
    }

    private class HistoryUploadTask extends AsyncTask<Void, Integer, UploadGpsInfo> {
        private List<GpsPackForm> cachedForms;

        @Override
        protected UploadGpsInfo doInBackground(Void... params) {
            GpsPackDao gpsDao = new GpsPackDao(UploadGpsPackService.this);
            // Kept on the task so that onSuccess deletes exactly the packs that were sent, not
            // ones stored since.
            cachedForms = gpsDao.queryGpsPacks(40L, true, true);

            UploadGpsInfo info = null;
            if (cachedForms != null && cachedForms.size() != 0) {
                info = new UploadGpsInfo();
                // The whole batch is sent under the first pack's equipment and person ids.
                info.setEquipmentId(cachedForms.get(0).getEquipmentId());
                info.setPersonId(cachedForms.get(0).getPersonId());
                info.setToken(TokenManager.getToken(service));
                info.setLastGpsInfo(cachedForms);
                info.setSource(2);
            } else {
                Logger.t("Service").d("本地暂无历史GPS数据", new Object[0]);
            }
            return info;
        }

        @Override
        protected void onPostExecute(UploadGpsInfo info) {
            // Runs on the main thread, so the upload is started from there.
            uploadInfo(info);
        }

        private void uploadInfo(UploadGpsInfo info) {
            if (info != null) {
                RetrofitManager.createGrimlockService()
                        .uploadHistoryGps(info)
                        .enqueue(new TormevikCallback<Void>() {
                            @Override
                            public void onSuccess(TormevikBase<Void> response) {
                                Logger.t("Service").d("历史上传成功", new Object[0]);
                                GpsPackDao dao = new GpsPackDao(UploadGpsPackService.this);
                                dao.deleteGpsPacks(cachedForms);
                                GpsLocationHelper.onHistoryGpsUploaded(UploadGpsPackService.this);
                                stopSelf();
                            }

                            @Override
                            public void onFailure(TormevikBase<Void> response) {
                                Logger.t("Service").e("历史上传失败:" + response.getMessage(), new Object[0]);
                                // Login-related errors are not retried here; the service is
                                // scheduled to start again later instead.
                                if (ErrorInfo.in(response.getErrCode(),
                                        ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)) {
                                    DelayedServiceStarter.schedule(UploadGpsPackService.this);
                                } else {
                                    if (retryCount < 3) {
                                        // First failure: retryCount 0 gives 5000 ms; the second
                                        // gives 10000 ms and the third 20000 ms. On the fourth
                                        // failure the service stops.
                                        int time = retryDelays[retryCount] * 1000;
                                        // new Handler() binds to the calling thread's Looper, so
                                        // the callback thread must have one.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // startUpload checks the login again and runs a new
                                                // task, which reads the packs afresh.
                                                startUpload();
                                            }
                                        }, time);
                                        retryCount++;
                                    } else {
                                        stopSelf();
                                    }
                                }
                            }
                        });
            } else {
                // No packs were found, so there is nothing to upload.
                stopSelf();
            }
        }
    }

    /**
     * True when the DAO returns at least one pack for a query of 1 with both flags true. The query
     * runs on the caller's thread.
     */
    public static boolean hasHistoryGps(Context context){
        GpsPackDao gpsDao = new GpsPackDao(context);
        List<GpsPackForm> forms = gpsDao.queryGpsPacks(1L, true,true);
        if (forms != null && forms.size() > 0){
            return true;
        }
        return false;
    }
}

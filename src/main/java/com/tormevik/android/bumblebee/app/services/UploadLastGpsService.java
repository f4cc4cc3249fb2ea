/*
 * Uploads the newest stored GPS packs once and then stops. onCreate builds the DAO and starts
 * LastGpsUploadTask. On a worker thread the task reads the packs and moves any pack older than six
 * hours to history. It then sends the rest with the first pack's ids and the token. On success the
 * sent packs are deleted and GpsLocationHelper is told. On failure they are marked as history and
 * saved. onFinish stops the service; when no packs are found it stops at once.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.tormevik.android.bumblebee.app.auth.TokenManager;
import com.tormevik.android.bumblebee.app.bean.gps.UploadGpsInfo;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;
import com.tormevik.android.bumblebee.app.db.dao.GpsPackDao;
import com.tormevik.android.bumblebee.app.retrofit.RetrofitManager;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.common.resource.service.CommonService;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 最新Gps上传Service
 */
public class UploadLastGpsService extends CommonService {
    /**
     * Created in onCreate before the task starts; the task, filterStaleGps and the callbacks all
     * use it.
     */
    private GpsPackDao gpsDao;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gpsDao = new GpsPackDao(service);
        new LastGpsUploadTask().execute();
    }

    private class LastGpsUploadTask extends AsyncTask<Void, Integer, UploadGpsInfo> {
        /**
         * First holds the query result, then the filtered list; the callbacks act on the filtered
         * list.
         */
        private List<GpsPackForm> gpsList;

        @Override
        protected UploadGpsInfo doInBackground(Void... params) {
            gpsList = gpsDao.queryGpsPacks(40L, false, false);
            UploadGpsInfo info = null;
            if (gpsList != null && gpsList.size() > 0) {
                Logger.d("" + gpsList, new Object[0]);
                info = new UploadGpsInfo();
                // The ids come from the first pack before filtering, so they are used even when
                // that pack is later moved to history.
                info.setEquipmentId(gpsList.get(0).getEquipmentId());
                info.setPersonId(gpsList.get(0).getPersonId());
                info.setToken(TokenManager.getToken(service));
                // Filtering can leave the list empty; the request is still sent.
                gpsList = filterStaleGps(gpsList);
                info.setLastGpsInfo(gpsList);
                info.setSource(2);
            } else {
                Logger.d("本地暂无最新GPS数据", new Object[0]);
            }
            return info;
        }

        @Override
        protected void onPostExecute(UploadGpsInfo result) {
            uploadInfo(result);
        }

        private void uploadInfo(UploadGpsInfo info) {
            if (info != null) {
                RetrofitManager.createGrimlockService()
                        .uploadLastGps(info)
                        .enqueue(new TormevikCallback<Void>() {
                            @Override
                            public void onSuccess(TormevikBase<Void> response) {
                                Logger.t("Service").d("最新上传成功", new Object[0]);
                                // gpsList holds only the packs that were sent; packs filterStaleGps
                                // flagged as history are kept, and the sent ones are deleted.
                                gpsDao.deleteGpsPacks(gpsList);
                                GpsLocationHelper.onLastGpsUploaded(service);
                            }

                            @Override
                            public void onFailure(TormevikBase<Void> response) {
                                Logger.t("Service").e("最新上传失败:" + response.getMessage(), new Object[0]);
                                // Marks every pack that was sent as history and saves them in a
                                // single update.
                                for (GpsPackForm form : gpsList) {
                                    form.setHistory(true);
                                }
                                gpsDao.updateGpsPacks(gpsList);
                            }

                            @Override
                            public void onFinish() {
                                // Stopping is done here, not in each branch of the callback.
                                stopSelf();
                            }
                        });
            } else {
                stopSelf();
            }
        }
    }

    /**
     * Splits the packs by age. A pack whose time does not parse gets time 0 and so always counts
     * as stale. For example, at 12:00 a pack from 05:30 is 6.5 h old and goes to history, while
     * one from 06:30 is kept.
     */
    public List<GpsPackForm> filterStaleGps(List<GpsPackForm> source) {
        List<GpsPackForm> result = new ArrayList<>();
        Date d = null;
        long current = System.currentTimeMillis();
        for (GpsPackForm gpsPack : source) {
            d = DateUtils.parseDate(gpsPack.getGpsTime());
            long time;
            time = d != null ? d.getTime() : 0;
            // points older than six hours are moved to history
            if (current - time > 6 * 3600 * 1000) {
                gpsPack.setHistory(true);
                // Each stale pack is written to the database on its own, on the worker thread.
                gpsDao.updateGpsPack(gpsPack);
            } else {
                result.add(gpsPack);
            }
        }
        return result;
    }

    /**
     * True when a query of 1 with flags true, false returns any pack. The flags differ from the
     * upload query's false, false. The query runs on the caller's thread.
     */
    public static boolean hasLastGps(Context context){
        GpsPackDao gpsDao = new GpsPackDao(context);
        List<GpsPackForm> forms = gpsDao.queryGpsPacks(1L, true,false);
        if (forms != null && forms.size() > 0){
            return true;
        }
        return false;
    }
}

/*
 * Downloads a history track stored as several files, one at a time, in URL order. A success hands
 * that file's points to the listener on the main thread, then starts the next file. A failure goes
 * straight to the next file. Once the list is exhausted onLoadEnd is called. cancel stops the
 * chain at the next check, so at most the request already in flight still returns.
 */
package com.tormevik.android.bumblebee.app.ladresource.gps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.CarGpsVo;
import com.tormevik.android.bumblebee.app.retrofit.ALiOSSCallBack;
import com.tormevik.android.bumblebee.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 历史轨迹下载：依次读取各个轨迹文件地址（阿里OSS），每读完一个回调一批点，全部读完后结束
 */
public class HistoryGpsLoader {

    public interface LoadCallback {
        void onLoadStart();

        void onLoadEnd();

        /** One file's points; minutes = whole minutes since the load started. */
        void onBatchLoaded(List<CarGpsVo> points, int minutes);
    }

    private final Context context;
    private final List<String> urls;
    /**
     * Callbacks from the network library are posted here, so listener methods and the next load
     * run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadCallback listener;
    /**
     * Set in start, so the minutes passed to onBatchLoaded count from the start of the whole load.
     */
    private long startTime;
    /**
     * Checked before each file and before delivering each batch, so no batch or onLoadEnd follows
     * a cancel.
     */
    private boolean cancelled;

    public HistoryGpsLoader(Context context, List<String> urls) {
        this.context = context.getApplicationContext();
        this.urls = urls;
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * setListener must be called first, because listener is used without a null check.
     */
    public void start() {
        startTime = System.currentTimeMillis();
        listener.onLoadStart();
        load(0);
    }

    /** No more files are read and no more callbacks come. */
    public void cancel() {
        cancelled = true;
    }

    /** Files are read one after another, so the batches arrive in the order of the urls; a failed file is skipped. */
    private void load(final int index) {
        if (cancelled) {
            return;
        }
        // A null or empty list ends at once: onLoadStart is followed directly by onLoadEnd.
        if (urls == null || index >= urls.size()) {
            listener.onLoadEnd();
            return;
        }
        RetrofitManager.createALiOSSService(context).getGPSList(urls.get(index)).enqueue(new ALiOSSCallBack() {
            @Override
            public void onSuccess(final List<CarGpsVo> gpsVoList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        // Whole minutes, truncated: 150000 ms elapsed gives 2.
                        listener.onBatchLoaded(gpsVoList, (int) ((System.currentTimeMillis() - startTime) / 60000));
                        load(index + 1);
                    }
                });
            }

            @Override
            public void onFailure() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // No cancel check here, since load itself returns early when cancelled.
                        load(index + 1);
                    }
                });
            }
        });
    }
}

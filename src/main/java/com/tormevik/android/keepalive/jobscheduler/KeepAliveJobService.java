/*
 * Job service run by JobScheduler that logs and broadcasts ACTION_KEEP_ALIVE_JOB_BROADCAST to
 * receivers in this app's package each time its job starts, while its create and destroy hooks
 * only log.
 */
package com.tormevik.android.keepalive.jobscheduler;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import static com.tormevik.android.keepalive.util.KeepAliveUtil.ACTION_KEEP_ALIVE_JOB_BROADCAST;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class KeepAliveJobService extends JobService {

    private static final String TAG = KeepAliveJobService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "service onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "service onDestroy");
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        Log.d(TAG, "onStartJob");

        //发送广播给receiver以处理job调度成功回调
        Intent intent = new Intent(ACTION_KEEP_ALIVE_JOB_BROADCAST).setPackage(getPackageName());
        this.sendBroadcast(intent);

        // Returning false tells JobScheduler the work is already done, so jobFinished never needs
        // to be called for this run.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {

        Log.d(TAG, "onStopJob");

        // False means the job is not rescheduled because of this interruption.
        return false;
    }
}

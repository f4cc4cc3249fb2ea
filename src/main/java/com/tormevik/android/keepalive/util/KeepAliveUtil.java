/*
 * Static entry points that turn keep-alive on and off across three mechanisms: the screen-watching
 * OnePixelService, a periodic persisted JobScheduler job that runs KeepAliveJobService, and a
 * periodic account sync on a local account. startKeepAlive and stopKeepAlive call the start and
 * stop helper for each mechanism in the same order. The class also keeps two timestamped status
 * histories, one for job runs and one for syncs, in a private SharedPreferences file named by TAG.
 */
package com.tormevik.android.keepalive.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.keepalive.R;
import com.tormevik.android.keepalive.jobscheduler.KeepAliveJobService;
import com.tormevik.android.keepalive.onepixel.OnePixelService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KeepAliveUtil {

    private static final String TAG = KeepAliveUtil.class.getSimpleName();

    /**
     * The account type is used both to build the sync account and to detect whether one already
     * exists, and the authority names the provider that the periodic sync targets.
     */
    private static final String ACCOUNT_SYNC_TYPE = "com.tormevik.android.keepalive.accountsync.type";
    private static final String ACCOUNT_SYNC_AUTHORITY = "com.tormevik.android.keepalive.accountsync.provider";

    /**
     * 屏幕点亮广播action
     */
    public static final String ACTION_SCREEN_ON_BROADCAST = "com.tormevik.android.keepalive.onepixel.ScreenOnReceiver";
    /**
     * JobScheduler调度任务广播action
     */
    public static final String ACTION_KEEP_ALIVE_JOB_BROADCAST = "com.tormevik.android.keepalive.jobscheduler.JobReceiver";
    /**
     * AccountSyncAdapter同步广播action
     */
    public static final String ACTION_ACCOUNT_SYNC_BROADCAST = "com.tormevik.android.keepalive.accountsync.AccountSyncReceiver";
    /**
     * 保活广播action
     */
    public static final String ACTION_KEEP_ALIVE_BROADCAST = "com.tormevik.android.keepalive.KeepAliveReceiver";

    /**
     * JobScheduler作业id
     */
    private static final int KEEP_ALIVE_JOB_ID = 100;

    /**
     * JobScheduler间隔执行时间，单位毫秒
     */
    private static final int KEPP_ALIVE_JOB_INTERVAL_MILLIS = 30 * 60 * 1000;

    /**
     * 账户同步间隔时间，单位秒
     */
    public static final int ACCOUNT_SYNC_INTERVAL_TIME_SECONDS = 30 * 60;

    /**
     * SharedPreference Key：JobScheduler任务状态
     */
    private static final String KEY_KEEP_ALIVE_JOB_STATUS = "KEY_KEEP_ALIVE_JOB_STATUS";

    /**
     * SharedPreference Key：AccountSyncAdapter同步状态
     */
    private static final String KEY_ACCOUNT_SYNC_STATUS = "KEY_ACCOUNT_SYNC_STATUS";

    /**
     * 启动保活服务
     */
    public static void startKeepAlive(Context context) {
        // Each helper checks its own preconditions, so on devices below Lollipop the job step does
        // nothing while the service and account sync still start.
        OnePixelService.startService(context);
        startKeepAliveJobService(context);
        startAccountSync(context);
    }

    /**
     * 停止保活服务
     */
    public static void stopKeepAlive(Context context) {
        OnePixelService.stopService(context);
        stopKeepAliveJobService(context);
        stopAccountSync(context);
    }

    /**
     * 启动KeepAliveJobService
     */
    private static void startKeepAliveJobService(Context context) {
        // JobScheduler exists only from API 21 (Lollipop), so older devices get no job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Checking pending jobs first means repeated starts leave the existing schedule in
            // place instead of replacing it with a fresh one under the same id.
            if(jobScheduler != null && !haveKeepAliveJob(jobScheduler)) {
                // The job is keyed by KEEP_ALIVE_JOB_ID, the same id that haveKeepAliveJob looks
                // for and cancel removes. Its period of 30 * 60 * 1000 = 1,800,000 ms is thirty
                // minutes, and setPersisted keeps it scheduled across device reboots.
                JobInfo.Builder builder = new JobInfo.Builder(KEEP_ALIVE_JOB_ID,
                        new ComponentName(context.getPackageName(),
                                KeepAliveJobService.class.getName()))
                        .setPeriodic(KEPP_ALIVE_JOB_INTERVAL_MILLIS)
                        .setPersisted(true);
                jobScheduler.schedule(builder.build());
            }
        }
    }

    /**
     * 停止KeepAliveJobService
     */
    private static void stopKeepAliveJobService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if(jobScheduler != null && haveKeepAliveJob(jobScheduler)) {
                jobScheduler.cancel(KEEP_ALIVE_JOB_ID);
            }
        }
    }

    private static boolean haveKeepAliveJob(JobScheduler jobScheduler) {
        boolean haveJob = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Scans every pending job of this app and stops at the first one whose id is
            // KEEP_ALIVE_JOB_ID, so with no pending jobs the result stays false.
            List<JobInfo> jobInfos = jobScheduler.getAllPendingJobs();
            for (JobInfo jobInfo : jobInfos) {
                if (jobInfo.getId() == KEEP_ALIVE_JOB_ID) {
                    haveJob = true;
                    break;
                }
            }
        }
        return haveJob;
    }

    /**
     * 保存JobScheduler调度任务状态
     */
    public static void saveKeepAliveJobStatus(Context context, String status) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each save prepends a new entry to the stored history. With an existing value H and
        // status "run", the new value is the formatted current time, a space, "run", a semicolon
        // and then H. The first save ends with a lone semicolon because H is empty.
        String theStatus = format.format(new Date()) + " " + status;
        String oldStatus = getKeepAliveJobStatus(context);
        theStatus += ";" + oldStatus;
        preferences.edit().putString(KEY_KEEP_ALIVE_JOB_STATUS, theStatus).apply();
    }

    /**
     * 获取JobScheduler调度任务状态
     */
    public static String getKeepAliveJobStatus(Context context) {
        String status = "";
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Returns an empty string when no job status has been saved yet.
        status = preferences.getString(KEY_KEEP_ALIVE_JOB_STATUS, "");
        return status;
    }

    /**
     * 保存AccountSyncAdapter账户同步状态
     */
    public static void saveAccountSyncStatus(Context context, String status) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Uses the same newest-first history format as saveKeepAliveJobStatus, stored under its
        // own key in the same preferences file.
        String theStatus = format.format(new Date()) + " " + status;
        String oldStatus = getAccountSyncStatus(context);
        theStatus += ";" + oldStatus;
        preferences.edit().putString(KEY_ACCOUNT_SYNC_STATUS, theStatus).apply();
    }

    /**
     * 获取AccountSyncAdapter账户同步状态
     */
    public static String getAccountSyncStatus(Context context) {
        String status = "";
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        status = preferences.getString(KEY_ACCOUNT_SYNC_STATUS, "");
        return status;
    }

    /**
     * 启动账户同步
     */
    private static void startAccountSync(Context context) {
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account account = getAccount(context);
        // The existence check matches any account of ACCOUNT_SYNC_TYPE whatever its name, so an
        // account is added only when none of that type is present, with no password and no user
        // data.
        if (accountManager != null && !isAccountExist(accountManager)) {
            accountManager.addAccountExplicitly(account, null, null);
        }
        // These three calls run even when the account already existed. They mark the authority
        // syncable (1), enable automatic sync and register a sync every 30 * 60 = 1800 seconds.
        ContentResolver.setIsSyncable(account, ACCOUNT_SYNC_AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, ACCOUNT_SYNC_AUTHORITY, true);
        ContentResolver.addPeriodicSync(account, ACCOUNT_SYNC_AUTHORITY, Bundle.EMPTY,
                ACCOUNT_SYNC_INTERVAL_TIME_SECONDS);
    }

    /**
     * 停止账户同步
     */
    private static void stopAccountSync(Context context) {
        Account account = getAccount(context);
        if (isAccountPeriodicSyncExist(account)) {
            // The extras must match those passed to addPeriodicSync (Bundle.EMPTY) for the
            // periodic sync to be found and removed, and the account and its automatic-sync
            // setting are left in place.
            ContentResolver.removePeriodicSync(account, ACCOUNT_SYNC_AUTHORITY, Bundle.EMPTY);
        }
    }

    private static Account getAccount(Context context) {
        // The name comes from the app_name string resource, so start and stop build equal Account
        // values.
        return new Account(context.getResources().getString(R.string.app_name), ACCOUNT_SYNC_TYPE);
    }

    private static boolean isAccountExist(AccountManager accountManager) {
        boolean accountExist = false;
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            if (ACCOUNT_SYNC_TYPE.equals(account.type)) {
                accountExist = true;
                break;
            }
        }
        return accountExist;
    }

    private static boolean isAccountPeriodicSyncExist(Account account) {
        boolean exist = false;
        List<PeriodicSync> periodicSyncList = ContentResolver.getPeriodicSyncs(account, ACCOUNT_SYNC_AUTHORITY);
        // Any periodic sync for this account and authority counts, whatever its extras or period.
        if (periodicSyncList != null && periodicSyncList.size() > 0) {
            exist = true;
        }
        return exist;
    }
}

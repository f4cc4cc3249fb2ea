/*
 * Receives keep-alive broadcasts, records which mechanism fired so a status screen can list it,
 * and starts AlarmClockService for a logged-in user.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.orhanobut.logger.Logger;
import com.tormevik.android.keepalive.util.KeepAliveUtil;

public class KeepAliveBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.i("receiver keep alive broadcast");
        // each run of the job or of the account sync is listed by its status screen
        if (KeepAliveUtil.ACTION_KEEP_ALIVE_JOB_BROADCAST.equals(intent.getAction())) {
            KeepAliveUtil.saveKeepAliveJobStatus(context, "JobScheduler调度");
        } else if (KeepAliveUtil.ACTION_ACCOUNT_SYNC_BROADCAST.equals(intent.getAction())) {
            KeepAliveUtil.saveAccountSyncStatus(context, "账户同步");
        }
        // A logged-out user gets no restart; AlarmClockService would stop itself on its own login
        // check anyway.
        if(UserUtils.isLoggedIn(context)){
            context.startService(new Intent(context,AlarmClockService.class));
        }
    }

}

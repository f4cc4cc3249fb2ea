package com.tormevik.android.bumblebee.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.orhanobut.logger.Logger;

public class KeepAliveBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.i("receiver keep alive broadcast");
        // The alarm service is restarted only for a logged-in user. Otherwise the broadcast is
        // only logged.
        if(UserUtils.isLoggedIn(context)){
            context.startService(new Intent(context,AlarmClockService.class));
        }
    }

}

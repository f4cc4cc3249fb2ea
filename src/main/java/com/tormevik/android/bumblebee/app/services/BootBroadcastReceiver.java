package com.tormevik.android.bumblebee.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormevik.android.bumblebee.app.util.UserUtils;

/**
 * 开机启动完毕后接收处理类
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Starts AlarmClockService on every received broadcast, but only when the user is logged in.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (UserUtils.isLoggedIn(context)) {
			context.startService(new Intent(context, AlarmClockService.class));
		}
	}

}

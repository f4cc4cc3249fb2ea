/*
 * Splash screen that empties the cache directory, opens push and reads the stored person ID, then
 * after a one-second timer sends the user on and finishes itself. The main tab screen opens only
 * when the saved login flag is true and the person ID is non-empty. Every other case opens the
 * login screen.
 */
package com.tormevik.android.bumblebee.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HeaderMsgUtil;
import apl.compact.push.PushManager;
import apl.compact.util.FileUtils;
import apl.compact.util.PreferUtils;

import com.tormevik.android.bumblebee.app.ladlogin.LADLogin;
import com.tormevik.android.bumblebee.app.ladmain.LADTabMain;

import java.util.Timer;
import java.util.TimerTask;

public class LogisAPPDriver extends CommonActivity {

	String personID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisappdriver);

		FileUtils.deleteFolderFile(getCacheDir().getAbsolutePath(), false);
		PushManager.openPush(this);
		personID = HeaderMsgUtil.getPersonID(this);

		Log.e("LogisAPPDriver", "-->personID=" + personID);

		Timer timer = new Timer();
		TimerTask tast = new TimerTask() {
			public void run() {
				goToActivity();
			}
		};
		// The delay is 1 * 1000 ms. The task runs on the Timer's own background thread, so
		// goToActivity is called from that thread, not the main thread.
		timer.schedule(tast, 1 * 1000);
	}

	private void goToActivity() {

		boolean isLogin = PreferUtils.getIsLogin(LogisAPPDriver.this);
		if (isLogin) {
			// A saved login flag alone is not enough. If personID was read as empty in onCreate,
			// the user still goes back to login.
			if (TextUtils.isEmpty(personID)) {
				showActivity(this, LADLogin.class);
				finish();
			} else {
				showActivity(this, LADTabMain.class);
				finish();
			}
		} else {
			showActivity(this, LADLogin.class);
			finish();
		}

	}

}

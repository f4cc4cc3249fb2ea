/*
 * A base TabActivity that restores a created-once flag from saved state, logs it, and starts the
 * Umeng push agent on every onCreate.
 */
package com.tormevik.android.bumblebee.app;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;

import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;

/**
 * 通用TabActivity类
 */
public class CommonTabActivity extends TabActivity {

	private String logTag = getClass().getSimpleName();

	private boolean isCreatedOnce;

	protected TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.d(logTag);

		if (savedInstanceState != null) {
			// onSaveInstanceState always writes true, so the flag is true whenever the activity is
			// recreated from saved state, and false on a fresh start.
			isCreatedOnce = savedInstanceState.getBoolean("IS_CREATED_ONCE");
		}
		Logger.d("isCreatedOnce:" + isCreatedOnce);

		//友盟消息推送接入
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putBoolean("IS_CREATED_ONCE", true);

		super.onSaveInstanceState(outState);
	}
}

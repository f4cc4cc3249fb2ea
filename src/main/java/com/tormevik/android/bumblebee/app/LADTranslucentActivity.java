/*
 * An activity that calls finish as soon as it is created, so it never stays open.
 */
package com.tormevik.android.bumblebee.app;

import android.os.Bundle;

/**
 * 打开后立即关闭的Activity
 */
public class LADTranslucentActivity extends CommonActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

}

/*
 * Contract for screens that expose their Context and start activities from an action string, an
 * Intent or a class, optionally with an ActivityResultCallback for the result.
 */
package com.tormevik.android.common.resource.ui;

import android.content.Context;
import android.content.Intent;

public interface BaseUI {

	/**
	 * 获取上下文，即对应的Activity
	 * @return
	 */
	Context getContext();
	
	void startActivityForResult(String action,ActivityResultCallback callback);
	
	void startActivityForResult(Intent intent,ActivityResultCallback callback);
	
	void startActivityForResult(Class cls,ActivityResultCallback callback);
	
	void startActivity(String action);
	
	void startActivity(Intent intent);
	
	void startActivity(Class cls);
	
}

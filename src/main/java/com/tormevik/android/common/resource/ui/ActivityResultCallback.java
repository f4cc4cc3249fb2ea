package com.tormevik.android.common.resource.ui;

import android.content.Intent;

/**
 * Only onResultOk must be implemented; canceled and other result codes do nothing unless
 * overridden.
 */
public abstract class ActivityResultCallback {

	/**
	 * 在返回码为{@link Activity#RESULT_OK}时回调
	 * @param data
	 */
	public abstract void onResultOk(Intent data);
	
	/**
	 * 在返回码为{@link Activity#RESULT_CANCELED}时回调
	 * @param data
	 */
	public void onResultCanceled(Intent data){
		
	}
	
	/**
	 * 在返回码为其他值时回调
	 * @param data
	 */
	public void onResultOther(int resultCode,Intent data){
		
	}
	
}

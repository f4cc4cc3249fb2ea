/*
 * Remembers one pending ActivityResultCallback with its request code and routes a later
 * onActivityResult to it by result code. The startActivityForResult methods here only record the
 * pair, so the caller must launch the activity itself with the same code. A new registration
 * replaces any callback still pending.
 */
package com.tormevik.android.common.resource.ui;

import android.app.Activity;
import android.content.Intent;

public class ActivityResultHandler {

	public static final int DEF_REQUEST_CODE = 0x4152;
	
	private int callbackRequestCode;
	private ActivityResultCallback activityResultCallback;
	
	public void startActivityForResult(int requestCode,ActivityResultCallback callback){
		this.callbackRequestCode = requestCode;
		this.activityResultCallback = callback;
	}
	
	public void startActivityForResult(ActivityResultCallback callback){
		this.startActivityForResult(DEF_REQUEST_CODE, callback);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(activityResultCallback != null && callbackRequestCode == requestCode){
			ActivityResultCallback tmpCallback = activityResultCallback;
			// The field is cleared before dispatch so each callback fires only once, and a
			// callback may register a new one from inside its own method.
			activityResultCallback = null;
			
			switch(resultCode){
				case Activity.RESULT_OK:
					tmpCallback.onResultOk(data);
					break;
				case Activity.RESULT_CANCELED:
					tmpCallback.onResultCanceled(data);
					break;
				default:
					tmpCallback.onResultOther(resultCode,data);
					break;
			}
		}
	}
	
}

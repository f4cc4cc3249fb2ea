/*
 * Checks connectivity and then shows a cancelable progress dialog while a location lookup runs. It
 * then opens the feedback screen with whatever fix it got, under the "gps" extra. loadLocation
 * builds one MyCallback that is both the location callback and the dialog's cancel listener, so
 * the first of fix, failure or user cancel decides the outcome. isCancel stops a later result from
 * opening the screen again.
 */
package apl.compact.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import apl.compact.amap.AMapLocationTask;
import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import apl.compact.util.NetworkConnectivityListener;
import apl.compact.util.SystemTool;
import apl.compact.view.diag.CommonDialog;

import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;

/**
 * 问题反馈
 *
 */
public class SendFeedback {

	public static final String INTENT_STRING_ACTION = "action.com.tormevik.android.bumblebee.app.ladtask.LADTaskFeedback";

	/**
	 * Passes -1 as requestCode, which goToNext takes to mean "start without expecting a result".
	 */
	public static void loadLocation(Context context){
		loadLocation(context, -1);
	}

	public static void loadLocation(Context context, int requestCode){
		loadLocation(context, requestCode, null);
	}

	/**
	 * When the listener does not report CONNECTED, only a toast is shown: no lookup starts and no
	 * screen is opened.
	 */
	public static void loadLocation(Context context, int requestCode,Intent intent){
		NetworkConnectivityListener sNetworkStateListener = LogisAPPDriverApplication.sNetworkStateListener;
		if(sNetworkStateListener.getState()!=NetworkConnectivityListener.State.CONNECTED){
			Toast.makeText(context, "网络不稳定，请检查网络", Toast.LENGTH_SHORT).show();
			return ;
		}

		MyCallback callback = new MyCallback(context,requestCode,intent);
		ProgressDialog locationDialog = ProgressDialog.show(context,"","定位中...",false,true,callback);
		// Set after show() because the dialog needs the callback as its cancel listener first;
		// hideDialog relies on this field to dismiss it.
		callback.locationDialog = locationDialog;
		new AMapLocationTask(context.getApplicationContext(),callback,5000L);
	}

	/**
	 * One instance per loadLocation call; its intent is built once and reused by whichever path
	 * reaches goToNext.
	 */
	static class MyCallback implements AMapLocationTask.LocationCallback,DialogInterface.OnCancelListener{

		private int requestCode;
		public ProgressDialog locationDialog;
		private Context context;
		private boolean isCancel;
		private CommonDialog gpsDialog;
		private Intent intent;

		public MyCallback(Context context,int requestCode,Intent intent) {
			this.context = context;
			this.requestCode = requestCode;
			if(intent!=null){
				this.intent = intent;
			}else{
				// With no caller intent, the target is resolved by INTENT_STRING_ACTION alone.
				this.intent = new Intent(INTENT_STRING_ACTION);
			}

		}

		@Override
		public void onGetLocation(GpsShortInfo gpsShortInfo) {
			if(isCancel)return ;
			hideDialog();
			goToNext(gpsShortInfo);
		}
		@Override
		public void onFailure() {
			if(isCancel)return ;
			hideDialog();

			// If GPS is off, the user is asked first; if it is on, the screen opens at once with a
			// null fix.
			if(!SystemTool.isOpenGps(context))
				showGpsDialog(context, requestCode);
			else
				goToNext(null);
		}
		final void goToNext(GpsShortInfo gpsShortInfo){
			// Any requestCode other than -1 casts context to Activity, so callers passing a code
			// must pass an Activity or a ClassCastException follows.
			if(requestCode!=-1){
				this.intent.putExtra("gps", gpsShortInfo);
				((Activity)context).startActivityForResult(this.intent, requestCode);
			}else{
				this.intent.putExtra("gps", gpsShortInfo);
				context.startActivity(this.intent);
			}
		}
		@Override
		public void onCancel(DialogInterface dialog) {
			// Set before goToNext so a fix or failure arriving after the cancel is ignored.
			isCancel = true;
			goToNext(null);
		}

		private void showGpsDialog(final Context context,final int requestCode){
			gpsDialog = new CommonDialog(context);
			gpsDialog.setContentText("现在无法定位，打开GPS可提升定位精准度，是否立即开启？");
			gpsDialog.setOkBtnTextAndListener("开启定位", new CommonDialog.OnOkClickListener() {
				@Override
				public void onClick() {
					// Either button opens the feedback screen with no fix; this one also opens the
					// GPS settings.
					goToNext(null);
					SystemTool.goToGpsSetting(context);
				}
			});
			gpsDialog.setCancelBtnTextAndListener("取消", new CommonDialog.OnCancelClickListener() {
				@Override
				public void onClick() {
					goToNext(null);
				}
			});
			gpsDialog.show();
		}

		private void hideDialog(){
			if (locationDialog != null) {
				locationDialog.dismiss(); // 弹出GPS提示页面前， 这个dialog需要隐藏
			}
		}
	}

}

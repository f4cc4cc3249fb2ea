/*
 * Builds and at once shows a centred dialog from the iknowdialog layout, with a title, a message
 * and one button that dismisses it. The static factory returns the dialog, and the instance method
 * also runs an optional callback after dismissing. Both store the latest dialog and its title,
 * message and button views in static fields. setMessage and setTiele then change only the most
 * recently built dialog, and they need one of the create methods to have run first, since those
 * fields start as null.
 */
package com.tormevik.android.bumblebee.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.resources.R;

/**
 * 运用Dialog对话框样式，把对话框和当前的activity分离开。
 */

public class IknowDialog {
	
	/**
	 * Shared by every caller: each create call overwrites these, so they always refer to the last
	 * dialog built.
	 */
	static Dialog iknowdialog;
	static TextView tvTitle,tvMsg;
	static Button btn;
	Context mContent;
	
		
	
	public static Dialog CreateIknowDialog(Context context, String title, String msg) {
		
		final LayoutInflater inflater = LayoutInflater.from(context);

		View imgEntryView = inflater.inflate(R.layout.iknowdialog, null); // 加载自定义的布局文件
		
		RelativeLayout layout = (RelativeLayout) imgEntryView.findViewById(R.id.dialog_view);
				
		tvTitle = (TextView) imgEntryView.findViewById(R.id.dialog_title_tv);
		tvMsg = (TextView) imgEntryView.findViewById(R.id.dialog_msg_tv);
		btn = (Button)imgEntryView.findViewById(R.id.cancel_btn);
		
		tvMsg.setText(msg);
		tvTitle.setText(title);
						
		iknowdialog = new Dialog(context,R.style.IknowDialogstyle);
		iknowdialog.getWindow().setGravity(Gravity.CENTER);
		// The dialog is shown before its content view is set; it can be closed with the back key
		// but not by touching outside it.
		iknowdialog.show();
		iknowdialog.setCancelable(true);
		iknowdialog.setCanceledOnTouchOutside(false);
		iknowdialog.getWindow().setContentView(layout,new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		btn.setOnClickListener(new View.OnClickListener() {
					
					// Captures the dialog built by this call, so a later create that replaces the
					// static field does not make this button dismiss the newer dialog.
					final Dialog dialog = iknowdialog;

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		return iknowdialog;
	}
	/**
	 * Same build as the static factory, but it returns nothing, so the dialog can only be reached
	 * through the static field.
	 */
	public void CreateIknowDialog(Context context, String title,String msg, final OnClickCallBack onclickleistener) {
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		
		View imgEntryView = inflater.inflate(R.layout.iknowdialog, null); // 加载自定义的布局文件
		
		RelativeLayout layout = (RelativeLayout) imgEntryView.findViewById(R.id.dialog_view);
		
		tvTitle = (TextView) imgEntryView.findViewById(R.id.dialog_title_tv);
		tvMsg = (TextView) imgEntryView.findViewById(R.id.dialog_msg_tv);
		btn = (Button)imgEntryView.findViewById(R.id.cancel_btn);
		tvMsg.setText(msg);
		tvTitle.setText(title);
		
		iknowdialog = new Dialog(context,R.style.IknowDialogstyle);
		iknowdialog.getWindow().setGravity(Gravity.CENTER);
		iknowdialog.show();
		iknowdialog.setCancelable(true);
		iknowdialog.setCanceledOnTouchOutside(false);
		iknowdialog.getWindow().setContentView(layout,new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		btn.setOnClickListener(new View.OnClickListener() {
			
			final Dialog dialog = iknowdialog;

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The callback may be null; it runs only after the dialog has been dismissed.
				if(onclickleistener != null){
					onclickleistener.onExecMethed();
				}
			}
		});
	}
	/**
	 * 设置内容
	 * @param str
	 */
	public static void setMessage(String str){
		// Works on the views of the last dialog built; before any create call the field is null
		// and this throws NullPointerException.
		tvMsg.setText(str);
	}
	
	public static void setTiele(String str){
		tvTitle.setText(str);
	}
	
	public interface OnClickCallBack{
		public void onExecMethed();
	}
}

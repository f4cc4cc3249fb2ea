/*
 * Builds and shows a centered single-button message dialog from a layout, either through a static
 * factory that returns the dialog or through an instance method that also runs a callback after
 * the button dismisses it. Both paths store the dialog and its views in static fields. As a
 * result, setMessage and setTiele change the most recently created dialog and must not be called
 * before one exists.
 */
package apl.compact.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.R;

public class IknowDialog {
	static Button btn;
	Context mContent;
	static Dialog iknowdialog;
	static TextView tvMsg,tvTitle;

	public interface OnClickCallBack {
	    void onExecMethed();
	}

	public static void setMessage(String msg) {
	  tvMsg.setText(msg);
	}

	public static void setTiele(String msg) {
      tvTitle.setText(msg);
	}

	public static Dialog CreateIknowDialog(Context context, String title, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.iknowdialog, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
		tvTitle = (TextView) view.findViewById(R.id.dialog_title_tv);
		tvMsg = (TextView) view.findViewById(R.id.dialog_msg_tv);
		btn = (Button) view.findViewById(R.id.cancel_btn);
		tvMsg.setText(msg);
		tvTitle.setText(title);
		iknowdialog = new Dialog(context, R.style.IknowDialogstyle);
		iknowdialog.getWindow().setGravity(Gravity.CENTER);
		iknowdialog.show();
		iknowdialog.setCancelable(true);
		iknowdialog.setCanceledOnTouchOutside(false);
		iknowdialog.getWindow().setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		btn.setOnClickListener(new View.OnClickListener() {

			// The listener keeps the dialog it was created with, so a later dialog replacing the
			// static field does not change which one this button closes.
			final Dialog dialog = iknowdialog;

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return iknowdialog;
	}

	/**
	 * Works like the static factory but returns nothing, and runs the callback after dismissing.
	 */
	public void CreateIknowDialog(Context context, String title, String msg, final OnClickCallBack onClickCallBack) {
		View view = LayoutInflater.from(context).inflate(R.layout.iknowdialog, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
		tvTitle = (TextView) view.findViewById(R.id.dialog_title_tv);
		tvMsg = (TextView) view.findViewById(R.id.dialog_msg_tv);
		btn = (Button) view.findViewById(R.id.cancel_btn);
		tvMsg.setText(msg);
		tvTitle.setText(title);
		iknowdialog = new Dialog(context, R.style.IknowDialogstyle);
		iknowdialog.getWindow().setGravity(Gravity.CENTER);
		iknowdialog.show();
		iknowdialog.setCancelable(true);
		iknowdialog.setCanceledOnTouchOutside(false);
		iknowdialog.getWindow().setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		btn.setOnClickListener(new View.OnClickListener() {

			final Dialog dialog = iknowdialog;

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The callback is optional; with null, the button only dismisses the dialog.
				if (onClickCallBack != null) {
					onClickCallBack.onExecMethed();
				}
			}
		});

	}

}

/*
 * A progress dialog built in code with a spinner and a loading text. Constructing it shows it.
 */
package com.tormevik.android.bumblebee.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 图片加载中的等待框（创建即显示）
 */
public class ImageLoadingDialog extends Dialog {

	public ImageLoadingDialog(Context context) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER_VERTICAL);
		// Converts 16 dp to pixels, for example 48 px on a density-3 screen.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		content.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("图片加载中...");
		text.setPadding(pad, 0, 0, 0);
		content.addView(text);
		setContentView(content);
		// Touches outside do not dismiss it, but the back key still does unless
		// setCancelable(false) is called.
		setCanceledOnTouchOutside(false);
		show();
	}
}

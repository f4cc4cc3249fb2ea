/*
 * Activity shown as a confirmation dialog and configured through intent extras. OK sets RESULT_OK
 * and finishes, while cancel just finishes, which leaves the default result RESULT_CANCELED for
 * the caller.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.ladcompanymessage.R;

/**
 * 确认对话框：extra "msg" 提示内容，"cancel" 显示取消按钮，"titleIsCancel" 不显示标题；确定返回 RESULT_OK
 */
public class AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
		if (getIntent().getBooleanExtra("titleIsCancel", false)) {
			findViewById(R.id.title).setVisibility(View.GONE);
		}
		View cancel = findViewById(R.id.btn_cancel);
		// The cancel button is only ever made visible here, so when the extra is false its layout
		// default decides whether it shows.
		if (getIntent().getBooleanExtra("cancel", false)) {
			cancel.setVisibility(View.VISIBLE);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setResult must come before finish, or the caller's onActivityResult would not
				// see RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}

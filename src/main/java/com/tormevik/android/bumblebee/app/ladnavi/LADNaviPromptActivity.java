/*
 * Shows the navigation usage notice. Agreeing records the consent in NaviPreferences and finishes
 * with RESULT_OK, while cancelling or going back finishes without setting a result.
 */
package com.tormevik.android.bumblebee.app.ladnavi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.prefs.NaviPreferences;

/**
 * 导航使用提示界面
 */
public class LADNaviPromptActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_navi_prompt);
		
		((TextView)findViewById(R.id.tevtitle)).setText("导航使用提示");
		
		findViewById(R.id.btnBarBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LADNaviPromptActivity.this.finish();
			}
		});
	}
	
	public void onAgreeClick(View view){
		// The stored consent is written before the result is set, so a caller that receives
		// RESULT_OK can rely on it being saved.
		NaviPreferences.setNaviPromptAgreed(this, true);
		this.setResult(Activity.RESULT_OK);
		this.finish();
	}
	
	public void onCancelClick(View view){
		this.finish();
	}

}

/*
 * Screen offering several ways to add a partner: search, showing the user's own QR code, scanning
 * a QR code, or adding a person directly. onCreate inflates the layout, looks up the views and
 * registers this activity as their single click listener. The title is then filled in, and onClick
 * routes each tapped view to the matching launcher or helper call.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ladset.launcher.MyQrCodeLauncher;
import com.tormevik.android.common.resource.ui.BaseUI;

/**
 * 添加合作伙伴页面
 */
public class LADAddEntPartnersActivity extends CommonActivity implements View.OnClickListener{

	private Button backButton;
	private TextView titleView, searchView;
	private LinearLayout myQrCodeLayout, qrScanLayout, addEntPersonLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_ent_partners);
		initViews();
		// Must follow initViews, because titleView is null until initViews looks it up.
		initTitle();
	}

	private void initViews(){
		backButton = (Button)findViewById(R.id.btnBarBack);
		titleView = (TextView)findViewById(R.id.tevtitle);
		searchView = (TextView)findViewById(R.id.tvSearch);
		myQrCodeLayout = (LinearLayout)findViewById(R.id.lltMyQRCode);
		qrScanLayout = (LinearLayout)findViewById(R.id.lltQRScan);
		addEntPersonLayout = (LinearLayout)findViewById(R.id.lltAddEntPerson);
		
		// The title view is not registered, so only these five views reach onClick.
		backButton.setOnClickListener(this);
		searchView.setOnClickListener(this);
		myQrCodeLayout.setOnClickListener(this);
		addEntPersonLayout.setOnClickListener(this);
		qrScanLayout.setOnClickListener(this);
	}
	
	private void initTitle(){
		titleView.setText("添加合作伙伴");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSearch:
			TaskActionHelper.goToSearch(aty);
			break;
		case R.id.lltMyQRCode:
			MyQrCodeLauncher.goToMyQRCode(aty);
			break;
		case R.id.lltQRScan:
			// The cast compiles against any type but throws ClassCastException at run time unless
			// this activity is a BaseUI.
			TaskActionHelper.goToQRScan((BaseUI) this);
			break;
		case R.id.lltAddEntPerson:
			TaskActionHelper.goToAddEntPerson(aty);
			break;
		case R.id.btnBarBack:
			finish();
			break;
		}
	}

}

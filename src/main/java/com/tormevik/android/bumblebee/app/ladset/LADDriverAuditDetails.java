/*
 * Shows the driver's certification details, read-only. onCreate finds the views, sets the title
 * and starts a GET to the DriverAuditInfo endpoint. The callback shows a progress dialog in
 * onStart and hides it in onFinish. The response data is parsed with Gson as a list of
 * AuditDriverInfo records, and each record whose audit type equals AuditType.SocialLic is rendered
 * by initAuditData. If several records match, each overwrites the views in turn, so the last one
 * in the list is what stays on screen.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladset.info.AuditDriverInfo;
import com.tormevik.android.bumblebee.app.ladset.info.AuditType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 司机认证详情
 * 
 */
public class LADDriverAuditDetails extends CommonActivity{

	private TextView tevtitle;
	
	private TextView tvDriverName;
	private TextView tvSocialLic;
	private TextView tvDrivingLic;
	private TextView tvDrivingLicType;
	private TextView tvDrivingLicYear;
	private TextView tvDriverAuditTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_succe_details);
		findViews();
		initViews();
		bindListener();
	}
	
	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		
		tvDriverName = (TextView) findViewById(R.id.tvDriverName);
		tvSocialLic = (TextView) findViewById(R.id.tvSocialLic);
		tvDrivingLic = (TextView) findViewById(R.id.tvDrivingLic);
		tvDrivingLicType = (TextView) findViewById(R.id.tvDrivingLicType);
		tvDrivingLicYear = (TextView) findViewById(R.id.tvDrivingLicYear);
		tvDriverAuditTime = (TextView) findViewById(R.id.tvDriverAuditTime);
	}
	
	private void initViews() {
		tevtitle.setText("司机认证");
		getAutitData();
	}

	private void bindListener() {
		
	}
	
	/**
	 * Copies one record into the text views. The audit time is parsed with the "yyyy-MM-dd
	 * HH:mm:ss" pattern and shown again as year, month and day only, using Chinese unit
	 * characters; the time of day is dropped.
	 */
	private void initAuditData(AuditDriverInfo driverInfo){
		tvDriverName.setText(driverInfo.getMyName());
		tvSocialLic.setText(driverInfo.getSocialLic());
		tvDrivingLic.setText(driverInfo.getDrivingLic());
		tvDrivingLicType.setText(driverInfo.getDrivingLicType());

		// On a ParseException the stack trace is printed and data keeps its null start value.
		Date data = null;
		try {
			data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(driverInfo.getDriverAuditTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String auditTime = new SimpleDateFormat("yyyy年MM月dd日").format(data);
		tvDriverAuditTime.setText(auditTime);
		
		// A licence age below 1 (zero or negative) shows the "less than a year" text. Otherwise
		// the number gets a year suffix, so 3 shows as "3年".
		if(driverInfo.getDrivingLicYear()<1){
			tvDrivingLicYear.setText("不满一年");
		}else{
			tvDrivingLicYear.setText(driverInfo.getDrivingLicYear()+"年");
		}
	}
	
	public void btnBarBack_Click(View v) {
		finish();
	}
	
	/**
	 * 获取司机认证信息
	 */
	private void getAutitData(){
		// Relative path; HttpUtilCommon is given only this path and the activity.
		String urlString = "autobots/Driver/User/api/PerCenter/DriverAuditInfo";
		HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
		httpUtil.get(urlString, new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "获取信息中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// Parsing is skipped only when the payload is a JSON null; the views then keep
				// their layout text.
				if(!data.isJsonNull()){
					Gson gson = new GsonBuilder().create();
					// A TypeToken carries the generic List type, which a plain Class argument
					// could not express to Gson.
					List<AuditDriverInfo> resultInfo = gson.fromJson(data,
							new TypeToken<List<AuditDriverInfo>>() {}.getType());
					for(AuditDriverInfo auditDriverInfo:resultInfo){
						// Only records of the SocialLic audit type are displayed; other types in
						// the same list are ignored.
						if(auditDriverInfo.getAuditType() == AuditType.SocialLic.getValue()){
							initAuditData(auditDriverInfo);
						}
					}
				}
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// On failure the server's message is shown and the fields stay as laid out.
				showMessage(retMsgInfo.getMessage());
			}

		});
	}
	
}

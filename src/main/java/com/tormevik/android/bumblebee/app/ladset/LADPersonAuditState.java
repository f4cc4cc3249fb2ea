/*
 * Shows the signed-in driver's verification details, fetched once from the server when the screen
 * is created. onCreate looks up the views first, then initViews sets the title and starts a POST
 * request. Its success callback decodes the reply into auditVo and passes it to setupView, which
 * fills in the name, ID text and status and builds a one-line car summary. setupView also reveals
 * a re-apply button when the status is Refuse or Wait, and onReaudit_Click opens the driver
 * application screen.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;
import apl.compact.util.JsonUtils;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.CheckStatus;
import com.tormevik.android.bumblebee.app.ladset.info.AuditVo;

public class LADPersonAuditState extends CommonActivity {
	
	private LinearLayout carDetailsLayout;
	private Button btnReaudit;
	private TextView tvCarDetails;
	private TextView tevDriverName,tevDriverIDCard,tevAuditState;
	/**
	 * Null until the POST succeeds; after that it holds the last decoded reply.
	 */
	private AuditVo auditVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladauditingperson);
		// Must run before initViews, because initViews starts the request whose callback writes
		// into these views.
		findViews();
		initViews();
		bindListener();
	}
	

	private void findViews() {
		carDetailsLayout = (LinearLayout) findViewById(R.id.carDetailsLayout);
		tvCarDetails = (TextView) findViewById(R.id.tvCarDetails);
		tevDriverName=(TextView) findViewById(R.id.tevDriverName);
		tevDriverIDCard=(TextView) findViewById(R.id.tevDriverIDCard);
		tevAuditState=(TextView) findViewById(R.id.tevAuditState);
		btnReaudit=(Button) findViewById(R.id.btnReaudit);
	}

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tevtitle);
		tvTitle.setText("用户认证");
		this.netTaskGetDriverAuditInfo();
	}
	
	private void bindListener(){
    }
	
	private void netTaskGetDriverAuditInfo(){
		String urlString = "autobots/Driver/User/api/PerCenter/GetAuditInfo.htm";
		new HttpUtilCommon(this).post(urlString, new SimpleCallback(this) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// The decoded object may be null; setupView then leaves every view untouched.
				auditVo = JsonUtils.toObject(retMsgInfo.getData(), AuditVo.class);
				setupView(auditVo);
			}
		});
		
	}
	
	private void setupView(AuditVo auditVo){
		if(auditVo!=null){
			if(auditVo.getCar()!=null){
				CarShortInfoVo carShortInfoVo =auditVo.getCar();
				 // For example, plate "A1", length 9.6, coach type "T" and load 20 give "A1
				 // 9.6米T/20吨".
				 String carDetails=carShortInfoVo.getPlateNumber()+"   "+carShortInfoVo.getCarLength()
								+"米"+carShortInfoVo.getCarCoachType()+"/"+carShortInfoVo.getRatedLoad()+"吨";
				tvCarDetails.setText(carDetails);
			}else {
				// With no car attached, the whole car block is removed rather than left empty.
				carDetailsLayout.setVisibility(View.GONE);
			}
			tevDriverName.setText(auditVo.getMyName());
			tevDriverIDCard.setText(auditVo.getSocialLic());
			CheckStatus cs =CheckStatus.getEnumForId(auditVo.getAuditStatus());
			// This class only ever makes the button visible, so for any other status it keeps the
			// visibility set in the layout.
			if(cs==CheckStatus.Refuse||cs==CheckStatus.Wait){
				btnReaudit.setVisibility(View.VISIBLE);
			}
			tevAuditState.setText(cs.getStrValue());
		}
	}

    /**
     * Passes extra "INT" = 1 to the application screen, then finishes this one so that going back
     * does not return to a stale status.
     */
    public void onReaudit_Click(View v) {
		Intent intent = new Intent(LADPersonAuditState.this, LADSetApplyByDriver.class);
		intent.putExtra("INT", 1);
		startActivity(intent);
    	finish();
    }

	public void btnBarBack_Click(View view) {
		finish();
	}
}

/*
 * Screen that looks up a partner enterprise by its code. Tapping search checks that the box is not
 * empty and then sends the code to the server. A found enterprise opens its detail page, while an
 * empty result or a failure shows the no-result notice. A loading dialog is shown for the time the
 * request is outstanding.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntYunMainCodeResult;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.SimpleSearchView;
import com.loopj.android.http.RequestParams;

/**
 * 添加合作伙伴 通过云脉代码添加
 */
public class LADAddEntPartnersByNumActivity extends CommonActivity implements View.OnClickListener {

	private Button backButton,searchButton;
	private SimpleSearchView searchView;
	private TextView noResultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_ent_partners_bynum);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btnBarBack);
		searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
		searchButton = (Button)findViewById(R.id.btnSearch);
		noResultView = (TextView)findViewById(R.id.tvNone);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBarBack:
			finish();
			break;
		case R.id.btnSearch:
			// The check runs on the text as typed, so a string of spaces counts as not empty and
			// is sent.
			if(StringUtils.isNotEmpty((CharSequence) searchView.getText().toString())){
				searchByYunMaiCode(searchView.getText().toString());
				// The no-result notice from an earlier search is hidden once the search call has
				// been made.
				noResultView.setVisibility(View.GONE);
			}else{
				showMessage("数据不能为空");
			}
			break;
		}
	}

	private void searchByYunMaiCode(String yunMachCode){
		// Shown before the request is sent and dismissed in onFinish.
		getLoadDialog().show();
		
		RequestParams params = new RequestParams();
		// The server expects the code under the parameter name "yunMaiCode".
		params.put("yunMaiCode", yunMachCode);
		ApiRequest request = new ApiRequest(aty);
		request.send("autobots/Driver//Im/api/CoopEnt/SearchByYunMaiCode.htm", params, new ResponseCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				EntYunMainCodeResult result = JsonUtils.fromJson(retMsgInfo.getData(), EntYunMainCodeResult.class);
				// A parsed result without an id counts as not found, the same as a null parse
				// result.
				if(result != null && StringUtils.isNotEmpty((CharSequence) result.getId())){
					//跳转到详细信息页面
					TaskActionHelper.goToEntDetail(aty, result.getId());
				}else{
					//显示无数据的请求
					noResultView.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFinish() {
				// Dismisses the dialog shown at the start of this method, so it does not stay on
				// screen after a reply.
				getLoadDialog().dismiss();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// Shows the server's message text and also marks the search as having no result.
				showMessage(retMsgInfo.getMessage());
				noResultView.setVisibility(View.VISIBLE);
			}
		});
		
	}
	
}

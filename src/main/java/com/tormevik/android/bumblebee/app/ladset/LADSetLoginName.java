/*
 * Lets the user set an account login name. The save button rejects empty input, and ResetAccount
 * then posts the text to the server while a progress dialog is shown. On success the name is put
 * on the launching intent and returned with RESULT_OK before the screen closes. On failure the
 * server message is shown and the screen stays open.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.R;
import com.loopj.android.http.RequestParams;

public class LADSetLoginName extends CommonActivity {
	 private EditText edtName;

	private TextView tevtitle;//标题

    private Button btnSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_setname);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * 查找子视图
     */
    private void findViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
        edtName = (EditText)findViewById(R.id.edtName);
        btnSave = (Button)findViewById(R.id.btnSave);
    }

    /**
     * 初始化数据
     */
    private void initViews() {
        tevtitle.setText("设置账号");
    }


    /**
     * 绑定事件
     */
    private void bindListener() {

        //保存设置
        btnSave.setOnClickListener(new View.OnClickListener() {
			// This loginName belongs to the listener and only holds the text for the empty check.
			// ResetAccount reads the field again into the activity's own loginName.
			String loginName = "";
            @Override
            public void onClick(View v) {
            	loginName = edtName.getText().toString();
            	
            	if (StringUtils.isEmpty(loginName)) {
            		showMessage("账号不能为空");
            	}
            	else {
            		ResetAccount();
            	}
            }
        });
    }
    /**
     * 导航条的点击事件
     *
     * @param view
     */
    public void btnBarBack_Click(View view) {
        finish();
    }
    
    /**
     * Set by ResetAccount and read back in onSuccess as the result extra.
     */
    String loginName;
    /**
     * 重设账号
     */
    private void ResetAccount(){
    	loginName = edtName.getText().toString();
		
		UCProgressDialog.showProgressDialog(this, "", "设置账号中...");

        String url = "autobots/Driver/User/api/AccountAdmin/SetUsername";

        RequestParams params = new RequestParams();

        params.put(null, loginName);

        HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
        httpUtil.post(url, params, new HttpCallback() {

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
            	// The launching intent is reused as the result data, so the caller gets its own
            	// extras back plus loginName.
            	Intent intent = getIntent();
            	intent.putExtra("loginName", LADSetLoginName.this.loginName);
            	setResult(RESULT_OK, intent);
                
            	finish();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                // Hiding the dialog here covers both success and failure.
                UCProgressDialog.hideDialog();
            }
        });
	}
}

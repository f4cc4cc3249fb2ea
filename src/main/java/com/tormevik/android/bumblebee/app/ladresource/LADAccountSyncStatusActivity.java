/*
 * Shows the account sync status text from KeepAliveUtil, with each semicolon-separated entry on
 * its own line.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.keepalive.util.KeepAliveUtil;

/**
 * 账号同步-Status数据页面
 *
 */
public class LADAccountSyncStatusActivity extends CommonActivity {

    private TextView titleView;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_sync_status);
        initViews();
        initData();
        initListener();
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.tevtitle);
        statusView = (TextView) findViewById(R.id.tvStatus);
    }

    private void initData(){
        titleView.setText("账号同步Status");
        String accountSyncStatus = KeepAliveUtil.getAccountSyncStatus(this);
        // replaceAll takes a regex, but ";" matches itself literally, so "a;b;c" becomes three
        // lines: a, b and c.
        statusView.setText(accountSyncStatus.replaceAll(";","\n"));
    }

    private void initListener(){

    }

    /**
     * Closes this screen and returns to the previous one.
     */
    public void btnBarBack_Click(View view){
        finish();
    }
}

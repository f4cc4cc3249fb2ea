/*
 * Shows the keep-alive job status text from KeepAliveUtil, with each semicolon-separated entry on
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
 * 保活JobStatus数据页面
 *
 */
public class LADKeepAliveJobStatusActivity extends CommonActivity {

    private TextView titleView;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_alive_job_status);
        initViews();
        initData();
        initListener();
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.tevtitle);
        statusView = (TextView) findViewById(R.id.tvStatus);
    }

    private void initData(){
        titleView.setText("保活JobStatus");
        String keepAliveJobStatus = KeepAliveUtil.getKeepAliveJobStatus(this);
        // The ";" regex matches itself literally, so a status "x;y" appears as x and y on separate
        // lines.
        statusView.setText(keepAliveJobStatus.replaceAll(";","\n"));
    }

    /**
     * Called from onCreate, but binds nothing.
     */
    private void initListener(){

    }

    /**
     * Closes this screen and returns to the previous one.
     */
    public void btnBarBack_Click(View view){
        finish();
    }
}

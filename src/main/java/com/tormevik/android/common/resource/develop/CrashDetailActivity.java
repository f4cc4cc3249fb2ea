/*
 * Shows one crash report as plain text: the caller puts the report body in the "crash" string
 * extra, and this screen copies it into the single TextView of its layout.
 */
package com.tormevik.android.common.resource.develop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;

public class CrashDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_detail);
        TextView tv = (TextView) findViewById(R.id.tv);
        Intent intent = this.getIntent();
        String crash = intent.getStringExtra("crash");
        tv.setText(crash);
    }
}

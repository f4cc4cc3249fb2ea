/*
 * Shows an advanced settings screen whose buttons open system settings through
 * FloatWindowPermission and FloatPermissionChecker.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.util.FloatPermissionChecker;
import com.tormevik.android.bumblebee.app.util.FloatWindowPermission;

public class LAOpenSystemPermissionActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_system_set);

        initTitle();
    }

    private void initTitle(){
        ((TextView)findViewById(R.id.tevtitle)).setText("高级设置");
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * Each handler only passes this activity to a helper; the back handler just finishes.
     */
    public void ONCLICK_FLOAT_WIDOWN_SET(View view) {
        FloatWindowPermission.openPermissionSettings(this);
    }

    public void ONCLICK_USE_SET(View view) {
        FloatPermissionChecker.openUseSettings(this);
    }
}

/*
 * Lets the user toggle three route preferences and, on leaving, turns them into one numeric
 * navigation mode that is both returned to the caller and stored. onCreate loads the stored flags
 * into the switches. Both the title-bar back button and the hardware back key run collectResult
 * before finish, so the result is set while the activity is still open. collectResult reads the
 * switches, computes the mode, attaches it under "MODE" with RESULT_OK, and saves the flags plus
 * the mode through MapNavigationPrefs.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.MapNavigationPrefenceInfo;
import com.tormevik.android.bumblebee.app.util.MapNavigationPrefs;
import com.tormevik.android.bumblebee.app.widget.SwitchButton;
import com.orhanobut.logger.Logger;

/**
 * 地图偏好设置界面
 */
public class LADTaskMapPreferenceSActivitye extends CommonActivity {
    private Button backButton;
    private TextView titleView;

    /**
     * Result intent, created in onCreate and reused for the "MODE" extra each time collectResult
     * runs.
     */
    private Intent intent;
    private int navigationMode;
    private boolean avoidCongestion, eludeHistory,
            eludePlan;
    private SwitchButton avoidCongestionSwitch,
            eludeHistorySwitch, eludePlanSwitch;
    private MapNavigationPrefenceInfo preferenceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ladtask_map_preference_smain_activitye);
        intent = new Intent();
        initViews();
        loadPreferences();
        bindListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        backButton = (Button) findViewById(R.id.btnBarBack);

        avoidCongestionSwitch = (SwitchButton) findViewById(R.id.avoidCongestion);
        eludeHistorySwitch = (SwitchButton) findViewById(R.id.eludeHiS);
        eludePlanSwitch = (SwitchButton) findViewById(R.id.eludePlan);
    }

    private void loadPreferences() {
        titleView.setText("偏好设置");
        MapNavigationPrefenceInfo info = MapNavigationPrefs.load(this);
        // With no stored preferences all three flags stay false, so every switch starts unchecked.
        if (info != null) {
            avoidCongestion = info.isAvoid();
            eludeHistory = info.isEludeHis();
            eludePlan = info.isEludePlan();
        }
        Logger.d(avoidCongestion + "", new Object[0]);
        Logger.d(eludeHistory + "", new Object[0]);
        Logger.d(eludePlan + "", new Object[0]);

        avoidCongestionSwitch.setChecked(avoidCongestion);
        eludeHistorySwitch.setChecked(eludeHistory);
        eludePlanSwitch.setChecked(eludePlan);
    }

    private void bindListeners() {

        // 返回键监听
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                collectResult();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles only the first press of a held key, so collectResult and
        // finish run once; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            collectResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void collectResult() {
        avoidCongestion = avoidCongestionSwitch.isChecked();
        eludeHistory = eludeHistorySwitch.isChecked();
        eludePlan = eludePlanSwitch.isChecked();
        navigationMode = computeMode();
        intent.putExtra("MODE", navigationMode);
        setResult(Activity.RESULT_OK, intent);
        persistPreferences();
    }

    private int computeMode() {
        // Maps the three flags to a mode, and any combination no branch matches keeps this default
        // of 1. Traced: congestion alone gives 4, history alone 6, congestion with history 7, all
        // three 9, none 0; congestion with plan and history with plan both give 8; plan alone
        // matches no branch and returns 1.
        int mode = 1;
        if (avoidCongestion && !eludeHistory && !eludePlan)
            mode = 4;
        else if (!avoidCongestion && eludeHistory && !eludePlan)
            mode = 6;
        else if (avoidCongestion && eludeHistory && !eludePlan)
            mode = 7;
        else if (avoidCongestion && !eludeHistory && eludePlan)
            mode = 8;
        else if (avoidCongestion && eludeHistory && eludePlan)
            mode = 9;
        else if (!avoidCongestion && eludeHistory && eludePlan)
            mode = 8;
        else if (!avoidCongestion && !eludeHistory && !eludePlan)
            mode = 0;// 原始状态
        return mode;
    }

    private void persistPreferences() {
        // Stores the mode computed just before in collectResult, so this must run after
        // computeMode.
        preferenceInfo = new MapNavigationPrefenceInfo(avoidCongestion, eludeHistory, eludePlan, navigationMode);
        Logger.d(avoidCongestion + "", new Object[0]);
        Logger.d(eludeHistory + "", new Object[0]);
        Logger.d(eludePlan + "", new Object[0]);
        Logger.d(navigationMode + "", new Object[0]);
        MapNavigationPrefs.save(this, preferenceInfo);
    }

}

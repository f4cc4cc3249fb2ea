/*
 * Requests the permissions passed in its intent as soon as it is created. It finishes with
 * RESULT_OK once the system answers, whatever the answers were, so the caller has to check the
 * grants itself, as PermissionManager.allGranted does.
 */
package com.example.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Invisible screen that shows the system permission dialog and returns when the user has answered.
 */
public class PermissionActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";

    static Intent intent(Context context, String[] permissions) {
        return new Intent(context, PermissionActivity.class).putExtra(EXTRA_PERMISSIONS, permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestPermissions here is the Activity method from API 23. Request code 0 is never
        // compared in the result callback.
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        setResult(RESULT_OK);
        finish();
    }
}

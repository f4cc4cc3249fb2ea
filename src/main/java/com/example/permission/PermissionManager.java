/*
 * Entry point for runtime permission requests from an Activity or a support Fragment. If every
 * permission is already granted, the callback hears it at once with the full list. Otherwise
 * PermissionActivity is started for a result under the caller's request code, and no callback is
 * made here. The String[]... overloads flatten the groups into one array first.
 */
package com.example.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: granted ones are reported at once; otherwise PermissionActivity
 * asks the user and the screen's onActivityResult hands the result to its PermissionHandler.
 */
public class PermissionManager {

    /**
     * PermissionHandler.onPermissionResult compares the request code it is given against this
     * value.
     */
    static final int REQUEST_CODE = 1764;

    public static void request(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        // An empty permission list counts as all granted, because allGranted's loop never runs.
        if (allGranted(activity, Arrays.asList(permissions))) {
            grant(callback, permissions);
        } else {
            // The callback is not stored here; this branch only launches the request screen.
            activity.startActivityForResult(PermissionActivity.intent(activity, permissions), requestCode);
        }
    }

    public static void request(Activity activity, int requestCode, PermissionCallback callback, String[]... groups) {
        request(activity, requestCode, callback, flatten(groups));
    }

    public static void request(Fragment fragment, int requestCode, PermissionCallback callback, String... permissions) {
        if (allGranted(fragment.getContext(), Arrays.asList(permissions))) {
            grant(callback, permissions);
        } else {
            fragment.startActivityForResult(PermissionActivity.intent(fragment.getContext(), permissions), requestCode);
        }
    }

    public static void request(Fragment fragment, int requestCode, PermissionCallback callback, String[]... groups) {
        request(fragment, requestCode, callback, flatten(groups));
    }

    private static void grant(PermissionCallback callback, String[] permissions) {
        // A null callback is allowed and is simply skipped.
        if (callback != null) {
            callback.onPermissionGranted(Arrays.asList(permissions));
        }
    }

    static boolean allGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (!PermissionHandler.isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the groups in order and keeps duplicates. For example, {A,B} and {B} give {A,B,B}.
     */
    static String[] flatten(String[]... groups) {
        List<String> all = new ArrayList<String>();
        for (String[] group : groups) {
            all.addAll(Arrays.asList(group));
        }
        return all.toArray(new String[0]);
    }
}

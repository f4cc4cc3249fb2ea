package com.example.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One permission request: when its screen gets the request's result, it checks the permissions
 * again and tells the callback if all are granted now.
 */
public class PermissionHandler {

    private final PermissionCallback callback;
    private final List<String> permissions = new ArrayList<String>();

    public PermissionHandler(PermissionCallback callback, String... permissions) {
        this.callback = callback;
        this.permissions.addAll(Arrays.asList(permissions));
    }

    public PermissionHandler(PermissionCallback callback, String[]... groups) {
        this(callback, PermissionManager.flatten(groups));
    }

    public void onPermissionResult(Context context, int requestCode) {
        if (requestCode == PermissionManager.REQUEST_CODE && callback != null
                && PermissionManager.allGranted(context, permissions)) {
            callback.onPermissionGranted(permissions);
        }
    }

    static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}

package com.example.permission;

import java.util.List;

/**
 * Told when all permissions of a request are granted.
 */
public interface PermissionCallback {
    void onPermissionGranted(List<String> allPermissions);
}

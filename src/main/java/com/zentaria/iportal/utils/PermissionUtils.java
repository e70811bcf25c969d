package com.zentaria.iportal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions by request code: each code names one permission (4 camera, 7 read
 * storage, ...). When the permission is already held the callback runs at once; otherwise the
 * system dialog is shown and the activity's onRequestPermissionsResult gets the answer.
 */
public class PermissionUtils {

    public static final int CODE_RECORD_AUDIO = 0;
    public static final int CODE_GET_ACCOUNTS = 1;
    public static final int CODE_READ_PHONE_STATE = 2;
    public static final int CODE_CALL_PHONE = 3;
    public static final int CODE_CAMERA = 4;
    public static final int CODE_ACCESS_FINE_LOCATION = 5;
    public static final int CODE_ACCESS_COARSE_LOCATION = 6;
    public static final int CODE_READ_EXTERNAL_STORAGE = 7;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 8;

    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Called with the request code once the permission is held. Callers override the one of
     * these names they use.
     */
    public abstract static class PermissionCallback {
        public void onPermissionGranted(int requestCode) {
        }

        public void onGranted(int requestCode) {
        }

        public void onPermissionResult(int requestCode) {
        }

        void granted(int requestCode) {
            onPermissionGranted(requestCode);
            onGranted(requestCode);
            onPermissionResult(requestCode);
        }
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionCallback callback) {
        if (activity == null || requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        String permission = PERMISSIONS[requestCode];
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.granted(requestCode);
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, PermissionCallback callback) {
        requestPermission(activity, requestCode, callback);
    }
}

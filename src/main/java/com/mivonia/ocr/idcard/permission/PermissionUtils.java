package com.mivonia.ocr.idcard.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * Returns the given permissions that the Activity has not been granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(final Activity activity, final String... permission) {
        // Keeps the argument order; with no arguments the result is an empty list.
        // checkSelfPermission needs API 23, so pair this with isMarshmallowOrLater.
        List<String> denyPermissions = new ArrayList<>();
        for (final String value : permission) {
            if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    /**
     * Returns true if the list is null or empty.
     */
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Checks whether the app is on M or not.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Checks whether activity should show UI before request or not.
     *
     * @param source an Activity or a framework Fragment
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRationale(Object source, String permission) {
        // Only the framework Fragment is recognised; any other type, including null, yields false
        // instead of throwing.
        if (source instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) source, permission);
        } else if (source instanceof Fragment) {
            return ((Fragment) source).shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }

    /**
     * Public method to convert an object to its Activity form
     *
     * @param source -> The object to convert to Activity
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Activity asActivity(Object source) {
        if (source instanceof Activity) {
            return (Activity) source;
        } else if (source instanceof Fragment) {
            // May return null when the fragment is not attached to an activity.
            return ((Fragment) source).getActivity();
        } else {
            return null;
        }
    }

}

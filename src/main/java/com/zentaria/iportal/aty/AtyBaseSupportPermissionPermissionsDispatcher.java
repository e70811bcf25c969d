/*
 * getRecordAudioWithPermissionCheck either runs getRecordAudio at once, when RECORD_AUDIO is
 * already held, or asks the system for it. The answer comes back through
 * onRequestPermissionsResult under request code 0, which then calls one of three target callbacks:
 * granted, denied, or denied with no rationale to show.
 */
package com.zentaria.iportal.aty;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * The dispatcher that permissionsdispatcher-processor generates for the @RuntimePermissions
 * AtyBaseSupportPermission, written out because the build runs without annotation processing.
 */
final class AtyBaseSupportPermissionPermissionsDispatcher {
    /**
     * This is the code that ties the permission request to its result below.
     */
    private static final int REQUEST_GETRECORDAUDIO = 0;

    private static final String[] PERMISSION_GETRECORDAUDIO = new String[] {"android.permission.RECORD_AUDIO"};

    private AtyBaseSupportPermissionPermissionsDispatcher() {
    }

    static void getRecordAudioWithPermissionCheck(@NonNull AtyBaseSupportPermission target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETRECORDAUDIO)) {
            target.getRecordAudio();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETRECORDAUDIO, REQUEST_GETRECORDAUDIO);
        }
    }

    static void onRequestPermissionsResult(@NonNull AtyBaseSupportPermission target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETRECORDAUDIO:
                // When the permission is granted, the same action runs that would have run had it
                // already been held.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getRecordAudio();
                } else {
                    // No rationale to show after a denial is treated as "never ask again", which
                    // gets its own callback.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETRECORDAUDIO)) {
                        target.onRecordAudioNever();
                    } else {
                        target.onRecordAudioDenied();
                    }
                }
                break;
            default:
                // Results for any other request code belong to other requests and are ignored
                // here.
                break;
        }
    }
}

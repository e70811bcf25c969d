/*
 * Requests the RECORD_AUDIO runtime permission for an AtyBaseSupportPermission activity and maps
 * the outcome onto one of three callbacks on it. requestRecordAudio calls getRecordAudio at once
 * when the permission is already granted; otherwise it asks the system under REQUEST_CODE, and the
 * activity must forward its result to onRecordAudioPermissionResult.
 */
package com.zentaria.iportal.aty;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecordAudioPermission {

    private static final String[] RECORD_AUDIO_PERMISSIONS =
            new String[]{Manifest.permission.RECORD_AUDIO};

    private static final int REQUEST_CODE = 0;

    private RecordAudioPermission() {
    }

    static void requestRecordAudio(AtyBaseSupportPermission target) {
        if (PermissionUtils.hasSelfPermissions(target, RECORD_AUDIO_PERMISSIONS)) {
            target.getRecordAudio();
        } else {
            ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onRecordAudioPermissionResult(AtyBaseSupportPermission target, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getRecordAudio();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
                target.onRecordAudioNever();
            } else {
                target.onRecordAudioDenied();
            }
        }
    }
}

/*
 * Runs the permission flow for PermissionCheckActivity by hand. Each request method checks whether
 * its single permission is already held and, if so, calls the activity's granted method directly;
 * otherwise it asks the system with a fixed request code. When the system answers,
 * dispatchPermissionResult uses that code to identify the permission and chooses between the
 * granted, never-ask-again and denied handlers. Request codes and permission arrays are paired one
 * to one, so adding a permission needs a code, an array, a request method and a switch case.
 */
package com.zentaria.dallas_core.activites;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionRequests {
    /**
     * Codes 0 to 4 must stay distinct, and other requests made from the same activity must not
     * reuse them, because dispatchPermissionResult would route such results here.
     */
    private static final int REQUEST_STORAGE = 0;
    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_PHONE_STATE = 2;
    private static final int REQUEST_RECORD_AUDIO = 3;
    private static final int REQUEST_CAMERA = 4;

    /**
     * These are one-element arrays because hasSelfPermissions and requestPermissions both take
     * arrays; the same array is reused for the rationale check when a request is refused.
     */
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] PERMISSIONS_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    private static final String[] PERMISSIONS_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};

    private PermissionRequests() {}

    /**
     * If storage is already granted, checkStroagePermission runs synchronously inside this call.
     * Otherwise nothing happens until the system dialog closes and onRequestPermissionsResult
     * brings code 0 back.
     */
    static void requestStoragePermission(PermissionCheckActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
            target.checkStroagePermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }

    static void requestLocationPermission(PermissionCheckActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_LOCATION)) {
            target.getLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_LOCATION, REQUEST_LOCATION);
        }
    }

    static void requestPhoneStatePermission(PermissionCheckActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_PHONE_STATE)) {
            target.getPhoneState();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_PHONE_STATE, REQUEST_PHONE_STATE);
        }
    }

    static void requestRecordAudioPermission(PermissionCheckActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_RECORD_AUDIO)) {
            target.getRecordAudio();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_RECORD_AUDIO, REQUEST_RECORD_AUDIO);
        }
    }

    static void requestCameraPermission(PermissionCheckActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CAMERA)) {
            target.startCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_CAMERA, REQUEST_CAMERA);
        }
    }

    /**
     * A grant counts only when verifyPermissions reports the results as granted. On a refusal,
     * shouldShowRequestPermissionRationale returning false is taken to mean never-ask-again: after
     * the user blocks further prompts the system stops offering a rationale. For example, a camera
     * refusal with the rationale still offered goes to onCameraDenied.
     */
    static void dispatchPermissionResult(PermissionCheckActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStroagePermission();
                }
                // Storage has no refusal branch, so a denial ends here without notifying anyone.
                break;
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                        PERMISSIONS_LOCATION)) {
                    target.onLocationNever();
                } else {
                    target.onLocationDenied();
                }
                break;
            case REQUEST_PHONE_STATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getPhoneState();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                        PERMISSIONS_PHONE_STATE)) {
                    target.onPhoneStateNever();
                } else {
                    target.onPhomeStateDenied();
                }
                break;
            case REQUEST_RECORD_AUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getRecordAudio();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                        PERMISSIONS_RECORD_AUDIO)) {
                    target.onRecordAudioNever();
                } else {
                    target.onRecordAudioDenied();
                }
                break;
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                        PERMISSIONS_CAMERA)) {
                    target.onCameraNever();
                } else {
                    target.onCameraDenied();
                }
                break;
            // Codes outside 0 to 4 are ignored here.
            default:
                break;
        }
    }
}

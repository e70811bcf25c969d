/*
 * Permission dispatcher for PermissionCheckFragment. Each request method first checks whether the
 * permission is already held and, if so, calls the fragment's allowed handler at once. Otherwise
 * it either shows a rationale (camera and the three storage flows only) or asks the system with a
 * fixed request code. dispatchPermissionResult maps that code and its grant results back to the
 * allowed, never-ask-again or denied handler. Rationale paths pass the fragment a
 * PermissionRequest that holds it weakly.
 */
package com.zentaria.dallas_core.fragments;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionCheckFragmentHelper {
    /**
     * The three WRITE_EXTERNAL_STORAGE flows ask for the same permission. Only their request codes
     * (5, 6 and 7) tell dispatchPermissionResult which follow-up handler to run.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 5;
    private static final String[] PICK_IMAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int CHECK_STORAGE_REQUEST_CODE = 6;
    private static final String[] CHECK_STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int SAVE_STORAGE_REQUEST_CODE = 7;
    private static final String[] SAVE_STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int LOCATION_REQUEST_CODE = 8;
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};

    private static final int PHONE_STATE_REQUEST_CODE = 9;
    private static final String[] PHONE_STATE_PERMISSIONS = {"android.permission.READ_PHONE_STATE"};

    /**
     * Kept apart from code 9 so that a grant re-enters the fragment's requestPhoneStatePermission
     * rather than calling onPhoneStateAllowed directly.
     */
    private static final int PHONE_STATE_RETRY_REQUEST_CODE = 10;
    private static final String[] PHONE_STATE_RETRY_PERMISSIONS = {"android.permission.READ_PHONE_STATE"};

    private static final int RECORD_AUDIO_REQUEST_CODE = 11;
    private static final String[] RECORD_AUDIO_PERMISSIONS = {"android.permission.RECORD_AUDIO"};

    private static final int CAMERA_REQUEST_CODE = 12;
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private PermissionCheckFragmentHelper() {
    }

    /**
     * The branch order matters. A held permission runs the handler immediately. Otherwise, when
     * Android says a rationale should be shown, the fragment's dialog gets a PickImageRequest.
     * Otherwise the system dialog is shown with code 5. shouldShowRequestPermissionRationale is
     * false both on the first ask and after never-ask-again, so both of those cases go straight to
     * the system request.
     */
    static void requestPickImagePermission(PermissionCheckFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PICK_IMAGE_PERMISSIONS)) {
            target.onStorageAllowedForPick();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PICK_IMAGE_PERMISSIONS)) {
            target.showRationaleForStorage(new PickImageRequest(target));
        } else {
            target.requestPermissions(PICK_IMAGE_PERMISSIONS, PICK_IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Same three-way order as the pick flow, but with SaveStorageRequest and code 7; a grant leads
     * to onStorageAllowedForSave.
     */
    static void requestSaveStoragePermission(PermissionCheckFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), SAVE_STORAGE_PERMISSIONS)) {
            target.onStorageAllowedForSave();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, SAVE_STORAGE_PERMISSIONS)) {
            target.showRationaleForStorage(new SaveStorageRequest(target));
        } else {
            target.requestPermissions(SAVE_STORAGE_PERMISSIONS, SAVE_STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Same three-way order with CheckStorageRequest and code 6; a held or granted permission ends
     * in onStorageAllowedForCheck.
     */
    static void requestCheckStoragePermission(PermissionCheckFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), CHECK_STORAGE_PERMISSIONS)) {
            target.onStorageAllowedForCheck();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, CHECK_STORAGE_PERMISSIONS)){
            target.showRationaleForStorage(new CheckStorageRequest(target));
        } else {
            target.requestPermissions(CHECK_STORAGE_PERMISSIONS, CHECK_STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Has only two branches: even when a rationale would apply, the system request is issued
     * directly with code 8.
     */
    static void requestLocationPermission(PermissionCheckFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
            target.onLocationAllowed();
        } else {
            target.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    /**
     * When READ_PHONE_STATE is already held, this calls the fragment's
     * requestPhoneStatePermission, which comes back to requestPhoneStatePermission here and
     * reaches onPhoneStateAllowed.
     */
    static void requestPhoneStateRetry(PermissionCheckFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PHONE_STATE_RETRY_PERMISSIONS)) {
            target.requestPhoneStatePermission();
        } else {
            target.requestPermissions(PHONE_STATE_RETRY_PERMISSIONS, PHONE_STATE_RETRY_REQUEST_CODE);
        }
    }

    /**
     * Two branches, no rationale step; the result comes back under code 9.
     */
    static void requestPhoneStatePermission(PermissionCheckFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PHONE_STATE_PERMISSIONS)) {
            target.onPhoneStateAllowed();
        } else {
            target.requestPermissions(PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
        }
    }

    /**
     * Two branches, no rationale step; the result comes back under code 11 and maps to the three
     * audio handlers.
     */
    static void requestRecordAudioPermission(PermissionCheckFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), RECORD_AUDIO_PERMISSIONS)) {
            target.onRecordAudioAllowed();
        } else {
            target.requestPermissions(RECORD_AUDIO_PERMISSIONS, RECORD_AUDIO_REQUEST_CODE);
        }
    }


    /**
     * verifyPermissions must accept the results before the allowed handler runs. On refusal, a
     * false rationale check is read as never-ask-again and a true one as a plain denial. Codes
     * this class did not issue fall to the default case and are ignored.
     */
    static void dispatchPermissionResult(PermissionCheckFragment target, int requestCode, int[] results) {
        switch (requestCode) {
            case PICK_IMAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(results)) {
                    target.onStorageAllowedForPick();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PICK_IMAGE_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            case CHECK_STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(results)) {
                    target.onStorageAllowedForCheck();
                } else  if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CHECK_STORAGE_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;

            case SAVE_STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(results)) {
                    target.onStorageAllowedForSave();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, SAVE_STORAGE_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            case LOCATION_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(results)) {
                    target.onLocationAllowed();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationDenied();
                }
                break;
            case PHONE_STATE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(results)) {
                    target.onPhoneStateAllowed();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                    target.onPhoneStateNeverAskAgain();
                } else {
                    target.onPhoneStateDenied();
                }
                break;
            case PHONE_STATE_RETRY_REQUEST_CODE:
                // A retry grant goes back through the fragment's requestPhoneStatePermission,
                // which finds the permission held and so reaches onPhoneStateAllowed.
                if (PermissionUtils.verifyPermissions(results)) {
                    target.requestPhoneStatePermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_RETRY_PERMISSIONS)) {
                    target.onPhoneStateNeverAskAgain();
                } else {
                    target.onPhoneStateDenied();
                }
                break;
            case RECORD_AUDIO_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(results)) {
                    target.onRecordAudioAllowed();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, RECORD_AUDIO_PERMISSIONS)) {
                    target.onRecordAudioNeverAskAgain();
                } else {
                    target.onRecordAudioDenied();
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(results)) {
                    // A camera grant leads to onCameraAllowed, which in turn starts the
                    // storage-for-pick check.
                    target.onCameraAllowed();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The same three-way order as the storage flows, using CameraRequest and code 12.
     */
    static void requestCameraPermission(PermissionCheckFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.onCameraAllowed();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showRationaleForCamera(new CameraRequest(target));
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Holds the fragment only weakly, so an open rationale dialog keeps no strong reference to it.
     * proceed re-asks with code 5 and cancel reports a storage denial.
     */
    private static final class PickImageRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckFragment> weakTarget;

        private PickImageRequest(PermissionCheckFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckFragment target = weakTarget.get();
            // If the fragment has already been collected, the choice is dropped and nothing runs.
            if (target == null) return;
            target.requestPermissions(PICK_IMAGE_PERMISSIONS, PICK_IMAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            PermissionCheckFragment target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }

    /**
     * Same pattern for the check flow: proceed re-asks with code 6, and cancel reaches
     * onStorageDenied.
     */
    private static final class CheckStorageRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckFragment> weakTarget;

        private CheckStorageRequest(PermissionCheckFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(CHECK_STORAGE_PERMISSIONS, CHECK_STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            PermissionCheckFragment target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }


    /**
     * Same pattern for the save flow: proceed re-asks with code 7, and cancel reaches
     * onStorageDenied.
     */
    private static final class SaveStorageRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckFragment> weakTarget;

        private SaveStorageRequest(PermissionCheckFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(SAVE_STORAGE_PERMISSIONS, SAVE_STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            PermissionCheckFragment target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }

    /**
     * Camera variant: proceed re-asks with code 12, and cancel reaches onCameraDenied, which only
     * shows a toast.
     */
    private static final class CameraRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckFragment> weakTarget;

        private CameraRequest(PermissionCheckFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            PermissionCheckFragment target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}

package com.zentaria.iportal.aty;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

/**
 * Permission callback for onPickPhoto.
 */
class CameraPermissionCallback
        implements PermissionUtils.PermissionCallback {
    final PhotoPopCallback activity;


    CameraPermissionCallback(PhotoPopCallback activityRef) {
        activity = activityRef;
    }

    @Override
    public void onPermissionResult(int i) {
        // Opens the gallery for the activity. The int argument is not read.
        PhotoPicker.getInstance().pickFromGallery(activity.activity, false);
    }
}

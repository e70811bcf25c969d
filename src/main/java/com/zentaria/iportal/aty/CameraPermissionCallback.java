package com.zentaria.iportal.aty;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

/**
 * Permission callback for onPickPhoto.
 * Built from PhotoPopCallback it opens the gallery; built from TakePhotoListener it opens the
 * camera, writing to the listener's photo path.
 */
class CameraPermissionCallback
        extends PermissionUtils.PermissionCallback {
    final PhotoPopCallback activity;
    final TakePhotoListener listener;


    CameraPermissionCallback(PhotoPopCallback activityRef) {
        activity = activityRef;
        listener = null;
    }

    CameraPermissionCallback(TakePhotoListener listener) {
        this.activity = null;
        this.listener = listener;
    }

    @Override
    public void onPermissionResult(int i) {
        if (listener != null) {
            PhotoPicker.getInstance().takePhoto(listener.perfect, listener.photoPath, false);
            return;
        }
        // Opens the gallery for the activity. The int argument is not read.
        PhotoPicker.getInstance().pickFromGallery(activity.activity, false);
    }
}

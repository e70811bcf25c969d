package com.zentaria.iportal.aty;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

/**
 * Opens the camera once permission is granted, writing to the listener's photo path.
 */
class CameraPermissionCallback implements PermissionUtils.PermissionCallback {
    final TakePhotoListener listener;

    CameraPermissionCallback(TakePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        PhotoPicker.getInstance().takePhoto(listener.perfect, listener.photoPath, false);
    }
}

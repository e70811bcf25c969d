/*
 * Runs after camera permission is granted and opens the camera, which writes to the photo path
 * held by the owning listener.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class CameraPermissionCallback extends PermissionUtils.PermissionCallback {
    final PhotoOptionListener owner;

    public CameraPermissionCallback(PhotoOptionListener listener) {
        this.owner = listener;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        PhotoPicker.getInstance().takePhoto(owner.activity, owner.photoPath, false);
    }
}

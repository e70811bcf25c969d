/*
 * Starts the camera capture to the owning PhotoPickCallback's photo path once the permission
 * request succeeds; the request code is not used.
 */
package com.zentaria.iportal.aty;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class CameraCallback extends PermissionUtils.PermissionCallback {

    final PhotoPickCallback owner;

    CameraCallback(PhotoPickCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onGranted(int requestCode) {
        PhotoPicker.getInstance().takePhoto(owner.appeal, owner.photoPath, false);
    }
}

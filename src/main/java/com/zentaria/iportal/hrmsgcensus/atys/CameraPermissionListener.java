/*
 * Launches the camera once the permission request from onTakePhoto reports back, passing the
 * listener's image path so AtyLicence later reads the photo there.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class CameraPermissionListener extends PermissionUtils.PermissionCallback {
    final PhotoPopListener photoPopListener;

    CameraPermissionListener(PhotoPopListener photoPopListener) {
        this.photoPopListener = photoPopListener;
    }

    @Override
    public void onPermissionResult(int i) {
        PhotoPicker.getInstance().takePhoto(this.photoPopListener.activity, this.photoPopListener.imagePath, false);
    }
}

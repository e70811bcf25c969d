package com.zentaria.iportal.hrmsgcensus.atys;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

/**
 * 相机权限回调类
 */
class CameraPermissionCallback implements PermissionUtils.PermissionCallback {

    private final PhotoSourceHandler handler;

    public CameraPermissionCallback(PhotoSourceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Runs only after the grant and writes the capture to the path the tapped slot prepared.
        PhotoPicker.getInstance().takePhoto(handler.activity, handler.photoPath, false);
    }
}

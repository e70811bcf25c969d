/*
 * Once camera permission is granted, starts a photo capture through the shared PhotoPicker with
 * the activity and photo path read from the handler at that moment, not when the callback was
 * built, so later changes to the handler's path are used.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

/**
 * 相机权限回调类
 */
class ExperienceCameraPermissionCallback extends PermissionUtils.PermissionCallback {

    private final PhotoSourceHandler handler;

    public ExperienceCameraPermissionCallback(PhotoSourceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        PhotoPicker.getInstance().takePhoto(handler.activity, handler.photoPath, false);
    }
}

/*
 * After the permission request from PhotoPopCallback.onTakePhoto, starts the camera for the
 * callback's activity, writing the capture to the callback's photo path.
 */
package com.zentaria.iportal.aty;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class PhotoPickPermissionCallback
        extends PermissionUtils.PermissionCallback {
    final PhotoPopCallback activity;


    PhotoPickPermissionCallback(PhotoPopCallback activityRef) {
        activity = activityRef;
    }

    @Override
    public void onPermissionResult(int i) {
        PhotoPicker.getInstance().takePhoto(activity.activity, activity.photoPath, false);
    }
}

/*
 * Handles the two choices of the photo pop-up window for one ID card side, holding the activity
 * and the target file path. On API 23 and later, where runtime permissions apply, each action
 * first goes through PermissionUtils with a callback that then starts the camera or gallery;
 * earlier versions start it directly.
 */
package com.zentaria.iportal.aty;

import android.os.Build;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.view.TakePhotoPopWindow;

class PhotoPopCallback implements TakePhotoPopWindow.PhotoActionListener {
    final AtyCertificateChange activity;
    final String photoPath;

    PhotoPopCallback(AtyCertificateChange atyCertificateChange, String str) {
        activity = atyCertificateChange;
        photoPath = str;
    }

    @Override
    public void onTakePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermission(activity, 4, new PhotoPickPermissionCallback(this));
        } else {
            PhotoPicker.getInstance().takePhoto(activity, photoPath, false);
        }
    }


    @Override
    public void onPickPhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermission(activity, 7, new CameraPermissionCallback(this));
        } else {
            PhotoPicker.getInstance().pickFromGallery(activity, false);
        }
    }
}

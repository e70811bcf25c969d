/*
 * Handles the photo popup's two choices for one prepared target path. On Android 6.0 (API 23) and
 * later, each choice first requests permission and continues in a callback that holds this
 * listener. Older versions act immediately.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.os.Build;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.view.TakePhotoPopWindow;

class PhotoOptionListener implements TakePhotoPopWindow.PhotoActionListener {
    final AtyCloseRelativesOfTheGroup activity;
    final String photoPath;

    public PhotoOptionListener(AtyCloseRelativesOfTheGroup atyCloseRelativesOfTheGroup, String photoPath) {
        this.activity = atyCloseRelativesOfTheGroup;
        this.photoPath = photoPath;
    }

    @Override
    public void onTakePhoto() {
//拍照
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermission(activity,

                    4, new CameraPermissionCallback(this));
        } else {
            PhotoPicker.getInstance().takePhoto(activity, photoPath, false);
        }
    }

    @Override
    public void onPickPhoto() {
        //选择图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermission(activity,
                    7, new GalleryPermissionCallback(this));
        } else {
            PhotoPicker.getInstance().pickFromGallery(activity, false);
        }
    }
}

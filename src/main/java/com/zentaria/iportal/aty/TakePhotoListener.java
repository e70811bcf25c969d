/*
 * Handles the camera and gallery choices of the photo pop-up for AtyTempBrandPerfect. From Android
 * 6.0 (API level M) on, each choice first asks for permission through PermissionUtils, with its
 * own callback and request code. On older versions, where permissions are granted at install, it
 * calls PhotoPicker directly.
 */
package com.zentaria.iportal.aty;

import android.os.Build;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.view.TakePhotoPopWindow;

class TakePhotoListener implements TakePhotoPopWindow.PhotoActionListener {
    final String photoPath;
    final AtyTempBrandPerfect perfect;

    TakePhotoListener(AtyTempBrandPerfect perfect, String photoPath) {
        this.perfect = perfect;
        this.photoPath = photoPath;
    }

    @Override
    public void onTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The callback receives this listener rather than the path, and can read photoPath and
            // perfect from its fields.
            PermissionUtils.requestPermission(perfect, 4, new CameraPermissionCallback(this));
        } else {
            PhotoPicker.getInstance().takePhoto(perfect, photoPath, false);
        }
    }

    @Override
    public void onPickPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermission(perfect, 7, new GalleryPermissionCallback(this));
        } else {
            PhotoPicker.getInstance().pickFromGallery(perfect, false);
        }
    }
}

/*
 * Reacts to the two choices of one AtyLicence row's photo popup. On API level 23 and later it
 * first requests a runtime permission, and a callback then starts the camera or the gallery. On
 * older versions it starts them directly. Only the camera uses the image path given at
 * construction.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.os.Build;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.view.TakePhotoPopWindow;

class PhotoPopListener implements TakePhotoPopWindow.PhotoActionListener {
    final AtyLicence activity;
    final String imagePath;

    PhotoPopListener(AtyLicence atyLicence, String str) {
        this.activity = atyLicence;
        this.imagePath = str;
    }

    @Override
    public void onTakePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermission(this.activity, 4, new CameraPermissionListener(this));
        } else {
            PhotoPicker.getInstance().takePhoto(this.activity, this.imagePath, false);
        }
    }

    @Override
    public void onPickPhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermission(this.activity, 7, new AlbumPermissionListener(this));
        } else {
            PhotoPicker.getInstance().pickFromGallery(this.activity, false);
        }
    }
}

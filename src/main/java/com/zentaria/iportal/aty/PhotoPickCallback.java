/*
 * Handles the photo popup's two choices for one slot. On API 23 and above, each choice first asks
 * PermissionUtils for a permission, and GalleryCallback or CameraCallback starts the action once
 * it is granted. Below API 23 the action starts at once.
 */
package com.zentaria.iportal.aty;

import android.os.Build;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.view.TakePhotoPopWindow;

class PhotoPickCallback implements TakePhotoPopWindow.PhotoActionListener {

    final AtyFactorySupportAppeal appeal;
    /**
     * Camera target for the slot. The gallery choice does not use it; setPicToImageView takes the
     * gallery path from PhotoPicker instead.
     */
    final String photoPath;

    PhotoPickCallback(AtyFactorySupportAppeal appeal, String photoPath) {
        this.appeal = appeal;
        this.photoPath = photoPath;
    }

    @Override
    public void onPickPhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermission(
                    appeal, 7,
                    new GalleryCallback(this));
        } else {
            PhotoPicker.getInstance().pickFromGallery(appeal, false);
        }
    }

    @Override
    public void onTakePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermission(
                    appeal, 4,
                    new CameraCallback(this));
        } else {
            PhotoPicker.getInstance().takePhoto(appeal, photoPath, false);
        }
    }
}

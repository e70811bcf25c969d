/*
 * Handles the two choices of the photo popup shown by AtyRepair, keeping the activity and the
 * camera's target path. On API 23 and above, where runtime permissions apply, each choice first
 * requests a permission through a callback class that then starts the camera or gallery. Older
 * versions start it directly.
 */
package com.zentaria.iportal.repair.aty;

import android.os.Build;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.view.TakePhotoPopWindow;

class PhotoSourceListener implements TakePhotoPopWindow.PhotoActionListener {
    final AtyRepair activity;
    final String photoPath;

    /**
     * str is the file the camera writes to; AtyRepair passes MARRIAGE_PATH.
     */
    PhotoSourceListener(AtyRepair activity, String str) {
        this.activity = activity;
        this.photoPath = str;
    }

    @Override
    public void onTakePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermission(this.activity, 4, new GalleryPermissionCallback(this));
            return;
        }
        PhotoPicker.getInstance().takePhoto(this.activity, this.photoPath, false);
    }

    @Override
    public void onPickPhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermission(this.activity, 7, new CameraPermissionCallback(this));
        } else {
            PhotoPicker.getInstance().pickFromGallery(this.activity, false);
        }
    }
}

/*
 * Permission callback for the gallery choice: once access is granted, it opens the gallery picker
 * from the listener's AtyTempBrandPerfect screen.
 */
package com.zentaria.iportal.aty;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class GalleryPermissionCallback extends PermissionUtils.PermissionCallback {
    final TakePhotoListener listener;

    GalleryPermissionCallback(TakePhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        PhotoPicker.getInstance().pickFromGallery(listener.perfect, false);
    }
}

/*
 * Opens the gallery picker for the owning screen once the permission request succeeds; the request
 * code and the photo path are not used.
 */
package com.zentaria.iportal.aty;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class GalleryCallback extends PermissionUtils.PermissionCallback {

    final PhotoPickCallback owner;

    GalleryCallback(PhotoPickCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onGranted(int requestCode) {
        PhotoPicker.getInstance().pickFromGallery(owner.appeal, false);
    }
}

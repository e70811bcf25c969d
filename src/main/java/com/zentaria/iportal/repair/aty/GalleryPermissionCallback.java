/*
 * Permission callback used by PhotoSourceListener's onTakePhoto: whatever code comes back, it
 * starts the camera for the listener's AtyRepair, saving to the listener's photoPath.
 */
package com.zentaria.iportal.repair.aty;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class GalleryPermissionCallback extends PermissionUtils.PermissionCallback {
    final PhotoSourceListener listener;

    GalleryPermissionCallback(PhotoSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionResult(int permissionCode) {
        PhotoPicker.getInstance().takePhoto(this.listener.activity, this.listener.photoPath, false);
    }
}

/*
 * Permission callback used by PhotoSourceListener's onPickPhoto: whatever code comes back, it
 * opens the gallery picker from the listener's AtyRepair.
 */
package com.zentaria.iportal.repair.aty;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class CameraPermissionCallback extends PermissionUtils.PermissionCallback {
    final PhotoSourceListener listener;

    CameraPermissionCallback(PhotoSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionResult(int permissionCode) {
        PhotoPicker.getInstance().pickFromGallery(this.listener.activity, false);
    }
}

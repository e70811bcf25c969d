/*
 * Opens the gallery picker on the owning PhotoPopListener's activity once the permission request
 * from onPickPhoto reports back, whatever result code it receives.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class AlbumPermissionListener extends PermissionUtils.PermissionCallback {
    final PhotoPopListener photoPopListener;

    AlbumPermissionListener(PhotoPopListener photoPopListener) {
        this.photoPopListener = photoPopListener;
    }

    @Override
    public void onPermissionResult(int i) {
        PhotoPicker.getInstance().pickFromGallery(this.photoPopListener.activity, false);
    }
}

/*
 * Runs after gallery permission is granted and opens the picker. The picked file's path comes back
 * through the activity's onActivityResult.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

class GalleryPermissionCallback extends PermissionUtils.PermissionCallback {
    final PhotoOptionListener owner;

    public GalleryPermissionCallback(PhotoOptionListener listener) {
        this.owner = listener;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        PhotoPicker.getInstance().pickFromGallery(owner.activity, false);
    }
}

/*
 * Opens the gallery picker on the handler's activity once the requested permission is granted; the
 * chosen image then comes back through that activity's onActivityResult.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;

/**
 * 相册权限回调类
 */
class AlbumPermissionCallback extends PermissionUtils.PermissionCallback {

    private final PhotoSourceHandler handler;

    public AlbumPermissionCallback(PhotoSourceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        PhotoPicker.getInstance().pickFromGallery(handler.activity, false);
    }
}

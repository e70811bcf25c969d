/*
 * Once read permission is granted, opens PhotoPicker limited to the activity's mAllCount, with the
 * current selectedPhotos preselected and preview on. The second setShowCamera call passes false.
 * The full selection returns to onActivityResult under PhotoPicker.REQUEST_CODE. A denial does
 * nothing.
 */
package com.zentaria.iportal.aty.pocketManager;

import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class GalleryPermissionListener implements PermissionListener {

    final PhotoChoiceCallback callback;

    GalleryPermissionListener(PhotoChoiceCallback chooseCallback) {
        callback = chooseCallback;
    }

    @Override
    public void onPermissionGranted() {
        PhotoPicker.builder()
                .setPhotoCount(callback.activity.mAllCount)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .setSelected((ArrayList<String>) callback.activity.selectedPhotos)
                .setShowCamera(false)
                .start(callback.activity, PhotoPicker.REQUEST_CODE);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deny) {
    }
}

/*
 * Connects the two buttons of TakePhotoPopWindow to TedPermission checks. Taking a photo asks for
 * camera and external-storage write access and then runs CameraPermissionListener. Picking asks
 * for external-storage read access and then runs GalleryPermissionListener. Each listener reads
 * the activity, fileName and requestCode held here, so they set where a camera shot is saved and
 * how its result is routed. showPopFormBottom creates one instance for each popup.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.Manifest;
import android.annotation.SuppressLint;

import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportalandroid.R;
import com.gun0912.tedpermission.TedPermission;

class PhotoChoiceCallback implements TakePhotoPopWindow.PhotoActionListener {

    final AtyIWantToCustomize activity;
    final String fileName;
    final int requestCode;

    /**
     * The three values are fixed for this popup, so a camera result always uses the file name
     * chosen when the popup opened.
     */
    PhotoChoiceCallback(AtyIWantToCustomize atyIWantToCustomize, String str, int i) {
        activity = atyIWantToCustomize;
        fileName = str;
        requestCode = i;
    }

    @Override
    public void onTakePhoto() {
        new TedPermission(activity.mContext)
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationaleMessage(activity.getString(R.string.rationale_camera))
                .setDeniedCloseButtonText(activity.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                .setGotoSettingButtonText(activity.mContext.getResources().getString(R.string.set_up))
                .setPermissionListener(new CameraPermissionListener(this))
                .check();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onPickPhoto() {
        new TedPermission(activity.mContext)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .setRationaleMessage(activity.getString(R.string.rationale_photo))
                .setDeniedCloseButtonText(activity.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                .setGotoSettingButtonText(activity.mContext.getResources().getString(R.string.set_up))
                .setPermissionListener(new GalleryPermissionListener(this))
                .check();
    }
}

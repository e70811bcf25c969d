/*
 * Answers the two choices of the take-photo window for one tapped slot. On API level M and later
 * it first requests permission with request codes 4 and 7, and the camera or album callback starts
 * the picker once granted; on older versions it starts the camera or gallery at once.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.os.Build;

import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.view.TakePhotoPopWindow;

/**
 * 照片来源处理类
 */
class PhotoSourceHandler implements TakePhotoPopWindow.PhotoActionListener {

    /**
     * Package-visible so the permission callbacks can reach them; AlbumPermissionCallback reads
     * activity from here.
     */
    final AtyWorkExperience activity;
    final String photoPath;

    public PhotoSourceHandler(AtyWorkExperience activity, String photoPath) {
        this.activity = activity;
        this.photoPath = photoPath;
    }

    @Override
    public void onTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermission(activity, 4, new ExperienceCameraPermissionCallback(this));
        } else {
            // The camera writes to photoPath, which the activity reads back in onActivityResult.
            PhotoPicker.getInstance().takePhoto(activity, photoPath, false);
        }
    }

    @Override
    public void onPickPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermission(activity, 7, new AlbumPermissionCallback(this));
        } else {
            PhotoPicker.getInstance().pickFromGallery(activity, false);
        }
    }
}

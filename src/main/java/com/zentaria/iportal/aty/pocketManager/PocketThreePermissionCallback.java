/*
 * Permission listener that saves the bitmap it was built with through FileUtils2 once the
 * permission is granted, passing the activity's mContext as the context; a denial does nothing.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.graphics.Bitmap;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class PocketThreePermissionCallback implements PermissionListener {
    final PocketMangerThreeActivity activity;
    final Bitmap bitmap;

    PocketThreePermissionCallback(PocketMangerThreeActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }


    @Override
    public void onPermissionGranted() {
        // The activity is cast to AtyBase only to read its mContext field.
        FileUtils2.saveBitmap(((AtyBase) activity).mContext, bitmap);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> arrayList) {

    }
}

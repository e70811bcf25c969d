/*
 * Permission listener that saves its bitmap through FileUtils2 once the permission is granted,
 * passing the web activity itself as the context; a denial is ignored.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.graphics.Bitmap;

import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class PocketWebPermissionCallback implements PermissionListener {
    final PocketManagerTwoWebActivity activity;
    final Bitmap bitmap;

    PocketWebPermissionCallback(PocketManagerTwoWebActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }


    @Override
    public void onPermissionGranted() {
        FileUtils2.saveBitmap(activity, bitmap);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> arrayList) {

    }
}

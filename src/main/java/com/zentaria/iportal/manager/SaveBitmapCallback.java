/*
 * Permission callback that, once the request is granted, saves the held bitmap through FileUtils2
 * using the owner's activity; a denial does nothing.
 */
package com.zentaria.iportal.manager;

import android.graphics.Bitmap;

import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

 class SaveBitmapCallback implements PermissionListener {
    final  H5BridgeHandler owner;
    final Bitmap bitmap;
    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {



    }

     SaveBitmapCallback(H5BridgeHandler owner, Bitmap saveBitmap) {
        this.owner = owner;
        bitmap = saveBitmap;
    }

    @Override
    public void onPermissionGranted() {
        FileUtils2.saveBitmap(owner.activity, bitmap);

    }
}

/*
 * Permission callback that, once granted, saves the held bitmap through FileUtils2 using the
 * fragment's context field; a denial does nothing.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.graphics.Bitmap;

import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class SharePermissionListener implements PermissionListener {

    /**
     * The fragment is read only at grant time, for its context.
     */
    final PocketMangerTwoFragment fragment;
    final Bitmap bitmap;

    SharePermissionListener(PocketMangerTwoFragment pocketMangerTwoFragment, Bitmap bitmap) {
        this.fragment=pocketMangerTwoFragment;
        this.bitmap=bitmap;
    }

    @Override
    public void onPermissionGranted() {
        FileUtils2.saveBitmap(this.fragment.context, this.bitmap);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

    }
}

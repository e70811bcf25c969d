/*
 * Once permission is granted, saves the bitmap given at construction through FileUtils2.saveImage,
 * with the AtyWebViewTBS activity as its first argument; a denial does nothing.
 */
package com.zentaria.iportal.aty;

import android.graphics.Bitmap;

import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class WebViewTBSSaveListener implements PermissionListener {
    final AtyWebViewTBS tbs;
    /**
     * Held from construction until the grant arrives, so it stays referenced while the permission
     * prompt is open.
     */
    final Bitmap bitmap;

    WebViewTBSSaveListener(AtyWebViewTBS atyWebViewTBS, Bitmap bitmap) {
        this.tbs = atyWebViewTBS;
        this.bitmap = bitmap;
    }

    @Override
    public void onPermissionGranted() {
        FileUtils2.saveImage(tbs, this.bitmap);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

    }
}

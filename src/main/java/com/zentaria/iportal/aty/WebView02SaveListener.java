/*
 * Once permission is granted, saves the bitmap given at construction through FileUtils2.saveImage,
 * with the AtyWebView02 activity as its first argument; a denial does nothing.
 */
package com.zentaria.iportal.aty;

import android.graphics.Bitmap;

import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class WebView02SaveListener implements PermissionListener {
    final AtyWebView02 view;
    /**
     * Held from construction until the grant arrives, so it stays referenced while the permission
     * prompt is open.
     */
    final Bitmap bitmap;

    WebView02SaveListener(AtyWebView02 atyWebView, Bitmap bitmap) {
        this.view = atyWebView;
        this.bitmap = bitmap;
    }

    @Override
    public void onPermissionGranted() {

        FileUtils2.saveImage(view, this.bitmap);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
    }
}

/*
 * A permission callback that holds a CornersWebView and a Bitmap. When the permission is granted,
 * it saves the bitmap through FileUtils2, using the web view's context field. A denial does
 * nothing, so the bitmap is simply not saved and no message is shown.
 */
package com.zentaria.iportal.view;

import android.graphics.Bitmap;

import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class SaveBitmapCallback implements PermissionListener {

    final CornersWebView webView;
    final Bitmap bitmap;

    SaveBitmapCallback(CornersWebView corn_webView, Bitmap bmp) {
        this.webView = corn_webView;
        bitmap = bmp;
    }

    @Override
    public void onPermissionGranted() {
        //保存图片
        FileUtils2.saveBitmap(webView.context, this.bitmap);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
    }
}

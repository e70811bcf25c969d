/*
 * Permission callback that saves its bitmap through FileUtils2 once permission is granted, using
 * the context field of the FrgHomeInfoMationMoudleWebView it was built with. Denial does nothing.
 * Both references are fixed at construction.
 */
package com.zentaria.iportal.frg;

import android.graphics.Bitmap;

import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class HomeInfoBitmapPermissionListener implements PermissionListener
{
    final FrgHomeInfoMationMoudleWebView view;
    final Bitmap bitmap;

    HomeInfoBitmapPermissionListener(FrgHomeInfoMationMoudleWebView view, Bitmap bitmap)
    {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void onPermissionGranted()
    {
        FileUtils2.saveBitmap(this.view.context, this.bitmap);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> arrayList)
    {
    }
}

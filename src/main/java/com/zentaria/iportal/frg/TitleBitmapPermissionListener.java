/*
 * Permission callback that saves its bitmap through FileUtils2 when permission is granted, using
 * the activity of the FrgWebView it was built with as the context. Denial does nothing.
 */
package com.zentaria.iportal.frg;

import android.graphics.Bitmap;

import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class TitleBitmapPermissionListener implements PermissionListener
{
    final Bitmap bitmap;
    final FrgWebView title;

    TitleBitmapPermissionListener(FrgWebView title, Bitmap bitmap)
    {
        this.title = title;
        this.bitmap = bitmap;
    }

    @Override
    public void onPermissionGranted()
    {
        FileUtils2.saveBitmap(this.title.getActivity(), this.bitmap);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> arrayList)
    {
    }
}

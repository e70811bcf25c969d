/*
 * Permission listener that saves one captured bitmap to storage through FileUtils2.saveBitmap,
 * using the owning activity as context, once access is granted. On denial it does nothing, so the
 * bitmap is simply not saved.
 */
package com.zentaria.iportal.quickstart;

import android.graphics.Bitmap;

import com.zentaria.iportal.utils.FileUtils2;
import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

    class PermissionSaveCallback implements PermissionListener {
        final AtyWebViewEventTemporary activity;
        final Bitmap bitmap;

        PermissionSaveCallback(AtyWebViewEventTemporary activity, Bitmap bitmap) {
            this.activity = activity;
            this.bitmap = bitmap;
        }

        @Override
        public void onPermissionGranted() {
            FileUtils2.saveBitmap(this.activity, this.bitmap);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }
    }

/*
 * Once the camera and storage permissions are granted, recreates an empty file named
 * callback.fileName in the activity's cache_path and opens the camera app with that file as the
 * output target. The URI is a plain file URI below API 24 and a FileProvider content URI from 24
 * on. The result comes back to the activity's onActivityResult under callback.requestCode. A
 * denial does nothing.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zentaria.iportal.app.App;
import com.gun0912.tedpermission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

class CameraPermissionListener implements PermissionListener {

    final PhotoChoiceCallback callback;

    CameraPermissionListener(PhotoChoiceCallback chooseCallback) {
        callback = chooseCallback;
    }

    @Override
    public void onPermissionGranted() {
        File fn = new File(callback.activity.cache_path, callback.fileName);
        try {
            // Deleting first means createNewFile starts from an empty file even when a file with
            // this name is left from an earlier shot.
            if (fn.exists()) {
                fn.delete();
            }
            fn.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri imageUri;
        if (Build.VERSION.SDK_INT < 24) {//android 7.0 以下情况
            imageUri = Uri.fromFile(fn);
        } else {
            imageUri = FileProvider.getUriForFile(callback.activity, "com.zentaria.iportal.camera.fileprovider", fn);
        }
        // Set just before leaving the app for the camera.
        App.keepActivities = true;
        Intent textIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        textIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);
        callback.activity.startActivityForResult(textIntent, callback.requestCode);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deny) {
    }
}

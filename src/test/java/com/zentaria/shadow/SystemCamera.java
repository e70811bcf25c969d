/*
 * Host stand-in for the phone's camera and crop apps, which the app asks for a picture with an Intent
 * (MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera.action.CROP") and EXTRA_OUTPUT, the address to write it to.
 * The host has no camera: it answers such a request as those apps do, writing a plain JPEG picture to that address and
 * answering RESULT_OK.
 */
package com.zentaria.shadow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zentaria.iportal.app.AppContants;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.HashMap;

public final class SystemCamera {

    private SystemCamera() {
    }

    /**
     * The app's storage paths (AppContants.StoragePaths: where it has the camera write) are fixed when its classes first load,
     * in the first test of this JVM, while the host gives each test a new shared-storage folder: the host puts this test's
     * shared storage back at the folder those paths name, and drops the FileProvider roots that an earlier test cached.
     */
    public static void useTheAppsStoragePaths(Context app) {
        String inApp = "/Android/data/" + app.getPackageName() + "/Iportal";
        String base = AppContants.PathConstants.BASE_DIR;
        if (!base.endsWith(inApp)) {
            throw new AssertionError("the app's storage is not under the shared storage: " + base);
        }
        new java.io.File(base).mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(base.substring(0, base.length() - inApp.length())));
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
    }

    /** Answers the camera or crop request the screen made last; returns it (an AssertionError when it made none). */
    public static Intent answer(Activity activity) throws Exception {
        ShadowLooper.idleMainLooper();
        Intent request = Shadows.shadowOf(activity).getNextStartedActivity();
        if (request == null || !(MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())
                || "com.android.camera.action.CROP".equals(request.getAction()))) {
            throw new AssertionError("no camera or crop request, but " + request);
        }
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage picture = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setRGB(x, y, (x / 40 + y / 40) % 2 == 0 ? 0xD0D8E0 : 0x305070);
            }
        }
        // written through the descriptor, closed as a plain stream: closing the ParcelFileDescriptor's own stream needs
        // reflection into java.io that the JVM refuses
        try (OutputStream out = new FileOutputStream(activity.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            javax.imageio.ImageIO.write(picture, "jpg", out);
        }
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        return request;
    }
}

/*
 * Helpers for a camera screen: one checks that every requested runtime permission is granted, the
 * other picks a preview size from the camera's supported list, by exact match first and then by
 * the nearest aspect ratio.
 */
package com.zentaria.iportal.tools.facecapture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.content.ContextCompat;

import java.util.List;

public class CameraUtils {
    /**
     * Returns false at the first permission that is not granted, so an empty array returns true.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Camera.Size findClosestPreviewSize(boolean width1Big, int width2, int height2, List<Camera.Size> previewSizes) {
        int size1Width = width2;
        int size1Height = height2;
        // When width1Big is true the requested sides are swapped before matching, so a request of
        // 1080 by 1920 is looked up as 1920 by 1080.
        if (width1Big) {
            size1Width = height2;
            size1Height = width2;
        }
        for (Camera.Size size : previewSizes) {
            if (size.width == size1Width && size.height == size1Height) {
                return size;
            }
        }
        // With no exact match, the size with the closest width/height ratio wins: for a 1.778
        // target, 1280x720 (1.778) beats 640x480 (1.333); ties keep the earlier size, and an empty
        // list returns null.
        float aspectRatio = (float) size1Width / size1Height;
        float diff = Float.MAX_VALUE;
        Camera.Size bestMatch = null;
        for (Camera.Size s : previewSizes) {
            float curAspectRatio = (float) s.width / s.height;
            float curDiff = Math.abs(aspectRatio - curAspectRatio);
            if (curDiff < diff) {
                bestMatch = s;
                diff = curDiff;
            }
        }
        return bestMatch;
    }
}

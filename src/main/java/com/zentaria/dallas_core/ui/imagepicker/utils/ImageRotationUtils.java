package com.zentaria.dallas_core.ui.imagepicker.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Orientation of a photo file as written by the camera.
 */
public class ImageRotationUtils {

    /** The clockwise rotation in degrees (0, 90, 180, 270) the EXIF data asks for; 0 when unknown. */
    public static int getRotationDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}

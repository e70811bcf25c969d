package com.zentaria.dallas_core.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers of the chat module.
 */
public class ImageUtils {

    /**
     * The bitmap as PNG bytes (quality 100), e.g. for Glide.load(byte[]) so a local avatar or
     * picture gets the same request options as a network one. A null bitmap gives null.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

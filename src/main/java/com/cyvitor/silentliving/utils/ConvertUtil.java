/*
 * Converts a bitmap into row-major bytes, three per pixel, in the layout the face SDK's image data
 * expects.
 */
package com.cyvitor.silentliving.utils;

import android.graphics.Bitmap;

/** Bitmap to the packed BGR bytes that SeetaImageData holds. */
public class ConvertUtil {
    public static byte[] ConvertToSeetaImageData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bgr = new byte[width * height * 3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // getPixels yields ARGB ints, so the low byte is blue, then green, then red; alpha is
            // dropped.
            bgr[i * 3] = (byte) (p & 0xff);
            bgr[i * 3 + 1] = (byte) ((p >> 8) & 0xff);
            bgr[i * 3 + 2] = (byte) ((p >> 16) & 0xff);
        }
        return bgr;
    }
}

/*
 * Groups bitmap work for photo screens: sampled decoding of files, turning photos upright from
 * their EXIF orientation, rounding and softening, re-encoding as JPEG, saving and downloading.
 * Most public methods are alternative names that forward to one core method per task, so a change
 * to a core method reaches all its aliases. Rounding and saving go to ImageViewUtil and
 * downloading to CommonUtils. A bitmap from decodeSampledBitmap can be passed, with the same path,
 * to adjustBitmap.
 */
package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the photo screens: sampled decoding, EXIF rotation, round head icons,
 * compression and saving.
 */
public class BitmapUtils2 {

    private BitmapUtils2() {
    }

    // ---- round / rounded head icons ----

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        return ImageViewUtil.bitToRoundBitmap(bitmap);
    }

    /**
     * processBitmap through transform all return the same round bitmap as toRoundBitmap.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    public static Bitmap convertBitmap(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    public static Bitmap prepareBitmap(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    public static Bitmap toBackgroundBitmap(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    public static Bitmap toAvatarBitmap(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    public static Bitmap convertHeadBitmap(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    public static Bitmap transform(Bitmap bitmap) {
        return toRoundBitmap(bitmap);
    }

    /**
     * roundBitmap and toRoundCorner both pass the radius unchanged to ImageViewUtil.fillet.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int radius) {
        return ImageViewUtil.fillet(bitmap, radius);
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        return ImageViewUtil.fillet(bitmap, radius);
    }

    /** A softened copy: scaled down by the factor and back up. */
    public static Bitmap blurBitmap(Bitmap bitmap, int factor) {
        // A factor of 0 or 1, or a null bitmap, returns the input itself, not a copy.
        if (bitmap == null || factor <= 1) {
            return bitmap;
        }
        // Example: 400x300 with factor 4 shrinks to 100x75 and scales back to 400x300, losing
        // detail. Math.max keeps each side at least 1 pixel for tiny images.
        int w = Math.max(1, bitmap.getWidth() / factor);
        int h = Math.max(1, bitmap.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    // ---- decoding ----

    public static Bitmap loadBitmap(String path) {
        return decodeSampledBitmap(path, 480, 800);
    }

    /** Decodes the file at about reqWidth x reqHeight (power-of-two sampling). */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving still covers both requested sides. For
        // 4000x3000 against 480x800, the sample becomes 2 because 2000x1500 still covers the
        // request. It stops there because 1000x750 is under 800 tall, so about 2000x1500 is
        // decoded.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    public static Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    public static Bitmap loadScaledBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    /** Halves the bitmap's sides. */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Math.max stops a 1-pixel side from becoming 0, which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                Math.max(1, bitmap.getHeight() / 2), true);
    }

    // ---- EXIF rotation ----

    /** The EXIF rotation of the photo file in degrees (0, 90, 180, 270). */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations give 0, and so does a missing tag, through its
            // ORIENTATION_NORMAL default.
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

    public static int readDegree(String path) {
        return readPictureDegree(path);
    }

    public static int getRotationDegree(String path) {
        return readPictureDegree(path);
    }

    public static int getImageOrientation(String path) {
        return readPictureDegree(path);
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Creates a new filtered bitmap; at 90 or 270 degrees the sides swap, so 4000x3000 becomes
        // 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Turns the decoded photo upright by its file's EXIF rotation. */
    public static Bitmap adjustBitmap(Bitmap bitmap, String path) {
        // The path must be the file the bitmap was decoded from, since only that file's EXIF tag
        // is read.
        return rotateBitmap(readPictureDegree(path), bitmap);
    }

    public static Bitmap rotateBitmapIfNeeded(Bitmap bitmap, String path) {
        return adjustBitmap(bitmap, path);
    }

    public static Bitmap fixOrientation(Bitmap bitmap, String path) {
        return adjustBitmap(bitmap, path);
    }

    public static Bitmap correctOrientation(Bitmap bitmap, String path) {
        return adjustBitmap(bitmap, path);
    }

    public static Bitmap correctBitmap(Bitmap bitmap, String path) {
        return adjustBitmap(bitmap, path);
    }

    // ---- compression and saving ----

    /** Lowers the JPEG quality until the data is at most maxKb kilobytes. */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Steps the quality down by 10 from 100, no lower than 10, comparing whole kilobytes. If
        // even quality 10 is above maxKb, that data is used anyway. The result is decoded again,
        // so its pixel size is unchanged and only JPEG detail is lost.
        while (bos.size() / 1024 > maxKb && quality > 10) {
            bos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        byte[] data = bos.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** The bitmap re-encoded as JPEG of the given quality. */
    public static Bitmap saveJpeg(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        byte[] data = bos.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Writes the bitmap to the path; returns the path, or null when it fails. */
    public static String saveBitmap(Bitmap bitmap, String path) {
        return ImageViewUtil.saveToLocal(bitmap, path);
    }

    public static String saveBitmapToCache(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path);
    }

    /** Downloads the picture at url (blocking: call it off the main thread); null on failure. */
    public static Bitmap getBitmapFromUrl(String url) {
        return CommonUtils.downloadBitmap(url);
    }
}

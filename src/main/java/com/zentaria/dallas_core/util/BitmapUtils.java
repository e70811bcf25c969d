package com.zentaria.dallas_core.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Images of the chat module: avatars (local file in StoragePaths.getAvatarDir(), else the head
 * URL of AppPrefs with "{UserNo}" filled in), EXIF rotation, Base64 and files.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Shows a user's avatar: the saved file if there is one, else the head URL of the user (the
     * placeholder of options until it loads).
     */
    public static void loadAvatar(String empNo, ImageView imageView, RequestOptions options, Context context) {
        if (TextUtils.isEmpty(empNo)) {
            return;
        }
        File local = new File(StoragePaths.getAvatarDir() + "/" + empNo.toLowerCase());
        Object source;
        if (local.isFile() && local.length() > 0) {
            source = local;
        } else {
            source = avatarUrl(empNo);
        }
        Glide.with(context).load(source).apply(options).into(imageView);
    }

    public static void loadNetworkImage(String empNo, ImageView imageView, RequestOptions options, Context context) {
        loadAvatar(empNo, imageView, options, context);
    }

    /** The head URL of a user, or "" when no head URL is known. */
    public static String avatarUrl(String empNo) {
        String headUrl = AppPrefs.getHeadUrl();
        if (TextUtils.isEmpty(headUrl)) {
            return "";
        }
        try {
            return headUrl.replace("{UserNo}", URLEncoder.encode(ResponseDecoder.encode(empNo), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return headUrl.replace("{UserNo}", empNo);
        }
    }

    /** Writes a bitmap as PNG to a path, creating its folder; failures are printed. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Deletes a file and tells the media store, so galleries drop it. */
    public static void deleteImageFile(String path, Context context) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && file.delete() && context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /** Rotation in degrees (0, 90, 180, 270) that the EXIF data of an image file asks for. */
    public static int readExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
            return 0;
        }
    }

    /** The bitmap turned upright as the EXIF data of its file says; the same bitmap if upright. */
    public static Bitmap rotateIfNeeded(Bitmap bitmap, String path) {
        int degrees = TextUtils.isEmpty(path) ? 0 : readExifRotation(path);
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A bitmap from Base64 text, or null. */
    public static Bitmap decodeBase64Bitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A file's bytes as Base64 (no line breaks), or null when it cannot be read. */
    public static String fileToBase64(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes Base64 image data to dir/name; the file path, or null. */
    public static String saveBase64Png(String dir, String name, String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}

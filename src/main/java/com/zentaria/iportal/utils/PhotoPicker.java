package com.zentaria.iportal.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo capture for the form screens: the camera writes to a path the screen chooses (result
 * REQUEST_TAKE_PHOTO), the gallery pick (REQUEST_PICK_PHOTO) is resolved to a file path by
 * handleImageResult and read back with getImagePath. The boolean arguments ask for cropping,
 * which the screens never request (always false).
 */
public class PhotoPicker {

    public static final int REQUEST_TAKE_PHOTO = 40;
    public static final int REQUEST_PICK_PHOTO = 41;

    private static PhotoPicker instance;

    private String imagePath;

    private PhotoPicker() {
    }

    public static synchronized PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    /** Opens the camera; the photo is written to path. */
    public void takePhoto(Activity activity, String path, boolean crop) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity.getApplicationContext(),
                    activity.getString(com.zentaria.iportalandroid.R.string.fileprovider), file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        imagePath = path;
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /** Opens the gallery to pick one image. */
    public void pickFromGallery(Activity activity, boolean crop) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /** Keeps the file path of the picked image (read it with getImagePath). */
    public void handleImageResult(Activity activity, Intent data) {
        if (data != null && data.getData() != null) {
            imagePath = FileUtils2.getPathFromUri(activity, data.getData());
        }
    }

    public String getImagePath(Activity activity) {
        return imagePath;
    }

    /** Shows the photo file, sampled down and turned upright by its EXIF rotation. */
    public void showImage(ImageView imageView, File file, boolean crop) {
        if (imageView == null || file == null || !file.exists()) {
            return;
        }
        String path = file.getAbsolutePath();
        Bitmap bitmap = BitmapUtils2.adjustBitmap(BitmapUtils2.decodeSampledBitmap(path, 480, 800), path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /** Shows the photo file scaled to fit the view. */
    public void showImageFit(ImageView imageView, File file) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        showImage(imageView, file, false);
    }

    /**
     * Writes an upright copy of the photo, at most 1280 px on the long side and JPEG quality 80,
     * to dest (which may be the source file itself); false when it fails.
     */
    public boolean saveCompressedImage(File source, File dest, boolean crop) {
        if (source == null || dest == null || !source.exists()) {
            return false;
        }
        String path = source.getAbsolutePath();
        Bitmap bitmap = BitmapUtils2.adjustBitmap(BitmapUtils2.decodeSampledBitmap(path, 720, 1280), path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) {
            return false;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > 1280) {
            float scale = 1280f / longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The picture at most 1280 px on the long side, written back to uri as JPEG quality 80 (the
     * file the later upload reads); the bitmap is returned as it is when it cannot be written.
     */
    public Bitmap compressBitmap(Bitmap bitmap, android.net.Uri uri) {
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > 1280) {
            float scale = 1280f / longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        if (uri != null) {
            try {
                java.io.OutputStream out = com.zentaria.iportal.app.App.getInstance().getContentResolver().openOutputStream(uri);
                if (out != null) {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } finally {
                        out.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}

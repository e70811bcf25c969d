/*
 * Offers a fragment the choice between the camera and the gallery, and builds file paths for saved
 * images. openPicker shows a three-item dialog. The first item goes through takePhoto, which
 * inserts a new MediaStore image row, stores its Uri in CaptureUriHolder and starts the camera
 * with TAKE_PHOTO. The second item starts the gallery with PICK_PHOTO. Both results come back to
 * the fragment's onActivityResult, which must match these request codes. getPath resolves its
 * folder once and returns a new timestamped path on each call.
 */
package com.zentaria.dallas_core.ui.camera;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo source of the chat screens: openPicker offers "take photo" (camera, request code 4; the
 * photo's Uri is kept in CaptureUriHolder) and "choose from album" (gallery, request code 5); the
 * fragment's onActivityResult takes it from there. getPath names the file the image editor saves
 * the edited picture to (IMAGE_SAVE_PATH).
 */
public final class ImageStorageHelper {

    public static final int TAKE_PHOTO = 4;
    public static final int PICK_PHOTO = 5;

    private static final ImageStorageHelper INSTANCE = new ImageStorageHelper();

    /**
     * Resolved on the first getPath call and then reused.
     */
    private File dir;

    private ImageStorageHelper() {
    }

    public static ImageStorageHelper getInstance() {
        return INSTANCE;
    }

    /** A new file name under the chat module's image folder, "IMG_<time>.jpg". */
    public String getPath() {
        if (dir == null) {
            Context context = com.zentaria.dallas_core.app.AppContextHolder.getContext();
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal files folder is used instead.
            dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "crop_image");
        }
        // Checked on every call because the folder can be deleted after it has been cached; the
        // mkdirs result is ignored.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Time is kept to the second, so two calls within the same second return the same path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    public static void openPicker(final Fragment fragment) {
        final Context context = fragment.getContext();
        // A fragment with no context is not attached, so no dialog can be built.
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册选择", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the index into the items array; the third item and any other
                        // index only dismiss the dialog.
                        if (which == 0) {
                            takePhoto(fragment);
                        } else if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            fragment.startActivityForResult(intent, PICK_PHOTO);
                        }
                    }
                })
                .show();
    }

    private static void takePhoto(Fragment fragment) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Creates an empty image row for the camera to write into through EXTRA_OUTPUT. The Uri is
        // kept in the holder because a camera given EXTRA_OUTPUT may return no data Intent.
        Uri uri = fragment.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        CaptureUriHolder.getInstance().setUri(uri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        fragment.startActivityForResult(intent, TAKE_PHOTO);
    }
}

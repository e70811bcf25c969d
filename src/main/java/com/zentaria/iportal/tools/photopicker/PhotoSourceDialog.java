/*
 * Shows a bottom panel with three buttons and turns a tap into one of two launches on the host
 * activity: a chooser for picking an existing image, or the camera writing to a new file. Both
 * launches set App.keepActivities first and use codes from PhotoRequestCodes, so the host's result
 * handler receives REQUEST_GALLERY or REQUEST_CAMERA. The camera path also records its output Uri
 * in CapturedUriHolder, where the result side can find it. showPanel must run before any button
 * works, because it installs the layout and attaches this object as the click listener.
 */
package com.zentaria.iportal.tools.photopicker;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyPermissionCheck;
import com.zentaria.iportal.utils.FileStorageUtils;

import java.io.File;

public class PhotoSourceDialog implements View.OnClickListener {

    public static final String FILE_PROVIDER_AUTHORITY = "com.zentaria.dallas.camera.fileprovider";

    /**
     * Created once in the constructor; cancel only dismisses it, and showPanel can show the same
     * instance again.
     */
    private final AlertDialog dialog;
    private AtyPermissionCheck activity;

    public PhotoSourceDialog(AtyPermissionCheck holderActivity) {
        this.activity = holderActivity;
        dialog = new AlertDialog.Builder(activity).create();
    }

    /**
     * Returns only a file name; openCamera joins it to FileStorageUtils.CAMERA_DIR.
     */
    private String createImageFileName() {
        String originFileName = FileStorageUtils.buildTimestampedName("IMG", "jpg");
        return originFileName;
    }

    private void openGallery() {
        App.keepActivities = true;
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // CATEGORY_OPENABLE limits results to content that can be opened as a stream through the
        // content resolver.
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        /* 取得相片后返回本画面 */
        activity.startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), PhotoRequestCodes.REQUEST_GALLERY);
    }

    private void openCamera() {
        App.keepActivities = true;
        String path = createImageFileName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is only a target path and is not created here; the camera app writes the photo
        // to it.
        File file = new File(FileStorageUtils.CAMERA_DIR, path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //设置保存参数到ContentValues中
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA,file.getPath());
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // The Uri is stored before launch because, when EXTRA_OUTPUT is set, the capture
            // result normally carries no data Uri back.
            CapturedUriHolder.getInstance().setUri(uri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            uri = Uri.fromFile(file);
            CapturedUriHolder.getInstance().setUri(uri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        activity.startActivityForResult(intent, PhotoRequestCodes.REQUEST_CAMERA);
    }

    /**
     * The dialog is shown first and its window content is then replaced by the panel layout; if
     * the window is null, the dialog shows with no buttons wired.
     */
    final void showPanel() {
        dialog.show();
        Window window = dialog.getWindow();

        if (window != null) {
            window.setContentView(R.layout.diglog_camera_panel);

            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);   //添加动画
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone, and
            // dimAmount 0.5 darkens the activity behind at half strength.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND; // 设置背景
            lp.dimAmount = 0.5f;

            window.setAttributes(lp);

            window.findViewById(R.id.photo_dialog_btn_cancel).setOnClickListener(this);
            window.findViewById(R.id.photo_dialog_btn_take).setOnClickListener(this);
            window.findViewById(R.id.photo_dialog_btn_native).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Camera and gallery launch before the dialog is cancelled; clicks from any other view id
        // are ignored.
        if (id == R.id.photo_dialog_btn_cancel) {
            dialog.cancel();
        } else if (id == R.id.photo_dialog_btn_take) {
            openCamera();
            dialog.cancel();
        } else if (id == R.id.photo_dialog_btn_native) {
            openGallery();
            dialog.cancel();
        }
    }
}

/*
 * Lets an activity pick images for upload. A bottom popup offers either camera and gallery or
 * camera only, dims the window, and checks the selection count against maxImageCount. It then
 * requests runtime permissions or launches the camera or the LocalImgGroupActivity gallery for a
 * result. A camera launch first records its target file as "path;name" in pendingFileInfo, which
 * takePendingImageInfo turns back into an ImageInfo once the host activity gets its result. Static
 * helpers scale bitmaps or draw text onto copies of them, and compressImageFile shrinks a picked
 * file.
 */
package com.zentaria.iportal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.LocalImgGroupActivity;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.view.CameraPopupWindow;
import com.zentaria.iportal.view.PhotoPopupWindow;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImagePickerHelper {

    private final Activity activity;
    /**
     * Set to "path;name" by each camera launch and read back by takePendingImageInfo; it is null
     * until the first launch.
     */
    private String pendingFileInfo;
    private CameraPopupWindow cameraPopup;
    private PhotoPopupWindow sourcePopup;
    /**
     * Upper bound on selected images. The popups refuse to open a source once chosenCount reaches
     * it, and the gallery receives it as an extra.
     */
    private int maxImageCount = 10;
    /**
     * Request codes the host activity sees in its permission result callback: 888 follows the
     * camera permission request and 666 follows the storage read request.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 888;
    public static final int REQUEST_READ_STORAGE = 666;
    /**
     * Last view passed to showImagePickerPopup, kept so the host can read it back through
     * getAnchorView.
     */
    private View anchorView;

    public ImagePickerHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Changes the alpha of the whole activity window. The popups set 0.6 to dim the screen behind
     * them, and each of their click and dismiss handlers restores 1.
     */
    private void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = alpha;
        activity.getWindow().setAttributes(windowParams);
    }

    /**
     * 创建缩略图 (0.5倍)
     *
     * @param bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        Matrix mx = new Matrix();
        mx.setScale(0.5f, 0.5f);
        // Returns a new bitmap scaled to half size with filtering, so 800x600 becomes 400x300.
        bitmap =  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mx, true);
        return bitmap;
    }

    //针对绘制的文字转成的Bitmap
    private static Bitmap drawTextOnBitmap(Context context, Bitmap bitmap, String textLine,
                                           Paint paint, Rect rect, int left, int bottom) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);//过滤一些

        // Canvas needs a mutable bitmap, so the text is drawn on a copy; getConfig can return
        // null, and ARGB_8888 is used in that case.
        bitmap = bitmap.copy(bitmapConfig == null ?  Bitmap.Config.ARGB_8888 : bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);

        // left and bottom give the start of the text baseline, not the top-left corner of the text
        // box.
        canvas.drawText(textLine, left, bottom, paint);

        return bitmap;
    }

    //绘制到中心
    public static Bitmap drawTextCentered(Context context, Bitmap bitmap, String content,
                                          int sp, int textColor) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(textColor);
        p.setTextSize(DensityUtils2.dpToPx(context, sp));

        Rect rect = new Rect();
        p.getTextBounds(content, 0, content.length(), rect);

        // Centres the text bounds horizontally and puts the baseline at a third of (height + text
        // height). For a 300x300 bitmap and 100x30 bounds, left is 100 and the baseline y is 110.
        return drawTextOnBitmap(context, bitmap, content, p, rect,
                (bitmap.getWidth() - rect.width()) / 2,
                (bitmap.getHeight() + rect.height()) / 3);
    }

    public static Bitmap drawTextBottomRight
            (Context context, Bitmap bitmap,
             String content, int sp, int textColor) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(textColor);
        p.setTextSize(DensityUtils2.spToPx(context, sp));

        Rect rect = new Rect();//记录所绘制的出画笔所需的最小矩形
        p.getTextBounds(content, 0, content.length(), rect);

        // Ends the text bounds 10dp from the right edge and puts the baseline 10dp above the
        // bottom; descenders can reach below the baseline.
        return drawTextOnBitmap(context, bitmap, content, p, rect,
                bitmap.getWidth() - rect.width() - DensityUtils2.dpToPx(context, 10.0F),
                bitmap.getHeight() - DensityUtils2.dpToPx(context, 10.0F));
    }

    private void checkCameraPermissionAndCapture() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            // 判断运行权限
            int camerapermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
            int WriteStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int ReadStoragePermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // If any one permission is missing, all three are requested. No photo is taken at that
            // point; the outcome reaches the host activity with REQUEST_CAMERA_PERMISSION.
            if( camerapermission != PackageManager.PERMISSION_GRANTED ||
                    WriteStoragePermission != PackageManager.PERMISSION_GRANTED||
                    ReadStoragePermission != PackageManager.PERMISSION_GRANTED){
                activity.requestPermissions
                        (new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_CAMERA_PERMISSION);
            }else{
                capturePhoto();
            }
        }else {
            // Below API 23 permissions are granted at install time, so the capture starts
            // directly.
            capturePhoto();
        }
    }

    private void openLocalGalleryWithPermission(int chosenCount) {

        // Without read access only the request is made, and the host gets the outcome with
        // REQUEST_READ_STORAGE.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授权，进行授权
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_STORAGE);
        } else {
            //已经授权
            Intent intent = new Intent(activity, LocalImgGroupActivity.class);
            intent.putExtra("maxImageCount", maxImageCount);
            intent.putExtra("chosenCount", chosenCount);

            // The gallery's result reaches the host activity with request code 490.
            activity.startActivityForResult(intent, 490);
        }
    }

    private void showSourcePopup(final int chosenCount, View anchorView) {
        // A new popup is built on each call and stored in the field, so the listeners can dismiss
        // it.
        sourcePopup = new PhotoPopupWindow(activity);

        sourcePopup.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.btn_pick_picture) { //选择本地图片
                    //打开本地相册
                    if(chosenCount>=maxImageCount){
                        Toast.makeText(activity,"最多上传" + maxImageCount + "张图片!",Toast.LENGTH_SHORT).show();
                    }else{
                        openLocalGalleryWithPermission(chosenCount);
                    }
                } else if (viewId == R.id.btn_take_picture) { //打开相机

                    if(chosenCount>=maxImageCount){
                        Toast.makeText(activity,"最多上传" + maxImageCount + "张图片!",Toast.LENGTH_SHORT).show();
                    }else{
                        checkCameraPermissionAndCapture();
                    }
                }
                // Any click that reaches this listener closes the popup and undoes the dimming,
                // whether or not a source was opened.
                sourcePopup.dismiss();
                setWindowAlpha(1f);
            }
        }, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on each dismissal, including the one the click handler triggers, so the
                // alpha returns to 1 however the popup closes.
                sourcePopup.dismiss();
                setWindowAlpha(1f);
            }
        });

        sourcePopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed only after the popup is shown at the bottom centre of the anchor's
        // window.
        setWindowAlpha(0.6f);
    }

    private void showCameraPopup(final int chosenCount, View anchorView) {

        // Camera-only variant of showSourcePopup, with the same limit check, dismissal and
        // dimming.
        cameraPopup = new CameraPopupWindow(activity);

        cameraPopup.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_take_picture) { //打开相机
                    if(chosenCount>=maxImageCount){
                        Toast.makeText(activity,"最多上传" + maxImageCount + "张图片!",Toast.LENGTH_SHORT).show();
                    }else{
                        checkCameraPermissionAndCapture();
                    }
                }
                cameraPopup.dismiss();
                setWindowAlpha(1f);
            }
        }, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                cameraPopup.dismiss();
                setWindowAlpha(1f);
            }
        });

        cameraPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(0.6f);
    }

    public ImageInfo compressImageFile(String filePath, String fileName){
        //图片文件压缩，失败时使用原文件
        ImageInfo imageInfo = new ImageInfo();
        // Compresses on the calling thread. On success the result names the compressed copy; any
        // exception falls back to the original filePath and the given fileName.
        try {
            File file = new File(filePath);

            // 同步方法
            File newFile = new Compressor(activity).compressToFile(file);
            imageInfo.setFileName(newFile.getName());
            imageInfo.setFilePath(newFile.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
            imageInfo.setFilePath(filePath);
            imageInfo.setFileName(fileName);

        }

        return imageInfo;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public ImageInfo takePendingImageInfo() {

        // Returns null before any camera launch. pendingFileInfo is not cleared here, so later
        // calls return the same file until the next launch replaces it.
        if (!TextUtils.isEmpty(pendingFileInfo)) {
            String[] fileinfo = pendingFileInfo.split(";");

            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setFilePath(fileinfo[0]);
            imageInfo.setFileName(fileinfo[1]);

            return imageInfo;
        } else {
            return null;
        }

    }

    public void openGallery() {
        // Uses the same request code 490 as openLocalGalleryWithPermission, but passes no count
        // extras and checks no permission.
        Intent intent = new Intent(activity, LocalImgGroupActivity.class);
        activity.startActivityForResult(intent, 490);
    }

    public void showImagePickerPopup(int chosenCount, View anchorView, boolean showTakePhoto) {
        // The anchor is stored first, so getAnchorView reflects the latest call.
        this.anchorView = anchorView;

        // true: 拍照+本地相册都显示；false: 只显示拍照
        if (showTakePhoto) {
            showSourcePopup(chosenCount, anchorView);
        } else {
            showCameraPopup(chosenCount, anchorView);
        }
    }

    public String buildImagePath(Context context, String imageCacheDir) {
        Date dat = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String fileName = format.format(dat) + ".png";
        String filePath = imageCacheDir + "/" + fileName;
        // Returns "dir/<timestamp>.png;<timestamp>.png", the same form capturePhoto stores, with a
        // 14-digit timestamp in whole seconds. Two calls within the same second give the same
        // name.
        return filePath + ";" + fileName;
    }

    public void setMaxImageCount(int count){
        this.maxImageCount = count;
    }

    public void capturePhoto() {

        // Sets the app-wide keepActivities flag before leaving for the camera app.
        App.keepActivities = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Date dat = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String fileName = format.format(dat) + ".png";
        String filePath = MediaImageUtils.getImageCacheDir(activity, "") + "/" + fileName;
        // Stored before the launch so the host can find the file through takePendingImageInfo when
        // the camera returns.
        pendingFileInfo = filePath + ";" + fileName;
        File file = new File(filePath);


        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            activity.startActivityForResult(intent.setFlags(489), 489);
        } else {
            // From API 24 a FileProvider content Uri is used, with write permission granted so the
            // camera app can write to it. If no app handles the capture intent, nothing starts,
            // but pendingFileInfo has already been replaced.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                //7.0及以上通过FileProvider共享文件
                Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.zentaria.iportal" + ".camera.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                // The camera result returns with request code 489.
                activity.startActivityForResult(intent.setFlags(489), 489);
            }
        }

    }

    public void capturePhotoWithRequestCode(int requestCode){
        // Same steps as capturePhoto, except the caller picks the request code and the
        // FileProvider authority comes from a string resource instead of a fixed literal.
        App.keepActivities = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Date dat = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String fileName = format.format(dat) + ".png";
        String filePath = MediaImageUtils.getImageCacheDir(activity, "") + "/" + fileName;
        pendingFileInfo = filePath + ";" + fileName;
        File file = new File(filePath);


        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            activity.startActivityForResult(intent.setFlags(requestCode), requestCode);
        } else {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                //7.0及以上通过FileProvider共享文件
                Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(),
                                                    activity.getApplicationContext().getResources().getString(com.zentaria.iportalandroid.R.string.fileprovider), file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                activity.startActivityForResult(intent.setFlags(requestCode), requestCode);
            }
        }
    }

}

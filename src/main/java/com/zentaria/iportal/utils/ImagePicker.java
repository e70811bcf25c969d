/*
 * Lets an Activity add images from a gallery screen or the camera, up to a maximum count.
 * showPicker stores the tapped positions and the current count in fields, then shows a bottom
 * popup and dims the window. Each button re-checks the limit and asks for missing permissions;
 * otherwise it starts LocalImgGroupActivity with request code 490 or the system camera with
 * request code 489. launchCamera stores the target path and name in cameraFilePath before
 * starting, so getCapturedImageInfo can rebuild them after the result, and compressImageFile may
 * then shrink that file. Static helpers scale bitmaps and draw text on copies of them.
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
import com.zentaria.iportal.view.PhotoPopupWindow;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片选择
 */

public class ImagePicker {
    /**
     * Request code for the combined camera and storage permission request;
     * REQUEST_CODE_READ_STORAGE below plays the same role for the storage request made before
     * opening the gallery screen.
     */
    public static final int REQUEST_CODE_CAMERA = 888;
    public static final int REQUEST_CODE_READ_STORAGE = 666;
    private Activity activity;
    private PhotoPopupWindow imagePopup;
    /**
     * Holds "fullPath;fileName". launchCamera writes it and getCapturedImageInfo splits it on ';'.
     * It is null until the first camera launch.
     */
    private String cameraFilePath; //相机拍摄生成的图片路径
    /**
     * Limit compared against the chosen count before any picking and sent to the gallery screen as
     * maxImageCount; setMaxCount replaces the default of 10.
     */
    private int maxCount = 10;
    /**
     * Toast text shown when the limit is reached; only showPicker sets it, so it is null before
     * that call.
     */
    private String limitMessage;
    /**
     * position, position2 and chosenCount are copied in by showPicker and forwarded as intent
     * extras, with both positions sent as strings.
     */
    public  int position;
    public  int position2;
    public int chosenCount;


    public ImagePicker(Activity activity) {
        this.activity = activity;
    }


    /**
     * 背景半透明
     *
     * @param alpha 透明度
     */
    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole Activity window: 0.6 while the popup is shown, and 1
        // again once it is clicked or dismissed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /*
     * Bitmap缩小一半
     * bitmap 原图
     * Bitmap
     * */
    public static Bitmap halveBitmap(Bitmap bitmap) {
        // Scaling by 0.5 on both axes gives a new bitmap with half of each side, e.g. 800x600
        // becomes 400x300; the final true turns on filtering for smoother edges.
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * Canvas needs a mutable bitmap, so drawing happens on a copy and the caller's bitmap is
     * unchanged; a null config falls back to ARGB_8888. x and y give the left end of the text
     * baseline.
     */
    private static Bitmap drawTextOnBitmap(Context context, Bitmap bitmap, String str, Paint paint, Rect bounds, int x, int y) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(str, x, y, paint);
        return bitmap;
    }

    /*
     *
     * Bitmap水平居中添加文字
     *
     * */
    public static Bitmap drawCenteredText(Context context, Bitmap bitmap, String str, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // 文字大小
        paint.setTextSize(DensityUtils2.dpToPx(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        // Centers the text horizontally, e.g. a 400-wide bitmap with 100-wide text gives x = 150.
        // The baseline at (height + textHeight) / 3 sits about a third of the way down, e.g. (300
        // + 30) / 3 = 110, not at the vertical middle.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 3;
        return drawTextOnBitmap(context, bitmap, str, paint, bounds, x, y);
    }

    public static int spToPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, and adding 0.5 before truncating rounds to
        // the nearest pixel: 14sp at 2.75 gives 38.5 + 0.5, which truncates to 39.
        return (int) (sp * scaledDensity + 0.5F);
    }

    /*
     *
     * Bitmap右下角添加文字
     *
     * */
    public static Bitmap drawTextBottomRight(Context context, Bitmap bitmap, String str, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(spToPx(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        // The text's right edge ends 10dp from the right side and the baseline sits 10dp above the
        // bottom, so descending glyphs reach into that margin.
        int x = bitmap.getWidth() - bounds.width() - DensityUtils2.dpToPx(context, 10.0F);
        int y = bitmap.getHeight() - DensityUtils2.dpToPx(context, 10.0F);
        return drawTextOnBitmap(context, bitmap, str, paint, bounds, x, y);
    }

    /**
     * 检查权限
     **/
    private void checkCameraPermissions() {

        // Before API 23 permissions are granted at install time, so the camera opens at once.
        // Otherwise all three permissions must already be held; if any is missing, all three are
        // requested under REQUEST_CODE_CAMERA and this call does not open the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
            }
        } else {
            launchCamera();
        }
    }


    private void openGalleryIfPermitted(int chosenCount, int position) {
        // Only read-storage access is checked. Without it the permission is requested and this
        // call does not start the gallery screen.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_STORAGE);
        } else {
            Intent intent = new Intent(activity, LocalImgGroupActivity.class);
            //传递已经选择的图片数量
            intent.putExtra("maxImageCount", maxCount);
            intent.putExtra("chosenCount", chosenCount);
            intent.putExtra("position", position + "");
            intent.putExtra("position2", position2 + "");
            activity.startActivityForResult(intent, 490);

        }
    }


    private void showPickerPopup(int count, View rootView) {

        if (count >= maxCount) {
            Toast.makeText(activity, limitMessage, Toast.LENGTH_LONG).show();
        } else {
            imagePopup = new PhotoPopupWindow(activity);
            imagePopup.setListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.btn_pick_picture) {
                        if (count >= maxCount) {
                            Toast.makeText(activity, limitMessage, Toast.LENGTH_LONG).show();
                        } else {
                            openGalleryIfPermitted(count, position);

                        }

                    } else if (id == R.id.btn_take_picture) {
                        if (count >= maxCount) {
                            Toast.makeText(activity, limitMessage, Toast.LENGTH_LONG).show();
                        } else {
                            // 检查是否有拍照权限
                            checkCameraPermissions();
                        }
                    }
                    imagePopup.dismiss();
                    setWindowAlpha(1f);
                }
            }, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Passed as the dismiss listener, so the window is not left dimmed when the
                    // popup closes without a button press.
                    imagePopup.dismiss();
                    setWindowAlpha(1f);
                }
            });
            imagePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            setWindowAlpha(0.6f);

        }

    }


    /**
     * 指定生成图片路径
     */
    public String createImageFilePath(Context context, String dir) {
        // Returns the same "fullPath;fileName" form as cameraFilePath, named by a 14-digit
        // timestamp with second resolution, so two calls in the same second produce the same path.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date();
        String filename = timeStampFormat.format(date) + ".png";

        String fullPath = dir + "/" + filename;
        return fullPath + ";" + filename;
    }


    public void setMaxCount(int count) {
        maxCount = count;
    }

    /**
     * 启动相机
     */
    public void launchCamera() {

        App.keepActivities = true;
        // 使用Intent打开系统的相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date();
        String filename = timeStampFormat.format(date) + ".png";
        String cameraPath = MediaImageUtils.getImageCacheDir(activity, "");
        String fullPath = cameraPath + "/" + filename;
        // Stored before launching so getCapturedImageInfo can find the file once the result
        // arrives. On API 24 and above it is stored even when no camera app resolves and nothing
        // is launched.
        cameraFilePath = fullPath + ";" + filename;

        int currentapiVersion = Build.VERSION.SDK_INT;
        File file = new File(fullPath);
        if (currentapiVersion < Build.VERSION_CODES.N) {
            Uri uri = Uri.fromFile(file);
            // 指定拍摄的图片保存的路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra("position", position + "");

            // 跳转到系统相机，拍摄完成后，会回调onActivityResult（）方法
            activity.startActivityForResult(intent.setFlags(489), 489);
        } else {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                Uri photoURI = FileProvider.getUriForFile(
                        activity.getApplicationContext(),
                        "com.zentaria.iportal.camera.fileprovider",
                        file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // 跳转到系统相机，拍摄完成后，会回调onActivityResult（）方法
                activity.startActivityForResult(intent.setFlags(489), 489);
            }
        }
    }

    /**
     * 压缩图片，压缩失败时使用原图
     */
    public ImageInfo compressImageFile(String filePath, String filename) {
        // Compressor writes a new file at quality 50, and that file's name and absolute path are
        // returned. On any exception the original path and the given name are returned instead, so
        // the result is never null.
        ImageInfo thumbInfo = new ImageInfo();
        try {
            File file = new File(filePath);
            File thumb = new Compressor(activity)
                    .setQuality(50)
                    .compressToFile(file);//压缩图片文件，返回压缩后的图片
            thumbInfo.setFileName(thumb.getName());
            thumbInfo.setFilePath(thumb.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            //如果压缩失败，则用原图。
            thumbInfo.setFilePath(filePath);
            thumbInfo.setFileName(filename);
        }
        return thumbInfo;
    }


    /**
     * 获取相机拍摄生成的图片的路径
     */
    public ImageInfo getCapturedImageInfo() {
        // Returns null before any camera launch. Otherwise it splits the stored string, e.g.
        // "dir/x.png;x.png" gives path "dir/x.png" and name "x.png".
        if (!TextUtils.isEmpty(cameraFilePath)) {
            String[] temp = cameraFilePath.split(";");
            ImageInfo info = new ImageInfo();
            info.setFilePath(temp[0]);
            info.setFileName(temp[1]);
            return info;
        }
        return null;
    }

    /**
     * 调用本地的图库
     */
    public void launchGallery() {
        // Uses the same extras and request code as openGalleryIfPermitted, but with no permission
        // check, and reads chosenCount and position from the fields.
        Intent intent = new Intent(activity, LocalImgGroupActivity.class);
        //传递已经选择的图片数量
        intent.putExtra("maxImageCount", maxCount);
        intent.putExtra("chosenCount", chosenCount);
        intent.putExtra("position", position + "");
        intent.putExtra("position2", position2 + "");
        activity.startActivityForResult(intent, 490);
    }

    /**
     * 选择图片
     *
     * @param count           已经选择的图片数量
     * @param rootView        弹窗依附的view
     * @param position        点击的位置
     * @param limitMaxMessage 达到限制时的提示文字
     */
    public void showPicker(int count, View rootView, int position, int position2, String limitMaxMessage) {
        // These fields must be set before the popup opens, because its handlers and the launch
        // methods read the fields rather than these arguments.
        this.position = position;
        this.position2 = position2;
        this.chosenCount = count;

        limitMessage = limitMaxMessage;
        showPickerPopup(count, rootView);
    }

}

/*
 * Drives the capture of card or document photos for a host Activity. A bottom popup, offering
 * either full choice or camera only, dims the window and checks the chosen count against maxCount.
 * It then opens the local gallery picker (request 490), the CardCameraActivity configured by
 * initConfig, or the system camera (request 489) when modeCode is "61532". A runtime permission
 * request ends the flow early, so the user action must be repeated after granting. launchCamera
 * records its target as "path;name" in imagePath, which getSavedImageInfo splits later. Static
 * helpers stamp text onto bitmap copies and save bitmaps as JPEG.
 */
package com.zentaria.iportal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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
import com.zentaria.iportal.aty.certificate.CardCameraActivity;
import com.zentaria.iportal.aty.certificate.CardCameraConfig;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.view.CameraPopupWindow;
import com.zentaria.iportal.view.PhotoPopupWindow;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CardPhotoHelper {
    /**
     * Request code sent by openGallery when READ_EXTERNAL_STORAGE is not yet granted.
     */
    public static final int CAMERA_REQUEST_CODE = 666;
    /**
     * Request code sent by openCamera when any of the camera, write-storage or read-storage
     * permissions is missing.
     */
    public static final int READ_STORAGE_REQUEST_CODE = 888;
    private Activity activity;
    private String cardType;
    private CardCameraConfig cameraConfig;
    /**
     * Camera target as "path;name", written only by launchCamera; it stays null before the first
     * system-camera launch, so getSavedImageInfo returns null until then.
     */
    private String imagePath;
    private PhotoPopupWindow choicePopup;
    private CameraPopupWindow takePhotoPopup;
    private String modeCode;
    /**
     * Upper bound checked by every popup click: count >= maxCount shows a toast instead of opening
     * a source, so with the default 10 a count of 10 is refused and 9 is allowed.
     */
    private int maxCount = 10;
    /**
     * cardType and modeCode later have equals called on them, so both must be non-null; cardType
     * is read at once by initConfig, and modeCode only when the camera opens.
     */
    public CardPhotoHelper(Activity activity, String cardType,String modeCode) {
        this.activity = activity;
        this.cardType = cardType;
        this.modeCode= modeCode;
        initConfig();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Changes the alpha of the whole Activity window; the popups set 0.6 when shown and 1 on click
     * or dismiss, so the screen is not left dimmed.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * count is how many images are already chosen; the popup listeners capture it, so a popup
     * shown for count 3 keeps checking 3 even if more images are added before the click.
     */
    public void showPopup(final int count, View v, boolean isChoicePopup) {
        if (isChoicePopup) {
            showImagePopup(count, v);
        } else {
            showTakePhotoPopup(count, v);
        }
    }

    /**
     * Each call builds a new PhotoPopupWindow and overwrites choicePopup; the listeners read the
     * field, so they act on the most recent popup.
     */
    private void showImagePopup(final int count, View v){
        choicePopup = new PhotoPopupWindow(activity);
        choicePopup.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_pick_picture) {
                    //选择照片
                    if (count >= maxCount) {
                        Toast.makeText(activity, "最多上传" + maxCount + "张图片!", Toast.LENGTH_SHORT).show();
                    } else {
                        openGallery(count);
                    }

                } else if (v.getId() == R.id.btn_take_picture) {

                    if (count >= maxCount) {
                        Toast.makeText(activity, "最多上传" + maxCount + "张图片!", Toast.LENGTH_SHORT).show();
                    } else {
                        openCamera();
                    }
                }
                // Runs after every button, including refused ones, so any click closes the popup
                // and restores opacity; the dismiss listener repeats the same two steps.
                choicePopup.dismiss();

                setWindowAlpha(1f);
            }
        }, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                choicePopup.dismiss();
                setWindowAlpha(1f);
            }
        });
        // Anchored to v's window at the bottom centre; the backdrop is then dimmed to 0.6.
        choicePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(0.6f);
    }

    /**
     * Works like showImagePopup, but only the take-picture button opens anything; any other click
     * just dismisses.
     */
    private void showTakePhotoPopup(final int count, View v){
        takePhotoPopup = new CameraPopupWindow(activity);
        takePhotoPopup.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_take_picture) {

                    if (count >= maxCount) {
                        Toast.makeText(activity, "最多上传" + maxCount + "张图片!", Toast.LENGTH_SHORT).show();
                    } else {
                        openCamera();
                    }
                }
                takePhotoPopup.dismiss();
                setWindowAlpha(1f);
            }
        }, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                takePhotoPopup.dismiss();
                setWindowAlpha(1f);
            }
        });
        takePhotoPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(0.6f);
    }

    /**
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @return ImageInfo
     */
    public ImageInfo compressImage(String filePath, String fileName){
        // Runs Compressor synchronously on the caller's thread with its default settings. On any
        // exception the original filePath and fileName are returned, so the result is never null
        // but may be uncompressed.
        ImageInfo imgInfo = new ImageInfo();
        try {
            File oldFile = new File(filePath);
            File compressedImageFile = new Compressor(activity).compressToFile(oldFile);
            imgInfo.setFileName(compressedImageFile.getName());
            imgInfo.setFilePath(compressedImageFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            imgInfo.setFilePath(filePath);
            imgInfo.setFileName(fileName);
        }
        return imgInfo;
    }

    /**
     * Expects the "path;name" form built by buildImagePath or launchCamera; for example
     * "/dir/a.png;a.png" gives path "/dir/a.png" and name "a.png". Null or empty input returns
     * null, and any other input must contain a ';'.
     */
    public ImageInfo parseImageInfo(String filePathName){
        if(!TextUtils.isEmpty(filePathName)){
            String[] picList = filePathName.split(";");
            ImageInfo image = new ImageInfo();
            image.setFilePath(picList[0]);
            image.setFileName(picList[1]);
            return image;
        }
        return null;
    }

    /**
     * Maps cardType to a viewfinder shape: "1" and "3" both use ID_CARD_H, "2", "4" and "5" have
     * their own shapes, and "0", "6" or any other value use NULL. The rest of the builder chain is
     * shared by all types, and each call replaces cameraConfig.
     */
    public void initConfig(){
        cameraConfig = new CardCameraConfig();
        if (cardType.equals("1")) {
            //身份证
            cameraConfig.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        } else if (cardType.equals("2")) {//结婚证
            cameraConfig.setCardType(CardCameraConfig.CardType.MARRIAGE_LICENSE_V);
        } else if (cardType.equals("6")) {
            cameraConfig.setCardType(CardCameraConfig.CardType.NULL);
        } else if (cardType.equals("3")) {
            cameraConfig.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        } else if (cardType.equals("4")) {
            cameraConfig.setCardType(CardCameraConfig.CardType.A4_V);
        } else if (cardType.equals("5")) {//学历证
            cameraConfig.setCardType(CardCameraConfig.CardType.DEGREE_CERTIFICATE_H);
        } else if(cardType.equals("0")){
            cameraConfig.setCardType(CardCameraConfig.CardType.NULL);
        } else {
            cameraConfig.setCardType(CardCameraConfig.CardType.NULL);
        }
        Resources resources = activity.getResources();
        cameraConfig.setFileMaxSize(150)
                .setTitleHeight(60)
                .setTitleBackImage(resources.getDrawable(com.zentaria.iportalandroid.R.drawable.back))
                .setTitleBackMarLeft(10)
                .setTitleText("请将文件放入取景框内")
                .setTitleTextSize(19)
                .setTakePictureButtonImg(resources.getDrawable(com.zentaria.iportalandroid.R.drawable.pocket_icon_jietu))
                .setTakePictureButtonText(resources.getString(com.zentaria.iportalandroid.R.string.photograph))
                .setTakePictureButtonTextSize(19)
                .setTakePictureButtonMarLR(10)
                .setTakePictureButtonMarTop(10)
                .setTakePictureButtonMarBottom(10)
                .setResultCancelButtonBgColor(resources.getColor(R.color.transparent))
                .setResultCancelButtonImg(resources.getDrawable(com.zentaria.iportalandroid.R.mipmap.cancel))
                .setResultCancelButtonImgLRPad(6)
                .setResultCancelButtonImgTBPad(6)
                .setResultCancelButtonText(resources.getString(R.string.cancel))
                .setResultCancelButtonTextSize(19)
                .setResultCancelButtonTextColor(resources.getColor(R.color.theme))
                .setResultCancelButtonBgColor(resources.getColor(R.color.white))
                .setResultSaveButtonBgColor(resources.getColor(R.color.transparent))
                .setResultSaveButtonImgLRPad(3)
                .setResultSaveButtonImgTBPad(3)
                .setShowResultImg(true)
                .setResultButtonsIsInTheImg(false);
    }

    /**
     * Reads the target of the latest launchCamera call on this instance, split the same way as in
     * parseImageInfo; returns null if the system camera was never launched.
     */
    public ImageInfo getSavedImageInfo() {
        if(!TextUtils.isEmpty(imagePath)){
            String[] picList = imagePath.split(";");
            ImageInfo image = new ImageInfo();
            image.setFilePath(picList[0]);
            image.setFileName(picList[1]);
            return image;
        } else {
            return null;
        }
    }

    private void openCamera() {
        // From API 23 these permissions are granted at runtime, so all three are checked; below
        // that they were granted at install and the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Requests all three together even if only one is missing; no camera opens in this
                // call.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_REQUEST_CODE);
            } else {
                // modeCode "61532" uses the system camera; every other mode uses
                // CardCameraActivity with cameraConfig.
                if(modeCode.equals("61532")){
                    launchCamera();
                }else {
                    // Started without a request code, so no onActivityResult reaches the host from
                    // here; the config travels as the "CONFIG" extra.
                    Intent intent = new Intent(activity, CardCameraActivity.class);
                    intent.putExtra("CONFIG", cameraConfig);
                    activity.startActivity(intent);
                }
            }
        } else {
            if(modeCode.equals("61532")){
                launchCamera();
            }else {
                Intent intent = new Intent(activity, CardCameraActivity.class);
                intent.putExtra("CONFIG", cameraConfig);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Opens the picker under request 490 but, unlike openGallery, passes no maxImageCount or
     * chosenCount and checks no permission.
     */
    public void startGalleryActivity(){
        Intent intent = new Intent(activity, LocalImgGroupActivity.class);
        activity.startActivityForResult(intent, 490);
    }

    private void openGallery(int count){
        // Without read permission, only the request is made and the picker does not open in this
        // call.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_REQUEST_CODE);
        }else{
            Intent intent = new Intent(activity, LocalImgGroupActivity.class);
            // The picker receives the cap and the number already chosen; results come back under
            // request code 490.
            intent.putExtra("maxImageCount", maxCount);
            intent.putExtra("chosenCount", count);
            activity.startActivityForResult(intent, 490);
        }
    }

    /**
     * textSize is in dp here. Centres the text horizontally and puts its baseline at (height +
     * text height) / 3; for example, a 300x90 bitmap with 120x30 text bounds draws at x 90,
     * baseline 40.
     */
    public static Bitmap drawCenterText(Context context, Bitmap src, String text, int textSize, int color) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(DensityUtils2.dp2px(context, textSize));
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        int startX = (src.getWidth() - rect.width()) / 2;
        int startY = (src.getHeight() + rect.height()) /3;
        return drawTextOnBitmap(context, src, text, textPaint, rect, startX, startY);
    }

    /**
     * textSize is in sp here. Right-aligns the text 10dp from the right edge with its baseline
     * 10dp above the bottom; at density 2, a 400x200 bitmap with 100px-wide text draws at x 280,
     * baseline 180.
     */
    public static Bitmap drawBottomRightText(Context context, Bitmap src, String text, int textSize, int color){
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(DensityUtils2.sp2px(context, textSize));
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        int startX = src.getWidth() - rect.width() - DensityUtils2.dp2px(context, 10f);
        int startY = src.getHeight() - DensityUtils2.dp2px(context, 10f);
        return drawTextOnBitmap(context, src, text, textPaint, rect, startX, startY);
    }

    /**
     * Draws on a mutable copy, so src is never changed and the returned bitmap is new; getConfig
     * returns null for some bitmap formats, hence the ARGB_8888 fallback.
     */
    private static Bitmap drawTextOnBitmap(Context context, Bitmap src, String text, Paint textPaint, Rect bounds, int startX, int startY){
        Bitmap.Config bmpConfig = src.getConfig();
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);

        if (bmpConfig == null) {
            bmpConfig = Bitmap.Config.ARGB_8888;
        }
        src = src.copy(bmpConfig, true);
        Canvas canvas = new Canvas(src);
        canvas.drawText(text, startX, startY, textPaint);
        return src;
    }


    /**
     * Writes bitmap as JPEG at quality 80 to images/filename under the app's files directory,
     * replacing any file with that name. Nothing is returned: a missing directory or an
     * IOException is only logged.
     */
    static void saveBitmap(String filename, Bitmap bitmap, Context activity) {
        Log.d("Save Bitmap", "Ready to save picture");
        String SavePath = activity.getFilesDir()  + "/images/";
        Log.d("Save Bitmap", "Save Path=" + SavePath);
        FileOutputStream fileOutputStream = null;
        //判断指定文件夹的路径是否存在
        if (!FileStorageUtils.ensureDirectory(new File(SavePath))) {
            Log.d("Save Bitmap", "TargetPath isn't exist");
        } else {
            //如果指定文件夹创建成功，那么我们则需要进行图片存储操作
            File saveFile = new File(SavePath, filename);
            try {
                fileOutputStream = new FileOutputStream(saveFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                fileOutputStream.flush();
                Log.d("Save Bitmap", "The picture is save to your phone!");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the file handle even when compress or flush throws.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds "path;name" from a yyyyMMddHHmmss stamp, so fileSavePath "/x" gives
     * "/x/<stamp>.png;<stamp>.png". The stamp has one-second resolution, so two calls within the
     * same second produce the same name.
     */
    public String buildImagePath(Context context, String fileSavePath) {
        Date date = new Date();
        String dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                .format(date);

        String fileName = dateFormat + ".png";
        String filePath = fileSavePath + "/" + fileName;
        return filePath + ";"
                + fileName;
    }

    public void launchCamera(){
        App.keepActivities = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Date date = new Date();
        String dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                .format(date);

        String fileName = dateFormat + ".png";
        String filePath = MediaImageUtils.getImageCacheDir(activity, "") + "/" + fileName;
        // Stored before launching so getSavedImageInfo can find the file when the result for
        // request 489 arrives; each call overwrites it, even when no camera app is found below.
        imagePath = filePath + ";" + fileName;
        int currentAPIVersion = Build.VERSION.SDK_INT;
        File saveFile = new File(filePath);
        // Below API 24 a file Uri is passed directly; from 24 on, the camera app gets a content
        // Uri from FileProvider, whose authority comes from the fileprovider string resource.
        if(currentAPIVersion < 24) {//7.0之前
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            activity.startActivityForResult(intent.setFlags(489), 489);
        } else{//7.0之后
            // If no app can handle ACTION_IMAGE_CAPTURE, nothing is launched and no result comes
            // back.
            if(intent.resolveActivity(activity.getPackageManager()) != null){
                Uri saveUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(com.zentaria.iportalandroid.R.string.fileprovider), saveFile);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 添加操作
                // 相机拍摄后照片输出的URI
                intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
                activity.startActivityForResult(intent.setFlags(489), 489);
            }
        }
    }
}

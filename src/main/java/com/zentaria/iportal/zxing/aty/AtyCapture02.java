/*
 * Runs a QR code scanning screen with two sources of codes: a live camera preview with an animated
 * scan line, and a gallery image the user picks. Camera setup follows the surface lifecycle.
 * onResume opens the camera at once when the surface already exists, or waits for surfaceCreated,
 * and opening it also computes the crop rectangle that getCropRect exposes. Decoded text from both
 * sources goes through doResult, which branches on the mode string held in FLAG. Strings prefixed
 * with iportal: go to a server check, a course sign-in or a lucky-scan request; other strings go
 * to a text or web result screen, or back to scanning. Server calls run off the main thread and
 * then play a sound, show a toast, open another screen or restart the preview after a delay.
 */
package com.zentaria.iportal.zxing.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.QrcodeScanResult;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.zxing.camera.CameraManager;
import com.zentaria.iportal.zxing.tools.BeepManager;
import com.zentaria.iportal.zxing.tools.CaptureActivityHandler;
import com.zentaria.iportal.zxing.tools.InactivityTimer;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportal.zxing.tools.QrDecoder;
import com.google.zxing.Result;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.yc.video.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

public final class AtyCapture02 extends AtyBase implements SurfaceHolder.Callback {
    private static final String TAG = AtyCapture02.class.getSimpleName();
    /**
     * Request code for the image picker started in selectQCoder; onActivityResult handles only
     * results carrying this value.
     */
    private final static int REQUEST_CODE = 110;

    Bitmap scanBitmap;
    Button caputer_back;
    Button btn_rescan;
    Button btn_photo;
    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private SurfaceView scanPreview = null;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;
    /**
     * Filesystem path of the picked image, filled in onActivityResult before it is decoded.
     */
    String photo_path = "";
    /**
     * Preview area covered by the on-screen crop view, in camera resolution units; stays null
     * until initCrop runs after the camera opens.
     */
    private Rect mCropRect = null;
    UrlConstants UrlUtil = new UrlConstants();

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume, onPause and surfaceCreated read
     * it to decide whether to open the camera now or wait for the callback.
     */
    private boolean isHasSurface = false;

    public MediaPlayer music;
    /**
     * Scan mode taken from the FROM extra, defaulting to 扫一扫; doResult and the background tasks
     * compare it against the literal strings 扫一扫, 签到签退 and 幸运扫一扫.
     */
    public String FLAG;
    protected TextView title;
    protected TextView tv_scan_result;
    protected TextView capture_mask_top;
    /**
     * Read from the intent only when FLAG is 签到签退, then sent as the last parameter of the course
     * sign-in request.
     */
    public String COURSE_ID;

    /**
     * Scan line animation shared by initCaptureView, handleDecode, restartPreviewAfterDelay and
     * reScan, so cancelling or restarting it in one place affects them all.
     */
    private TranslateAnimation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.capture_main);
        initCaptureView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils2.debugWithTag(TAG, "=========onResume()");

        // The camera manager is created once and kept across pause and resume; onPause only closes
        // its driver.
        if (cameraManager == null)
            cameraManager = new CameraManager(getApplication());

        if (isHasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(scanPreview.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            scanPreview.getHolder().addCallback(this);
        }
        // Paired with inactivityTimer.cancel in onPause and shutdown in onDestroy.
        inactivityTimer.start();
    }

    @Override
    public void onPause() {

        // The handler is quit and set to null before the driver closes; while it stays null,
        // restartPreviewAfterDelay sends no restart message.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        inactivityTimer.cancel();
        beepManager.close();
        cameraManager.closeDriver();

        // When the surface still exists the callback stays installed, and onResume opens the
        // camera directly on the existing holder.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (scanPreview != null)
            scanPreview.getHolder().removeCallback(this);
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Opens the camera on the given surface, then derives the crop rectangle from the opened
     * camera's resolution.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returning early stops a second open when both onResume and surfaceCreated reach here for
        // the same surface.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            initCrop();

        } catch (IOException ioe) {
            // Both failure types lead to the same dialog, which tells the user to enable camera
            // permission and then closes the screen. A RuntimeException from initCrop, such as
            // division by a zero container size, also ends up here.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            displayFrameworkBugMessageAndExit();
        }
    }

    @SuppressLint("NewApi")
    private void displayFrameworkBugMessageAndExit() {
        // Confirming and cancelling both dismiss the dialog and finish the activity, so the user
        // can't stay on a screen with no camera.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机权限，请到系统设置开启" + getString(R.string.app_name) + "相机访问权限");
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }
    /*-------------------------------------自定义部分 start----------------------------------------------*/

    private void initCaptureView() {

        // With no FROM extra the screen runs in plain 扫一扫 mode; with one, its value becomes the
        // mode as given.
        if (!getIntent().hasExtra("FROM")) {
            FLAG = "扫一扫";
        } else {
            FLAG = getIntent().getExtras().getString("FROM");
            if (FLAG.equals("签到签退"))
                COURSE_ID = getIntent().getExtras().getString("COURSE_ID");
        }

        caputer_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_scan_result = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_scan_result);
        capture_mask_top = (TextView) findViewById(com.zentaria.iportalandroid.R.id.capture_mask_top);

        title.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.scan_it));
        caputer_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        btn_photo = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_photo);
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Asks for READ_EXTERNAL_STORAGE through TedPermission before opening the picker.
                // Only onPermissionGranted goes on to selectQCoder; a denial does nothing further
                // here.
                new TedPermission(mContext)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setRationaleMessage(mContext.getString(com.zentaria.iportalandroid.R.string.rationale_photo))
                        .setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                                selectQCoder();
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }
                        })
                        .check();
            }
        });

        btn_rescan = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_rescan);

        caputer_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        btn_rescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Restarts the preview half a second after the button is pressed.
                reScan(500);
            }
        });

        scanPreview = (SurfaceView) findViewById(com.zentaria.iportalandroid.R.id.capture_preview);
        scanContainer = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.capture_container);
        scanCropView = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.capture_crop_view);
        scanLine = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.capture_scan_line);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // Moves the scan line from the top of its parent down to 98% of the parent's height. Each
        // pass lasts 4500 ms and restarts from the top without end.
        animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.98f
        );

        animation.setDuration(4500);// 设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);// 设置重复次数
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);

        // Sign-in and lucky-scan modes hide the gallery and rescan buttons, so in those modes
        // codes come only from the camera.
        if (FLAG.equals("签到签退") || FLAG.equals("幸运扫一扫")) {

            btn_photo.setVisibility(View.GONE);
            btn_rescan.setVisibility(View.GONE);
        }
    }

    private void initCrop() {
        // The resolution's y becomes the width and x the height, so the camera size is measured on
        // the same axes as the portrait layout.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;
        int[] location = new int[2];

        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The window y includes the status bar, so its height is taken off to get a top offset
        // measured from the container.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        // Scales each crop view edge from container pixels to camera pixels with integer division.
        // Example: camera 1920x1080 gives cameraWidth 1080 and cameraHeight 1920. With a 720x1280
        // container and a 400x400 crop at (160, 300), x = 160*1080/720 = 240, y = 300*1920/1280 =
        // 450, width = 600 and height = 600.
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;
        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;
        // Continuing the example, the result is Rect(240, 450, 840, 1050). Right and bottom are
        // start plus size.
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    private int getStatusBarHeight() {

        try {
            int x = 0, statusBarHeight = 0;
            // Reads the platform's internal status_bar_height dimen resource id by reflection and
            // converts it to pixels for this device.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            x = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
            return statusBarHeight;
        } catch (Exception e) {

            e.printStackTrace();
            // Any reflection failure gives 0, and initCrop then uses the raw window y as the crop
            // top.
            return 0;
        }
    }

    /**
     * Marks scanning as complete and stops the scan line before looking at the result. A non-null
     * result beeps and then goes through the same normalisation and doResult path used for gallery
     * images.
     */
    public void handleDecode(Result rawResult, Bundle bundle) {
        capture_mask_top.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.scanning_completed));
        animation.cancel();
        if (rawResult != null) {
            inactivityTimer.onActivity();

            beepManager.playBeep();
            String qrCode = QrDecoder.normalizeResult(rawResult.toString());
            doResult(qrCode);
        } else {
            // With no result, the user gets a toast and the preview restarts after 500 ms. The
            // prompt texts are reset so the screen shows scanning again.
            ToastUtils2.showShortTextToast(AtyCapture02.this, "未识别到二维码");
            restartPreviewAfterDelay(500);
            capture_mask_top.setText("正在扫描...");
            tv_scan_result.setText(getResources().getString(com.zentaria.iportalandroid.R.string.place_the_qr_code));
        }
    }

    public void doResult(String qrCode) {
        // Empty strings and strings of up to 8 characters can't carry the 8-character iportal:
        // prefix. In 扫一扫 mode they are shown as plain text; other modes go back to scanning after
        // 800 ms.
        if (TextUtils.isEmpty(qrCode) || qrCode.length() <= 8) {
            if (FLAG.equals("扫一扫")) {

                Intent intent = new Intent(this, AtyScanResultTxt.class);
                intent.putExtra("SCAN_RESULT", qrCode);
                intent.putExtra("FLAG", "OK");
                startActivity(intent);
            } else
                restartPreviewAfterDelay(800);
        } else {

            // Compares the first 8 characters with the prefix. For example, iportal:ABC123 matches
            // and takes the server branch.
            if ((qrCode.substring(0, 8).equals("iportal:"))) {//iportal二维码信息

                try {
                    // replace strips every occurrence of the prefix text and trim removes
                    // surrounding spaces, so iportal:ABC123 becomes ABC123.
                    String strResult = qrCode.replace("iportal:", "").toString().trim();
                    // Without a network the request is skipped: the error-network result page
                    // opens and this screen closes.
                    boolean flag = getNetworkstate();
                    if (flag) {

                        // Each mode sends the code to its own server request. No request is made
                        // when FLAG matches none of the three mode strings.
                        if (FLAG.equals("扫一扫")) {

                            CheckIsValidQrcode(strResult);

                        } else if (FLAG.equals("签到签退")) {

                            new CourseSignInTask().execute(strResult);

                        } else if (FLAG.equals("幸运扫一扫")) {

                            new LuckScanTask().execute(strResult);
                        }
                    } else {

                        Intent intent = new Intent(this, AtyScanResultTxt.class);
                        intent.putExtra("FLAG", "ERROR_NETWORK");
                        startActivity(intent);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // 判断其它二维码

                if (FLAG.equals("扫一扫")) {//跳转到结果页面显示二维码扫描结果

                    // Non-prefixed codes in 扫一扫 mode open the web result screen when isUrl
                    // matches, otherwise the text result screen. Either way this screen finishes.
                    if (isUrl(qrCode)) {
                        // 链接是否符合标准
                        Intent intent = new Intent(this, AtyScanResultHtml.class);
                        intent.putExtra("SCAN_RESULT", qrCode);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, AtyScanResultTxt.class);
                        intent.putExtra("SCAN_RESULT", qrCode);
                        intent.putExtra("FLAG", "OK");
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // Sign-in and lucky-scan modes ignore codes without the prefix and resume
                    // scanning.
                    restartPreviewAfterDelay(800);
                }
            }
        }
    }

    private class CourseSignInTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {

            // Fills the course sign-in URL template with four URL-encoded values in this order:
            // the code, the encoded device id, the encoded user id and COURSE_ID. The template
            // must expect them in that order.
            String qrCode = params[0];

            String urlPath = String.format(new UrlConstants().courseSignInUrl, URLEncoder.encode(qrCode),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyCapture02.this)),
                    URLEncoder.encode(CommonUtils.encodeText(AtyCapture02.this.getSysUserID())), URLEncoder.encode(CommonUtils.encodeText(AtyCapture02.this.COURSE_ID)));

            ResponseParser responseParser = new ResponseParser();
            CommonResult commonResult = responseParser.parseSignQrCodeResult(urlPath);

            return commonResult;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            // isOk 1 plays the success sound. isOk 0 plays the error sound and shows the server
            // message. Any other value plays nothing, but the preview still restarts after 800 ms.
            if (result != null) {
                if (result.getIsOk().equals("1")) {
                    startMusic(com.zentaria.iportalandroid.R.raw.micro_class_ok);
                } else if (result.getIsOk().equals("0")) {
                    startMusic(com.zentaria.iportalandroid.R.raw.micro_class_error);
                    ToastUtils2.showShortTextToast(AtyCapture02.this, result.getMsg());
                }
                restartPreviewAfterDelay(800);
            } else {

                // A null result means no usable response. The toast shows a network error and no
                // restart is queued here, so scanning resumes only through another action.
                ToastUtils2.showShortTextToast(AtyCapture02.this, getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            }
        }
    }

    private class LuckScanTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {

            // The lucky-scan template takes its values in a different order from sign-in: encoded
            // device id, encoded user id, then the code.
            String urlPath = String.format(new UrlConstants().luckScanUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyCapture02.this)),
                    URLEncoder.encode(CommonUtils.encodeText(AtyCapture02.this.getSysUserID())), URLEncoder.encode(params[0]));
            ResponseParser responseParser = new ResponseParser();
            LogUtils2.debugWithTag(TAG, "LuckScan==" + urlPath);
            CommonResult commonResult = responseParser.parseSignCountResult(urlPath, "ActivityScanResult");

            return commonResult;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            // The sound and toast depend on FLAG at the time the result arrives. In lucky-scan
            // mode the server message is shown on success and on failure.
            if (result != null) {
                if (FLAG.equals("签到签退")) {

                    if (result.getIsOk().equals("1")) {

                        startMusic(com.zentaria.iportalandroid.R.raw.micro_class_ok);

                    } else if (result.getIsOk().equals("0")) {
                        startMusic(com.zentaria.iportalandroid.R.raw.micro_class_error);
                        ToastUtils2.showShortTextToast(AtyCapture02.this, result.getMsg());
                    }
                } else if (FLAG.equals("幸运扫一扫")) {

                    if (result.getIsOk().equals("1")) {

                        startMusic(com.zentaria.iportalandroid.R.raw.micro_class_ok);
                        ToastUtils2.showShortTextToast(AtyCapture02.this, result.getMsg());

                    } else if (result.getIsOk().equals("0")) {
                        startMusic(com.zentaria.iportalandroid.R.raw.micro_class_error);
                        ToastUtils2.showShortTextToast(AtyCapture02.this, result.getMsg());
                    }
                }
                // As in the sign-in task, the preview restarts 800 ms after any non-null response.
                restartPreviewAfterDelay(800);
            } else {

                ToastUtils2.showShortTextToast(AtyCapture02.this, getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            }

        }

    }

    private boolean isUrl(String str) {
        if ((str.contains("http://")) || (str.contains("www."))) {
            return true;
        } else {
            return false;
        }
    }

    /*-----------------------------------播放音乐------------------------------------------*/

    private void startMusic(int musicResourceID) {

        // Each call creates a new player and stores it in music, replacing the previous reference.
        // The completion listener releases each player once it has finished playing.
        music = MediaPlayer.create(this, musicResourceID);

        music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                mp.release();
            }
        });
        music.start();
    }

    /*--------------------------------------二维码检测------------------------------------------------*/

    private void CheckIsValidQrcode(final String qrCode) {
        // Runs the validity check on the executorService thread, so the network call stays off the
        // main thread. The URL carries the encoded device id, the app's user token and the code,
        // in that order.
        executorService.submit(new Runnable() {
            @Override
            public void run() {

                String urlPath = String.format(new UrlConstants().checkQrcodeUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyCapture02.this)),
                        URLEncoder.encode(CommonUtils.encodeText(AtyCapture02.this.app.getUserToken())), URLEncoder.encode(qrCode));

                ResponseParser responseParser = new ResponseParser();
                QrcodeScanResult qrcodeLoginResult = responseParser.parseQrcodeScanResult(urlPath);
                if (qrcodeLoginResult != null) {
                    // isOk 1 means the server answered. Its message then picks the screen: Invalid
                    // opens the invalid-code page, Valid opens the detail page with user number,
                    // name and role. Any other message opens nothing.
                    if (qrcodeLoginResult.getIsOk().equals("1")) {//二维码是否有效

                        if (qrcodeLoginResult.getMsg().equals("Invalid")) {
                            //二维码无效结果页面
                            Looper.prepare();
                            // Looper.prepare comes first because this code runs on the worker
                            // thread rather than the main thread.
                            startActivity(new Intent(AtyCapture02.this, AtyScanResultTxt.class).putExtra("FLAG", "Invalid"));
                            finish();
                            Looper.loop();
                        } else if (qrcodeLoginResult.getMsg().equals("Valid")) {
                            //跳转到个人信息页面
                            Looper.prepare();
                            Intent intent = new Intent(AtyCapture02.this, AtyMyQRCodeDetailInfo.class);
                            intent.putExtra("USER_ID", qrcodeLoginResult.getUserNo());
                            intent.putExtra("USER_NAME", qrcodeLoginResult.getUserName());
                            intent.putExtra("ROLE", qrcodeLoginResult.getRole());
                            startActivity(intent);
                            finish();
                            Looper.loop();
                        }

                    } else if (qrcodeLoginResult.getIsOk().equals("0")) {
                        // 无效页面
                        startActivity(new Intent(AtyCapture02.this, AtyScanResultTxt.class).putExtra("FLAG", "ERROR"));
                        // isOk 0 and a null result both open the generic error page and close the
                        // scanner.
                        finish();
                    }
                } else {//Null情况
                    startActivity(new Intent(AtyCapture02.this, AtyScanResultTxt.class).putExtra("FLAG", "ERROR"));
                    finish();
                }
            }
        });
    }

    /*-------------------------二维码图片扫描------------------------------------*/

    protected void selectQCoder() {

        App.keepActivities = true;

        Intent innerIntent = new Intent();

        // Below API 19 the plain GET_CONTENT picker is used, since OPEN_DOCUMENT exists from API
        // 19 onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }

        innerIntent.setType("image/*");

        Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");

        this.startActivityForResult(wrapperIntent, REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks arrive with another result code and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    Cursor cursor = null;
                    try {
                        ContentResolver resolver = getContentResolver();
                        Uri originalUri = data.getData(); // 获得图片的uri
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Asks the content resolver for the picked image's DATA column to get a
                        // filesystem path. If the cursor has no first row, nothing is decoded.
                        cursor = resolver.query(originalUri, proj, null, null, null);
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            photo_path = cursor.getString(column_index);
                            // When the provider leaves DATA empty, the path is worked out from the
                            // URI by QrCodeGenerator instead.
                            if (photo_path == null) {
                                photo_path = QrCodeGenerator.getPathFromUri(getApplicationContext(), data.getData());
                            }
                            ScanImageQRcode(photo_path);

                        }
                    } catch (Exception e) {
                        // ignored; the cursor is closed below
                    } finally {

                        if (cursor != null) {

                            cursor.close();
                        }
                    }

                    break;
                default:
                    break;

            }

        }

    }

    private void ScanImageQRcode(String path) {

        // Loads the picked file as a bitmap and hands it to QrDecoder. The callback receives the
        // decoded result, or null when no code was found.
        Bitmap bitmap = BitmapUtils2.loadBitmap(path);
        QrDecoder.decodeImage(bitmap, new QrDecoder.DecodeCallback() {
            @Override
            public void onDecoded(Result result) {

                // The beep plays before the null check, so it sounds whether or not a code was
                // found.
                beepManager.playBeep();
                if (result == null) {

                    // With no code found, the error result page opens and this screen closes. A
                    // found code is normalised and then takes the same doResult path as a camera
                    // scan.
                    Looper.prepare();
                    startActivity(new Intent(AtyCapture02.this, AtyScanResultTxt.class).putExtra("FLAG", "ERROR"));
                    finish();
                    Looper.loop();
                } else {

                    String strResult = QrDecoder.normalizeResult(result.toString());
                    doResult(strResult);
                }
            }
        });

    }

    /*-------------------------二维码图片扫描 end------------------------------------*/

    /*-------------------------SurfaceHolder.Callback------------------------------------*/

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag check makes repeated surfaceCreated calls open the camera only once per
        // surface.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume install the callback and wait, instead of
        // using a holder that no longer exists.
        isHasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Queues a restart_preview message on the capture handler after delayMS milliseconds, and only
     * while a handler exists. The scan line animation restarts either way.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(com.zentaria.dallas_mo.R.id.restart_preview, delayMS);
        }
        if (animation != null)
            scanLine.startAnimation(animation);
    }

    public Rect getCropRect() {
        // Null until initCamera has opened the driver and run initCrop.
        return mCropRect;
    }

    /**
     * 重新扫描
     *
     * @param delayMS delay before the preview restarts, in milliseconds
     */
    private void reScan(long delayMS) {
        // Resets the status text to scanning as well as queuing the preview restart and restarting
        // the scan line.
        restartPreviewAfterDelay(delayMS);
        capture_mask_top.setText("正在扫描...");
        if (animation != null)
            scanLine.startAnimation(animation);
    }

}

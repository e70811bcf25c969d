/*
 * Runs a CameraX capture screen that starts on the front lens. onCreate asks for camera and, where
 * checked, storage permission, then binds a preview and an ImageCapture use case to the activity
 * lifecycle. The shared fields processCameraProvider, imageCapture and isBack link the steps: each
 * lens switch or restart calls bindPreview again, which unbinds everything and rebuilds both use
 * cases for the chosen lens. The shutter saves a JPEG to imagePath, which onResume resets to a
 * fresh name, and passes that path and the lens flag to MiddleImageActivity. That activity's
 * result decides whether this screen reports success or closes.
 */
package com.zentaria.iportal.iddfacelibrary.face;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

public class CameraXActivity extends AtyBase implements View.OnClickListener {

    private PreviewView previewView;
    private RelativeLayout rl_back_backgroud;
    private ImageView cameraFrontback;
    private ImageView cameraClose;
    private ImageView imgCamera;
    private ImageCapture imageCapture;
    private Context context = this;
    private ProgressBar progress;
    /**
     * True while the back lens is bound. The switch callbacks flip it only after bindPreview
     * returns. onRestart reads it to rebind the same lens, and takePhoto passes it on to the next
     * screen.
     */
    private boolean isBack = false;

    private String TAG = "CameraXActivity";
    /**
     * Obtained once in startCameraPreView. Listeners added after it completes run on the next turn
     * of the main executor; earlier ones wait for completion.
     */
    private ListenableFuture<ProcessCameraProvider> processCameraProvider;
    Preview preview;

    /** 摄像头属性选择器{@link CameraSelector#LENS_FACING_FRONT}前置和{@link CameraSelector#LENS_FACING_BACK}后置 */
    CameraSelector cameraSelector;
    /** 可以将CameraX的生命周期绑定到相应的Activity生命周期。从而不需要管理OpenCamera和CloseCamera */
    ProcessCameraProvider cameraProvider;
    /** 可以使用其监听缩放和对焦状态，以及控制相机 */
    Camera camera;


    /**
     *  生成的文件路径
     */
    private String imagePath;


    /**
     * Request code for MiddleImageActivity; onActivityResult pairs it with FINISHREQUEST.
     */
    public static final int TO_COLLECT_AC = 0x300;
    /**
     * Result code from MiddleImageActivity that makes this screen set RESULT_OK without finishing.
     */
    public static final int FINISHREQUEST = 0x223;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_camerax);
        previewView = findViewById(com.zentaria.iportalandroid.R.id.preview);
        rl_back_backgroud = findViewById(com.zentaria.iportalandroid.R.id.rl_back_backgroud);
        cameraFrontback = findViewById(com.zentaria.iportalandroid.R.id.camera_frontback);
        cameraClose = findViewById(com.zentaria.iportalandroid.R.id.camera_close);
        imgCamera = findViewById(com.zentaria.iportalandroid.R.id.img_camera);
        progress = findViewById(com.zentaria.iportalandroid.R.id.progress);

        cameraFrontback.setOnClickListener(this);
        cameraClose.setOnClickListener(this);
        imgCamera.setOnClickListener(this);


        // Before API 23 this whole block is skipped, so no request is made and the overlay stays
        // hidden.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            boolean permissionRequested = false;
            // On API 30 and above only CAMERA is asked for here. If camera is already granted, the
            // storage check below may still ask for both.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) { //Android 11及以上
                if (ContextCompat.checkSelfPermission(CameraXActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_PERMISSION_REQUEST_CODE);
                    permissionRequested = true;
                    // The overlay stays visible until onRequestPermissionsResult hides it.
                    rl_back_backgroud.setVisibility(View.VISIBLE);
                }
            }else {                                         //Android 11以下
                if (ContextCompat.checkSelfPermission(CameraXActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(CameraXActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, TAKE_PHOTO_PERMISSION_REQUEST_CODE);
                    permissionRequested = true;
                    rl_back_backgroud.setVisibility(View.VISIBLE);
                }
            }
            // This check runs for every version from M on, but only when the version branch
            // above issued no request, so one onCreate issues at most one permission request.
            if (!permissionRequested && (ContextCompat.checkSelfPermission(CameraXActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(CameraXActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, TAKE_PHOTO_PERMISSION_REQUEST_CODE);
                rl_back_backgroud.setVisibility(View.VISIBLE);
            }




        }
        /*从Intent中得到imagePath*/
        imagePath = getIntent().getStringExtra("imagePath");

        // The preview starts even while a permission request is pending.
        // onRequestPermissionsResult later disables the shutter unless the grants come back.
        startCameraPreView();
    }

    /**
     * The isBack parameter is a CameraSelector lens-facing constant, not the field of the same
     * name. unbindAll drops the use cases from any earlier call before the new preview and capture
     * pair is bound for that lens. Any exception, such as no camera matching the lens, is only
     * printed, so the caller gets no signal and the preview can stay blank.
     */
    private void bindPreview(ListenableFuture<ProcessCameraProvider> providerFuture, int isBack) {
        try {
            // get() blocks until the provider is ready; inside the listener callbacks it has
            // already completed and returns at once.
            cameraProvider = providerFuture.get();
            cameraProvider.unbindAll();
            /*取景框构建*/
            preview = new Preview.Builder()
                    .build();
            /*相机构建，按传入的镜头方向*/
            cameraSelector = new CameraSelector.Builder()
                    .requireLensFacing(isBack)
                    .build();

            /*拍照的返回值设置*/
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;

            // The target size is the screen in pixels, for example 1080 by 2340 on a portrait
            // phone. CameraX picks the closest output size it supports, not necessarily this exact
            // one.
            imageCapture =
                    new ImageCapture.Builder()
                            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                            .setTargetResolution(new Size(widthPixels, heightPixels))
                            .build();
            // Reports 0 by 0 if the view has not been laid out yet.
            LogUtils2.logError(TAG,"width = "+previewView.getWidth() + "    height = "+previewView.getHeight());

            // 重绑定生命周期
            camera = cameraProvider.bindToLifecycle(CameraXActivity.this, cameraSelector, preview, imageCapture);
            // The surface provider is attached after binding because it needs the bound camera's
            // info.
            preview.setSurfaceProvider(previewView.createSurfaceProvider(camera.getCameraInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCameraPreView() {

        // CameraProvider
        // 可以直接获取实例
        processCameraProvider = ProcessCameraProvider.getInstance(CameraXActivity.this);
        // Binds the front lens once the provider is ready. The listener runs on the main executor,
        // where the lifecycle binding and view access happen.
        processCameraProvider.addListener(new Runnable() {
            @Override
            public void run() {
                bindPreview(processCameraProvider, CameraSelector.LENS_FACING_FRONT);
            }
        }, ContextCompat.getMainExecutor(CameraXActivity.this));

    }

    /**
     * Writes the capture straight to the file at imagePath. Save failures arrive in onError. A
     * throw from takePicture itself, such as a NullPointerException while imageCapture is still
     * null, lands in the catch block instead. Both paths hide the spinner and re-enable the
     * shutter.
     */
    private void takePhoto() {
        // 创建输出文件
        File file = new File(imagePath);
        // 创建输出选项，其中包含输出类型和文件保存路径
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
        // 指定拍照回调
        try {
            imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(CameraXActivity.this), new ImageCapture.OnImageSavedCallback() {
                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                 /*获取照片的Uri地址*/
                    Uri uri = Uri.fromFile(file);
                    LogUtils2.logError(TAG,"照片储存在"+uri);
                    /*拍照成功的跳转*/
                    Intent intent = new Intent(CameraXActivity.this, MiddleImageActivity.class);
                    // The next screen receives the file path, not image data, under the key
                    // "bitmap".
                    intent.putExtra("bitmap", imagePath);
                    intent.putExtra("isBack", isBack);
                    // Spinner and disabled shutter are left as they are here; onRestart resets
                    // them when the user comes back.
                    startActivityForResult(intent, TO_COLLECT_AC);
                }

                @Override
                public void onError(@NonNull ImageCaptureException exception) {
                    LogUtils2.logError(TAG, "拍照失败：原因" + exception.getMessage());
                    progress.setVisibility(View.GONE);
                    imgCamera.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress.setVisibility(View.GONE);
            imgCamera.setEnabled(true);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("22233==3==3","4444");
        Log.e("onActivityResult",""+resultCode+"=="+"RESULT_OK"+"=="+requestCode);
        // Only a FINISHREQUEST answer to TO_COLLECT_AC sets RESULT_OK for this screen's caller,
        // and the user stays on the camera. A RESULT_OK for any request code closes this screen
        // without setting a result.
        if (requestCode==TO_COLLECT_AC&&resultCode==FINISHREQUEST){
            Log.e("22233","4444");
            setResult(RESULT_OK);
        }else if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == cameraClose) {
            finish();
        } else if (view == imgCamera) {
            // Pattern {0,100} means no delay, then 100 ms of vibration; -1 plays it once without
            // repeating.
            Vibrator mVibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
            long [] pattern = {0,100};
            mVibrator.vibrate(pattern, -1);
            progress.setVisibility(View.VISIBLE);
            // Disabling the shutter blocks a second capture while this one is in flight.
            imgCamera.setEnabled(false);
            takePhoto();
        } else if (view == cameraFrontback) {
            // Each branch binds the other lens, then flips isBack and shows a toast. This runs
            // inside a provider listener, so it happens on the main thread once the provider is
            // available.
            if (!isBack) {
                processCameraProvider.addListener(new Runnable() {
                    @Override
                    public void run() {
                        bindPreview(processCameraProvider, CameraSelector.LENS_FACING_BACK);
                        Toast.makeText(CameraXActivity.this, getString(R.string.change_back_camera), Toast.LENGTH_SHORT).show();
                        isBack = true;
                    }
                }, ContextCompat.getMainExecutor(CameraXActivity.this));
            }else {
                processCameraProvider.addListener(new Runnable() {
                    @Override
                    public void run() {
                        bindPreview(processCameraProvider, CameraSelector.LENS_FACING_FRONT);
                        Toast.makeText(CameraXActivity.this, getString(R.string.change_front_camera), Toast.LENGTH_SHORT).show();
                        isBack = false;
                    }
                }, ContextCompat.getMainExecutor(CameraXActivity.this));
            }
        }
    }
    /**
     * onRequestPermissionsResult never checks the request code, so every permission result is
     * handled the same way.
     */
    private static final int TAKE_PHOTO_PERMISSION_REQUEST_CODE = 0x00;

    private void toast(String msg) {
        Toast.makeText(CameraXActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The shutter starts disabled here and only the last branch re-enables it.
        imgCamera.setEnabled(false);
        rl_back_backgroud.setVisibility(View.GONE);

        // shouldShowRequestPermissionRationale returns false after a "don't ask again" denial.
        // Combined with a denied check (-1 is PERMISSION_DENIED), these branches catch permanent
        // refusals, show a toast and leave the shutter off.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ContextCompat.checkSelfPermission(CameraXActivity.this, Manifest.permission.CAMERA) == -1
                && ContextCompat.checkSelfPermission(CameraXActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
            toast(getString(R.string.permission_with_camera_and_storage));
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                && ContextCompat.checkSelfPermission(CameraXActivity.this, Manifest.permission.CAMERA) == -1) {
            toast(getString(R.string.permission_with_camera));
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ContextCompat.checkSelfPermission(CameraXActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
            toast(getString(R.string.permission_with_storage));
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            imgCamera.setEnabled(true);
        }
    }

    /**
     * Runs when returning from MiddleImageActivity or from the background. It clears the capture
     * spinner, re-enables the shutter and rebinds the lens recorded in isBack.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        progress.setVisibility(View.GONE);
        imgCamera.setEnabled(true);
        if (isBack) {
            bindPreview(processCameraProvider, CameraSelector.LENS_FACING_BACK);
        } else {
            bindPreview(processCameraProvider, CameraSelector.LENS_FACING_FRONT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userToken = App.getInstance().getUserToken();
        // Replaces the path read from the intent with a new name on every resume: files dir,
        // separator, the millisecond clock, the token and ".jpg". Each shot therefore gets its own
        // file. A null token becomes the text "null" in the name.
        imagePath = getFilesDir().getAbsolutePath() + File.separator + System.currentTimeMillis() +userToken+ ".jpg";
        LogUtils2.logError("imagePath=2=",imagePath);
    }
}

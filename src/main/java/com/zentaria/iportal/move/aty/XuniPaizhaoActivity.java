/*
 * Runs a camera screen that shows a CameraX preview, takes one photo, shows it for review and
 * uploads it in two requests. onCreate checks permissions and starts the preview.
 * startCameraPreView fetches the camera provider and, after a short delay, bindPreview binds
 * preview and capture to this activity. takePicture saves a frame to the cache directory and turns
 * it into bitmapup, which is rotated, compressed and, for the front lens, mirrored. The submit
 * button sends bitmapup to the server. The file name the server returns goes to uploadPhoto,
 * together with the card id from the intent, and a successful second call finishes the activity
 * with RESULT_OK. The progress dialog stays up across both requests and is closed by whichever
 * callback ends the chain.
 */
package com.zentaria.iportal.move.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.ui.imagepicker.utils.ImageRotationUtils;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.iddfacelibrary.face.LogUtils2;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.google.common.util.concurrent.ListenableFuture;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.WeakHashMap;

public class XuniPaizhaoActivity extends AtyBase {
    private static final int TAKE_PHOTO_PERMISSION_REQUEST_CODE = 0;
    ProcessCameraProvider cameraProvider;
    Preview preview;
    private PreviewView previewView;
    private ImageView capturedImageView;
    private Button btnRetake, btnBack;
    private ImageView btnSwitchCamera, img_camera;
    private TextView btnSubmit;
    private ImageCapture imageCapture;
    /**
     * True from a saved capture until retake; while true, the shutter tap is ignored so a shown
     * photo cannot be replaced without retaking.
     */
    private boolean isImageCaptured = false;
    private ListenableFuture<ProcessCameraProvider> processCameraProvider;
    /**
     * At most one dialog exists at a time: showDialog creates one only when this is null, and both
     * hideDialog and the dismiss listener reset it to null.
     */
    private ProgressDialog pDialog;
    private Camera camera;
    private CameraSelector cameraSelector;
    /**
     * Chooses the lens for every rebind and also decides, when a photo is saved, whether the image
     * is mirrored; the rear lens is the start value.
     */
    private int currentLensFacing = CameraSelector.LENS_FACING_BACK;
    /**
     * Holds the processed photo that is both displayed and uploaded; it is kept after retake and
     * replaced by the next capture.
     */
    private Bitmap bitmapup;
    /**
     * Read once in onCreate from the "CardingId" intent extra and sent unchanged with the second
     * upload; it is null if the extra is absent.
     */
    private String cardingId;

    private void bindPreview(@NonNull ListenableFuture<ProcessCameraProvider> processCameraProvider, int lensFacing) {
        try {
            // The future is already complete when this runs from the listener in
            // startCameraPreView, so get() returns without blocking.
            cameraProvider = processCameraProvider.get();
            // Unbinding first lets a lens switch or a restart replace the earlier use cases
            // instead of adding to them.
            cameraProvider.unbindAll();

            // 执行预览绑定。
            preview = new Preview.Builder().build();

            cameraSelector = new CameraSelector.Builder()
                    .requireLensFacing(lensFacing)
                    .build();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // The target resolution is the display size in pixels, so captured frames are sized
            // near the screen rather than the sensor maximum.
            imageCapture = new ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setTargetResolution(new Size(width, height))
                    .build();
            // Logs the preview view's size, not the display size used above.
            LogUtils2.logError(TAG, "width = " + previewView.getWidth() + "    height = " + previewView.getHeight());
            // Binding to this activity ties the camera to its lifecycle. Any exception here, such
            // as a device without the requested lens, is caught below, so the preview simply stays
            // empty.
            camera = cameraProvider.bindToLifecycle(XuniPaizhaoActivity.this, cameraSelector, preview, imageCapture);
            // The surface provider is attached after binding because it needs the camera info of
            // the bound camera.
            preview.setSurfaceProvider(previewView.createSurfaceProvider(camera.getCameraInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Closes the dialog only if it is showing; exceptions are swallowed so a dismiss on a
     * finishing window cannot crash a network callback.
     */
    private void hideDialog() {
        try {
            if (null != pDialog && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * CameraX.shutdown is a restricted API, which is why the lint check is suppressed. It runs on
     * pause and destroy, and onRestart fetches the provider again and rebinds.
     */
    @SuppressLint("RestrictedApi")
    private void releaseCamera() {
        CameraX.shutdown();
    }

    private void showDialog() {
        try {
            if (pDialog == null) {
                // The second argument selects a dialog theme; the message is the "please wait"
                // string resource.
                pDialog = new ProgressDialog(mContext, 3);
                pDialog.setMessage(mContext.getResources().getString(R.string.please_wait_the_material));
                pDialog.show();
                pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        pDialog = null;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * A new provider future is requested on each call, so this is also used for lens switches and
     * for restarts after a shutdown.
     */
    private void startCameraPreView(int lensFacing) {
        processCameraProvider = ProcessCameraProvider.getInstance(this);

        // The listener runs on the main executor once the provider is ready. The Handler built
        // inside it is therefore tied to the main looper, and binding happens about 200 ms later
        // on the UI thread.
        processCameraProvider.addListener(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindPreview(processCameraProvider, lensFacing);
                    }
                }, 200);


            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * First step of the upload chain; without a captured bitmap nothing happens and no dialog
     * appears.
     */
    private void submitImage() {
        if (bitmapup != null) {
            showDialog();
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("Func", "SvcApi-Upload");
            params.put("Type", "FaceY");
            params.put("SftpType", "MobileAttend2");
            // Sends the bitmap as a POST with the three fixed parameters. The dialog opened above
            // stays visible on success, because uploadPhoto closes it.
            RestCall.builder()
                    .params(params)
                    .bitmap(bitmapup)
                    .success(new SuccessCallback() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(String response) {

                            // The response text is unwrapped first and then mapped to the bean; a
                            // null bean hides the dialog without a message.
                            SvcApiUploadBean bean = JSON.parseObject(CommonUtils.parseResultText(response), SvcApiUploadBean.class);
                            if (null != bean && "1".equals(bean.getIsOk())) {//IsOk 为 "1" 表示成功
                                // An empty Msg with IsOk "1" ends the chain and shows that empty
                                // message. A null Msg passes this test and goes to uploadPhoto,
                                // whose emptiness check then decides.
                                if (!"".equals(bean.getMsg())) {
                                    String picName = bean.getMsg();
                                    uploadPhoto(picName);
                                } else {
                                    hideDialog();
                                    ToastUtil.show(mContext, bean.getMsg(), Toast.LENGTH_SHORT);
                                }
                            } else {
                                hideDialog();
                                if (null != bean) {
                                    ToastUtil.show(mContext, bean.getMsg(), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialog();
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            // Server errors close the dialog with no toast, unlike the same
                            // callback in uploadPhoto.
                            hideDialog();
                        }
                    })
                    .createBytesCallback().post();
        }
    }

    /**
     * Does nothing until bindPreview has built imageCapture, so a tap before the camera is ready
     * is lost silently.
     */
    private void takePicture() {
        if (imageCapture == null) return;

        // 创建一个文件用以保存帧图像。
        File photoFile = new File(getCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + "_photo.jpg");

        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }

        Uri outputFileUri = Uri.fromFile(photoFile);

        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();

        imageCapture.takePicture(
                outputFileOptions,
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        // Only logs; the preview stays visible and isImageCaptured stays false, so
                        // the user can simply tap again.
                        LogUtils2.logError(TAG, "拍照失败：原因" + exception.getMessage());
                    }

                    @Override
                    public void onImageSaved(@NonNull final ImageCapture.OutputFileResults outputFileResults) {
                        previewView.setVisibility(View.GONE);
                        capturedImageView.setVisibility(View.VISIBLE);
                        Uri savedUri = Uri.fromFile(photoFile);
                        LogUtils2.logError(TAG, "照片储存在" + savedUri);
                        // This full decode is used only to read the width and height passed to the
                        // sampled decode below.
                        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());

                        if (currentLensFacing == CameraSelector.LENS_FACING_FRONT) {
                            Matrix matrix = new Matrix();
                            //水平镜像
                            matrix.preScale(-1.0f, 1.0f);
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // The requested size equals the real size scaled up by screen density.
                            // For a 3000x4000 photo at density 2.0 the request is 6000x8000, so
                            // neither side exceeds it and the sample size stays 1.
                            bitmap = decodeSampledBitmapFromFile(photoFile.getAbsolutePath(), width, height, mContext);
                            int rotation = ImageRotationUtils.getRotationDegree(photoFile.getAbsolutePath());
                            bitmapup = rotate(bitmap, rotation);
                            try {
                                // bitmapup is what is shown and uploaded, and it comes from
                                // Compressor over the saved file. If Compressor throws here,
                                // bitmapup stays as the rotated bitmap from the line above.
                                bitmapup = new Compressor(mContext).compressToBitmap(photoFile);

                                // The mirror is applied to the compressed bitmap in the same try
                                // block. If compression throws, the rotated but unmirrored bitmap
                                // is what gets shown and uploaded.
                                bitmapup = Bitmap.createBitmap(bitmapup, 0, 0, bitmapup.getWidth(), bitmapup.getHeight(), matrix, false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            bitmap = decodeSampledBitmapFromFile(photoFile.getAbsolutePath(), width, height, mContext);
                            int rotation = ImageRotationUtils.getRotationDegree(photoFile.getAbsolutePath());
                            bitmapup = rotate(bitmap, rotation);
                            try {
                                // As on the front-lens path, the compressed result replaces the
                                // rotated bitmap, and the rotated one is kept only if compression
                                // throws.
                                bitmapup = new Compressor(mContext).compressToBitmap(photoFile);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // 显示照片
                        capturedImageView.setImageBitmap(bitmapup);
                        // The file can go once decoding is done, since bitmapup now holds the
                        // pixels in memory.
                        photoFile.delete();


                        // 更新UI
                        img_camera.setVisibility(View.GONE);
                        btnSwitchCamera.setVisibility(View.GONE);
                        btnRetake.setVisibility(View.VISIBLE);
                        btnSubmit.setVisibility(View.VISIBLE);
                        // Set last, after the views switch to review mode, so the shutter guard in
                        // onCreate matches what is on screen.
                        isImageCaptured = true;
                    }
                });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Second step of the chain; takes the server file name from the first upload and links it to
     * the card id and the user token sent as EmpNo.
     */
    private void uploadPhoto(String SignPicUrl) {
        if (!StringUtils2.isEmpty(SignPicUrl)) {
            RestCall.builder()
                    .param("Func", "Virtual-insVirtuaLocationImg")
                    .param("SignPicUrl", SignPicUrl)
                    .param("CardingId", cardingId)
                    .param("EmpNo", App.getInstance().getUserToken())
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The dialog closes on any parsed reply, so the 3 s wait before
                            // finishing runs with no dialog.
                            hideDialog();
                            CommonResult bean = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (null != bean && TextUtils.equals(bean.getIsOk(), "1")) {
                                // This toast and the other literal log texts are hard-coded rather
                                // than string resources.
                                Toast.makeText(mContext, "图片提交成功请等待审核", Toast.LENGTH_SHORT).show();
                                // Finishes 3 s after the success toast, returning RESULT_OK to the
                                // caller. When IsOk is not "1", the dialog is hidden and the
                                // server message is shown.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Both branches do the same thing, so the result and
                                            // finish are attempted again if the first attempt
                                            // throws.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } catch (Exception e) {
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }

                                    }
                                }, 3000);
                            } else if (null != bean) {
                                ToastUtil.show(mContext, bean.getMsg(), Toast.LENGTH_SHORT);
                            }

                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialog();
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            hideDialog();
                            ToastUtils2.showShortTextToast(mContext, msg);
                        }
                    })
                    .createBytesCallback().post();
        } else {
            // Reached when the first upload returned no usable file name; the dialog is closed
            // here because no second request is made.
            hideDialog();
            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.welfare_select_pic));
        }
    }

    //calculate inSampleSize
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                     int reqHeight) {
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;

        // Stays 1, meaning a full-size decode, whenever the image already fits within the request.
        int inSampleSize = 1;
        // 如果图片高度或宽度的最大值大于请求值
        if (outHeight > reqHeight || outWidth > reqWidth) {
            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;
            // 扩大 inSampleSize 直至分辨率变为请求值
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public Bitmap decodeSampledBitmapFromFile(String filePath,
                                              int reqWidth, int reqHeight, Context context) {
        // The request is multiplied by density, so callers pass sizes in density-independent units
        // while the decoder compares pixels.
        float density = context.getResources().getDisplayMetrics().density;
        //调整显示图片的大小
        reqWidth = (int) (density * reqWidth);
        reqHeight = (int) (density * reqHeight);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 读取图片尺寸，但不返回图片到内存
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(filePath, options);

        // 计算 inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 根据算出的 inSampleSize 生成一个新的图片
        options.inJustDecodeBounds = false;
        // Second decode with the computed sample size; this is the only one that allocates pixel
        // memory.
        return BitmapFactory.decodeFile(filePath, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view lookups below must run before any listener or preview start, since those touch
        // these fields.
        setContentView(R.layout.activity_xuni_paizhao);
        previewView = findViewById(R.id.previewView);
        capturedImageView = findViewById(R.id.capturedImageView);
        btnRetake = findViewById(R.id.btnRetake);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSwitchCamera = findViewById(R.id.btnSwitchCamera);
        btnBack = findViewById(R.id.btnBack);
        img_camera = findViewById(R.id.img_camera);
        cardingId = getIntent().getStringExtra("CardingId");
        // The preview starts only when both storage and camera are granted; otherwise both are
        // requested and onRequestPermissionsResult starts it later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // 权限已被允许
            startCameraPreView(currentLensFacing);//初始化显示后置
        } else {
            // 权限未被允许
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, TAKE_PHOTO_PERMISSION_REQUEST_CODE);
        }


        img_camera.setOnClickListener(v -> {
            if (!isImageCaptured) {
                takePicture();
            }
        });

        // Retake only restores the live view and buttons. The camera stays bound and bitmapup
        // keeps the old photo until the next capture overwrites it.
        btnRetake.setOnClickListener(v -> {
            isImageCaptured = false;
            capturedImageView.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            btnRetake.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            img_camera.setVisibility(View.VISIBLE);
            btnSwitchCamera.setVisibility(View.VISIBLE);
        });


        // The lens is toggled before the rebind, and bindPreview unbinds the old lens first. A
        // failure to bind the new lens leaves the preview blank while currentLensFacing already
        // shows the new value.
        btnSwitchCamera.setOnClickListener(v -> {
            if (currentLensFacing == CameraSelector.LENS_FACING_BACK) {
                // 当前是后置摄像头，切换到前置摄像头
                currentLensFacing = CameraSelector.LENS_FACING_FRONT;
            } else {
                // 当前是前置摄像头，切换到后置摄像头
                currentLensFacing = CameraSelector.LENS_FACING_BACK;
            }
            startCameraPreView(currentLensFacing);
        });
        btnBack.setOnClickListener(v -> finish());
        // Submit is only visible after a capture, but submitImage also guards against a null
        // bitmap.
        btnSubmit.setOnClickListener(v -> {
            submitImage();
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts CameraX down when the activity is destroyed; this follows the same path as
        // onPause.
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shutting down here means onRestart must fetch a new provider; a pause that is not
        // followed by a stop gets no rebind.
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera grant is checked here, so the preview can start even if storage was
        // refused.
        if (requestCode == TAKE_PHOTO_PERMISSION_REQUEST_CODE && ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraPreView(currentLensFacing);
        }
        // 用户拒绝了权限并选中了“不再询问”选项
         if (!ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) && ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            toast(getString(com.example.iddfacelibrary.R.string.permission_with_camera_and_storage));
        } else  if (!ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.CAMERA) && ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            toast(getString(com.example.iddfacelibrary.R.string.permission_with_camera));
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE) && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
             toast(getString(com.example.iddfacelibrary.R.string.permission_with_storage));
         }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The provider is fetched again, since the earlier instance was shut down on pause.
        startCameraPreView(currentLensFacing);
    }




    /**
     * Rotates around the center, so a 90° turn of a 3000x4000 bitmap returns a 4000x3000 one. The
     * source is returned unchanged for a null bitmap, angle 0, an out-of-memory failure, or when
     * createBitmap hands back the same object.
     */
    public Bitmap rotate(Bitmap source, int angle) {
        //按角度旋转图片，失败时返回原图
        if (angle == 0 || source == null) {
            return source;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(angle, source.getWidth() / 2f, source.getHeight() / 2f);
        try {
            Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // createBitmap can return the source itself when the matrix changes nothing; that case
            // falls through to the same return as a failure.
            if (source != newBitmap) {
                return newBitmap;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return source;
    }
}

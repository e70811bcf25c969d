/*
 * Runs a circular camera preview that captures a face image. onCreate checks the camera permission
 * and requests it if missing. onResume then calls reCapture, which starts the camera only when the
 * permission was held at creation; a granted request result starts it directly. startCamera
 * replaces any earlier CameraPreview2, which reports frames back through onPreviewFrame. Each
 * non-null frame is processed and saved, and a frame at least 400 pixels tall releases the camera
 * and stops the layout's timer. The take-photo button first captures and then closes the screen,
 * while the retake button restarts the preview.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zentaria.iportal.tools.facecapture.CameraPreview;
import com.zentaria.iportal.tools.facecapture.CameraPreview2;
import com.zentaria.iportal.tools.facecapture.CircleCameraLayout2;
import com.zentaria.iportal.tools.facecapture.FaceBitmapHelper;
import com.zentaria.iportal.tools.facecapture.CameraUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportalandroid.R;

public class AtyFaceEnterOrChange extends AppCompatActivity implements CameraPreview.PreviewFrameListener, View.OnClickListener {
    /**
     * Matched in onRequestPermissionsResult to recognise the camera request.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
    private CircleCameraLayout2 cameraLayout;
    private CameraPreview2 cameraPreview;
    private Button btnBack;
    private TextView title;
    private ImageView circleImage;
    private TextView tvTakePhoto;
    private TextView tvAgainTake;
    private TextView tvTipInfo;
    /**
     * Only the camera permission is asked for, and the same array is reused when the denial dialog
     * asks again.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};
    private boolean initialized;
    /**
     * Set only in onCreate when the permission is already held. A grant through the request dialog
     * leaves it false, so later onResume calls skip reCapture.
     */
    private boolean permissionGranted;
    // 是否进行重新拍照
    private boolean recaptureRequested = false;
    /**
     * True while the take-photo button would start a capture. It turns false after a capture, when
     * the same button closes the screen, and retake sets it back to true.
     */
    private boolean readyToCapture = true;

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        circleImage = (ImageView) findViewById(R.id.iv_circle);
        tvTakePhoto = (TextView) findViewById(R.id.tv_take_photo);
        btnBack = (Button) findViewById(R.id.btn_back);
        tvAgainTake = (TextView) findViewById(R.id.tv_again_take);
        tvTipInfo = (TextView) findViewById(R.id.tv_tip_info);
        btnBack.setOnClickListener(this);
        title.setText("录入面容ID");
        cameraLayout = (CircleCameraLayout2) findViewById(R.id.activity_camera_layout);
        // Two-step button. The first tap calls beginCapture, shows retake and switches the label
        // and circle to the capture-done look; the second tap finishes the activity.
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readyToCapture) {
                    readyToCapture = false;
                    cameraPreview.beginCapture();
                    tvAgainTake.setVisibility(View.VISIBLE);
                    tvTipInfo.setVisibility(View.INVISIBLE);
                    tvTakePhoto.setText(getResources().getString(com.example.iddfacelibrary.R.string.complete));
                    circleImage.setBackgroundResource(R.drawable.shape_circle_green_face_enter_or_change);
                } else {
                    readyToCapture = true;
                    finish();
                }
            }
        });
        // Retake resets and restarts the existing preview rather than building a new one, and
        // returns readyToCapture, the labels and the gray circle to the pre-capture state.
        tvAgainTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTakePhoto.setText(getResources().getString(R.string.photograph));
                tvTipInfo.setVisibility(View.VISIBLE);
                tvAgainTake.setVisibility(View.INVISIBLE);
                cameraPreview.reset();
                cameraPreview.startPreview();
                readyToCapture = true;
                circleImage.setBackgroundResource(R.drawable.shape_circle_gray_face_enter_or_change);
            }
        });
    }

    /**
     * recaptureRequested is set only after startCamera returns, so the first call starts the
     * camera without the timer and every later call starts it with the timer.
     */
    private void reCapture() {
        if (permissionGranted) {
            startCamera();
            recaptureRequested = true;
        }
    }

    /**
     * Each call releases and drops the previous preview, then builds a fresh one that reports
     * frames to this activity.
     */
    private void startCamera() {
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        // 新建一个相机预览对象,同时传入拍照结果监听接口
        cameraPreview = new CameraPreview2(this, this);
        // 清除之前的相机预览页面
        cameraLayout.removeAllViews();
        // 设置相机预览页面
        cameraLayout.setCameraPreview(cameraPreview);
        // 开启计时器
        if (!permissionGranted || recaptureRequested) {
            // Trace: with the permission held at create, the first onResume has permissionGranted
            // true and recaptureRequested false, so there is no timer; the next onResume has
            // recaptureRequested true, so the timer starts. With the permission granted from the
            // dialog, permissionGranted is false, so the timer starts.
            cameraLayout.startTimer();
        }

        // 延迟200毫秒后开启预览
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the cameraPreview field when the delay ends, so if startCamera ran again
                // in the meantime, the newest preview is the one started. The no-argument Handler
                // posts to the calling thread's looper.
                cameraPreview.startPreview();
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // Releases the camera and stops the timer before leaving; the back button also reaches
        // this through onClick.
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        // cameraLayout is assigned in initView during onCreate, so it is non-null here.
        cameraLayout.stopTimer();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btn_back) {
            if (id == R.id.btn_recapture) {
                reCapture();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_face_enter_or_change);
        // 授权
        if (CameraUtils.checkPermissions(this, permissions)) {
            // The permission is already held, so it is recorded for reCapture in onResume;
            // otherwise the request result decides whether the camera starts.
            permissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
        initialized = true;
        // 初始化控件
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPreviewFrame(Bitmap bitmap) {
        AppLog.debugWithTag("onPreviewFrame", "bitmap:" + bitmap);
        // Null frames are skipped with no change of state.
        if (bitmap == null) {
            return;
        }

        // 处理位图
        try {
            FaceBitmapHelper.process(bitmap);
            saveBitmap(bitmap);
            AppLog.debugWithTag("FaceHelper", "bitmap1:" + bitmap + ",Width：" + bitmap.getWidth());
        } catch (Exception e) {
            // An exception while processing or saving clears the local reference, so the camera
            // keeps running and the timer is not stopped.
            bitmap = null;
        }
        // Only a frame at least 400 pixels tall ends capture by releasing the camera and stopping
        // the timer. Example: a frame 300 pixels tall is still saved, but the preview keeps
        // running.
        if (bitmap != null && bitmap.getHeight() >= 400) {
            if (cameraPreview != null) {
                cameraPreview.release();
            }
            cameraLayout.stopTimer();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PERMISSION_REQUEST_CODE == requestCode) {
            // Starts true, so an empty grantResults array counts as granted and starts the camera.
            boolean granted = true;

            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                startCamera();
            } else {
                // On denial, confirm asks again with the same request code and cancel closes the
                // screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.calendar_taking_photos_requires))
                        .setTitle(getResources().getString(com.example.iddfacelibrary.R.string.prompt))
                        .setPositiveButton(getResources().getString(com.yc.video.R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(AtyFaceEnterOrChange.this, AtyFaceEnterOrChange.this.permissions, PERMISSION_REQUEST_CODE);
                            }
                        })
                        .setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                builder.create().show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 进行重新拍照
        reCapture();
    }

    public void saveBitmap(Bitmap bitmap) {
        // Runs on every non-null frame before the 400-pixel check, so frames that do not end
        // capture are saved too.
        BitmapUtils2.saveJpeg(bitmap, 30);
    }


}

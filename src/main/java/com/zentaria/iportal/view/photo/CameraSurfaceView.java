/*
 * Shows a camera preview and saves a cropped JPEG of the area given by setCenterMarkRect. Surface
 * callbacks drive the camera's lifetime. surfaceCreated opens the default camera and binds the
 * preview, surfaceChanged applies parameters and starts the preview, and surfaceDestroyed stops
 * and releases the camera. setCameraParams picks picture and preview sizes matching the screen
 * ratio (or 4:3), resizes the view to the picture's aspect ratio and sets focus mode and display
 * orientation. When takePicture completes, the JPEG callback rotates the frame 90 degrees, scales
 * it to screen size and cuts out the crop rectangle. It then writes the result under the public
 * DCIM directory, restarts the preview and passes the saved path to the registered listener.
 */
package com.zentaria.iportal.view.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * description:  自定义相机取景器
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {
    private final static String TAG = "CameraSurfaceView";

    private SurfaceHolder holder;
    /**
     * Null until surfaceCreated and again after surfaceDestroyed; takePicture, setAutoFocus and
     * surfaceChanged need it open.
     */
    private Camera camera;

    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /***
     * 屏幕的高度
     */
    private int screenHeight;
    /***
     * 中心识别图像的绘制区域
     */
    private Rect centerMarkRect;

    /***
     * 拍摄的照片
     */
    private File photoFile;

    /**
     * 快门按下的回调，在这里我们什么事都不做
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {

        }
    };

    private Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };

    /**
     * Receives the JPEG bytes from takePicture: decode, rotate, scale, crop and save, then always
     * restart the preview, and report the path when a file was kept.
     */
    private Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {
        private Bitmap rotated;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            BufferedOutputStream bos = null;
            Bitmap temp = null;
            // Cleared first so a failed or aborted capture never reports the previous photo's
            // path.
            photoFile = null;
            try {
                temp = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Returning here still runs the finally block, which recycles the decoded bitmap
                // and restarts the preview. The listener is skipped because photoFile is still
                // null.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getContext(), "没有检测到内存卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                Matrix matrix = new Matrix();
                int height = temp.getHeight();
                int width = temp.getWidth();
                // The rotation is a fixed 90 degrees, so a 4000x3000 frame becomes 3000x4000.
                int degree = 90;
                matrix.setRotate(degree);
                rotated = Bitmap.createBitmap(temp, 0, 0, width, height, matrix, true);
                // The millisecond timestamp gives each capture its own name under an IMMQY folder
                // in DCIM.
                String path = "IMMQY/IMG_" + new Date().getTime() + ".jpg";
                photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .getAbsolutePath(), path);
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                // Opening the stream creates the file before cropping, so a later failure leaves
                // an empty file, which the catch block deletes.
                bos = new BufferedOutputStream(new FileOutputStream(photoFile));
                //图片裁剪
                if (null == centerMarkRect) {
                    // This exception is caught just below like any other failure, so it removes
                    // the file and skips the listener.
                    throw new NullPointerException("mCenterMarkRect is not null");
                } else {
                    // Stretching to exactly the screen size lets centerMarkRect be read as
                    // screen-pixel coordinates. For example, 3000x4000 becomes 1080x2340, then a
                    // 1020x643 area at left 30, top 848 is cut out.
                    Bitmap croppedBitmap = Bitmap.createScaledBitmap(rotated, screenWidth, screenHeight, true);
                    Bitmap clipBitmap = Bitmap.createBitmap(croppedBitmap, centerMarkRect.left, centerMarkRect.top,
                            centerMarkRect.right - centerMarkRect.left, centerMarkRect.bottom - centerMarkRect.top);
                    // Reassigned so the finally block recycles the clipped bitmap once it has been
                    // compressed.
                    temp = clipBitmap;
                    clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure deletes the partly written file and clears photoFile so no path is
                // reported.
                if (photoFile != null) {
                    photoFile.delete();
                    photoFile = null;
                }
            } finally {
                try {
                    if (bos != null) {
                        try {
                            // The nested try makes close run even if flush throws. An IOException
                            // from either one skips the recycle, preview restart and listener call
                            // below.
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                    }
                    if (temp != null) {
                        temp.recycle();
                    }
                    // The preview stops once a picture is taken, so it is restarted here for the
                    // next shot.
                    CameraSurfaceView.this.camera.stopPreview();
                    CameraSurfaceView.this.camera.startPreview();
                    if (pathChangedListener != null && photoFile != null) {
                        pathChangedListener.onPathChanged(photoFile.getPath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    /**
     * 查找最优的尺寸
     */
    private Camera.Size findOptimalSize(List<Camera.Size> sizes, float screenRatio) {
        // Returns the first size whose width/height equals screenRatio exactly, else the first
        // exact 4:3 size, else null. Exact float comparison works for equal integer ratios because
        // float division is correctly rounded: 1920x1080 and 3840x2160 both give 1.7777778f.
        Log.i(TAG, "screenRatio=" + screenRatio);
        Camera.Size mSize = null;
        for (Camera.Size s : sizes) {
            //先查找与屏幕宽高比相同的分辨率
            float widthRatio = (float) s.width / s.height;
            if ((widthRatio - screenRatio) == 0) {
                mSize = s;
                break;
            }
        }
        //如果没有查找到与屏幕宽高比相同的分辨率,则查找4:3的分辨率
        if (mSize == null) {
            for (Camera.Size s : sizes) {
                float widthRatio = (float) s.width / s.height;
                // 1.3333334f is 4f / 3f as a float, so sizes such as 640x480 or 4000x3000 match.
                if (widthRatio == 1.3333334f) {
                    mSize = s;
                    break;
                }
            }
        }
        return mSize;
    }

    private void initScreenSize(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    private void initHolder() {
        holder = getHolder();
        holder.setKeepScreenOn(true);
        // Registering this view as the holder callback is what opens, configures and releases the
        // camera.
        holder.addCallback(this);
    }

    /**
     * 设置相机参数
     */
    private void setCameraParams(int width, int height) {
        // Called with the screen width and height. Camera sizes are compared as width/height
        // against the screen's height/width, e.g. 1080x2340 gives 2.1666667.
        Log.i(TAG, "------setCameraParams  width=" + width + "  height=" + height);
        Camera.Parameters parameters = camera.getParameters();
        // 获取摄像头支持的PictureSize列表
        List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();

        //获取屏幕的高宽比
        float screenProportion = (float) height / (float) width;
        Camera.Size optimalSize = findOptimalSize(pictureSizeList, screenProportion);
        if (optimalSize == null) {
            Log.i(TAG, "null == picSize");
            // Falls back to the picture size already configured when there is neither an exact
            // match nor a 4:3 match.
            optimalSize = parameters.getPictureSize();
        }
        Log.i(TAG, "----------picSize.width=" + optimalSize.width + " --- picSize.height=" + optimalSize.height);
        parameters.setPictureSize(optimalSize.width, optimalSize.height);
        // Resizes the view to the picture's aspect ratio at full height: height 2340 and a
        // 4000x3000 picture give width 2340 * 0.75 = 1755. The new params replace any set in XML.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) (height * (optimalSize.height / (float) optimalSize.width)), height);
        setLayoutParams(params);

        //设置预览尺寸
        Camera.Size preOptimal = findOptimalSize(parameters.getSupportedPreviewSizes(), screenProportion);
        // Without a match, the preview keeps its current size.
        if (null != preOptimal) {
            Log.i(TAG, "----------preSize.width=" + preOptimal.width + " --- preSize.height=" + preOptimal.height);
            parameters.setPreviewSize(preOptimal.width, preOptimal.height);
        }

        parameters.setJpegQuality(100);
        // Continuous picture focus is set only when the device lists it.
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            // 连续对焦模式
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        }
        // 设置当前的参数
        camera.cancelAutoFocus();
        // Any pending autofocus was cancelled just before, and all changes are applied in this one
        // setParameters call.
        camera.setParameters(parameters);

        //获取disPlay的显示的角度
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Sensor orientation is taken from the back camera, the same facing Camera.open() selects
        // in surfaceCreated.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);
        // Requires the view's context to be an Activity; the cast fails for any other context.
        int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        int result = 0;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            // For a back camera, the display rotation is subtracted from the sensor orientation:
            // sensor 90 with ROTATION_0 gives 90, and with ROTATION_90 gives 0.
            result = (cameraInfo.orientation - degree + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }


    public void takePicture() {
        // Parameters are reapplied before every shot. No raw callback is passed, so only the
        // shutter and JPEG callbacks are given.
        setCameraParams(screenWidth, screenHeight);
        camera.takePicture(shutterCallback, null, jpegPictureCallback);
    }

    public void setAutoFocus() {
        // The focus result is delivered to onAutoFocus, which ignores it.
        camera.autoFocus(this);
    }

    /***
     * 设置辅助矩形相对于SurfaceView的位置
     */
    public void setCenterMarkRect(Rect centerMarkRect) {
        // Stores the reference, not a copy, so later changes to the Rect affect the next crop.
        this.centerMarkRect = centerMarkRect;
    }

    private OnPathChangedListener pathChangedListener;

    /**
     * 存储地址变化回调
     */
    public interface OnPathChangedListener {
        //存放地址改变回调
        void onPathChanged(String path);
    }

    public void setOnPathChangedListener(OnPathChangedListener pathChangedListener) {
        this.pathChangedListener = pathChangedListener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface's own width and height are ignored; parameters always use the screen size
        // before the preview starts.
        setCameraParams(screenWidth, screenHeight);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        // Opens the camera only when none is held. If binding the preview fails, the camera stays
        // open and only a stack trace is printed.
        if (camera == null) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        // Releasing frees the camera device, and nulling the field lets the next surfaceCreated
        // open it again.
        camera.release();
        camera = null;
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Screen size is stored before the holder callback is registered, since surfaceChanged and
        // the crop both depend on it.
        initScreenSize(context);
        initHolder();
    }

    /**
     * Focus completion is ignored; the method exists because setAutoFocus passes this view as the
     * callback.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }
}

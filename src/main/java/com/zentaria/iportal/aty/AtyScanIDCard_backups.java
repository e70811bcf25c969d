/*
 * Scans an identity card from the landscape camera preview. Each preview frame is encoded from
 * NV21 to JPEG and cropped by IDCardRecognition to the finder view's rectangle. The number read
 * from the cropped image is accepted once it passes IDcheckClassUtil.validateIdCard18. onCreate
 * sets up the views and calls takePhoto, which opens the camera when the surface is created and,
 * through init, loads the recognition weights and starts an optional timeout. The success,
 * manual-input, back and timeout exits all go through onOver, which sets the result from
 * resultCode and intentData, releases the camera and deletes the temporary JPEG files.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentaria.iportal.tools.CameraConfigurationManager;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.view.FinderView;
import com.zentaria.iportal.view.RotateTextView;
import com.zentaria.iportalandroid.R;
import com.googleorc.idnumberorc.IDcheckClassUtil;
import com.qdym.idcardcode.utils.IDCardRecognition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AtyScanIDCard_backups extends AtyBase implements View.OnClickListener {

    static final String DEFAULT_LANGUAGE = "normal";

    private ImageButton   shutter;
    private SurfaceView   surface;
    private SurfaceHolder holder;
    private ImageView     back;
    private ImageView     position;
    private RelativeLayout rl_scan;

    private Camera camera;
    private ConnectTimeOutTimer connectTimeOut;
    /**
     * Starts true and is set false once a valid number is found, so frames that keep arriving
     * until onOver removes the callback are ignored.
     */
    private boolean isChoice                 = true;
    int             screenWidth              = 0;
    int             screenHeight             = 0;
    private String  text                     = "";
    private String  flag                     = "1";
    /**
     * Code passed to setResult in onOver: 0 (Activity.RESULT_CANCELED) unless a scan succeeds
     * (RESULT_OK) or the manual-input button sets 12.
     */
    private int     resultCode               = 0;
    /**
     * Holds the success extras; when it is null, onOver calls setResult without data.
     */
    private Intent  intentData               = null;
    /**
     * Timeout in whole seconds from the ScanTimeOut extra; null or empty means no timer.
     */
    private String  scanTimeOut              = "";
    /**
     * Makes init do its work once per activity instance.
     */
    private boolean bIsInitServiceNet        = false;
    /**
     * Crop description for JpgImgCut, refilled for each frame: preview width, preview height, crop
     * left, crop top, crop width, crop height.
     */
    int[]           infoData                 = new int[6];
    private String  minimgpath               = "";
    View            xianView;
    private LinearLayout ly_input_self;
    private RotateTextView tv_input_self1, tv_input_self2;
    private FinderView finder_view;

    //删除指定文件夹下的jpg文件
    private void deleteJpgPic(final String path) {
        // Runs on a background thread and returns at once, so files may still exist when the
        // caller continues. Only .jpg files directly in path are deleted; subdirectories are
        // handed to getFileName, which deletes .zip files instead.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                File file = new File(path);
                File[] array = file.listFiles();
                if (null != array) {
                    for (int i = 0; i < array.length; i++) {
                        File f = array[i];
                        if (f.isDirectory()) { // 如果是文件夹
                            getFileName(f.listFiles());
                        } else { // 如果是文件
                            String fileName = f.getName();
                            if (fileName.endsWith(".jpg")) {
                                f.delete();
                            }
                        }
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Walks the array recursively and deletes each .zip file whose name text between the last
     * underscore and the last dot parses with the pattern "yyy-MM-dd-HH-mm-ss". When parsing
     * throws, the stack trace is printed and the file is kept. A null array, as listFiles returns
     * for an unreadable directory, is skipped.
     */
    private void getFileName(File[] fileName) {
        if (null != fileName) {
            for (int i = 0; i < fileName.length; i++) {
                File f = fileName[i];
                if (f.isDirectory()) { // 如果是文件夹
                    getFileName(f.listFiles());
                } else { // 如果是文件 .zip形式
                    String log = f.getName();
                    if (log.endsWith(".zip")) {
                        SimpleDateFormat formatter = null;
                        Date old = null;
                        Date now = null;
                        try {
                            formatter = new SimpleDateFormat("yyy-MM-dd-HH-mm-ss");
                            // With no underscore, lastIndexOf gives -1, so the stamp text starts
                            // at index 0 of the name.
                            String until = log.substring(log.lastIndexOf("_") + 1, log.lastIndexOf(".")).toString().trim();
                            old = formatter.parse(until);
                            now = formatter.parse(formatter.format(new Date(System.currentTimeMillis())));
                            String path = f.getPath();
                            new File(path).delete();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    PreviewCallback previewCallback = new PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            if (isChoice) {
                if (data != null && data.length > 0) {
                    Size size = cam.getParameters().getPreviewSize();
                    // The preview buffer is read as NV21 and the full frame is encoded to JPEG,
                    // and that JPEG is what JpgImgCut receives.
                    YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    //此处设置了成像图片质量为80，可根据需要自行设置
                    image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, stream);
                    byte[] rawImage = stream.toByteArray();
                    if (rawImage != null && rawImage.length > 0) {
                        // finder_view maps its on-screen frame into preview coordinates; it is
                        // called with the preview height first and the width second.
                        Rect rect = new Rect(finder_view.scaleToPreview(size.height, size.width));
                        infoData[0] = size.width;
                        infoData[1] = size.height;
                        infoData[2] = rect.left;
                        infoData[3] = rect.top;
                        infoData[4] = rect.right - rect.left;
                        infoData[5] = rect.bottom - rect.top;
                        // Each processed frame gets fresh millisecond-stamped names in the max and
                        // min folders, so new files pile up until onOver clears the folders' .jpg
                        // files.
                        String path = saveJpeg();
                        minimgpath = saveminJpeg();
                        int checknum = IDCardRecognition.JpgImgCut(rawImage, infoData, path, minimgpath);
                        // The number is read from the cropped image for every frame, before
                        // checknum is tested.
                        String strIDNumber = IDCardRecognition.GetIDCard(minimgpath);
                        // Only a result of 1 leads to validation; 0, -1, -5 and any other value
                        // leave isChoice true, so the next frame is tried.
                        if (checknum == 1) {
                            if (!strIDNumber.isEmpty() && IDcheckClassUtil.validateIdCard18(strIDNumber)) {
                                // Cleared before onBackPressed so frames already queued are not
                                // recognised again; onOver then removes the callback and releases
                                // the camera.
                                isChoice = false;
                                Intent data1 = new Intent();
                                // Extras for the caller: maximgPath is the full-frame JPEG path
                                // and IDCARD is the validated number.
                                data1.putExtra("maximgPath", path);
                                data1.putExtra("IDCARD", strIDNumber);
                                resultCode = RESULT_OK;
                                intentData = data1;
                                onBackPressed();
                            } else {
                                isChoice = true;
                            }

                        } else if (checknum == 0) {
                            isChoice = true;
                        } else if (checknum == -1) {
                            isChoice = true;
                        } else if (checknum == -5) {
                            isChoice = true;
                        }
                    }
                }
            }

        }
    };

    /**
     * Counts down the scan timeout. On expiry it sets the current result through onOver, which
     * stays 0 unless a code was already set, and closes the activity with finish.
     */
    class ConnectTimeOutTimer extends CountDownTimer {

        public ConnectTimeOutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            onOver();
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2999 ms left logs 2.
            long time = millisUntilFinished / 1000;
            AppLog.debugTagged(ConnectTimeOutTimer.class, "left time : " + time);
        }
    }

    private void init() {
        if (bIsInitServiceNet) {
            return;
        }
        InputStream is = null;
        try {
            is = getAssets().open("DpNet4Num29Weights.nn");
            File cascadeDir = getDir("cascade", Context.MODE_PRIVATE);
            String cascadeDirFull = cascadeDir.getAbsolutePath();
            FileStorageUtils.writeStreamToFile(is, cascadeDirFull + "/DpNet4Num29Weights.nn");
            IDCardRecognition.Init(cascadeDirFull);
        } catch (IOException e) {
        }
        // Set after the try, so a failed copy is not retried on a later call.
        bIsInitServiceNet = true;
        if (scanTimeOut != null && !scanTimeOut.equals("")) {
            // Seconds become milliseconds with a one-second tick: "30" gives 30000 ms and about 30
            // ticks. Integer.parseInt throws NumberFormatException on non-numeric text, and the
            // IOException catch above does not cover it.
            connectTimeOut = new ConnectTimeOutTimer(Integer.parseInt(scanTimeOut) * 1000, 1000);
            connectTimeOut.start();
        }
    }

    /**
     * Shared teardown. The result is set first, then the callback is removed before stopPreview so
     * previewCallback is not called after release. Next the timer is cancelled, the JPEG folders
     * are cleared in the background and portrait orientation is restored. When camera is already
     * null, a second call only repeats setResult, cancel and the deletes.
     */
    private void onOver() {
        if (intentData != null) {
            setResult(resultCode, intentData);
        } else {
            setResult(resultCode);
        }
        if (null != camera) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (connectTimeOut != null) {
            connectTimeOut.cancel();
        }
        deleteJpgPic(FileStorageUtils.getMaxIdCardPath());
        deleteJpgPic(FileStorageUtils.getMinIdCardPath());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Writes the bitmap under Iportal on external storage, named by a millisecond timestamp; the
     * folder is not created here, so a missing folder ends in the printed FileNotFoundException. A
     * null bitmap is ignored.
     */
    public static void saveToLocal(Bitmap data) {
        if (data != null) {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/Iportal/" + System.currentTimeMillis() + ".jpg";
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(filePath);
                data.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择合适的图片尺寸
     */
    private Size getOptimalPictureSize(List<Size> sizes, double targetRatio) {
        // Scans from the widest size down and takes the first exact 16:9 size with width or height
        // strictly between 1500 and 2000. For example, 1920x1080 qualifies (1920*9 = 1080*16 =
        // 17280), while 1280x720 does not because neither side exceeds 1500. The sort reorders the
        // caller's list in place.
        final double MAX_DOWNSIZE = 1500;
        Size optimalSize = null;
        double minDiff = 100.0;
        if (sizes == null) {
            return null;
        }

        // 先对传进来的size列表进行排序
        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size lhs, Size rhs) {
                return new Double(lhs.width).compareTo(new Double(rhs.width));
            }
        });

        for (int i = sizes.size() - 1; i >= 0; i--) {
            Size size = sizes.get(i);
            if ((MAX_DOWNSIZE < size.width && size.width < 2000) || (MAX_DOWNSIZE < size.height && size.height < 2000)) {
                // 宽高比为16:9
                if ((size.width * 9) == (size.height * 16)) {
                    optimalSize = size;
                    break;
                }
            }
        }

        // 没有合适尺寸时取宽高比最接近16:9的
        if (optimalSize == null) {
            // Fallback over the ascending list: the ratio closest to 16:9 wins, and ties keep the
            // narrower size because diff must be strictly smaller. A 4:3 size gives a diff of
            // about 0.444. Since minDiff starts at 100, any non-empty list yields a size.
            for (Size size : sizes) {
                // The float cast avoids integer division; 1600/1200 would otherwise be 1.
                double ratio = (float) size.width / size.height;
                final double diff = Math.abs(ratio - (16.0 / 9));
                if (diff < minDiff) {
                    optimalSize = size;
                    minDiff = diff;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Same descending scan as getOptimalPictureSize with a lower bound of 800, so 1280x720
     * qualifies. Because the test is an or, 2560x1440 also qualifies through its height. With no
     * fallback, null means no exact 16:9 size in range, and the caller keeps the current preview
     * size.
     */
    private Size getOptimalPreviewSize(List<Size> sizes, double targetRatio) {
        final double MAX_DOWNSIZE = 800;
        Size optimalSize = null;
        if (sizes == null) {
            return null;
        }
        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size lhs, Size rhs) {
                return new Double(lhs.width).compareTo(new Double(rhs.width));
            }
        });
        for (int i = sizes.size() - 1; i >= 0; i--) {
            Size size = sizes.get(i);
            if ((MAX_DOWNSIZE < size.width && size.width < 2000) || (MAX_DOWNSIZE < size.height && size.height < 2000)) {
                if ((size.width * 9) == (size.height * 16)) {
                    optimalSize = size;
                    break;
                }
            }
        }

        return optimalSize;
    }

    /**
     * Applies both choices in one setParameters call, and each size stays at the camera's current
     * value when its chooser returns null.
     */
    private void updateCameraParameters() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            Size size = parameters.getPreviewSize();
            List<Size> sizes = parameters.getSupportedPreviewSizes();
            Size optimalSize = getOptimalPreviewSize(sizes, (double) size.width / size.height);
            if (optimalSize != null) {
                parameters.setPreviewSize(optimalSize.width, optimalSize.height);
            }
            Size pSize;
            pSize = parameters.getPictureSize();
            List<Size> pSizes = parameters.getSupportedPictureSizes();
            Size pOptimalSize = getOptimalPictureSize(pSizes, (double) pSize.width / pSize.height);
            if (pOptimalSize != null) {
                parameters.setPictureSize(pOptimalSize.width, pOptimalSize.height);
            }
            camera.setParameters(parameters);
        }
    }

    /**
     * Only registers the surface callback, so camera stays null until surfaceCreated runs. init is
     * called here, so the weights copy and the timeout start before the preview is running.
     */
    private void takePhoto() {
        holder = surface.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The guard keeps a repeated surfaceCreated from reopening an open camera.
                // Camera.open throws when the camera is unavailable, and the throw happens before
                // the try, so it is not caught here.
                if (null == camera) {
                    camera = Camera.open();
                    try {
                        Camera.Parameters focusParameters = camera.getParameters();
                        List<String> focusModes = focusParameters.getSupportedFocusModes();
                        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            focusParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            camera.setParameters(focusParameters);
                        }
                        camera.cancelAutoFocus();// 如果要实现连续的自动对焦，这一句必须加上
                        // Any exception from here on is only printed, and the opened camera stays
                        // held with no preview.
                        camera.setPreviewDisplay(holder);
                        CameraConfigurationManager cameraConfigurationManager = new CameraConfigurationManager(getApplicationContext());
                        cameraConfigurationManager.initFromCamera(camera);
                        cameraConfigurationManager.configureCamera(camera);
                        // The frame callback is attached after startPreview, and the autofocus
                        // request comes last; it starts the refocus loop through focusCallback and
                        // handler.
                        camera.startPreview();
                        camera.setPreviewCallback(previewCallback);
                        camera.autoFocus(focusCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Refocuses after a size or format change; this assumes the camera is open.
                camera.autoFocus(focusCallback);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releases the camera when the surface goes away and drops the surface reference;
                // a later surfaceCreated on the same holder opens a new camera.
                if (null != camera) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    surface = null;
                }
            }
        });
        // SURFACE_TYPE_PUSH_BUFFERS is ignored on newer platforms but needed by older ones for a
        // camera preview.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        xianView = findViewById(R.id.xian);
        ly_input_self.setOnClickListener(this);
        init();
        finder_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Message 1 ends a highlight cycle: 1.5 s after a successful focus it clears the highlight and
     * starts another focus. Once onOver has nulled camera, the loop stops at the next message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (camera == null) {
                    return;
                }
                FinderView.highlighted = false;
                finder_view.invalidate();
                camera.autoFocus(focusCallback);
            }
        }
    };

    /**
     * Success highlights the finder and schedules the next cycle; failure only clears the
     * highlight and schedules nothing. highlighted is set on the FinderView class itself.
     */
    AutoFocusCallback focusCallback = new AutoFocusCallback() {

        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                FinderView.highlighted = true;
                finder_view.invalidate();
                handler.sendEmptyMessageDelayed(1, 1500);
            } else {
                FinderView.highlighted = false;
                finder_view.invalidate();
            }
        }
    };

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5, and 10 dp at density
     * 2.0 gives 20.5, truncated to 20.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * onOver runs before the default back handling, so the result is set before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        onOver();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which otherwise throws. Landscape
        // is requested before the layout is set, and the manual-input labels are drawn rotated by
        // 270 degrees.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before takePhoto calls init, which uses it to start the timer.
        scanTimeOut = intent.getStringExtra("ScanTimeOut");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.aty_scan_id_card_back_up);

        tv_input_self1 = (RotateTextView) findViewById(R.id.tv_input_self1);
        tv_input_self1.setDegrees(270);
        tv_input_self2 = (RotateTextView) findViewById(R.id.tv_input_self2);
        tv_input_self2.setDegrees(270);
        ly_input_self = (LinearLayout) findViewById(R.id.ly_input_self);
        finder_view = (FinderView) findViewById(R.id.finder_view);
        finder_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WindowManager wm = getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        surface = (SurfaceView) findViewById(R.id.camera_surface);
        takePhoto();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ly_input_self) {
            // The result code is set and the activity is closed through onOver.
            resultCode = 12;
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the temporary JPEG folders again, which also covers exits that skip onOver; the
        // deletes run in the background while destruction proceeds.
        deleteJpgPic(FileStorageUtils.getMaxIdCardPath());
        deleteJpgPic(FileStorageUtils.getMinIdCardPath());
        super.onDestroy();
    }

    /**
     * Only creates the max folder and returns a new millisecond-stamped .jpg path inside it; no
     * file is written here. The name is plain concatenation, so it needs getMaxIdCardPath to end
     * with a separator.
     */
    public String saveJpeg() {
        String MAX_FOLDER = FileStorageUtils.getMaxIdCardPath();
        File file = new File(MAX_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }
        String type = ".jpg";
        String jpegName = MAX_FOLDER + System.currentTimeMillis() + type;
        AppLog.infoWithTag(TAG, "saveJpeg:jpegName--" + jpegName);
        return jpegName;
    }

    /**
     * Same as saveJpeg for the min folder; both are called for one frame and may share a
     * timestamp. The log line reuses the saveJpeg label.
     */
    public String saveminJpeg() {
        String MAX_FOLDER = FileStorageUtils.getMinIdCardPath();
        File file = new File(MAX_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }
        String type = ".jpg";
        String jpegName = MAX_FOLDER + System.currentTimeMillis() + type;
        AppLog.infoWithTag(TAG, "saveJpeg:jpegName--" + jpegName);
        return jpegName;
    }

}

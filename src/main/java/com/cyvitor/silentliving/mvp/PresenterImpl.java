/*
 * Runs live face checking on camera frames and, in local mode, matches the live face against
 * registered photos, then reports to a view and logs the outcome to a server. Each frame from
 * detect is turned from NV21 into an upright BGR image and passed through two handler threads: the
 * first keeps the widest face, the second counts a few frames, runs video anti-spoofing and, once
 * a verdict appears, builds a bitmap and compares features. The face engines, the registered
 * features and several flags are static, so every presenter shares them, and destroy leaves them
 * in place. Server logging is a chain: an optional image upload whose reply is fed into a
 * face-record request, and login callbacks or view results come from the responses.
 */
package com.cyvitor.silentliving.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ComparePhotosBean;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.move.aty.AtyFaceForSubmit;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.google.gson.Gson;
import com.seeta.sdk.FaceAntiSpoofing;
import com.seeta.sdk.FaceDetector;
import com.seeta.sdk.FaceLandmarker;
import com.seeta.sdk.FaceRecognizer;
import com.seeta.sdk.SeetaDevice;
import com.seeta.sdk.SeetaImageData;
import com.seeta.sdk.SeetaModelSetting;
import com.seeta.sdk.SeetaPointF;
import com.seeta.sdk.SeetaRect;
import com.cyvitor.silentliving.constants.HeadObj;
import com.cyvitor.silentliving.utils.CachedStatusAndImage;
import com.cyvitor.silentliving.utils.ConvertUtil;
import com.cyvitor.silentliving.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

/**
 * One instance owns two looper threads and a raw frame buffer, while the engines and registered
 * features are shared with other instances through static fields.
 */
public class PresenterImpl implements VerificationContract.Presenter {
    private static final String TAG = "PresenterImpl";

    /**
     * FasHandler reaches the view through posts to the main looper, while the constructors' worker
     * thread calls resourceInitializationCompleted on the view directly.
     */
    private VerificationContract.View mView;
    static{
        // Loads the OpenCV native library when the class is initialized, before any instance field
        // such as matNv21 constructs a Mat; Mat construction depends on this native code.
        System.loadLibrary("opencv_java3");
    }


    /**
     * Static flag that every constructor sets back to true; comparison against registered features
     * runs only while it is true, otherwise the reload branch in FasHandler runs instead.
     */
    public static boolean isExit =true;

    /**
     * Optional image set from outside; when present, both upload methods send it instead of the
     * bitmap they were given and then clear it, so each assignment is uploaded once.
     */
    public static Bitmap previewBitmap;
    /**
     * Model files under App.cachedText; each constructor's worker thread runs FileUtils.copyModel
     * before SeetaInit, so copying comes before loading.
     */
    static String fdModel = App.cachedText + "/face_detector.csta",
            pdModel = App.cachedText + "/face_landmarker_pts5.csta",
            fasModel1 = App.cachedText + "/fas_first.csta",
            fasModel2 = App.cachedText + "/fas_second.csta",
            frModel = App.cachedText + "/face_recognizer.csta";

    /**
     * Four engines created together in SeetaInit and shared by all presenters; nothing here
     * releases them, so later presenters reuse them.
     */
    public static FaceDetector faceDetector = null;
    public static FaceLandmarker faceLandmarker = null;
    public static FaceAntiSpoofing faceAntiSpoofing = null;
    public static FaceRecognizer faceRecognizer = null;
    /**
     * Upright frame size, 480 wide and 640 tall, which is the shape detect produces by transposing
     * a 640x480 camera frame; the Seeta buffers and the scaled registration photos use the same
     * size.
     */
    public static int WIDTH = 480,
            HEIGHT = 640;
    /**
     * Face frames counted before anti-spoofing starts: with 2, the first two frames that reach
     * FasHandler raise currentFrameNum to 1 and 2, and the third is the first one landmarked and
     * passed to PredictVideo.
     */
    static int frameNumThreshold = 2;
    /**
     * Similarity must be strictly greater than this for a registered name to match, so 0.71
     * matches and 0.70 does not.
     */
    public static float thresh = 0.7f;

    /**
     * Pixel buffer used by the anti-spoofing thread; FaceTrackingHandler has its own buffer of the
     * same size, so the two threads do not write into one array. destroy sets this to null.
     */
    public SeetaImageData imageData = new SeetaImageData(WIDTH, HEIGHT, 3);
    /**
     * Replaced for each registration photo, inside the class lock.
     */
    public SeetaImageData imageDataLocal ;
    /**
     * Last status from PredictVideo; written only on the anti-spoofing thread.
     */
    FaceAntiSpoofing.Status state = FaceAntiSpoofing.Status.DETECTING;

    /**
     * The two threads form the frame pipeline: detection runs on the first; landmarking,
     * anti-spoofing and comparison run on the second, so a slow verdict does not hold up detection
     * of the next frame.
     */
    private HandlerThread mFaceTrackThread = new HandlerThread("FaceTrackThread", -1);
    private HandlerThread mFasThread = new HandlerThread("FasThread", -1);
    /**
     * Reused raw buffer of 720 rows by 640 columns: a 640x480 NV21 frame has 480 luma rows plus
     * 240 rows of interleaved chroma, so detect expects 640 * 720 = 460800 bytes.
     */
    private Mat matNv21 = new Mat(720, 640, CvType.CV_8UC1);    // 整图
    private FaceTrackingHandler mFaceTrackingHandler;
    private Login mLogin;
    /**
     * One-shot latch: the first verdict other than DETECTING clears it under the class lock, and
     * later verdicts are ignored until setCanCheck sets it again.
     */
    private boolean canCheck;
    /**
     * Clock-in listeners only steer requests and branches here: moveClockIn adds token and user
     * key to record requests, adds the attendance suffix to the upload type and enables
     * cached-image deletion; moveClockInNolog decides whether a non-matching face is uploaded or
     * only logged.
     */
    private MoveClockIn moveClockIn;
    private MoveClockInNolog moveClockInNolog;
    /**
     * Home verification mode: the view learns of a match only after the server accepts the record,
     * and requests carry DataType face_fix instead of app_local.
     */
    private boolean mIsHomeFaceVerification=false;
    /**
     * Carries one frame and its widest face between the threads. trackingInfoDetect is replaced for
     * every camera frame, and trackingInfoLocal holds the registered features under each photo's
     * name.
     */
    public static class TrackingInfo {
        /**
         * In frames from detect, the upright BGR image of 640 rows by 480 columns.
         */
        public Mat matBgr;
        /**
         * Widest detected face in Seeta form; zero width means no face was found.
         */
        public SeetaRect faceInfo = new SeetaRect();
        /**
         * The same rectangle as faceInfo, in OpenCV form.
         */
        public Rect faceRect = new Rect();
        /**
         * birthTime is stamped when the frame is converted and lastProccessTime again after
         * detection, so their difference covers queueing plus detection.
         */
        public long birthTime;
        /**
         * Grayscale copy made in detect; FasHandler replaces it with an empty Mat.
         */
        public Mat matGray;
        public long lastProccessTime;
        /**
         * Feature vectors by registered name; only trackingInfoLocal is filled.
         */
        public Map<String, float[]> name2feats = new HashMap<>();
    }

    /**
     * Latest frame; detect builds a new object for each call instead of reusing this one.
     */
    TrackingInfo trackingInfoDetect = new TrackingInfo();
    /**
     * Static, so a registration made by one presenter serves the next; registerLocalFace clears
     * and refills it.
     */
    public static PresenterImpl.TrackingInfo trackingInfoLocal = new PresenterImpl.TrackingInfo();
    /**
     * Chooses between liveness-only results and liveness plus comparison against registered faces.
     */
    private boolean mIsLocal  = false;


    /**
     * Sent as EmpNo in record requests.
     */
    private String sysUserId = "";
    /**
     * Sent as LoginId; when non-empty it also enables the Login callbacks for accepted Y records.
     */
    private String logId="";


    /**
     * Context for preference reads and model copying.
     */
    Activity activity;
    /**
     * Starts both HandlerThreads before creating the handlers, because each handler takes its
     * thread's looper and getLooper returns null for a thread that has not started. The view must
     * be an Activity. Model copying, engine setup and registration run on a new thread; in local
     * mode a missing photo list still leads to registerLocalFace with an empty list, so cached
     * features can load and the view is told initialization finished.
     */
    public PresenterImpl(VerificationContract.View view, boolean isLocal, String sysUserId){
        mFaceTrackThread.start();
        mFasThread.start();
        mFaceTrackingHandler = new FaceTrackingHandler(activity);
        canCheck = true;
        mFasHandler = new FasHandler(activity);
        this.mIsLocal = isLocal;
        this.sysUserId = sysUserId;
        isExit = true;
        mView = view;
        view.setPresenter(this);
        activity = (Activity) view;
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Copying must come before SeetaInit, which builds the engines from these
                        // files.
                        FileUtils.copyModel(PresenterImpl.this.activity);
                        SeetaInit();
                        if (mIsLocal) {
                            // The stored photo list supplies paths in list order;
                            // registerLocalFace later reads names by the same index from this
                            // list, which keeps the two aligned.
                            ComparePhotosBean bean = new Gson().fromJson(AppPrefs.getHeadLivingList(PresenterImpl.this.activity), ComparePhotosBean.class);
                            List<String> localPicList =new ArrayList<>();
                            // The null checks in the loop condition turn a missing list into an
                            // empty path list instead of an exception.
                            for (int i = 0; bean != null && bean.getList() != null && i < bean.getList().size(); i++){
                                localPicList.add(bean.getList().get(i).getPath());
                            }
                            registerLocalFace(localPicList);
                        }else {
                            mView.resourceInitializationCompleted();
                        }
                    }
                }
        ).start();
    }

    /**
     * Same as the first constructor, but takes the Activity separately, so the view itself need
     * not be one.
     */
    public PresenterImpl(VerificationContract.View view, boolean isLocal, String sysUserId, Activity activity){
        mFaceTrackThread.start();
        mFasThread.start();
        mFaceTrackingHandler = new FaceTrackingHandler(this.activity);
        canCheck = true;
        mFasHandler = new FasHandler(this.activity);
        this.mIsLocal = isLocal;
        this.sysUserId = sysUserId;
        mView = view;
        view.setPresenter(this);
        this.activity = activity;
        isExit = true;
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.copyModel(PresenterImpl.this.activity);
                        SeetaInit();
                        if (mIsLocal) {
                            ComparePhotosBean bean = new Gson().fromJson(AppPrefs.getHeadLivingList(PresenterImpl.this.activity), ComparePhotosBean.class);
                            List<String> localPicList =new ArrayList<>();
                            for (int i = 0; bean != null && bean.getList() != null && i < bean.getList().size(); i++){
                                localPicList.add(bean.getList().get(i).getPath());
                            }
                            registerLocalFace(localPicList);
                        }else {
                            mView.resourceInitializationCompleted();
                        }
                    }
                }
        ).start();
    }

    /**
     * Variant that records logId. Unlike the first two, it returns early when the stored list is
     * missing or empty, and in non-local mode it does not call resourceInitializationCompleted, so
     * in those cases the view gets no completion call from here.
     */
    public PresenterImpl(VerificationContract.View view, boolean isLocal, String sysUserId, String logId){
        mFaceTrackThread.start();
        mFasThread.start();
        mFaceTrackingHandler = new FaceTrackingHandler(this.activity);
        canCheck = true;
        mFasHandler = new FasHandler(this.activity);
        this.mIsLocal = isLocal;
        this.sysUserId = sysUserId;
        isExit = true;
        this.logId =logId;
        mView = view;
        view.setPresenter(this);
        activity = (Activity) view;

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.copyModel(PresenterImpl.this.activity);
                        SeetaInit();
                        if (mIsLocal) {
                            ComparePhotosBean bean = new Gson().fromJson(AppPrefs.getHeadLivingList(PresenterImpl.this.activity), ComparePhotosBean.class);
                            if (bean==null){
                                return;
                            }
                            if (bean.getList()==null){
                                return;
                            }
                            if (bean.getList().size() == 0){
                                return;
                            }
                                List<String> localPicList =new ArrayList<>();
                                for (int i = 0; i < bean.getList().size(); i++){
                                    localPicList.add(bean.getList().get(i).getPath());
                                }
                                registerLocalFace(localPicList);
                        }
                    }
                }
        ).start();
    }

    /**
     * Same as the logId variant, and also sets home verification mode, which routes each match
     * through the mandatory-log requests before the view sees a result.
     */
    public PresenterImpl(VerificationContract.View view, boolean isLocal, String sysUserId, String logId,boolean mIsHomeFaceVerification){
        mFaceTrackThread.start();
        mFasThread.start();
        mFaceTrackingHandler = new FaceTrackingHandler(activity);
        canCheck = true;
        mFasHandler = new FasHandler(activity);
        this.mIsLocal = isLocal;
        this.sysUserId = sysUserId;
        this.mIsHomeFaceVerification = mIsHomeFaceVerification;
        isExit = true;
        this.logId =logId;
        mView = view;
        view.setPresenter(this);
        activity = (Activity) view;

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.copyModel(PresenterImpl.this.activity);
                        SeetaInit();
                        if (mIsLocal) {
                            ComparePhotosBean bean = new Gson().fromJson(AppPrefs.getHeadLivingList(PresenterImpl.this.activity), ComparePhotosBean.class);
                            if (bean==null){
                                return;
                            }
                            if (bean.getList()==null){
                                return;
                            }
                            if (bean.getList().size() == 0){
                                return;
                            }
                            List<String> localPicList =new ArrayList<>();
                            for (int i = 0; i < bean.getList().size(); i++){
                                localPicList.add(bean.getList().get(i).getPath());
                            }
                            registerLocalFace(localPicList);
                        }
                    }
                }
        ).start();
    }

    /**
     * Creates the shared engines under a lock on App.class, so concurrent constructors do not
     * build them twice; if any one engine is missing, all four are rebuilt. Each call then applies
     * two settings: the anti-spoofing video frame count from the FrameNo preference, 10 when
     * unset, and a minimum face size of 80.
     */
    @SuppressLint("LongLogTag")
    public static void SeetaInit() {
        synchronized (App.class) {
            try {
                if (faceDetector == null || faceLandmarker == null || faceAntiSpoofing == null || faceRecognizer == null) {
                    faceDetector = new FaceDetector(new SeetaModelSetting(0, new String[]{fdModel}, SeetaDevice.SEETA_DEVICE_AUTO));
                    faceLandmarker = new FaceLandmarker(new SeetaModelSetting(0, new String[]{pdModel}, SeetaDevice.SEETA_DEVICE_AUTO));
                    faceRecognizer = new FaceRecognizer(new SeetaModelSetting(0, new String[]{frModel}, SeetaDevice.SEETA_DEVICE_AUTO));

                    SeetaModelSetting seetaModelSetting = new SeetaModelSetting(0, new String[]{fasModel1, fasModel2}, SeetaDevice.SEETA_DEVICE_AUTO);
                    faceAntiSpoofing = new FaceAntiSpoofing(seetaModelSetting);
                    faceAntiSpoofing.SetThreshold(0.3f, 0.8f);
                }
                System.out.println("=========="+AppPrefs.getNoCleanInt("FrameNo",10));
                // Applied on every call, even when the engines already existed, so a changed
                // FrameNo preference reaches the next presenter.
                faceAntiSpoofing.SetVideoFrameCount(AppPrefs.getNoCleanInt("FrameNo",10));
                faceDetector.set(FaceDetector.Property.PROPERTY_MIN_FACE_SIZE, 80);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                App.flagS = true;
            }
            // Set after the setup whether it succeeded or threw, so the flag marks that
            // initialization was attempted.
            App.flagS = true;
        }
    }

    /**
     * Scales to exactly newWidth by newHeight with separate factors, so aspect ratio is not kept:
     * a 960x1280 photo scales by 0.5 on both axes, while a 1000x1000 photo scales by 0.48 and
     * 0.64.
     */
    private static Bitmap getMyImg(Bitmap bgimage, int newWidth, int newHeight)
    {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is on, so downscaled photos are smoothed rather than sampled.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Fills trackingInfoLocal.name2feats. A non-empty map saved in the head_obj file is used as-is
     * and no photo is read. Otherwise each existing file in pathList is decoded, scaled to
     * 480x640, detected, landmarked and turned into a feature vector stored under the name at the
     * same index of the stored list. Both the cached and the computed routes end with
     * resourceInitializationCompleted.
     */
    public void registerLocalFace(List<String> pathList){
        try {
            // Cleared first so names from an earlier registration do not survive; the map is then
            // replaced as a whole if the cache holds one.
            trackingInfoLocal.name2feats.clear();
        }catch (Exception e){
        }
        HeadObj headObj = (HeadObj) FileUtils.getObject(AppContants.PathConstants.getMobileCardOutPath("head_obj"));
        if (headObj != null){
            if (headObj.name2feats != null){
                trackingInfoLocal.name2feats = headObj.name2feats;
            }
        }
        // While the cached map is non-empty, changed photos in the stored list are not read.
        if ((trackingInfoLocal != null)&&(trackingInfoLocal.name2feats != null)&&(trackingInfoLocal.name2feats.size() != 0)){
            mView.resourceInitializationCompleted();
            return;
        }
        Gson parser = new Gson();
        ComparePhotosBean bean = parser.fromJson(AppPrefs.getHeadLivingList(activity), ComparePhotosBean.class);
        HeadObj headObj2 = new HeadObj();
        for (int i = 0; i < pathList.size(); i++) {
            if (new File(pathList.get(i)).exists()) {
                try {
                    // The class lock keeps registration from overlapping the anti-spoofing and
                    // comparison work that FasHandler does under the same lock.
                    synchronized (PresenterImpl.class) {
                        // The name comes from the stored list by index i, so pathList must follow
                        // that list's order; if the list is shorter, the read throws and the catch
                        // below skips the photo.
                        String name = bean.getList().get(i).getName();
                        imageDataLocal = new SeetaImageData(WIDTH, HEIGHT, 3);
                        Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(i));
                        bitmap = getMyImg(bitmap, PresenterImpl.WIDTH, PresenterImpl.HEIGHT);
                        imageDataLocal.data = ConvertUtil.ConvertToSeetaImageData(bitmap);
                        float[] feats = new float[faceRecognizer.GetExtractFeatureSize()];
                        trackingInfoLocal.matBgr = new Mat(480, 640, CvType.CV_8UC3);
                        trackingInfoLocal.matGray = new Mat();
                        SeetaRect[] seetaRects = faceDetector.Detect(imageDataLocal);
                        trackingInfoLocal.faceInfo.x = 0;
                        trackingInfoLocal.faceInfo.y = 0;
                        trackingInfoLocal.faceInfo.width = 0;
                        trackingInfoLocal.faceInfo.height = 0;
                        int j = 0;
                        int largeFaceNo = 0;
                        double largeFace = 0;
                        // Widest face wins: with widths 120, 200 and 150 the index is 1, and on
                        // equal widths the first is kept. A photo with no face leaves the array
                        // empty, so reading index 0 throws and the catch skips that photo.
                        for (; j < seetaRects.length; j++) {
                            if (seetaRects[j].width > largeFace) {
                                largeFace = seetaRects[j].width;
                                largeFaceNo = j;
                            }
                        }
                        trackingInfoLocal.faceInfo = seetaRects[largeFaceNo];
                        trackingInfoLocal.faceRect.x = seetaRects[largeFaceNo].x;
                        trackingInfoLocal.faceRect.y = seetaRects[largeFaceNo].y;
                        trackingInfoLocal.faceRect.width = seetaRects[largeFaceNo].width;
                        trackingInfoLocal.faceRect.height = seetaRects[largeFaceNo].height;
                        trackingInfoLocal.lastProccessTime = System.currentTimeMillis();

                        SeetaPointF[] points = new SeetaPointF[5];
                        faceLandmarker.mark(imageDataLocal, trackingInfoLocal.faceInfo, points);
                        faceRecognizer.Extract(imageDataLocal, points, feats);
                        trackingInfoLocal.name2feats.put(name, feats);
                        headObj2.name2feats.put(name, feats);
                        // The file is rewritten after each photo, so faces registered before a
                        // later failure are still cached.
                        FileUtils.saveObject(AppContants.PathConstants.getMobileCardOutPath("head_obj"), headObj2);
                    }
                } catch (Exception e) {

                }
            }
        }
        // Reached even when no photo produced features; the comparison step then takes its
        // empty-map branch.
        mView.resourceInitializationCompleted();

    }

    /**
     * Clears the video history PredictVideo has gathered; with setCanCheck this lets a new attempt
     * start from zero frames. Any exception, including one from an engine that was never created,
     * is ignored.
     */
    public void reset_video(){
        try {
            faceAntiSpoofing.ResetVideo();
        }catch (Exception e){

        }
    }

    /**
     * Stops both loopers, drops queued frames and releases the frame buffers. The static engines
     * are kept for later presenters. detect must not be called afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void destroy() {
        try {
            // quit ends each looper without delivering pending frames; a message already being
            // handled still runs to its end on its thread.
            mFaceTrackThread.getLooper().quit();
            mFasThread.getLooper().quit();

            mFaceTrackThread.quitSafely();
            mFasThread.quitSafely();

            mFaceTrackingHandler.removeCallbacksAndMessages(null);
            mFasHandler.removeCallbacksAndMessages(null);
            imageData = null;
            trackingInfoDetect = null;
        } catch (Exception e) {
        }
    }

    /**
     * Converts one NV21 frame into an upright BGR image plus a grayscale copy and queues it for
     * detection. The layout is fixed by matNv21, so the byte array must hold a 640x480 NV21 frame.
     */
    @Override
    public void detect(byte[] originData, int width, int height, int rotation) {
        matNv21.put(0, 0, originData);
        trackingInfoDetect = new TrackingInfo();
        trackingInfoDetect.matBgr = new Mat(480,640, CvType.CV_8UC3);
        trackingInfoDetect.matGray = new Mat();
        // NV21 to BGR gives 480 rows by 640 columns; the transpose turns that into 640 rows by 480
        // columns, matching WIDTH and HEIGHT.
        Imgproc.cvtColor(matNv21, trackingInfoDetect.matBgr, Imgproc.COLOR_YUV2BGR_NV21);
        Core.transpose(trackingInfoDetect.matBgr, trackingInfoDetect.matBgr);

        // After the transpose, a flip around the vertical axis (code 1) completes a 90-degree
        // clockwise turn for the back camera. For the front camera the two flips together equal a
        // 180-degree turn, giving a 90-degree counterclockwise turn followed by a horizontal
        // mirror.
        if (CachedStatusAndImage.frontCamera){
            Core.flip(trackingInfoDetect.matBgr, trackingInfoDetect.matBgr, 0);
            Core.flip(trackingInfoDetect.matBgr, trackingInfoDetect.matBgr, 1);
        }else {
            Core.flip(trackingInfoDetect.matBgr, trackingInfoDetect.matBgr, 1);
        }
        Imgproc.cvtColor(trackingInfoDetect.matBgr, trackingInfoDetect.matGray, Imgproc.COLOR_BGR2GRAY);
        trackingInfoDetect.birthTime = System.currentTimeMillis();
        trackingInfoDetect.lastProccessTime = System.currentTimeMillis();
        // Only the newest frame is kept. A frame still queued is dropped, so a slow detector skips
        // frames instead of building a backlog. Each message carries its own TrackingInfo object,
        // so a newer frame does not overwrite the data an older message points to.
        mFaceTrackingHandler.removeMessages(1);
        Message msg = mFaceTrackingHandler.obtainMessage(1, trackingInfoDetect);
        msg.sendToTarget();
    }

    /**
     * Runs on the face-tracking thread: finds the widest face in each frame and forwards the frame
     * to FasHandler; frames with no face stop here.
     */
    private class FaceTrackingHandler extends Handler {
        /**
         * Own pixel buffer, separate from the presenter's imageData used by FasHandler, so
         * detecting a new frame never overwrites pixels the anti-spoofing thread is reading.
         */
        private SeetaImageData imageData = new SeetaImageData(WIDTH, HEIGHT, 3);
        public FaceTrackingHandler(Activity activity) {
            // Binds to the tracking thread's looper, which the constructors start beforehand.
            super(mFaceTrackThread.getLooper());
            reference = new WeakReference<>(activity);
        }
        WeakReference<Activity> reference;
        @Override
        public void handleMessage(Message msg) {
            TrackingInfo trackingInfo = (TrackingInfo) msg.obj;
            // Copies the 640 x 480 x 3 = 921600 bytes of the frame into the buffer sized from
            // WIDTH and HEIGHT.
            trackingInfo.matBgr.get(0, 0, imageData.data);
            SeetaRect[] seetaRectsTem = faceDetector.Detect(imageData);
            trackingInfo.faceInfo.x = 0;
            trackingInfo.faceInfo.y = 0;
            trackingInfo.faceInfo.width = 0;
            trackingInfo.faceInfo.height = 0;
            int i = 0;
            int largeFaceNo = 0;
            double largeFace = 0;
            // No face: the frame is dropped here, so the anti-spoofing thread keeps its frame
            // count and video state from earlier frames.
            if (seetaRectsTem.length == 0){return;}
            // Same widest-face rule as registration: with widths 90 and 140 the second face is
            // used.
            for (; i < seetaRectsTem.length; i++) {
                if (seetaRectsTem[i].width > largeFace) {
                    largeFace = seetaRectsTem[i].width;
                    largeFaceNo = i;
                }
            }
            trackingInfo.faceInfo = seetaRectsTem[largeFaceNo];
            trackingInfo.faceRect.x = seetaRectsTem[largeFaceNo].x;
            trackingInfo.faceRect.y = seetaRectsTem[largeFaceNo].y;
            trackingInfo.faceRect.width = seetaRectsTem[largeFaceNo].width;
            trackingInfo.faceRect.height = seetaRectsTem[largeFaceNo].height;
            trackingInfo.lastProccessTime = System.currentTimeMillis();

            // hand the largest face over to the anti-spoofing thread
            mFasHandler.removeMessages(0);
            Message msgFas = mFasHandler.obtainMessage(0, trackingInfo);
            msgFas.sendToTarget();
        }
    }

    private FasHandler mFasHandler;

    /**
     * Runs on the anti-spoofing thread. It counts face frames up to frameNumThreshold, then feeds
     * each later frame to PredictVideo; the first verdict other than DETECTING while canCheck is
     * set yields one result for the view and, in local mode, a comparison plus server logging.
     */
    private class FasHandler extends Handler {
        public FasHandler(Activity activity) {
            super(mFasThread.getLooper());
            reference = new WeakReference<>(activity);
        }
        WeakReference<Activity> reference;
        @Override
        public void handleMessage(Message msg) {
            TrackingInfo trackingInfo = (TrackingInfo) msg.obj;
            trackingInfo.matGray = new Mat();
            trackingInfo.matBgr.get(0, 0, imageData.data); // copy BGR pixels into imageData
            SeetaRect tempFaceInfo = trackingInfo.faceInfo;

            if (tempFaceInfo.width == 0) {
                state = FaceAntiSpoofing.Status.DETECTING;
                CachedStatusAndImage.currentFrameNum = 0;
            } else {
                if (CachedStatusAndImage.currentFrameNum < frameNumThreshold) {
                    CachedStatusAndImage.currentFrameNum ++;
                } else {
                    SeetaPointF[] points = new SeetaPointF[5];
                    faceLandmarker.mark(imageData, tempFaceInfo, points);

                    // Anti-Spoofing detect
                    SeetaRect newSeetaRect = trackingInfo.faceInfo;
                    // The class lock covers PredictVideo, the verdict latch and the comparison, so
                    // registration cannot change features or engine state midway.
                    synchronized (PresenterImpl.class) {
                        state = faceAntiSpoofing.PredictVideo(imageData, newSeetaRect, points);
                        CachedStatusAndImage.status = state;

                        // Only the first decided verdict passes; until setCanCheck, later frames
                        // still update CachedStatusAndImage.status but report nothing.
                        if (state != FaceAntiSpoofing.Status.DETECTING &&  canCheck){
                            Log.d("fdsfds", "---------");
                            canCheck = false;
                            // Copied into finals because the runnables run later on the main
                            // thread, after state may have changed.
                            final FaceAntiSpoofing.Status decidedState = state;
                            final Bitmap detectedBitmap = CachedStatusAndImage.detectedBitmap;
                            // Liveness-only mode: the frame becomes an RGBA bitmap, a mutable copy
                            // goes to AtyFaceForSubmit.submit, and the view gets the verdict with
                            // a null name, zero similarity and an empty face id.
                            if (!mIsLocal) {
                                Mat mat1 = new Mat();
                                trackingInfo.matBgr.copyTo(mat1);
                                CachedStatusAndImage.detectedBitmap = Bitmap.createBitmap(mat1.width(), mat1.height(), Bitmap.Config.ARGB_8888);
                                Mat matBgr = new Mat();
                                Imgproc.cvtColor(mat1, matBgr, Imgproc.COLOR_BGR2RGBA);
                                Utils.matToBitmap(matBgr, CachedStatusAndImage.detectedBitmap);
                                AtyFaceForSubmit.submit =  CachedStatusAndImage.detectedBitmap.copy(Bitmap.Config.ARGB_8888,true);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.setRecognitionResult(decidedState, null, 0, "");
                                    }
                                });
                            }
                            // Local mode compares only on a REAL verdict; any other decided
                            // verdict is reported with the not-the-person message and zero
                            // similarity.
                            if (mIsLocal) {
                                if (state == FaceAntiSpoofing.Status.REAL) {
                                    try {
                                        // 对比头像
                                        CachedStatusAndImage.detectedBitmap = Bitmap.createBitmap(trackingInfo.matBgr.width(), trackingInfo.matBgr.height(), Bitmap.Config.ARGB_8888);
                                        Mat matBgr = new Mat();
                                        Imgproc.cvtColor(trackingInfo.matBgr, matBgr, Imgproc.COLOR_BGR2RGBA);
                                        Utils.matToBitmap(matBgr, CachedStatusAndImage.detectedBitmap);
                                        // A mutable copy of the live frame goes to
                                        // AtyMain.SUCCESS_IMG before comparing, so it is set
                                        // whether or not a name matches.
                                        AtyMain.SUCCESS_IMG = CachedStatusAndImage.detectedBitmap.copy(Bitmap.Config.ARGB_8888,true);
                                        float sim2 = 0;
                                        // Comparison needs registered features and isExit;
                                        // otherwise the else branch below runs.
                                        if (!trackingInfoLocal.name2feats.isEmpty() && isExit) {
                                            float[] feats = new float[faceRecognizer.GetExtractFeatureSize()];
                                            // Reuses the landmarks found for anti-spoofing, so
                                            // features come from the same face.
                                            faceRecognizer.Extract(imageData, points, feats);
                                            int count = 0;
                                            int count_num = trackingInfoLocal.name2feats.size();
                                            // HashMap order is unspecified, so which names are
                                            // tried before a match, and how many not-matched
                                            // records go out first, depends on hashing. With
                                            // thresh 0.7, similarities of 0.55 then 0.82 send one
                                            // N record for the first name, then handle the second
                                            // as the match and stop.
                                            for (String name : trackingInfoLocal.name2feats.keySet()) {
                                                final String finalTargetName = name;
                                                final String finalFaceId = CommonUtils.generateRequestId();
                                                float[] feats_reg = trackingInfoLocal.name2feats.get(name);
                                                final float sim = faceRecognizer.CalculateSimilarity(feats, feats_reg);
                                                // sim2 keeps the latest similarity, which is the
                                                // value reported when no name matches.
                                                sim2 = sim;
                                                if (sim > thresh) {
                                                    // Home verification: the view gets no result here;
                                                    // the mandatory-log methods post it after the server
                                                    // replies. An image upload comes first only when the
                                                    // UploadFaceLog menu code contains 1.
                                                    if (mIsHomeFaceVerification){

                                                        // The matched name's photo URL is looked up in the
                                                        // stored list; it stays empty if no entry has that
                                                        // name.
                                                        String finalUrl = "";
                                                        Gson parser = new Gson();

                                                        ComparePhotosBean bean = parser.fromJson(AppPrefs.getHeadLivingList(activity), ComparePhotosBean.class);

                                                        for (int i = 0; i < bean.getList().size(); i++){
                                                            if (finalTargetName.equals(bean.getList().get(i).getName())){
                                                                finalUrl = bean.getList().get(i).getPhotoUrl();
                                                                break;
                                                            }
                                                        }

                                                        if (moveClockIn == null){
                                                            MoveClockInNolog nolog = moveClockInNolog;
                                                        }

                                                        String logResult = AppPrefs.getMenuCode(AppContants.MenuKey.UploadFaceLog.toString());
                                                        if (logResult.contains("1")){
                                                            scvApiUploadForMandatoryLog(CachedStatusAndImage.detectedBitmap, finalUrl,"" + sim2, "Y",finalFaceId,App.getInstance().getSessionPair(),finalTargetName,trackingInfo.matBgr);
                                                        }else {
                                                            // Log-only route: Data starts with an empty field
                                                            // where the upload route puts the server's upload
                                                            // reply, giving ,<photo url>,<similarity>,<session
                                                            // pair>.
                                                            String value = "";
                                                            value += ",";
                                                            value += finalUrl;
                                                            value += ",";
                                                            value += sim2;
                                                            value += ",";
                                                            value += App.getInstance().getSessionPair();
                                                            mobileCardInsertFaceRecLogForMandatoryLog(value, "Y", finalFaceId,finalTargetName,trackingInfo.matBgr,"" + sim2);
                                                        }

                                                    }else {
                                                        // Normal mode reports the match at once and logs
                                                        // afterwards, so server failures do not change what
                                                        // the view shows.
                                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, finalTargetName, sim, finalFaceId);
                                                            }
                                                        });
                                                        String finalUrl = "";
                                                        Gson parser = new Gson();

                                                        ComparePhotosBean bean = parser.fromJson(AppPrefs.getHeadLivingList(activity), ComparePhotosBean.class);

                                                        for (int i = 0; i < bean.getList().size(); i++){
                                                            if (finalTargetName.equals(bean.getList().get(i).getName())){
                                                                finalUrl = bean.getList().get(i).getPhotoUrl();
                                                                break;
                                                            }
                                                        }

                                                        if (moveClockIn == null){
                                                            MoveClockInNolog nolog = moveClockInNolog;
                                                        }

                                                        String logResult = AppPrefs.getMenuCode(AppContants.MenuKey.UploadFaceLog.toString());
                                                        if (logResult.contains("1")){
                                                            scvApiUpload(CachedStatusAndImage.detectedBitmap, finalUrl,"" + sim2, "Y",finalFaceId,App.getInstance().getSessionPair());
                                                        }else {
                                                            String value = "";
                                                            value += ",";
                                                            value += finalUrl;
                                                            value += ",";
                                                            value += sim2;
                                                            value += ",";
                                                            value += App.getInstance().getSessionPair();
                                                            mobileCardInsertFaceRecLog(value, "Y", finalFaceId);
                                                        }
                                                    }
                                                    // The first match ends the loop; the remaining names
                                                    // are not compared.
                                                    break;
                                                } else {
                                                    // Each miss is counted and recorded on the server as
                                                    // N, by an image upload or, when a no-log clock-in
                                                    // listener is set, by a log-only request.
                                                    count++;
                                                    String finalUrl = "";
                                                    Gson parser = new Gson();

                                                    ComparePhotosBean bean = parser.fromJson(AppPrefs.getHeadLivingList(activity), ComparePhotosBean.class);

                                                    for (int i = 0; i < bean.getList().size(); i++){
                                                        if (finalTargetName.equals(bean.getList().get(i).getName())){
                                                            finalUrl = bean.getList().get(i).getPhotoUrl();
                                                            break;
                                                        }
                                                    }

                                                    // The image upload gets a fresh request id, separate
                                                    // from the finalFaceId used by the log-only branch.
                                                    if (moveClockInNolog == null){
                                                    scvApiUpload(CachedStatusAndImage.detectedBitmap, finalUrl,""+sim2, "N",CommonUtils.generateRequestId(),App.getInstance().getSessionPair());
                                                    }else {
                                                        String value = "";
                                                        value += ",";
                                                        value += finalUrl;
                                                        value += ",";
                                                        value += sim2;
                                                        value += ",";
                                                        value += App.getInstance().getSessionPair();
                                                        mobileCardInsertFaceRecLog(value, "N", finalFaceId);
                                                    }
                                                }
                                            }
                                            final float finalSimTem = sim2;
                                            // Every name missed, so the view gets the
                                            // not-the-person message with the last similarity;
                                            // with one registered name at 0.4, count and count_num
                                            // are both 1.
                                            if (count == count_num) {
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", finalSimTem, "");
                                                    }
                                                });
                                            }
                                        } else {
                                            // Marks that registered faces should be reloaded; the
                                            // view then gets the comparison-photo error when no
                                            // features exist, or the not-the-person message when
                                            // comparison was skipped because isExit is false.
                                            AppPrefs.putBooleanPref("NEED_RELOAD_HEAD", true);
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    float sim = 0;
                                                    if (trackingInfoLocal.name2feats.isEmpty()){
                                                        mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "对比照异常", sim, "");
                                                    } else {
                                                        mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", sim, "");
                                                    }
                                                }
                                            });

                                        }
                                    } catch (Exception e) {
                                        // An exception while building the bitmap, extracting
                                        // features or starting the logging is reported as not the
                                        // person.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                float sim = 0;
                                                mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", sim, "");
                                            }
                                        });
                                    }
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            float sim = 0;
                                            mView.setRecognitionResult(decidedState, "不是本人", sim, "");
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void localCheckIng(){
    }


    /**
     * The listener's callbacks fire only for Y records and only when logId is non-empty; see
     * loginError and the record success handlers.
     */
    public void setLogin(Login l){
        this.mLogin = l;
    }

    public interface Login{
        void onLoginSuccess();
        void onLoginError(String data);
    }

    public void setMoveClockIn(MoveClockIn clockIn){
            this.moveClockIn = clockIn;
    }
    public void setMoveClockInNolog(MoveClockInNolog clockIn){
        this.moveClockInNolog =clockIn;
    }
    public interface MoveClockIn{
        void onClock(String data);
    }
    public interface MoveClockInNolog{
        void onClockNolog();
    }


    /**
     * Re-arms the one-shot verdict latch so the next decided verdict is reported; reset_video also
     * clears the engine's collected frames for a clean retry.
     */
    public void setCanCheck(){
        canCheck = true;
    }



    /**
     * Passes a failure to the login listener only when logId is non-empty and the record was a Y
     * match; N records, or a session without logId, fail without a callback.
     */
    private void loginError(final String faceResult, final String msg) {
            if (!TextUtils.isEmpty(logId)&&faceResult.equals("Y")) {
                if (mLogin != null){
                    mLogin.onLoginError(msg);
                }
            }
    }

    /**
     * Sends one face-recognition record. The endpoint comes from the stored request-url JSON: the
     * list entry with id 15 supplies function name, URL and token, and when its IsIwx flag is Y
     * also the user key and api id; with several id-15 entries the last one wins because the loop
     * does not stop early.
     */
    private void mobileCardInsertFaceRecLog(String data, final String faceResult, String faceId) {
        AppLog.debug("FaceLog: data =" +data+
                "FaceId: " + faceId);
        String requestUrl = null;
        String func = "";
        String apiId = "YOUR_API_ID";

        final String app_faceId = faceId;
        String encrpt = null;
        String useriId = null;
        String requestUrlJson = AppPrefs.getRequestUrl(activity);
        if (!StringUtils2.isEmpty(requestUrlJson)) {
            APPRequestUrl appRequestUrl = JSON.parseObject(requestUrlJson, APPRequestUrl.class);
            if (appRequestUrl != null) {
                if (appRequestUrl.getIsOK().equals("1")) {
                    List<APPRequestUrl.ListBean> listBean =  appRequestUrl.getList();
                    for (int i = 0; i < listBean.size();i++){
                        if (listBean.get(i).getId() == 15){
                            func = listBean.get(i).getFunc();
                            requestUrl = listBean.get(i).getRequestUrl();
                            encrpt = listBean.get(i).getEncrpt();
                            if (!StringUtils2.isEmpty(listBean.get(i).getIsIwx())){
                                if (listBean.get(i).getIsIwx().equals("Y")){
                                    useriId= listBean.get(i).getUserKey();
                                    apiId = listBean.get(i).getApiId();
                                }
                            }
                        }
                    }
                }
            }
        }else {
            // Without stored JSON, a menu code that contains no 0 selects the gateway function
            // name and fixed URL; otherwise requestUrl stays null.
            if (!AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")){
                func = "移动打卡-MobileCard-InsertFaceRecLog";
                requestUrl = "https://api-gateway.example/api/gateway/v2/request";
            }else {
                func = "MobileCard-InsertFaceRecLog";
            }

        }

        // DataType separates home verification (face_fix) from local matching (app_local), and
        // AppFaceId ties this record to the uploaded image and to the cached file keyed by that
        // id.
        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo",sysUserId);
        map.put("Data", data);
        map.put("FaceRes", faceResult);
        map.put("DataType", mIsHomeFaceVerification?"face_fix":"app_local");
        map.put("AppFaceId", app_faceId);
        map.put("ModelNo", CommonUtils.getDeviceModel());
        map.put("OsVersion", CommonUtils.getOsVersion());
        map.put("LoginId",this.logId);
        map.put("Func", func);
        map.toString();

        // With a clock-in listener the request also carries token and user key; success handling
        // is the same in both branches.
        if (moveClockIn != null){
            RestCall.builder()
                    .setUrl(requestUrl)
                    .setApiId(apiId)
                    .setParams(map)
                    .setToken(encrpt)
                    .setUserKey(useriId)
                    .setSuccessCallback(new SuccessCallback() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(String response) {

                            // isOk of 1 means accepted; any other value goes to loginError with
                            // the server message, and an unparsable reply goes there with an empty
                            // message.
                            CommonResult result = (CommonResult) JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (result != null) {
                                if (result.getIsOk().equals("1")) {
                                    if (moveClockIn != null) {
                                        if (faceResult.equals("Y")) {
                                            // For clock-in Y records, the cached image keyed by
                                            // the face id is deleted once the server has the
                                            // record.
                                            FileStorageUtils.deleteCachedJpg(app_faceId);
                                            AppPrefs.getStringDefault(app_faceId, "");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(logId)&&faceResult.equals("Y")) {
                                        if (mLogin != null){
                                            mLogin.onLoginSuccess();
                                        }
                                    }
                                } else {
                                    loginError(faceResult, result.getMsg());
                                }
                            } else {
                                loginError(faceResult, "");
                            }

                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            loginError(faceResult, "登录失败，请重试");
                        }
                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            loginError(faceResult, code + "登录失败，请重试");
                        }
                    })
                    .createBytesCallback()
                    .post();
        }else {
            RestCall.builder()
                    .setUrl(requestUrl)
                    .setApiId(apiId)
                    .setParams(map)
                    .setSuccessCallback(new SuccessCallback() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(String response) {
                            CommonResult result = (CommonResult) JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (result != null) {
                                if (result.getIsOk().equals("1")) {
                                    if (moveClockIn != null) {
                                        if (faceResult.equals("Y")) {
                                            FileStorageUtils.deleteCachedJpg(app_faceId);
                                            AppPrefs.getStringDefault(app_faceId, "");
                                        }
                                    }
                                    if (!TextUtils.isEmpty(logId) && faceResult.equals("Y")) {
                                        if (mLogin != null) {
                                            mLogin.onLoginSuccess();
                                        }
                                    }
                                } else {
                                    loginError(faceResult, result.getMsg());
                                }
                            } else {
                                loginError(faceResult, "");
                            }

                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            loginError(faceResult, "登录失败，请重试");
                        }
                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            loginError(faceResult, code + "登录失败，请重试");
                        }
                    })
                    .createBytesCallback()
                    .post();
        }
    }


    /**
     * First step of the two-step log: uploads the face image using the id-16 entry's settings, or
     * the SvcApi-Upload function when no request-url JSON is stored; an accepted reply with a
     * non-empty message then goes to mobileCardInsertFaceRecLog, with that message as the first
     * Data field.
     */
    private void scvApiUpload(final Bitmap bitmap1, final String mUrl, final String sim,final String faceRes, final String faceId, final String menuInfo) {
        String requestUrl = null;
        String encrpt = null;
        String useriId =null;
        String apiId = null;
        String func = "";
        String requestUrlJson = AppPrefs.getRequestUrl(activity);
        if (!StringUtils2.isEmpty(requestUrlJson)) {
            APPRequestUrl appRequestUrl = JSON.parseObject(requestUrlJson, APPRequestUrl.class);
            if (appRequestUrl != null) {
                if (appRequestUrl.getIsOK().equals("1")) {
                    List<APPRequestUrl.ListBean> listBean = appRequestUrl.getList();
                    for (int i = 0; i < listBean.size(); i++) {
                        if (listBean.get(i).getId() == 16) {
                            func = listBean.get(i).getFunc();
                            requestUrl = listBean.get(i).getRequestUrl();
                            encrpt = listBean.get(i).getEncrpt();
                            if (!StringUtils2.isEmpty(listBean.get(i).getIsIwx())){
                                if (listBean.get(i).getIsIwx().equals("Y")){
                                    useriId = listBean.get(i).getUserKey();
                                    apiId = listBean.get(i).getApiId();
                                }
                            }
                        }
                    }
                }
            }
        }else {
            func = "SvcApi-Upload";
        }
        // Type is FaceY or FaceN, with the attendance suffix appended when a clock-in listener is
        // set.
        String type = "Face" + faceRes;

        if (moveClockIn!=null){
            type = type + "-考勤打卡";
        }
        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", func);
        map.put("Type", type);
        map.put("SftpType", "MobileAttend2");
        // previewBitmap, when set, replaces the given bitmap and is cleared, so the next upload
        // falls back to its own argument.
        Bitmap bitmap = previewBitmap;
        if (previewBitmap != null){
            previewBitmap = null;
        }else {
            bitmap = bitmap1;
        }

        if (moveClockIn != null) {
            RestCall.builder()
                    .setUrl(requestUrl)
                    .setApiId(apiId)
                    .setParams(map)
                    .setImage(bitmap)
                    .setToken(encrpt)
                    .setUserKey(useriId)
                    .setSuccessCallback(new SuccessCallback() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(String response) {
                            Log.e("当前人脸上传信息=",CommonUtils.parseResultText(response));
                            // Data becomes <reply message>,<photo url>,<similarity>,<menuInfo>,
                            // where menuInfo is the session pair the caller passed; message M, url
                            // U, similarity 0.82 and pair P give M,U,0.82,P.
                            CommonResult result1 = JSON.parseObject(CommonUtils.parseResultText(response), SvcApiUploadBean.class);
                            if (result1 != null) {
                                if ("1".equals(result1.getIsOk())) {
                                    if (!"".equals(result1.getMsg())) {
                                        String data = result1.getMsg() + ",";
                                        data = data + mUrl;
                                        data = data + ",";
                                        data = data + sim;
                                        data = data + ",";
                                        data = data + menuInfo;

                                        mobileCardInsertFaceRecLog(data, faceRes, faceId);
                                    } else {
                                        loginError(faceRes, result1.getMsg());
                                    }
                                } else {
                                    loginError(faceRes, "登录失败，请重试");
                                }
                            } else {
                                loginError(faceRes, "登录失败，请重试");
                            }

                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            loginError(faceRes, "登录失败，请重试");
                        }
                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            loginError(faceRes, code + "登录失败，请重试");
                        }
                    })
                    .createBytesCallback()
                    .post();
        }else {
            // Without a clock-in listener the upload carries no api id, token or user key.
            RestCall.builder()
                    .setUrl(requestUrl)
                    .setParams(map)
                    .setImage(bitmap)
                    .setSuccessCallback(new SuccessCallback() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(String response) {
                            Log.e("当前人脸上传信息=",CommonUtils.parseResultText(response));
                            CommonResult result1 = JSON.parseObject(CommonUtils.parseResultText(response), SvcApiUploadBean.class);
                            if (result1 != null) {
                                if ("1".equals(result1.getIsOk())) {
                                    if (!"".equals(result1.getMsg())) {
                                        String data = result1.getMsg() + ",";
                                        data = data + mUrl;
                                        data = data + ",";
                                        data = data + sim;
                                        data = data + ",";
                                        data = data + menuInfo;

                                        mobileCardInsertFaceRecLog(data, faceRes, faceId);
                                    } else {
                                        loginError(faceRes, result1.getMsg());
                                    }
                                } else {
                                    loginError(faceRes, "登录失败，请重试");
                                }
                            } else {
                                loginError(faceRes, "登录失败，请重试");
                            }

                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            loginError(faceRes, "登录失败，请重试");
                        }
                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            loginError(faceRes, code + "登录失败，请重试");
                        }
                    })
                    .createBytesCallback()
                    .post();
        }

    }



    /**
     * Home-verification form of the record request: same endpoint lookup and fields, but the reply
     * decides the view result. An accepted reply posts REAL with the matched name, the similarity
     * parsed from sim2 and the face id; a rejection, empty reply, failure or error reports the
     * not-the-person message with zero similarity.
     */
    private void mobileCardInsertFaceRecLogForMandatoryLog(String data, final String faceResult, String faceId, final String finalTargetName,final Mat matBgr, final String sim2) {
        AppLog.debug("FaceLog: data =" +data+
                "FaceId: " + faceId);
        String func = "";
        String requestUrl = null;
        String apiId = "YOUR_API_ID";
        String encrpt = null;
        String useriId = null;

        final String app_faceId = faceId;
        String requestUrlJson = AppPrefs.getRequestUrl(activity);
        if (!StringUtils2.isEmpty(requestUrlJson)) {
            APPRequestUrl appRequestUrl = JSON.parseObject(requestUrlJson, APPRequestUrl.class);
            if (appRequestUrl != null) {
                if (appRequestUrl.getIsOK().equals("1")) {
                    List<APPRequestUrl.ListBean> listBean =  appRequestUrl.getList();
                    for (int i = 0; i < listBean.size();i++){
                        if (listBean.get(i).getId() == 15){
                            func = listBean.get(i).getFunc();
                            requestUrl = listBean.get(i).getRequestUrl();
                            encrpt = listBean.get(i).getEncrpt();
                            if (!StringUtils2.isEmpty(listBean.get(i).getIsIwx())){
                                if (listBean.get(i).getIsIwx().equals("Y")){
                                    useriId= listBean.get(i).getUserKey();
                                    apiId = listBean.get(i).getApiId();
                                }
                            }
                        }
                    }
                }
            }
        }else {
            if (!AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")){
                func = "移动打卡-MobileCard-InsertFaceRecLog";
                requestUrl = "https://api-gateway.example/api/gateway/v2/request";
            }else {
                func = "MobileCard-InsertFaceRecLog";
            }

        }

        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("EmpNo",sysUserId);
        map.put("Data", data);
        map.put("FaceRes", faceResult);
        map.put("DataType", mIsHomeFaceVerification?"face_fix":"app_local");
        map.put("AppFaceId", app_faceId);
        map.put("ModelNo", CommonUtils.getDeviceModel());
        map.put("OsVersion", CommonUtils.getOsVersion());
        map.put("LoginId",this.logId);
        map.put("Func", func);
        map.toString();
        // Token and user key are sent whether or not a clock-in listener is set.
        RestCall.builder()
                .setUrl(requestUrl)
                .setApiId(apiId)
                .setParams(map)
                .setUserKey(useriId)
                .setToken(encrpt)
                .setSuccessCallback(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {

                        CommonResult result = (CommonResult) JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                        if (result != null) {
                            if (result.getIsOk().equals("1")) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // sim2 arrives as text; if it fails to parse, the
                                            // match is still reported with similarity 0.
                                            mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, finalTargetName, Float.parseFloat(sim2), app_faceId);
                                        }catch (Exception e){
                                            mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, finalTargetName, 0, app_faceId);
                                        }

                                    }
                                });
                            }else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", 0, app_faceId);
                                    }
                                });
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", 0, app_faceId);
                                }
                            });
                        }

                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", 0, app_faceId);
                            }
                        });
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", 0, app_faceId);
                    }
                })
                .createBytesCallback()
                .post();

    }


    /**
     * Home-verification form of the image upload: the same request, sent with api id, token and
     * user key, which on an accepted reply with a non-empty message chains into
     * mobileCardInsertFaceRecLogForMandatoryLog; the other outcomes report not the person to the
     * view.
     */
    private void scvApiUploadForMandatoryLog(final Bitmap bitmap1, final String mUrl, final String sim,final String faceRes, final String faceId, final String menuInfo, final String finalTargetName, final Mat matBgr) {
        String requestUrl = null;
        String encrpt = null;
        String useriId =null;
        String apiId = null;
        String func = "";
        String requestUrlJson = AppPrefs.getRequestUrl(activity);
        if (!StringUtils2.isEmpty(requestUrlJson)) {
            APPRequestUrl appRequestUrl = JSON.parseObject(requestUrlJson, APPRequestUrl.class);
            if (appRequestUrl != null) {
                if (appRequestUrl.getIsOK().equals("1")) {
                    List<APPRequestUrl.ListBean> listBean = appRequestUrl.getList();
                    for (int i = 0; i < listBean.size(); i++) {
                        if (listBean.get(i).getId() == 16) {
                            func = listBean.get(i).getFunc();
                            requestUrl = listBean.get(i).getRequestUrl();
                            encrpt = listBean.get(i).getEncrpt();
                            if (!StringUtils2.isEmpty(listBean.get(i).getIsIwx())){
                                if (listBean.get(i).getIsIwx().equals("Y")){
                                    useriId = listBean.get(i).getUserKey();
                                    apiId = listBean.get(i).getApiId();
                                }
                            }
                        }
                    }
                }
            }
        }else {
            func = "SvcApi-Upload";
        }
        String type = "Face" + faceRes;

        if (moveClockIn!=null){
            type = type + "-考勤打卡";
        }
        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", func);
        map.put("Type", type);
        map.put("SftpType", "MobileAttend2");
        // As in scvApiUpload, a pending previewBitmap is sent once in place of the given bitmap.
        Bitmap bitmap = previewBitmap;
        if (previewBitmap != null){
            previewBitmap = null;
        }else {
            bitmap = bitmap1;
        }

        RestCall.builder()
                .setUrl(requestUrl)
                .setApiId(apiId)
                .setParams(map)
                .setImage(bitmap)
                .setToken(encrpt)
                .setUserKey(useriId)
                .setSuccessCallback(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        CommonResult result1 = JSON.parseObject(CommonUtils.parseResultText(response), SvcApiUploadBean.class);
                        if (result1 != null) {
                            if ("1".equals(result1.getIsOk())) {
                                    if (!"".equals(result1.getMsg())) {
                                        String data = result1.getMsg() + ",";
                                        data = data + mUrl;
                                        data = data + ",";
                                        data = data + sim;
                                        data = data + ",";
                                        data = data + menuInfo;
                                        // sim goes both into the Data text and, once the record is
                                        // accepted, to the view as the reported similarity.
                                        mobileCardInsertFaceRecLogForMandatoryLog(data, faceRes, faceId,finalTargetName,matBgr,sim);
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", 0, faceId);
                                            }
                                        });
                                    }
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", 0, faceId);
                                        }
                                    });
                                }
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", 0, faceId);
                                    }
                                });
                        }

                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", 0, faceId);
                            }
                        });
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setRecognitionResult(FaceAntiSpoofing.Status.REAL, "不是本人", 0, faceId);
                            }
                        });
                    }
                })
                .createBytesCallback()
                .post();
    }
}

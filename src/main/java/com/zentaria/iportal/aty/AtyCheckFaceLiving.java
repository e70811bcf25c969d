/*
 * Verifies a person's identity by face before letting a caller continue, with a password screen
 * and a full logout as fallbacks. Camera preview frames are queued on a single background thread
 * to a presenter from the silent-living library, which reports an anti-spoofing status and a
 * matched photo name back through setRecognitionResult. A REAL status whose name is in
 * photoNameList counts as success and is reported to the caller in one of several ways: a grid
 * menu launch, the static faceListener, an activity result, EventBus posts, or a presenter login
 * when a LOG_ID extra was given. When no comparison photos are stored, onResume shows an error
 * state and offers a re-download, which saves the photos, stores their list in preferences and
 * rebuilds the screen through again(). The checkLocal flag, the failure counters and the view
 * state set by setViewStatus are shared by all of these paths.
 */
package com.zentaria.iportal.aty;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.zentaria.dallas_core.chat.ConnectionStateListener;
import com.zentaria.dallas_core.chat.MultiChatManager;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_mo.message.service.ConnectService;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.CacheCleaner;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.CheckLoginPersonMsgResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ComparePhotosBean;
import com.zentaria.iportal.bean.GetEmpPhotosBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.move.aty.AtyFaceForSubmitGuide;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.facecapture.CameraUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.ScreenUtil;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.ProgressRing;
import com.zentaria.iportalandroid.R;
import com.zentaria.mfrspush.ConnectPush;
import com.zentaria.mfrspush.PushPrefs;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportal.event.TaggedText;
import com.seeta.sdk.FaceAntiSpoofing;
import com.cyvitor.silentliving.camera.CameraCallbacks;
import com.cyvitor.silentliving.camera.CameraPreview2;
import com.cyvitor.silentliving.mvp.PresenterImpl;
import com.cyvitor.silentliving.mvp.VerificationContract;
import com.cyvitor.silentliving.utils.CachedStatusAndImage;
import com.cyvitor.silentliving.utils.FileUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AtyCheckFaceLiving extends AtyBase implements VerificationContract.View, PresenterImpl.Login {
    /**
     * Receives the logout outcome from the worker thread started in userLoginOut and handles it on
     * the thread that built the activity, so dialogs and activity starts happen on the UI thread.
     * Every branch dismisses mProDialogOtherLogin, which userLoginOut creates before it starts the
     * worker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SERVER_ERROR:
                    mProDialogOtherLogin.dismiss();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.network_connection_abnormal));
                    break;
                case SERVER_SUCESS:
                    mProDialogOtherLogin.dismiss();
                    CommonResult loginOutResult = (CommonResult) msg.obj;
                    // Only an IsOK value of "1" counts as a completed logout; any other value
                    // shows the server's Msg text and leaves the user signed in.
                    if (loginOutResult.getIsOk().equals("1")) {
                        ConnectPush.logout(AtyCheckFaceLiving.this, PushPrefs.getMfrs(AtyCheckFaceLiving.this));
                        // Push and chat connections are torn down before the app data is cleared
                        // and the login selection screen is opened with REFRESH set to "1".
                        xxtLogout();
                        CacheCleaner cc = new CacheCleaner(mContext, App.getInstance());
                        cc.clearAppData();
                        mContext.startActivity(new Intent(mContext, AtyLoginSelect.class).putExtra("REFRESH", "1"));
                        AppPrefs.setSignTime(mContext, "");//清空时间
                        //更换用户
                        AppPrefs.setChangeUser(mContext, true);
                        // These preference writes run after startActivity but before
                        // finishAllActivities, so they are saved before every open screen closes.
                        AppPrefs.setLastVersionCode(mContext, CommonUtils.getVersionCode(mContext));
                        App.getInstance().finishAllActivities();
                    } else {
                        //注销失败
                        CommonUtils.showToast(mContext, loginOutResult.getMsg());
                    }
                    break;
                default:
                    mProDialogOtherLogin.dismiss();
                    break;
            }
        }
    };
    /**
     * Static, so it is shared by every instance of this screen. When it is non-null, a successful
     * check is reported through it ("2" for face, "1" for password) instead of through setResult.
     * onDestroy clears it.
     */
    public static FaceResultListener faceListener;
    /**
     * Used for the camera permission request. The password screen is started with the same number,
     * but onActivityResult only looks at the result code, so the two do not clash.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
    /**
     * 验证通过时的返回码
     */
    public static final int RESULT_SUCCESS = 11;

    /**
     * Only the camera permission is requested; hasPermissions stays false until it is granted.
     */
    private final String[] mPermissions = new String[]{Manifest.permission.CAMERA};
    private String mMenuId = "";
    private String mH5MenuId = "";
    private VerificationContract.Presenter mPresenter;
    private boolean hasPermissions;
    private String sysUerID;
    private String sysUserName;
    CameraPreview2 mCameraPreview;
    private ProgressRing progressRing;
    private TextView tv_check_tip, tv_tip_check;
    private Button btn_again, btn_input_pwd;
    private Button btn_sign_out;
    private ImageView iv_check_state;
    private ImageView iv_default_face_check;
    /**
     * Collects one code per failed liveness result, "1," for a spoof and "2," for a fuzzy result.
     * For example, spoof, spoof, fuzzy gives "1,1,2,", and commitImportanData uploads it as
     * "1,1,2".
     */
    private String strStatus = "";


    /**
     * Counts comparison mismatches across retries. The third mismatch switches the screen to the
     * acquisition state and resets the counter to 0.
     */
    private int faileCheckNum = 0;

    /**
     * Built once, on first use, and then reused, so repeated camera-unavailable callbacks never
     * stack several dialogs.
     */
    private AlertDialog mCameraUnavailableDialog;


    /**
     * Picks which buttons and status icon setViewStatus shows.
     */
    private enum RecognitionViewStatue {

        /**
         * 识别中
         */
        ONGOING,
        /**
         * 失败
         */
        FAIL,
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 采集
         */
        ACQUISITION,
        /**
         * 系统异常
         */
        ERROR
    }

    /**
     * Reuses the caller's intent, so its extras (SYS_USER_ID, H5, type and the rest) reach
     * onCreate unchanged. The intent must not be null. The result comes back to the caller's
     * onActivityResult under request code 178.
     */
    public static void action(Activity activity, Intent data) {
        Intent intent = data;
        intent.setClass(activity, AtyCheckFaceLiving.class);
        activity.startActivityForResult(intent, 178);
        activity.overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
    }

    private Button btn_again_download_pic;
    private boolean isWorkStation = false;
    private boolean isPocketmanager = false;
    private String pocketmanagerfaceType;
    /**
     * True when the H5 extra is "face" or "onlyface". Success is then returned with RESULT_OK and
     * type "face" or "password", and the H5 menu id is the one used for attack logs.
     */
    private boolean mIsH5Jump = false;
    private static final int SERVER_ERROR = 1;
    private static final int SERVER_SUCESS = 2;
    /**
     * Guard set by handleBusiness so that only the first REAL result is acted on. It is cleared
     * again by the retry button, the password button, onResume and some failure branches, and it
     * is also sent to pocket-manager listeners as the pass flag.
     */
    private boolean checkLocal = false;
    /**
     * Read only when the H5 extra is not "face" or "onlyface". When true, setViewStatus keeps the
     * password button hidden.
     */
    private boolean nativeonlyface = false;
    private String verify;
    private CommonResult commonResult;
    private ResponseParser jsonAccount;
    private GridViewItemInfo info;
    private ProgressDialog mProDialogOtherLogin;
    private PresenterImpl presenter = null;
    private ProgressDialog mProDialogDownImage;
    /**
     * Result of FileUtils.checkFace. It decides whether onResume starts the camera or shows the
     * missing-photo error state.
     */
    private boolean mIsComparisonPhoto = false;
    /**
     * False makes the screen mandatory: the close icon is hidden, key presses are swallowed, the
     * password button gives way to sign-out, and the five-strikes upload in recordSpoofAndFuzzy
     * never runs.
     */
    private boolean mIsCanClose = true;
    private boolean mIsHomeFaceVerification = false;  // 是否来自App首页的身份校验

    /**
     * A non-empty value registers this screen as the presenter's login listener, and a face match
     * then waits for onLoginSuccess or onLoginError instead of finishing at once.
     */
    private String logId;
    private boolean is_login = false;

    /**
     * Adds the slide-out exit animation to every way the screen closes, including the finish calls
     * made from dialogs and callbacks.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.face_bottom_out);
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen first; the preview is then paused. The seven
        // listed pocket-manager types get a normal MessageEvent2 post, and the two others get a
        // sticky TaggedText. In both cases checkLocal tells the receiver whether a face match had
        // already been accepted. Any other type posts nothing.
        super.onBackPressed();
        mCameraPreview.pausePreview();
        if (isPocketmanager) {
            if (pocketmanagerfaceType.equals("pocketmanager") || pocketmanagerfaceType.equals("pocketmanagerTwo") || pocketmanagerfaceType.equals("pocketmanagerThree") || pocketmanagerfaceType.equals("appOnresume") || pocketmanagerfaceType.equals("appOnresume_H5IMgEdit") || pocketmanagerfaceType.equals("appOnresume_three") || pocketmanagerfaceType.equals("appOnresume_TwoWeb")) {
                EventBus.getDefault().post(new MessageEvent2("pocketmanagerFace", pocketmanagerfaceType, checkLocal));
            } else if (pocketmanagerfaceType.equals("pocketmanagerBaping") || pocketmanagerfaceType.equals("pocketmanagerThree_xiao")) {
                EventBus.getDefault().postSticky(new TaggedText(pocketmanagerfaceType, this.checkLocal));
                Log.d("PocketSettingActivity", "hahahhahahah_人脸识别验证通过_onbackpressed");
            }
        }

    }

    /**
     * Only "1" changes behaviour: it sets a mine type on the grid launcher when a menu item is
     * opened after success. Null extras fall back to "0".
     */
    private String isGuessIntent = "0";

    /**
     * 重新验证
     */
    private void again() {
        // Runs on the UI thread because it is called from the photo download thread once every
        // download has finished. It re-reads checkFace and the stored photo list so the new photos
        // are used, inflates the layout again, binds the views and builds a new presenter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProDialogDownImage != null && mProDialogDownImage.isShowing()) {
                    mProDialogDownImage.dismiss();
                }
                // 检验数据
                mIsComparisonPhoto = FileUtils.checkFace(AtyCheckFaceLiving.this);
                ComparePhotosBean comparePhotosBean = new Gson().fromJson(AppPrefs.getHeadLivingList(AtyCheckFaceLiving.this), ComparePhotosBean.class);
                photoNameList = new ArrayList<>();
                if (!(comparePhotosBean == null || comparePhotosBean.getList() == null || comparePhotosBean.getList().size() == 0)) {
                    for (int i = 0; i < comparePhotosBean.getList().size(); i++) {
                        photoNameList.add((comparePhotosBean.getList().get(i)).getName());
                    }
                }

                setContentView(R.layout.aty_check_face);
                mCameraPreview = findViewById(R.id.camera_preview);
                initView();
                presenter = new PresenterImpl(AtyCheckFaceLiving.this, true, sysUerID, logId);
                if (!TextUtils.isEmpty(logId)) {
                    presenter.setLogin(AtyCheckFaceLiving.this);
                }

                // Calls onResume directly so the new layout either starts the camera or shows the
                // error state. This is skipped when the activity has been destroyed while the
                // download was running. Any exception from that call is discarded.
                try {
                    if (!CommonUtils.isActivityDestroyed(AtyCheckFaceLiving.this)) {
                        onResume();
                    }
                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * 上传人脸攻击日志
     */
    private void commitImportanData() {

        // Sends the collected spoof/fuzzy codes as a face-attack log. The menu id comes from the
        // H5 extra when launched from H5, otherwise from the grid item, otherwise from the
        // TYPEFACE extra.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        //获取菜单id
        if (mIsH5Jump) {
            params.put("MenuId", mH5MenuId);
        } else if (info != null) {
            params.put("MenuId", info.getMenuID());
        } else {
            params.put("MenuId", mMenuId);
        }
        params.put("EmpNo", sysUerID);

        // Drops the trailing comma that recordSpoofAndFuzzy adds after every code.
        params.put("Status", strStatus.substring(0, strStatus.length() - 1));
        params.put("Func", "SvcFacial-SaveFaceAttackLog");
        // Every callback is empty, so a failed upload is neither retried nor shown to the user.
        RestCall.builder().keyUrl(keyUrl).params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build().execute();
    }

    private ProgressDialog progressDialog;


    /**
     * 启动相机预览
     */
    @Override
    public void startCamera() {
        // Clears the presenter's video state and the cached status and image before the preview
        // restarts, so results from an earlier attempt are not picked up again.
        if (presenter != null) {
            presenter.reset_video();
        }
        CachedStatusAndImage.ResetStatus();
        mCameraPreview.setCameraCallbacks(mCameraCallbacks);
        mCameraPreview.restartPreview();
    }

    /**
     * Set only by the presenter through resourceInitializationCompleted; preview frames that
     * arrive before that are dropped without being queued.
     */
    private boolean isResourceInitializationCompleted = false;
    /**
     * A single worker thread means frames are detected one at a time, in arrival order. Frames
     * arriving while detection is busy wait in the executor's queue.
     */
    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private CameraCallbacks mCameraCallbacks = new CameraCallbacks() {
        @Override
        public void onCameraUnavailable(int cameraId) {
            showCameraUnavailableDialog(cameraId);
        }

        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {

            if (isResourceInitializationCompleted) {
                //在这里进行后续操作
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (AtyCheckFaceLiving.this.mCameraPreview != null) {
                                // The current texture snapshot is stored in the presenter's static
                                // previewBitmap before detect runs, so detection and the preview
                                // image refer to the same moment.
                                PresenterImpl.previewBitmap = AtyCheckFaceLiving.this.mCameraPreview.getBitmap();
                            }
                            // mPresenter is whatever was last passed to setPresenter. Any
                            // exception from this call or from the bitmap capture is caught and
                            // the frame is skipped.
                            mPresenter.detect(bytes, 0, 0, 0);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    };

    /**
     * Android 8.0 rejects a fixed orientation for translucent or floating activities, so on that
     * version such a request is dropped instead of being passed on.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads the framework's hidden Window style array and ActivityInfo.isTranslucentOrFloating
     * through reflection. Any reflection failure is printed and the result stays false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the activity's own ActivityInfo to an unspecified orientation through reflection, so a
     * fixed orientation from the manifest no longer applies. Returns false if the field cannot be
     * reached.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must run before super.onCreate, because that is where the platform checks the
        // orientation on Android 8.0.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);

        // Reset so a frame from an earlier presenter cannot reach detection before the new
        // presenter reports that it is ready.
        isResourceInitializationCompleted = false;
        faileCheckNum = 0;
        if (CommonUtils.isPowerSaveModeOn(mContext)) {
            ToastUtils.showShort("建议您关闭省电模式！");
        }
        setContentView(R.layout.aty_check_face);
        // Names of the stored comparison photos, read from JSON in preferences. A missing, empty
        // or list-less value leaves photoNameList empty, so no face can match.
        ComparePhotosBean comparePhotosBean = new Gson().fromJson(AppPrefs.getHeadLivingList(this), ComparePhotosBean.class);
        photoNameList = new ArrayList<>();
        if (!(comparePhotosBean == null || comparePhotosBean.getList() == null || comparePhotosBean.getList().size() == 0)) {
            for (int i = 0; i < comparePhotosBean.getList().size(); i++) {
                photoNameList.add((comparePhotosBean.getList().get(i)).getName());
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            //登录人id
            if (getIntent().getStringExtra("SYS_USER_ID") != null) {
                sysUerID = getIntent().getStringExtra("SYS_USER_ID");
            } else {
                sysUerID = app.getUserToken();
            }

            //登录人账户
            if (getIntent().getStringExtra("SYS_USER_NAME") != null) {
                sysUserName = getIntent().getStringExtra("SYS_USER_NAME");
            } else {
                sysUserName = app.getUserAccount();
            }

            if (getIntent().getStringExtra("LOG_ID") != null) {
                logId = getIntent().getStringExtra("LOG_ID");
            } else {
                logId = "";
            }

            verify = intent.getStringExtra("H5");
            mMenuId = intent.getStringExtra("TYPEFACE");
            mH5MenuId = intent.getStringExtra("H5MenuId");
            isWorkStation = intent.getBooleanExtra("workStation", false);
            isPocketmanager = intent.getBooleanExtra("pocketmanager", false);

            pocketmanagerfaceType = intent.getStringExtra("type");
            mIsCanClose = intent.getBooleanExtra("isCanClose", true); //true 或不赋值则可以关闭，false则不可关闭
            mIsHomeFaceVerification = intent.getBooleanExtra("isHomeFaceVerification", false); //是否来自App首页的身份校验

            // "face" and "onlyface" mark an H5 launch. Any other or missing value is a native
            // launch, and only then is NATIVEONLYFACE read.
            if (verify != null && !verify.equals("")) {
                if (verify.equals("face")) {
                    mIsH5Jump = true;
                } else if (verify.equals("onlyface")) {
                    mIsH5Jump = true;
                } else {
                    mIsH5Jump = false;
                    nativeonlyface = intent.getBooleanExtra("NATIVEONLYFACE", false);
                }
            } else {
                mIsH5Jump = false;
                nativeonlyface = intent.getBooleanExtra("NATIVEONLYFACE", false);

            }
            // When true, a missing comparison photo does not trigger AtyMain's photo fetch below.
            is_login = intent.getBooleanExtra("Is_Login", false);
        }

        // The extra may be absent; both an exception and null fall back to "0".
        try {
            isGuessIntent = getIntent().getStringExtra("isGuessIntent");
        } catch (Exception e) {
            isGuessIntent = "0";
        }
        if (isGuessIntent == null) {
            isGuessIntent = "0";
        }
        isNotDialog = false;
        // 检验数据
        mIsComparisonPhoto = FileUtils.checkFace(this);
        // With no comparison photo and outside the login flow, AtyMain's photo fetch is started.
        // onResume still shows the error state for this launch.
        if (!mIsComparisonPhoto) {
            if (!is_login) {
                AtyMain.mobileCardGetEmpPhotos(false, "", false);
            }
        }

        // If permission is missing the camera is not started here; the request's outcome arrives
        // in onRequestPermissionsResult.
        if (CameraUtils.checkPermissions(this, mPermissions)) {
            hasPermissions = true;
        } else {
            ActivityCompat.requestPermissions(this, mPermissions, PERMISSION_REQUEST_CODE);
        }

        info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        //取得相关UI参数
        initView();
        // 初始化屏幕
        ScreenUtil.configure(this);
        // This presenter also receives the home-verification flag. A LOG_ID makes this activity
        // its login callback target.
        presenter = new PresenterImpl(this, true, sysUerID, logId, mIsHomeFaceVerification);
        if (!TextUtils.isEmpty(logId)) {
            presenter.setLogin(AtyCheckFaceLiving.this);
        }
    }

    /**
     * Clears the connection callback, unregisters the group chat listeners, closes the XMPP
     * connection, unregisters this activity from EventBus and stops the message service.
     */
    private void xxtLogout() {// 退出聊天
        ConnectionStateListener.callback = null;
        MultiChatManager.getInstance().unregisterListeners();//注销多人聊天监听器（邀请）
        XmppManager.getInstance().disconnect();//取消连接
        EventBus.getDefault().unregister(this);
        Intent intent = new Intent(mContext, ConnectService.class);
        mContext.stopService(intent);
    }

    /**
     * Every cleanup step sits in one try block so that super.onDestroy always runs. The static
     * listener is cleared first so the next instance does not report through it. The shared
     * detected bitmap is recycled and the cached status reset because they are static and would
     * outlive this screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onDestroy() {
        try {
            faceListener = null;
            mCameraPreview.stopPreviewAndFreeCamera();
            if (mPresenter != null) mPresenter.destroy();
            if (presenter != null) presenter.destroy();
            if (CachedStatusAndImage.detectedBitmap != null) CachedStatusAndImage.detectedBitmap.recycle();
            CachedStatusAndImage.detectedBitmap = null;
            CachedStatusAndImage.status = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * When the screen cannot be closed, the back key is reported as handled (true) and other keys
     * as not handled (false), so back never reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mIsCanClose) {
            return super.onKeyDown(keyCode, event);
        } else {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    }

    @Override
    public TextureView getTextureView() {
        return mCameraPreview;
    }

    @Override
    public void setPresenter(VerificationContract.Presenter presenter) {

        mPresenter = presenter;
    }

    /**
     * Always returns false to the contract's activity check.
     */
    @Override
    public boolean isActive() {
        return false;
    }


    /**
     * Pairs a button kind with a separate int code. Each enum constant carries its own code from 1
     * to 5 and a label.
     */
    static class BtnTypeBean {

        private BtnTypeEnum btnType;
        private int code;

        enum BtnTypeEnum {
            /**
             * 重新识别
             */
            RE_IDENTIFY(1, "重新识别"),
            /**
             * 人脸采集
             */
            FACE_ACQUISITION(2, "人脸采集"),
            /**
             * 手动输入密码
             */
            MANUALLY_ENTER_PASSWORD(3, "手动输入密码"),
            /**
             * 重试
             */
            RETRY(4, "重试"),
            /**
             * 登录其他账户
             */
            LOG_IN_TO_ANOTHER_ACCOUNT(5, "登录其他账户");

            private String describe;
            private int code;

            BtnTypeEnum(int code, String describe) {
                this.code = code;
                this.describe = describe;
            }

            /**
             * Scans all constants and returns the first one whose code matches, or null when none
             * does. It is an instance method, so it is called on any constant, for example
             * RETRY.find(3) returns MANUALLY_ENTER_PASSWORD.
             */
            public BtnTypeEnum find(int code) {
                for (BtnTypeEnum value : BtnTypeEnum.values()) {
                    if (value.getCode() == code) {
                        return value;
                    }
                }
                return null;
            }

            public int getCode() {
                return code;
            }

            public String getDescribe() {
                return describe;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

        }

        public BtnTypeBean(BtnTypeEnum btnType, int code) {
            this.btnType = btnType;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public BtnTypeEnum getBtnType() {
            return btnType;
        }


    }


    /**
     * Filled in onCreate and again() from the stored comparison list. handleBusiness treats a
     * recognised name found in this list as a successful match.
     */
    private List<String> photoNameList;


    /**
     * 初始化视图
     */
    private void initView() {
        // Must run after every setContentView, because the views and their listeners belong to the
        // newly inflated layout. The name view's id comes from the core library's R class.
        TextView tvName = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        ImageView img_close = (ImageView) findViewById(R.id.img_close);
        TextView tvAccount = (TextView) findViewById(R.id.tv_account);
        LinearLayout ll_view_verify_tip = (LinearLayout) findViewById(R.id.ll_view_verify_tip);
        btn_again = (Button) findViewById(R.id.btn_again);
        progressRing = (ProgressRing) findViewById(R.id.progressRing);
        tv_check_tip = (TextView) findViewById(R.id.tv_check_tip);
        tv_tip_check = (TextView) findViewById(R.id.tv_tip_check);
        btn_sign_out = (Button) findViewById(R.id.btn_sign_out);
        btn_input_pwd = (Button) findViewById(R.id.btn_input_pwd);
        mCameraPreview = (CameraPreview2) findViewById(R.id.camera_preview);
        iv_check_state = (ImageView) findViewById(R.id.iv_check_state);
        iv_default_face_check = (ImageView) findViewById(R.id.iv_default_face_check);

        btn_again_download_pic = findViewById(R.id.btn_again_download_pic);
        // 员工ID
        tvAccount.setText(sysUerID);
        // 用户姓名
        tvName.setText(sysUserName);

        // The re-download and sign-out buttons start hidden; onResume's missing-photo path and
        // setViewStatus make them visible when needed.
        btn_again_download_pic.setVisibility(View.INVISIBLE);
        btn_sign_out.setVisibility(View.INVISIBLE);
        // A closable screen shows the close icon; a mandatory one shows the verification notice
        // instead.
        img_close.setVisibility(mIsCanClose ? View.VISIBLE : View.INVISIBLE);
        ll_view_verify_tip.setVisibility(mIsCanClose ? View.GONE : View.VISIBLE);
        // All five buttons go through this activity's onClick until handleBusiness replaces the
        // btn_again listener.
        img_close.setOnClickListener(this);
        btn_again.setOnClickListener(this);
        btn_input_pwd.setOnClickListener(this);
        btn_again_download_pic.setOnClickListener(this);
        btn_sign_out.setOnClickListener(this);
        progressRing.useThemeColor();
    }

    @Override
    public void showCameraUnavailableDialog(int cameraId) {
        // Retry recreates the activity so the camera is opened again from onCreate, and quit
        // finishes it. Both cast mContext to this activity and post the work to the UI thread.
        if (mCameraUnavailableDialog == null) {
            mCameraUnavailableDialog = new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getResources().getString(R.string.camera_unavailable))
                    .setPositiveButton(mContext.getResources().getString(com.yc.video.R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((AtyCheckFaceLiving) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((AtyCheckFaceLiving) mContext).recreate();
                                }
                            });
                        }
                    })
                    .setNegativeButton(mContext.getResources().getString(R.string.quit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((AtyCheckFaceLiving) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((AtyCheckFaceLiving) mContext).finish();
                                }
                            });
                        }
                    })
                    .create();
        }
        // Skips show() while the dialog is already visible.
        if (!mCameraUnavailableDialog.isShowing()) {
            mCameraUnavailableDialog.show();
        }
    }

    /**
     * 处理识别结果
     */
    @Override
    public void setRecognitionResult(FaceAntiSpoofing.Status status, String oriBmp, float similarity, String optBmp) {

        // Only REAL goes on to photo matching. SPOOF records code "1" with a message naming the
        // signed-in account, FUZZY records code "2", and any other status is ignored.
        switch (status) {
            case REAL:
                handleBusiness(oriBmp, similarity);
                break;
            case SPOOF:
                recordSpoofAndFuzzy("1,", mContext.getResources().getString(R.string.must_be_determined_by) + app.getUserAccount() + mContext.getResources().getString(R.string.personal_operation));
                //判断是否为用户本人操作
                break;
            case FUZZY:
                recordSpoofAndFuzzy("2,", mContext.getResources().getString(R.string.personal_operation));
                break;
            default:
                break;
        }
    }

    /**
     * Starts at 1 and is read before it is incremented, so the check in recordSpoofAndFuzzy sees 5
     * on the fifth spoof or fuzzy result.
     */
    private int false_face_num = 1;

    /**
     * 记录活体失败的信息
     */
    private void recordSpoofAndFuzzy(String status, String text) {
        // Each failure appends its code before the threshold check, so the upload on the fifth
        // failure includes that failure too.
        strStatus = strStatus + status;
        // Only a closable screen uploads the log and finishes at the fifth failure. On a mandatory
        // screen the counter passes 5 and the check never matches again.
        if (false_face_num == 5 && mIsCanClose) {
            // 上传人脸攻击日志
            commitImportanData();
            Toast.makeText(this, mContext.getResources().getString(R.string.human_detection_failed), Toast.LENGTH_SHORT).show();
            mCameraPreview.stopPreviewAndFreeCamera();
            mPresenter.destroy();
            finish();
        }
        false_face_num = false_face_num + 1;
        progressRing.useThemeColor();
        deadLive(text);
    }

    /**
     * 处理业务逻辑
     */
    private void handleBusiness(String oriBmp, float similarity) {
        // Ignores every REAL result after the first until checkLocal is cleared by a retry or a
        // failure branch.
        if (checkLocal) {
            return;
        }
        checkLocal = true;


        // Three outcomes: a name that appears in the stored list is a match, the
        // comparison-photo-error marker sends the user to face acquisition, and anything else
        // counts as a mismatch.
        if (photoNameList.contains(oriBmp)) {
            Log.d("dpfSuccess", "..." + oriBmp + ",,," + photoNameList.toString());
            mCameraPreview.pausePreview();
            progressRing.useThemeColor();
            setViewStatus(RecognitionViewStatue.SUCCESS, mContext.getResources().getString(R.string.recognition_successful));
            if (isWorkStation) {
                AppPrefs.setWorkStation(mContext, true);
            }
            if (isPocketmanager)
                AppPrefs.setPocketManager(mContext, true);
            // A grid menu item takes priority over every other way of returning: validation is
            // cleared on the item and the target is launched through a throwaway AtyGridView whose
            // initData does nothing.
            if (info != null) {
                info.setIsValidate(0);
                App.finishOnExit = true;
                AtyGridView apv = new AtyGridView() {
                    @Override
                    protected void initData() {
                    }
                };
                // The fixed mine type is set only when isGuessIntent is "1".
                if ("1".equals(isGuessIntent)) {

                    apv.setMineType("114231");
                }
                apv.clickStartAty(info, this, 0, getIntent().getSerializableExtra("VALUE") != null ? getIntent().getSerializableExtra("VALUE") : "");
            } else {
                // The listener receives type "2" here; onActivityResult uses "1" for a password
                // pass.
                if (faceListener != null) { // 回调方式验证人脸
                    faceListener.onResult("123456", "2");
                } else {
                    // An H5 launch gets RESULT_OK with type "face" and sets the app's relogin and
                    // finish-on-exit flags.
                    if (mIsH5Jump) {
                        App.pendingRelogin = true;
                        App.finishOnExit = true;
                        Intent i = new Intent();
                        i.putExtra("type", "face");
                        i.putExtra("password", "123456");
                        setResult(Activity.RESULT_OK, i);
                    } else {
                        // With a login id, the presenter carries on with the login. This return
                        // skips finish() and the home-verification block, which onLoginSuccess
                        // repeats.
                        if (!TextUtils.isEmpty(logId)) {
                            progressDialog = new ProgressDialog(this, 3);
                            progressDialog.setMessage("正在登录，请稍候……");
                            progressDialog.show();
                            return;
                        } else {
                            // A native launch gets RESULT_SUCCESS with type "2". Only three
                            // pocket-manager types get a MessageEvent2 here, against seven in
                            // onBackPressed.
                            Intent i = new Intent();
                            i.putExtra("type", "2");
                            i.putExtra("password", "123456");
                            setResult(RESULT_SUCCESS, i);
                            if (isPocketmanager) {

                                if ((pocketmanagerfaceType.equals("pocketmanager") || pocketmanagerfaceType.equals("pocketmanagerTwo") || pocketmanagerfaceType.equals("pocketmanagerThree")) && isPocketmanager) {
                                    EventBus.getDefault().post(new MessageEvent2("pocketmanagerFace", pocketmanagerfaceType, checkLocal));
                                } else if (pocketmanagerfaceType.equals("pocketmanagerBaping") || pocketmanagerfaceType.equals("pocketmanagerThree_xiao")) {
                                    EventBus.getDefault().postSticky(new TaggedText(pocketmanagerfaceType, this.checkLocal));
                                    Log.d("PocketSettingActivity", "hahahhahahah_人脸识别验证通过_人脸识别");
                                }
                            }

                        }
                    }
                }
            }
            // For the home-screen check, copies role, phone, uid, user number and id card from the
            // stored check-login result into preferences, then clears that result. When nothing is
            // stored, "chk_account_lock" is posted instead.
            if (mIsHomeFaceVerification) {
                AppPrefs.setMandatoryChkFace("");
                if (!TextUtils.isEmpty(AppPrefs.getSetCheckLoginResult(this))) {
                    CheckLoginPersonMsgResult checkLoginPersonMsgResult = new Gson().fromJson(AppPrefs.getSetCheckLoginResult(this), CheckLoginPersonMsgResult.class);
                    // 角色ID
                    AppPrefs.setUserType(this, checkLoginPersonMsgResult.getRoleID());
                    AppPrefs.setUserTelNum(this, checkLoginPersonMsgResult.getUserTelNum()); // 保存用户电话号码
                    AppPrefs.setUid(this, checkLoginPersonMsgResult.getUid());

                    AppPrefs.setUserId(this, checkLoginPersonMsgResult.getUserNO());
                    AppPrefs.setUserIdCard(this, checkLoginPersonMsgResult.getIdCard());

                    AppPrefs.setCheckLoginResult("");
                } else {
                    // 存不到数据 打开锁屏
                    EventBus.getDefault().post("chk_account_lock");
                }
            }
            // Every success path except the login-id path finishes here, after the result or event
            // has been sent.
            finish();
        } else if ("对比照异常".equals(oriBmp)) {
            // Cleared so that a later REAL result is handled again. The btn_again listener is
            // replaced, so the button now opens the face acquisition guide instead of retrying
            // until initView runs again.
            checkLocal = false;
            // 对比照异常
            mCameraPreview.pausePreview();
            progressRing.useThemeColor();
            setViewStatus(RecognitionViewStatue.ACQUISITION, mContext.getResources().getString(R.string.abnormal_comparison));
            btn_again.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AtyCheckFaceLiving.this, AtyFaceForSubmitGuide.class)
                            .putExtra("SYS_USER_ID", sysUerID)
                            .putExtra("SYS_USER_NAME", sysUserName)
                            .putExtra("isHomeFaceVerification", mIsHomeFaceVerification));
                    finish();
                }
            });
        } else {
            // For example, mismatch, retry, mismatch, retry, mismatch: the first two show the
            // comparison-failed state, and the third shows acquisition and resets the counter to
            // 0. checkLocal stays true after the first two until the retry button clears it.
            faileCheckNum++;
            if (faileCheckNum >= 3) {
                faileCheckNum = 0;
                //识别失败
                checkLocal = false;
                mCameraPreview.pausePreview();
                progressRing.useThemeColor();
                setViewStatus(RecognitionViewStatue.ACQUISITION, mContext.getResources().getString(R.string.recognition_failed));
                btn_again.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(AtyCheckFaceLiving.this, AtyFaceForSubmitGuide.class)
                                .putExtra("SYS_USER_ID", sysUerID)
                                .putExtra("SYS_USER_NAME", sysUserName)
                                .putExtra("isHomeFaceVerification", mIsHomeFaceVerification));
                        finish();
                    }
                });
            } else {
                deadLive(mContext.getResources().getString(R.string.comparison_failed));
            }
        }
    }


    /**
     * 按钮点击监听
     */

    @Override
    public void onClick(View v) {
        // The base class sees the click first. The retry button clears checkLocal before
        // restarting capture, and the password button clears it before opening the password screen
        // with request code 10. The re-download button fetches photos for the verified user id.
        super.onClick(v);

        //返回
        if (v.getId() == R.id.img_close) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_again) {// 重新识别
            checkLocal = false;
            reCapture();
            setViewStatus(RecognitionViewStatue.ONGOING, mContext.getResources().getString(R.string.in_facial_recognition));
        } else if (v.getId() == R.id.btn_input_pwd) {
            checkLocal = false;
            // 手动输入密码
            Intent i = new Intent(this, AtyCheckFacePwd.class);
            if (mIsH5Jump) {
                i.putExtra("H5", "password");
            }
            startActivityForResult(i, 10);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else if (v.getId() == R.id.btn_again_download_pic) {
            // 重新下载模板照片
            mobileCardGetEmpPhotos(false, sysUerID);
        } else if (v.getId() == R.id.btn_sign_out) {
            userLoginOut();
        }
    }

    // 登出
    private void userLoginOut() {
        // Forced-check state is cleared first. Without a token, local data is wiped and the login
        // selection screen opened at once; otherwise the server logout runs on a worker thread and
        // the handler finishes the job.
        AppPrefs.setMandatoryChkFace("");
        AppPrefs.setCheckLoginResult("");
        if (TextUtils.isEmpty(App.getInstance().getUserToken())) {
            CacheCleaner cc = new CacheCleaner(mContext, App.getInstance());
            cc.clearAppData();
            mContext.startActivity(new Intent(mContext, AtyLoginSelect.class));
            AppPrefs.setSignTime(mContext, "");//清空时间
            App.getInstance().finishAllActivities();
            finish();
        } else {
            mProDialogOtherLogin = new ProgressDialog(mContext);
            mProDialogOtherLogin.setMessage(mContext.getString(R.string.logging_out));
            mProDialogOtherLogin.show();
            commonResult = new CommonResult();
            jsonAccount = new ResponseParser();
            final String userId = App.getInstance().getUserToken();
            String projectName = new UrlConstants().logoutUrl;
            String deviceId = CommonUtils.getEncodedDeviceId(mContext);
            // The logout URL template gets the encoded user token, then the encoded device id for
            // both the second and the third placeholder.
            final String url = String.format(projectName, URLEncoder.encode(CommonUtils.encodeText(userId)),
                    URLEncoder.encode(deviceId),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)));

            new Thread(new Runnable() {
                public void run() {

                    // A null response, or JSON without LoginOutResult, IsOK or Msg, sends
                    // SERVER_ERROR. A parsed result is sent with SERVER_SUCESS.
                    String text = jsonAccount.requestRaw(url);
                    if (text != null) {
                        try {
                            JSONObject o = new JSONObject(text);
                            JSONObject o1 = o.getJSONObject("LoginOutResult");
                            commonResult.setIsOk(o1.getString("IsOK"));
                            commonResult.setMsg(o1.getString("Msg"));
                            handler.sendMessage(handler.obtainMessage(SERVER_SUCESS, commonResult));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(SERVER_ERROR);
                        }
                    } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                }
            }).start();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Every result must be granted; an empty grantResults array leaves this true.
            boolean hasAllGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PERMISSION_GRANTED) {
                    hasAllGranted = false;
                    break;
                }
            }
            if (hasAllGranted) {
                progressRing.reset();
                hasPermissions = true;
                // Rebuilds the layout so initView binds fresh views. The camera itself is started
                // by onResume, which runs once the permission dialog is gone.
                setContentView(R.layout.aty_check_face);
                mCameraPreview = findViewById(R.id.camera_preview);
                initView();

            } else {
                // On denial, confirm asks again and cancel closes the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.calendar_taking_photos_requires)).setTitle(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt));
                builder.setPositiveButton(mContext.getResources().getString(com.yc.video.R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //申请授权  没有允许相机权限
                        ActivityCompat.requestPermissions(AtyCheckFaceLiving.this, mPermissions, PERMISSION_REQUEST_CODE);
                    }
                });
                builder.setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a password pass from AtyCheckFacePwd is handled here, and data must then carry a
        // PWD extra. The steps mirror the face success in handleBusiness but report type "1" or
        // "password", with no login-id branch.
        if (resultCode == AtyCheckFacePwd.RESULT_PWD_OK) {
            if (isWorkStation) {
                AppPrefs.setWorkStation(mContext, true);
            }
            if (isPocketmanager)
                AppPrefs.setPocketManager(mContext, true);

            Bundle bundle = data.getExtras();
            final String pwd = bundle.getString("PWD");
            if (info != null) {
                info.setIsValidate(0);
                App.finishOnExit = true;
                AtyGridView apv = new AtyGridView() {
                    @Override
                    protected void initData() {
                    }
                };
                apv.clickStartAty(info, AtyCheckFaceLiving.this, 0, getIntent().getSerializableExtra("VALUE") != null ? getIntent().getSerializableExtra("VALUE") : "");
            } else {
                if (faceListener != null) { // 回调方式验证人脸
                    faceListener.onResult(pwd, "1");
                } else {
                    if (mIsH5Jump) {
                        App.pendingRelogin = true;
                        App.finishOnExit = true;
                        Intent i = new Intent();
                        i.putExtra("type", "password");
                        i.putExtra("password", pwd);
                        setResult(Activity.RESULT_OK, i);
                    } else {
                        // The password screen's isGuessIntent value replaces this screen's own and
                        // is passed on in the result, defaulting to "0".
                        isGuessIntent = data.getExtras().getString("isGuessIntent");
                        if (isGuessIntent == null) {
                            isGuessIntent = "0";
                        }
                        Intent i = new Intent();
                        i.putExtra("type", "1");
                        i.putExtra("password", pwd);
                        i.putExtra("isGuessIntent", isGuessIntent);
                        setResult(AtyCheckFaceLiving.RESULT_SUCCESS, i);
                        if (isPocketmanager) {

                            if ((pocketmanagerfaceType.equals("pocketmanager") || pocketmanagerfaceType.equals("pocketmanagerTwo") || pocketmanagerfaceType.equals("pocketmanagerThree")) && isPocketmanager) {
                                EventBus.getDefault().post(new MessageEvent2("pocketmanagerFace", pocketmanagerfaceType, checkLocal));
                            } else if (pocketmanagerfaceType.equals("pocketmanagerBaping") || pocketmanagerfaceType.equals("pocketmanagerThree_xiao")) {
                                EventBus.getDefault().postSticky(new TaggedText(pocketmanagerfaceType, this.checkLocal));
                                Log.d("PocketSettingActivity", "hahahhahahah_人脸识别验证通过_人脸识别");
                            }
                        }

                    }
                }
            }
            // Same home-verification preference copy as after a face match.
            if (mIsHomeFaceVerification) {
                AppPrefs.setMandatoryChkFace("");
                if (!TextUtils.isEmpty(AppPrefs.getSetCheckLoginResult(this))) {
                    CheckLoginPersonMsgResult checkLoginPersonMsgResult = new Gson().fromJson(AppPrefs.getSetCheckLoginResult(this), CheckLoginPersonMsgResult.class);
                    // 角色ID
                    AppPrefs.setUserType(this, checkLoginPersonMsgResult.getRoleID());
                    AppPrefs.setUserTelNum(this, checkLoginPersonMsgResult.getUserTelNum()); // 保存用户电话号码
                    AppPrefs.setUid(this, checkLoginPersonMsgResult.getUid());

                    AppPrefs.setUserId(this, checkLoginPersonMsgResult.getUserNO());
                    AppPrefs.setUserIdCard(this, checkLoginPersonMsgResult.getIdCard());

                    AppPrefs.setCheckLoginResult("");
                } else {
                    // 存不到数据 打开锁屏
                    EventBus.getDefault().post("chk_account_lock");
                }
            }
            // Finishes only for a password pass; any other result code leaves the screen open.
            finish();
        }
    }

    /**
     * 显示识别失败状态
     */
    private void deadLive(String text) {

        // Pauses the preview so no further frames are queued while the failure state is shown.
        mCameraPreview.pausePreview();
        progressRing.useThemeColor();
        setViewStatus(RecognitionViewStatue.FAIL, "" + text);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        super.onResume();
        // With photos, capture restarts and checkLocal is cleared on every resume, including the
        // manual call from again().
        if (mIsComparisonPhoto) {
            // 默认开启相机预览
            reCapture();
            setViewStatus(RecognitionViewStatue.ONGOING, mContext.getResources().getString(R.string.in_facial_recognition));
            checkLocal = false;
        } else {
            progressRing.useThemeColor();
            iv_default_face_check.setVisibility(View.VISIBLE);
            tv_tip_check.setVisibility(View.INVISIBLE);
            // The download error text from AtyMain is shown when present, otherwise the default
            // no-photo message.
            setViewStatus(RecognitionViewStatue.ERROR, TextUtils.isEmpty(AtyMain.DOWN_IMAG_EERROR_INFOR) ? "未获取到对比照片" : AtyMain.DOWN_IMAG_EERROR_INFOR);
            // Logs a result of "N" whose data is three empty fields followed by the session pair,
            // for example ",,,pair", with a new request id as the face id.
            mobileCardInsertFaceRecLog("," + "," + "," + App.getInstance().getSessionPair(), "N", CommonUtils.generateRequestId());
            // Must come after setViewStatus, which hides the download and sign-out buttons on a
            // mandatory screen.
            btn_again_download_pic.setVisibility(View.VISIBLE);
            if (!mIsCanClose) {
                btn_sign_out.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 重新拍摄
     */
    private void reCapture() {
        // Sets the presenter's static isExit to true; onPause sets it back to false. The camera
        // starts only once permission has been granted.
        PresenterImpl.isExit = true;
        presenter.setCanCheck();
        if (hasPermissions) {
            progressRing.reset();
            startCamera();
        }
    }

    /**
     * 设置试图状态
     */
    private void setViewStatus(RecognitionViewStatue status, String desc) {
        // Shared widgets are reset first, then each state shows its own set. The status icon is
        // visible by default and the retry button hidden.
        btn_sign_out.setVisibility(View.GONE);
        if (!mIsCanClose) {
            btn_input_pwd.setVisibility(View.GONE);
            btn_again_download_pic.setVisibility(View.GONE);
        }
        btn_again.setText(mIsCanClose ? mContext.getResources().getString(R.string.re_identification) : mContext.getResources().getString(R.string.re_validate));
        tv_check_tip.setText(desc);

        iv_check_state.setVisibility(View.VISIBLE);
        btn_again.setVisibility(View.GONE);
        // ONGOING hides the icon and the password button; SUCCESS only sets the success icon;
        // ERROR uses the fail icon and hides the password button.
        switch (status) {
            case ONGOING:
                btn_input_pwd.setVisibility(View.GONE);
                iv_check_state.setVisibility(View.GONE);
                break;
            case FAIL:
                btn_again.setVisibility(View.VISIBLE);
                iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                //加密验证则不能隐藏
                if (verify != null && !verify.equals("") && verify.equals("onlyface") || nativeonlyface) {
                    btn_input_pwd.setVisibility(View.INVISIBLE);
                } else {
                    btn_input_pwd.setVisibility(View.VISIBLE);
                }
                if (!mIsCanClose) {
                    btn_input_pwd.setVisibility(View.GONE);
                    btn_sign_out.setVisibility(View.VISIBLE);
                }
                break;
            case SUCCESS:
                iv_check_state.setBackgroundResource(R.drawable.face_check_success);
                break;
            case ACQUISITION:
                iv_check_state.setBackgroundResource(R.drawable.face_check_fail);
                btn_again.setText(mContext.getResources().getString(R.string.facial_collection));
                btn_again.setVisibility(View.VISIBLE);
                //加密验证则不能隐藏
                if (verify != null && !verify.equals("") && verify.equals("onlyface") || nativeonlyface) {
                    btn_input_pwd.setVisibility(View.GONE);
                } else {
                    btn_input_pwd.setVisibility(View.VISIBLE);
                }
                if (!mIsCanClose) {
                    btn_input_pwd.setVisibility(View.GONE);
                    btn_sign_out.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                iv_check_state.setBackgroundResource(R.drawable.face_check_fail); // 系统异常 显示验证失败图片
                btn_input_pwd.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Clears the previous error text and deletes the head photo directory before asking for the
     * employee's photos. Nothing is requested unless an employee number is given or the user has a
     * token.
     */
    public void mobileCardGetEmpPhotos(final boolean isNotDialog, final String empNo) {
        AtyMain.DOWN_IMAG_EERROR_INFOR = "";
        Log.d("ewrwe", "移动打卡获取用户照片，最多三张");
        AtyMain.delete(AppContants.PathConstants.getMobileCardHeadDir());
        if (!TextUtils.isEmpty(empNo) || (App.getInstance().getUserToken() != null && !"".equals(App.getInstance().getUserToken()))) {
            mProDialogDownImage = new ProgressDialog(mContext);
            mProDialogDownImage.setMessage(mContext.getResources().getString(R.string.loading1));
            mProDialogDownImage.show();

            String requestUrl = null;
            String apiId = "YOUR_EMP_PHOTOS_API_ID";
            String func;
            // A menu code containing "0" selects the local function name with no request URL; any
            // other code sends the prefixed function name through the gateway URL.
            Log.d("ewrwe", "MobileCard-GetEmpPhotos: " + AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()));
            // 本地(0)、AWX(1) 调用
            if (AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
                func = "MobileCard-GetEmpPhotos";
            } else {
                requestUrl = "https://gateway.example/api/gateway/v2/request";
                func = "移动打卡-MobileCard-GetEmpPhotos";
            }

            WeakHashMap<String, Object> params = new WeakHashMap<>();
            String empno;
            if (TextUtils.isEmpty(empNo)) {
                empno = App.getInstance().getUserToken();
            } else {
                empno = empNo;
            }
            params.put("EmpNo", empno);//添加员工工号参数
            params.put("Func", func);
            RestCall.builder().requestUrl(requestUrl).apiId(apiId).params(params)//URL和参数
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // A null parsed result makes getMsg throw, which the catch turns into
                            // an empty error text, so the default message is shown.
                            String jsonStr = CommonUtils.parseResultText(response);
                            GetEmpPhotosBean result = JSON.parseObject(jsonStr, GetEmpPhotosBean.class);
                            try {
                                AtyMain.DOWN_IMAG_EERROR_INFOR = result.getMsg();
                            } catch (Exception e) {
                                AtyMain.DOWN_IMAG_EERROR_INFOR = "";
                            }
                            // Any IsOk other than "1", or no result at all, ends in the error
                            // state; both branches do the same thing.
                            if (result == null || !"1".equals(result.getIsOk())) {
                                String errorTest = "未获取到对比照片";
                                if (result != null && "0".equals(result.getIsOk())) {
                                    if (mProDialogDownImage != null && mProDialogDownImage.isShowing()) {
                                        mProDialogDownImage.dismiss();
                                    }
                                    setViewStatus(RecognitionViewStatue.ERROR, TextUtils.isEmpty(AtyMain.DOWN_IMAG_EERROR_INFOR) ? errorTest : AtyMain.DOWN_IMAG_EERROR_INFOR);
                                } else {
                                    if (mProDialogDownImage != null && mProDialogDownImage.isShowing()) {
                                        mProDialogDownImage.dismiss();
                                    }
                                    setViewStatus(RecognitionViewStatue.ERROR, TextUtils.isEmpty(AtyMain.DOWN_IMAG_EERROR_INFOR) ? errorTest : AtyMain.DOWN_IMAG_EERROR_INFOR);
                                }
                            } else {
                                try {
                                    // The server threshold becomes the presenter's static match
                                    // threshold. For example, "0.8" gives 0.8f, while null or
                                    // unparsable text gives 0.7f.
                                    PresenterImpl.thresh = Float.parseFloat(result.getThreshold());
                                } catch (Exception e) {
                                    PresenterImpl.thresh = 0.7F;
                                }

                                if (result == null || result.getList() == null || result.getList().size() == 0) {
                                    if (mProDialogDownImage != null && mProDialogDownImage.isShowing()) {
                                        mProDialogDownImage.dismiss();
                                    }
                                    String errorTest = "未获取到对比照片";
                                    setViewStatus(RecognitionViewStatue.ERROR, TextUtils.isEmpty(AtyMain.DOWN_IMAG_EERROR_INFOR) ? errorTest : AtyMain.DOWN_IMAG_EERROR_INFOR);
                                } else {
                                    // Downloads run one after another on a single new thread,
                                    // because network access is not allowed on the UI thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppContants.PathConstants.ensureMobileCardHeadDir();

                                            final ComparePhotosBean bean = new ComparePhotosBean();
                                            bean.setList(new ArrayList<ComparePhotosBean.ListBean>());

                                            // The latch counts once per photo whether the download
                                            // succeeds, returns null or throws. For example, three
                                            // photos with one failure still reach zero, and the
                                            // saved list still names all three entries.
                                            final CountDownLatch latch = new CountDownLatch(result.getList().size());
                                            for (int i = 0; i < result.getList().size(); i++) {
                                                String savePath = AppContants.PathConstants.getMobileCardHeadPath("MobileCard_empPhoto_" + i);
                                                String photoStr = result.getList().get(i).getEmpPhoto();
                                                bean.getList().add(new ComparePhotosBean.ListBean("comparePhoto_" + i, photoStr, savePath));
                                                try {
                                                    // 下载图片
                                                    Bitmap bmp = new HttpHelper().fetchBitmap(photoStr);
                                                    if (bmp == null) {
                                                        latch.countDown();
                                                    } else {
                                                        // Each saved photo deletes the head_obj output file
                                                        // and sets NEED_RELOAD_HEAD to false.
                                                        FileStorageUtils.deleteFileAtPath(AppContants.PathConstants.getMobileCardOutPath("head_obj"));
                                                        AppPrefs.putBooleanPref("NEED_RELOAD_HEAD", false);
                                                        BitmapUtils2.saveBitmapToCache(bmp, savePath);
                                                        latch.countDown();
                                                    }
                                                } catch (Exception e) {
                                                    latch.countDown();
                                                }
                                            }
                                            try {
                                                // The list is saved and the screen rebuilt only
                                                // after every photo has been handled. If the wait is
                                                // interrupted, the list is still saved and the
                                                // dialog dismissed, but the screen is not rebuilt.
                                                latch.await();
                                                //保存图片列表
                                                AppPrefs.setHeadLivingList(new Gson().toJson(bean));
                                                //重新验证
                                                again();
                                            } catch (InterruptedException e) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //保存图片列表
                                                        AppPrefs.setHeadLivingList(new Gson().toJson(bean));
                                                        if (mProDialogDownImage != null && mProDialogDownImage.isShowing()) {
                                                            mProDialogDownImage.dismiss();
                                                        }
                                                        e.printStackTrace();
                                                    }
                                                });
                                            }
                                        }
                                    }).start();
                                }
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            if (mProDialogDownImage != null && mProDialogDownImage.isShowing()) {
                                mProDialogDownImage.dismiss();
                            }
                            // A failed call and an error response both show the error state; an
                            // error response shows the server's message.
                            AtyMain.DOWN_IMAG_EERROR_INFOR = "接口调用失败";
                            setViewStatus(RecognitionViewStatue.ERROR, TextUtils.isEmpty(AtyMain.DOWN_IMAG_EERROR_INFOR) ? "未获取到对比照片" : AtyMain.DOWN_IMAG_EERROR_INFOR);
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            if (mProDialogDownImage != null && mProDialogDownImage.isShowing()) {
                                mProDialogDownImage.dismiss();
                            }
                            AtyMain.DOWN_IMAG_EERROR_INFOR = msg;
                            setViewStatus(RecognitionViewStatue.ERROR, TextUtils.isEmpty(AtyMain.DOWN_IMAG_EERROR_INFOR) ? "未获取到对比照片" : AtyMain.DOWN_IMAG_EERROR_INFOR);
                        }
                    }).build().execute();

        }
    }

    /**
     * 移动打卡人脸识别日志
     */
    private void mobileCardInsertFaceRecLog(String data, String result, String face_id) {
        // Records one face-recognition attempt on the server. Callbacks only write to the debug
        // log.
        AppLog.debug("FaceLog: data =" + data);
        // 请求接口路径
        String requestUrl = null;
        // 产品key
        String keyApi = "YOUR_FACE_REC_LOG_API_ID";
        // 用户key
        String userKey = null;
        String encryptedCode = null;
        String func = "";
        // Stored request-URL configuration takes priority over the menu-code switch below.
        String url = AppPrefs.getRequestUrl(mContext);
        // 本地(0)、AWX(1) 调用
        if (!StringUtils2.isEmpty(url)) {
            APPRequestUrl appRequestUrl = JSON.parseObject(url, APPRequestUrl.class);
            // If the stored configuration is not OK or has no matching entry, func stays empty and
            // requestUrl null.
            if (appRequestUrl != null && appRequestUrl.getIsOK().equals("1")) {
                List<APPRequestUrl.ListBean> list = appRequestUrl.getList();
                // 循环剥离数据
                for (int i = 0; i < list.size(); i++) {
                    // The entry with id 15 supplies the function, encryption and URL. Its user key
                    // and api id are used only when IsIwx is "Y", and a later entry with the same
                    // id overrides an earlier one.
                    if (list.get(i).getId() == 15) {
                        func = list.get(i).getFunc();
                        encryptedCode = list.get(i).getEncrpt();
                        requestUrl = list.get(i).getRequestUrl();
                        if (!StringUtils2.isEmpty(list.get(i).getIsIwx()) && list.get(i).getIsIwx().equals("Y")) {
                            userKey = list.get(i).getUserKey();
                            keyApi = list.get(i).getApiId();
                        }
                    }
                }
            }


        } else {
            // Same local-versus-gateway choice as in mobileCardGetEmpPhotos.
            if (AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
                func = "MobileCard-InsertFaceRecLog";
            } else {
                requestUrl = "https://gateway.example/api/gateway/v2/request";
                func = "移动打卡-MobileCard-InsertFaceRecLog";
            }
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", sysUerID);
        params.put("Data", data);
        params.put("FaceRes", result);
        params.put("DataType", "app_local");
        params.put("AppFaceId", face_id);
        params.put("ModelNo", CommonUtils.getDeviceModel());
        params.put("OsVersion", CommonUtils.getOsVersion());
        params.put("LoginId", logId);
        params.put("Func", func);
        RestCall.builder().requestUrl(requestUrl).apiId(keyApi).params(params).userKey(userKey).encrypt(encryptedCode)//URL和参数
                .success(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Log.d("Present", "error");
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.d("Present", msg);
                    }
                }).build().execute();
    }


    @Override
    public void resourceInitializationCompleted() {
        // Lets onPreviewFrame start queueing frames for detection.
        isResourceInitializationCompleted = true;
    }

    /**
     * Reached after a face match on the login-id path. It reports the same type "2" result as a
     * native face match, then runs the home-verification preference copy and finishes.
     */
    @Override
    public void onLoginSuccess() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Intent i = new Intent();
        i.putExtra("type", "2");
        i.putExtra("password", "123456");
        setResult(AtyCheckFaceLiving.RESULT_SUCCESS, i);
        if (mIsHomeFaceVerification) {
            AppPrefs.setMandatoryChkFace("");
            if (!TextUtils.isEmpty(AppPrefs.getSetCheckLoginResult(this))) {
                CheckLoginPersonMsgResult checkLoginPersonMsgResult = new Gson().fromJson(AppPrefs.getSetCheckLoginResult(this), CheckLoginPersonMsgResult.class);
                // 角色ID
                AppPrefs.setUserType(this, checkLoginPersonMsgResult.getRoleID());
                AppPrefs.setUserTelNum(this, checkLoginPersonMsgResult.getUserTelNum()); // 保存用户电话号码
                AppPrefs.setUid(this, checkLoginPersonMsgResult.getUid());

                AppPrefs.setUserId(this, checkLoginPersonMsgResult.getUserNO());
                AppPrefs.setUserIdCard(this, checkLoginPersonMsgResult.getIdCard());

                AppPrefs.setCheckLoginResult("");
            } else {
                // 存不到数据 打开锁屏
                EventBus.getDefault().post("chk_account_lock");
            }
        }
        finish();
    }

    /**
     * Returns result code 0, which equals Activity.RESULT_CANCELED, with the presenter's message
     * in "msg", and closes the screen.
     */
    @Override
    public void onLoginError(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Intent i = new Intent();
        i.putExtra("msg", msg);
        setResult(0, i);
        finish();
    }

    /**
     * Sets the presenter's isExit back to false while the screen is paused; reCapture sets it to
     * true again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PresenterImpl.isExit = false;
    }

    /**
     * Success callback used in place of setResult. The type is "2" after a face match and "1"
     * after a password pass, and pwd then holds the entered password.
     */
    public interface FaceResultListener {
        public void onResult(String pwd, String type);
    }


}

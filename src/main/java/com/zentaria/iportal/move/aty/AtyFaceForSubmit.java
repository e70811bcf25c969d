/*
 * Runs the face enrolment screen. Once camera permission is granted, preview frames go one at a
 * time on a single background thread to the liveness presenter. When the presenter reports a
 * result, the preview pauses. A live result with a captured face shows that face and uploads it;
 * any other result, or a failed upload, shows a retry button that clears the capture and restarts
 * the preview. The user being enrolled comes from the intent extras, or from the logged-in user of
 * app when those are absent.
 */
package com.zentaria.iportal.move.aty;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.cyvitor.silentliving.camera.CameraCallbacks;
import com.cyvitor.silentliving.camera.CameraPreview2;
import com.cyvitor.silentliving.mvp.PresenterImpl;
import com.cyvitor.silentliving.mvp.VerificationContract;
import com.cyvitor.silentliving.utils.CachedStatusAndImage;
import com.seeta.sdk.FaceAntiSpoofing;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.facecapture.CameraUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Describe: 打卡人脸录入  AtyFaceForSubmit (opened by AtyFaceForSubmitGuide's next button)
 * The camera frames go to the silent-liveness presenter in remote mode (PresenterImpl with
 * isLocal false): it copies the first judged frame into {@link #submit} and reports its status.
 * A live face is uploaded the way PresenterImpl uploads faces (request-url entry 16, else
 * SvcApi-Upload, SftpType MobileAttend2); any other status asks for another try.
 * Coming from the home face check, leaving posts "face_collection_takes_effect" after a
 * successful upload and "face_collection_does_not_take_effect" otherwise (AtyMain then reopens
 * the face check); coming from the guess-you-want page it posts "guessThink".
 */
public class AtyFaceForSubmit extends AtyBase implements VerificationContract.View {

    /** The face captured for submission (set by PresenterImpl in remote mode). */
    public static Bitmap submit;

    /**
     * Only results carrying this request code are handled in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
    private final String[] mPermissions = new String[]{Manifest.permission.CAMERA};

    private CameraPreview2 mCameraPreview;
    private ImageView ivFace;
    private TextView tvTips;
    private Button btnAgain;
    private VerificationContract.Presenter mPresenter;
    private PresenterImpl presenter;
    /**
     * sysUerID is both the user given to the presenter and the EmpNo sent with the upload.
     */
    private String sysUerID, sysUserName;
    private boolean mIsHomeFaceVerification;// 是否从首页人脸验证进入
    private boolean mGuessThink;// 是从猜你想要界面进入的
    /**
     * Becomes true only after a reply with IsOk "1", and decides which event onBackPressed posts.
     */
    private boolean isSubmitted = false;
    /**
     * Set by the presenter's resourceInitializationCompleted; until then preview frames are
     * dropped, so detect never runs before the presenter reports it is ready.
     */
    private boolean isResourceInitializationCompleted = false;
    /**
     * One worker thread, so frames are detected strictly in arrival order and never at the same
     * time; frames arriving while one is being processed wait in the queue.
     */
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private final CameraCallbacks mCameraCallbacks = new CameraCallbacks() {
        @Override
        public void onCameraUnavailable(int cameraId) {
            showCameraUnavailableDialog(cameraId);
        }

        @Override
        public void onPreviewFrame(final byte[] bytes, Camera camera) {
            // Frames are also dropped until setPresenter has supplied mPresenter.
            if (isResourceInitializationCompleted && mPresenter != null) {
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mCameraPreview != null) {
                                // The current preview bitmap is stored in the presenter's static
                                // field before detect runs on the same frame.
                                PresenterImpl.previewBitmap = mCameraPreview.getBitmap();
                            }
                            mPresenter.detect(bytes, 0, 0, 0);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_face_for_submit);
        // An extra that is present wins even when it is empty, because only a null return falls
        // back to the app's user.
        if (getIntent().getStringExtra("SYS_USER_ID") != null) {
            sysUerID = getIntent().getStringExtra("SYS_USER_ID");
        } else {
            sysUerID = app.getSysUserID();
        }
        if (getIntent().getStringExtra("SYS_USER_NAME") != null) {
            sysUserName = getIntent().getStringExtra("SYS_USER_NAME");
        } else {
            sysUserName = app.getSysUserName();
        }
        // Both flags default to false; if both are true, leaving posts both events.
        mIsHomeFaceVerification = getIntent().getBooleanExtra("isHomeFaceVerification", false);
        mGuessThink = getIntent().getBooleanExtra("guessThink", false);

        ((TextView) findViewById(com.zentaria.iportalandroid.R.id.title)).setText(sysUserName);
        findViewById(com.zentaria.iportalandroid.R.id.btn_back).setOnClickListener(this);
        mCameraPreview = (CameraPreview2) findViewById(com.zentaria.iportalandroid.R.id.camera_preview);
        ivFace = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.iv_face);
        tvTips = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_tips);
        btnAgain = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_again);
        btnAgain.setOnClickListener(this);
        btnAgain.setVisibility(View.GONE);

        // The static capture can still hold a bitmap from an earlier visit, so it is cleared
        // before any result can read it.
        submit = null;
        // This field drives reset_video and setCanCheck; detect and destroy go through mPresenter,
        // which is only filled when setPresenter is called.
        presenter = new PresenterImpl(this, false, sysUerID);
        // If permission is already held, the preview starts now; otherwise the flow continues in
        // onRequestPermissionsResult.
        if (CameraUtils.checkPermissions(this, mPermissions)) {
            startPreview();
        } else {
            ActivityCompat.requestPermissions(this, mPermissions, PERMISSION_REQUEST_CODE);
        }
    }

    private void startPreview() {
        // Presenter video state and cached liveness status are reset before callbacks are attached
        // and the preview restarted, so the first new frame starts from a clean state.
        presenter.reset_video();
        CachedStatusAndImage.ResetStatus();
        mCameraPreview.setCameraCallbacks(mCameraCallbacks);
        mCameraPreview.restartPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as after a cancelled request, counts as a denial, so only a
            // toast is shown and the preview never starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPreview();
            } else {
                showCameraUnavailableDialog(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_back) {
            onBackPressed();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_again) {
            // 重新采集
            btnAgain.setVisibility(View.GONE);
            ivFace.setVisibility(View.GONE);
            // The old capture is cleared before the restart so the next result needs a fresh face,
            // and checking is re-enabled only after the preview is running again.
            submit = null;
            startPreview();
            presenter.setCanCheck();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the events are posted after that; this path also
        // runs after a successful upload, because the success callback calls onBackPressed.
        super.onBackPressed();
        if (mIsHomeFaceVerification) {
            // Example: after an upload whose reply had IsOk "1", "face_collection_takes_effect" is
            // posted; pressing back before any upload posts
            // "face_collection_does_not_take_effect".
            EventBus.getDefault().post(isSubmitted ? "face_collection_takes_effect" : "face_collection_does_not_take_effect");
        }
        if (mGuessThink) {
            EventBus.getDefault().post("guessThink");
        }
    }

    @Override
    public void setPresenter(VerificationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showCameraUnavailableDialog(int cameraId) {
        ToastUtils2.showTextToast(this, getString(com.zentaria.iportalandroid.R.string.rationale_camera), 0);
    }

    @Override
    public void resourceInitializationCompleted() {
        isResourceInitializationCompleted = true;
    }

    @Override
    public void setRecognitionResult(FaceAntiSpoofing.Status status, String name, float similarity, String faceId) {
        // The preview pauses on every result, so no frames reach the presenter until retry
        // restarts it.
        mCameraPreview.pausePreview();
        // Both a REAL status and a non-null capture are needed; REAL with no capture still takes
        // the failure branch.
        if (status == FaceAntiSpoofing.Status.REAL && submit != null) {
            ivFace.setImageBitmap(submit);
            ivFace.setVisibility(View.VISIBLE);
            tvTips.setText(com.zentaria.iportalandroid.R.string.submitting_please_wait);
            uploadFace(submit);
        } else {
            tvTips.setText(com.zentaria.iportalandroid.R.string.recognition_failed);
            btnAgain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传录入的人脸: request-url entry 16 when the server sent the list, else SvcApi-Upload.
     */
    private void uploadFace(Bitmap bitmap) {
        // These stay null unless a matching entry is found; only func has a default,
        // "SvcApi-Upload".
        String requestUrl = null;
        String encrpt = null;
        String useriId = null;
        String apiId = null;
        String func = "SvcApi-Upload";
        String requestUrlJson = AppPrefs.getRequestUrl(this);
        if (!StringUtils2.isEmpty(requestUrlJson)) {
            APPRequestUrl appRequestUrl = JSON.parseObject(requestUrlJson, APPRequestUrl.class);
            // Only a stored list whose IsOK is "1" is read; the loop does not stop at a match, so
            // if several entries have id 16, the last one wins.
            if (appRequestUrl != null && "1".equals(appRequestUrl.getIsOK())) {
                List<APPRequestUrl.ListBean> listBean = appRequestUrl.getList();
                for (int i = 0; i < listBean.size(); i++) {
                    if (listBean.get(i).getId() == 16) {
                        func = listBean.get(i).getFunc();
                        requestUrl = listBean.get(i).getRequestUrl();
                        encrpt = listBean.get(i).getEncrpt();
                        // User key and api id are taken only when IsIwx is "Y" and otherwise stay
                        // null.
                        if ("Y".equals(listBean.get(i).getIsIwx())) {
                            useriId = listBean.get(i).getUserKey();
                            apiId = listBean.get(i).getApiId();
                        }
                    }
                }
            }
        }
        final WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", func);
        map.put("Type", "FaceSubmit");
        map.put("SftpType", "MobileAttend2");
        map.put("EmpNo", sysUerID);
        RestCall.builder()
                .setUrl(requestUrl)
                .setApiId(apiId)
                .setParams(map)
                .setImage(bitmap)
                .setToken(encrpt)
                .setUserKey(useriId)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply text is unwrapped by parseResultText, parsed as
                        // SvcApiUploadBean, and read only through CommonResult's IsOk and Msg.
                        CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), SvcApiUploadBean.class);
                        if (result != null && "1".equals(result.getIsOk())) {
                            // The flag is set before onBackPressed so that the home flow receives
                            // the takes-effect event.
                            isSubmitted = true;
                            ToastUtils2.showTextToast(AtyFaceForSubmit.this, getString(com.zentaria.iportalandroid.R.string.submitted_successfully), 0);
                            onBackPressed();
                        } else {
                            // A reply that fails to parse passes a null message, which
                            // submitFailed turns into the generic text.
                            submitFailed(result != null ? result.getMsg() : null);
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        submitFailed(null);
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        submitFailed(msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    private void submitFailed(String msg) {
        // A null or empty message falls back to the generic submission-failed string; any other
        // message is shown as sent.
        tvTips.setText(StringUtils2.isEmpty(msg) ? getString(com.zentaria.iportalandroid.R.string.submission_failed) : msg);
        btnAgain.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        try {
            mCameraPreview.stopPreviewAndFreeCamera();
            if (mPresenter != null) {
                mPresenter.destroy();
            }
        } catch (Exception e) {
        }
        // shutdown refuses new frame tasks but lets tasks already queued run to completion.
        singleThreadExecutor.shutdown();
        super.onDestroy();
    }
}

/*
 * Lets the user capture or pick a front and a back photo of an identity card, shows each one in
 * its ImageView, writes a compressed copy whose name is built from the employee number and card
 * number, then uploads both copies one after the other. onClick records which side is being
 * captured through App.setFrontSide and opens a TakePhotoPopWindow. Its PhotoPopListener asks for
 * permission before launching the camera or the gallery. onActivityResult reads that same flag to
 * decide which view and path the returned image belongs to. onAgree runs each upload on
 * executorService and uploads side "B" only after "A" succeeds. WeakHandler brings the outcome
 * back to the UI thread as a toast and closes the screen on success.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.UpdloadImg2Result;
import com.zentaria.iportal.utils.FileUploader;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照并上传身份证
 */
public class AtyReportOnlineIdCardInfo extends AtyBase {

    /**
     * Filled in by ButterKnife.bind(this) in onCreate; the generated binding looks up each id and
     * throws if the layout lacks it.
     */
    @BindView(R.id.btn_back)
    Button btn_back;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(com.zentaria.dallas_core.R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_id)
    TextView tv_id;

    @BindView(R.id.request_front_idcard)
    ImageView request_front_idcard;

    @BindView(R.id.request_back_idcard)
    ImageView request_back_idcard;

    @BindView(R.id.btn_agree)
    Button btn_agree;

    private Context context;

    /**
     * Message codes handled by WeakHandler; UPDATE_IMG_SUCCESS is sent only once both sides have
     * uploaded.
     */
    private static final int UPDATE_IMG_SUCCESS = 0x1000;

    private static final int UPDATE_IMG_FAIL = 0x111;

    /**
     * Raw image paths, static and therefore shared by every instance of this screen; onClick sets
     * them for the camera and onActivityResult replaces them with the gallery file's path.
     */
    private static String IDCARD_FRONT_PATH;

    private static String IDCARD_BACK_PATH;

    /**
     * Paths of the compressed copies that onAgree uploads; they stay empty until onActivityResult
     * receives a successful result.
     */
    private String IDCARD_FRONT_PATH_S = "";
    private String IDCARD_BACK_PATH_S = "";

    /**
     * Subfolder inserted after cachePath in every path this screen builds.
     */
    public static final String ROICTAG = "Roic/";

    private String cachePath = AppContants.PathConstants.ICACHE_DIR;

    /**
     * Taken from Intent extras in initData; idCard and empNo go into both the upload parameters
     * and the compressed file names.
     */
    private String idCard = "";
    private String name = "";
    private String empNo = "";

    /**
     * Server IMG values, one per successful upload; reaching two entries is what ends the upload
     * chain.
     */
    List<String> photos = new ArrayList<String>();

    private WeakHandler handler;

    /**
     * Latest parsed upload response, written on the worker thread and read by WeakHandler to show
     * the failure text.
     */
    UpdloadImg2Result result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_report_online_idcard_info);


        // The activity is registered with App here and unregistered again in onBackPressed.
        this.context = this;
        this.app = App.getInstance();
        this.app.addActivity(this);

        // Must follow setContentView, because the binding searches the decor view for the ids; the
        // title and the text views in initData are used only after this call.
        ButterKnife.bind(this);

        title.setText(getResources().getString(R.string.report_online));

        // Created on the main thread, so the worker thread's messages are handled there.
        handler = new WeakHandler(this);

        initData();



    }

    /**
     * Missing extras come back as null, and string concatenation then shows the text "null"; tv_id
     * shows the job_id string, a full-width colon and empNo.
     */
    private void initData() {

        Intent intent = getIntent();

        idCard = intent.getStringExtra("idCard");
        name = intent.getStringExtra("name");
        empNo = intent.getStringExtra("empNo");

        tv_name.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.name)+name);
        tv_id.setText(getResources().getString(R.string.job_id)+"："+empNo);

    }

    /**
     * Uploads the file at photoPath as side photoType on a worker thread. A response counts as a
     * success only when its UpdloadImg2Result object has IsOK "1". Success on the front call
     * starts the back call straight from the worker, so a full run is A then B. A null response
     * posts no message at all.
     */
    private void onAgree(String photoPath, final String photoType) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                File file = new File(photoPath);

                // 传参
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("IDCard", idCard);
                params.put("EmpNO", empNo);
                params.put("AB", photoType);

                // Blocking network call that sends the file together with the three parameters and
                // returns the response body as a string.
                String receiveJson = FileUploader.uploadFile(new UrlConstants().A9, file, params);

                if (receiveJson != null) {

                    // A new result is made for each response; a JSONException is printed and
                    // leaves the fields that were set before it.
                    result = new UpdloadImg2Result();

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(receiveJson);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("UpdloadImg2Result");

                        result.setIsOk(jsonObject1.getString("IsOK"));
                        result.setIMG(jsonObject1.getString("IMG"));
                        result.setNextAction(jsonObject1.getString("NextAction"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Any value other than "1" posts UPDATE_IMG_FAIL, and the handler then shows
                    // result.getIMG() as the message.
                    if (result.getIsOk().equals("1")) {
                        Message message = new Message();
                        message.what = UPDATE_IMG_SUCCESS;
                        LogUtils2.verboseTagPair("result","result" +result.getIMG());
                        photos.add(result.getIMG());

                        // Example: the front succeeds, so the size is 1 and side B is uploaded;
                        // when B succeeds the size is 2 and the success message is posted.
                        if (photos.size() >=2){
                            handler.sendMessage(message);
                        }else{
                            // 正面上传成功后再上传反面
                            onAgree(IDCARD_BACK_PATH_S, "B");
                        }


                    } else {
                        Message message = new Message();
                        message.what = UPDATE_IMG_FAIL;
                        handler.sendMessage(message);

                    }

                }
            }
        };
        executorService.execute(runnable);
    }




    /**
     * The front and back taps set the App side flag and a raw path before showing the popup, and
     * onActivityResult later reads that flag.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.request_front_idcard, R.id.request_back_idcard, R.id.btn_agree})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.request_front_idcard:
                App.getInstance().setFrontSide(true);
                // For example, the raw front path is cachePath followed by "Roic/_front.jpg", with
                // no employee or card number in it.
                IDCARD_FRONT_PATH = cachePath + ROICTAG  + "_front.jpg";

                showPopViewFromBottom(IDCARD_FRONT_PATH);
                break;

            case R.id.request_back_idcard:
                App.getInstance().setFrontSide(false);
                IDCARD_BACK_PATH = cachePath + ROICTAG  + "_back.jpg";

                showPopViewFromBottom(IDCARD_BACK_PATH);
                break;

            case R.id.btn_agree:
                // 点击同意的时候先判断正反面是否拍照了
                if (request_front_idcard.getDrawable() != null && request_back_idcard.getDrawable() != null) {

                    // 上传图片
                    onAgree(IDCARD_FRONT_PATH_S, "A");

                }

                break;
        }
    }

    /**
     * A result that is not RESULT_OK returns early, so the previously shown image and paths stay
     * as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {

            return;
        }

        // 压缩后存储图片的地址
        IDCARD_FRONT_PATH_S = cachePath + ROICTAG + empNo + "_" + idCard + "_A.jpg";
        // Example: with empNo "123" and idCard "456" the back copy is cachePath +
        // "Roic/123_456_B.jpg"; both paths are set here so they are ready before onAgree runs.
        IDCARD_BACK_PATH_S = cachePath + ROICTAG + empNo + "_" + idCard + "_B.jpg";

        switch (requestCode) {



            // 拍照返回
            case PhotoPicker.REQUEST_TAKE_PHOTO:
                // For the camera, the image is already at the raw path given to takePhoto, and the
                // side flag picks which view and copy it belongs to.
                if (App.getInstance().isFrontSide()) {
                    PhotoPicker.getInstance().showImage(request_front_idcard, new File(IDCARD_FRONT_PATH), false);
                    // 压缩图片
                    PhotoPicker.getInstance().saveCompressedImage(new File(IDCARD_FRONT_PATH), new File(IDCARD_FRONT_PATH_S), false);
                } else {
                    PhotoPicker.getInstance().showImage(request_back_idcard, new File(IDCARD_BACK_PATH), false);
                    // 压缩图片
                    PhotoPicker.getInstance().saveCompressedImage(new File(IDCARD_BACK_PATH), new File(IDCARD_BACK_PATH_S), false);

                }
                break;

            // 相册返回
            case PhotoPicker.REQUEST_PICK_PHOTO:
                // handleImageResult must run before getImagePath, which then supplies the chosen
                // file's path in place of the raw path for that side.
                PhotoPicker.getInstance().handleImageResult(AtyReportOnlineIdCardInfo.this, data);

                if (App.getInstance().isFrontSide()) {
                    IDCARD_FRONT_PATH = PhotoPicker.getInstance().getImagePath(AtyReportOnlineIdCardInfo.this);

                    PhotoPicker.getInstance().showImage(request_front_idcard, new File(IDCARD_FRONT_PATH), false);
                    // 压缩图片
                    PhotoPicker.getInstance().saveCompressedImage(new File(IDCARD_FRONT_PATH), new File(IDCARD_FRONT_PATH_S), false);


                } else {
                    IDCARD_BACK_PATH = PhotoPicker.getInstance().getImagePath(AtyReportOnlineIdCardInfo.this);

                    PhotoPicker.getInstance().showImage(request_back_idcard, new File(IDCARD_BACK_PATH), false);
                    // 压缩图片
                    PhotoPicker.getInstance().saveCompressedImage(new File(IDCARD_BACK_PATH), new File(IDCARD_BACK_PATH_S), false);

                }
                break;
        }
    }

    /**
     * The popup is anchored to the bottom through btn_agree; photoPath is used only by the camera
     * option, because the gallery option ignores it.
     */
    private void showPopViewFromBottom(String photoPath) {
        final TakePhotoPopWindow popWindow = new TakePhotoPopWindow(this);
        popWindow.showAtLocation(btn_agree, Gravity.BOTTOM, 0, 0);
        popWindow.setPhotoActionListener(new PhotoPopListener(this, photoPath));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Balances the addActivity call made in onCreate.
        this.app.unregisterActivity(this);
        finish();
    }

    /**
     * Holds the activity for as long as the popup lives. From Android M onward, the camera asks
     * for permission with code 4 and the gallery with code 7, and each callback then performs the
     * same action as the older-SDK path.
     */
    private static class PhotoPopListener implements TakePhotoPopWindow.PhotoActionListener {
        private final AtyReportOnlineIdCardInfo activity;
        private final String photoPath;

        public PhotoPopListener(AtyReportOnlineIdCardInfo activity, String photoPath) {
            this.activity = activity;
            this.photoPath = photoPath;
        }

        @Override
        public void onTakePhoto() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestPermission(activity, 4, new OpenCameraPermissionCallback(this));
            } else {
                PhotoPicker.getInstance().takePhoto(activity, photoPath, false);
            }
        }

        private static class OpenCameraPermissionCallback extends PermissionUtils.PermissionCallback {
            private final PhotoPopListener popListener;

            OpenCameraPermissionCallback(PhotoPopListener popListener) {
                this.popListener = popListener;
            }

            /**
             * Runs when PermissionUtils reports a result; requestCode is not checked, and the
             * photo path comes from the enclosing listener.
             */
            @Override
            public void onPermissionResult(int requestCode) {
                PhotoPicker.getInstance().takePhoto(this.popListener.activity, this.popListener.photoPath, false);
            }
        }

        @Override
        public void onPickPhoto() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestPermission(activity, 7, new PickPhotoPermissionCallback(this));
            } else {
                PhotoPicker.getInstance().pickFromGallery(activity, false);
            }
        }

        private static class PickPhotoPermissionCallback extends PermissionUtils.PermissionCallback {
            private final PhotoPopListener popListener;

            PickPhotoPermissionCallback(PhotoPopListener popListener) {
                this.popListener = popListener;
            }

            @Override
            public void onPermissionResult(int requestCode) {
                PhotoPicker.getInstance().pickFromGallery(this.popListener.activity, false);
            }
        }
    }




    /**
     * Inner class, so it reaches context, result and finish() of the enclosing activity directly;
     * the WeakReference is used only for the failure toast. On success it shows a toast and closes
     * the screen, and on failure it shows the server's IMG text.
     */
    private class WeakHandler extends Handler {

        WeakReference<Activity> activityRef;

        public WeakHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AtyReportOnlineIdCardInfo activity = (AtyReportOnlineIdCardInfo) activityRef.get();
            switch (msg.what) {

                case UPDATE_IMG_SUCCESS:


                    ToastUtils2.showShortTextToast(context, getResources().getString(R.string.report_upload_idcard_success));

                    finish();
                    break;

                case UPDATE_IMG_FAIL:

                    ToastUtils2.showShortTextToast(activity, result.getIMG());
                    break;
            }
        }
    }

}

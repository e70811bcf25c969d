/*
 * Collects a self photo and phone number for a temporary badge request, uploads three images one
 * after another, then submits the request. The caller passes the two compressed ID card image
 * paths and the ID string in a map through startActivityFrom. onPhoto and onActivityResult produce
 * the third image, a compressed self photo. onSubmit checks the inputs, starts a ten minute timer
 * and a blocking dialog, then calls uploadInfo, which uses flag to pick the next image. Each
 * successful UploadTask raises flag, appends the returned value to urlPic and calls uploadInfo
 * again; after the third image a SubmitTask sends everything and, on success, opens
 * AtyTempBrandResult and closes this screen.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetTempCardInfoResult;
import com.zentaria.iportal.bean.SubmitIDCardImgsResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtyTempBrandPerfect extends AtyBase{
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.iv_self_photo)
    ImageView iv_self_photo;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Shown as non-cancelable from onSubmit; dismissed by the timer, by any failed upload, or at
     * the start of SubmitTask's result handling.
     */
    private ProgressDialog progressDialog;
    /**
     * Ten minute guard around the whole upload-and-submit chain; replaced on each submit and
     * cancelled in onDestroy so it cannot fire after the screen is gone.
     */
    private UploadTimeoutTimer connectTimeOut;
    private Context context;
    /**
     * Base folder for the photo files; the self photo and its compressed copy live under its
     * TempBrand subfolder.
     */
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;
    /**
     * Compressed ID card front and back image paths, read from idCardMap in initData; they are the
     * first and second uploads.
     */
    private String IDCARD_FRONT_PATH_S;
    private String IDCARD_BACK_PATH_S;
    /**
     * Compressed self photo written in onActivityResult; it is the third upload.
     */
    private String INCH_PHOTO_PATH_S;
    /**
     * Raw self photo: the camera target set in onPhoto, or the picked file's path after a gallery
     * result.
     */
    private String INCH_PHOTO_PATH = null;
    //待上传图片序数
    private int flag = 1;
    //上传图片返回
    private String urlPic = "";
    /**
     * Only the latest task of each kind is kept, so cancelling reaches the one in flight.
     */
    SubmitTask task = null;
    UploadTask uAsync = null;
    /**
     * Encoded device id and encrypted user token, sent with each image; both stay null if
     * initData's try block throws.
     */
    private String diviceId;
    private String empNo;
    /**
     * Static, so it outlives this screen: initData reads the intent extra only while the field is
     * still null, and startActivityFrom overwrites it on every launch.
     */
    private static HashMap idCardMap;
    private String idcardStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_temp_brand_perfect);
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    @OnClick(R.id.btn_back)
    void onBack(){
        onBackPressed();
    }

    /**
     * Cancels the submit task if one was ever created, otherwise the upload task, so at most one
     * task is cancelled here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (task != null){
            task.cancel(true);
        }else  if (uAsync != null){
            uAsync.cancel(true);
        }
        app.unregisterActivity(this);
        finish();
    }

    /**
     * Stops the timer so its onFinish cannot dismiss the dialog after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (connectTimeOut != null) {
            connectTimeOut.cancel();
        }
        super.onDestroy();
    }

    private void initData() {
        try {
            diviceId = CommonUtils.getEncodedDeviceId(AtyTempBrandPerfect.this);
            empNo = AesUtils.encrypt(App.getInstance().getUserToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (idCardMap == null) {
            idCardMap = (HashMap) getIntent().getSerializableExtra("idCardMap");
        }
        IDCARD_FRONT_PATH_S = (String) idCardMap.get("IDCARD_FRONT_PATH_S");
        IDCARD_BACK_PATH_S = (String) idCardMap.get("IDCARD_BACK_PATH_S");
        idcardStr = (String) idCardMap.get("idcardStr");
    }

    private void initView() {
        title.setText(getResources().getString(R.string.temporary_factory_license_plate));
        submit.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.theme_area_border_pressed_bg));
        et_phone_number.setText("");
    }

    @OnClick(R.id.iv_self_photo)
    void onPhoto(){
        // Fixed target path, passed through the pop-up to the camera request; onActivityResult
        // reads the same path back for the camera case.
        INCH_PHOTO_PATH = cachePath + "TempBrand/_inch_photo.jpg";
        showPopViewFromBottom(INCH_PHOTO_PATH);
    }

    /**
     * Checks run in order and stop at the first failure: photo shown, phone filled, phone format.
     * The upload chain starts only when all three pass.
     */
    @OnClick(R.id.submit)
    void onSubmit(){
        if (iv_self_photo.getDrawable() == null){
            ToastUtils2.showShortTextToast(AtyTempBrandPerfect.this,getResources().getString(R.string.temp_brand_please_upload_pic_for_one));
        }else if (TextUtils.isEmpty(et_phone_number.getText().toString())){
            ToastUtils2.showShortResToast(AtyTempBrandPerfect.this,R.string.activity_contacts_tel);
        }else if (!isPhone(et_phone_number.getText().toString())){
            ToastUtils2.showShortTextToast(AtyTempBrandPerfect.this,getResources().getString(R.string.temp_brand_please_right_phone));
        }else {
            //上传超时计时，超时10分钟
            if (connectTimeOut != null) {
                connectTimeOut.cancel();
            }
            // 10 * 60 * 1000 = 600000 ms in total, ticking every 1000 ms.
            connectTimeOut = new UploadTimeoutTimer(10 * 60 * 1000, 1000);
            connectTimeOut.start();
            // Non-cancelable, so the user cannot interrupt the chain; it stays up until a task
            // result or the timer dismisses it.
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            uploadInfo();
        }
    }

    /**
     * matches() tests the whole string, so only eleven digits starting with 1 pass: "12345678901"
     * is true, while "1234567890" (ten digits) and "22345678901" are false.
     */
    private boolean isPhone(String number){
        //判断手机号码格式：1开头的11位数字
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(number);

        if (matcher.matches()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Anchors the photo pop-up at the bottom of the window, with the submit view as anchor, and
     * routes its camera and gallery choices to a TakePhotoListener for the given path.
     */
    private void showPopViewFromBottom(final String photoPath) {
        TakePhotoPopWindow takePhotoPopView = new TakePhotoPopWindow(this);
        takePhotoPopView.showAtLocation(submit, Gravity.BOTTOM, 0, 0);
        takePhotoPopView.setPhotoActionListener(new TakePhotoListener(this, photoPath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the shown photo and both paths unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Both branches write the compressed copy here; that copy, not the image shown, is
            // what flag 3 uploads.
            INCH_PHOTO_PATH_S = cachePath + "TempBrand/_inch_photo_s.jpg";
            switch (requestCode) {
                case PhotoPicker.REQUEST_TAKE_PHOTO: //拍照
                    PhotoPicker.getInstance().showImage(iv_self_photo, new File(INCH_PHOTO_PATH), false);
                    PhotoPicker.getInstance().saveCompressedImage(new File(INCH_PHOTO_PATH), new File(INCH_PHOTO_PATH_S), false);
                    break;
                case PhotoPicker.REQUEST_PICK_PHOTO: //相册
                    // Gallery result: the picked image's path replaces INCH_PHOTO_PATH before it
                    // is shown and compressed.
                    PhotoPicker.getInstance().handleImageResult(this, data);
                    INCH_PHOTO_PATH = PhotoPicker.getInstance().getImagePath(this);
                    PhotoPicker.getInstance().showImage(iv_self_photo, new File(INCH_PHOTO_PATH), false);
                    PhotoPicker.getInstance().saveCompressedImage(new File(INCH_PHOTO_PATH), new File(INCH_PHOTO_PATH_S), false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Logs the remaining seconds on each tick and, when time runs out, stops the pending work and
     * removes the dialog without a message.
     */
    class UploadTimeoutTimer extends CountDownTimer{

        public UploadTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // As in onBackPressed, only one task is cancelled, and the submit task takes
            // precedence whenever it exists.
            if (task != null){
                task.cancel(true);
            }else if (uAsync != null){
                uAsync.cancel(true);
            }
            progressDialog.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated: 599500 ms logs 599.
            long time = millisUntilFinished / 1000;
            AppLog.debugTagged(UploadTimeoutTimer.class, "left time : " + time);
        }
    }

    /**
     * The map is stored in the static field read by initData. The intent extra is set too, and
     * this screen reads it when the field is empty.
     */
    public static void startActivityFrom(Context context, HashMap idCardInfo){
        Intent intent = new Intent(context,AtyTempBrandPerfect.class);
        intent.putExtra("idCardMap",idCardInfo);
        idCardMap = (HashMap) intent.getSerializableExtra("idCardMap");
        context.startActivity(intent);
    }

    /**
     * 上传信息到服务器
     * */
    private void uploadInfo() {
        // flag starts at 1: 1 is the front ID image, 2 the back, 3 the self photo, and any higher
        // value builds the submit call.
        if (flag == 1){
            // Each branch decodes the compressed file into a bitmap on the calling thread before
            // the task starts.
            Bitmap upBitmap = BitmapFactory.decodeFile(IDCARD_FRONT_PATH_S);
            uAsync = new UploadTask();
            uAsync.execute(upBitmap);
        }else if (flag == 2){
            Bitmap upBitmap = BitmapFactory.decodeFile(IDCARD_BACK_PATH_S);
            uAsync = new UploadTask();
            uAsync.execute(upBitmap);
        }else if (flag == 3){
            Bitmap upBitmap = BitmapFactory.decodeFile(INCH_PHOTO_PATH_S);
            uAsync = new UploadTask();
            uAsync.execute(upBitmap);
        }else {
            // If encryption throws, the trace is printed and url stays null, which is still handed
            // to SubmitTask.
            String url = null;
            try {
                // Fills tempBrandSubmitUrl with three values, each AES-encrypted and then
                // URL-encoded: the ID string, the collected urlPic list and the typed phone
                // number.
                url = String.format(new UrlConstants().tempBrandSubmitUrl,
                        URLEncoder.encode(AesUtils.encrypt(idcardStr)),
                        URLEncoder.encode(AesUtils.encrypt(urlPic)),
                        URLEncoder.encode(AesUtils.encrypt(et_phone_number.getText().toString())));
            } catch (Exception e){
                e.printStackTrace();
            }
            task = new SubmitTask();
            task.execute(url);
        }
    }

    /**
     * Uploads one image; the result decides whether the chain moves on to the next flag or stops.
     */
    private class UploadTask extends AsyncTask<Bitmap, Integer, CommonResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            // Skips the upload when the task was cancelled before the background step began.
            if (isCancelled()) {
                progressDialog.dismiss();
                return null;
            }
            ResponseParser rp = new ResponseParser();
            CommonResult commonResult = null;
            commonResult = rp.uploadImage3(params[0], empNo, diviceId);
            return commonResult;
        }
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // Success requires isOk "1"; any other value shows the server message and ends the
            // chain with flag unchanged, so the next submit starts again from that same image.
            if (result != null && !isCancelled()) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    ++flag;
                    // Builds a comma-terminated list: after three uploads returning a, b and c it
                    // is "a,b,c,".
                    urlPic = urlPic + result.getMsg() + ",";
                    // The next upload starts only from here, after the previous one has finished,
                    // so uploads never overlap.
                    uploadInfo();
                } else {
                    ToastUtils2.showTextToast(AtyTempBrandPerfect.this, result.getMsg(), Toast.LENGTH_SHORT);
                    progressDialog.dismiss();
                }
            } else {
                // A null result, from the uploader or from an early cancel, is reported as a
                // network problem.
                ToastUtils2.showTextToast(AtyTempBrandPerfect.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Sends the final request and hands a successful result to the result screen.
     */
    private class SubmitTask extends AsyncTask<String,Void, SubmitIDCardImgsResult>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SubmitIDCardImgsResult doInBackground(String... params) {
            if (isCancelled()) {
                progressDialog.dismiss();
                return null;
            } else {
                // The built URL goes to ResponseParser; a null return is treated as no usable
                // response.
                return new ResponseParser().parseIdCardImgsResult(params[0]);
            }
        }

        @Override
        protected void onPostExecute(SubmitIDCardImgsResult result) {
            super.onPostExecute(result);
            // Dismissed before any branch, so every outcome of the submit step clears the dialog.
            progressDialog.dismiss();
            if (result != null && !isCancelled()) {
                // For "1", isOk and the message are copied into a new GetTempCardInfoResult under
                // the key "result", which AtyTempBrandResult.startActivityFrom reads. Other codes
                // only show the message and keep this screen open.
                switch (result.getIsOk()) {
                    case "1":
                        Bundle bundle = new Bundle();
                        CommonResult result1 = new GetTempCardInfoResult();
                        result1.setIsOk(result.getIsOk());
                        result1.setMsg(result.getMsg());
                        bundle.putSerializable("result",result1);
                        AtyTempBrandResult.startActivityFrom(context, bundle);
                        finish();
                        break;
                    default:
                        ToastUtils2.showShortTextToast(context, result.getMsg());
                        break;
                }
            } else {

                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
        }
    }
}

/*
 * Runs a password-recovery screen that proves identity with an ID number, a phone number, an image
 * captcha, an SMS dynamic code, an optional entry date and cropped front and back photos of the ID
 * card. Once 18 characters of ID are typed, a settings request fills getPwdSetting, which decides
 * whether the entry-date field is shown and whether a face check is needed. Leaving the phone
 * field and typing the captcha set two flags, and the code button and submit button are enabled
 * only while both are true. Submit either verifies the dynamic code directly, or first waits for a
 * photo-download EventBus event and a face-liveness screen (request 16) whose result code 11 leads
 * to that verification; a successful verification starts UploadIdCardTask. The static
 * App.isFrontSide flag and the shared progressDialog field carry state between the camera, crop
 * and result callbacks, so each capture must set the side before launching the camera.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetPwdSetting;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CaptchaGenerator;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity that listens for clicks on the photo, captcha, code, back and submit views and for
 * focus changes on the phone and captcha fields, routing both through the switch statements in
 * onClick and onFocusChange.
 */
public class AtyForgetPwdByIdcard extends AtyBase implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText et_id_card;
    private EditText et_phone;
    private EditText et_security_code;
    private EditText et_dynamic_code;
    private EditText et_infactory_time;
    private ImageView btn_add_front;
    private ImageView btn_add_back;
    private ImageView img_security_code;
    private Button btn_back;
    private Button btn_submit;
    private TextView title;
    /**
     * Directory for the camera target in showPopFormBottom; initView sets it to ICACHE_DIR, and it
     * stays empty until then.
     */
    private String cache_path = "";
    /**
     * Shared by Submit, needFace, the dynamic-code requests and the older AsyncTasks; each step
     * replaces it with a new dialog, so a later dismiss acts on whichever dialog was created most
     * recently.
     */
    private ProgressDialog progressDialog;
    /**
     * Local paths of images picked from the gallery (request 11); Submit checks the crop URIs, not
     * these paths, before it uploads.
     */
    private String filePathFront = "";
    private String filePathBack = "";
    /**
     * Shows server messages from the code and upload requests; edits to the ID, phone, captcha or
     * dynamic code fields hide it again.
     */
    private TextView tv_tip;
    /**
     * Tapping it requests an SMS code, and DynamicCodeTimer reuses its text as the seconds-left
     * countdown.
     */
    private TextView tv_dynamic_code;
    private String flag = "";
    /**
     * Both flags must be true before phoneRight enables the code button and submit; phoneError
     * disables them but leaves the flags unchanged.
     */
    private boolean phoneIsRight = false;
    private boolean secruityIsRight = false;
    /**
     * NextAction value from a successful get-code response, sent back as the Id parameter when the
     * typed code is checked; it stays empty until a code has been requested.
     */
    private String dynamicMessageId = "";
    private String dynamicCode = "";
    private String imagePath;
    private Uri imageUriFront,imageUriBack;
    /**
     * Set to front.jpg or back.jpg when camera permission is granted, and reused as the file name
     * in showPopFormBottom's camera option.
     */
    private String fileName;
    private boolean isClickCamera;
    /**
     * Crop destinations for each side; Submit requires both to be non-null, and a cancelled crop
     * (request 31 without RESULT_OK) resets that side to null so the photo has to be taken again.
     */
    private Uri outputUriFront,outputUriBack;
    /**
     * Result of the last settings request, or null before it returns or when parsing fails; Submit
     * reads NeedInDate and NeedFace from it.
     */
    private GetPwdSetting getPwdSetting;
    /**
     * The running 60-second countdown for the code button, kept so a new request can cancel the
     * old timer before starting another.
     */
    private DynamicCodeTimer connectTimeOut1 = null;
    /**
     * Set when the face screen is launched and cleared when its result returns, so a repeated
     * download-success event does not open that screen twice.
     */
    private boolean isFaceShow = false;

    /**
     * Checks the fields in a fixed order and stops at the first gap with a toast: ID, phone,
     * captcha, dynamic code, front crop, back crop, then the entry date when it is required. If
     * getNetworkstate returns false the method does nothing and gives no message.
     */
    private void Submit() {
        if (TextUtils.isEmpty(et_id_card.getText())) {
            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_id_number));
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText())) {
            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_your_phone));
            return;
        }

        if (TextUtils.isEmpty(et_security_code.getText())) {
            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_the_image_verification_code));
            return;
        }

        if (TextUtils.isEmpty(et_dynamic_code.getText())) {
            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_the_dynamic_verification_code));
            return;
        }

        // cropPhoto assigns this before the crop screen opens and a cancelled crop clears it, so a
        // non-null value means the front crop was started and not cancelled.
        if (this.outputUriFront == null) {
            ToastUtils2.showShortTextToast(this, "请上传身份证正面照");
            return;
        }

        if (this.outputUriBack == null) {
            ToastUtils2.showShortTextToast(this, "请上传身份证反面照");
            return;
        }
        // The entry date is enforced only when settings have loaded and NeedInDate is "Y"; with no
        // settings loaded the field is not checked.
        if (getPwdSetting != null && getPwdSetting.getNeedInDate().equals("Y")) {
            if(TextUtils.isEmpty(et_infactory_time.getText().toString())) {
                ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_the_date_of));
                return;
            }
        }

        if (getNetworkstate()) {
            // With NeedFace "Y" the flow continues asynchronously: mobileCardGetEmpPhotos is
            // expected to post a MessageEvent2 that loadPhotoSuccess handles, and that handler
            // dismisses this dialog.
            if (getPwdSetting != null && getPwdSetting.getNeedFace().equals("Y")) {
                progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
                progressDialog.setMessage("加载中……");
                progressDialog.show();
                AtyMain.mobileCardGetEmpPhotos(true, getPwdSetting.getEmpNo(), false);
            } else {
                // Without a face requirement, the dynamic code is verified right away, and success
                // starts the ID photo upload.
                accountCheckDynamicPassword();
            }


        }
    }

    // 获取动态验证码
    private class GetDynamicPasswordTask extends AsyncTask<String, Integer, CommonResult> {
        /**
         * Builds the request URL from getDepositInfoUrl, filling in the phone number (first passed
         * through CommonUtils.encodeText, then URL-encoded) and the user type "E", and parses the
         * reply under the "GetDynamicPasswordResult" key on the background thread.
         */
        @Override
        protected CommonResult doInBackground(String... params) {
            UrlConstants urlConstants = new UrlConstants();
            String url = String.format(urlConstants.getDepositInfoUrl, URLEncoder.encode(CommonUtils.encodeText(et_phone.getText().toString())), "E");

            ResponseParser parser = new ResponseParser();
            CommonResult result = parser.parseSignCountResult(url, "GetDynamicPasswordResult");

            return result;
        }

        /**
         * A null result shows the network-error text; IsOk "0" shows the server message; IsOk "1"
         * records the request time, keeps NextAction for the later check and starts a 60-second
         * countdown. Other IsOk values leave tv_tip visible with whatever text it had.
         */
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            tv_tip.setVisibility(View.VISIBLE);

            if (result != null) {
                if (result.getIsOk().equals("0")) {
                    tv_tip.setText(result.getMsg());
                } else if (result.getIsOk().equals("1")) {
                    AppPrefs.setDynamicPwdTime(AtyForgetPwdByIdcard.this, System.currentTimeMillis());

                    dynamicMessageId = result.getNextAction();
                    // 开启动态验证码倒计时
                    connectTimeOut1 = new DynamicCodeTimer(60 * 1000, 1000);
                    connectTimeOut1.start();

                    tv_tip.setText(result.getMsg());
                }
            } else {
                tv_tip.setText(R.string.network_connection_abnormal);
            }
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable dialog shown on the UI thread before the background work;
            // onPostExecute dismisses it through the shared field.
            progressDialog = new ProgressDialog(AtyForgetPwdByIdcard.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getString(R.string.get_dynamic_password));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    // 获取动态验证码
    private void accountGetDynamicPassword() {
        // Requests an SMS code through the account service with the stored account id, the typed
        // phone and Func Account-GetDynamicPassword. The dialog blocks input until one of the
        // three callbacks dismisses it.
        progressDialog = new ProgressDialog(AtyForgetPwdByIdcard.this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.get_dynamic_password));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url = UrlConstants.accountServiceUrl;
        RestCall.builder()
                .setUrl(url)
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("Telephone", et_phone.getText().toString())
                .addParam("Func", "Account-GetDynamicPassword")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Any exception from dismiss is swallowed so the reply is still processed.
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }

                        try {
                            tv_tip.setVisibility(View.VISIBLE);

                            // 解析返回的数据
                            String result = CommonUtils.parseResultText(response);

                            // An empty parsed result makes tv_tip visible without changing its
                            // text.
                            if (!TextUtils.isEmpty(result)) {
                                CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                                if (commonResult != null) {
                                    if (commonResult.getIsOk().equals("0")) {
                                        tv_tip.setText(commonResult.getMsg());
                                    } else if (commonResult.getIsOk().equals("1")) {
                                        // Stores when the code was requested in AppPrefs, using
                                        // the current wall-clock time in milliseconds.
                                        AppPrefs.setDynamicPwdTime(AtyForgetPwdByIdcard.this, System.currentTimeMillis());

                                        dynamicMessageId = commonResult.getNextAction();
                                        // 开启动态验证码倒计时
                                        if (connectTimeOut1 != null) {
                                            connectTimeOut1.cancel();
                                        }
                                        // The button stays unclickable until
                                        // DynamicCodeTimer.onFinish turns it back on after 60
                                        // seconds.
                                        tv_dynamic_code.setClickable(false);
                                        connectTimeOut1 = new DynamicCodeTimer(60 * 1000, 1000);
                                        connectTimeOut1.start();

                                        tv_tip.setText(commonResult.getMsg());
                                    }
                                } else {
                                    tv_tip.setText(R.string.network_connection_abnormal);
                                }
                            }
                        } catch (Exception e) {
                            tv_tip.setText(R.string.network_connection_abnormal);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    // On an HTTP error or a transport failure only the dialog is closed; no
                    // message is shown to the user.
                    @Override
                    public void onError(int statusCode, String content) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                })
                .build()
                .execute();
    }

    // 裁剪照片
    private void cropPhoto(Uri uri) {

        // Each side gets its own crop file, so cropping the back does not overwrite the front
        // crop.
        String fileName;
        if (App.isFrontSide()) {
            fileName = "crop_image_front.jpg";
        } else {
            fileName = "crop_image_back.jpg";
        }


        File outputImage = new File(AppContants.PathConstants.BASE_DIR, fileName);

        try {
            // Deletes and recreates the file so the crop app writes into an empty file; an
            // IOException is only logged, and the flow continues with whatever file state results.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The crop destination is recorded before the crop screen opens, because the request-31
        // branch of onActivityResult decodes the preview from this same URI.
        if (App.isFrontSide()) {
            outputUriFront = Uri.fromFile(outputImage);
        } else {
            outputUriBack = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 the input is usually a FileProvider URI, so the crop app is granted read
        // access to it.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(uri, "image/*");
        // Requests a 2:3 (width:height) crop frame.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // With return-data false the cropped image is written to EXTRA_OUTPUT and is not returned
        // inside the result intent.
        intent.putExtra("return-data", false);
        if (App.isFrontSide()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUriFront);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUriBack);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Request code 31 routes the result to the crop branch of onActivityResult.
        startActivityForResult(intent, 31);

    }

    private void initView() {
        et_id_card = findViewById(R.id.et_id_card);
        et_phone = findViewById(R.id.et_phone);
        et_security_code = findViewById(R.id.et_security_code);
        et_dynamic_code = findViewById(R.id.et_dynamic_code);
        et_infactory_time = findViewById(R.id.et_infactory_time);
        btn_add_front = findViewById(R.id.btn_add_front);
        btn_add_back = findViewById(R.id.btn_add_back);
        img_security_code = findViewById(R.id.img_security_code);
        btn_back = findViewById(R.id.btn_back);
        btn_submit = findViewById(R.id.btn_submit);
        // The title view id is taken from butterknife.R, not the app's own R class.
        title = findViewById(butterknife.R.id.title);
        tv_tip = findViewById(R.id.tv_tip);
        tv_dynamic_code = findViewById(R.id.tv_dynamic_code);

        title.setText("身份验证");

        btn_add_front.setOnClickListener(this);
        btn_add_back.setOnClickListener(this);
        img_security_code.setOnClickListener(this);
        tv_dynamic_code.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Used as the camera output folder in showPopFormBottom.
        cache_path = AppContants.PathConstants.ICACHE_DIR;

        // Loads the recovery settings each time a change leaves the ID at exactly 18 characters.
        // For example, typing the 18th character calls needFace, and deleting one character and
        // retyping it calls needFace again.
        et_id_card.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_id_card.getText().length() == 18) {

                    needFace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Compares the captcha only once 4 characters are typed, using case-sensitive equals
        // against the code held by the CaptchaGenerator singleton. A match sets the captcha flag
        // and may enable the buttons; a mismatch at 4 characters, or any length above 4, shows a
        // toast and disables them. Lengths under 4 leave the flag as it is.
        et_security_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (et_security_code.getText().length() == 4 && et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode())) {
                    secruityIsRight = true;
                    phoneRight();
                } else if ((et_security_code.getText().length() == 4 && !et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode()))
                        || et_security_code.getText().length() > 4) {
                    ToastUtils2.showShortTextToast(AtyForgetPwdByIdcard.this, mContext.getResources().getString(R.string.image_verification_code));
                    secruityIsRight = false;
                    phoneError();
                }

                // Any captcha edit hides the previous server message.
                tv_tip.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 焦点监听，处理手机验证功能
        et_phone.setOnFocusChangeListener(this);
        // The phone and captcha fields share one focus handler, onFocusChange, which tells them
        // apart by view id.
        et_security_code.setOnFocusChangeListener(this);

        // A second watcher on the same ID field; it runs together with the settings watcher above
        // and only hides the tip.
        et_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_tip.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_tip.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_dynamic_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_tip.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Asks the server for the recovery settings of the typed ID (Func Account-GetPwdSetting) and
     * shows or hides the entry-date field from the reply. The result is stored in getPwdSetting
     * even when IsOk is "0", so Submit still reads NeedInDate and NeedFace from a failed reply.
     */
    private void needFace() {
        progressDialog = new ProgressDialog(AtyForgetPwdByIdcard.this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RestCall.builder()
                .addParam("UserNo", et_id_card.getText().toString())
                .addParam("Func", "Account-GetPwdSetting")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String result1 = CommonUtils.parseResultText(response);
                        // Overwrites any earlier settings; a reply that parses to null leaves
                        // getPwdSetting null, so Submit then skips both the entry-date and face
                        // requirements.
                        getPwdSetting = JSON.parseObject(result1, GetPwdSetting.class);

                        if (getPwdSetting != null) {
                            if (getPwdSetting.getIsOk().equals("1")) {//成功
                                // "Y" shows and focuses the date field, "N" hides it, and any
                                // other value leaves its visibility as it was.
                                if (getPwdSetting.getNeedInDate().equals("Y")) {//需要输入入职时间
                                    et_infactory_time.setVisibility(View.VISIBLE);
                                    et_infactory_time.requestFocus();
                                } else if (getPwdSetting.getNeedInDate().equals("N")) {//不需要输入入职时间
                                    et_infactory_time.setVisibility(View.GONE);
                                }
                            } else if (getPwdSetting.getIsOk().equals("0")) {//失败
                                ToastUtils2.showShortTextToast(AtyForgetPwdByIdcard.this, getPwdSetting.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortResToast(AtyForgetPwdByIdcard.this, R.string.network_connection_abnormal);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String content) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // On an HTTP error the raw error content is shown as the toast text.
                        ToastUtils2.showShortTextToast(AtyForgetPwdByIdcard.this, content);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyForgetPwdByIdcard.this, R.string.network_connection_abnormal);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                })
                .build()
                .execute();

    }

    // 验证手机号--用户名是否注册
    private class CheckTelephoneTask extends AsyncTask<String, Integer, CommonResult> {


        /**
         * args[0] is the request URL and args[1] the result key passed to parseSignCountResult.
         */
        @Override
        protected CommonResult doInBackground(String... args) {
            ResponseParser parser = new ResponseParser();
            CommonResult result = null;
            result = parser.parseSignCountResult(args[0], args[1]);

            return result;
        }

        /**
         * A null result only shows a toast and leaves the phone flag unchanged; IsOk "0" marks the
         * phone invalid; any other IsOk value marks it valid.
         */
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtyForgetPwdByIdcard.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {
                ToastUtils2.showShortTextToast(AtyForgetPwdByIdcard.this, result.getMsg());
                phoneIsRight = false;
                phoneError();
            } else {

                phoneIsRight = true;
                phoneRight();
            }
        }
    }

    // 验证手机号--用户名是否注册
    private void accountCheckTelephoneStatus() {
        // Confirms with the account service that the phone is registered (Func
        // Account-CheckTelephoneStatus); this can undo the optimistic valid flag set in
        // onFocusChange.
        String url = UrlConstants.accountServiceUrl;
        RestCall.builder()
                .setUrl(url)
                .addParam("Telephone", et_phone.getText().toString())
                .addParam("Func", "Account-CheckTelephoneStatus")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // 解析返回的数据
                            String result = CommonUtils.parseResultText(response);

                            if (!TextUtils.isEmpty(result)) {
                                CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                                // Any IsOk other than "0" counts as a registered phone, and
                                // phoneRight then enables the buttons only if the captcha flag is
                                // also set.
                                if (commonResult == null) {
                                    ToastUtils2.showShortResToast(AtyForgetPwdByIdcard.this, R.string.network_connection_abnormal);
                                } else if (commonResult.getIsOk().equals("0")) {
                                    ToastUtils2.showShortTextToast(AtyForgetPwdByIdcard.this, commonResult.getMsg());
                                    phoneIsRight = false;
                                    phoneError();
                                } else {

                                    phoneIsRight = true;
                                    phoneRight();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String content) {
                        ToastUtils2.showShortResToast(AtyForgetPwdByIdcard.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyForgetPwdByIdcard.this, R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Decodes both cropped ID images and sends them with the ID, phone and entry date as an
     * identity appeal. Its own progressDialog field hides the activity's field, so dismissing the
     * shared dialog elsewhere does not close this one.
     */
    private class UploadIdCardTask extends AsyncTask<String, Integer, CommonResult> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Sets the submit button's tag to 2 while the upload runs; onPostExecute sets it back
            // to 1.
            btn_submit.setTag(2);
            //上传时操作倒计时计时器
            UploadTimeoutTimer timeoutTimer = new UploadTimeoutTimer(600 * 1000, 1000);
            timeoutTimer.start();

            progressDialog = new ProgressDialog(AtyForgetPwdByIdcard.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.uploading_id_photos));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

            progressDialog.show();

        }

        @Override
        protected CommonResult doInBackground(String... params) {
            Bitmap bitmapFront = null;
            Bitmap bitmapBack = null;
            // The back stream is opened only after the front one opens; if either open fails, the
            // exception is logged and a null bitmap is passed on to the request.
            try (InputStream inFront = getContentResolver().openInputStream(outputUriFront)) {
                bitmapFront = BitmapFactory.decodeStream(inFront);
                try (InputStream inBack = getContentResolver().openInputStream(outputUriBack)) {
                    bitmapBack = BitmapFactory.decodeStream(inBack);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            ResponseParser parser = new ResponseParser();

            // Sends action "UNLOCK", an empty second argument, the ID, phone, both bitmaps and the
            // entry-date text, which is empty when the hidden date field was not filled.
            CommonResult result = parser.submitIdentityAppeal("UNLOCK",
                    "",
                    et_id_card.getText().toString(),
                    et_phone.getText().toString(),
                    bitmapFront,
                    bitmapBack,
                    et_infactory_time.getText().toString());

            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            tv_tip.setVisibility(View.VISIBLE);

            // IsOk "1" shows the server message and turns the submit button gray; "0" shows the
            // message; any other value shows a generic unknown-error toast.
            if (result != null) {
                if (result.getIsOk().equals("1")) {
                    tv_tip.setText(result.getMsg());
                    btn_submit.setBackgroundResource(R.drawable.btn_gray_bg_id_card);
                } else if (result.getIsOk().equals("0")) {
                    tv_tip.setText(result.getMsg());
                } else {
                    ToastUtils2.showShortTextToast(AtyForgetPwdByIdcard.this, mContext.getResources().getString(R.string.unknown_error));
                }
            } else {
                ToastUtils2.showShortTextToast(AtyForgetPwdByIdcard.this, getResources().getString(R.string.network_connection_abnormal));

            }

            // Closes this task's own dialog, not the shared activity field.
            progressDialog.dismiss();
            btn_submit.setTag(1);

        }

        class UploadTimeoutTimer extends CountDownTimer {

            public UploadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // cancel(false) does not interrupt doInBackground, but once the task is cancelled
                // AsyncTask calls onCancelled instead of onPostExecute, so the result handling
                // above is skipped.
                UploadIdCardTask.this.cancel(false);//直接取消请求
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds, e.g. 42,300 ms becomes
                // 42.
                long time = millisUntilFinished / 1000;
                LogUtils2.debugTagged(UploadTimeoutTimer.class, "left time : " + time);
            }

        }

    }

    /**
     * Countdown shown on the code button after a code is requested; the caller makes the button
     * unclickable, and onFinish makes it clickable again.
     */
    class DynamicCodeTimer extends CountDownTimer {

        public DynamicCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            LogUtils2.debugTagged(DynamicCodeTimer.class, "left time : " + time);
            // Shows the remaining whole seconds, e.g. 42,300 ms left displays "42s".
            tv_dynamic_code.setText(time + "s");
        }

        @Override
        public void onFinish() {
            // Makes the button clickable and restores its label without checking the phone and
            // captcha flags again.
            tv_dynamic_code.setClickable(true);
            tv_dynamic_code.setText(mContext.getResources().getString(R.string.obtain_dynamic_verification));
        }

    }

    /**
     * Sends the typed code with the phone, the stored message id (as Id) and user type "E" to
     * Account-CheckDynamicPassword. Submit calls it directly, and the request-16 result calls it
     * after a passed face check.
     */
    private void accountCheckDynamicPassword() {

        progressDialog = new ProgressDialog(AtyForgetPwdByIdcard.this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.verify_dynamic_password));
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url = UrlConstants.accountServiceUrl;
        RestCall.builder()
                .setUrl(url)
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("Telephone", et_phone.getText().toString())
                .addParam("Id", dynamicMessageId)
                .addParam("Password", et_dynamic_code.getText().toString())
                .addParam("UserType", "E")
                .addParam("Func", "Account-CheckDynamicPassword")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                        tv_tip.setVisibility(View.VISIBLE);
                        try {

                            // 解析返回的数据
                            String result = CommonUtils.parseResultText(response);

                            if (!TextUtils.isEmpty(result)) {
                                CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                                if (commonResult == null) {
                                    tv_tip.setText(R.string.network_connection_abnormal);
                                } else if (commonResult.getIsOk().equals("0")) {
                                    tv_tip.setText(commonResult.getMsg());
                                } else if (commonResult.getIsOk().equals("1")) {

                                    // A verified code starts the photo upload; the upload task
                                    // shows its own dialog.
                                    new UploadIdCardTask().execute();
                                }
                            }
                        } catch (Exception e) {
                            tv_tip.setText(R.string.network_connection_abnormal);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String content) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                        tv_tip.setText(R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                        tv_tip.setText(R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }

    // 核对动态验证码
    private class CheckDynamicPasswordTask extends AsyncTask<String, Integer, CommonResult> {

        /**
         * Shows a blocking dialog through the shared field, which onPostExecute dismisses.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AtyForgetPwdByIdcard.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getString(R.string.verify_dynamic_password));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Builds the URL from changeDepositUrl with the encoded phone, the stored message id, the
         * encoded typed code and params[0], then parses the reply under
         * "CheckDynamicPasswordResult".
         */
        @Override
        protected CommonResult doInBackground(String... params) {

            UrlConstants urlConstants = new UrlConstants();
            String url = String.format(urlConstants.changeDepositUrl, URLEncoder.encode(CommonUtils.encodeText(et_phone.getText().toString())), dynamicMessageId, URLEncoder.encode(CommonUtils.encodeText(et_dynamic_code.getText().toString())), params[0]);

            ResponseParser parser = new ResponseParser();
            CommonResult result = parser.parseSignCountResult(url, "CheckDynamicPasswordResult");

            return result;
        }

        /**
         * A null result shows the network-error text; "0" shows the server message; "1" starts the
         * ID photo upload.
         */
        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            tv_tip.setVisibility(View.VISIBLE);

            if (result == null) {
                tv_tip.setText(R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {
                tv_tip.setText(result.getMsg());
            } else if (result.getIsOk().equals("1")) {

                new UploadIdCardTask().execute();
            }
        }
    }

    /**
     * EventBus subscriber registered in onCreate; it continues the face path that Submit started.
     * A download-success event opens the face-liveness screen as request 16, and a download-error
     * event shows the event's message, or a default text when that message is empty.
     */
    @Subscribe
    public void loadPhotoSuccess(MessageEvent2 event) {
        if (event == null) {
            return;
        }
        if (event.msgType.equals("com.zentaria.iportal.mobilePhotoDownloadSuccess")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent();

            intent.putExtra("workStation", false);
            intent.putExtra("pocketmanager", false);
            intent.putExtra("NATIVEONLYFACE", true);
            intent.setClass(AtyForgetPwdByIdcard.this, AtyCheckFaceLiving.class);
            // A second success event that arrives while the face screen is open does not start it
            // again.
            if (!isFaceShow) {
                isFaceShow = true;
                startActivityForResult(intent, 16);
            }
        } else if (event.msgType.equals("com.zentaria.iportal.mobilePhotoDownloadError")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            String msg = "";
            if (!TextUtils.isEmpty(event.msgManager)) {
                msg = event.msgManager;
            } else {
                msg = mContext.getResources().getString(R.string.failed_to_obtain);
            }
            ToastUtils2.showShortTextToast(AtyForgetPwdByIdcard.this, msg);
        }
    }

    /**
     * Request 10 (camera) leads to the crop step for the current side, 31 (crop) shows or clears
     * the preview, 11 (gallery) loads a picked file, and 16 (face check) can lead to code
     * verification. App.isFrontSide decides which side requests 10, 31 and 11 update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {

            App.keepActivities = true;
            if (App.isFrontSide()) {
                cropPhoto(imageUriFront);
            } else {
                cropPhoto(imageUriBack);
            }
        } else if (requestCode == 31) {
            if (resultCode != RESULT_OK) {
                if (App.isFrontSide()) {
                    outputUriFront = null;
                } else {
                    outputUriBack = null;
                }
                return;
            }
            isClickCamera = true;
            // Decodes the cropped file at full size for the preview; an IOException leaves the old
            // image in place.
            if (App.isFrontSide()) {
                Bitmap bmFront;
                try (InputStream inFront = getContentResolver()
                        .openInputStream(outputUriFront)) {
                    bmFront = BitmapFactory.decodeStream(inFront);
                    btn_add_front.setImageBitmap(bmFront);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                Bitmap bmBack;
                try (InputStream inBack = getContentResolver()
                        .openInputStream(outputUriBack)) {
                    bmBack = BitmapFactory.decodeStream(inBack);
                    btn_add_back.setImageBitmap(bmBack);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {

            // The file path comes from the DATA column. When that is null, FileStorageUtils.getFilePathFromUri
            // resolves the URI instead.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                // A missing data intent or a null cursor throws here, and the empty catch below
                // swallows it, so nothing is shown.
                cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String filePath = cursor.getString(column_index);
                    if (filePath == null) {
                        filePath = FileStorageUtils.getFilePathFromUri(getApplicationContext(), data.getData());
                    }
                    // Stores the resolved path for the current side, then shows a downsampled
                    // preview and rewrites that file in a resized form.
                    if (App.isFrontSide()) {
                        filePathFront = filePath;
                        setPicToImageView(btn_add_front, new File(filePathFront));
                    } else {
                        filePathBack = filePath;
                        setPicToImageView(btn_add_back, new File(filePathBack));
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (requestCode == 16) {
            isFaceShow = false;
            if (resultCode == 11) {
                accountCheckDynamicPassword();
            }

        }
    }

    /**
     * Unregisters from EventBus before finishing; onDestroy checks isRegistered first, so it does
     * not unregister twice.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().unregister(this);
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_forgetpwd_idcard);
        // Registering before any request starts means the photo-download event from Submit can
        // reach loadPhotoSuccess.
        EventBus.getDefault().register(AtyForgetPwdByIdcard.this);
        app = App.getInstance();
        app.registerActivity(this);
        initView();

        // Creating the bitmap also sets the code in the CaptchaGenerator singleton that the
        // watcher and focus handler compare against.
        img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
    }

    @Override
    public void onClick(View v) {
        // Forces the keyboard shown and then hides it for the clicked view's window, so the
        // keyboard ends up closed before any action runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Explains the camera and storage use in a dialog; agreeing asks for permissions, and
            // declining leaves the screen through onBackPressed. A denied permission does nothing.
            case R.id.btn_add_back:

                new AlertDialog.Builder(AtyForgetPwdByIdcard.this)
                        .setTitle(mContext.getResources().getString(R.string.instructions_for_using_camera_storage)) //提示框标题
                        .setMessage(mContext.getResources().getString(R.string.used_to_upload_idcard)) //提示内容
                        .setPositiveButton(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        new TedPermission(AtyForgetPwdByIdcard.this.mContext)
                                                .setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .setRationaleMessage(getString(R.string.rationale_camera))
                                                .setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                                                .setGotoSettingButtonText(AtyForgetPwdByIdcard.this.mContext.getResources().getString(R.string.set_up))
                                                .setPermissionListener(new PermissionListener() {
                                                    @Override
                                                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                                    }

                                                    @Override
                                                    public void onPermissionGranted() {
                                                        fileName = "back.jpg";
                                                        // The side must be set before the camera opens,
                                                        // because onActivityResult and cropPhoto read it
                                                        // when the result comes back.
                                                        App.setFrontSide(false);
                                                        // Any old back.jpg is replaced with an empty file so
                                                        // the camera writes into a fresh target; an
                                                        // IOException is only logged.
                                                        File outputImage = new File(AppContants.PathConstants.BASE_DIR, fileName);
                                                        try {
                                                            if (outputImage.exists()) {
                                                                outputImage.delete();
                                                            }
                                                            outputImage.createNewFile();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }


                                                        if (Build.VERSION.SDK_INT < 24) {
                                                            imageUriBack = Uri.fromFile(outputImage);
                                                        } else {
                                                            imageUriBack = FileProvider.getUriForFile(AtyForgetPwdByIdcard.this, AtyForgetPwdByIdcard.this.getResources().getString(R.string.fileprovider), outputImage);
                                                        }
                                                        App.keepActivities = true;
                                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriBack);

                                                        // Request code 10 sends the captured photo on to
                                                        // cropPhoto for this side.
                                                        startActivityForResult(intent, 10);
                                                    }
                                                }).check();
                                    }
                                }).setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AtyForgetPwdByIdcard.this.onBackPressed();
                            }
                        }).create().show(); //显示对话框

                break;
            // Same flow as the back photo, but it writes front.jpg and marks the front side.
            case R.id.btn_add_front:

                new AlertDialog.Builder(AtyForgetPwdByIdcard.this)
                        .setTitle(mContext.getResources().getString(R.string.instructions_for_using_camera_storage)) //提示框标题
                        .setMessage(mContext.getResources().getString(R.string.used_to_upload_idcard)) //提示内容
                        .setPositiveButton(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        new TedPermission(AtyForgetPwdByIdcard.this.mContext)
                                                .setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .setRationaleMessage(getString(R.string.rationale_camera))
                                                .setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                                                .setGotoSettingButtonText(AtyForgetPwdByIdcard.this.mContext.getResources().getString(R.string.set_up))
                                                .setPermissionListener(new PermissionListener() {
                                                    @Override
                                                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                                    }

                                                    @Override
                                                    public void onPermissionGranted() {
                                                        fileName = "front.jpg";
                                                        App.setFrontSide(true);
                                                        File outputImage = new File(AppContants.PathConstants.BASE_DIR, fileName);
                                                        try {
                                                            if (outputImage.exists()) {
                                                                outputImage.delete();
                                                            }
                                                            outputImage.createNewFile();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }


                                                        if (Build.VERSION.SDK_INT < 24) {
                                                            imageUriFront = Uri.fromFile(outputImage);
                                                        } else {
                                                            imageUriFront = FileProvider.getUriForFile(AtyForgetPwdByIdcard.this, AtyForgetPwdByIdcard.this.getResources().getString(R.string.fileprovider), outputImage);
                                                        }
                                                        App.keepActivities = true;
                                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFront);

                                                        startActivityForResult(intent, 10);
                                                    }
                                                }).check();
                                    }
                                }).setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AtyForgetPwdByIdcard.this.onBackPressed();
                            }
                        }).create().show(); //显示对话框
                break;

            // Clears the typed captcha before drawing a new one, so the old input is not compared
            // against the new code.
            case R.id.img_security_code:
                et_security_code.setText("");
                img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                break;
            // Asks for a phone number, a non-empty captcha and at least 4 characters before
            // requesting a code. Whether the captcha matches is not checked again here; the
            // watcher and focus handler disable this view through phoneError when it does not.
            case R.id.tv_dynamic_code:

                // With no phone number the captcha is also reset, so the user must read a new one.
                if (TextUtils.isEmpty(et_phone.getText())) {
                    ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_your_phone));
                    et_security_code.setText("");
                    img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                } else if (TextUtils.isEmpty(et_security_code.getText())) {
                    ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_the_image_verification_code));
                } else if (et_security_code.getText().length() < 4) {
                    ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.image_verification_code));
                } else {
                    accountGetDynamicPassword();
                }
                break;
            case R.id.btn_submit:
                Submit();
                break;
        }
    }

    /**
     * Phone loses focus: an empty value disables the buttons; otherwise the phone is marked valid
     * at once and then checked on the server. Phone gains focus: the captcha is cleared and
     * redrawn, so editing the phone requires a fresh captcha.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_phone:

                if (!hasFocus) {
                    // 校验手机是否注册
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_your_phone));
                        phoneIsRight = false;
                        phoneError();

                    } else {

                        // The valid mark is set before the server reply;
                        // accountCheckTelephoneStatus sets it to false again if the server answers
                        // IsOk "0".
                        phoneIsRight = true;
                        phoneRight();
                        accountCheckTelephoneStatus();
                    }

                } else {//获得焦点时重置图片验证码
                    if (hasFocus) {
                        et_security_code.setText("");
                        img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                    }
                }
                break;
            case R.id.et_security_code:
                // When the captcha loses focus and is empty or does not match, the flag is cleared
                // and the buttons are disabled; a matching captcha changes nothing here.
                if (!hasFocus) {
                    // 校验图片验证码
                    if (TextUtils.isEmpty(et_security_code.getText()) || !et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode())) {
                        if (TextUtils.isEmpty(et_security_code.getText())) {
                            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_the_image_verification_code));
                        } else {
                            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.image_verification_code));
                        }
                        secruityIsRight = false;
                        phoneError();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Grays out and disables both the code button and submit; the phone and captcha flags are left
     * for the caller to set.
     */
    private void phoneError() {
        tv_dynamic_code.setTextColor(getResources().getColor(R.color.light_notes_color));
        tv_dynamic_code.setClickable(false);
        btn_submit.setClickable(false);
    }

    /**
     * Enables the buttons only when both flags are true; otherwise it changes nothing and does not
     * disable them.
     */
    private void phoneRight() {
        if (phoneIsRight && secruityIsRight) {
            tv_dynamic_code.setTextColor(getResources().getColor(R.color.blue02));
            tv_dynamic_code.setClickable(true);
            btn_submit.setClickable(true);
        }
    }

    /**
     * Decodes the image twice: first downsampled to fit the view for an immediate preview, then
     * downsampled toward a target size and written back over the same file on a worker thread.
     */
    @SuppressLint("NewApi")
    private void setPicToImageView(final ImageView mImageView, final File imageFile) {
        int destWidth = mImageView.getWidth();
        int destHeight = mImageView.getHeight();
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        final int targetHeight;
        final int targetWidth;

        // Target width and height come from the first two entries of app.getSelectedIds when it
        // has entries, else 720 × 720.
        List<Integer> selectedIds = app.getSelectedIds();

        if (selectedIds != null && app.getSelectedIds().size() > 0) {
            targetWidth = app.getSelectedIds().get(0);
            targetHeight = app.getSelectedIds().get(1);
        } else {
            targetWidth = 720;
            targetHeight = 720;
        }

        // The bounds-only decode reads the photo's size without loading pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        int scaleFactor = 1;
        // The preview sample divides the shorter side by twice the matching view size and adds 2.
        // For example, a 3000 × 4000 portrait photo in a 300 px wide view gives 3000 / 600 + 2 =
        // 7, and a 4000 × 3000 landscape photo in a 200 px tall view gives 3000 / 400 + 2 = 9.
        if (photoW < photoH) {
            scaleFactor = (photoW / (destWidth * 2)) + 2;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.outWidth = photoW / scaleFactor;
            bmOptions.outHeight = photoH / scaleFactor;
        } else {
            scaleFactor = (photoH / (destHeight * 2)) + 2;
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.outWidth = photoW / scaleFactor;
            bmOptions.outHeight = photoH / scaleFactor;
        }
        bmOptions.inPurgeable = true;

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;

        mImageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath(), bmOptions));
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // 按目标尺寸重新压缩，并在子线程中写回原文件
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), options);
        int oldWidth = options.outWidth;
        int oldHeight = options.outHeight;

        // For the saved copy, portrait divides the width by half the target width, and landscape
        // divides the height by a third of the target height, then adds 1. With 720 × 720, a 3000
        // × 4000 photo gives 3000 / 360 + 1 = 9, and a 4000 × 3000 photo gives 3000 / 240 + 1 =
        // 13.
        if (oldWidth < oldHeight) {
            scaleFactor = oldWidth / (targetWidth / 2) + 1;
            options.inSampleSize = scaleFactor;
            options.outWidth = oldWidth / scaleFactor;
            options.outHeight = oldHeight / scaleFactor;
        } else {
            scaleFactor = oldHeight / (targetHeight / 3) + 1;
            options.inSampleSize = scaleFactor;
            options.outWidth = oldWidth / scaleFactor;
            options.outHeight = oldHeight / scaleFactor;
        }
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        // The decode runs on the calling thread; only the file write moves to the new thread.
        final Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Writes to the image's own path, replacing the picked file's contents with
                    // the smaller bitmap; an IOException is only logged.
                    CommonUtils.saveBitmapToFile(bitmap, imageFile.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
    }

    /**
     * Shows a centered popup offering the camera or the gallery. The camera result comes back as
     * request 10 and the gallery result as request 11.
     */
    public void showPopFormBottom() {

        TakePhotoPopWindow takePhotoPopWindow = new TakePhotoPopWindow(this);
        takePhotoPopWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
        takePhotoPopWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {

            @Override
            public void onTakePhoto() {
                App.keepActivities = true;
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                // Builds the camera target from cache_path and fileName, which is set only after a
                // side's camera permission has been granted.
                Uri uri = Uri.fromFile(new File(cache_path, fileName));
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                startActivityForResult(getImageByCamera, 10);
            }

            @Override
            @SuppressLint("InlinedApi")
            public void onPickPhoto() {
                App.keepActivities = true;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Below API 19 the content picker is used; from API 19 the document picker is
                // used, and both are limited to openable images.
                if (android.os.Build.VERSION.SDK_INT < 19) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                }
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                // Asks for a 1:1 crop at 80 × 80 returned in the result intent; onActivityResult
                // reads the picked URI from data.getData().
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);// aspectX aspectY 是宽高的比例
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 80);// outputX outputY 是裁剪图片宽高
                intent.putExtra("outputY", 80);
                intent.putExtra("return-data", true);

                startActivityForResult(intent, 11);
            }
        });

    }
}

/*
 * Lets a user identify by ID card, either to unlock the account or, when the TYPE extra equals
 * AtyRegister.CHANGE_PHONE, to verify identity before changing the phone number. On start a
 * control-info request decides whether the alternative entry row or a plain tip is shown. Scanning
 * the card returns through onActivityResult, which fills the number and fetches the password
 * settings. Those settings are kept in getPwdSetting and later drive the next-step button: an
 * entry-date check, then either a face check triggered by a photo-download event over EventBus, or
 * the card-existence request straight away. A confirmed card opens AtyRegister with the account id
 * the server returns in its message field.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ControlInfo;
import com.zentaria.iportal.bean.GetPwdSetting;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zentaria.iportal.event.MessageEvent2;
import com.ocr.camera.scan.ScanCameraLauncher;
import com.ym1.idcard.reg.ScannerView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 身份证解锁
 */
public class AtyUnlockByIDCard extends AtyBase {
    private TextView title;
    private TextView tv_check;
    private TextView tv_tip;
    private Button btn_back;
    private Button btn_next_step;
    private EditText et_id_card;
    private EditText et_infactory_time;
    private ImageView img_scan;
    private LinearLayout ly_tip;
    private LinearLayout ly_input_idcard;
    /**
     * Set when the face-check screen is launched and cleared when a request-16 result other than
     * RESULT_OK returns, so a repeated photo-download success event does not open that screen
     * twice.
     */
    private boolean isFaceShow = false;

    /**
     * Shared by the settings request and the photo-download wait; each path replaces it with a new
     * dialog and dismisses whichever one is current when its request or event ends.
     */
    private ProgressDialog progressDialog;
    /**
     * Views are looked up before control info is requested, because the response callback writes
     * into ly_input_idcard, ly_tip and the text views that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_unlock_by_idcard);
        app.addActivity(this);
        initView();
        isShowTermsBook();//判断是否有条款
    }

    /**
     * Read from the TYPE extra in initView; when equal to AtyRegister.CHANGE_PHONE it switches the
     * title, hides the entry row, sends From=ChangeTelephone and waits for a result from
     * AtyRegister.
     */
    private String type;

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        et_infactory_time = (EditText) findViewById(R.id.et_infactory_time);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        ly_tip = (LinearLayout) findViewById(R.id.ly_tip);
        ly_input_idcard = (LinearLayout) findViewById(R.id.ly_input_idcard);
        // TYPE may be absent; the StringUtils2.isEmpty check comes before equals, so a null value
        // falls into the unlock branch instead of throwing.
        type = getIntent().getStringExtra("TYPE");
        if (!StringUtils2.isEmpty(type) && type.equals(AtyRegister.CHANGE_PHONE)) {
            title.setText(mContext.getResources().getString(R.string.id_verification));
            ly_input_idcard.setVisibility(View.GONE);
        } else {
            title.setText(mContext.getResources().getString(R.string.unlock_id_card));
        }
        // All four views route to onClick below, which switches on the view id.
        btn_back.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);
        img_scan.setOnClickListener(this);
        ly_input_idcard.setOnClickListener(this);
    }

    /**
     * Asks the server with Func UserPoint-GetControlInfo and Flag 3 whether a check is needed.
     * NeedCheck equal to 1 shows the entry row (unless changing phone) and puts the text into
     * tv_check; any other value hides the row and shows the text as a tip. A response whose IsOk
     * is not 1, a failure or an error leaves the layout as inflated.
     */
    private void isShowTermsBook() {
        RestCall.builder()
                .addParam("Flag", "3")
                .addParam("Func", "UserPoint-GetControlInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String resultText = CommonUtils.parseResultText(result);
                        ControlInfo controlInfo = JSON.parseObject(resultText, ControlInfo.class);
                        if (controlInfo != null && controlInfo.getIsOk().equals("1")) {
                            if (controlInfo.getNeedCheck().equals("1")) {
                                if (!StringUtils2.isEmpty(type) && type.equals(AtyRegister.CHANGE_PHONE)) {
                                    ly_input_idcard.setVisibility(View.GONE);
                                } else {
                                    ly_input_idcard.setVisibility(View.VISIBLE);
                                }
                                ly_tip.setVisibility(View.GONE);
                                String tip = controlInfo.getText();
                                tv_check.setText(tip);
                            } else {//否
                                ly_input_idcard.setVisibility(View.GONE);
                                ly_tip.setVisibility(View.VISIBLE);
                                tv_tip.setText(controlInfo.getText());
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errNo, String errMsg) {

                    }
                })
                .build()
                .execute();
    }

    /**
     * Last password settings loaded by needFace for the scanned card; while null, the next-step
     * button skips both the entry-date and face checks and goes straight to the card-existence
     * request.
     */
    private GetPwdSetting getPwdSetting;

    /**
     * 读身份证，并校验参数
     */
    private void CheckCardNOExistsPost() {
        // The request carries the card number and the entry date exactly as typed, even when the
        // date field is hidden, plus From, which stays empty when unlocking.
        String from = "";
        if (!StringUtils2.isEmpty(type) && type.equals(AtyRegister.CHANGE_PHONE)) {
            from = "ChangeTelephone";
        }
        RestCall.builder()
                .setUrl(UrlConstants.CHECK_CARD_NO_URL)
                .addParam("CardNo", et_id_card.getText().toString())
                .addParam("InGroupDate", et_infactory_time.getText().toString())
                .addParam("From", from)
                .addParam("Func", "Account-CheckCardNoExists")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String resultText = CommonUtils.parseResultText(result);
                        CommonResult response = JSON.parseObject(resultText, CommonResult.class);
                        // A null parse, as fastjson returns for empty text, is reported as a
                        // network error.
                        if (response == null) {
                            ToastUtils2.showShortResToast(AtyUnlockByIDCard.this, R.string.network_connection_abnormal);
                        } else {
                            // IsOk 0 shows the server message; IsOk 1 treats the message as the
                            // account id to hand to AtyRegister; any other value does nothing.
                            if (response.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyUnlockByIDCard.this, response.getMsg());
                            } else if (response.getIsOk().equals("1")) {
                                if (!StringUtils2.isEmpty(type) && type.equals(AtyRegister.CHANGE_PHONE)) {
                                    // Only the phone-change flow waits for a result, under request
                                    // code 20, so onActivityResult can pass the new account back
                                    // or close this screen; the unlock flow just starts
                                    // registration and stays underneath.
                                    startActivityForResult(new Intent(AtyUnlockByIDCard.this, AtyRegister.class)
                                            .putExtra("TYPE", AtyRegister.CHANGE_PHONE)
                                            .putExtra("ACCOUNT_ID", response.getMsg()), 20);
                                } else {
                                    startActivity(new Intent(AtyUnlockByIDCard.this, AtyRegister.class)
                                            .putExtra("TYPE", mContext.getResources().getString(R.string.bind_phone_number))
                                            .putExtra("ACCOUNT_ID", response.getMsg()));
                                }

                            }
                        }
                    }

                })
                .failure(new FailureCallback() {
                    // A transport failure shows a fixed network message, while the error callback
                    // shows the text supplied with the error.
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyUnlockByIDCard.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMsg) {
                        ToastUtils2.showShortTextToast(AtyUnlockByIDCard.this, errorMsg);
                    }
                })
                .build()
                .execute();

    }

    /**
     * Called after each successful scan: shows a blocking loading dialog, requests
     * Account-GetPwdSetting with the card number as UserNo, stores the parsed settings in
     * getPwdSetting and shows or hides the entry-date field from NeedInDate.
     */
    private void needFace() {//获取入职时间条件验证
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        // Not cancelable, so the user cannot press next step while the settings are loading; each
        // of the three callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        RestCall.builder()
                .addParam("UserNo", et_id_card.getText().toString())
                .addParam("Func", "Account-GetPwdSetting")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String resultText = CommonUtils.parseResultText(result);
                        getPwdSetting = JSON.parseObject(resultText, GetPwdSetting.class);
                        if (getPwdSetting != null) {
                            if (getPwdSetting.getIsOk().equals("1")) {
                                // A NeedInDate value other than Y or N leaves the date field's
                                // visibility unchanged.
                                if (getPwdSetting.getNeedInDate().equals("Y")) {//输入入职时间
                                    et_infactory_time.setVisibility(View.VISIBLE);
                                } else if (getPwdSetting.getNeedInDate().equals("N")) {//不需要输入时间
                                    et_infactory_time.setVisibility(View.GONE);
                                }
                            } else if (getPwdSetting.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyUnlockByIDCard.this, getPwdSetting.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyUnlockByIDCard.this, R.string.network_connection_abnormal);
                        }
                    }

                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showShortTextToast(AtyUnlockByIDCard.this, errorMsg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyUnlockByIDCard.this, R.string.network_connection_abnormal);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }).build()
                .execute();
    }

    private void verifyFactoryDate() {
        RestCall.builder()
                .addParam("UserNo", et_infactory_time.getText().toString())
                .addParam("Func", "Account-GetPwdSetting")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String resultText = CommonUtils.parseResultText(result);
                        getPwdSetting = JSON.parseObject(resultText, GetPwdSetting.class);
                        if (getPwdSetting != null) {
                            if (getPwdSetting.getIsOk().equals("1")) {
                                if (getPwdSetting.getNeedFace().equals("Y")) {//需要人脸验证
                                    progressDialog = new ProgressDialog(AtyUnlockByIDCard.this, ProgressDialog.THEME_HOLO_LIGHT);
                                    progressDialog.setMessage("正在登录，请稍候……");
                                    progressDialog.show();
                                    AtyMain.mobileCardGetEmpPhotos(true, getPwdSetting.getEmpNo(), false);
                                } else if (getPwdSetting.getNeedFace().equals("N")) {//不需要人脸验证
                                    CheckCardNOExistsPost();
                                }
                            } else if (getPwdSetting.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyUnlockByIDCard.this, getPwdSetting.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyUnlockByIDCard.this, R.string.network_connection_abnormal);
                        }
                    }

                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyUnlockByIDCard.this, R.string.network_connection_abnormal);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }).build()
                .execute();

    }

    /**
     * Receives photo-download results posted on EventBus; it only runs while this screen is
     * registered, between onResume and onStop. Success opens the liveness check under request code
     * 16, error shows the event message or a generic failure text, and events with any other
     * action are ignored.
     */
    @Subscribe
    public void loadPhotoSuccess(MessageEvent2 messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (messageEvent.action.equals("com.zentaria.iportal.mobilePhotoDownloadSuccess")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("workStation", false);
            intent.putExtra("pocketmanager", false);
            intent.putExtra("NATIVEONLYFACE", true);
            intent.setClass(AtyUnlockByIDCard.this, AtyCheckFaceLiving.class);
            // Keeps a second success event from launching the face screen again before its result
            // has come back.
            if (!isFaceShow) {
                isFaceShow = true;
                startActivityForResult(intent, 16);
            }
        } else if (messageEvent.action.equals("com.zentaria.iportal.mobilePhotoDownloadError")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtils2.showShortTextToast(AtyUnlockByIDCard.this, TextUtils.isEmpty(messageEvent.message) ? mContext.getResources().getString(R.string.failed_to_obtain) : messageEvent.message);
        }
    }

    /**
     * Request code 16 serves both the card scanner and the face check. Code 16 with RESULT_OK is
     * read as a scan: the OCR text becomes the card number and settings are fetched. Code 20 with
     * result 11 comes from AtyRegister or AtyForgetPwdByIdcard. Any other code-16 result clears
     * isFaceShow, and result 11 among them leads to the card-existence request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && resultCode == RESULT_OK) {
            String data1 = data.getStringExtra("OCRResult");
            // The raw OCR string from the OCRResult extra goes through
            // ScannerView.parseIdCardNumber before filling the field, and the settings fetch uses
            // that field's text.
            et_id_card.setText(ScannerView.parseIdCardNumber(data1));
            needFace();
        } else if (requestCode == 20 && resultCode == 11) {
            String phone_account = data.getStringExtra("VALUE");
            // A non-empty VALUE is posted as a MessageEvent2 with action VALUE; an empty one
            // instead hands result 11 to the screen that started this one. Either way this screen
            // then closes.
            if (!StringUtils.isEmpty(phone_account)) {//修改帐号成功
                EventBus.getDefault().post(new MessageEvent2("VALUE", phone_account));
            } else {
                setResult(11);
            }
            onBackPressed();
        } else if (requestCode == 16) {
            isFaceShow = false;
            if (resultCode == 11) {
                CheckCardNOExistsPost();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from the app's own activity list before the normal back handling
        // finishes it; btn_back, the dialog's cancel button and a code-20 result all leave through
        // here.
        app.removeAty(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:// 返回
                onBackPressed();
                break;
            // Next step needs a card number, and when the settings say Y for NeedInDate the entry
            // date must also be filled. NeedFace Y starts the employee-photo download and waits
            // for loadPhotoSuccess; otherwise the card-existence request runs at once.
            case R.id.btn_next_step:// 下一步
                if (TextUtils.isEmpty(et_id_card.getText().toString())) {
                    ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_scan_your_id_card));
                } else {
                    // getPwdSetting is null when no settings have been loaded, and then both the
                    // date and face checks are skipped.
                    if (getPwdSetting != null && getPwdSetting.getNeedInDate().equals("Y") && TextUtils.isEmpty(et_infactory_time.getText().toString())) {
                        ToastUtils2.showShortTextToast(AtyUnlockByIDCard.this, mContext.getResources().getString(R.string.please_enter_the_date_of));
                    } else {
                        if (getPwdSetting != null && getPwdSetting.getNeedFace().equals("Y")) {//需要人脸识别
                            progressDialog = new ProgressDialog(AtyUnlockByIDCard.this, ProgressDialog.THEME_HOLO_LIGHT);
                            progressDialog.setMessage("加载中……");
                            progressDialog.show();
                            // No result comes back from this call here; loadPhotoSuccess dismisses
                            // this dialog when a download success or error event arrives.
                            AtyMain.mobileCardGetEmpPhotos(true, getPwdSetting.getEmpNo(), false);
                        } else {//直接走注册下一步
                            CheckCardNOExistsPost();
                        }
                    }
                }
                break;
            case R.id.img_scan:
                // A usage explanation comes first; agreeing asks for camera and storage permission
                // and, once granted, opens the scanner under request code 16 with saveImage false,
                // while cancelling leaves the screen. A denied permission does nothing further.
                new AlertDialog.Builder(this)
                        .setTitle(mContext.getResources().getString(R.string.instructions_for_using_camera_storage))
                        .setMessage(mContext.getResources().getString(R.string.used_to_identify_idcard))
                        .setPositiveButton(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                new TedPermission(mContext)
                                        .setPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .setRationaleMessage(getString(R.string.rationale_camera))
                                        .setDeniedCloseButtonText(getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                                        .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                                        .setPermissionListener(new PermissionListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("saveImage", false);
                                                ScanCameraLauncher.startScan(AtyUnlockByIDCard.this, false, 16, bundle);
                                            }

                                            @Override
                                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                            }
                                        })
                                        .check();
                            }
                        }).setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                }).create().show();

                break;
            case R.id.ly_input_idcard:
                // The entry row opens the alternative recovery screen under request code 20, so
                // its result 11 is handled the same way as AtyRegister's.
                startActivityForResult(new Intent(AtyUnlockByIDCard.this, AtyForgetPwdByIdcard.class), 20);
                break;
            default:
                break;
        }
    }

    /**
     * Registers for photo-download events each time the screen resumes; the isRegistered check
     * avoids a second registration, which EventBus rejects with an exception.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering in onStop means events posted while another activity fully covers this one,
     * such as during the face check, are not delivered here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); //反注册EventBus
        }
    }

    private class CheckCardNoTask extends AsyncTask<String, Integer, CommonResult> {

        @SuppressLint("WrongThread")
        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = null;
            String requestUrl;
            String from = "";
            if (!StringUtils2.isEmpty(type) && type.equals(AtyRegister.CHANGE_PHONE)) {
                from = "ChangeTelephone";
            }
            if (!StringUtils2.isEmpty(type) && type.equals(AtyRegister.CHANGE_PHONE)) {
                requestUrl = String.format(new UrlConstants().checkCardNoFromUrl
                        , URLEncoder.encode(CommonUtils.encodeText(et_id_card.getText().toString()))
                        , URLEncoder.encode(CommonUtils.encodeText(et_infactory_time.getText().toString()))
                        , URLEncoder.encode(CommonUtils.encodeText(from)));
            } else {
                requestUrl = String.format(new UrlConstants().checkCardNoUrl
                        , URLEncoder.encode(CommonUtils.encodeText(et_id_card.getText().toString()))
                        , URLEncoder.encode(CommonUtils.encodeText(et_infactory_time.getText().toString())));
            }
            ResponseParser mParser = new ResponseParser();
            result = mParser.parseSignCountResult(requestUrl, "CheckCardNOExistsResult");

            return result;
        }

        @Override
        protected void onPostExecute(CommonResult getPwdSetting) {
            super.onPostExecute(getPwdSetting);
            if (getPwdSetting == null) {
                ToastUtils2.showShortResToast(AtyUnlockByIDCard.this, R.string.network_connection_abnormal);
            } else {
                if (getPwdSetting.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(AtyUnlockByIDCard.this, getPwdSetting.getMsg());
                } else if (getPwdSetting.getIsOk().equals("1")) {
                    if (!StringUtils2.isEmpty(type) && type.equals(AtyRegister.CHANGE_PHONE)) {
                        startActivityForResult(new Intent(AtyUnlockByIDCard.this, AtyRegister.class)
                                .putExtra("TYPE", AtyRegister.CHANGE_PHONE)
                                .putExtra("ACCOUNT_ID", getPwdSetting.getMsg()), 20);
                    } else {
                        startActivity(new Intent(AtyUnlockByIDCard.this, AtyRegister.class)
                                .putExtra("TYPE", mContext.getResources().getString(R.string.bind_phone_number))
                                .putExtra("ACCOUNT_ID", getPwdSetting.getMsg()));
                    }

                }
            }

        }
    }
}

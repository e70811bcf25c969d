/*
 * Runs a form for applying to reside out: it loads defaults for the factory area given in the
 * "FACTORYID" extra, lets the user fill in address and phone and accept terms, then verifies
 * identity and submits. initData starts LoadInfoTask, and a successful result fills the ID card,
 * phone and description fields, stores the terms and flow URLs and only then enables btn_agree.
 * btn_agree checks the fields and the terms tag, then opens either face verification or a salary
 * password screen for result. onActivityResult keeps the returned password in pwd and calls
 * initDataSubmit, which starts SubmitTask. Both tasks run under a ten-minute CountDownTimer that
 * cancels them when it expires, and both treat isOk "5" as a logout prompt.
 */
package com.zentaria.iportal.life.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.life.bean.LifeResiceOut;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.ServiceTermsDialog2;

import java.net.URLEncoder;

public class AtyAreaLifeResideOut extends AtyBase implements View.OnClickListener {
    private TextView title;
    private Button btn_back;
    private Button btn_agree;
    /**
     * Request code for the salary password screen; face verification uses 0xb2 instead, and
     * onActivityResult tells the two apart by these codes.
     */
    private static final int RESULT_CLOTH = 1;
    /**
     * url holds the terms address shown by ServiceTermsDialog2, and pwd holds the credential
     * returned by a verification screen; both stay empty until LoadInfoTask or onActivityResult
     * fills them.
     */
    private String url = "", pwd = "";
    private TextView tv_no, tv_name;
    private LinearLayout ly_book;
    private ImageView img_book;
    private EditText edt_address, edt_idcard, edt_tel;
    private TextView tv_url, tv_msg, tv_desc_content;
    private String factoryId = "";// 记录厂区code
    /**
     * Address of the application-process page opened from tv_url; it stays empty until a
     * successful load sets it, and while it is empty the click does nothing.
     */
    private String flowUrl = "";
    /**
     * Supplies the T4 and U4 format strings for the load and submit URLs.
     */
    UrlConstants UrlUtil = new UrlConstants();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.zentaria.iportalandroid.R.layout.aty_area_life_reside_out);
        app.registerActivity(this);

        Intent intent = getIntent();
        factoryId = intent.getStringExtra("FACTORYID");

        initView();
        initData();

    }

    private void initData() {
        // btn_agree starts grey and unclickable; only the success branch of
        // LoadInfoTask.onPostExecute enables it, so nothing can be submitted before the defaults
        // arrive.
        btn_agree.setBackgroundResource(R.color.micro_bg_gray);
        btn_agree.setClickable(false);
        try {
            // The T4 arguments, in order, are the URL-encoded device id, the fixed platform
            // "Android", the AES-encrypted and URL-encoded token, the user type, and factoryId.
            // Any exception here, such as from encryption, is only printed, so no request goes out
            // and the button stays disabled.
            String initUrl = String.format(UrlUtil.T4, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    "Android", URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(this), factoryId);
            if (getNetworkstate()) {
                new LoadInfoTask().execute(initUrl);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDataSubmit(String submitcode) {
        try {
            // U4 takes the same first five values as T4, then the trimmed address, the trimmed
            // phone and pwd, each AES-encrypted and URL-encoded, and finally submitcode. The
            // ID-card text is checked in onClick but is not part of this URL.
            String submitUrl = String.format(UrlUtil.U4, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    "Android", URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(this),
                    factoryId, URLEncoder.encode(AesUtils.encrypt(edt_address.getText().toString().trim())), URLEncoder.encode(AesUtils.encrypt(edt_tel.getText()
                            .toString().trim())), URLEncoder.encode(AesUtils.encrypt(pwd)), URLEncoder.encode(submitcode));
            if (getNetworkstate()) {
                new SubmitTask().execute(submitUrl);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        btn_agree = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_agree);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_no = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_no);
        tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        ly_book = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_book);
        img_book = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_book);
        edt_address = (EditText) findViewById(com.zentaria.iportalandroid.R.id.edt_address);
        edt_idcard = (EditText) findViewById(com.zentaria.iportalandroid.R.id.edt_idcard);
        edt_tel = (EditText) findViewById(com.zentaria.iportalandroid.R.id.edt_tel);
        tv_url = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_url);
        tv_msg = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_msg);
        tv_desc_content = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_desc_content);
        // Tag 1 means the terms are not accepted and tag 2 means they are; onClick compares
        // against the boxed Integer 1, so the tag must be set before any click.
        ly_book.setTag(1);

        title.setText(getResources().getString(com.zentaria.iportalandroid.R.string.life_rental_application));
        tv_no.setText(getSysUserID());
        tv_name.setText(app.getUserAccount());

        btn_back.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
        ly_book.setOnClickListener(this);
        tv_url.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_CLOTH:
                if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
                    pwd = data.getExtras().getString("PWD");
                    // Submit code "1" marks a submit verified by the salary password, and the face
                    // path below sends "2". Any other result code leaves pwd unchanged and submits
                    // nothing.
                    initDataSubmit("1");
                }
                break;
            case 0xb2:
                if (resultCode == 0x0b) {
                    // The face screen returns its value under "password" rather than "PWD", and
                    // that value is sent the same way as the salary password.
                    pwd = data.getStringExtra("password");
                    initDataSubmit("2");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                onBackPressed();
                break;
            case com.zentaria.iportalandroid.R.id.tv_url:
                if (!flowUrl.equals("")) {
                    // Opens the flow page in the web view screen, passing an item under "itemInfo"
                    // that carries flag 1 and the localized process title.
                    Intent intent = new Intent(this, AtyWebViewTBS.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.lease_application_process));
                    item.setWebURL(flowUrl);
                    intent.putExtra("itemInfo", item);
                    startActivity(intent);
                }
                break;
            case com.zentaria.iportalandroid.R.id.ly_book:
                // With tag 1, tapping opens the terms dialog for the URL from the load; only
                // onAgree moves the tag to 2 and shows the checked icon, while refusing leaves it
                // at 1. Tapping again at tag 2 clears the acceptance without a dialog.
                if (ly_book.getTag().equals(1)) {
                    ServiceTermsDialog2 dlg = new ServiceTermsDialog2(this, url);
                    dlg.setOnAgreeServiceTermsListener(new ServiceTermsDialog2.ServiceTermsListener() {

                        @Override
                        public void onRefuse() {
                        }

                        @Override
                        public void onAgree() {
                            ly_book.setTag(2);
                            img_book.setImageResource(com.zentaria.iportalandroid.R.drawable.radio_btn_pressed_new);
                        }
                    });
                    dlg.show();
                } else {
                    ly_book.setTag(1);
                    img_book.setImageResource(com.zentaria.iportalandroid.R.drawable.a000067);
                }
                break;
            case com.zentaria.iportalandroid.R.id.btn_agree:
                // The checks run in the order address, ID card, phone, terms, and the first
                // failure shows its toast and returns before any verification screen opens.
                if (edt_address.getText().toString().trim().equals("")) {
                    ToastUtils2.showTextToast(this, getResources().getString(com.zentaria.iportalandroid.R.string.life_address_info), 0);
                    return;
                }
                if (edt_idcard.getText().toString().trim().equals("")) {
                    ToastUtils2.showTextToast(this, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.please_enter_id_number), 0);
                    return;
                }
                if (edt_tel.getText().toString().trim().equals("")) {
                    ToastUtils2.showTextToast(this, getResources().getString(com.zentaria.iportalandroid.R.string.life_enter_phone), 0);
                    return;
                }
                if (ly_book.getTag().equals(1)) {
                    ToastUtils2.showTextToast(this, getResources().getString(com.zentaria.iportalandroid.R.string.life_agree_book_and), 0);
                    return;
                }
                // Face verification when the menu enables it, otherwise the salary password
                if (AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString()).contains("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("TYPEFACE", "F-WZSQ");
                    intent.setClass(AtyAreaLifeResideOut.this, AtyCheckFaceLiving.class);
                    // The result arrives in onActivityResult under 0xb2, and the transition call
                    // replaces the default animation for this launch.
                    startActivityForResult(intent, 0xb2);
                    overridePendingTransition(com.zentaria.iportalandroid.R.anim.face_bottom_in, com.zentaria.iportalandroid.R.anim.face_top_out);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(AtyAreaLifeResideOut.this, SalaryPwdLoginActivity.class);
                    intent.putExtra("FLAG", "AtyAreaLifeResideOut");
                    // The "FLAG" extra names this screen to the password screen, and
                    // onActivityResult accepts only its RESULT_SUCCESS_AVS code.
                    startActivityForResult(intent, RESULT_CLOTH);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the application built by initDataSubmit and reports the outcome; each submit needs a
     * new task because an AsyncTask can execute only once.
     */
    class SubmitTask extends AsyncTask<String, Void, LifeResiceOut> {
        SubmitTimeoutTimer timeoutTimer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 ms is 600000 ms, or ten minutes, with a tick every second; if the
            // timer runs out, it cancels this task.
            timeoutTimer = new SubmitTimeoutTimer(10 * 60 * 1000, 1000);
            timeoutTimer.start();
        }

        @Override
        protected LifeResiceOut doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            // Runs on a worker thread; a null return, from an empty URL or from the parser, ends
            // in the network error toast.
            return parser.parseSubmitOutDormApply(url);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(LifeResiceOut result) {
            // After cancel, this runs instead of onPostExecute, so the timer is stopped here for a
            // cancelled task.
            timeoutTimer.cancel();
        }

        @Override
        protected void onPostExecute(LifeResiceOut result) {
            super.onPostExecute(result);
            timeoutTimer.cancel();
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    ToastUtils2.showTextToast(AtyAreaLifeResideOut.this, mContext.getResources().getString(com.zentaria.iportalandroid.R.string.submitted_successfully), 0);
                    // On success btn_agree goes back to grey and unclickable, so the same form
                    // cannot be sent again from this screen.
                    btn_agree.setClickable(false);
                    btn_agree.setBackgroundResource(R.color.micro_bg_gray);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // isOk "5" shows the server message in a logout dialog; confirming calls
                    // App.finishAllActivities, and cancelling keeps the user on this screen.
                    LogoutDialog dlg = new LogoutDialog(AtyAreaLifeResideOut.this, result.getMsg());
                    dlg.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            // 退出App
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dlg.show();
                } else {
                    ToastUtils2.showTextToast(AtyAreaLifeResideOut.this, result.getMsg(), 0);
                }

            } else {
                ToastUtils2.showTextToast(AtyAreaLifeResideOut.this, getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal), 0);
            }
        }

        class SubmitTimeoutTimer extends CountDownTimer {

            public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the running request; it marks the task as
                // cancelled, so onCancelled runs instead of onPostExecute once doInBackground
                // returns.
                SubmitTask.this.cancel(false);

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs the remaining whole seconds; for example, 599500 ms left gives 599.
                long leftTime = millisUntilFinished / 1000L;
                AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : " + leftTime);
            };
        }
    }

    /**
     * Fetches the form defaults from the T4 URL and unlocks the form on success, with the same
     * timer and cancel handling as SubmitTask.
     */
    class LoadInfoTask extends AsyncTask<String, Void, LifeResiceOut> {
        LoadTimeoutTimer timeoutTimer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timeoutTimer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
            timeoutTimer.start();
        }

        @Override
        protected LifeResiceOut doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseOutDormInit(url);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onCancelled(LifeResiceOut result) {
            timeoutTimer.cancel();
        }

        @Override
        protected void onPostExecute(LifeResiceOut result) {
            super.onPostExecute(result);
            timeoutTimer.cancel();

            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // Only this branch stores url and flowUrl and enables btn_agree; every other
                    // outcome leaves the form locked.
                    url = result.getDescUrl();
                    flowUrl = result.getOutDormFlowUrl();
                    edt_idcard.setText(result.getIdCard());
                    edt_tel.setText(result.getTelePhone());
                    tv_desc_content.setText(result.getDescContent());
                    btn_agree.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.life_btn_theme_bg);
                    btn_agree.setClickable(true);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dlg = new LogoutDialog(AtyAreaLifeResideOut.this, result.getMsg());
                    dlg.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            // 退出App
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dlg.show();
                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    // isOk "0" writes the message into tv_msg on the page rather than a toast, and
                    // the button stays disabled.
                    tv_msg.setText(result.getMsg());
                } else {
                    ToastUtils2.showTextToast(AtyAreaLifeResideOut.this, result.getMsg(), 0);
                }

            } else {
                ToastUtils2.showTextToast(AtyAreaLifeResideOut.this, getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal), 0);
            }
        }

        class LoadTimeoutTimer extends CountDownTimer {

            public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                LoadInfoTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long leftTime = millisUntilFinished / 1000L;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + leftTime);
            };
        }
    }
}

/*
 * Drives an Android login screen: it checks the account, password and agreement tick, posts the
 * credentials with device and location details through RestCall, and routes the reply by its IsOk
 * code. An IsOk of 1 either saves the session and opens AtyMain at once or, when NeedFace is Y,
 * waits for a photo download event over EventBus and runs a face check whose result returns
 * through onActivityResult. An IsOk of -1 clears app data, stores the user and opens
 * AtyPerfectInfo. A non-Iportal flag taken from the launching Intent sends both kinds of success
 * to AtyAuthorizeLogin instead. The agreement line is built from AgreementItem names with one
 * clickable span per name, and ticking it goes through a popup whose Agree button unlocks after a
 * countdown.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.app.AppProvider;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.bean.msgbean.HistoryMsgBean;
import com.zentaria.dallas_core.bean.msgbean.MultiChatRoom;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.util.msgutil.MsgUtils;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.AppStatus;
import com.zentaria.iportal.app.CacheCleaner;
import com.zentaria.iportal.bean.AgreementItem;
import com.zentaria.iportal.bean.CheckLoginResult;
import com.zentaria.iportal.bean.GetAgreement;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AgreementPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Results sent back to the caller are 11 when the login finished here or in a screen opened with
 * request code 20, and 201 with a Uid extra after AtyAuthorizeLogin returns 101.
 */
public class AtyLogin extends AtyBase implements IportalMenuIntentService.NextStepListener {
    /**
     * Request code for the face check activity; onActivityResult matches it to finish a login that
     * needed a face check.
     */
    public static final int FACE_SUCCESS = 16;
    private AgreementPopup popupWindow;
    private TextView tv_service_terms_book, tv_forget_pwd, tv_error, title;
    private Button btn_login, btn_back;
    private ProgressDialog progressDialog;
    private EditText et_account, et_pwd;
    /**
     * Iportal means a login to this app's own account. authorizeLogin replaces it with the
     * launching Intent's Key for a third-party login, which hides the forgot-password link and
     * sends successful logins to AtyAuthorizeLogin.
     */
    private String flag = "Iportal";
    private LinearLayout ll_service_terms_book, ll_service_terms_book_click;
    private CountDownTimer timer;
    private ImageView iv_service_terms_book, img_del_account, img_pwd_show_hide;
    /**
     * Reply of the last IsOk 1 login, kept so saveData and the face check steps, which run after
     * the request callback has returned, can still read the user fields.
     */
    private CheckLoginResult checkLoginResult;
    /**
     * True while the face check activity is open, so repeated photo download events start it only
     * once; cleared when its result arrives.
     */
    private boolean isFaceShow = false;
    /**
     * True only when the last IsOk 1 reply asked for a face check; a photo download error event
     * opens the face check only in that case.
     */
    private boolean mNeedFace = false;

    @SuppressLint("NewApi")
    @RequiresApi(api = 17)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                // The override below unregisters this activity from app before the default back
                // handling, then finish closes the screen.
                onBackPressed();
                finish();
                break;
            case R.id.tv_forget_pwd:
                // Password recovery is offered only for the app's own accounts; with a third-party
                // Key the toast tells the user to recover it in the third-party app.
                if (flag.equals("Iportal")) {
                    Intent intent = new Intent(this, AtyForgetPwdPre.class);
                    // Request code 20 is shared with AtyPerfectInfo; a result of 11 from either
                    // makes this screen close with result 11.
                    startActivityForResult(intent, 20);
                } else {
                    ToastUtils2.showShortTextToast(this, "请直接使用第三方APP找回密码");
                }

                break;
            case R.id.img_del_account:
                et_account.setText("");
                break;
            case R.id.img_pwd_show_hide:
                // The tag holds the visibility state, 0 hidden and 1 shown; each tap flips it and
                // swaps the icon and the input type together.
                if (img_pwd_show_hide.getTag().equals("0")) {
                    img_pwd_show_hide.setTag("1");
                    img_pwd_show_hide.setImageDrawable(getResources().getDrawable(R.drawable.pwd_show));
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    img_pwd_show_hide.setTag("0");
                    img_pwd_show_hide.setImageDrawable(getResources().getDrawable(R.drawable.pwd_hide));
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // password.
                Editable etable = et_pwd.getText();
                Selection.setSelection(etable, etable.length());
                break;

            case R.id.ll_service_terms_book_click:
                // Stays unclickable until serviceTermsBook or one of the popup's buttons
                // re-enables it, so quick repeat taps cannot open a second popup.
                ll_service_terms_book_click.setClickable(false);
                serviceTermsBook();
                break;
            case R.id.btn_login:
                // Checks run in order: empty account, empty password, then the agreement tick, and
                // only the first failing one is reported. The account is checked as typed, while
                // the request trims it.
                if (TextUtils.isEmpty(et_account.getText().toString())) {
                    ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_your_phone));
                } else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                    ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_enter_password));
                } else if (ll_service_terms_book.getVisibility() == View.VISIBLE) {
                    // Tag 1 means not agreed and 2 agreed; login is blocked only while the
                    // agreement row is visible and unticked.
                    if (ll_service_terms_book.getTag().equals("1")) {
                        ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_read_and_agree));
                    } else {
                        accountLoginPost();
                    }
                } else {
                    accountLoginPost();
                }
                break;
        }
    }

    /**
     * Posts the login with Func Account-Login to LOGIN_URL: trimmed account, raw password, OS
     * version, device model, an encoded device value and the stored province, city, district and
     * coordinates. All three callbacks dismiss the progress dialog first; the error and failure
     * callbacks only show a toast, so the form stays filled for another try.
     */
    private void accountLoginPost() {
        // A new dialog per request; the field keeps the latest one so the callbacks and onDestroy
        // dismiss it.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("正在登录，请稍候……");
        progressDialog.show();
        RestCall.builder()
                .url(UrlConstants.LOGIN_URL)
                .param("Account", et_account.getText().toString().trim())
                .param("Password", et_pwd.getText().toString())
                .param("OsVer", CommonUtils.getOsVersion())
                .param("ModelNo", CommonUtils.getDeviceModel())
                .param("Telphone", CommonUtils.getDefaultEncodedValue(this))
                .param("Province", AppPrefs.getProvince(this))
                .param("City", AppPrefs.getCity(this))
                .param("Area", AppPrefs.getDistrict(this))
                .param("Longitude", AppPrefs.getLongitude(this))
                .param("Latitude", AppPrefs.getLatitude(this))
                .param("Func", "Account-Login")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        // A null parse result is reported as a network problem; an IsOk other than
                        // 0, 1 or -1 leaves the screen as it is with no message.
                        CheckLoginResult result = JSON.parseObject(
                                CommonUtils.parseResultText(response), CheckLoginResult.class);
                        if (result == null) {
                            ToastUtils2.showShortResToast(AtyLogin.this, R.string.network_connection_abnormal);
                        } else if (result.getIsOk().equals("0")) {
                            tv_error.setVisibility(View.VISIBLE);
                            tv_error.setText(result.getMsg());
                        } else if (result.getIsOk().equals("1")) {
                            checkLoginResult = result;
                            result.getUid();
                            getApplicationContext();
                            if (flag.equals("Iportal")) {
                                // With NeedFace Y nothing is saved yet: a second progress dialog
                                // stays up while the employee photos are fetched, and the login
                                // goes on only when loadPhotoSuccess receives a download success
                                // or error event.
                                if (!TextUtils.isEmpty(result.getNeedFace()) && result.getNeedFace().equals("Y")) {
                                    mNeedFace = true;
                                    progressDialog = new ProgressDialog(AtyLogin.this, ProgressDialog.THEME_HOLO_LIGHT);
                                    progressDialog.setMessage("正在登录，请稍候……");
                                    progressDialog.show();
                                    AtyMain.mobileCardGetEmpPhotos(true, result.getUserNO(), true);
                                } else {
                                    mNeedFace = false;
                                    // saveData runs before AtyMain is started; any activity held
                                    // as app's current one is finished and cleared before AtyMain
                                    // opens.
                                    saveData();
                                    if (app.getCurrentActivity() != null) {
                                        app.getCurrentActivity().finish();
                                        app.setCurrentActivity(null);
                                    }
                                    // AtyMainHomeOrWork carries the reply's HomepageType, and
                                    // result 11 tells the caller the login finished.
                                    startActivity(new Intent(AtyLogin.this, AtyMain.class).putExtra("AtyMain", "REFRESH").putExtra("AtyMainHomeOrWork", result.getHomepageType()));
                                    setResult(11);
                                    //族群啟動登陸im
                                    CircleImManager.loginIm(AtyLogin.this);
                                    finish();
                                }
                            } else {
                                // For a third-party Key nothing is saved here; AtyAuthorizeLogin
                                // gets the Key as Token and its result is handled under request
                                // code 100.
                                Intent intent = new Intent(AtyLogin.this,
                                        AtyAuthorizeLogin.class);
                                intent.putExtra("Token", flag);
                                startActivityForResult(intent, 100);
                            }
                        } else if (result.getIsOk().equals("-1")) {
                            // IsOk -1 stores the session without saveData. App data is cleared
                            // first, so the values written after it are kept. The ID card, bank
                            // and factory fields and the message database steps of saveData are
                            // not done on this path.
                            new CacheCleaner(AtyLogin.this, app).clearAppData();
                            AppPrefs.setSecret(AtyLogin.this, et_pwd.getText().toString());
                            AppPrefs.setLogin(AtyLogin.this, true);
                            AppPrefs.setUserName(AtyLogin.this, result.getUserName());
                            AppPrefs.setUserType(AtyLogin.this, result.getRoleID());
                            AppPrefs.setUserTelNum(AtyLogin.this,
                                    result.getUserTelNum());
                            AppPrefs.setUid(AtyLogin.this, result.getUid());
                            AppPrefs.setUserId(AtyLogin.this, result.getUserNO());
                            AppPrefs.setDbName(AtyLogin.this, "");
                            AppPrefs.setChangeUser(AtyLogin.this, true);
                            AppPrefs.setLastVersionCode(
                                    AtyLogin.this, CommonUtils.getVersionCode(AtyLogin.this));
                            if (flag.equals("Iportal")) {
                                // AtyPerfectInfo opens with BOOLEAN set to LOGIN, and this screen
                                // reports 11 and closes at once without waiting for its result.
                                Intent intent = new Intent(AtyLogin.this,
                                        AtyPerfectInfo.class);
                                intent.putExtra("BOOLEAN", "LOGIN");
                                startActivityForResult(intent, 20);
                                setResult(11);
                                finish();
                            } else {
                                Intent intent = new Intent(AtyLogin.this,
                                        AtyAuthorizeLogin.class);
                                intent.putExtra("Token", flag);
                                startActivityForResult(intent, 100);
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // An error reply shows the server's own message, while a failure with no
                        // reply gets the generic network message.
                        ToastUtils2.showLongTextToast(AtyLogin.this, msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        ToastUtils2.showLongTextToast(AtyLogin.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    /**
     * Performs the same login as accountLoginPost through an AsyncTask: each value is encoded,
     * URL-encoded and filled into loginUrlFormat, and ResponseParser reads the AccountLoginResult
     * field of the reply. onPostExecute handles the IsOk codes as accountLoginPost does, except
     * that AtyMain gets no AtyMainHomeOrWork extra.
     */
    @SuppressLint("InlinedApi")
    private class LoginPostTask extends AsyncTask<String, Integer, CheckLoginResult> {

        @Override
        protected CheckLoginResult doInBackground(String... para) {
            UrlConstants urlConstants = new UrlConstants();
            // The format arguments go in this order: account, password, device ID, model, OS
            // version, app version name, default encoded value, province, city, district,
            // longitude, latitude.
            String url = String.format(
                    urlConstants.loginUrlFormat,
                    URLEncoder.encode(CommonUtils.encodeText(et_account
                            .getText().toString().trim())),
                    URLEncoder.encode(CommonUtils.encodeText(et_pwd.getText()
                            .toString())), URLEncoder
                            .encode(CommonUtils.getEncodedDeviceId(AtyLogin.this)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                    URLEncoder.encode(CommonUtils.getEncodedVersionName(AtyLogin.this)),
                    URLEncoder.encode(CommonUtils.getDefaultEncodedValue(AtyLogin.this)),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getProvince(AtyLogin.this)))
                    , URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getCity(AtyLogin.this)))
                    , URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getDistrict(AtyLogin.this)))
                    , URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getLongitude(AtyLogin.this)))
                    , URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getLatitude(AtyLogin.this))));

            ResponseParser parser = new ResponseParser();
            return parser.parseCheckLogin(url, "AccountLoginResult");
        }

        @Override
        protected void onPostExecute(CheckLoginResult checkLoginResult) {
            super.onPostExecute(checkLoginResult);
            // onPreExecute created this dialog before the request ran.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (checkLoginResult == null) {
                ToastUtils2.showShortResToast(AtyLogin.this, R.string.network_connection_abnormal);
            } else if (checkLoginResult.getIsOk().equals("0")) {
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText(checkLoginResult.getMsg());
            } else if (checkLoginResult.getIsOk().equals("1")) {
                AtyLogin.this.checkLoginResult = checkLoginResult;
                checkLoginResult.getUid();
                getApplicationContext();
                if (flag.equals("Iportal")) {
                    if (!TextUtils.isEmpty(checkLoginResult.getNeedFace()) && checkLoginResult.getNeedFace().equals("Y")) {
                        mNeedFace = true;
                        progressDialog = new ProgressDialog(AtyLogin.this, ProgressDialog.THEME_HOLO_LIGHT);
                        progressDialog.setMessage("正在登录，请稍候……");
                        progressDialog.show();
                        AtyMain.mobileCardGetEmpPhotos(true, checkLoginResult.getUserNO(), true);
                    } else {
                        mNeedFace = false;
                        saveData();
                        if (app.getCurrentActivity() != null) {
                            app.getCurrentActivity().finish();
                            app.setCurrentActivity(null);
                        }
                        startActivity(new Intent(AtyLogin.this, AtyMain.class).putExtra("AtyMain", "REFRESH"));
                        setResult(11);
                        //族群啟動登陸im
                        CircleImManager.loginIm(AtyLogin.this);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(AtyLogin.this,
                            AtyAuthorizeLogin.class);
                    intent.putExtra("Token", flag);
                    startActivityForResult(intent, 100);
                }
            } else if (checkLoginResult.getIsOk().equals("-1")) {
                new CacheCleaner(AtyLogin.this, app).clearAppData();
                AppPrefs.setSecret(AtyLogin.this, et_pwd.getText().toString());
                AppPrefs.setLogin(AtyLogin.this, true);
                AppPrefs.setUserName(AtyLogin.this, checkLoginResult.getUserName());
                AppPrefs.setUserType(AtyLogin.this, checkLoginResult.getRoleID());
                AppPrefs.setUserTelNum(AtyLogin.this,
                        checkLoginResult.getUserTelNum());
                AppPrefs.setUid(AtyLogin.this, checkLoginResult.getUid());
                AppPrefs.setUserId(AtyLogin.this, checkLoginResult.getUserNO());
                AppPrefs.setDbName(AtyLogin.this, "");
                AppPrefs.setChangeUser(AtyLogin.this, true);
                AppPrefs.setLastVersionCode(
                        AtyLogin.this, CommonUtils.getVersionCode(AtyLogin.this));
                if (flag.equals("Iportal")) {
                    Intent intent = new Intent(AtyLogin.this,
                            AtyPerfectInfo.class);
                    intent.putExtra("BOOLEAN", "LOGIN");
                    startActivityForResult(intent, 20);
                    setResult(11);
                    finish();
                } else {
                    Intent intent = new Intent(AtyLogin.this,
                            AtyAuthorizeLogin.class);
                    intent.putExtra("Token", flag);
                    startActivityForResult(intent, 100);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before doInBackground starts and dismissed first thing in onPostExecute.
            progressDialog = new ProgressDialog(AtyLogin.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("正在登录，请稍候……");
            progressDialog.show();
        }

    }

    /**
     * Toggles the agreement tick. When unticked (tag 1) it opens the agreement popup, which alone
     * can tick it. When ticked (tag 2) a tap unticks it at once, so ticking through the popup and
     * tapping again leaves tag 1 with the empty radio image.
     */
    private void serviceTermsBook() {
        if (ll_service_terms_book.getTag().equals("1")) {
            showDialogTips();
        } else {
            ll_service_terms_book.setTag("1");
            iv_service_terms_book.setImageResource(R.drawable.a000067);
            ll_service_terms_book_click.setClickable(true);
        }

    }

    /**
     * Opens an AgreementPopup on AGREEMENT_DIALOG_URL in the middle of the window. It is neither
     * focusable nor closed by outside touches, so only onAgree or onBack close it. Both re-enable
     * the row and stop the countdown, but only onAgree sets the tag to 2.
     */
    private void showDialogTips() {
        popupWindow = new AgreementPopup(this);
        popupWindow.open(new AgreementPopup.UrlProvider() {
            @Override
            public String getUrl() {
                return UrlConstants.AGREEMENT_DIALOG_URL;
            }
        });
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setOnAgreementListener(new AgreementPopup.AgreementListener() {
            @Override
            public void onAgree() {
                popupWindow.dismiss();
                ll_service_terms_book.setTag("2");
                iv_service_terms_book.setImageResource(R.drawable.radio_btn_pressed);
                ll_service_terms_book_click.setClickable(true);
                timer.cancel();
            }

            @Override
            public void onBack() {
                popupWindow.dismiss();
                ll_service_terms_book.setTag("1");
                iv_service_terms_book.setImageResource(R.drawable.a000067);
                ll_service_terms_book_click.setClickable(true);
                timer.cancel();
            }
        });


        // Showing a popup on the window of a destroyed activity fails, so the popup and its timer
        // are skipped then.
        if (!isDestroyed()) {
            // 设置好参数之后再show
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            // Counts down 11 s in 1 s steps while the Agree button stays disabled and labelled
            // with whole seconds left, so 7400 ms left shows 7s. onFinish enables it only if the
            // popup is still open.
            timer = new CountDownTimer(11000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long allTime = (millisUntilFinished / 1000);
                    popupWindow.disableAgree(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree) + "  " + allTime + "s");
                }

                @Override
                public void onFinish() {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.enableAgree(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree));
                    }
                }
            };
            timer.start();
        }
    }

    /**
     * Reads the launching Intent's Key extra. A Key other than Iportal sets AppStatus to 2. If a
     * user is already logged in, AtyAuthorizeLogin opens at once with the Key as Token and flag
     * stays Iportal; otherwise flag takes the Key for the login that follows.
     */
    private void authorizeLogin() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("Key")) {
                String key = bundle.getString("Key");
                if (!key.equals("Iportal")) {
                    AppStatus.getInstance().setStatus(2);
                    if (AppPrefs.isLogin(this)) {
                        Intent intent = new Intent(this, AtyAuthorizeLogin.class);
                        intent.putExtra("Token", bundle.getString("Key"));
                        startActivityForResult(intent, 100);
                        return;
                    }
                    flag = bundle.getString("Key");
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Handles three request codes. 20 passes a result of 11 up to the caller. 100 turns a 101 from
     * AtyAuthorizeLogin into 201 with the stored Uid and also closes on any other result.
     * FACE_SUCCESS finishes a login that needed a face check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                if (resultCode == 11) {
                    setResult(11);
                    finish();
                }
                break;
            case 100:
                if (resultCode == 101) {
                    Intent i = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("Uid", AppPrefs.getUid(this));
                    i.putExtras(bundle);
                    setResult(201, i);
                    finish();
                } else {
                    finish();
                }
                break;
            case FACE_SUCCESS:
                // Cleared before the result is read, so a later photo download event can open the
                // face check again after a failure.
                isFaceShow = false;
                if (resultCode == 11) {
                    progressDialog = new ProgressDialog(AtyLogin.this, ProgressDialog.THEME_HOLO_LIGHT);
                    progressDialog.setMessage("正在登录，请稍候……");
                    progressDialog.show();
                    // checkLoginResult still holds the reply of the request that asked for the
                    // face check, so saveData and the HomepageType extra use it.
                    saveData();
                    if (app.getCurrentActivity() != null) {
                        app.getCurrentActivity().finish();
                        app.setCurrentActivity(null);
                    }
                    startActivity(new Intent(AtyLogin.this, AtyMain.class).putExtra("AtyMain", "REFRESH").putExtra("AtyMainHomeOrWork", checkLoginResult.getHomepageType()));
                    setResult(11);
                    //族群啟動登陸im
                    CircleImManager.loginIm(AtyLogin.this);
                    finish();
                } else if (resultCode == 0) {
                    try {
                        String error = data.getStringExtra("msg");
                        ToastUtils2.showLongTextToast(this, error);
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    /**
     * EventBus is registered only while the screen is in the foreground and unregistered in
     * onPause, so a photo download event posted while another activity covers it is not delivered
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Dismisses the dialog and the popup and stops the timer, so no window outlives the activity
     * and no tick touches a closed popup.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (timer != null)
            timer.cancel();
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Unregisters from app only while the activity is not destroyed; btn_back calls this before
     * finish.
     */
    @RequiresApi(api = 17)
    @Override
    public void onBackPressed() {
        if (!isDestroyed()) {
            app.unregisterActivity(this);
        }
        super.onBackPressed();
    }

    /**
     * Order matters: authorizeLogin sets flag before initView reads it, and showTermsBook needs
     * the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        App.getInstance().setSessionPair("登录", "登录");
        app.registerActivity(this);
        authorizeLogin();
        initView();

        showTermsBook();
    }

    /**
     * Looks up the views, marks the agreement unticked with tag 1, and routes taps on the back,
     * login, forgot-password, clear-account, show-password and agreement views to onClick.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_service_terms_book = (TextView) findViewById(R.id.tv_service_terms_book);
        iv_service_terms_book = (ImageView) findViewById(R.id.iv_service_terms_book);
        btn_login = (Button) findViewById(R.id.btn_login);
        et_account = (EditText) findViewById(R.id.et_account);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        img_del_account = (ImageView) findViewById(R.id.img_del_account);
        img_pwd_show_hide = (ImageView) findViewById(R.id.img_pwd_show_hide);
        ll_service_terms_book = (LinearLayout) findViewById(R.id.ll_service_terms_book);
        ll_service_terms_book_click = (LinearLayout) findViewById(R.id.ll_service_terms_book_click);
        title.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.login));
        ll_service_terms_book.setTag("1");

        btn_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        img_del_account.setOnClickListener(this);
        img_pwd_show_hide.setOnClickListener(this);
        ll_service_terms_book_click.setOnClickListener(this);
        // Hidden for a third-party Key, in line with the toast onClick shows for that case.
        if (!flag.equals("Iportal")) {
            tv_forget_pwd.setVisibility(View.GONE);
        }
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the account field hides the last error and empties the password, so an
                // edited account is not sent with the old password.
                if (hasFocus) {
                    tv_error.setVisibility(View.GONE);
                    et_pwd.setText("");
                }
            }
        });

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button is shown only while the account field holds text.
                if (et_account.getText().length() > 0) {
                    img_del_account.setVisibility(View.VISIBLE);
                } else {
                    img_del_account.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Asks the server for the Login agreements with Func Agreement-GetAgreement. Any successful
     * reply hides the row, and it is shown again, with text built by agreement, only when IsOk is
     * 1 and the list is not empty. Error and failure callbacks change nothing.
     */
    private void isShowTermsBook() {

        RestCall.builder()
                .param("Type", "Login")
                .param("Func", "Agreement-GetAgreement")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ll_service_terms_book.setVisibility(View.GONE);
                        GetAgreement getAgreement = JSON.parseObject(
                                CommonUtils.parseResultText(response), GetAgreement.class);
                        if (getAgreement != null) {
                            if (getAgreement.getIsOk().equals("1")) {
                                if (getAgreement.getList().size() > 0) {
                                    agreement(getAgreement.getList());
                                    ll_service_terms_book.setVisibility(View.VISIBLE);
                                } else {
                                    ll_service_terms_book.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();


    }

    /**
     * Posts, unencrypted and with its own token, a message for the given account whose title and
     * content say the account is logged in on another device, with PARAMETER type 2. Every outcome
     * is only written to AppLog under otherLogout.
     */
    private void otherLogout(String account) {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put("APPKEY", "YOUR_APP_KEY");
        map.put("ACCOUNT_NO", account);
        map.put("MSG_TITLE", "提示信息");
        map.put("MSG_CONTENT", "您的账号目前在其他设备登录");
        map.put("PARAMETER", "{\"type\":\"2\"}");
        RestCall.builder()
                .url("https://gateway.example/api/gateway/v2/request")
                .encrypt(false)
                .params(map)
                .token("YOUR_GATEWAY_TOKEN")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLog.log("otherLogout", response);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        AppLog.log("otherLogout", code + msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.log("otherLogout", "onFailure");
                    }
                })
                .build()
                .post();
    }

    /**
     * Opens one agreement's page: its URL and name go into a GridViewItemInfo passed to
     * AtyWebView02 as the itemInfo extra.
     */
    private class AgreementClickListener implements View.OnClickListener {

        private AgreementItem item;

        public AgreementClickListener(AgreementItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            GridViewItemInfo itemInfo = new GridViewItemInfo();
            itemInfo.setWebURL(item.getUrl());
            itemInfo.setMenuName(item.getName());
            startActivity(new Intent(AtyLogin.this, AtyWebView02.class).putExtra("itemInfo", (TMenuGuide) itemInfo));
        }
    }

    /**
     * Makes part of the agreement text clickable, drawn in blue02 without underline, and hands
     * taps to the given listener.
     */
    private class AgreementSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public AgreementSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.blue02));

        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }
    }

    /**
     * Builds the sentence login_means_reading_and_agreeing followed by the names, then makes each
     * name a link. Two names are joined by the and string; three or more get 、 between names and
     * the and string before the last, so A, B, C give prefix + A + 、 + B + and + C. An empty list
     * leaves only the prefix.
     */
    private void agreement(List<AgreementItem> agreementItems) {
        String title = "";
        if (agreementItems.size() == 1) {
            title = mContext.getResources().getString(R.string.login_means_reading_and_agreeing) + agreementItems.get(0).getName();
        } else if (agreementItems.size() == 2) {
            title = mContext.getResources().getString(R.string.login_means_reading_and_agreeing) + agreementItems.get(0).getName() + mContext.getResources().getString(R.string.and) + agreementItems.get(1).getName();
        } else {
            // the loop below appends every name, the first one included
            title = mContext.getResources().getString(R.string.login_means_reading_and_agreeing);
            for (int i = 0; i < agreementItems.size(); i++) {
                if (i == agreementItems.size() - 2) {
                    title = title + agreementItems.get(i).getName() + mContext.getResources().getString(R.string.and);
                } else if (i == agreementItems.size() - 1) {
                    title = title + agreementItems.get(i).getName();
                } else {
                    title = title + agreementItems.get(i).getName() + "、";
                }
            }
        }

        SpannableString spannableString = new SpannableString(title);


        for (AgreementItem agreementItem : agreementItems) {
            // Spans are placed by indexOf, at the first occurrence of each name anywhere in title,
            // prefix included.
            spannableString.setSpan(new AgreementSpan(new AgreementClickListener(agreementItem)), title.indexOf(agreementItem.getName()), title.indexOf(agreementItem.getName()) + agreementItem.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        tv_service_terms_book.setText(spannableString);
        // LinkMovementMethod lets the TextView pass taps on to the ClickableSpans.
        tv_service_terms_book.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Shows the agreement row with two fixed items, the privacy policy then the user agreement,
     * each with its own URL; with two items agreement builds prefix + privacy policy + and + user
     * agreement.
     */
    private void showTermsBook() {

        ll_service_terms_book.setVisibility(View.VISIBLE);
        List<AgreementItem> agreementItems = new ArrayList<>();
        AgreementItem agreementItem1 = new AgreementItem();
        agreementItem1.setName(mContext.getResources().getString(R.string.personal_privacy_policy));
        agreementItem1.setUrl(UrlConstants.PRIVACY_POLICY_URL);

        AgreementItem agreementItem2 = new AgreementItem();
        agreementItem2.setName(mContext.getResources().getString(R.string.user_agreement));
        agreementItem2.setUrl(UrlConstants.USER_AGREEMENT_URL);

        agreementItems.add(agreementItem1);
        agreementItems.add(agreementItem2);

        agreement(agreementItems);


    }


    /**
     * EventBus handler for the photo download that a NeedFace reply starts. On success it opens
     * AtyCheckFaceLiving for the face check, and on error only when mNeedFace is set. Both pass
     * the user number, name and LogId from checkLoginResult, and isFaceShow lets only one face
     * check start until its result arrives; other actions are ignored.
     */
    @Subscribe
    public void loadPhotoSuccess(MessageEvent2 event) {
        if (event == null) {
            return;
        }
        if (event.action.equals("com.zentaria.iportal.mobilePhotoDownloadSuccess")) {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            Intent i = new Intent();
            i.putExtra("workStation", false);
            i.putExtra("pocketmanager", false);
            i.putExtra("NATIVEONLYFACE", true);
            i.putExtra("SYS_USER_ID", checkLoginResult.getUserNO());
            i.putExtra("SYS_USER_NAME", checkLoginResult.getUserName());
            i.putExtra("LOG_ID", checkLoginResult.getLogId());
            i.putExtra("Is_Login", true);
            i.setClass(this, AtyCheckFaceLiving.class);
            if (!isFaceShow) {
                isFaceShow = true;
                startActivityForResult(i, FACE_SUCCESS);
            }
        } else if (event.action.equals("com.zentaria.iportal.mobilePhotoDownloadError")) {
            if (mNeedFace) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                Intent i = new Intent();
                i.putExtra("workStation", false);
                i.putExtra("pocketmanager", false);
                i.putExtra("NATIVEONLYFACE", true);
                i.putExtra("SYS_USER_ID", checkLoginResult.getUserNO());
                i.putExtra("SYS_USER_NAME", checkLoginResult.getUserName());
                i.putExtra("LOG_ID", checkLoginResult.getLogId());
                i.putExtra("Is_Login", true);
                i.setClass(this, AtyCheckFaceLiving.class);
                if (!isFaceShow) {
                    isFaceShow = true;
                    startActivityForResult(i, FACE_SUCCESS);
                }
            }


        }
    }

    /**
     * Stores the login from checkLoginResult and does nothing when it is null. User fields go into
     * this app's AppPrefs and the core module's prefs, the user number is stored upper-case as
     * EmpNo and lower-case as the message user's username, and the account info is set only for a
     * non-empty Uid.
     */
    private void saveData() {
        if (checkLoginResult != null) {
            AppPrefs.setSecret(AtyLogin.this, et_pwd.getText().toString());
            AppPrefs.setLogin(AtyLogin.this, true);
            AppPrefs.setUserName(AtyLogin.this, checkLoginResult.getUserName());
            AppPrefs.setUserType(AtyLogin.this, checkLoginResult.getRoleID());
            AppPrefs.setUserTelNum(AtyLogin.this,
                    checkLoginResult.getUserTelNum());
            AppPrefs.setUid(AtyLogin.this, checkLoginResult.getUid());
            AppPrefs.setUserId(AtyLogin.this, checkLoginResult.getUserNO());
            AppPrefs.setDbName(AtyLogin.this, "");
            AppPrefs.setChangeUser(AtyLogin.this, true);
            AppPrefs.setLastVersionCode(
                    AtyLogin.this, CommonUtils.getVersionCode(AtyLogin.this));
            AppPrefs.setUserIdCard(AtyLogin.this, checkLoginResult.getIdCard());
            AppPrefs.setUserNoBank(AtyLogin.this, checkLoginResult.getUserNO());
            AppPrefs.setWorkFactory(AtyLogin.this, checkLoginResult.getWorkFactory());

            com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpNo(checkLoginResult.getUserNO().toUpperCase());
            com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpName("");
            if (!TextUtils.isEmpty(checkLoginResult.getUid())) {
                com.zentaria.dallas_core.util.prefs.AppPrefs.setAccountInfo(checkLoginResult.getUid());
            }

            User user = new User();
            user.setNickname(checkLoginResult.getUserName());
            user.setUsername(checkLoginResult.getUserNO().toLowerCase());
            MsgUtils.setCurrentUser(user);

            ((AppProvider) AppContextHolder.getInstance()).refresh();
            DatabaseManager.getInstance().reset();
            DatabaseManager.getInstance().getPrimaryHelper().createTable(NoDisturbing.class);
            DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatRecord.class);
            DatabaseManager.getInstance().getPrimaryHelper().createTable(GroupBean.class);
            DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatUser.class);
            DatabaseManager.getInstance().getPrimaryHelper().createTable(MultiChatRoom.class);
            DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatMessage.class);
            DatabaseManager.getInstance().getPrimaryHelper().createTable(ContactEntityAddress.class);
            DatabaseManager.getInstance().getPrimaryHelper().createTable(HistoryMsgBean.class);
            AppPrefs.setXxtDbCreate(AtyLogin.this, true);
        }
    }

    /**
     * Callback of NextStepListener; this screen takes no action on it.
     */
    @Override
    public void onNextStep() {


    }
}

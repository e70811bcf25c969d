/*
 * Runs one phone-verification screen that several flows share, chosen by the title string passed
 * in the TYPE extra: registration, forgotten password, binding or changing a number, and unlocking
 * by number. The user enters a number or receives a preset one, types the captcha drawn by
 * CaptchaGenerator, and requests an SMS code with account_getDynamicPassword. submit then verifies
 * the code with a call chosen by the flow. On success the screen does one of three things: it
 * swaps to the password form (showInputPwd, then registerNewAccount), hands off to
 * AtyRegisterConfirmAccount, or closes itself with the CLOSE_ATY result. The callbacks share state
 * such as phoneIsRight, secruityIsRight, dynamicMessageId, oldPhone, phone and the terms-row tag,
 * and that state gates each next step.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AgreementItem;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetAgreement;
import com.zentaria.iportal.bean.GetPwdSetting;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CaptchaGenerator;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ServiceTermsDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also listens for focus changes on the number, captcha and both password fields. Blurring the
 * number field starts the flow's server check of that number.
 */
public class AtyRegister extends AtyBase implements View.OnFocusChangeListener {
    /**
     * Agreements listed beside the terms checkbox. showTermsBook or isShowTermsBook fills the
     * list, agreement renders it as clickable text, and saveLog sends its ids.
     */
    private List<AgreementItem> agreementItems;
    private Button btn_back;
    private Button btn_next_step;
    private Button btn_update_pwd;
    private EditText et_account;
    private EditText et_confirm_pwd;
    private EditText et_dynamic_code;
    private EditText et_infactory_time;
    private EditText et_pwd;
    private EditText et_security_code;
    private ImageView img_confirm_pwd_show_hide;
    private ImageView img_del_account;
    private ImageView img_pwd_show_hide;
    private ImageView img_security_code;
    private ImageView iv_service_terms_book;
    private LinearLayout ll_service_terms_book;
    private LinearLayout ly_input_pwd;
    private LinearLayout ly_register;
    /**
     * Every request shares this dialog field. Each request stores a new dialog here, and its
     * callbacks dismiss whichever dialog is current at that moment.
     */
    private ProgressDialog progressDialog;
    private TextView title;
    private TextView tv_dynamic_code;
    private TextView tv_dynamic_code_error;
    private TextView tv_phone_error;
    private TextView tv_pwd_error;
    private TextView tv_security_code_error;
    private TextView tv_service_terms_book;

    private ServiceTermsDialog serviceTermsAgreeBookDialog = null;

    /**
     * Id taken from NextAction when a code request succeeds. Every later check, unlock or password
     * call sends it back with the typed code. It stays empty until a code request succeeds.
     */
    private String dynamicMessageId = "";
    /**
     * Copied from et_dynamic_code only in submit. Later calls and tasks therefore send the value
     * from the most recent submit, not the field's current text.
     */
    private String dynamicCode = "";
    /**
     * Set from the number field in submit. Only the two password-setting calls read it.
     */
    private String phoneNum;
    /**
     * The 60-second resend countdown. It stays null until the first successful code request.
     */
    private CodeCountDownTimer connectTimeOut1 = null;
    /**
     * phoneIsRight and secruityIsRight must both be true before phoneRight re-enables the code
     * link and the next button. Setting either one false goes through phoneError, which disables
     * both controls.
     */
    private boolean phoneIsRight = false;
    private boolean secruityIsRight = false;
    private String url = "";

    /**
     * Trimmed number that the last code was sent to. submit refuses to continue while the typed
     * number differs from it, so editing the number after requesting a code forces a new request.
     */
    private String oldPhone = "";


    /**
     * Holds the TYPE extra. Every flow decision compares it against resource strings or
     * CHANGE_PHONE, so the caller must pass exactly one of those strings.
     */
    private String strTitle;
    private boolean isFaceShow = false;//人脸识别页面是否已经打开，避免重复打开


    /**
     * Extra keys read by AtyRegisterConfirmAccount. The RestCall path in
     * account_checkDynamicPassword writes the same names as literal strings.
     */
    public static final String FLAG = "FLAG";
    public static final String DYNAMIC_CODE = "DYNAMIC_CODE";
    public static final String TELEPHONE = "TELEPHONE";
    public static final String TITLE = "TITLE";
    public static final String DYNAMIC_MESSAGE_ID = "DYNAMIC_MESSAGE_ID";
    /**
     * Result code that child screens return and that this screen passes back to its caller to
     * close the whole flow.
     */
    public static final int CLOSE_ATY = 11;
    /**
     * Extra key for the account id. accountUnlockByCardNo and the unlock tasks read this value
     * from the starting intent.
     */
    public static final String ACCOUNT_ID = "ACCOUNT_ID";
    /**
     * Request code for AtyRegisterConfirmAccount.
     */
    public static final int REQUEST_CODE = 20;
    /**
     * Extra key under which the caller passes the flow title. onCreate copies it into strTitle,
     * and the other-method link reuses it when opening AtyUnlockByIDCard.
     */
    public static final String TYPE = "TYPE";
    /**
     * Read from resources once, when the class loads, through App.getContext(). Every change-phone
     * comparison uses this one value.
     */
    public static final String CHANGE_PHONE = App.getContext().getString(R.string.change_phone_number);
    /**
     * Preset number from the "phone" extra. In the change-phone flow a non-empty value hides the
     * number field and shows the number masked. account_checkDynamicPassword clears it once the
     * old number's code is verified.
     */
    private String phone = "";

    @BindView(R.id.lin_moren_phone)
    LinearLayout linMorenPhone;

    @BindView(R.id.tv_other_fangshi)
    TextView tvOtherFangshi;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.frame_et_account)
    FrameLayout frameEtAccount;
    /**
     * Reply from loadFaceSetting, null until that reply parses. registerNewAccount reads
     * NeedInDate and NeedFace from it, and loadPhotoSuccess reads EmpNo and EmpName.
     */
    private GetPwdSetting getPwdSetting;

    /**
     * Countdown shown on tv_dynamic_code after a code is sent. While it runs, the label shows the
     * seconds left; when it ends, the label and clickability are restored.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            // Runs when the countdown ends. The change-phone reset also calls it directly, which
            // restores the label at once.
            AtyRegister.this.tv_dynamic_code.setClickable(true);
            AtyRegister.this.tv_dynamic_code.setText(AtyRegister.this.mContext.getResources().getString(R.string.obtain_dynamic_verification));
        }

        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 45700 ms left gives 45, so the
            // label reads "45s".
            long time = millisUntilFinished / 1000;
            AppLog.debugTagged(CodeCountDownTimer.class, "left time : " + time);
            AtyRegister.this.tv_dynamic_code.setText(time + "s");
        }
    }

    /**
     * Looks up the views, wires the click, text and focus listeners, and lays out the screen for
     * the current flow. It reads strTitle and phone, so onCreate must set both before calling it.
     */
    private void initView() {
        this.title = (TextView) findViewById(butterknife.R.id.title);
        this.btn_back = (Button) findViewById(R.id.btn_back);
        this.tv_dynamic_code = (TextView) findViewById(R.id.tv_dynamic_code);
        this.tv_phone_error = (TextView) findViewById(R.id.tv_phone_error);
        this.tv_security_code_error = (TextView) findViewById(R.id.tv_security_code_error);
        this.tv_dynamic_code_error = (TextView) findViewById(R.id.tv_dynamic_code_error);
        this.tv_service_terms_book = (TextView) findViewById(R.id.tv_service_terms_book);
        this.btn_next_step = (Button) findViewById(R.id.btn_next_step);
        this.et_account = (EditText) findViewById(R.id.et_account);
        this.et_security_code = (EditText) findViewById(R.id.et_security_code);
        this.et_dynamic_code = (EditText) findViewById(R.id.et_dynamic_code);
        this.img_del_account = (ImageView) findViewById(R.id.img_del_account);
        this.img_security_code = (ImageView) findViewById(R.id.img_security_code);
        this.img_pwd_show_hide = (ImageView) findViewById(R.id.img_pwd_show_hide);
        this.img_confirm_pwd_show_hide = (ImageView) findViewById(R.id.img_confirm_pwd_show_hide);
        this.iv_service_terms_book = (ImageView) findViewById(R.id.iv_service_terms_book);
        this.ll_service_terms_book = (LinearLayout) findViewById(R.id.ll_service_terms_book);
        this.ly_register = (LinearLayout) findViewById(R.id.ly_register);
        this.ly_input_pwd = (LinearLayout) findViewById(R.id.ly_input_pwd);
        this.et_infactory_time = (EditText) findViewById(R.id.et_infactory_time);
        this.tv_pwd_error = (TextView) findViewById(R.id.tv_pwd_error);
        this.et_pwd = (EditText) findViewById(R.id.et_pwd);
        this.et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
        this.btn_update_pwd = (Button) findViewById(R.id.btn_update_pwd);
        this.title.setText(this.strTitle);
        // Tag "1" means the terms box is unticked. serviceTermsBook toggles the tag, and submit
        // reads it to decide whether to continue.
        this.ll_service_terms_book.setTag("1");
        this.btn_back.setOnClickListener(this);
        this.btn_next_step.setOnClickListener(this);
        this.tv_dynamic_code.setOnClickListener(this);
        this.img_del_account.setOnClickListener(this);
        this.img_security_code.setOnClickListener(this);
        this.img_pwd_show_hide.setOnClickListener(this);
        this.img_confirm_pwd_show_hide.setOnClickListener(this);
        this.ll_service_terms_book.setOnClickListener(this);
        this.btn_update_pwd.setOnClickListener(this);
        this.tvOtherFangshi.setOnClickListener(this);
        // Shows the clear icon only while the number field has text, and hides it again when the
        // field is emptied.
        this.et_account.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(AtyRegister.this.et_account.getText())) {
                    AtyRegister.this.img_del_account.setVisibility(View.VISIBLE);
                } else {
                    AtyRegister.this.img_del_account.setVisibility(View.GONE);
                }
            }
        });
        // Checks the captcha on every edit against the code behind the current image.
        this.et_security_code.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Acts only at exactly 4 characters or more. A 4-character match marks the captcha as
            // valid, and the preset phone too if one is set. A mismatch at 4 characters, or any length over 4, shows the
            // error. Shorter input leaves both flags as they are.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (AtyRegister.this.et_security_code.getText().length() == 4 && AtyRegister.this.et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode())) {
                    AtyRegister.this.tv_security_code_error.setVisibility(View.GONE);
                    // With a preset number there is no number field to check, so a matching
                    // captcha also marks that number as valid.
                    if (!StringUtils2.isEmpty(AtyRegister.this.phone)) {
                        AtyRegister.this.phoneIsRight = true;
                    }
                    AtyRegister.this.secruityIsRight = true;
                    AtyRegister.this.phoneRight();
                } else if ((AtyRegister.this.et_security_code.getText().length() == 4 && !AtyRegister.this.et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode())) || AtyRegister.this.et_security_code.getText().length() > 4) {
                    AtyRegister.this.tv_security_code_error.setText(AtyRegister.this.mContext.getResources().getString(R.string.image_verification_code));
                    AtyRegister.this.tv_security_code_error.setVisibility(View.VISIBLE);
                    AtyRegister.this.secruityIsRight = false;
                    AtyRegister.this.phoneError();
                }
            }
        });
        this.et_account.setOnFocusChangeListener(this);
        this.et_security_code.setOnFocusChangeListener(this);
        this.et_pwd.setOnFocusChangeListener(this);
        this.et_confirm_pwd.setOnFocusChangeListener(this);
        // Any edit to the confirmation field hides the password-mismatch error that
        // registerNewAccount shows.
        this.et_confirm_pwd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AtyRegister.this.tv_pwd_error.setVisibility(View.GONE);
            }
        });
        // Register shows the fixed two-item agreement list. Change-phone with a preset number
        // shows the number masked and hides the number input. Every other case hides the terms row
        // and moves the next button up to a 30-pixel top margin.
        if (this.strTitle.equals(this.mContext.getResources().getString(com.example.iddfacelibrary.R.string.register))) {
            showTermsBook();
        } else if (strTitle.equals(CHANGE_PHONE)) {
            boolean inputService = StringUtils2.isEmpty(phone);
            if (!inputService) {
                linMorenPhone.setVisibility(View.VISIBLE);
                // Keeps the first three and last four digits of an 11-digit run. For example,
                // "12345678901" becomes "123****8901".
                String phon = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                tvPhone.setText(phon);
                // With the field hidden, et_account stays empty. The code link and submit
                // therefore accept the preset phone in place of typed text.
                frameEtAccount.setVisibility(View.GONE);
                btn_next_step.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.next_step));
                tvOtherFangshi.setVisibility(View.VISIBLE);
            } else {
                // A change-phone flow without a preset number is laid out like the generic flows:
                // no terms row, and a smaller button margin.
                this.ll_service_terms_book.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) this.btn_next_step.getLayoutParams()).topMargin = 30;
                // Inside the change-phone branch this test is always true, so the button reads
                // "confirm".
                if (strTitle.equals(mContext.getResources().getString(R.string.bind_phone_number)) || strTitle.equals(CHANGE_PHONE)) {
                    btn_next_step.setText(getResources().getString(com.yc.video.R.string.confirm));
                }
            }

        } else {
            this.ll_service_terms_book.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) this.btn_next_step.getLayoutParams()).topMargin = 30;
            if (strTitle.equals(mContext.getResources().getString(R.string.bind_phone_number)) || strTitle.equals(CHANGE_PHONE)) {
                btn_next_step.setText(getResources().getString(com.yc.video.R.string.confirm));
            }
        }
    }


    /**
     * Toggles the tag between "1" (unticked, plain icon) and "2" (ticked, pressed radio icon).
     * submit lets a visible terms row pass only when the tag is not "1".
     */
    private void serviceTermsBook() {
        if (this.ll_service_terms_book.getTag().equals("1")) {
            this.ll_service_terms_book.setTag("2");
            this.iv_service_terms_book.setImageResource(R.drawable.radio_btn_pressed);
            return;
        }
        this.ll_service_terms_book.setTag("1");
        this.iv_service_terms_book.setImageResource(R.drawable.a000067);
    }


    /**
     * Builds the fixed pair of privacy-policy and user-agreement items from UrlConstants, shows
     * the row, and renders the items through agreement.
     */
    private void showTermsBook() {
        ll_service_terms_book.setVisibility(View.VISIBLE);
        agreementItems = new ArrayList<>();
        AgreementItem agreementItem = new AgreementItem();
        agreementItem.setName(mContext.getResources().getString(R.string.personal_privacy_policy));
        agreementItem.setUrl(UrlConstants.PRIVACY_POLICY_URL);
        AgreementItem agreementItem1 = new AgreementItem();
        agreementItem1.setName(mContext.getResources().getString(R.string.user_agreement));
        agreementItem1.setUrl(UrlConstants.USER_AGREEMENT_URL);
        agreementItems.add(agreementItem);
        agreementItems.add(agreementItem1);
        agreement();
    }


    /**
     * Loads the registration agreements from the server. A non-empty list replaces agreementItems
     * and shows the row; an empty list hides it. A null parse, a failure or an error sets the tag
     * to "-1". When IsOk is not "1", the row stays hidden and the tag keeps its value.
     */
    private void isShowTermsBook() {
        RestCall.builder().param("Type", "Regist").param("Func", "Agreement-GetAgreement").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                ll_service_terms_book.setVisibility(View.GONE);
                GetAgreement getAgreement = JSON.parseObject(CommonUtils.decodeResponse(response), GetAgreement.class);
                if (getAgreement != null) {
                    if (getAgreement.getIsOk().equals("1")) {
                        if (getAgreement.getList().size() > 0) {
                            agreementItems = new ArrayList<>();
                            agreementItems.addAll(getAgreement.getList());
                            agreement();
                            ll_service_terms_book.setVisibility(View.VISIBLE);
                        } else {
                            ll_service_terms_book.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ll_service_terms_book.setTag("-1");
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ll_service_terms_book.setTag("-1");
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                ll_service_terms_book.setTag("-1");
            }
        }).build().execute();

    }

    /**
     * Joins the names with "、", putting the localized "and" string before the last name when there
     * are three or more. For example, A, B, C gives "A、B" + and + "C"; an empty list gives an
     * empty string with no spans.
     */
    private void agreement() {
        String names = "";
        if (agreementItems.size() == 1) {
            names = agreementItems.get(0).getName();
        } else if (agreementItems.size() == 2) {
            names = agreementItems.get(0).getName() + "、" + agreementItems.get(1).getName();
        } else {
            for (int i = 0; i < agreementItems.size(); i++) {
                if (i == agreementItems.size() - 2) {
                    names += agreementItems.get(i).getName() + mContext.getResources().getString(R.string.and);
                } else if (i == agreementItems.size() - 1) {
                    names += agreementItems.get(i).getName();
                } else {
                    names += agreementItems.get(i).getName() + "、";
                }
            }
        }
        // Each name gets its own clickable span that opens its own URL.
        SpannableString spanableInfo = new SpannableString(names);
        for (AgreementItem agreementItem : agreementItems) {
            // indexOf returns the first occurrence, so each span covers the first place its name
            // appears in the joined text.
            spanableInfo.setSpan(new AgreementClickableSpan(new AgreementItemClickListener(agreementItem)), names.indexOf(agreementItem.getName()), names.indexOf(agreementItem.getName()) + agreementItem.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_service_terms_book.setText(spanableInfo);
        // Clickable spans receive taps only when the TextView uses LinkMovementMethod.
        tv_service_terms_book.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Passes span clicks to the wrapped listener and draws the link text in blue02 with no
     * underline.
     */
    private class AgreementClickableSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public AgreementClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            this.listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//设置没有下划线
            ds.setColor(getResources().getColor(R.color.blue02));//设置字体的颜色
        }
    }

    /**
     * Opens AtyWebView02 with a GridViewItemInfo under the "itemInfo" extra. The object carries
     * this agreement's URL and name.
     */
    private class AgreementItemClickListener implements View.OnClickListener {
        private AgreementItem agreementItem;

        public AgreementItemClickListener(AgreementItem agreementItem) {
            this.agreementItem = agreementItem;
        }

        @Override
        public void onClick(View v) {
            TMenuGuide tMenuGuide = new GridViewItemInfo();
            tMenuGuide.setWebURL(agreementItem.getUrl());
            tMenuGuide.setMenuName(agreementItem.getName());
            Intent intent = new Intent(AtyRegister.this, AtyWebView02.class);
            intent.putExtra("itemInfo", tMenuGuide);
            startActivity(intent);
        }
    }

    /**
     * Greys out the code link and makes both it and the next button unclickable, whatever the
     * other flag holds.
     */
    private void phoneError() {
        this.tv_dynamic_code.setTextColor(getResources().getColor(R.color.light_notes_color));
        this.tv_dynamic_code.setClickable(false);
        this.btn_next_step.setClickable(false);
    }

    /**
     * Re-enables the code link and the next button only when both the number and the captcha are
     * marked valid. Otherwise it leaves the controls as they are.
     */
    private void phoneRight() {
        if (this.phoneIsRight && this.secruityIsRight) {
            this.tv_dynamic_code.setTextColor(getResources().getColor(R.color.blue02));
            this.tv_dynamic_code.setClickable(true);
            this.btn_next_step.setClickable(true);
        }
    }

    /**
     * 校验手机号码
     */
    private void account_checkTelephoneStatus() {
        // Server check of the typed number for registration and the default flows. IsOk "0" shows
        // the server message and disables the controls; any other IsOk marks the number valid. An
        // empty decoded reply changes nothing, and exceptions are caught without a message.
        RestCall.builder().url(UrlConstants.ACCOUNT_URL).param("Telephone", this.et_account.getText().toString()).param("Func", "Account-CheckTelephoneStatus").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    String data = CommonUtils.decodeResponse(response);
                    if (!TextUtils.isEmpty(data)) {
                        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("0")) {
                                tv_phone_error.setVisibility(View.VISIBLE);
                                tv_phone_error.setText(commonResult.getMsg());
                                phoneIsRight = false;
                                phoneError();
                            } else {
                                tv_phone_error.setVisibility(View.GONE);
                                phoneIsRight = true;
                                phoneRight();
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).build().execute();


    }

    /**
     * Same check for the forgotten-password flow. Unlike the registration check, an exception
     * while parsing also shows the network toast.
     */
    private void account_checkForgetTelephoneStatus() {
        RestCall.builder().url(UrlConstants.ACCOUNT_URL).param("Telephone", this.et_account.getText().toString()).param("Func", "Account-CheckForgetTelephoneStatus").success(new SuccessCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    String data = CommonUtils.decodeResponse(response);
                    if (!TextUtils.isEmpty(data)) {
                        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("0")) {
                                tv_phone_error.setVisibility(View.VISIBLE);
                                tv_phone_error.setText(commonResult.getMsg());
                                phoneIsRight = false;
                                phoneError();
                            } else {
                                tv_phone_error.setVisibility(View.GONE);
                                phoneIsRight = true;
                                phoneRight();
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).build().execute();

    }

    /**
     * 校验手机号码
     */
    private void account_checkLockTelephoneStatus() {
        // Unlock-flow check. Only an IsOk of "0" changes state: it shows the message and disables
        // the controls. Any other reply keeps the valid mark that onFocusChange set before this
        // call.
        RestCall.builder().url(UrlConstants.ACCOUNT_URL).param("Telephone", this.et_account.getText().toString()).param("Func", "Account-CheckLockTelephoneStatus").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    String data = CommonUtils.decodeResponse(response);
                    if (!TextUtils.isEmpty(data)) {
                        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("0")) {
                                if (commonResult.getIsOk().equals("0")) {
                                    tv_phone_error.setVisibility(View.VISIBLE);
                                    tv_phone_error.setText(commonResult.getMsg());
                                    phoneIsRight = false;
                                    phoneError();
                                } else {
                                    tv_phone_error.setVisibility(View.GONE);
                                    phoneIsRight = true;
                                    phoneRight();
                                }
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).build().execute();


    }

    /**
     * Requests an SMS code for the typed number, together with the account id stored in AppPrefs.
     * On IsOk "1" it saves the send time, keeps NextAction as dynamicMessageId, records oldPhone
     * and restarts the countdown. Both outcomes show the server message under the code field.
     */
    private void account_getDynamicPassword() {
        this.progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage(getString(R.string.get_dynamic_password));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();


        RestCall.builder().url(UrlConstants.ACCOUNT_URL).param("AccountId", AppPrefs.getAccountId(AtyRegister.this)).param("Telephone", this.et_account.getText().toString()).param("Func", "Account-GetDynamicPassword").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Closes the dialog before the reply is parsed, so a parse failure cannot
                    // leave the dialog on screen.
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                try {
                    String data = CommonUtils.decodeResponse(response);
                    if (!TextUtils.isEmpty(data)) {
                        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("0")) {
                                tv_dynamic_code_error.setText(commonResult.getMsg());
                                tv_dynamic_code_error.setVisibility(View.VISIBLE);
                            } else if (commonResult.getIsOk().equals("1")) {
                                AppPrefs.setDynamicPwdTime(AtyRegister.this, System.currentTimeMillis());
                                dynamicMessageId = commonResult.getNextAction();
                                oldPhone = et_account.getText().toString().trim();
                                // Cancels any running countdown so that two timers do not both
                                // write to the label.
                                if (connectTimeOut1 != null) {
                                    connectTimeOut1.cancel();
                                }
                                // 60000 ms in 1000 ms steps gives roughly one label update per
                                // second, for one minute.
                                connectTimeOut1 = new CodeCountDownTimer(60000, 1000);
                                connectTimeOut1.start();
                                tv_dynamic_code.setClickable(false);
                                tv_dynamic_code_error.setText(commonResult.getMsg());
                                tv_dynamic_code_error.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);

            }
        }).build().execute();

    }

    /**
     * Verifies the typed code. It sends the number, dynamicMessageId, the dynamicCode captured in
     * submit, and the caller's userType, which is one per flow. What happens on IsOk "1" depends
     * on strTitle; IsOk "0" shows the server message under the code field.
     */
    private void account_checkDynamicPassword(String userType) {
        this.progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage(getString(R.string.verify_dynamic_password));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        RestCall.builder().url(UrlConstants.ACCOUNT_URL).param("AccountId", AppPrefs.getAccountId(AtyRegister.this)).param("Telephone", this.et_account.getText().toString()).param("Id", this.dynamicMessageId).param("Password", this.dynamicCode).param("UserType", userType).param("Func", "Account-CheckDynamicPassword").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                try {
                    String data = CommonUtils.decodeResponse(response);
                    if (!TextUtils.isEmpty(data)) {
                        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("0")) {
                                tv_dynamic_code_error.setVisibility(View.VISIBLE);
                                tv_dynamic_code_error.setText(commonResult.getMsg());
                            } else if (commonResult.getIsOk().equals("1")) {
                                // Register and unlock flows branch on NextAction. "0" goes
                                // straight to the password form. "1" and "2" open
                                // AtyRegisterConfirmAccount with that FLAG, and the result comes
                                // back through onActivityResult under REQUEST_CODE.
                                if (strTitle.equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.register)) || strTitle.equals(mContext.getResources().getString(R.string.phone_number_unlocking))) {
                                    if (commonResult.getNextAction().equals("0")) {
                                        showInputPwd();
                                    } else if (commonResult.getNextAction().equals("1")) {
                                        Intent intent = new Intent(AtyRegister.this, AtyRegisterConfirmAccount.class);
                                        intent.putExtra("FLAG", "1");
                                        intent.putExtra("TELEPHONE", et_account.getText().toString());
                                        intent.putExtra("TITLE", strTitle);
                                        intent.putExtra("DYNAMIC_MESSAGE_ID", dynamicMessageId);
                                        intent.putExtra("DYNAMIC_CODE", dynamicCode);
                                        startActivityForResult(intent, REQUEST_CODE);
                                    } else if (commonResult.getNextAction().equals("2")) {
                                        Intent intent = new Intent(AtyRegister.this, AtyRegisterConfirmAccount.class);
                                        intent.putExtra("FLAG", "2");
                                        intent.putExtra("TELEPHONE", et_account.getText().toString());
                                        intent.putExtra("TITLE", strTitle);
                                        intent.putExtra("DYNAMIC_MESSAGE_ID", dynamicMessageId);
                                        intent.putExtra("DYNAMIC_CODE", dynamicCode);
                                        startActivityForResult(intent, REQUEST_CODE);
                                    }
                                } else if (strTitle.equals(CHANGE_PHONE)){
                                    // A preset phone means this reply verified the old number. The
                                    // screen resets for a second round: it shows the number input,
                                    // clears the codes, ends the countdown and draws a new
                                    // captcha. Because phone is then empty, the next submit goes
                                    // to accountUnlockByCardNo.
                                    if (!StringUtils2.isEmpty(phone)) {

                                        phone = "";
                                        tvOtherFangshi.setVisibility(View.GONE);
                                        frameEtAccount.setVisibility(View.VISIBLE);
                                        linMorenPhone.setVisibility(View.GONE);
                                        ll_service_terms_book.setVisibility(View.GONE);
                                        ((LinearLayout.LayoutParams) btn_next_step.getLayoutParams()).topMargin = 30;
                                        if (strTitle.equals(mContext.getResources().getString(R.string.bind_phone_number)) || strTitle.equals(CHANGE_PHONE)) {
                                            btn_next_step.setText(getResources().getString(com.yc.video.R.string.confirm));
                                        }
                                        et_security_code.setText("");
                                        et_dynamic_code.setText("");
                                        tv_dynamic_code_error.setText("");
                                        // cancel stops the ticks, and calling onFinish directly
                                        // restores the label and clickability without waiting out
                                        // the minute.
                                        connectTimeOut1.cancel();
                                        connectTimeOut1.onFinish();
                                        img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                                    } else {
                                        // A change-phone flow without a preset number, and every
                                        // other flow, continue to the password form and then load
                                        // the password settings.
                                        showInputPwd();
                                        loadFaceSetting();
                                    }


                                } else {
                                    showInputPwd();
                                    loadFaceSetting();


                                }
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                }

            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);

            }
        }).build().execute();


    }

    /**
     * Loads the password settings for the typed account. NeedInDate decides whether the entry-date
     * field is shown. The reply is kept in getPwdSetting for registerNewAccount. An error reply
     * closes the dialog and shows its message; a failure shows the network toast.
     */
    private void loadFaceSetting() {
        // Registers with EventBus so that loadPhotoSuccess receives the photo-download events used
        // by the face check.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RestCall.builder().param("UserNo", et_account.getText().toString()).param("Func", "Account-GetPwdSetting").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                getPwdSetting = JSON.parseObject(CommonUtils.decodeResponse(response), GetPwdSetting.class);

                if (getPwdSetting != null) {
                    if (getPwdSetting.getIsOk().equals("1")) {
                        // "Y" shows the entry-date field and focuses it, and "N" hides it; any
                        // other value leaves the field as it was. registerNewAccount later
                        // requires a date only when the value is "Y".
                        if (getPwdSetting.getNeedInDate().equals("Y")) {
                            et_infactory_time.setVisibility(View.VISIBLE);
                            et_infactory_time.requestFocus();
                        } else if (getPwdSetting.getNeedInDate().equals("N")) {
                            et_infactory_time.setVisibility(View.GONE);
                        }

                    } else if (getPwdSetting.getIsOk().equals("0")) {
                        ToastUtils2.showShortTextToast(AtyRegister.this, getPwdSetting.getMsg());
                    }
                } else {
                    ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                }


            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils2.showShortTextToast(AtyRegister.this, msg);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }).build().execute();
    }

    /**
     * AsyncTask form of the unlock-number check. It formats checkLockTelephoneStatusUrl with the
     * encoded number and parses the CheckLockTelephoneStatusResult reply.
     */
    private class CheckLockTelephoneStatusTask extends AsyncTask<String, Integer, CommonResult> {
        private CheckLockTelephoneStatusTask() {
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            // The one-argument URLEncoder.encode uses the platform default charset.
            // CommonUtils.encodeParam runs first, and its output is what gets encoded.
            return new ResponseParser().requestCommonResult(String.format(new UrlConstants().checkLockTelephoneStatusUrl, new Object[]{URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.et_account.getText().toString()))}), "CheckLockTelephoneStatusResult");
        }

        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null result, meaning no parsable reply, shows the network toast.
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {
                if (result.getIsOk().equals("0")) {
                    AtyRegister.this.tv_phone_error.setVisibility(View.VISIBLE);
                    AtyRegister.this.tv_phone_error.setText(result.getMsg());
                    AtyRegister.this.phoneIsRight = false;
                    AtyRegister.this.phoneError();
                    return;
                }
                AtyRegister.this.tv_phone_error.setVisibility(View.GONE);
                AtyRegister.this.phoneIsRight = true;
                AtyRegister.this.phoneRight();
            }
        }
    }

    /**
     * AsyncTask form of account_checkDynamicPassword. params[0] is the user type, placed last in
     * the checkDynamicPasswordUrl arguments after the number, message id and code.
     */
    private class CheckDynamicPasswordTask extends AsyncTask<String, Integer, CommonResult> {
        private CheckDynamicPasswordTask() {
        }

        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the dialog exists by
            // the time onPostExecute dismisses it.
            AtyRegister.this.progressDialog = new ProgressDialog(AtyRegister.this, ProgressDialog.THEME_HOLO_LIGHT);
            AtyRegister.this.progressDialog.setMessage(AtyRegister.this.getString(R.string.verify_dynamic_password));
            AtyRegister.this.progressDialog.setCancelable(false);
            AtyRegister.this.progressDialog.show();
        }

        protected CommonResult doInBackground(String... params) {
            return new ResponseParser().requestCommonResult(String.format(new UrlConstants().checkDynamicPasswordUrl, new Object[]{URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.et_account.getText().toString())), AtyRegister.this.dynamicMessageId, URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.dynamicCode)), params[0]}), "CheckDynamicPasswordResult");
        }

        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            AtyRegister.this.progressDialog.dismiss();
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {
                AtyRegister.this.tv_dynamic_code_error.setVisibility(View.VISIBLE);
                AtyRegister.this.tv_dynamic_code_error.setText(result.getMsg());
            } else if (result.getIsOk().equals("1")) {
                // Follows the same NextAction rules as the RestCall version: "0" shows the
                // password form, and "1" or "2" opens AtyRegisterConfirmAccount with that FLAG.
                if (AtyRegister.this.strTitle.equals(AtyRegister.this.mContext.getResources().getString(com.example.iddfacelibrary.R.string.register)) || AtyRegister.this.strTitle.equals(AtyRegister.this.mContext.getResources().getString(R.string.phone_number_unlocking))) {
                    if (result.getNextAction().equals("0")) {
                        AtyRegister.this.showInputPwd();
                    } else if (result.getNextAction().equals("1")) {
                        Intent intent = new Intent(AtyRegister.this, AtyRegisterConfirmAccount.class);
                        intent.putExtra(AtyRegister.FLAG, "1");
                        intent.putExtra(AtyRegister.TELEPHONE, AtyRegister.this.et_account.getText().toString());
                        intent.putExtra(AtyRegister.TITLE, AtyRegister.this.strTitle);
                        intent.putExtra(AtyRegister.DYNAMIC_MESSAGE_ID, AtyRegister.this.dynamicMessageId);
                        intent.putExtra(AtyRegister.DYNAMIC_CODE, AtyRegister.this.dynamicCode);
                        AtyRegister.this.startActivityForResult(intent, REQUEST_CODE);
                    } else if (result.getNextAction().equals("2")) {
                        Intent intent = new Intent(AtyRegister.this, AtyRegisterConfirmAccount.class);
                        intent.putExtra(AtyRegister.FLAG, "2");
                        intent.putExtra(AtyRegister.TELEPHONE, AtyRegister.this.et_account.getText().toString());
                        intent.putExtra(AtyRegister.TITLE, AtyRegister.this.strTitle);
                        intent.putExtra(AtyRegister.DYNAMIC_MESSAGE_ID, AtyRegister.this.dynamicMessageId);
                        intent.putExtra(AtyRegister.DYNAMIC_CODE, AtyRegister.this.dynamicCode);
                        AtyRegister.this.startActivityForResult(intent, REQUEST_CODE);
                    }
                } else
                if (strTitle.equals(CHANGE_PHONE)){
                    // A preset phone here also means the old number has just been verified, so the
                    // screen is reset for entering and verifying the new one.
                    if (!StringUtils2.isEmpty(phone)) {

                        phone = "";
                        tvOtherFangshi.setVisibility(View.GONE);
                        frameEtAccount.setVisibility(View.VISIBLE);
                        linMorenPhone.setVisibility(View.GONE);
                        ll_service_terms_book.setVisibility(View.GONE);
                        ((LinearLayout.LayoutParams) btn_next_step.getLayoutParams()).topMargin = 30;
                        if (strTitle.equals(mContext.getResources().getString(R.string.bind_phone_number)) || strTitle.equals(CHANGE_PHONE)) {
                            btn_next_step.setText(getResources().getString(com.yc.video.R.string.confirm));
                        }
                        et_security_code.setText("");
                        et_dynamic_code.setText("");
                        tv_dynamic_code_error.setText("");
                        connectTimeOut1.cancel();
                        connectTimeOut1.onFinish();
                        img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                    } else {
                        showInputPwd();
                        loadFaceSetting();
                    }


                } else {
                    AtyRegister.this.showInputPwd();
                    AtyRegister.this.loadFaceSetting();
                }
            }
        }
    }

    /**
     * Generic check task. The caller passes the full URL as params[0] and the name of the result
     * field as params[1]. The result sets the number flag the same way the RestCall checks do.
     */
    private class CheckTelephoneStatusTask extends AsyncTask<String, Integer, CommonResult> {
        private CheckTelephoneStatusTask() {
        }

        protected CommonResult doInBackground(String... params) {
            return new ResponseParser().requestCommonResult(params[0], params[1]);
        }

        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {
                AtyRegister.this.tv_phone_error.setVisibility(View.VISIBLE);
                AtyRegister.this.tv_phone_error.setText(result.getMsg());
                AtyRegister.this.phoneIsRight = false;
                AtyRegister.this.phoneError();
            } else {
                AtyRegister.this.tv_phone_error.setVisibility(View.GONE);
                AtyRegister.this.phoneIsRight = true;
                AtyRegister.this.phoneRight();
            }
        }
    }

    /**
     * Unlock using the ACCOUNT_ID and CARDNO extras plus the new number and the verified code.
     * submit starts it in the bind flow when LOCKFLAG is "1"; doInBackground does not read the
     * empty-string argument.
     */
    private class UnlockByScanCardTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            String url = String.format(new UrlConstants().unlockAccountByScanCardNoUrl, new Object[]{URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.getIntent().getStringExtra("ACCOUNT_ID"))), URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.getIntent().getStringExtra("CARDNO"))), URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.et_account.getText().toString())), AtyRegister.this.dynamicMessageId, URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.dynamicCode))});
            return new ResponseParser().requestCommonResult(url, "UnlockAccountByScanCarNOResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {
                ToastUtils2.showShortTextToast(AtyRegister.this, result.getMsg());
            } else if (result.getIsOk().equals("1")) {
                // On success it opens AtyPerfectInfoOver with fixed title, content and button
                // texts. setResult runs before onBackPressed so that the caller receives
                // CLOSE_ATY.
                Intent intent = new Intent(AtyRegister.this, AtyPerfectInfoOver.class);
                intent.putExtra("TITLE", "解锁成功");
                intent.putExtra("CONTENT", "解锁成功");
                intent.putExtra("BTN", "返回登录");
                AtyRegister.this.startActivity(intent);
                AtyRegister.this.setResult(CLOSE_ATY);
                AtyRegister.this.onBackPressed();
            }
        }
    }

    /**
     * Unlock with the ACCOUNT_ID extra, the typed number and the verified code, formatted into
     * unlockAccountByCardNoUrl.
     */
    private class UnlockByCarNoTask extends AsyncTask<String, Integer, CommonResult> {
        private UnlockByCarNoTask() {
        }

        protected CommonResult doInBackground(String... params) {
            return new ResponseParser().requestCommonResult(String.format(new UrlConstants().unlockAccountByCardNoUrl, new Object[]{URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.getIntent().getStringExtra("ACCOUNT_ID"))), URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.et_account.getText().toString())), AtyRegister.this.dynamicMessageId, URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.dynamicCode))}), "UnlockAccountByCarNOResult");
        }

        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {
                ToastUtils2.showShortTextToast(AtyRegister.this, result.getMsg());
            } else if (result.getIsOk().equals("1")) {
                // In the change-phone flow the new number goes back to the caller as "VALUE".
                // Other flows open the login screen and close with CLOSE_ATY.
                if (strTitle.equals(CHANGE_PHONE)) {
                    ToastUtils2.showShortTextToast(AtyRegister.this, mContext.getResources().getString(R.string.modified_successfully));
                    AtyRegister.this.setResult(CLOSE_ATY, new Intent().putExtra("VALUE", et_account.getText().toString()));
                    onBackPressed();

                } else {
                    AtyRegister.this.startActivity(new Intent(AtyRegister.this, AtyLogin.class));
                    AtyRegister.this.setResult(CLOSE_ATY);
                    AtyRegister.this.onBackPressed();
                }
            }
        }
    }

    /**
     * AsyncTask form of the code request. params[0] becomes the second format argument after the
     * encoded number. On IsOk "1" it stores the message id, oldPhone and the send time, and starts
     * the countdown.
     */
    private class GetDynamicPasswordTask extends AsyncTask<String, Integer, CommonResult> {
        private GetDynamicPasswordTask() {
        }

        protected CommonResult doInBackground(String... params) {
            return new ResponseParser().requestCommonResult(String.format(new UrlConstants().getDynamicPasswordUrl, new Object[]{URLEncoder.encode(CommonUtils.encodeParam(AtyRegister.this.et_account.getText().toString())), params[0]}), "GetDynamicPasswordResult");
        }

        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // The dialog from onPreExecute is dismissed before the result is checked, including
            // when the result is null.
            AtyRegister.this.progressDialog.dismiss();
            if (result != null) {
                if (result.getIsOk().equals("0")) {
                    AtyRegister.this.tv_dynamic_code_error.setText(result.getMsg());
                    AtyRegister.this.tv_dynamic_code_error.setVisibility(View.VISIBLE);
                } else if (result.getIsOk().equals("1")) {
                    AppPrefs.setDynamicPwdTime(AtyRegister.this, System.currentTimeMillis());
                    AtyRegister.this.dynamicMessageId = result.getNextAction();
                    AtyRegister.this.oldPhone = AtyRegister.this.et_account.getText().toString().trim();
                    AtyRegister.this.connectTimeOut1 = new CodeCountDownTimer(60000, 1000);
                    AtyRegister.this.connectTimeOut1.start();
                    AtyRegister.this.tv_dynamic_code.setClickable(false);
                    AtyRegister.this.tv_dynamic_code_error.setText(result.getMsg());
                    AtyRegister.this.tv_dynamic_code_error.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }

        protected void onPreExecute() {
            AtyRegister.this.progressDialog = new ProgressDialog(AtyRegister.this, ProgressDialog.THEME_HOLO_LIGHT);
            AtyRegister.this.progressDialog.setMessage(AtyRegister.this.getString(R.string.get_dynamic_password));
            AtyRegister.this.progressDialog.setCancelable(false);
            AtyRegister.this.progressDialog.show();
        }
    }

    /**
     * Password-setting task. The caller supplies both the URL (params[0]) and the result field
     * name (params[1]).
     */
    private class RegisterNewAccountTask extends AsyncTask<String, Integer, CommonResult> {
        private RegisterNewAccountTask() {
        }

        protected CommonResult doInBackground(String... params) {
            return new ResponseParser().requestCommonResult(params[0], params[1]);
        }

        protected void onPreExecute() {
            AtyRegister.this.progressDialog = new ProgressDialog(AtyRegister.this, ProgressDialog.THEME_HOLO_LIGHT);
            AtyRegister.this.progressDialog.setMessage(AtyRegister.this.getString(R.string.set_a_new_password1));
            AtyRegister.this.progressDialog.setCancelable(false);
            AtyRegister.this.progressDialog.show();
        }

        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            AtyRegister.this.progressDialog.dismiss();
            if (result == null) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            } else if (result.getIsOk().equals("0")) {
                ToastUtils2.showShortTextToast(AtyRegister.this, result.getMsg());
            } else if (result.getIsOk().equals("1")) {
                ToastUtils2.showShortTextToast(AtyRegister.this, AtyRegister.this.mContext.getResources().getString(R.string.password_set_successfully));
                // Opens the login screen only when no user is logged in. In every case the screen
                // then closes with CLOSE_ATY so that the caller can close the whole flow.
                if (!AppPrefs.isLogin(AtyRegister.this)) {
                    AtyRegister.this.startActivity(new Intent(AtyRegister.this, AtyLogin.class));
                }
                AtyRegister.this.setResult(CLOSE_ATY);
                AtyRegister.this.onBackPressed();
            }
        }
    }

    /**
     * Sets the password for the register and unlock flows. It sends the phoneNum and code captured
     * in submit, the new password, and the province, city, area and coordinates stored in
     * AppPrefs. Success toasts, opens login when logged out, and closes with CLOSE_ATY.
     */
    private void accountInsertAccountLocation() {
        this.progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage(getString(R.string.set_a_new_password1));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        RestCall.builder().url(UrlConstants.ACCOUNT_URL).param("Telephone", this.phoneNum).param("Id", this.dynamicMessageId).param("Dpassword", this.dynamicCode).param("UserPwd", this.et_pwd.getText().toString()).param("Province", AppPrefs.getProvince(this)).param("City", AppPrefs.getCity(AtyRegister.this)).param("Area", AppPrefs.getDistrict(AtyRegister.this)).param("Longitude", AppPrefs.getLongitude(AtyRegister.this)).param("Latitude", AppPrefs.getLatitude(AtyRegister.this)).param("Func", "Account-RegisterNewAccount").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                try {
                    String data = CommonUtils.decodeResponse(response);
                    if (!TextUtils.isEmpty(data)) {
                        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyRegister.this, commonResult.getMsg());


                            } else if (commonResult.getIsOk().equals("1")) {
                                ToastUtils2.showShortTextToast(AtyRegister.this, AtyRegister.this.mContext.getResources().getString(R.string.password_set_successfully));
                                if (!AppPrefs.isLogin(AtyRegister.this)) {
                                    AtyRegister.this.startActivity(new Intent(AtyRegister.this, AtyLogin.class));
                                }
                                AtyRegister.this.setResult(CLOSE_ATY);
                                AtyRegister.this.onBackPressed();
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);

            }
        }).build().execute();

    }

    /**
     * Sets a new password in the forgotten-password flow, from registerNewAccount or after a
     * successful face check. InGroupDate is the entry-date text, which is empty when that field
     * stayed hidden.
     */
    private void accountChangePasswordByTelPwd() {
        this.progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage(getString(R.string.set_a_new_password1));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        RestCall.builder().url(UrlConstants.ACCOUNT_URL).param("Telephone", this.phoneNum).param("Id", this.dynamicMessageId).param("Dpassword", this.dynamicCode).param("NewPassword", this.et_pwd.getText().toString()).param("InGroupDate", this.et_infactory_time.getText().toString()).param("Func", "Account-ChangePasswordByTelPwd").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                try {
                    String data = CommonUtils.decodeResponse(response);
                    if (!TextUtils.isEmpty(data)) {
                        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyRegister.this, commonResult.getMsg());
                            } else if (commonResult.getIsOk().equals("1")) {
                                ToastUtils2.showShortTextToast(AtyRegister.this, AtyRegister.this.mContext.getResources().getString(R.string.password_set_successfully));
                                if (!AppPrefs.isLogin(AtyRegister.this)) {
                                    AtyRegister.this.startActivity(new Intent(AtyRegister.this, AtyLogin.class));
                                }
                                AtyRegister.this.setResult(CLOSE_ATY);
                                AtyRegister.this.onBackPressed();
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);

            }
        }).build().execute();
    }

    /**
     * Reports the ids of the agreements shown, once submit runs in the register flow and before
     * the code is checked. The request is fire-and-forget: every reply is ignored, and nothing is
     * sent when the list is null or empty.
     */
    private void saveLog() {
        if (this.agreementItems != null && this.agreementItems.size() > 0) {

            String ids = "";
            for (AgreementItem item : agreementItems) {
                ids += item.getId() + ",";
            }
            // Removes the trailing comma. For example, ids 3 and 7 give "3,7,", which becomes
            // "3,7". The size check above guarantees at least one character to remove.
            ids = ids.substring(0, ids.length() - 1);
            RestCall.builder().param("Phone", et_account.getText().toString()).param("Type", "Regist").param("Ids", ids).param("Func", "Agreement-SaveLog").success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {

                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String msg) {

                }
            }).build().execute();
        }


    }

    /**
     * Swaps the number and code form for the password form and changes the title to match. The
     * number and code fields keep their values.
     */
    private void showInputPwd() {
        this.title.setText(this.mContext.getResources().getString(R.string.please_set_password));
        this.ly_input_pwd.setVisibility(View.VISIBLE);
        this.ly_register.setVisibility(View.GONE);
    }

    public void onClick(View v) {

        // The base class handles the click first; the switch below then handles this screen's own
        // views.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next_step:
                submit();
                break;
            case R.id.tv_dynamic_code:
                // A typed number or a preset phone is enough to request a code.
                if (!TextUtils.isEmpty(this.et_account.getText())||
                !StringUtils2.isEmpty(phone)) {
                    if (!TextUtils.isEmpty(this.et_security_code.getText())) {
                        // Only the length is checked here. An exact captcha match is enforced by
                        // the text watcher, through the code link's clickability.
                        if (this.et_security_code.getText().length() >= 4) {
                            if (this.strTitle.equals(this.mContext.getResources().getString(com.example.iddfacelibrary.R.string.register))) {
                                account_getDynamicPassword();
                                return;
                            } else if (this.strTitle.equals(this.mContext.getResources().getString(R.string.forgot_password))) {
                                account_getDynamicPassword();
                                return;
                            } else if (this.strTitle.equals(this.mContext.getResources().getString(R.string.bind_phone_number)))
                            {
                                account_getDynamicPassword();
                                return;
                            }  else if (this.strTitle.equals(CHANGE_PHONE)) {
                                if (StringUtils2.isEmpty(phone)) {
                                    account_getDynamicPassword();
                                } else {
                                    account_getDynamicPassword();
                                }
                                return;
                            }
                            else if (this.strTitle.equals(this.mContext.getResources().getString(R.string.phone_number_unlocking))) {
                                account_getDynamicPassword();
                                return;
                            } else {
                                return;
                            }
                        }
                        // A captcha shorter than 4 characters shows the image-code error.
                        this.tv_security_code_error.setText(this.mContext.getResources().getString(R.string.image_verification_code));
                        this.tv_security_code_error.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.tv_security_code_error.setVisibility(View.VISIBLE);
                    this.tv_security_code_error.setText(this.mContext.getResources().getString(R.string.please_enter_the_image_verification_code));
                    return;
                }
                // With no number, the error is shown, the captcha is cleared and a new image is
                // drawn, so the next try needs a fresh captcha.
                this.tv_phone_error.setVisibility(View.VISIBLE);
                this.tv_phone_error.setText(this.mContext.getResources().getString(R.string.please_enter_your_phone));
                this.et_security_code.setText("");
                this.img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                return;
            case R.id.img_del_account:
                // Clearing the number also clears both codes, because a code belongs to the number
                // it was sent for.
                this.et_account.setText("");
                this.et_security_code.setText("");
                this.et_dynamic_code.setText("");
                this.tv_phone_error.setVisibility(View.GONE);
                return;
            case R.id.img_security_code:
                // A new image invalidates the old input, so the field is emptied.
                this.img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                this.et_security_code.setText("");
                return;
            case R.id.ll_service_terms_book:
                serviceTermsBook();
                return;
            case R.id.btn_update_pwd:
                registerNewAccount();
                return;
            case R.id.img_pwd_show_hide:
                // The tag "0"/"1" records which of the two input types and icons is in use. The
                // cursor is then moved to the end of the text so that it stays after the last
                // character.
                if (this.img_pwd_show_hide.getTag().equals("0")) {
                    this.img_pwd_show_hide.setTag("1");
                    this.img_pwd_show_hide.setImageDrawable(getResources().getDrawable(R.drawable.pwd_show));
                    this.et_pwd.setInputType(145);
                } else {
                    this.img_pwd_show_hide.setTag("0");
                    this.img_pwd_show_hide.setImageDrawable(getResources().getDrawable(R.drawable.pwd_hide));
                    this.et_pwd.setInputType(129);
                }
                Editable etable = this.et_pwd.getText();
                Selection.setSelection(etable, etable.length());
                return;
            case R.id.img_confirm_pwd_show_hide:
                if (this.img_confirm_pwd_show_hide.getTag().equals("0")) {
                    this.img_confirm_pwd_show_hide.setTag("1");
                    this.img_confirm_pwd_show_hide.setImageDrawable(getResources().getDrawable(R.drawable.pwd_show));
                    this.et_confirm_pwd.setInputType(145);
                } else {
                    this.img_confirm_pwd_show_hide.setTag("0");
                    this.img_confirm_pwd_show_hide.setImageDrawable(getResources().getDrawable(R.drawable.pwd_hide));
                    this.et_confirm_pwd.setInputType(129);
                }
                Editable eetable = this.et_confirm_pwd.getText();
                Selection.setSelection(eetable, eetable.length());
                return;
            // Switches to AtyUnlockByIDCard for the change-phone flow and finishes this screen, so
            // going back does not return here.
            case R.id.tv_other_fangshi: {
              Intent intent=  new Intent(mContext, AtyUnlockByIDCard.class);
              intent.putExtra(TYPE,CHANGE_PHONE);
              startActivity(intent);
              finish();
              break;
            }
            default:
                return;
        }
    }

    /**
     * Checks, in order, that a number or preset phone is present, that both codes are filled, that
     * the number matches the one the code was sent to, and that the terms are accepted. Only then
     * does it capture the code and number and start the flow's call.
     */
    private void submit() {
        if (TextUtils.isEmpty(this.et_account.getText().toString())&&
                StringUtils2.isEmpty(phone)
) {
            ToastUtils2.showShortTextToast(this, this.mContext.getResources().getString(R.string.please_enter_your1));
        } else if (TextUtils.isEmpty(this.et_security_code.getText().toString())) {
            ToastUtils2.showShortTextToast(this, this.mContext.getResources().getString(R.string.please_enter_the_image_verification_code));
        } else if (TextUtils.isEmpty(this.et_dynamic_code.getText().toString())) {
            ToastUtils2.showShortTextToast(this, this.mContext.getResources().getString(R.string.please_enter_the_dynamic_verification_code));
        } else if (!TextUtils.equals(this.et_account.getText().toString(), this.oldPhone)) {
            ToastUtils2.showShortTextToast(this, this.mContext.getResources().getString(R.string.the_verification));
        } else if ((this.ll_service_terms_book.getVisibility() != View.VISIBLE || !this.ll_service_terms_book.getTag().equals("1")) && (this.ll_service_terms_book.getVisibility() != View.GONE || !this.ll_service_terms_book.getTag().equals("-1"))) {
            // Captured here, so every later request in this round sends these exact values.
            this.dynamicCode = this.et_dynamic_code.getText().toString();
            this.phoneNum = this.et_account.getText().toString();
            if (this.strTitle.equals(this.mContext.getResources().getString(R.string.bind_phone_number))) {
                // In the bind flow, LOCKFLAG "1" selects the scan-card unlock task; a missing
                // extra or any other value uses accountUnlockByCardNo.
                if (getIntent().getStringExtra("LOCKFLAG") == null || !getIntent().getStringExtra("LOCKFLAG").equals("1")) {
                    accountUnlockByCardNo();
                } else {
                    new UnlockByScanCardTask().execute(new String[]{""});
                }
            } else if (this.strTitle.equals(CHANGE_PHONE)) {
                // In change-phone, a preset number is verified first with
                // account_checkDynamicPassword("M"). After the reset clears it, the second submit
                // binds the new number.
                if (StringUtils2.isEmpty(phone)) {
                    accountUnlockByCardNo();
                } else {
                    account_checkDynamicPassword("M");
                }
            } else if (this.strTitle.equals(this.mContext.getResources().getString(com.example.iddfacelibrary.R.string.register))) {
                // saveLog runs before the code check, so the agreement log is sent whatever the
                // check returns.
                saveLog();
                account_checkDynamicPassword("A");
            } else if (this.strTitle.equals(this.mContext.getResources().getString(R.string.forgot_password))) {
                // Just the presence of the "flag" extra, whatever its value, chooses "C" over "B".
                if (getIntent().getStringExtra("flag") != null) {
                    account_checkDynamicPassword("C");
                } else {
                    account_checkDynamicPassword("B");
                }
            } else if (this.strTitle.equals(this.mContext.getResources().getString(R.string.phone_number_unlocking))) {
                account_checkDynamicPassword("K");
            } else {
                // Titles outside the known flows still verify the code, sending an empty user
                // type.
                account_checkDynamicPassword("");
            }
        } else {
            ToastUtils2.showShortTextToast(this, this.mContext.getResources().getString(R.string.please_read_and_agree));
        }
    }

    /**
     * Binds the typed number to the ACCOUNT_ID from the intent, using the code captured in submit.
     * Failure and error replies show the network toast.
     */
    private void accountUnlockByCardNo() {
        RestCall.builder().url(UrlConstants.ACCOUNT_URL).param("AccountId", getIntent().getStringExtra(ACCOUNT_ID)).param("NewTelephone", this.et_account.getText().toString()).param("Id", this.dynamicMessageId).param("Dpassword", this.dynamicCode).param("Func", "Account-UnlockByCardNo").success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    String data = CommonUtils.decodeResponse(response);
                    if (!TextUtils.isEmpty(data)) {
                        CommonResult commonResult = JSON.parseObject(data, CommonResult.class);
                        if (commonResult != null) {
                            if (commonResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyRegister.this, commonResult.getMsg());
                            } else if (commonResult.getIsOk().equals("1")) {
                                // Change-phone returns the new number as "VALUE". The bind flow
                                // instead opens the login screen. Both close with CLOSE_ATY.
                                if (strTitle.equals(CHANGE_PHONE)) {
                                    ToastUtils2.showShortTextToast(AtyRegister.this, mContext.getResources().getString(R.string.modified_successfully));
                                    AtyRegister.this.setResult(CLOSE_ATY, new Intent().putExtra("VALUE", et_account.getText().toString()));
                                    onBackPressed();

                                } else {
                                    AtyRegister.this.startActivity(new Intent(AtyRegister.this, AtyLogin.class));
                                    AtyRegister.this.setResult(CLOSE_ATY);
                                    AtyRegister.this.onBackPressed();
                                }
                            }
                        } else {
                            ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils2.showShortResToast(AtyRegister.this, R.string.network_connection_abnormal);
            }
        }).build().execute();


    }

    /**
     * Validates the password form in order: password present, confirmation present, the two equal,
     * and an entry date when the settings require one. It then sets the password by the flow's
     * route. Titles other than register, unlock and forgotten password pass validation and send
     * nothing.
     */
    private void registerNewAccount() {
        if (TextUtils.isEmpty(this.et_pwd.getText())) {
            ToastUtils2.showShortTextToast(this, this.mContext.getResources().getString(R.string.please_enter_password));
        } else if (TextUtils.isEmpty(this.et_confirm_pwd.getText())) {
            ToastUtils2.showShortTextToast(this, this.mContext.getResources().getString(R.string.please_enter_your));
        } else if (!this.et_pwd.getText().toString().equals(this.et_confirm_pwd.getText().toString())) {
            // The mismatch error stays visible until either password field gains focus or the
            // confirmation text changes.
            this.tv_pwd_error.setVisibility(View.VISIBLE);
        } else {
            // When the settings have not loaded, no entry date is required.
            if (getPwdSetting != null) {
                if (getPwdSetting.getNeedInDate().equals("Y")) {
                    if (TextUtils.isEmpty(this.et_infactory_time.getText().toString())) {
                        ToastUtils2.showShortTextToast(this, this.mContext.getResources().getString(R.string.please_enter_the_date_of));
                        return;
                    }
                }
            }
            if (this.strTitle.equals(this.mContext.getResources().getString(com.example.iddfacelibrary.R.string.register)) || this.strTitle.equals(this.mContext.getResources().getString(R.string.phone_number_unlocking))) {
                accountInsertAccountLocation();
            } else if (this.strTitle.equals(this.mContext.getResources().getString(R.string.forgot_password))) {
                // When NeedFace is "Y", the employee photos are fetched first. loadPhotoSuccess
                // dismisses this dialog and opens the face check, and result 0x10 then calls
                // accountChangePasswordByTelPwd.
                if (getPwdSetting != null && getPwdSetting.getNeedFace().equals("Y")) {
                    progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
                    progressDialog.setMessage("正在登录，请稍候……");
                    progressDialog.show();
                    AtyMain.mobileCardGetEmpPhotos(true, getPwdSetting.getEmpNo(), false);
                } else {
                    accountChangePasswordByTelPwd();
                }
            }
        }
    }

    /**
     * The order matters: the layout and ButterKnife binding come first, then strTitle and phone,
     * then initView, which reads all of them, then the first captcha image.
     */
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.aty_register);
        ButterKnife.bind(this);
        // A missing intent falls back to the app name. That title matches no flow, so the generic
        // layout and the empty user type apply.
        this.strTitle = this.getIntent() == null ? this.getString(com.yc.video.R.string.app_name) : this.getIntent().getStringExtra(TYPE);
        // This is null when the caller passes no "phone" extra.
        phone = getIntent().getStringExtra("phone");
        App.getInstance().setSessionPair("strTitle", "strTitle");
        initView();
        // Draws the first captcha. Its code becomes the value that the text watcher and the focus
        // check compare against.
        this.img_security_code.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_account:
                // Runs only when the number field loses focus and no preset phone is pending.
                // The number is first marked valid locally, then the flow's server check may
                // reverse that.
                if (!hasFocus && StringUtils2.isEmpty(phone)) {
                    if (TextUtils.isEmpty(this.et_account.getText().toString())) {
                        this.tv_phone_error.setVisibility(View.VISIBLE);
                        this.tv_phone_error.setText(this.mContext.getResources().getString(R.string.please_enter_your_phone));
                        this.phoneIsRight = false;
                        phoneError();
                        return;
                    }
                    this.phoneIsRight = true;
                    phoneRight();
                    this.tv_phone_error.setVisibility(View.GONE);
                    if (this.strTitle.equals(this.mContext.getResources().getString(com.example.iddfacelibrary.R.string.register))) {
                        account_checkTelephoneStatus();
                        return;
                    } else if (this.strTitle.equals(this.mContext.getResources().getString(R.string.phone_number_unlocking))) {
                        account_checkLockTelephoneStatus();
                        return;
                    } else if (this.strTitle.equals(this.mContext.getResources().getString(R.string.forgot_password))) {
                        account_checkForgetTelephoneStatus();
                        return;
                    } else {
                        account_checkTelephoneStatus();
                        return;
                    }
                } else {
                    return;
                }
            // On blur, an empty or non-matching captcha shows the matching message, clears the
            // captcha flag and disables the controls. A matching captcha changes nothing here, and
            // gaining focus hides the error.
            case R.id.et_security_code:
                if (!hasFocus && (TextUtils.isEmpty(this.et_security_code.getText()) || !this.et_security_code.getText().toString().equals(CaptchaGenerator.getInstance().getCode()))) {
                    if (TextUtils.isEmpty(this.et_security_code.getText())) {
                        this.tv_security_code_error.setText(this.mContext.getResources().getString(R.string.please_enter_the_image_verification_code));
                    } else {
                        this.tv_security_code_error.setText(this.mContext.getResources().getString(R.string.image_verification_code));
                    }
                    this.tv_security_code_error.setVisibility(View.VISIBLE);
                    this.secruityIsRight = false;
                    phoneError();
                    return;
                } else if (hasFocus) {
                    this.tv_security_code_error.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            // Focusing either password field hides the mismatch error, so the user can retype
            // without the old message.
            case R.id.et_pwd:
                if (hasFocus) {
                    this.tv_pwd_error.setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.et_confirm_pwd:
                if (hasFocus) {
                    this.tv_pwd_error.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Handles the photo-download events after registering in loadFaceSetting. Success opens
     * AtyCheckFaceLiving for the employee in getPwdSetting, and failure shows the event's message
     * or a default text. Both paths dismiss the current dialog.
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
            // On the path from registerNewAccount, getPwdSetting is non-null, since that method
            // starts the photo fetch only after checking it.
            intent.putExtra("SYS_USER_ID", getPwdSetting.getEmpNo());
            intent.putExtra("SYS_USER_NAME", getPwdSetting.getEmpName());
            intent.setClass(AtyRegister.this, AtyCheckFaceLiving.class);
            // isFaceShow stops repeated success events from opening the face check twice.
            // onActivityResult clears it when that screen returns.
            if (!isFaceShow) {
                isFaceShow = true;
                startActivityForResult(intent, 0x10);

            }
        } else if (messageEvent.action.equals("com.zentaria.iportal.mobilePhotoDownloadError")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtils2.showShortTextToast(this, TextUtils.isEmpty(messageEvent.message) ? mContext.getResources().getString(R.string.failed_to_obtain) : messageEvent.message);
        }


    }

    /**
     * REQUEST_CODE handles the return from AtyRegisterConfirmAccount: RESULT_OK shows the password
     * form, and CLOSE_ATY passes the close on to this screen's caller. 0x10 handles the return
     * from the face check.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    showInputPwd();
                    break;
                case CLOSE_ATY:
                    setResult(CLOSE_ATY);
                    onBackPressed();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 0x10) {//人脸识别成功后返回
            isFaceShow = false;
            // 11 is the same value as CLOSE_ATY. Only in the forgotten-password flow does a
            // successful face check go on to change the password.
            if (resultCode == 11) {
                if (strTitle.equals(AtyRegister.this.mContext.getResources().getString(R.string.forgot_password))) {
                    accountChangePasswordByTelPwd();
                }
            }

        }
    }
}

/*
 * Collects a proxy's employee number and a reason, checks the number against a server and passes
 * both to a ConfirmListener once the number is accepted. Leaving the number field, or pressing
 * confirm, runs checkProxyNo. It queries the server unless the current text equals presetNo after
 * a successful check. The background task then stores the checked number in presetNo, sets
 * verified and calls checkProxyNo again; that call submits only when confirm started the round.
 * Whether ProxyBindTask or ProxyVerifyTask runs depends on whether a KeyUrl was supplied.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class ProxyDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private Context context;
    private EditText etProxyNo, etProxyContent;
    private Button btnCancel, btnConfirm;
    private InputMethodManager inputMethodManager;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    /**
     * presetNo starts as the caller's number and is overwritten with each number the server
     * accepts. ownNo is the user's own number, which is rejected after trimming, ignoring case.
     */
    private String presetNo, presetContent, ownNo;
    private TextView tvProxyName;
    /**
     * Set true after the first accepted check and never reset in this class; from then on, whether
     * the text matches presetNo decides if a recheck is needed.
     */
    private boolean verified = false;
    /**
     * When null, lookups go through ProxyBindTask; otherwise its URL and key build the
     * ProxyVerifyTask request.
     */
    private KeyUrl keyUrl;

    /**
     * True only for a check started by the confirm button; losing focus clears it, so a check
     * started that way never submits.
     */
    private boolean confirmPressed = false;

    public ProxyDialog(Context context, String proxyNo, String proxyContent, String ownNo) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.presetNo = proxyNo;
        this.presetContent = proxyContent;
        this.ownNo = ownNo;
    }

    public ProxyDialog(Context context, String proxyNo, String proxyContent, String ownNo, KeyUrl keyUrl) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.presetNo = proxyNo;
        this.presetContent = proxyContent;
        this.ownNo = ownNo;
        this.keyUrl = keyUrl;
    }

    public void setListeners(ConfirmListener confirmListener, CancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.proxy_dialog_view);
        initViews();
    }

    private void initViews() {
        tvProxyName = findViewById(com.zentaria.iportalandroid.R.id.tv_proxy_name);
        etProxyNo = findViewById(com.zentaria.iportalandroid.R.id.et_proxy_no);
        etProxyContent = findViewById(com.zentaria.iportalandroid.R.id.et_proxy_content);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        etProxyNo.setOnFocusChangeListener(new ProxyNoFocusListener());
        etProxyNo.addTextChangedListener(this);

        // Back presses do not close the dialog; within this class, only cancelDialog and a
        // successful submitProxy call dismiss.
        setCancelable(false);

        // A preset number is checked at once with confirmPressed false, so it fills in the name
        // view without submitting.
        if (!TextUtils.isEmpty(presetNo)) {
            etProxyNo.setText(presetNo);
            queryProxyNo();
        }

        if (!TextUtils.isEmpty(presetContent)) {
            etProxyContent.setText(presetContent);
        }

        // Opens the keyboard on the number field after 500 ms and then cancels its own timer. The
        // manager it caches is what hideKeyboard later relies on.
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = inputMethodManager;
                if (imm == null) {
                    imm = (InputMethodManager)etProxyNo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager = imm;
                }

                imm.showSoftInput(etProxyNo, 0);
                timer.cancel();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                cancelDialog();
                break;
            case com.zentaria.iportalandroid.R.id.btn_confirm:
                // Set before the check so that the server callback knows to submit once the number
                // is accepted.
                confirmPressed = true;
                checkProxyNo();

                break;
            default:
                break;
        }
    }

    private void cancelDialog() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        hideKeyboard();
        dismiss();
    }

    /**
     * If verified is false, or the text differs from presetNo, a query starts. If the text equals
     * the accepted presetNo, the dialog submits, but only while confirmPressed is true.
     */
    private void checkProxyNo() {
        if (!verified) {
            queryProxyNo();
        } else {
            if (!TextUtils.equals(presetNo, etProxyNo.getText().toString())) {
                queryProxyNo();
            } else {
                if (confirmPressed) {
                    submitProxy();
                }
            }
        }
    }

    private void submitProxy() {
        // Emptiness is tested on the untrimmed text, while the later comparisons and the values
        // passed on are trimmed.
        if (TextUtils.isEmpty(etProxyNo.getText())) {
            CommonUtils.showToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.please_fill_in_the7));
        } else if (TextUtils.isEmpty(etProxyContent.getText())) {
            CommonUtils.showToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.please_fill_in_the8));
        } else {
            // A match with ownNo, after trimming and ignoring case, clears the field instead of
            // confirming.
            if (etProxyNo.getText().toString().trim().equalsIgnoreCase(ownNo)) {
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.cannot_set_myself_as));
                etProxyNo.setText("");
            } else {
                if (confirmListener != null) {
                    confirmListener.onConfirm(etProxyNo.getText().toString().trim(), etProxyContent.getText().toString().trim());
                }
                hideKeyboard();
                dismiss();
            }
        }
    }

    /**
     * Empty text shows the fill-in toast, and the user's own number clears the field. Otherwise
     * the trimmed number is encoded and URL-escaped before the background request starts.
     */
    private void queryProxyNo() {
        if (!TextUtils.isEmpty(etProxyNo.getText().toString())) {
            if (etProxyNo.getText().toString().trim().equalsIgnoreCase(ownNo)) {
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.cannot_set_myself_as));
                etProxyNo.setText("");
            } else {
                if (keyUrl == null) {
                    new ProxyBindTask().
                            execute(URLEncoder.encode(CommonUtils.encodeText(etProxyNo.getText().toString().trim())));
                } else {
                    // The request URL is the KeyUrl base plus proxyQueryUrl, formatted with the
                    // number encoded under the KeyUrl key.
                    new ProxyVerifyTask().execute(keyUrl.getGetUrl() + String.format(new UrlConstants().proxyQueryUrl,
                            URLEncoder.encode(CommonUtils.encodeTextByMode(etProxyNo.getText().toString().trim(), keyUrl.getKey()))));
                }

            }
        } else {
            CommonUtils.showToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.please_fill_in_the7));
        }
    }

    /**
     * Acts only once the timer has cached an InputMethodManager, then drops it, so a second call
     * does nothing. The window token comes from etProxyNo if it has focus, otherwise from
     * etProxyContent.
     */
    private void hideKeyboard(){
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow((etProxyNo.isFocused() ? etProxyNo : etProxyContent).getWindowToken(), 0);
            inputMethodManager = null;
        }
    }

    /**
     * The three TextWatcher callbacks are registered on the number field but take no action.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private class ProxyNoFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Leaving the number field checks it without submitting.
            if (!hasFocus) {
                confirmPressed = false;
                queryProxyNo();
            }
        }
    }

    protected class ProxyBindTask extends AsyncTask<String, Integer, ProxyInfo> {
        /**
         * Captured when the task is created in queryProxyNo, before execute. presetNo therefore
         * records the number that was actually sent, even if the field changes before the reply
         * arrives.
         */
        private final String checkedNo = etProxyNo.getText().toString();

        @Override
        protected ProxyInfo doInBackground(String... params) {
            return new ResponseParser().parseProxyInfo(params[0] ,URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
        }

        @Override
        protected void onPostExecute(ProxyInfo proxyInfo) {
            super.onPostExecute(proxyInfo);
            // A null result shows the network toast. An isOk of "1" accepts the number, while "0"
            // shows the server message and clears both views; any other value is ignored.
            if (proxyInfo != null) {
                if (TextUtils.equals(proxyInfo.getIsOk(), "1")) {
                    presetNo = checkedNo;
                    verified = true;
                    tvProxyName.setText(proxyInfo.getEmpName());
                    // Calling checkProxyNo again submits if confirm started this round and the
                    // field still matches. If the field changed in the meantime, another query
                    // starts.
                    checkProxyNo();
                } else if (TextUtils.equals(proxyInfo.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(context, proxyInfo.getMsg());
                    etProxyNo.setText("");
                    tvProxyName.setText("");
                }

            } else {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }
    }

    /**
     * Follows the same flow as ProxyBindTask, but the request is the full URL passed in and the
     * reply is parsed as AbnormalAttendanceInfo.
     */
    protected class ProxyVerifyTask extends AsyncTask<String, Integer, AbnormalAttendanceInfo> {
        private final String checkedNo = etProxyNo.getText().toString();

        @Override
        protected AbnormalAttendanceInfo doInBackground(String... params) {
            return new ResponseParser().parseFoxEmpBaseInfo(params[0]);
        }

        @Override
        protected void onPostExecute(AbnormalAttendanceInfo foxEmpInfo) {
            super.onPostExecute(foxEmpInfo);

            if (foxEmpInfo != null) {
                if (TextUtils.equals(foxEmpInfo.getIsOk(), "1")) {
                    presetNo = checkedNo;
                    verified = true;
                    tvProxyName.setText(foxEmpInfo.getEmpName());
                    checkProxyNo();
                } else if (TextUtils.equals(foxEmpInfo.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(context, foxEmpInfo.getMsg());
                    etProxyNo.setText("");
                    tvProxyName.setText("");
                }
            } else {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }
    }

    /**
     * onConfirm receives the trimmed number and the trimmed reason.
     */
    public interface ConfirmListener {
        void onConfirm(String no, String proxyContent);
    }

    public interface CancelListener {
        void onCancel();
    }
}

/*
 * Shows a non-cancelable dialog that collects a number and a content text, resolves the number to
 * a display name through a background server lookup, and hands all three values to a confirm
 * listener. The lookup runs when the number field loses focus, and once at creation if a starting
 * number was given. ProxyLookupTask then writes the name into tvProxyName or clears both fields.
 * Callers construct the dialog, call setListeners, then show it, because views are only bound in
 * onCreate.
 */
package com.zentaria.iportal.pz.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.CommonUtils;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;

public class ProxyDialog extends Dialog implements View.OnClickListener, TextWatcher {

    private TextView tvProxyName;
    private EditText etProxyNo;
    private EditText etProxyContent;
    private Button btnCancel;
    private Button btnConfirm;
    private Context context;
    private ProxyConfirmListener confirmListener;
    private ProxyCancelListener cancelListener;
    private String initialProxyNo;
    /**
     * Starting values copied into the fields in initViews; an empty or null value leaves the field
     * blank.
     */
    private String initialContent;

    /**
     * Selects the lookup endpoint. When null, UrlConstants.proxyLookupUrl is filled with the
     * encoded number and device id; otherwise keyUrl's get URL is prefixed to a ServiceUrls query
     * whose number is encoded with keyUrl's key.
     */
    private KeyUrl keyUrl;

    public ProxyDialog(Context context, String inProxyNo, String inProxyContent,KeyUrl keyUrl) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.initialProxyNo = inProxyNo;
        this.initialContent = inProxyContent;
        this.keyUrl = keyUrl;
    }

    /**
     * The cancel listener, if set, runs before dismiss.
     */
    private void cancelProxy() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        this.dismiss();
    }

    /**
     * Checks the number first, then the content, and shows one toast and keeps the dialog open on
     * the first empty field. The name passed on is whatever tvProxyName shows at that moment, so
     * it is empty if the lookup has not returned or was rejected.
     */
    private void submit() {
        if (TextUtils.isEmpty(etProxyNo.getText())) {
            CommonUtils.showToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.please_fill_in_the7));
        } else if (TextUtils.isEmpty(etProxyContent.getText())) {
            CommonUtils.showToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.please_fill_in_the8));
        } else {
            if (confirmListener != null) {
                confirmListener.onConfirm(etProxyNo.getText().toString().trim(), etProxyContent.getText().toString().trim(),
                        tvProxyName.getText().toString().trim());
            }
            this.dismiss();
        }
    }

    /**
     * Each call starts a new ProxyLookupTask with the trimmed number; an empty field starts none.
     */
    private void lookupProxyName() {
        if (!TextUtils.isEmpty(etProxyNo.getText())) {
            new ProxyLookupTask().execute(etProxyNo.getText().toString().trim());
        }
    }

    private void initViews() {
        tvProxyName = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_proxy_name);
        etProxyNo = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_proxy_no);
        etProxyContent = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_proxy_content);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnConfirm = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        etProxyNo.setOnFocusChangeListener(new ProxyFocusListener());
        etProxyNo.addTextChangedListener(this);

        // Back key and outside taps are ignored, so closing from inside the dialog goes through
        // cancelProxy or submit.
        setCancelable(false);

        // A prefilled number is looked up at once, so the name appears without the user leaving
        // the field.
        if (!TextUtils.isEmpty(initialProxyNo)) {
            etProxyNo.setText(initialProxyNo);
            lookupProxyName();
        }

        if (!TextUtils.isEmpty(initialContent)) {
            etProxyContent.setText(initialContent);
        }
    }

    public void setListeners(ProxyConfirmListener confirmListener, ProxyCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            cancelProxy();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
            submit();
        }
    }

    /**
     * The layout must be set before initViews, or its findViewById calls would find no views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.proxy_dialog_view);
        initViews();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    protected class ProxyLookupTask extends AsyncTask<String, Integer, ProxyInfo> {
        @Override
        protected ProxyInfo doInBackground(String... params) {
            ProxyInfo proxyInfo;
            // For example, with keyUrl null and number 1234, the number is encoded by
            // CommonUtils.encodeText, URL-encoded and placed in the first format slot of
            // proxyLookupUrl, with the device id in the second.
            proxyInfo = new ResponseParser().getProxyInfo(null==keyUrl?
                    String.format(new UrlConstants().proxyLookupUrl, URLEncoder.encode(CommonUtils.encodeText(params[0])), URLEncoder.encode(CommonUtils.getEncodedDeviceId(context))):
            keyUrl.getGetUrl() + String.format(new ServiceUrls().deputyNameQuery, URLEncoder.encode(CommonUtils.encodeTextByMode(params[0],keyUrl.getKey()))));
            return proxyInfo;
        }

        @Override
        protected void onPostExecute(ProxyInfo result) {
            super.onPostExecute(result);
            // Runs on the UI thread. A result with isOk "1" shows the returned name. Any other
            // result clears both the number and the name, so submit then stops at the empty-number
            // check. A null result only shows a retry toast and leaves the fields as they are.
            if (null != result) {
                if (TextUtils.equals(result.getIsOk(), "1")){
                    tvProxyName.setText(result.getEmpName());
                } else {
                    CommonUtils.showToast(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.the_agent_labor));
                    etProxyNo.setText("");
                    tvProxyName.setText("");
                }
            } else {
                CommonUtils.showToast(context, "服务器异常请稍后重试");
            }
        }
    }

    private class ProxyFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // Losing focus is what triggers the lookup, so typing alone does not query the
                // server.
                lookupProxyName();
            }
        }
    }

    public interface ProxyCancelListener {
        void onCancel();
    }

    public interface ProxyConfirmListener {
        void onConfirm(String proxyNo, String content, String proxyName);
    }

}

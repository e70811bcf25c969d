/*
 * Shows a dialog with the service terms page in a WebView and confirm and cancel buttons. onCreate
 * sets the layout and then runs initViews, so the buttons and the page load only exist once the
 * dialog is created. Confirm closes the dialog and, only if agreement is not yet stored, posts it
 * through SubmitTermsTask, whose result stores the agreed flag and calls the listener. Cancel
 * closes the dialog and calls onCancel, so a listener must be set before the buttons are used.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;

import java.net.URLEncoder;

/**
 * 服务条款的弹窗
 */
public class ServiceTermsDialog extends Dialog implements View.OnClickListener {

    private Button confirmButton, cancelButton;
    private ServiceTermsListener listener;
    private WebView termsWebView;
    private String userNo;
    private Context context;
    /**
     * Defaults to empty, so the two-argument constructor loads the default terms url from
     * UrlConstants.
     */
    private String termsUrl="";

    public ServiceTermsDialog(Context context, String userNo) {
        super(context, R.style.Theme_CustomDialog);
        getWindow().setWindowAnimations(com.zentaria.iportalandroid.R.style.Ani_dialog_scale);
        this.userNo = userNo;
        this.context = context;
    }
    public ServiceTermsDialog(Context context, String userNo,String termsUrl) {
        super(context, R.style.Theme_CustomDialog);
        getWindow().setWindowAnimations(com.zentaria.iportalandroid.R.style.Ani_dialog_scale);
        this.userNo = userNo;
        this.context = context;
        this.termsUrl = termsUrl;
    }

    /**
     * 初始化UI和数据
     */
    private void initViews() {
        // Not cancelable, so the back key and outside taps leave the dialog open.
        setCancelable(false);
        termsWebView = (WebView) findViewById(com.zentaria.iportalandroid.R.id.wv_service_terms_book);
        // The three named JavaScript interfaces are removed before any page is loaded into the
        // WebView.
        termsWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        termsWebView.removeJavascriptInterface("accessibility");
        termsWebView.removeJavascriptInterface("accessibilityTraversal");
        // A null or empty termsUrl falls back to the default terms url.
        if (termsUrl!=null&&!termsUrl.isEmpty()){
            termsWebView.loadUrl(termsUrl);
        }else{
            termsWebView.loadUrl(new UrlConstants().serviceTermsUrl);
        }


        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_cancle_out);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == com.zentaria.iportalandroid.R.id.btn_confirm) {
            dismiss();
            // If agreement is already stored, confirm only closes the dialog and no listener
            // method is called.
            if (!AppPrefs.isAgreeServiceTerms(context)) {
                String urlSubmit;
                try {
                    String url = new UrlConstants().agreeTermsUrl;
                    // agreeTermsUrl is a format string filled with the URL-encoded AES encryption
                    // of userNo and then the URL-encoded device id; an exception while building it
                    // is printed and nothing is submitted.
                    urlSubmit = String.format(url, URLEncoder.encode(AesUtils.encrypt(userNo)), URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
                    new SubmitTermsTask().execute(urlSubmit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(id == com.zentaria.iportalandroid.R.id.btn_cancle_out) {
            dismiss();
            listener.onCancel();
        }
    }

    // 提交用户同意的服务条款
    public class SubmitTermsTask extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected CommonResult doInBackground(String... params) {
            return new ResponseParser().parseSignClause(params[0]);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null result changes nothing and calls no listener; otherwise the stored flag
            // becomes true only for IsOk "1", and onAgree is called in both cases.
            if (result != null) {
                if (result.getIsOk().equals("1")) {
                    AppPrefs.setAgreeServiceTerms(context, true);
                    listener.onAgree();
                }else {
                    AppPrefs.setAgreeServiceTerms(context, false);
                    listener.onAgree();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.service_terms_agree_book_dialog);
        initViews();
    }

    public void setOnAgreeServiceTermsListener(ServiceTermsListener listener) {
        this.listener = listener;
    }

    public interface ServiceTermsListener {
        void onAgree();
        void onCancel();
    }
}

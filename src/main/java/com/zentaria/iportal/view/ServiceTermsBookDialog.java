/*
 * Shows a non-cancelable dialog with a title and a WebView page of service terms, plus confirm and
 * cancel buttons that close it and report the choice. The constructor stores the title and URL and
 * sets a scale window animation. onCreate then sets the layout, and initViews configures the
 * WebView and loads the URL.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class ServiceTermsBookDialog extends Dialog implements View.OnClickListener{
    private Button confirmButton, cancelButton;
    private TextView titleView;
    private WebView webView;
    private WebSettings webSettings;
    private String title;
    private String url = "";
    private ServiceTermsBookListener listener;

    public ServiceTermsBookDialog(Context context, String title, String url) {
        super(context, R.style.Theme_CustomDialog);
        // The window animation is set here, before the dialog is shown, so it applies from the
        // first show.
        getWindow().setWindowAnimations(com.zentaria.iportalandroid.R.style.Ani_dialog_scale);
        this.title = title;
        this.url = url;
    }

    @SuppressLint("NewApi")
    private void initViews() {
        setCancelable(false);

        titleView = (TextView) findViewById(com.zentaria.iportalandroid.R.id.network_error_dialog_title);
        titleView.setTextSize(16);
        titleView.setText(title);

        webView = (WebView) findViewById(com.zentaria.iportalandroid.R.id.wv_service_terms_book);
        webSettings = webView.getSettings();
        // JavaScript, DOM storage and zoom are turned on for the loaded page, and file URLs are
        // allowed to read other file URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        // These three named JavaScript interfaces are removed before loading, so the page cannot
        // reach objects under those names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl(url);

        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_cancle_out);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public interface ServiceTermsBookListener {
        void onConfirm();

        void onCancel();
    }
    public ServiceTermsBookListener getListener() {
        return listener;
    }
    public void setListener(ServiceTermsBookListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A listener must be set before either button is tapped, because it is called without a
        // null check. The dialog is dismissed before the callback runs.
        int id = view.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_cancle_out) {
            this.dismiss();
            this.listener.onCancel();
        }else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
            this.dismiss();
            this.listener.onConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.service_terms_agree_book_dialog);
        initViews();
    }
}

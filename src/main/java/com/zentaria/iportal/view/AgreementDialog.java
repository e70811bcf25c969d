/*
 * Shows a non-cancelable dialog with an agreement's name as the title and its URL rendered in a
 * WebView, then reports the user's choice through AgreementListener. The layout is set and the
 * views are bound in onCreate, so the agreement passed to the constructor is only read when the
 * dialog is first shown. Either button notifies the listener, if one is set, and then dismisses
 * the dialog.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.bean.AgreementList;

public class AgreementDialog extends Dialog implements View.OnClickListener{
    private Button confirmButton, cancelButton;
    private WebView webView;
    private TextView titleView;
    private AgreementList agreement;
    private Context context;
    private AgreementListener listener;

    public AgreementDialog(Context context, AgreementList agreement) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.agreement = agreement;
    }

    private void initViews() {
        // Back presses and outside taps cannot close the dialog, so it can only be closed through
        // its two buttons.
        setCancelable(false);

        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        titleView = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        webView = (WebView) findViewById(com.zentaria.iportalandroid.R.id.webView);
        // Each clicked URL is loaded into the same view and true is returned, which keeps link
        // navigation inside the dialog instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        titleView.setText(agreement.getName());
        // With an empty or null URL the WebView stays blank, but the title is still shown.
        if (!TextUtils.isEmpty(agreement.getUrl())) {
            webView.loadUrl(agreement.getUrl());
        }
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public AgreementListener getListener() {
        return listener;
    }



    public void setOnAgreementListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener runs before dismiss, so its callback sees the dialog still showing.
        if (id == R.id.btn_cancel) {
            if (listener != null)
                listener.onDisagree();
            this.dismiss();
        }else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
            if(listener != null)
                listener.onAgree();
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.agreement_dialog);
        initViews();
    }


    public interface AgreementListener {
        void onAgree();
        void onDisagree();
    }
}

/*
 * A non-cancelable dialog that loads the terms page at the URL given to the constructor into a
 * WebView, with a single confirm button. Pressing the button calls the listener's onAgree and then
 * dismisses the dialog. This class never calls onRefuse.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.zentaria.dallas_mo.R;

public class ServiceTermsDialog2 extends Dialog implements
        View.OnClickListener {
    private Context context;
    private Button confirmButton;
    private ServiceTermsListener listener;
    private WebView termsWebView;
    private String url;

    public interface ServiceTermsListener {
        void onAgree();

        void onRefuse();
    }

    public ServiceTermsDialog2(Context context, String url) {
        super(context, R.style.Theme_CustomDialog);
        // The window animation is set in the constructor, before the dialog is shown.
        super.getWindow().setWindowAnimations(com.zentaria.iportalandroid.R.style.Ani_dialog_scale);
        this.url = url;
        this.context = context;
    }

    private void initViews() {
        // The back key does not close the dialog, so the confirm button is the only exit.
        setCancelable(false);
        termsWebView = (WebView) findViewById(com.zentaria.iportalandroid.R.id.wv_service_terms_book);
        // The three named JavaScript interfaces are removed before loadUrl, so the page is never
        // loaded with them in place.
        termsWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        termsWebView.removeJavascriptInterface("accessibility");
        termsWebView.removeJavascriptInterface("accessibilityTraversal");
        termsWebView.loadUrl(url);
        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);

        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == com.zentaria.iportalandroid.R.id.btn_confirm) {

            // No null check is made here. setOnAgreeServiceTermsListener must be called before the
            // user can press confirm.
            listener.onAgree();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.zentaria.iportalandroid.R.layout.life_reside_dialog);

        initViews();
    }

    public void setOnAgreeServiceTermsListener(ServiceTermsListener listener) {
        this.listener = listener;
    }
}

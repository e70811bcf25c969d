/*
 * A non-cancelable dialog that loads a recommendation or self-recommendation commitment page into
 * a WebView and closes only through its confirm button. The type passed to the constructor picks
 * the title and the argument formatted into the URL template from UrlConstants. onCreate sets the
 * layout first, and then initViews configures the WebView and loads the page.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.utils.UrlConstants;

public class InternalRecommendBookDialog extends Dialog implements View.OnClickListener {
    /**
     * Compared against type in initViews. Any other value, including the default 0 from the
     * one-argument constructor, loads no page and leaves the title as it is in the layout.
     */
    public static int RECOMMEND_TYPE = 100;
    public static int SELF_RECOMMEND_TYPE = 101;

    private WebView webView;
    private Button confirmButton;
    private TextView titleView;
    private int type;

    public InternalRecommendBookDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);

        // Dialog's constructor has already created the window, so the scale animation can be set
        // here, before show.
        getWindow().setWindowAnimations(com.zentaria.iportalandroid.R.style.Ani_dialog_scale);
    }

    public InternalRecommendBookDialog(Context context, int type) {
        super(context, R.style.Theme_CustomDialog);

        this.type = type;

        getWindow().setWindowAnimations(com.zentaria.iportalandroid.R.style.Ani_dialog_scale);
    }

    @SuppressLint("NewApi")
    private void initViews () {
        // With cancelable false the back key does not close the dialog, so onClick's dismiss is
        // the only way this class closes it.
        setCancelable(false);
        webView = (WebView) findViewById(com.zentaria.iportalandroid.R.id.wv_internal_recommend_book);

        WebSettings setting = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        //让WebView支持JS
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccessFromFileURLs(true);

        titleView = findViewById(R.id.tv_title);

        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes the WebView fetch the page from the network instead of using cached
        // copies.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if(type == RECOMMEND_TYPE) {
            titleView.setText("推荐承诺书");

            UrlConstants urlConstants = new UrlConstants();
            String urlFormat = urlConstants.recommendBookUrl;

            // The two types share the same template and differ only in the argument: an empty
            // string here, "1" for self-recommendation.
            String url =  String.format(urlFormat, "");

            webView.loadUrl(url);
        } else if(type == SELF_RECOMMEND_TYPE) {
            titleView.setText("自荐承诺书");

            UrlConstants urlConstants = new UrlConstants();
            String urlFormat = urlConstants.recommendBookUrl;

            String url =  String.format(urlFormat, "1");

            webView.loadUrl(url);
        }

        confirmButton = findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.internal_recommend_book_dialog);

        initViews();
    }
}

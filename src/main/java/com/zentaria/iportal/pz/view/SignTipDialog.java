/*
 * Shows a cancelable dialog in one of two modes: a sized page loaded from a URL, or supplied HTML
 * with a name and an editable card field. bindViews chooses the mode by checking whether signName
 * and signCard are both empty. In either mode, tapping the confirm area passes the card field's
 * current text to the listener and closes the dialog.
 */
package com.zentaria.iportal.pz.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.webTBS.ExtendedWebView;

public class SignTipDialog extends Dialog {

    private String title;
    private final String contentUrl;
    private final SignConfirmListener confirmListener;
    private final Activity activity;
    private String signName,signCard,signNameLabel,signCardLabel;

    /**
     * Controls the extra tip text: the first constructor sets it true to hide the tip, and the
     * second leaves it false so the tip shows.
     */
    private boolean tipHidden = false;

    public SignTipDialog(Activity activity, String title, String url, SignConfirmListener listener) {
        super(activity, R.style.Theme_CustomDialog);
        this.activity = activity;
        this.title = title;
        this.contentUrl = url;
        this.confirmListener = listener;
        tipHidden = true;
    }

    /**
     * When a name or card is given, contentUrl is rendered as HTML markup rather than loaded as an
     * address.
     */
    public SignTipDialog(Activity activity, String url,String signNameLabel,String signName,String signCardLabel,String signCard, SignConfirmListener listener) {
        super(activity, R.style.Theme_CustomDialog);
        this.activity = activity;
        this.contentUrl = url;
        Log.d("efsfv","mUrlOrHtml:"+contentUrl);
        this.signNameLabel = signNameLabel;
        this.signName = signName;
        this.signCardLabel = signCardLabel;
        this.signCard = signCard;

        this.confirmListener = listener;
    }

    private void bindViews() {
        LinearLayout rootView = (LinearLayout) findViewById(R.id.root_view);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ExtendedWebView rtfTxtWebView = (ExtendedWebView) findViewById(com.zentaria.iportalandroid.R.id.web_context);
        WebView htmlWebView = (WebView) findViewById(com.zentaria.iportalandroid.R.id.web_context1);
        rtfTxtWebView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        htmlWebView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        LinearLayout signLayout = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_sign);
        TextView tvSignNameKey = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_sign_name_key);
        TextView tvSignName = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_sign_name);
        TextView tvSignCardKey = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_sign_card_key);
        EditText tvSignCard = (EditText) findViewById(com.zentaria.iportalandroid.R.id.tv_sign_card);

        LinearLayout confirmLayout = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_confirm);
        TextView safetyKnotCuttingBookTip = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_safety_knot_cutting_book_tip);

        if (tipHidden) {
            safetyKnotCuttingBookTip.setVisibility(View.GONE);
        } else {
            safetyKnotCuttingBookTip.setVisibility(View.VISIBLE);
        }

        if (!StringUtils2.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // URL mode sizes the root view from the screen list: width is 9/10 of the first entry and
        // height 3/4 of the second, in integer math. For 1080 and 1920 that gives 972 by 1440. The
        // page is loaded through ExtendedWebView.loadUrlWithToken, and the HTML view and sign row
        // are hidden.
        if(StringUtils2.isEmpty(signName)&&StringUtils2.isEmpty(signCard)){
            FrameLayout.LayoutParams rootViewLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            rootViewLayoutParams.width = CommonUtils.getScreenSizeList(activity).get(0) * 9 / 10;
            rootViewLayoutParams.height = CommonUtils.getScreenSizeList(activity).get(1) * 3 / 4;
            rootView.setLayoutParams(rootViewLayoutParams);
            rtfTxtWebView.loadUrlWithToken(contentUrl);
            htmlWebView.setVisibility(View.GONE);
            signLayout.setVisibility(View.GONE);
            rtfTxtWebView.setVisibility(View.VISIBLE);
        }else{
            // Sign mode fixes only the width; the height follows the WebView, which is resized
            // after its page loads.
            FrameLayout.LayoutParams rootViewLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            rootViewLayoutParams.width = CommonUtils.getScreenSizeList(activity).get(0)  * 9 / 10;
            rootView.setLayoutParams(rootViewLayoutParams);

            htmlWebView.setWebViewClient(new WebViewClient(){
                //页面加载完成后按内容高度调整webView高度
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    final WebView wv = htmlWebView;
                    htmlWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Content height is in CSS pixels, so it is multiplied by the scale to
                            // get view pixels: 800 at scale 2.0 gives 1600. With a screen height
                            // of 1920 the gap is 320, so 1600 is used. A height of 1850, or any
                            // height above the screen, leaves a gap of 100 or less, and the fixed
                            // 1050 is applied instead.
                            int height = (int) (wv.getContentHeight() * wv.getScale());
                            if (height == 0){//内容高度尚未测出时，延迟500毫秒再取
                                // The delayed read is applied without further checks, so a height
                                // still 0 after 500 ms becomes the view's height.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int  h2 = (int) (wv.getContentHeight() * wv.getScale());
                                        LinearLayout.LayoutParams htmlWebViewLayoutParams = (LinearLayout.LayoutParams) wv.getLayoutParams();
                                        htmlWebViewLayoutParams.height = h2;
                                        wv.setLayoutParams(htmlWebViewLayoutParams);
                                    }
                                },500);
                            }else if (CommonUtils.getScreenSizeList(activity).get(1) - height<=100) {//与屏幕高度差值不超过100时，高度固定为1050
                                LinearLayout.LayoutParams htmlWebViewLayoutParams = (LinearLayout.LayoutParams) wv.getLayoutParams();
                                htmlWebViewLayoutParams.height = 1050;
                                wv.setLayoutParams(htmlWebViewLayoutParams);
                            }else{
                                LinearLayout.LayoutParams htmlWebViewLayoutParams = (LinearLayout.LayoutParams) wv.getLayoutParams();
                                htmlWebViewLayoutParams.height = height;
                                wv.setLayoutParams(htmlWebViewLayoutParams);
                            }

                        }
                    });
                }
            });
            // With an empty base URL, the content string is passed as data and rendered as markup,
            // and onPageFinished above drives the resize.
            htmlWebView.loadDataWithBaseURL("", contentUrl, "text/html", "UTF-8","");
            tvSignNameKey.setText(signNameLabel);
            tvSignName.setText(signName);
            tvSignCardKey.setText(signCardLabel);
            // The card field is editable, so the listener receives the text at confirm time, not
            // necessarily signCard.
            tvSignCard.setText(signCard);

            rtfTxtWebView.setVisibility(View.GONE);
            htmlWebView.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.VISIBLE);
        }

        // With no listener set, the click does nothing and the dialog stays open.
        confirmLayout.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(tvSignCard.getText().toString());
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.pz_tip_dialog);
        // Cancelable means the back key closes the dialog without any confirm call; the layout
        // must be set before bindViews looks up its views.
        setCancelable(true);
        bindViews();
    }

    public interface SignConfirmListener {
        void onConfirm(String signCard);
    }
}

/*
 * Shows a dialog that cannot be cancelled, renders an HTML string and offers an agree control that
 * reports to a ConfirmListener. The first constructor sets a title and leaves the sign fields
 * unset, while the second fills the sign name and card labels and leaves the title unset. onCreate
 * inflates the layout before setUpContent looks up its views. When both sign values are empty, the
 * HTML goes into an ExtendedWebView inside a fixed-size box. Otherwise it goes into a plain
 * WebView whose height is set from its rendered content once the page finishes, and the sign row
 * is shown below it.
 */
package com.zentaria.iportal.view.xiaoxiao;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.web.ExtendedWebView;

public class HtmlContentDialog extends Dialog {

    private final Activity activity;
    private String title;
    private final String html;
    private String signNameKey;
    private String signName;
    private String signCardKey;
    private String signCard;
    private final ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }


    public HtmlContentDialog(Activity context, String title, String html, ConfirmListener listener) {
        super(context, R.style.Theme_CustomDialog);
        this.activity = context;
        this.title = title;
        this.html = html;
        this.listener = listener;
    }


    public HtmlContentDialog(Activity context, String html, String signNameKey, String signName, String signCardKey, String signCard, ConfirmListener listener) {
        super(context, R.style.Theme_CustomDialog);
        this.activity = context;
        this.html = html;
        this.signNameKey = signNameKey;
        this.signName = signName;
        this.signCardKey = signCardKey;
        this.signCard = signCard;
        this.listener = listener;
    }

    private void setUpContent() {
        LinearLayout dialog_layout = findViewById(R.id.root_view);
        TextView tv_title = findViewById(R.id.tv_title);
        ExtendedWebView web_context = findViewById(com.zentaria.iportalandroid.R.id.web_context);
        WebView webView = findViewById(com.zentaria.iportalandroid.R.id.web_context1);

        web_context.setBackgroundColor(activity.getResources().getColor(R.color.white));
        webView.setBackgroundColor(activity.getResources().getColor(R.color.white));

        LinearLayout ll_sign = findViewById(com.zentaria.iportalandroid.R.id.ll_sign);
        TextView tv_sign_name_key = findViewById(com.zentaria.iportalandroid.R.id.tv_sign_name_key);
        TextView tv_sign_name = findViewById(com.zentaria.iportalandroid.R.id.tv_sign_name);
        TextView tv_sign_card_key = findViewById(com.zentaria.iportalandroid.R.id.tv_sign_card_key);
        TextView tv_sign_card = findViewById(com.zentaria.iportalandroid.R.id.tv_sign_card);
        TextView tv_agree = findViewById(com.zentaria.iportalandroid.R.id.tv_agree);

        if (!StringUtils2.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        // One non-empty sign value is enough to pick the sign layout.
        if (StringUtils2.isEmpty(signName) && StringUtils2.isEmpty(signCard)) {
            // The cast needs root_view to sit inside a FrameLayout. The box is 9/10 of the first
            // screen-size entry by 3/4 of the second, so entries of 1080 and 1920 give 972 by
            // 1440.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog_layout.getLayoutParams();
            params.width = CommonUtils.getScreenSizeList(activity).get(0) * 9 / 10;
            params.height = CommonUtils.getScreenSizeList(activity).get(1) * 3 / 4;
            dialog_layout.setLayoutParams(params);

            web_context.loadPage(html);
            webView.setVisibility(View.GONE);
            ll_sign.setVisibility(View.GONE);
            web_context.setVisibility(View.VISIBLE);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog_layout.getLayoutParams();
            params.width = CommonUtils.getScreenSizeList(activity).get(0) * 9 / 10;
            dialog_layout.setLayoutParams(params);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // 页面加载完成后，设置WebView的高度
                    webView.post(() -> {
                        int contentHeight = (int) (webView.getContentHeight() * webView.getScale());
                        // A zero height means nothing has been measured yet, so the reading is
                        // retried once after 500 ms and the same height rule is applied.
                        if (contentHeight == 0) {
                            new Handler().postDelayed(() -> {
                                int delayedHeight = (int) (webView.getContentHeight() * webView.getScale());
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                                params.height = CommonUtils.getScreenSizeList(activity).get(1) - delayedHeight <= 100 ? 1050 : delayedHeight;
                                webView.setLayoutParams(params);
                            }, 500);
                        } else {
                            // Content that leaves 100 px or less of the second screen-size entry,
                            // or that exceeds it, gets a fixed height of 1050. Against 1920, a
                            // height of 1600 leaves 320 and is kept, while 1850 leaves 70 and
                            // becomes 1050. These casts need the WebView to sit in a LinearLayout.
                            if (CommonUtils.getScreenSizeList(activity).get(1) - contentHeight <= 100) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                                params.height = 1050;
                                webView.setLayoutParams(params);
                            } else {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                                params.height = contentHeight;
                                webView.setLayoutParams(params);
                            }
                        }
                    });


                }
            });

            // The page is loaded after the client is set, so that onPageFinished runs the sizing
            // above.
            webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            tv_sign_name_key.setText(signNameKey);
            tv_sign_name.setText(signName);
            tv_sign_card_key.setText(signCardKey);
            tv_sign_card.setText(signCard);
            web_context.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            ll_sign.setVisibility(View.VISIBLE);
        }

        // The dialog dismisses only after notifying a listener; with a null listener the tap has
        // no effect.
        tv_agree.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before setUpContent, because every view lookup there reads from it.
        setContentView(com.zentaria.iportalandroid.R.layout.xx_pz_tip_dialog);
        // Back presses and outside taps do not close the dialog, so the agree control is its own
        // way out.
        setCancelable(false);
        setUpContent();
    }
}

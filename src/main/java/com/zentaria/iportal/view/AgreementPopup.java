/*
 * Shows an agreement web page in a popup with agree and back buttons that report to an
 * AgreementListener. open takes the page address from a UrlProvider. setupContent then inflates
 * the layout, configures the WebView and starts loading, and setupWindow sizes the popup and
 * installs touch and dismiss handling, so open must run before showAtLocation, enableAgree or
 * disableAgree. The button row appears only once loading reaches 100 percent. The title comes from
 * the page or falls back to a string resource. Showing dims the host activity to 0.6 alpha and
 * dismissing restores it.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

public class AgreementPopup extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    private Activity activity;
    /**
     * Address of the agreement page; open sets it, and its host is the reference for link
     * filtering in shouldOverrideUrlLoading.
     */
    private String url = "";

    private MaxHeightWebview webView;
    private WebSettings webSettings;
    private UrlProvider urlProvider;

    private TextView agreeButton;
    private TextView backButton;
    private TextView titleView;

    private LinearLayout buttonLayout;
    private ImageView logoView;

    private View contentView;
    private float density;

    private AgreementListener listener;
    /**
     * Last title the page reported, read in onPageFinished; it stays null until the page reports
     * one.
     */
    private String pageTitle;

    /**
     * Only stores the activity and reads the density; no views exist until open is called.
     */
    public AgreementPopup(Activity activity ) {
        super(activity);
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint({"InflateParams", "JavascriptInterface"})
    private void setupContent(final Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = inflater.inflate(R.layout.aty_login_select_popup_window, null);
        buttonLayout = contentView.findViewById(R.id.ly_btns);
        webView = contentView.findViewById(R.id.webview);
        agreeButton = contentView.findViewById(R.id.tv_agree);
        titleView = contentView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        backButton = contentView.findViewById(R.id.tv_back);
        logoView = contentView.findViewById(com.king.zxing.R.id.line);

        Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();

        // Caps the web content height with integer math; for example a 1920 pixel display gives
        // 1920 / 3 = 640, times 2 = 1280.
        webView.setMaxHeight(height / 3 * 2);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // The button row is revealed only at full progress, so the user cannot agree
                // before the page has loaded.
                if(i == 100) {
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Removes these interface names from the page's script scope before JavaScript is turned
        // on.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // Page scripts can reach the hosting activity under the name android.
        webView.addJavascriptInterface(activity, "android");

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 中文时带上国家代码，再按配置映射为服务端语言代码
        String language = activity.getResources().getConfiguration().locale.getLanguage();
        if ("zh".equals(language)) {
            language += activity.getResources().getConfiguration().locale.getCountry();
        }
        // The mapping table is JSON stored under the UpdateLanguage menu key. It is used only when
        // that value is non-empty, parses and has isOK equal to "1". The first entry whose
        // androidLanguage equals the local code wins, and with no match the local code is sent
        // unchanged.
        if(!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()){
            GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (getConfigPara != null) {
                if ("1".equals(getConfigPara.getIsOK())) {
                    if (getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
                        for (GetConfigPara.List2Bean l:getConfigPara.getList2()
                        ) {
                            if (l.getAndroidLanguage().equals(language)) {
                                language = l.getAkdLanguage();
                                break;
                            }
                        }
                    }
                }
            }
        }
        String webViewUserAgent = webView.getSettings().getUserAgentString();
        // Appends app details, including the mapped language, to the platform user agent so the
        // server receives them with each request.
        webViewUserAgent += "iportal;deviceModel="+CommonUtils.getDeviceModel()+";language="+language+";theme=DefaltCyan;iportal="+CommonUtils.getVersionName(activity)+"fdd_authentication";
        webView.getSettings().setUserAgentString(webViewUserAgent);
        if (Build.VERSION.SDK_INT >= 21) {
            //这也是必须的，在加载https时WebView默认是不会加载http内容的，需要额外设置
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);

        // Replaces the client set above; it keeps the same full-progress rule and also records the
        // page title for onPageFinished.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);
                pageTitle = title;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if(i == 100) {
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from loading the link. Only links whose host
                // equals the host of url load inside the popup, and links with no host, such as a
                // mailto scheme, are blocked.
                String host = Uri.parse(url).getHost();
                return host == null || !host.equals(Uri.parse(AgreementPopup.this.url).getHost());
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // Falls back to the user_agreement string when the page gave no title.
                if(!StringUtils2.isEmpty(pageTitle)) {
                    titleView.setText(pageTitle);
                } else {
                    titleView.setText(activity.getResources().getString(R.string.user_agreement));
                }
            }
        });

        agreeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setContentView(contentView);
    }

    private void setupWindow() {
        // Both sizes use integer division on the values from getScreenSizeList; for example a 1080
        // by 1920 screen gives a popup 864 wide and 1280 high.
        this.setHeight((Integer) CommonUtils.getScreenSizeList(activity).get(1) / 3 * 2);
        this.setWidth((Integer) CommonUtils.getScreenSizeList(activity).get(0) / 5 * 4);
        // Focusable lets the popup receive the back key, which dismisses it.
        this.setFocusable(true);
        this.setOutsideTouchable(false);

        this.contentView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A release above the top edge of ll_share dismisses the popup. Returning true
                // consumes every touch on the content view.
                View mll = contentView.findViewById(R.id.ll_share);
                int top = mll.getTop();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getY() < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOnDismissListener(this);
    }

    public AgreementListener getListener() {
        return listener;
    }

    /**
     * Sets the activity window alpha and adds FLAG_DIM_BEHIND, or clears that flag when alpha is
     * exactly 1.
     */
    public void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    /**
     * A null provider is stored but leaves the popup unbuilt.
     */
    public void open(final UrlProvider urlProvider) {

        this.urlProvider = urlProvider;

        if (urlProvider == null) {
            return;
        } else {
            this.url = this.urlProvider.getUrl();
            setupContent(activity);
            setupWindow();
        }
    }

    /**
     * Requires open to have run, because agreeButton is only looked up there; the enabled look
     * uses the theme background.
     */
    public void enableAgree(String label) {
        agreeButton.setText(label);
        agreeButton.setClickable(true);
        agreeButton.setBackgroundResource(R.drawable.theme_round_bg_left_right);
        agreeButton.setTextColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        agreeButton.setTextSize(20);
    }

    /**
     * Same as enableAgree, but marks the button not clickable and uses the faded background.
     */
    public void disableAgree(String label) {
        agreeButton.setText(label);
        agreeButton.setClickable(false);
        agreeButton.setBackgroundResource(R.drawable.theme30_round_bg_left_right);
        agreeButton.setTextColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        agreeButton.setTextSize(20);
    }

    @Override
    public void onClick(View view) {

        // Clicks are ignored while no listener is set.
        switch (view.getId()) {
            case R.id.tv_agree:
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            case R.id.tv_back:
                if (listener != null) {
                    listener.onBack();
                }
                break;
        }
    }

    @Override
    public void onDismiss() {

        // Restores full opacity whenever the popup closes, whatever closed it.
        setWindowAlpha(1.0f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        // Dims the activity before the popup appears; onDismiss undoes it.
        setWindowAlpha(0.6f);

        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnAgreementListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void onAgree();
        void onBack();
    }

    public interface UrlProvider {
        String getUrl();
    }
}

/*
 * A WebView popup: the constructor sizes it from the screen and setUrlProvider loads the
 * provider's URL. Showing it through showAtLocation dims the activity window to 0.6 alpha, and the
 * popup, as its own dismiss listener, restores full opacity when it closes.
 */
package com.lib.core.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.zentaria.iportal.bean.KeyUrl;

/**
 * A centred popup showing the page of an explanation link (AtyCalendar's info icons); the window behind dims while it
 * is shown, a tap outside closes it.
 */
public class InfoPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private final Activity activity;
    private final KeyUrl keyUrl;
    private final WebView webView;
    private UrlProvider urlProvider;

    public InfoPopup(Activity activity, KeyUrl keyUrl) {
        super(activity);
        this.activity = activity;
        this.keyUrl = keyUrl;
        webView = new WebView(activity);
        // With a WebViewClient set, links opened in the page load inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Integer maths on the screen size: on 1080 × 1920 pixels the popup is 1080*4/5 = 864 wide
        // and 1920/2 = 960 tall.
        setWidth(width * 4 / 5);
        setHeight(height / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(this);
    }


    public void setUrlProvider(UrlProvider urlProvider) {
        this.urlProvider = urlProvider;
        String url = urlProvider == null ? null : urlProvider.getUrl();
        // A null provider, a null URL or an empty one loads nothing and keeps the page already
        // shown.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    private void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The alpha applies to the whole activity window behind the popup.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this way of showing dims the window; onDismiss undoes it.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    public interface UrlProvider {
        String getUrl();
    }
}

/*
 * Keeps a back-navigation history for a Tencent WebView and forwards its page events to optional
 * listeners. Each finished page is pushed onto urlHistory unless it repeats the top. pageLoading
 * is set in onPageStarted and cleared in onPageFinished, so a load that starts before the previous
 * one finished can be detected and the top kept in pendingUrl. popPreviousUrl removes the current
 * and previous entries for a step back, and the next onPageFinished pushes the reloaded page
 * again. Link clicks may be loaded in the same view, and non-http schemes may be handed to the
 * system as ACTION_VIEW intents.
 */
package com.zentaria.iportal.webTBS.assit;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.FileUriExposedException;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.zentaria.iportal.utils.AppLog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Stack;

public class ExtendedWebViewClient extends WebViewClient {

    /**
     * 全局跳转页面的状态监听
     */
    private PageEventListener jsListener;
    /**
     * 全局跳转页面的状态监听
     * 作用：获取网页的地址和标题
     */
    private PageInfoListener pageInfoListener = null;
    /**
     * 将页面推入栈的一些控制
     */
    private boolean pageLoading;
    /**
     * Top of the history, saved when a load starts before the previous one finished; pushUrl
     * pushes it in place of a finished URL that is empty or equal to the top, then clears it.
     */
    private String pendingUrl;
    /**
     * Visited URLs with the current page on top, stored without a trailing "/" and with
     * consecutive repeats skipped, compared ignoring case.
     */
    private final Stack<String> urlHistory = new Stack<>();

    public synchronized String getCurrentUrl() {
        if (urlHistory.size() > 0) {
            return urlHistory.peek();
        }
        return null;
    }

    /**
     * 获取页面状态监听
     */
    public PageEventListener getListener() {
        return jsListener;
    }

    /**
     * 弹出当前页面并返回上一个页面地址，不足两个时返回 null
     */
    public String popPreviousUrl() {
        if (urlHistory.size() >= 2) {
            // Discards the current page; the second pop removes the previous page too, so with [A,
            // B, C] the caller gets B and the stack is [A] until B finishes loading and is pushed
            // back.
            urlHistory.pop();
            return urlHistory.pop();
        }
        return  null;
    }

    /**
     * 将页面地址推入栈，与栈顶相同或为空时改为推入待定地址
     * @param url 加载的当下 URL
     */
    public void pushUrl(String url) {
        String current = getCurrentUrl();
        if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(current)) {
            urlHistory.push(url);
        } else if (!TextUtils.isEmpty(pendingUrl)) {
            urlHistory.push(pendingUrl);
            pendingUrl = null;
        }
    }

    public interface PageInfoListener {
        void getTitle(String title);

        void getUrl(String url);
    }

    public void setPageInfoListener(PageInfoListener pageInfoListener) {
        this.pageInfoListener = pageInfoListener;
    }

    /**
     * The boolean results are ignored except in the two shouldOverrideUrlLoading methods, where
     * true stops this client from loading or launching the URL itself.
     */
    public interface PageEventListener {
        boolean onPageStarted(String url, Bitmap favicon);

        boolean onPageFinished(String url);

        boolean onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl);

        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    /**
     * 设置页面页面的监听，在其中进行对应回调的处理
     */
    public void setListener(PageEventListener cb) {
        this.jsListener = cb;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (jsListener != null) {
            jsListener.onPageFinished(url);
            if (pageInfoListener != null) {
                pageInfoListener.getUrl(url);
                // A title containing "www" is replaced by a fixed string; any other title is
                // passed on unchanged.
                if (view.getTitle().contains("www")) {
                    pageInfoListener.getTitle("爱口袋");
                } else {
                    pageInfoListener.getTitle(view.getTitle());
                }

            }
        }
        // 去掉尾部 "/"
        pushUrl(!TextUtils.isEmpty(url) && url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
        // Clearing the flag after the push lets the next onPageStarted tell a fresh load from one
        // that interrupts an unfinished load.
        if (pageLoading) {
            pageLoading = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (jsListener != null) {
            jsListener.onPageStarted(url, favicon);
        }
        // A second start while pageLoading is still true means the previous load has not finished;
        // the current top is kept for pushUrl's fallback branch.
        if (pageLoading && urlHistory.size() > 0) {
            pendingUrl = getCurrentUrl();
        }
        pageLoading = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        if (jsListener != null) {
            jsListener.onReceivedError(view, errorCode, description, failingUrl);
            AppLog.error("执行了onReceivedError"+System.currentTimeMillis());
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        AppLog.errorWithTag("ExtendedWebViewClient", "错误码---StatusCode"+errorResponse.getStatusCode()+"---ReasonPhrase"+errorResponse.getReasonPhrase());
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only URLs starting with "http", which covers https, are handled; any other scheme
        // returns false so the WebView proceeds itself.
        if (url.startsWith("http")) {
            boolean ret = false;
            // On API 26 and later every http(s) URL is consumed and loaded in this view unless the
            // listener returns true.
            if (Build.VERSION.SDK_INT >= 26) {
                if (jsListener != null) {
                    ret = !jsListener.shouldOverrideUrlLoading(view, url);
                } else {
                    ret = true;
                }

                if (ret) {
                    view.loadUrl(url);
                }
                return true;
            } else {
                // Below API 26 the URL is loaded here only when getHitTestResult returns null;
                // otherwise false lets the WebView load it.
                WebView.HitTestResult hitTest = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && null == hitTest) {
                    view.loadUrl(url);
                    return true;
                }
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On API 26+ http(s) URLs are left to the WebView. Other schemes are consumed, and are
        // handed to the system when the listener returns false or when no listener is set.
        if (request.getUrl().toString().startsWith("http")) {
            if (Build.VERSION.SDK_INT < 26) {
                String url = request.getUrl().toString();
                WebView.HitTestResult hitTest = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && null == hitTest) {
                    view.loadUrl(url);
                    return true;
                }
            }
            return false;
        } else {
            // The intent is started on the view's context; a missing handler or a
            // FileUriExposedException is only printed, and the URL is still reported as handled.
            boolean ret = false;
            if (jsListener != null) {
                ret = !jsListener.shouldOverrideUrlLoading(view, request);
            } else {
                ret = true;
            }
            if (ret) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException | FileUriExposedException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
}

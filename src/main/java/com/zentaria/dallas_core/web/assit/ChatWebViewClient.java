/*
 * Keeps a stack of visited URLs built from page-finish events and decides how navigations are
 * loaded. Each onPageFinished notifies the listeners, strips one trailing slash and pushes the URL
 * unless it is empty or repeats the top of the stack. If onPageStarted fires while an earlier load
 * is still in progress, the current top is saved as pendingUrl, and pushUrl pushes it again on the
 * next empty or duplicate finish. popPreviousUrl drops the current entry and removes the one below
 * it for back navigation. The two shouldOverrideUrlLoading overloads split on an "http" prefix and
 * on API level.
 */
package com.zentaria.dallas_core.web.assit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.zentaria.dallas_core.util.log.LogUtils2;

import java.util.Stack;

public class ChatWebViewClient extends WebViewClient
{

    /**
     * The top is the current page. Entries from onPageFinished carry no trailing slash.
     */
    private final Stack<String> urlHistory = new Stack<>();//用于保存浏览记录的返回
    private PageEventListener pageListener;//回调事件的监听
    /**
     * True from onPageStarted until the next onPageFinished.
     */
    private boolean loading;//加载状态
    /**
     * Set when a new load starts before the previous one finished, and consumed by pushUrl.
     */
    private String pendingUrl;
    /**
     * Only notified when pageListener is also set.
     */
    private PageInfoListener infoListener = null;

    public interface PageEventListener
    {
        boolean onPageFinished(String url);

        boolean onPageStarted(String url, Bitmap favicon);

        boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public interface PageInfoListener
    {
        void getTitle(String title);

        void getUrl(String url);
    }


    // 获取当前的地址
    public synchronized String getCurrentUrl()
    {
        return (urlHistory.size() > 0) ? urlHistory.peek() : null;
    }

    public PageEventListener getPageListener()
    {
        return pageListener;
    }

    public void setPageListener(PageEventListener pageListener)
    {
        this.pageListener = pageListener;
    }

    //删除最后一条url并返回上一条
    public String popPreviousUrl()
    {
        // For history [A, B, C] this removes C, then removes and returns B, leaving [A]. When B
        // later finishes loading, it is pushed back, giving [A, B]. With fewer than two entries it
        // returns null and leaves the stack unchanged.
        if (urlHistory.size() >= 2)
        {
            urlHistory.pop();
            return urlHistory.pop();
        } else
        {
            return null;
        }
    }

    //添加url到浏览记录
    public void pushUrl(String url)
    {
        // The comparison ignores case, so "a.com/X" after "A.COM/x" is a duplicate and is not
        // pushed. In that case, or for an empty url, a saved pendingUrl is pushed instead and then
        // cleared.
        String lastUrl = getCurrentUrl();
        if (TextUtils.isEmpty(url) || url.equalsIgnoreCase(lastUrl))
        {
            if (!TextUtils.isEmpty(pendingUrl))
            {
                urlHistory.push(pendingUrl);
                pendingUrl = null;
            }
        } else
        {
            urlHistory.push(url);
        }
    }

    public void setInfoListener(PageInfoListener infoListener)
    {
        this.infoListener = infoListener;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        //回调事件监听处理
        if (pageListener != null)
        {
            pageListener.onPageFinished(url);
            if (infoListener != null)
            {
                infoListener.getUrl(url);
                // A title containing "www" is replaced with a fixed title. Any other title,
                // including null, is passed through.
                if (view.getTitle() != null && view.getTitle().contains("www"))
                    infoListener.getTitle("爱口袋");
                else
                    infoListener.getTitle(view.getTitle());
            }
        }
        //加载完成的url保存
        if (!TextUtils.isEmpty(url) && url.endsWith("/"))
        {
            url = url.substring(0, url.length() - 1);
        }
        pushUrl(url);
        if (loading)
        {//加载过程中
            loading = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        //加载事件监听
        if (pageListener != null)
        {
            pageListener.onPageStarted(url, favicon);
        }
        //如果未加载完成
        if (loading && urlHistory.size() > 0)
        {
            // For example, if A is loading and B starts before A finishes, pendingUrl becomes the
            // current top of the history.
            pendingUrl = getCurrentUrl();
        }
        loading = true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        //加载错误回调监听
        if (pageListener != null)
        {
            // The listener's result is ignored, and the log line is written only when a listener
            // exists.
            pageListener.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.error("执行了onReceivedError" + System.currentTimeMillis());
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
    {
        // Logs the HTTP status code and reason phrase, then keeps the default handling.
        LogUtils2.error("ExtendedWebViewClient", "错误码---StatusCode" +
                errorResponse.getStatusCode() + "---ReasonPhrase" + errorResponse.getReasonPhrase());
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // "http" also matches "https". Any other scheme returns false, so WebView handles it
        // itself. From API 26 on, the listener decides first and loadUrl runs only if it declines.
        // Below API 26 the hit-test branch decides.
        if (url.startsWith("http"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                boolean handle = false;
                if (pageListener != null)
                {
                    handle = pageListener.shouldOverrideUrlLoading(view, url);
                }
                if (!handle)
                {
                    view.loadUrl(url);
                }
            } else
            {
                //没有HitTestResult时由WebView直接加载
                WebView.HitTestResult result = view.getHitTestResult();
                // url already starts with "http" here, so only the hit test result matters. When
                // one exists, false lets WebView load the URL itself. Otherwise the URL is loaded
                // explicitly.
                if (TextUtils.isEmpty(url) || result != null)
                {
                    return false;
                }
                view.loadUrl(url);
            }
            return true;
        }
        return false;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
        String url = request.getUrl().toString();
        // The reverse of the string overload. http URLs return false from API 26 on, and use the
        // hit-test rule below it. Any other scheme goes to the listener.
        if (url.startsWith("http"))
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            {
                //没有HitTestResult时由WebView直接加载
                WebView.HitTestResult result = view.getHitTestResult();
                if (TextUtils.isEmpty(url) || result != null)
                {
                    return false;
                }
                view.loadUrl(url);
                return true;
            }
            return false;
        }
        boolean handle = false;
        if (pageListener != null)
        {
            handle = pageListener.shouldOverrideUrlLoading(view, request);
        }
        // When the listener declines or is absent, even a non-http URL is loaded with loadUrl, and
        // true is returned.
        if (!handle)
        {
            view.loadUrl(request.getUrl().toString());
        }
        return true;
    }
}

/*
 * Extends the platform WebViewClient to keep a stack of visited URLs, pass page events to an
 * optional PageListener and TitleUrlListener, and route navigation by URL scheme and API level.
 * onPageStarted and onPageFinished share the pageLoading flag and pendingUrl. When a page starts
 * while another load is still running, the current top of the stack is saved, and onPageFinished
 * may push it once in place of a repeated URL. http(s) navigation is mostly left to the WebView.
 * Other schemes are offered to the listener and otherwise handed to the system.
 */
package com.zentaria.iportal.web.assit;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.FileUriExposedException;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.zentaria.iportal.utils.AppLog;

import java.util.Stack;

public class ExtendedWebViewClient extends WebViewClient{

    /**
     * Receives the finished URL and a display title after each page, but only while a PageListener
     * is also set.
     */
    public interface TitleUrlListener {
        void getTitle(String title);
        void getUrl(String url);
    }



    /**
     * Only the two shouldOverrideUrlLoading results are read. True means the listener has handled
     * the URL, so this client neither loads nor launches it. The other return values are ignored.
     */
    public interface PageListener {
        boolean onPageFinished(String url);
        boolean onPageStarted(String url, Bitmap favicon);
        boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
        boolean shouldOverrideUrlLoading(WebView view, String url);
        boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    private PageListener listener;
    /**
     * Visited URLs with the newest on top. onPageFinished strips one trailing slash before
     * pushing.
     */
    private final Stack<String> pageHistory = new Stack<String>();
    /**
     * Top URL saved when a page starts while another is still loading. pushUrl pushes it at most
     * once and then clears it.
     */
    private String pendingUrl;
    private boolean pageLoading;
    private TitleUrlListener titleUrlListener = null;

    public synchronized String getCurrentUrl(){
        if(pageHistory.size()>0 ){
            return pageHistory.peek();
        }else{
            return null;
        }
    }

    public PageListener getListener() {
        return listener;
    }

    /**
     * Pops the current URL and returns the one below it, which is removed as well: [A, B, C]
     * returns B and leaves [A]. If the caller then loads B, onPageFinished pushes it back, giving
     * [A, B]. With fewer than two entries nothing is popped.
     */
    public String getPreviousUrl(){
        if(pageHistory.size()>=2){
            pageHistory.pop();
            return pageHistory.pop();
        }else{
            return null;
        }
    }

    public void pushUrl(String url){
        String currentUrl=getCurrentUrl();
        // The case-insensitive comparison keeps a reload of the top URL from adding a duplicate,
        // and an empty URL is never pushed.
        if(!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(currentUrl)){
            pageHistory.push(url);
        }else if(!TextUtils.isEmpty(pendingUrl)){
            pageHistory.push(pendingUrl);
            pendingUrl=null;
        }
    }

    public void setTitleUrlListener(TitleUrlListener listener){this.titleUrlListener=listener;}

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if(listener!=null){
            listener.onPageFinished(url);
            if(titleUrlListener!=null){
                titleUrlListener.getUrl(url);
                // A title containing "www" is replaced by a fixed title string. Any other title,
                // including null, is passed through unchanged.
                if(view.getTitle() != null && view.getTitle().contains("www")){
                    titleUrlListener.getTitle("爱口袋");
                }else{
                    titleUrlListener.getTitle(view.getTitle());
                }

            }
        }

        if(!TextUtils.isEmpty(url) && url.endsWith("/")){
            //移除掉最后一个 '/'符号
            url = url.substring(0, url.length()-1);
        }
        pushUrl(url);

        // Ends the load, so the next onPageStarted is not treated as overlapping it.
        if(pageLoading){
            pageLoading=false;
        }


    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        if(listener!=null){
            listener.onPageStarted(url,favicon);
        }

        // A second start before the previous finish, such as a redirect, saves the current top URL
        // as pendingUrl.
        if(pageLoading && pageHistory.size()>0){
            pendingUrl=getCurrentUrl();
        }
        pageLoading=true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This is the four-argument error callback. The log line is written only when a listener
        // is set.
        if(listener!=null){
            listener.onReceivedError(view,errorCode,description,failingUrl);
            AppLog.error("执行了onReceivedError" + System.currentTimeMillis());
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Logs the status code and reason phrase of HTTP error responses, then defers to the
        // platform handling.
        AppLog.errorWithTag("ExtendedWebViewClient","错误码---StatusCode"+errorResponse.getStatusCode()+"---ReasonPhrase"+errorResponse.getReasonPhrase());
        super.onReceivedHttpError(webView, request, errorResponse);
    }

    @RequiresApi(api = 21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // http(s) URLs are left to the WebView, except below API 26 where a navigation with no
        // hit-test result is loaded explicitly. Other schemes go to the listener and are handed to
        // the system unless it claims them.
        if (request.getUrl().toString().startsWith("http")) {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                String url=request.getUrl().toString();
                WebView.HitTestResult result =view.getHitTestResult();
                if(!TextUtils.isEmpty(url) && result ==null) {
                    view.loadUrl(url);
                    return true;
                }
            }
            return false;

        }
        // Without a listener, every non-http URL is sent to the system as an ACTION_VIEW intent.
        boolean notOverride=true;
        if(listener!=null){
            notOverride=!listener.shouldOverrideUrlLoading(view,request);
        }

        if(notOverride){
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
            } catch (ActivityNotFoundException | FileUriExposedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * On API 26 and above, http URLs are offered to the listener and load here unless it claims
     * them. Below API 24, non-http URLs are offered to the listener the same way; otherwise
     * they return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix check matches both http and https.
        if (url.startsWith("http")) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                boolean notOverride=true;
                if(listener!=null){
                    notOverride=!listener.shouldOverrideUrlLoading(view,url);
                }

                if(notOverride){
                    view.loadUrl(url);
                }
                return true;
            }
            // Below API 26, an http URL with no hit-test result is loaded here and claimed.
            // Otherwise false lets the WebView load it.
            WebView.HitTestResult result = view.getHitTestResult();
            if(!TextUtils.isEmpty(url) && result == null){
                view.loadUrl(url);
                return true;
            }
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            boolean notOverride=true;
            if(listener!=null){
                notOverride=!listener.shouldOverrideUrlLoading(view,url);
            }
            if(notOverride){
                view.loadUrl(url);
            }
            return true;
        }
        return false;
    }




}

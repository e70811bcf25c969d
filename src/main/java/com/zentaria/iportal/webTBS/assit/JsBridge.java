/*
 * Declares the methods page JavaScript may call on a native object; each carries
 * @JavascriptInterface, which Android WebView requires before a method is exposed to script.
 */
package com.zentaria.iportal.webTBS.assit;

import android.webkit.JavascriptInterface;

/**
 * 用于 JS 与混合原生交互的接口
 */
public interface JsBridge {
    @JavascriptInterface
    void getCall(String jsonObject);

    @JavascriptInterface
    void request(Object... msgs);

    @JavascriptInterface
    void request();

    @JavascriptInterface
    void feedback();

    @JavascriptInterface
    void response();

    @JavascriptInterface
    void response(Object... msgs);


    @JavascriptInterface
    void h5Call(String jsonObject);

    /**
     * h5接口 打开本地页面
     */
    @JavascriptInterface
    void openLocalWeb(String jsonObject);
}

/*
 * Declares the native methods that page JavaScript can call once an implementation is registered
 * with a WebView. Every method carries @JavascriptInterface, which from API 17 on decides whether
 * JavaScript can see that method.
 */
package com.zentaria.dallas_core.web.assit;

import android.webkit.JavascriptInterface;

public interface JsBridge
{
    /**
     * 向js传递字符串命令
     */
    @JavascriptInterface
    void getCall(String jsonStr);

    /**
     * 被js调用的java方法
     */
    @JavascriptInterface
    void feedback();

    /**
     * 被js调用的java方法，打开网页
     */
    @JavascriptInterface
    void openLocalWeb(String string);


    /**
     * 用于 h5调用原生
     */
    @JavascriptInterface
    void request(Object... msg);

    /**
     * 用于无参调用原生
     */
    @JavascriptInterface
    void request();

    /**
     * 用于原生给 H5发送参数
     */
    @JavascriptInterface
    void response(Object... args);

    /**
     * 用于原生无参发送消息给 H5
     */
    @JavascriptInterface
    void response();


}

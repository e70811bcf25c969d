/*
 * Declares methods marked @JavascriptInterface, so an implementation registered with
 * addJavascriptInterface can be called from page script. request and response each have a
 * no-argument form and a varargs form.
 */
package com.zentaria.iportal.web.assit;

import android.webkit.JavascriptInterface;

public interface JsBridge {

    @JavascriptInterface
    void feedback();

    @JavascriptInterface
    void getCall(String jsMessage);

    @JavascriptInterface
    void h5Call(String jsMessage);

    @JavascriptInterface
    void openLocalWeb(String method);

    @JavascriptInterface
    void request(Object... methodArg);

    @JavascriptInterface
    void request();

    @JavascriptInterface
    void response();

    @JavascriptInterface
    void response(Object... methodArg);
}

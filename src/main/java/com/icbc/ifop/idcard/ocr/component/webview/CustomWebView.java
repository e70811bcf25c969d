package com.icbc.ifop.idcard.ocr.component.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's web view. A prompt whose message names a registered handler ("name:...") is answered by that
 * handler; any other prompt is left to the older interface (handleJsInterface returns false).
 */
public class CustomWebView extends WebView {

    public interface JsHandler {
        String handle(String message, String defaultValue);
    }

    private final Map<String, JsHandler> handlers = new HashMap<>();

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJsHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    public boolean handleJsInterface(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null) {
            return false;
        }
        int colon = message.indexOf(':');
        JsHandler handler = colon > 0 ? handlers.get(message.substring(0, colon)) : null;
        if (handler == null) {
            return false;
        }
        result.confirm(handler.handle(message.substring(colon + 1), defaultValue));
        return true;
    }
}

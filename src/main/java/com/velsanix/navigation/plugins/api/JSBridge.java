/*
 * Turns page calls into listener commands and SDK calls into page scripts, and both directions go
 * through one main-looper Handler. Inbound, postCommand parses a JSON array string into a list of
 * strings, then posts that list to the listener. Outbound, sendCommandToJS and sendEventToJS build
 * a script string and hand it to evaluate, which posts it to the WebView.
 */
package com.velsanix.navigation.plugins.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velsanix.map.interfaces.CommandListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The bridge between the indoor map page (HTML in a WebView) and the SDK. The page calls
 * window.JSBridge.postCommand('["name","arg1",...]'), which reaches the CommandListener on the
 * main thread; the SDK sends the page commands and events by calling
 * window.onNativeCommand({...}) and window.onNativeEvent(name, {...}).
 */
public class JSBridge {
    public static final String JS_NAME = "JSBridge";

    private final WebView webView;
    private final CommandListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public JSBridge(WebView webView, CommandListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void postCommand(String command) {
        final ArrayList<String> args = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(command);
            for (int i = 0; i < array.length(); i++) {
                // Null elements become empty strings and any other element becomes its toString,
                // so [1,null,{"a":2}] gives "1", "", "{\"a\":2}".
                args.add(array.isNull(i) ? "" : array.get(i).toString());
            }
        } catch (JSONException e) {
            // Malformed JSON is dropped with no reply to the page.
            return;
        }
        if (args.isEmpty() || listener == null) {
            return;
        }
        // JavascriptInterface calls arrive on a WebView background thread, so the listener is
        // reached through the main looper.
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.OnReceiveCommand(args);
            }
        });
    }

    /** The bundle's entries as one JSON object to window.onNativeCommand. */
    public void sendCommandToJS(Bundle args) {
        JSONObject json = new JSONObject();
        if (args != null) {
            for (String key : args.keySet()) {
                try {
                    Object value = args.get(key);
                    // Numbers and booleans stay JSON primitives and any other value is sent as its
                    // string form, so an int 3 stays 3 but a list becomes its toString text.
                    json.put(key, value == null ? JSONObject.NULL : value instanceof Number || value instanceof Boolean
                            ? value : String.valueOf(value));
                } catch (JSONException ignored) {
                }
            }
        }
        // The && guard keeps a page without the handler from throwing.
        evaluate("window.onNativeCommand && window.onNativeCommand(" + json.toString() + ")");
    }

    public void sendEventToJS(String event, JSONObject data) {
        // The event name is quoted as a JSON string literal, and data must not be null.
        evaluate("window.onNativeEvent && window.onNativeEvent(" + JSONObject.quote(event) + "," + data.toString() + ")");
    }

    private void evaluate(final String script) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript must run on the UI thread, and the null callback discards the
                // script's result.
                webView.evaluateJavascript(script, null);
            }
        });
    }
}

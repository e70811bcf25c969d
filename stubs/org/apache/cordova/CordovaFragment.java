// Stand-in for the navigation SDK's own Cordova host classes (org.apache.cordova.CordovaContext/
// CordovaFragment are not classes of Apache Cordova; no registry serves them). The indoor map page
// runs in a plain android.webkit.WebView with the SDK's JSBridge.
package org.apache.cordova;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsanix.map.interfaces.CommandListener;
import com.velsanix.navigation.plugins.api.JSBridge;
import com.velsanix.navigation.plugins.location.IndoorLocation;

/** Hosts the indoor map page: a WebView in the given container with the JSBridge and the location plugin. */
public class CordovaFragment {
    public JSBridge mJSBridge;
    public IndoorLocation mIndoorLocation;
    private Bundle arguments;
    private WebView webView;

    public static CordovaFragment newInstance(Bundle args) {
        CordovaFragment fragment = new CordovaFragment();
        fragment.arguments = args;
        return fragment;
    }

    public Bundle getArguments() {
        return arguments;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initFragment(Activity activity, Bundle args, ViewGroup container, CommandListener listener) {
        if (args != null) {
            arguments = args;
        }
        webView = new WebView(container.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
        mJSBridge = new JSBridge(webView, listener);
        webView.addJavascriptInterface(mJSBridge, JSBridge.JS_NAME);
        mIndoorLocation = new IndoorLocation(mJSBridge);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** Empties the page; the view stays in its container to be loaded again. */
    public void unloadView() {
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
    }
}

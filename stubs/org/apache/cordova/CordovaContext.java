// Stand-in for the navigation SDK's own Cordova host classes (org.apache.cordova.CordovaContext/
// CordovaFragment are not classes of Apache Cordova; no registry serves them). The indoor map page
// runs in a plain android.webkit.WebView with the SDK's JSBridge.
package org.apache.cordova;

import android.content.Context;
import android.content.ContextWrapper;

/** The context the indoor map's views are built with: the host activity's. */
public class CordovaContext extends ContextWrapper {
    public CordovaContext(Context base) {
        super(base);
    }
}

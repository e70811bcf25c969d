package com.zentaria.iportal.view;

/* SKEL-P2 */
public class CornersWebView extends android.webkit.WebView {
    public CornersWebView(android.content.Context context) {
        super(context);
    }

    public CornersWebView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.zentaria.iportal.view;

/* SKEL-P2 */
public class NestedScrollWebView2 extends android.webkit.WebView {
    public NestedScrollWebView2(android.content.Context context) {
        super(context);
    }

    public NestedScrollWebView2(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

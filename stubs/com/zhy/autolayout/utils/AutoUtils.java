// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout.utils), which no registry serves. AutoLayout scales
// pixel sizes from a design size declared in the manifest; without that configuration the sizes stay as laid out.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void auto(View view) {
        autoSize(view);
        autoPadding(view);
        autoMargin(view);
    }

    public static void autoSize(View view) {
    }

    public static void autoPadding(View view) {
    }

    public static void autoMargin(View view) {
    }

    public static void autoTextSize(View view) {
    }
}

// Stand-in for AppUpdate (com.azhon.appupdate), which no registry serves in this API.
package com.azhon.appupdate.utils;

import android.content.Context;

public final class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

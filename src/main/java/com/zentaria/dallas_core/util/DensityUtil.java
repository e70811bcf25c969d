package com.zentaria.dallas_core.util;

import android.content.Context;

/**
 * dp to pixels of the context's screen.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

// Stand-in for YCVideoPlayer (com.yc.video), which no registry serves. There is no decoder: the player keeps
// its url, position and state and tells its listeners and controls about state changes.
package com.yc.video.tool;

import android.content.Context;

public final class PlayerUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

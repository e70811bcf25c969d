/*
 * Shows a short toast with the message by posting it to the UI thread of the context, which must
 * be an Activity or the cast throws.
 */
package camera.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * toast工具类。
 */

public class ToastUtils2 {
    public static void showToast(final Context context, final String msg){
        Activity activty = (Activity) context;
        activty.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });

    }
}

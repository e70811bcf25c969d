// Stand-in for the CMBC secure keyboard jar (cn.com.cmbc_keyboardjar), which no registry serves.
// The secure keyboard needs the bank's native cipher: nothing is attached to the web view.
package cn.com.cmbc_keyboardjar.util;

import android.app.Activity;
import android.webkit.WebView;

public class KeyBoardInit {
    private static final KeyBoardInit INSTANCE = new KeyBoardInit();

    public static KeyBoardInit getInstance() {
        return INSTANCE;
    }

    public void initThirtyPartMethord(Activity activity, WebView webView) {
    }
}

/*
 * Shows the message reported with a like request error as a short toast on the application
 * context; the error code is not displayed.
 */
package com.zentaria.iportal.manager;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.utils.ToastUtils2;

class LikeErrorCallback implements ErrorCallback {
    final LikeClickListener clickListener;

    LikeErrorCallback(LikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils2.showShortTextToast(App.getInstance(), msg);
    }
}

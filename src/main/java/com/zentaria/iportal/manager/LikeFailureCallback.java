/*
 * When a like request fails, shows the network_connection_abnormal string resource as a short
 * toast. Both the context and the resources come from the application instance.
 */
package com.zentaria.iportal.manager;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

class LikeFailureCallback implements FailureCallback {
    final LikeClickListener clickListener;

    LikeFailureCallback(LikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure() {
        ToastUtils2.showShortTextToast(App.getInstance(), App.getInstance().getResources().getString(R.string.network_connection_abnormal));
    }
}

/*
 * Handles an error reply to the collapse request by showing the generic network-failure toast in
 * the adapter's context. The error code and message are not used, and no bean or view is changed.
 */
package com.zentaria.iportal.frg.pocketManager;

import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

class CollapseErrorCallback implements ErrorCallback {
    final CollapseClickListener listener;

    CollapseErrorCallback(CollapseClickListener collapseClickListener) {
        this.listener = collapseClickListener;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils2.showShortTextToast(this.listener.adapter.getContext(), this.listener.adapter.getContext().getResources().getString(R.string.network_connection_abnormal));
    }
}

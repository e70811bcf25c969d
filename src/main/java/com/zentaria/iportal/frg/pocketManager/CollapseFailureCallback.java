/*
 * Handles a failed collapse request by showing the generic network-failure toast through the
 * listener's adapter context. The section's flag and views stay as they were before the tap.
 */
package com.zentaria.iportal.frg.pocketManager;

import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

class CollapseFailureCallback implements FailureCallback {
    final CollapseClickListener listener;

    CollapseFailureCallback(CollapseClickListener collapseClickListener) {
        this.listener = collapseClickListener;
    }

    @Override
    public void onFailure() {
        ToastUtils2.showShortTextToast(this.listener.adapter.getContext(), this.listener.adapter.getContext().getResources().getString(R.string.network_connection_abnormal));
    }
}

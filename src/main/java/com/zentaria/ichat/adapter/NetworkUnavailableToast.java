/*
 * Posted to the UI thread by MessageMenuListener when the network check fails before translating,
 * showing a long network-unavailable toast.
 */
package com.zentaria.ichat.adapter;

import android.widget.Toast;

class NetworkUnavailableToast implements Runnable {
    final MessageMenuListener menuListener;
    NetworkUnavailableToast(MessageMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        Toast.makeText(menuListener.adapter.context, "网络不可用", Toast.LENGTH_LONG).show();
    }
}

/*
 * Posted to the UI thread when the translate option finds no reachable network; shows a fixed text
 * as a long toast in the adapter's context.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.widget.Toast;

class NetworkUnavailableToast implements Runnable {
    final ChatMenuListener menuListener;

    NetworkUnavailableToast(ChatMenuListener chatMenuListener) {
        this.menuListener = chatMenuListener;
    }

    @Override
    public void run() {
        Toast.makeText(this.menuListener.adapter.context, "网络不可用", Toast.LENGTH_LONG).show();

    }
}

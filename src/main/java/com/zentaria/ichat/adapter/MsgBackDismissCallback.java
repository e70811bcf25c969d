/*
 * Listener attached to the MsgBackDialog that MessageMenuListener shows when a message is too old
 * to recall.
 */
package com.zentaria.ichat.adapter;

import com.zentaria.dallas_core.util.dialog.MsgBackDialog;

class MsgBackDismissCallback implements MsgBackDialog.MsgBackListener {
    final MessageMenuListener menuListener;
    MsgBackDismissCallback(MessageMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onConfirm() {
    }
}

/*
 * Listener for the dialog shown when a message is too old to recall; confirming runs no code here.
 */
package com.zentaria.dallas_mo.message.adapter;

import com.zentaria.dallas_core.util.dialog.MsgBackDialog;

class MsgBackDialogCallback implements MsgBackDialog.MsgBackListener {
    final ChatMenuListener menuListener;

    MsgBackDialogCallback(ChatMenuListener chatMenuListener) {
        this.menuListener = chatMenuListener;
    }

    @Override
    public void onConfirm() {
    }
}

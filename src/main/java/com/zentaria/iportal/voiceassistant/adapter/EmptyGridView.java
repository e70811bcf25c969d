/*
 * An AtyGridView that holds a TransferMenuAdapter and whose initData does nothing, so it loads no
 * data of its own.
 */
package com.zentaria.iportal.voiceassistant.adapter;

import com.zentaria.iportal.aty.AtyGridView;

class EmptyGridView extends AtyGridView {
    final LeaveChatAdapter.TransferMenuAdapter adapter;

    EmptyGridView(LeaveChatAdapter.TransferMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void initData() {
    }
}

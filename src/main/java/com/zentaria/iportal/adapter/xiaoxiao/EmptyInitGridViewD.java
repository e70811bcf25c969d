/*
 * Holds a JumpMessageAdapter and overrides AtyGridView's initData with an empty body.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import com.zentaria.iportal.aty.AtyGridView;

class EmptyInitGridViewD extends AtyGridView {
    final ChatMsgAdapter.JumpMessageAdapter adapter;

    EmptyInitGridViewD(ChatMsgAdapter.JumpMessageAdapter jumpMessageAdapter) {
        super();
        this.adapter = jumpMessageAdapter;
    }

    @Override
    protected void initData() {

    }
}

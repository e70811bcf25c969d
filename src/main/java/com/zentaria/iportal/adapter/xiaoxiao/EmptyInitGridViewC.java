/*
 * An AtyGridView subclass that keeps a JumpMessageAdapter and leaves initData empty.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import com.zentaria.iportal.aty.AtyGridView;

class EmptyInitGridViewC extends AtyGridView {
    final ChatMsgAdapter.JumpMessageAdapter adapter;

    EmptyInitGridViewC(ChatMsgAdapter.JumpMessageAdapter jumpMessageAdapter) {
        super();
        this.adapter = jumpMessageAdapter;
    }

    @Override
    protected void initData() {

    }
}

/*
 * An AtyGridView whose initData does nothing. It keeps the JumpMessageAdapter it was constructed
 * with.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import com.zentaria.iportal.aty.AtyGridView;

class EmptyInitGridViewA extends AtyGridView {
    final ChatMsgAdapter.JumpMessageAdapter adapter;

    EmptyInitGridViewA(ChatMsgAdapter.JumpMessageAdapter jumpMessageAdapter) {
        super();
        this.adapter = jumpMessageAdapter;
    }
    @Override
    protected void initData() {

    }
}

/*
 * An AtyGridView with a no-op initData that holds the FormTraceAdapter passed to it.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import com.zentaria.iportal.aty.AtyGridView;

class EmptyInitGridViewB extends AtyGridView {
    final ChatMsgAdapter.FormTraceAdapter adapter;

    EmptyInitGridViewB(ChatMsgAdapter.FormTraceAdapter formTraceAdapter) {
        super();
        this.adapter = formTraceAdapter;
    }
    @Override
    protected void initData() {

    }
}

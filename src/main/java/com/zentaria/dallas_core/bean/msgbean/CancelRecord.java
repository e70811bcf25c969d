package com.zentaria.dallas_core.bean.msgbean;

import java.io.Serializable;

/**
 * EventBus event: the chat history was cleared (type 1), the inbox reloads.
 */
public class CancelRecord implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CancelRecord() {
    }

    public CancelRecord(int type) {
        this.type = type;
    }
}

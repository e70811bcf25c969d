/*
 * Carries one boolean flag. The no-argument constructor leaves it false, the other constructor
 * sets it, and getRefresh reads it.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;

/**
 * EventBus event: the group list was refreshed.
 */
public class ServiceBean implements Serializable {
    private boolean Refresh;

    public boolean getRefresh() {
        return Refresh;
    }

    public void setRefresh(boolean refresh) {
        this.Refresh = refresh;
    }

    public ServiceBean() {
    }

    public ServiceBean(boolean refresh) {
        this.Refresh = refresh;
    }
}

/*
 * Wraps a single list of TriggerableEvent objects with a getter and setter. The getter returns the
 * stored list itself, which is null until set.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;
import java.util.List;

public class MultipleEventCacheBean implements Serializable {
    private List<TriggerableEvent>triggerableEventList;

    public List<TriggerableEvent> getTriggerableEventList() {
        return triggerableEventList;
    }

    public void setTriggerableEventList(List<TriggerableEvent> triggerableEventList) {
        this.triggerableEventList = triggerableEventList;
    }
}

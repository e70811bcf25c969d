package com.zentaria.dallas_core.bean;

/**
 * EventBus event between chat screens, named by its text ("editfinish", "addfinish",
 * "forward_finish", "selectMore").
 */
public class MessageEvent {
    public final String str;

    public MessageEvent(String str) {
        this.str = str;
    }
}

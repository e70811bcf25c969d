package com.zentaria.dallas_core.bean;

/**
 * EventBus event: a quick reply was added or edited; content is its text, position its id as
 * text (empty for a new reply).
 */
public class ReplayEvent {
    public String content;
    public String position;

    public ReplayEvent(String content, String position) {
        this.content = content;
        this.position = position;
    }
}

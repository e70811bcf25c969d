package com.zentaria.iportal.event;

/**
 * EventBus message between screens: an action name, an optional text (message), and for the
 * face-check result the type of check and whether it passed.
 */
public class MessageEvent2 {

    /** The action name; msgType and data carry the same text for the subscribers reading those. */
    public final String action;
    public final String msgType;
    public final String data;
    /** The optional text that goes with the action. */
    public final String message;
    public final String type;
    public final boolean passed;
    /** The same values under the names the pocket manager reads: tag = action, source = type, success = passed. */
    public final String tag;
    public final String source;
    public final boolean success;
    /** The text again under the names the home tabs (group to hide, str) and the face check (msgManager: error text) read. */
    public final String str;
    public final String group;
    public final String msgManager;

    /** A one-word event: its subscribers read the word under any of the names (message, type, action ...). */
    public MessageEvent2(String action) {
        this(action, action);
    }

    public MessageEvent2(String action, String message) {
        this.action = action;
        this.msgType = action;
        this.data = action;
        this.message = message;
        this.type = message;
        this.passed = false;
        this.tag = action;
        this.source = message;
        this.success = false;
        this.str = message;
        this.group = message;
        this.msgManager = message;
    }

    /** Face-check result: type is the check that was asked for, passed its outcome. */
    public MessageEvent2(String action, String type, boolean passed) {
        this.action = action;
        this.msgType = action;
        this.data = action;
        this.message = type;
        this.type = type;
        this.passed = passed;
        this.tag = action;
        this.source = type;
        this.success = passed;
        this.str = type;
        this.group = type;
        this.msgManager = type;
    }

    public String getMsg() {
        return action;
    }

    public String getMessage() {
        return message;
    }
}

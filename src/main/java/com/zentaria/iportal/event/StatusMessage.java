/*
 * Carries an int code together with a message text as public fields.
 */
package com.zentaria.iportal.event;

public class StatusMessage {
    public int code;
    public String message;

    public StatusMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

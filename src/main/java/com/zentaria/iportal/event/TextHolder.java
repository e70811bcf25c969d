/*
 * Holds one mutable text, which stays null until setText is called.
 */
package com.zentaria.iportal.event;

public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

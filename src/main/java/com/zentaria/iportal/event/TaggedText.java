/*
 * Pairs a text with a selected flag, both public and mutable.
 */
package com.zentaria.iportal.event;

public class TaggedText {
    public String text;
    public boolean selected;

    public TaggedText(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }
}

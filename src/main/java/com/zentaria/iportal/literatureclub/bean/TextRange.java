/*
 * Holds a CharSequence and two ints in final fields. BaseBottomDelegate reads text as a tab label,
 * start as the idle icon resource and end as the selected icon resource.
 */
package com.zentaria.iportal.literatureclub.bean;

public final class TextRange {

    private final CharSequence text;
    private final int start;
    private final int end;

    public TextRange(CharSequence text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public CharSequence getText() {
        return text;
    }
}

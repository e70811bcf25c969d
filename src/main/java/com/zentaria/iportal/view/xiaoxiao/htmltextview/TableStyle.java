package com.zentaria.iportal.view.xiaoxiao.htmltextview;

import android.text.style.ForegroundColorSpan;

/** Colour of the placeholder text standing for a table; each table gets its own copy. */
public class TableStyle extends ForegroundColorSpan {

    public TableStyle(int color) {
        super(color);
    }

    public TableStyle newInstance() {
        return new TableStyle(getForegroundColor());
    }
}

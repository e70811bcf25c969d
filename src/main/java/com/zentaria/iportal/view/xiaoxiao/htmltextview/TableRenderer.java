package com.zentaria.iportal.view.xiaoxiao.htmltextview;

import android.text.style.ClickableSpan;

/**
 * Clickable span over an HTML table, which plain TextViews cannot draw: it keeps the table's
 * HTML so that a click can show it elsewhere. Each table gets its own copy from newInstance().
 */
public abstract class TableRenderer extends ClickableSpan {
    private String tableHtml;

    public abstract TableRenderer newInstance();

    public String getTableHtml() {
        return tableHtml;
    }

    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }
}

package com.zentaria.iportal.view.xiaoxiao.htmltextview;

/* SKEL-P2 */
public class HtmlTextView extends android.widget.TextView {
    public HtmlTextView(android.content.Context context) {
        super(context);
    }

    public HtmlTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

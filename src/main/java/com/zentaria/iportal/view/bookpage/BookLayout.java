package com.zentaria.iportal.view.bookpage;

/* SKEL-P2 */
public class BookLayout extends android.widget.LinearLayout {
    public BookLayout(android.content.Context context) {
        super(context);
    }

    public BookLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

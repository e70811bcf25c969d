package com.zentaria.iportal.view;

/* SKEL-P2 */
public class ExtendedViewPager extends androidx.viewpager.widget.ViewPager {
    public ExtendedViewPager(android.content.Context context) {
        super(context);
    }

    public ExtendedViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

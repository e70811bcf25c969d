package com.zentaria.iportal.view;

/* SKEL-P2 */
public class ViewPagerFixed extends androidx.viewpager.widget.ViewPager {
    public ViewPagerFixed(android.content.Context context) {
        super(context);
    }

    public ViewPagerFixed(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MyViewPager extends androidx.viewpager.widget.ViewPager {
    public MyViewPager(android.content.Context context) {
        super(context);
    }

    public MyViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

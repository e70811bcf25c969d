package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MyViewPagerScrollview extends androidx.viewpager.widget.ViewPager {
    public MyViewPagerScrollview(android.content.Context context) {
        super(context);
    }

    public MyViewPagerScrollview(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

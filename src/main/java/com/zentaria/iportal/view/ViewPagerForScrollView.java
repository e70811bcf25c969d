package com.zentaria.iportal.view;

/* SKEL-P2 */
public class ViewPagerForScrollView extends android.widget.ScrollView {
    public ViewPagerForScrollView(android.content.Context context) {
        super(context);
    }

    public ViewPagerForScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

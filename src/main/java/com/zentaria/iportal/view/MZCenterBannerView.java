package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MZCenterBannerView extends android.widget.LinearLayout {
    public MZCenterBannerView(android.content.Context context) {
        super(context);
    }

    public MZCenterBannerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

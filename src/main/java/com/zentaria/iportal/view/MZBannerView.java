package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MZBannerView extends android.widget.LinearLayout {
    public MZBannerView(android.content.Context context) {
        super(context);
    }

    public MZBannerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

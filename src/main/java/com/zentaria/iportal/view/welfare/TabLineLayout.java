package com.zentaria.iportal.view.welfare;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** Tab strip of the welfare home (government / union / my benefits) with an underline indicator. */
public class TabLineLayout extends TabLayout {

    public TabLineLayout(Context context) {
        super(context);
    }

    public TabLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

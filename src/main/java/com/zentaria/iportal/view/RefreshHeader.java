package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header view type of RefreshLayout (which only holds a field of it).
 */
public class RefreshHeader extends View {

    public RefreshHeader(Context context) {
        super(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

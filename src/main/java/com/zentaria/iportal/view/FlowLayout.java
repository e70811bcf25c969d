package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tag layout of the customer-service home: children left to right, wrapping to new lines (the
 * same layout as WarpLinearLayout).
 */
public class FlowLayout extends WarpLinearLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

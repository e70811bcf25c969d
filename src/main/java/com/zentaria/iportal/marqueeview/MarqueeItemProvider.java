/*
 * Supplies a marquee's item count and builds the View for each position under a given parent.
 */
package com.zentaria.iportal.marqueeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MarqueeItemProvider {
    int getCount();

    View createView(int position, Context context, ViewGroup parent);
}

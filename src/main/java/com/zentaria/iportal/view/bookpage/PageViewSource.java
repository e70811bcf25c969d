package com.zentaria.iportal.view.bookpage;

import android.view.View;

/**
 * The interface that let the user use any object as a source of page for {@link BookPageView}
 */
public interface PageViewSource {

    /**
     * Page count and view supplier, the same role as PageAdapter without item lookup.
     */
    int getCount();
    View getView(int i);
}

package com.zentaria.iportal.view.bookpage;

import android.view.View;

/**
 * The interface that let the user use any object as a source of page for {@link BookPageView}
 */
public interface  PageAdapter {

    int getCount();

     /**
      * Builds the view for page i. BitmapPageAdapter creates a new view on every call.
      */
     View getView2(int i);

    long getItemId(int i);

    Object getItem(int i);

}

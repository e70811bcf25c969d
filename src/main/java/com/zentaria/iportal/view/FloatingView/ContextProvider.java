package com.zentaria.iportal.view.FloatingView;

import android.content.Context;

import com.zentaria.iportal.app.App;

/**
 * The context the floating player's views are built with: the application, so a view outlives the
 * activity it was first attached to and can move to the next one.
 */
public class ContextProvider {

    public static Context getContext() {
        return App.getInstance();
    }
}

package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

public class LocalImageGetter implements Html.ImageGetter {
    Context context;

    public LocalImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id;

        // source is a drawable name, looked up first in the app package and then in the android
        // framework package. 0 means not found.
        id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        if (id == 0) {
            // the drawable resource wasn't found in our package, maybe it is a stock android drawable?
            id = context.getResources().getIdentifier(source, "drawable", "android");
        }
        if (id == 0) {
            // prevent a crash if the resource still can't be found
            Log.i("Chou", "source could not be found"+source);
            return null;
        }
        Drawable d = context.getResources().getDrawable(id);
        // Bounds are set to the intrinsic size, because a drawable with empty bounds draws
        // nothing.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}

/*
 * A dialog that plays a success GIF. The constructor clears the window background and dimming,
 * sets the layout, picks the GIF from the configured locale's language and limits playback to one
 * loop.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.zentaria.iportalandroid.R;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class SucceedDialogGif extends Dialog {


    public SucceedDialogGif(Context context) {
        super(context);
        // A transparent background and a dim amount of zero leave only the GIF visible over the
        // screen behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.0f);
        setContentView(R.layout.dialog_succeed_gif);
        setCanceledOnTouchOutside(false);
        GifImageView gifView = (GifImageView) findViewById(R.id.gif_succeed);
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // English and Vietnamese each get their own GIF, and any other language uses the default
        // one.
        if ("en".equals(language)) {
            gifView.setImageResource(R.drawable.succeed_en);
        } else if ("vi".equals(language)) {
            gifView.setImageResource(R.drawable.succeed_vi);
        } else {
            gifView.setImageResource(R.drawable.succeed);
        }
        // The cast requires the view's drawable to be a GifDrawable.
        GifDrawable gifDrawable = (GifDrawable) gifView.getDrawable();
        // A loop count of 1 plays the animation a single time.
        gifDrawable.setLoopCount(1);
    }
}

/*
 * An Html.ImageGetter that records the source of each image Html asks for and returns null every
 * time, plus a BitmapDrawable subclass that draws its bitmap at the top-left corner.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class HtmlImageGetter implements Html.ImageGetter {

    private String source;
    Context context;
    TextView textView;
    int width;

    public String getSource() {
        return source;
    }

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        this.width=context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public Drawable getDrawable(String arg0) {
        // Each call overwrites source, so getSource returns the last one requested.
        this.source=arg0;
        return null;
    }

    public class ImageDrawable extends BitmapDrawable{

        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // Nothing is drawn while bitmap is null.
            if (bitmap!=null){
                canvas.drawBitmap(bitmap,0,0,getPaint());
            }
        }
    }
}

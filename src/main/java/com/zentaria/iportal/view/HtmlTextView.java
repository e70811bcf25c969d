/*
 * A TextView that renders an HTML string with images and clickable links. setHtmlFromString picks
 * LocalImageGetter (drawable resource names) or HtmlImageGetter, parses with HtmlTagHandler2 as
 * the tag handler, then installs LinkMovementMethod.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class HtmlTextView extends TextView {

    private Html.ImageGetter imageGetter;

    public HtmlTextView(Context context) {
        super(context);
    }

    /**
     * Returns the getter from the latest setHtmlFromString call, or null before the first call.
     */
    public Html.ImageGetter getImageGetter() {
        return imageGetter;
    }

    public void setHtmlFromString(String text, boolean isLocalImage) {
        if (isLocalImage) {
            imageGetter = new LocalImageGetter(getContext());
        } else {
            imageGetter = new HtmlImageGetter(getContext(), this);
        }
        // Each call replaces imageGetter, so getImageGetter reflects only the most recent text.
        setText(Html.fromHtml(text, imageGetter,
                new HtmlTagHandler2()));

        //规定超链接可点击
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

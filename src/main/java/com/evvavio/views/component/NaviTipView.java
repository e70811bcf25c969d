/*
 * A dark, nearly opaque horizontal bar holding a 40 dp icon and large white text that fills the
 * rest of the row; callers replace its text and image.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.utlis.UiUtils;

/** The guidance bar at the top of a navigation page: an icon and the text of the current step. */
public class NaviTipView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public NaviTipView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Alpha 230 of 255 leaves the map slightly visible through the bar.
        setBackgroundColor(Color.argb(230, 40, 40, 40));
        int pad = UiUtils.dipToPxInt(10);
        setPadding(pad, pad, pad, pad);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(UiUtils.dipToPxInt(40), UiUtils.dipToPxInt(40)));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        textView.setPadding(pad, 0, 0, 0);
        // Width 0 with weight 1 gives the text all the row after the icon.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Returns what setText last stored, so callers can compare it with a new step before changing
     * it.
     */
    public CharSequence getText() {
        return textView.getText();
    }

    public void setImageSource(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}

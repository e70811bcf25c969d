/*
 * A horizontal white bar whose text takes all the width the 24 dp icon leaves; clicks on the text
 * alone reach the registered listener.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.utlis.UiUtils;

/** The bottom bar of a navigation page: the route summary and an icon; tapping the text tells the listener. */
public class NaviButtonView extends LinearLayout {

    public interface NaviButtonListener {
        void onTextClicked();
    }

    private final TextView textView;
    private final ImageView imageView;
    /**
     * Null until setNaviButtonListener is called; text taps before then are ignored.
     */
    private NaviButtonListener listener;

    public NaviButtonView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = UiUtils.dipToPxInt(8);
        setPadding(pad, 0, pad, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The click handler sits on the text view, so taps on the icon or the padding do nothing.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextClicked();
                }
            }
        });
        // Width 0 with weight 1 lets the text fill whatever the fixed icon does not take.
        addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(UiUtils.dipToPxInt(24), UiUtils.dipToPxInt(24)));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setImageSource(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setNaviButtonListener(NaviButtonListener listener) {
        this.listener = listener;
    }
}

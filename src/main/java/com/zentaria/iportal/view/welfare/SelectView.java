/*
 * Rebuilds the row from scratch on every setText call. Selection lives only in the children's
 * selected flags, and each click resets those flags across all children before calling the
 * listener.
 */
package com.zentaria.iportal.view.welfare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of status filters (for example "to begin / in progress / ended"). setText replaces the
 * choices (the first starts selected); tapping one selects it and passes its 1-based position,
 * as a string, to the OnTabClickListener.
 */
public class SelectView extends LinearLayout {
    private OnTabClickListener listener;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setText(String[] texts) {
        // Old items are removed first, so a repeated call replaces the row; null leaves it empty.
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (int index = 0; index < texts.length; index++) {
            // Fixed for each item inside the closure: the third string reports "3".
            final String status = String.valueOf(index + 1);
            final TextView item = new TextView(getContext());
            item.setText(texts[index]);
            // Marking the first item selected does not call the listener.
            item.setSelected(index == 0);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < getChildCount(); i++) {
                        // Compared by identity, so every child other than the tapped one is
                        // deselected; tapping the already selected item still reports it.
                        getChildAt(i).setSelected(getChildAt(i) == item);
                    }
                    if (listener != null) {
                        listener.onTabClick(status);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the items.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(String status);
    }
}

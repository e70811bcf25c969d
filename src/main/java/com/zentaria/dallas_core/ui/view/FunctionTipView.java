/*
 * Builds a floating menu over a container and removes it again. The Builder collects entries and a
 * listener. show() wraps a horizontal row of TextViews in a FunctionTipView that fills the
 * container, so a tap anywhere outside the row reaches the overlay's onTouchEvent. Both exits, a
 * picked entry and an outside tap, remove the overlay from the container before the listener hears
 * about it.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-press menu of a chat message: a row of entries (icon above text) laid over the container
 * just above the point (x, y) of the pressed message. Picking an entry calls the listener with
 * its text and index; a tap outside or a pick removes the menu and calls dismiss().
 */
public class FunctionTipView extends FrameLayout {

    /** Picks of a FunctionTipView. */
    public interface FunctionTipListener {
        /**
         * The index is the entry's position in the order the entries were added to the Builder.
         */
        void onItemSelected(String text, int index);

        /**
         * Called after onItemSelected when an entry is picked, or on its own when the overlay is
         * tapped.
         */
        void dismiss();
    }

    /** Same as FunctionTipListener. */
    public interface OnItemClickListener extends FunctionTipListener {
    }

    /**
     * The ViewGroup this overlay was added to by show(); close() removes the overlay from it.
     */
    private final ViewGroup container;
    /**
     * Set by Builder.show() and may be null, in which case picks and outside taps only remove the
     * overlay.
     */
    private FunctionTipListener listener;

    private FunctionTipView(Context context, ViewGroup container) {
        super(context);
        this.container = container;
    }

    /**
     * The overlay is removed before dismiss(), so the listener already sees the menu gone.
     */
    private void close() {
        container.removeView(this);
        if (listener != null) {
            listener.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up of a touch closes the menu. Entries consume their own touches through
        // their click listeners, so only taps outside the row get here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            close();
        }
        // Consuming every action, including DOWN, lets the later UP arrive here and keeps touches
        // from reaching the views under the overlay.
        return true;
    }

    /** Collects the entries and the listener, then shows the menu. */
    public static class Builder {
        private final Context context;
        private final ViewGroup container;
        private final int x;
        private final int y;
        /**
         * Kept in the order of addition; that order gives each entry its index.
         */
        private final List<FunctionTipItem> items = new ArrayList<>();
        private FunctionTipListener listener;

        public Builder(Context context, ViewGroup container, int x, int y) {
            this.context = context;
            this.container = container;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(FunctionTipItem item) {
            items.add(item);
            return this;
        }

        /**
         * Appends the list after any entries already added, keeping the list's order.
         */
        public Builder addItems(List<? extends FunctionTipItem> list) {
            items.addAll(list);
            return this;
        }

        public Builder setListener(FunctionTipListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnItemClickListener(FunctionTipListener listener) {
            return setListener(listener);
        }

        /** Adds the menu to the container; null when there is no container. */
        public FunctionTipView show() {
            // Callers must handle the null result; nothing is built or added in that case.
            if (container == null) {
                return null;
            }
            final FunctionTipView view = new FunctionTipView(context, container);
            view.listener = listener;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#E6333333"));
            background.setCornerRadius(dp(6));
            row.setBackground(background);
            for (int i = 0; i < items.size(); i++) {
                final FunctionTipItem item = items.get(i);
                // A final per-entry copy of i, so each click listener reports its own position.
                final int index = i;
                TextView entry = new TextView(context);
                entry.setText(item.getText());
                entry.setTextColor(Color.WHITE);
                entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                entry.setGravity(Gravity.CENTER);
                int pad = dp(8);
                entry.setPadding(pad, pad, pad, pad);
                if (item.getIcon() != null) {
                    BitmapDrawable icon = new BitmapDrawable(context.getResources(), item.getIcon());
                    // setCompoundDrawables needs the bounds already set; here the icon is a 20 dp
                    // square drawn above the text.
                    icon.setBounds(0, 0, dp(20), dp(20));
                    entry.setCompoundDrawables(null, icon, null, null);
                }
                entry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as close(): remove first, then onItemSelected, then dismiss.
                        container.removeView(view);
                        if (view.listener != null) {
                            view.listener.onItemSelected(item.getText(), index);
                            view.listener.dismiss();
                        }
                    }
                });
                row.addView(entry);
            }
            // x and y are treated as window coordinates; subtracting the container's window
            // position turns them into margins inside the container.
            int[] origin = new int[2];
            container.getLocationInWindow(origin);
            // The row is measured at its natural size before layout, so its width and height can
            // place it.
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centres the row on x, for example x=500, origin 0 and width 300 give a left margin
            // of 350. Near the left edge the value is clamped to 0.
            params.leftMargin = Math.max(0, x - origin[0] - row.getMeasuredWidth() / 2);
            // Puts the row's bottom at y, for example y=400, origin 100 and height 60 give a top
            // margin of 240. The value is clamped to 0 near the top.
            params.topMargin = Math.max(0, y - origin[1] - row.getMeasuredHeight());
            view.addView(row, params);
            // The overlay fills the container so that outside taps land on it.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        private int dp(float value) {
            // Uses the Builder's context because no view exists yet when the sizes are needed.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

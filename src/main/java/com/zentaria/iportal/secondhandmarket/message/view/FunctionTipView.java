/*
 * Builds and shows the popup in one step: Builder collects the anchor, the screen point, the
 * entries and an optional listener, and show() runs the constructor. The constructor lays out one
 * TextView per entry in a horizontal strip, measures it and places it above the point. The
 * listener hears onItemClick for a tapped entry and then dismiss whenever the popup closes, which
 * covers an entry tap, a tap outside and dismiss().
 */
package com.zentaria.iportal.secondhandmarket.message.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The long-press menu of a chat message: a dark bubble with one entry per TipItem, shown centred
 * above the pressed point. Tapping an entry reports its text and index and closes the menu.
 */
public class FunctionTipView {

    public interface OnItemClickListener {
        void onItemClick(String text, int position);

        void dismiss();
    }

    /**
     * The only state kept after construction, so dismiss() can close the popup.
     */
    private final PopupWindow popupWindow;

    private FunctionTipView(final Builder builder) {
        Context context = builder.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(dp(context, 6));
        layout.setBackground(background);
        // The focusable flag lets the popup take touches and close on Back.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so the outside-touch setting below can close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        for (int i = 0; i < builder.items.size(); i++) {
            final int position = i;
            final String text = builder.items.get(i).getTitle();
            TextView item = new TextView(context);
            item.setText(text);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padH = dp(context, 14);
            int padV = dp(context, 8);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.listener != null) {
                        builder.listener.onItemClick(text, position);
                    }
                    // Closing here triggers the dismiss listener, so onItemClick always comes
                    // before dismiss.
                    popupWindow.dismiss();
                }
            });
            layout.addView(item);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (builder.listener != null) {
                    builder.listener.dismiss();
                }
            }
        });
        // Measuring before showing gives the strip's natural size, needed to centre it.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: point (500, 800), strip 200×100 px, density 2 so 8 dp = 16 px, giving left 400
        // and top 800 − 100 − 16 = 684.
        int x = builder.x - layout.getMeasuredWidth() / 2;
        int y = builder.y - layout.getMeasuredHeight() - dp(context, 8);
        // Negative values are clamped to 0 at the left and top edges; the anchor only provides the
        // window to show in.
        popupWindow.showAtLocation(builder.anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Converts dp to pixels and truncates, e.g. 6 dp at density 2.75 is 16.5, giving 16.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private final View anchor;
        private final int x;
        private final int y;
        private final List<TipItem> items = new ArrayList<>();
        private OnItemClickListener listener;

        /** x and y: the point on screen the menu points at; anchor: any view of the window. */
        public Builder(Context context, View anchor, int x, int y) {
            this.context = context;
            this.anchor = anchor;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(TipItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates and shows a new popup from the builder's current entries.
         */
        public FunctionTipView show() {
            return new FunctionTipView(this);
        }
    }
}

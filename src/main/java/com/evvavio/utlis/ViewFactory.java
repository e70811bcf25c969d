/*
 * Static view helpers: one reads an EditText's trimmed text, and two build LinearLayouts with a
 * given orientation, size and, for the second, a background colour.
 */
package com.evvavio.utlis;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ViewFactory {
    /**
     * Returns the trimmed text. A null view, null text or text that is only whitespace all give
     * the same empty string.
     */
    public static String getTrimmedText(EditText view) {
        if (view != null && view.getText() != null && !view.getText().toString().trim().equals("")) {
            return view.getText().toString().trim();
        }

        return "";
    }

    public static LinearLayout createOrientedLinearLayout(Context context, int orientation, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        // The width and height are wrapped in plain ViewGroup.LayoutParams and then converted, so
        // the LinearLayout params carry only that size with default weight and margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));
        layout.setLayoutParams(params);

        return layout;
    }

    public static LinearLayout createColoredLinearLayout(Context context, int orientation, int color, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setBackgroundColor(color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));
        layout.setLayoutParams(params);

        return layout;
    }
}

/*
 * Collects text in one SpannableStringBuilder through chained append calls, each styling only its
 * own piece with a pixel size and colour read from resources; build hands back that same builder.
 */
package com.library.common.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Builds one styled text from pieces, each with its own size (a dimen resource) and colour (a colour resource).
 */
public class TextBuilder {

    private final Context context;
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    private TextBuilder(Context context) {
        this.context = context;
    }

    public static TextBuilder with(Context context) {
        return new TextBuilder(context);
    }

    public TextBuilder append(CharSequence piece, int sizeRes, int colorRes) {
        if (piece == null) {
            return this;
        }
        // Spans cover just [start, end) and are exclusive at both ends, so text appended later
        // does not take on this piece's style: appending "12" then "h" gives spans over 0–2 and
        // 2–3.
        int start = text.length();
        text.append(piece);
        int end = text.length();
        text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(sizeRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        // The live builder, not a copy, so further appends also change text already returned.
        return text;
    }
}

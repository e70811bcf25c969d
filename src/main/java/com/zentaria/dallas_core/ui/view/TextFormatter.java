/*
 * Turns a string into a SpannableString in which every bracketed token found in the classic emoji
 * icon map is drawn as its image. Tokens with no map entry or no drawable stay plain text, and
 * null text gives an empty string.
 */
package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionIconRegistry;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text for an input field or chat bubble with the classic emoji tokens ("[微笑]") shown as their
 * images, sized to the text of the TextView (or 20sp when none is given).
 */
public final class TextFormatter {
    /**
     * Matches a bracket pair holding at least one character and no brackets, so "[[a]" matches
     * only "[a]".
     */
    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");

    private TextFormatter() {
    }

    public static CharSequence format(Context context, String text, TextView textView) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // The icon is 1.2 times the text size; a 40 px text size gives 48 px icons.
        int size = textView != null ? (int) (textView.getTextSize() * 1.2f)
                : (int) (20 * context.getResources().getDisplayMetrics().scaledDensity);
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find()) {
            Integer res = EmotionIconRegistry.getIconMap(EmotionType.EMOTION_TYPE_CLASSIC).get(matcher.group());
            if (res == null) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, res);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // The span covers the whole token, so the token's characters stay in the text under
            // the image.
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}

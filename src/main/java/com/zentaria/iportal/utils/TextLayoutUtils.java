/*
 * Predicts how many lines a TextView will show at a given width. It lays the text out off screen
 * with StaticLayout, using the view's paint, line spacing, font padding and ellipsize setting,
 * then caps the count by maxLines. From API 23 the Builder also applies break strategy,
 * hyphenation and max lines, and from API 26 justification.
 */
package com.zentaria.iportal.utils;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

public class TextLayoutUtils {
    private static StaticLayout createStaticLayout(TextView textView, int width) {
        // This constructor takes no line limit, so it returns the full line count and
        // getVisibleLineCount caps it.
        return new StaticLayout(textView.getText(),0,textView.getText().length(),
                textView.getPaint(),width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),textView.getLineSpacingExtra(), textView.getIncludeFontPadding(),
                textView.getEllipsize(), width);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout createBuilderLayout(TextView textView, int width) {
        // getMaxLines returns -1 when no line limit is set, and that case is mapped to
        // Integer.MAX_VALUE.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(),0,textView.getText().length(),
                textView.getPaint(),width).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(),textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency()).setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines() );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    builder.setJustificationMode(textView.getJustificationMode());
                }
        // Ellipsizing is only configured when the view has an ellipsize mode and no key listener.
        if (textView.getEllipsize() != null && textView.getKeyListener() ==null){
            builder.setEllipsize(textView.getEllipsize()).setEllipsizedWidth(width);
        }

        return builder.build();
    }

    public static int getVisibleLineCount(TextView textView,int width){
        // Compound padding covers padding plus any compound drawables, e.g. a width of 300 with 16
        // on each side leaves 268 for text.
        int contentWidth = width - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout staticLayout;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            staticLayout = createBuilderLayout(textView,contentWidth);
        }else {
            staticLayout = createStaticLayout(textView,contentWidth);
        }
        int lineCount = staticLayout.getLineCount();
        int maxLine = textView.getMaxLines();
        // For example, 5 laid-out lines with maxLines 3 give 3, and with -1 (no limit) give 5.
        int visibleLines = maxLine == -1 ? lineCount : Math.min(lineCount,maxLine);
        return visibleLines;
    }
}

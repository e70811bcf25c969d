/*
 * Turns text containing bracketed emotion names into a SpannableString whose names are overlaid
 * with square icon images. The two public methods only choose the icon size, either a fixed
 * dimension or 1.3 times a view's text size. Both then share buildSpannable.
 */
package com.zentaria.iportal.secondhandmarket.message.keyboard.emotion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionSpanBuilder {

    //生成任意类型任意大小的spannable
    private static SpannableString buildSpannable(Context context, EmotionType emotionType, int iconSize, String info){
        SpannableString spannable = new SpannableString(info);
        Resources resources = context.getResources();
        // Matches a bracketed run of CJK ideographs or word characters. Because the run cannot
        // contain "]", "[a][b]" yields two matches, and every match, known or not, gets an image.
        Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()){
            String group = matcher.group();
            int start = matcher.start();
            int icon = EmotionIconMap.getEmotionIcon(emotionType,group);
            // BitmapFactory returns null for resources it cannot decode as a bitmap, such as
            // vector drawables, so that case goes through getDrawable with explicit bounds
            // instead.
            Bitmap bitmap = BitmapFactory.decodeResource(resources,icon);
            ImageSpan span;
            if (bitmap != null) {
                Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
                span = new ImageSpan(context,bitmap1);
            } else {
                Drawable drawable = context.getDrawable(icon);
                drawable.setBounds(0, 0, iconSize, iconSize);
                span = new ImageSpan(drawable);
            }
            int length = group.length();
            spannable.setSpan(span,start, start+length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    //生成一个默认大小的spannable
    public static SpannableString buildSpannableDefault(Context context, EmotionType emotionType, String info){
        int emotionSize = context.getResources().getDimensionPixelSize(R.dimen.dp30);
        return buildSpannable(context, emotionType, emotionSize, info);
    }

    //按文本控件字号生成spannable
    public static SpannableString buildSpannableForView(Context context, EmotionType emotionType, TextView textView, String info){
        // The cast applies before the multiplication: a text size of 42.7 becomes 42, then 42 * 13
        // / 10 = 54 pixels.
        int iconSize = (int)textView.getTextSize() * 13 / 10;
        return buildSpannable(context, emotionType, iconSize, info);
    }
}

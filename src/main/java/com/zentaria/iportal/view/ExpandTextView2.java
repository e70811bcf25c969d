/*
 * Shows text folded to eight lines until it is expanded, with each occurrence of a highlight
 * string tinted unless plain mode is on. setup supplies the context, the plain flag and the
 * highlight string. setText(String, boolean, ExpandCallback) stores the full text, the expanded
 * state and the callback. setChanged changes the state and asks for a new layout. Each measure
 * pass lays out the full text at the content width, then sets a line limit and reports fold,
 * expand or fit through the callback.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentaria.dallas_mo.R;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ExpandTextView2 extends AppCompatTextView {
    /**
     * A text of exactly eight lines counts as fitting, because only a count above this value folds
     * the view.
     */
    final int maxLines = 8;
    final String ellipsis = "...";
    Context context;
    boolean expanded;
    String fullText;
    String highlightText;
    boolean showPlain = false;
    ExpandCallback listener;

    public ExpandTextView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public void setup(Context context, boolean showPlain, String highlightText){
        this.context = context;
        this.showPlain = showPlain;
        this.highlightText = highlightText;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Lays out the full text at the measured width minus horizontal padding, so the count
        // matches the lines the view can show. fullText and listener must already be set by the
        // three-argument setText before the first measure.
        StaticLayout layout = new StaticLayout(fullText, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_CENTER, 1f, 0, true);
        if (layout.getLineCount() > maxLines) {//如果不超过最大行数，就不显示展开/收起
            //是否展开，如果是展开，则任何行数都显示
            if (expanded) {
                if(showPlain)
                    setText(fullText);
                else
                    setSpecifiedTextsColor(fullText,highlightText,context.getResources().getColor(R.color.theme));
                setMaxLines(Integer.MAX_VALUE);
                listener.onExpanded();
            } else {//如果不是展开，则(保持)只显示最大行数
                // Collapsing only caps the visible lines and keeps the current text, so no
                // ellipsis is added here.
                setMaxLines(maxLines);
                listener.onCollapsed();
            }
        } else {
            if(showPlain)
                setText(fullText);
            else
                setSpecifiedTextsColor(fullText,highlightText,context.getResources().getColor(R.color.theme));
            listener.onFits();
        }
    }

    public void setChanged(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }
    /**
     * Tints each non-overlapping match by searching the rest of the string after the previous
     * match. For "abab" and "ab", matches are found at 0 and then 2, and the remaining string is
     * then empty. An empty subString yields no spans. subString must not be null.
     */
    public void setSpecifiedTextsColor(String sourceString, String subString, int color) {
        List<Integer> pos = new ArrayList<>();
        int length = subString.length(); //获取长度
        String tempString = sourceString;//定义变量，截取一部分字符串，然后在此字符串中搜索，然后再截取再搜索。
        int distance = 0;   //因为是截取的。所以每次都是从0开始。为了获取真实位置，需要返回上次的位置。累计距离
        int startPosition;      //开始距离
        while (true) {
            startPosition = tempString.indexOf(subString); //相对开始位置。
            if (startPosition == -1 || length == 0) {  //没有找到了（或子串为空），则跳出循环
                break;
            }
            startPosition += distance;      //获取子串的开始位置。
            pos.add(startPosition);     //添加到队列
            distance = startPosition + length;      //累加距离
            tempString = sourceString.substring(distance);  //剩余文本。
        }

        SpannableStringBuilder style = new SpannableStringBuilder(sourceString);       //利用SpannableStringBuilder改变字符串颜色
        for (Integer integer : pos) {       //遍历搜索到的子串。
            style.setSpan(new ForegroundColorSpan(color), integer, integer + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);      //设置字体颜色
        }
        setText(style);  //填充好的Textview
    }
    /**
     * When showPlain is false, setup must have run first, because this reads context and
     * highlightText.
     */
    public void setText(String expandableText, boolean expanded, ExpandCallback listener) {
        this.fullText = expandableText;
        this.expanded = expanded;
        this.listener = listener;
        if(showPlain)
            setText(expandableText);
        else
            setSpecifiedTextsColor(expandableText,highlightText,context.getResources().getColor(R.color.theme));
    }


    public interface ExpandCallback {
        void onCollapsed();
        void onFits();
        void onExpanded();
    }
}

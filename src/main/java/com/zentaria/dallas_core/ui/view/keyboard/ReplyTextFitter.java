/*
 * Runnable posted to a reply's text view after layout: it sets the full reply, measures it with
 * the view's paint at the view's text size, and compares that with the view's current width. Wider
 * text becomes one ellipsized line with a visible expand label; narrower text hides the label. The
 * label's click listener is attached in both cases.
 */
package com.zentaria.dallas_core.ui.view.keyboard;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_core.bean.ReplayBean;

class ReplyTextFitter implements Runnable {
    final ChatKeyboard.ReplyAdapter adapter;
    final TextView contentView;
    final ReplayBean.ListBean bean;
    final TextView expandView;

    ReplyTextFitter(ChatKeyboard.ReplyAdapter adapter, TextView contentView, ReplayBean.ListBean bean, TextView expandView) {
        this.adapter = adapter;
        this.contentView = contentView;
        this.bean = bean;
        this.expandView = expandView;
    }

    @Override
    public void run() {
        contentView.setText(bean.getReplyContent());
        TextPaint textPaint = contentView.getPaint();
        textPaint.setTextSize(contentView.getTextSize());
        int textWidth = (int) textPaint.measureText(bean.getReplyContent());
        // A view width of 0 makes any reply with measurable width count as too wide; 600px of text
        // in a 500px view shows the label.
        if (textWidth > contentView.getWidth()) {
            expandView.setVisibility(View.VISIBLE);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.setSingleLine();
        } else {
            expandView.setVisibility(View.GONE);
        }
        expandView.setOnClickListener(new ReplyExpandListener(this));
    }
}

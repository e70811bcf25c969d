/*
 * A RecyclerView adapter that shows each ResponseCommentBean as a single styled line of text:
 * author, optional "回复" and reply target, content, date, and a delete label when the signed-in
 * user wrote the comment. onBindViewHolder builds the plain text in a shared StringBuilder, then
 * finds each segment by length or indexOf and lays colour, size and click spans over it. Taps on
 * the delete label and on the row are sent to the listener with the row's view and its position.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.livingcircle.bean.ResponseCommentBean;

import java.util.List;

public class AllCommentsAdapter extends RecyclerView.Adapter<AllCommentsAdapter.AllCommentViewHolder> {
    private Context context;
    private List<ResponseCommentBean> comments;
    /**
     * One builder is reused for every row and emptied at the start of each bind, so no text
     * carries over from the previous row.
     */
    private StringBuilder contentBuilder;
    private AllCommentsClickListener commentClickListener;

    public AllCommentsAdapter(Context context, List<ResponseCommentBean> comments) {
        this.context = context;
        this.comments = comments;
        contentBuilder = new StringBuilder("");
    }

    @Override
    public void onBindViewHolder(AllCommentViewHolder holder, final int position) {
        final ResponseCommentBean dataBean = comments.get(position);

        contentBuilder.delete(0, contentBuilder.length());
        contentBuilder.append(dataBean.getFormerPersonNick());
        if (!TextUtils.isEmpty(dataBean.getLatterPersonNick())) {
            contentBuilder.append(" 回复 ").append(dataBean.getLatterPersonNick());
        }
        contentBuilder.append(": ");
        contentBuilder.append(dataBean.getResponseContent());
        contentBuilder.append("  ");
        contentBuilder.append(dataBean.getResponseDate());
        // When the current user wrote the comment, five spaces and the localized delete string are
        // appended, and the spans below treat the end of the text as that label.
        if (dataBean.getFormerPersonId().equals(App.getUserUid())) {
            contentBuilder.append("     ").append(context.getResources().getString(R.string.delete));
        }

        String allInfo = contentBuilder.toString();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(allInfo);

        // The author nick always begins the text, so its span runs from 0 to the nick's length.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.zentaria.iportalandroid.R.color.blue02)),
                0, dataBean.getFormerPersonNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String latterPerson = dataBean.getLatterPersonNick();
        if (!TextUtils.isEmpty(latterPerson)) {
            // Worked example: for author "A" and target "Bob", the text starts "A 回复 Bob: ". The
            // marker spans 2..4, startIndex is 2+3=5, and stopIndex is 5+3+1=9, so the black span
            // covers "Bob:", including the colon.
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                    allInfo.indexOf("回复"), allInfo.indexOf("回复") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int startIndex = allInfo.indexOf("回复 " + latterPerson) + 3;
            int stopIndex = startIndex + latterPerson.length() + 1;
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                    startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String contentInfo = dataBean.getResponseContent();
        // The content is found by its first occurrence in the whole text.
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                allInfo.indexOf(contentInfo), allInfo.indexOf(contentInfo) + contentInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (dataBean.getFormerPersonId().equals(App.getUserUid())) {
            // The delete tap area is the last two characters of the text, where the appended
            // delete label ends.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentDelete(holder.contentView, position);
                    }
                }
            }, allInfo.length() - 2, allInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Repaints the same two characters in blue02 with underlining turned off.
            spannable.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(com.zentaria.iportalandroid.R.color.blue02));
                    ds.setUnderlineText(false);
                }
            }, allInfo.length() - 2, allInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The label is set to 14 dip, smaller than the 16 dip used for the rest of the row.
            spannable.setSpan(new AbsoluteSizeSpan(14, true), allInfo.length() - 2, allInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The date is located by its first occurrence and drawn in support_word_color.
        int responseStart = allInfo.indexOf(dataBean.getResponseDate());
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.zentaria.dallas_mo.R.color.support_word_color)),
                responseStart, responseStart + dataBean.getResponseDate().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.contentView.setText(spannable);
        holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        holder.contentView.setLineSpacing(3, 1.1f);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The row listener is attached only if setOnCommentsClickListener ran before this bind;
        // position is the one captured at bind time.
        if (commentClickListener != null) {
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentClickListener.onCommentClick(holder.contentView, position);
                }
            });
        }

    }

    @Override
    public AllCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCommentViewHolder(LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.simple_textview_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return comments == null ? 0 : comments.size();
    }

    public static class AllCommentViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(com.zentaria.iportalandroid.R.id.textView);
        }
    }

    public interface AllCommentsClickListener {
        void onCommentDelete(View view, int position);

        void onCommentClick(View view, int position);
    }

    public void setOnCommentsClickListener(AllCommentsClickListener listener) {
        this.commentClickListener = listener;
    }

}

/*
 * A RecyclerView adapter for comments awaiting review. Each row shows a selection icon driven by
 * the comment's status, next to a single styled line of text. The line holds the author, optional
 * "回复" and reply target, content, date, and a delete label when the signed-in user wrote the
 * comment. onBindViewHolder fills the icon, then builds the plain text in a shared StringBuilder
 * and applies spans at offsets found by length or indexOf. Taps on the icon and on the delete
 * label are sent to the listener with the position; rows themselves get no click handler.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.livingcircle.bean.ResponseCommentBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AuditingCommentsAdapter extends RecyclerView.Adapter<AuditingCommentsAdapter.AllCommentViewHolder> {
    private Context context;
    private List<ResponseCommentBean> comments;
    private StringBuilder contentBuilder;
    /**
     * Receives taps on the selection icon through onCommentClick and taps on the delete label
     * through onCommentDelete.
     */
    private AuditingCommentsClickListener commentClickListener;

    public AuditingCommentsAdapter(Context context, List<ResponseCommentBean> comments) {
        this.context = context;
        this.comments = comments;
        contentBuilder = new StringBuilder("");
    }

    @Override
    public void onBindViewHolder(AllCommentViewHolder holder, final int position) {
        final ResponseCommentBean dataBean = comments.get(position);

        // 设置 check
        if (dataBean.getStatus().equals("1")) {
            // A status of exactly "1" shows the selected icon; every other value shows the
            // deselected one.
            holder.selectIcon.setImageResource(R.mipmap.icon_selected);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.icon_item_deselect);
        }

        // check 事件
        if (commentClickListener != null) {
            // The icon handler is attached only when a listener is already set at bind time, and
            // it passes the icon view rather than the text view.
            holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentClickListener.onCommentClick(holder.selectIcon, position);
                }
            });
        }

        // Emptying the shared builder first keeps the previous row's text out of this one.
        contentBuilder.delete(0, contentBuilder.length());
        contentBuilder.append(dataBean.getFormerPersonNick());
        if (!TextUtils.isEmpty(dataBean.getLatterPersonNick())) {
            contentBuilder.append(" 回复 ").append(dataBean.getLatterPersonNick());
        }
        contentBuilder.append(": ");
        contentBuilder.append(dataBean.getResponseContent());
        contentBuilder.append("  ");
        contentBuilder.append(dataBean.getResponseDate());
        // The delete label is added only for the current user's own comments, five spaces after
        // the date.
        if (dataBean.getFormerPersonId().equals(App.getUserUid())) {
            contentBuilder.append("     ").append(context.getResources().getString(com.zentaria.dallas_core.R.string.delete));
        }

        String allInfo = contentBuilder.toString();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(allInfo);

        // The nick always sits at offset 0, so its length is enough to bound the blue02 span.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue02)),
                0, dataBean.getFormerPersonNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String latterPerson = dataBean.getLatterPersonNick();
        if (!TextUtils.isEmpty(latterPerson)) {
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                    allInfo.indexOf("回复"), allInfo.indexOf("回复") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Worked example: for author "A" and target "Bob", the marker sits at 2..4, startIndex
            // is 2+3=5, and stopIndex is 5+3+1=9, so the black span covers "Bob:", including the
            // colon.
            int startIndex = allInfo.indexOf("回复 " + latterPerson) + 3;
            int stopIndex = startIndex + latterPerson.length() + 1;
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                    startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String contentInfo = dataBean.getResponseContent();
        // The content span uses the first place the content text appears in the full line.
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                allInfo.indexOf(contentInfo), allInfo.indexOf(contentInfo) + contentInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (dataBean.getFormerPersonId().equals(App.getUserUid())) {
            // The tap area is the last two characters of the text, where the appended delete label
            // ends.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentDelete(holder.contentView, position);
                    }
                }
            }, allInfo.length() - 2, allInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Draws the same two characters in blue02 with the underline switched off.
            spannable.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.blue02));
                    ds.setUnderlineText(false);
                }
            }, allInfo.length() - 2, allInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The label is set to 14 dip against the row's 16 dip text size.
            spannable.setSpan(new AbsoluteSizeSpan(14, true), allInfo.length() - 2, allInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The date is located by its first occurrence and tinted with support_word_color.
        int responseStart = allInfo.indexOf(dataBean.getResponseDate());
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.zentaria.dallas_mo.R.color.support_word_color)),
                responseStart, responseStart + dataBean.getResponseDate().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.contentView.setText(spannable);
        holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Extra line spacing is 2 here, against 3 in the full comment list.
        holder.contentView.setLineSpacing(2, 1.1f);
        // Without LinkMovementMethod the delete ClickableSpan would never receive taps.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public AllCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The comment_audit_items layout must contain both tv_comment and iv_select, or the holder
        // fields stay null.
        return new AllCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.comment_audit_items, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return comments == null ? 0 : comments.size();
    }

    public static class AllCommentViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ImageView selectIcon;

        public AllCommentViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    public interface AuditingCommentsClickListener {
        void onCommentDelete(View view, int position);

        void onCommentClick(View view, int position);
    }

    public void setOnCommentsClickListener(AuditingCommentsClickListener listener) {
        this.commentClickListener = listener;
    }

}

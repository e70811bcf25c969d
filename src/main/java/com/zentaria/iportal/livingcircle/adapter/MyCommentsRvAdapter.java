/*
 * Binds a list of PostCommentBean items into RecyclerView rows. Each row shows the post author,
 * date, title or comment text, an avatar and a nested list of replies. Each reply line is built in
 * one shared StringBuilder and coloured span by span: nicknames in highlightColor, the joining
 * words and content in black, the date in a muted colour. A "view all" link appears when the total
 * count exceeds the replies carried in the bean. Taps on the row and on that link go to a
 * CommentActionListener, which must be set through setOnItemClickListener before binding.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.livingcircle.bean.PostCommentBean;
import com.zentaria.iportal.livingcircle.bean.ResponseCommentBean;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;

import java.util.List;

public class MyCommentsRvAdapter extends RecyclerView.Adapter<MyCommentsRvAdapter.CommentViewHolder> {
        private Context context;
        private List<PostCommentBean> commentList;

        /**
         * Reused for every reply line. Each bind clears it first, so it only ever holds the line
         * being built.
         */
        private StringBuilder  replyBuilder;
        /**
         * Resolved once in the constructor rather than for every reply.
         */
        private int  highlightColor;

        /**
         * Null until setOnItemClickListener is called, and rows bound while it is null get no
         * click handlers.
         */
        private MyCommentsRvAdapter.CommentActionListener  listener;

        public MyCommentsRvAdapter(Context context, List<PostCommentBean> commentList) {
                this.context = context;
                this.commentList = commentList;
                replyBuilder = new StringBuilder("");
                highlightColor = context.getResources().getColor(R.color.blue02);
        }


        @Override
        public MyCommentsRvAdapter.CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.comments_rvlist_item, viewGroup, false);
                MyCommentsRvAdapter.CommentViewHolder holder = new MyCommentsRvAdapter.CommentViewHolder(view);
                return holder;
        }

        @Override
        public void onBindViewHolder(MyCommentsRvAdapter.CommentViewHolder holder, final int position) {
                final PostCommentBean post = commentList.get(position);

                holder.authorNick.setText(post.getPostAuthorNick());
                holder.postDate.setText(post.getCreateDate());

                // A null or empty title falls back to the comment content in the title slot.
                if (TextUtils.isEmpty(post.getPostTitle())){
                        holder.postTitle.setText(post.getCommentContent());
                }else{
                        holder.postTitle.setText(post.getPostTitle());
                }

                if (post.getResponseList() != null && !post.getResponseList().isEmpty()){
                        // Each bind creates a new nested adapter for this row's replies; when
                        // there are none, the nested list is hidden instead.
                        holder.responseList.setAdapter(new ClickableListAdapter<ResponseCommentBean>(R.layout.comments_response_nestlv_item,
                                post.getResponseList()) {
                                @Override
                                public void bind(int position, ResponseCommentBean responseComment, ViewHolderHelper helper) {

                                        // Builds "former 回复 latter: content  date". The " 回复
                                        // latter" part is left out when there is no second
                                        // nickname.
                                        replyBuilder.delete(0,replyBuilder.length());
                                        replyBuilder.append(responseComment.getFormerPersonNick());
                                        if (!TextUtils.isEmpty(responseComment.getLatterPersonNick())){
                                                replyBuilder.append(" 回复 ").append(responseComment.getLatterPersonNick());
                                        }
                                        replyBuilder.append(": ");
                                        replyBuilder.append(responseComment.getResponseContent());
                                        replyBuilder.append("  ");
                                        replyBuilder.append(responseComment.getResponseDate());

                                        //设置部分文字的颜色

                                        String   text = replyBuilder.toString();
                                        Spannable  span = Spannable.Factory.getInstance().newSpannable(text);

                                        // The first nickname runs from 0 to its length, and offset
                                        // then marks where the next part starts. Example: former
                                        // "abc" (3) and latter "de" (2) give highlight 0–3, black
                                        // 4–6 over the two characters between the spaces,
                                        // highlight 7–9, and an offset of 9.
                                        span.setSpan(new ForegroundColorSpan(highlightColor),0,responseComment.getFormerPersonNick().length(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        int offset = responseComment.getFormerPersonNick().length();
                                        if (!TextUtils.isEmpty(responseComment.getLatterPersonNick())){
                                                // Span positions follow the order in which the line
                                                // was built.
                                                span.setSpan(new ForegroundColorSpan(Color.BLACK),offset + 1,
                                                        offset + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                                String letterName = responseComment.getLatterPersonNick();
                                                span.setSpan(new ForegroundColorSpan(highlightColor),offset + 4,
                                                        offset + 4 + letterName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                offset += 4 + letterName.length();
                                        }

                                        // Continuing the example with offset 9, ": " sits at 9–11
                                        // and content "hi" is black at 11–13. Without a second
                                        // nickname, offset stays at the first nickname's length.
                                        String content = responseComment.getResponseContent();
                                        span.setSpan(new ForegroundColorSpan(Color.BLACK),offset + 2,
                                                offset + 2 + content.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        // The date is found by counting back its length from the
                                        // end of the text, which works because it is appended
                                        // last.
                                        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.zentaria.dallas_mo.R.color.support_word_color)),
                                                text.length() - responseComment.getResponseDate().length(),text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        TextView view = helper.findView(R.id.tv_former);
                                        view.setText(span);
                                        view.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                        });

                        // Visibility is set in both branches because a recycled holder may keep a
                        // previous row's state.
                        holder.responseList.setVisibility(View.VISIBLE);
                }else {
                        holder.responseList.setVisibility(View.GONE);
                }

                // The link shows only when the total count exceeds the number of replies shown.
                // getTtlCount must be a decimal integer, or parseInt throws. When either value is
                // null, the link is hidden.
                if (post.getTtlCount() != null && post.getResponseList() != null){
                        // The label is the view_all string, the raw count text and the comments
                        // string joined with no separator.
                        if (Integer.parseInt(post.getTtlCount()) > post.getResponseList().size()){
                                holder.viewAllComments.setText(context.getResources().getString(R.string.view_all) +
                                        post.getTtlCount() + context.getResources().getString(R.string.comments));
                                holder.viewAllComments.setVisibility(View.VISIBLE);

                                // The click reports the outer row position captured at bind time.
                                if (listener != null){
                                        holder.viewAllComments.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                        listener.onViewAllClick(position);
                                                }
                                        });
                                }
                        }else {
                                holder.viewAllComments.setVisibility(View.GONE);
                        }
                }else {
                        holder.viewAllComments.setVisibility(View.GONE);
                }

                //头像地址未变时不重复加载
                if (TextUtils.isEmpty((String)holder.authorHead.getTag(R.id.img_show)) ||
                        !TextUtils.equals(post.getPostAuthorHead(), (String) holder.authorHead.getTag(R.id.img_show))){
                        Glide.with(context).load(post.getPostAuthorHead())
                                .apply(new RequestOptions().placeholder(R.drawable.a000063))
                                .into(holder.authorHead);

                        // Storing the URL under the img_show tag after starting the load lets the
                        // next bind of this holder compare against it. If the URL is empty, the
                        // empty tag makes every later bind load again.
                        holder.authorHead.setTag(R.id.img_show,post.getPostAuthorHead());
                }

                if (listener != null){
                        // A tap anywhere on the row calls onReplyClick with the root view and the
                        // bind-time position.
                        holder.rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                        listener.onReplyClick(holder.rootView,position);
                                }
                        });
                }
        }

        @Override
        public int getItemCount() {
                return commentList == null ? 0 : commentList.size();
        }

        public void setOnItemClickListener(MyCommentsRvAdapter.CommentActionListener listener){
                this.listener = listener;
        }

        /**
         * Looks up the row's child views once, when the view is inflated.
         */
        public static class CommentViewHolder extends RecyclerView.ViewHolder{
                View rootView;
                ImageView authorHead;
                TextView authorNick;
                TextView postDate;
                TextView postTitle;
                NestFullListView responseList;
                TextView viewAllComments;//查看所有评论

                public CommentViewHolder(View itemView) {
                        super(itemView);

                        rootView = itemView;
                        authorHead = (ImageView) itemView.findViewById(R.id.postAuthorHead);
                        authorNick = (TextView) itemView.findViewById(R.id.postAuthorNick);
                        postDate = (TextView) itemView.findViewById(R.id.postDate);
                        postTitle = (TextView) itemView.findViewById(R.id.comment_post_title);
                        responseList = (NestFullListView) itemView.findViewById(R.id.post_comments);
                        viewAllComments = (TextView) itemView.findViewById(R.id.tv_all_comments);
                }
        }

        /**
         * Callbacks for the two tappable parts of a row. Both receive the comment's adapter
         * position as it was when bound.
         */
        public interface CommentActionListener{
                //点击整条评论
                void onReplyClick(View view, int position);

                //查看全部评论
                void onViewAllClick(int position);
        }
}

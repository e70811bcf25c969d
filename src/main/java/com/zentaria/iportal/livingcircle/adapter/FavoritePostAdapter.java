/*
 * Binds a list of PostDetailBean items into RecyclerView rows. Each row shows the author, date,
 * title, counts, an optional cover picture and an avatar loaded through Glide, and every row is
 * drawn in the favorited style. If a PostActionListener was set through setOnMenuClickListener
 * before binding, the favorite, comment and praise areas and the whole row report taps to it with
 * the bind-time position and the post id. The favorite and praise areas first flip the matching
 * flag on the bean.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.livingcircle.base.PostActionListener;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FavoritePostAdapter extends RecyclerView.Adapter<FavoritePostAdapter.FavoriteViewHolder> {
        private Context context;
        /**
         * The backing list is kept by reference, not copied, and a null list gives zero rows;
         * changes to it appear only after the caller sends a notify call.
         */
        private List<PostDetailBean> postList;

        /**
         * Stays null until setOnMenuClickListener is called, and rows bound while it is null get
         * no click handlers.
         */
        private PostActionListener menuClickListener;

        public FavoritePostAdapter(Context context, List<PostDetailBean> postList) {
                this.context = context;
                this.postList = postList;
        }

        @Override
        public FavoriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                // attachToRoot is false so that RecyclerView adds the view itself, while the
                // parent still supplies the layout params.
                View view = LayoutInflater.from(context).inflate(R.layout.favorite_rvlist_item,viewGroup,false);
                FavoriteViewHolder holder = new FavoriteViewHolder(view);
                return holder;
        }

        @Override
        public void onBindViewHolder(FavoriteViewHolder holder, final int position) {
                final PostDetailBean post = postList.get(position);

                holder.authorNick.setText(post.getPostNick());
                holder.postDate.setText(post.getCreateDate());

                // The favorite icon, label and theme colour are set the same way for every row,
                // whatever getFavoriteFlag holds.
                holder.favoriteIcon.setImageResource(R.mipmap.favorite_pressed);
                holder.favoriteState.setText("已收藏");
                holder.favoriteState.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));

                holder.commentCount.setText(post.getCommentCounts());
                holder.praiseCount.setText(post.getPraiseCounts());

                // A title that is exactly "" falls back to the post body, so untitled posts show
                // their content in the title slot.
                if (!post.getPostTitle().equals("")){
                        holder.postTitle.setText(post.getPostTitle());
                }else {
                        holder.postTitle.setText(post.getPostContent());
                }

                // The cover uses only the first picture. It is hidden when the list is null or
                // empty or its first entry is empty. Both branches set visibility because a
                // recycled holder may still carry an earlier row's state.
                if (post.getContentPics() != null && !post.getContentPics().isEmpty()){
                        if (!TextUtils.isEmpty(post.getContentPics().get(0))){
                                holder.postCover.setVisibility(View.VISIBLE);
                                Glide.with(context).load(post.getContentPics().get(0))
                                        .apply(new RequestOptions().placeholder(R.drawable.image_default))
                                        .into(holder.postCover);
                        }else {
                                holder.postCover.setVisibility(View.GONE);
                        }
                }else {
                        holder.postCover.setVisibility(View.GONE);
                }

                // The placeholder stays until Glide finishes loading getHeadUrl().
                Glide.with(context).load(post.getHeadUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.a000063))
                        .into(holder.authorHead);

                // Handlers are attached only if a listener exists at bind time. Each anonymous
                // listener captures this bind's post and position, so if the item moves, the old
                // position is reported until the row is bound again.
                if (menuClickListener != null){
                        holder.favoriteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                        // Toggles the bean's favorite flag ("0" becomes "1",
                                        // anything else becomes "0") and reports the new value
                                        // through onPraiseClick; the icon and label are not
                                        // changed here.
                                        if (post.getFavoriteFlag().equals("0")){
                                                post.setFavoriteFlag("1");
                                                menuClickListener.onPraiseClick(holder.favoriteLayout, position,post.getPostId(),"1");
                                        }else {
                                                post.setFavoriteFlag("0");
                                                menuClickListener.onPraiseClick(holder.favoriteLayout,position,post.getPostId(),"0");
                                        }
                                }
                        });

                        // The comment area reports through onFavoriteClick and passes the post's
                        // current comment count.
                        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                        menuClickListener.onFavoriteClick(holder.commentLayout,position,post.getPostId(),post.getCommentCounts());
                                }
                        });

                        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                        // The same toggle for the praise flag, reported through
                                        // onCommentClick with the new value.
                                        if (post.getPraisesFlag().equals("0")){
                                                post.setPraisesFlag("1");
                                                menuClickListener.onCommentClick(holder.praiseLayout,position,post.getPostId(),"1");
                                        }else {
                                                post.setPraisesFlag("0");
                                                menuClickListener.onCommentClick(holder.praiseLayout,position,post.getPostId(),"0");
                                        }
                                }
                        });

                        // A tap elsewhere on the row goes to onShareClick with the row's root view
                        // and the post id.
                        holder.rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                        menuClickListener.onShareClick(holder.rootView,position,post.getPostId());
                                }
                        });
                }
        }

        @Override
        public int getItemCount() {
                // A null list is treated as empty.
                return postList == null? 0 : postList.size();
        }

        /**
         * Must be called before rows are bound, or be followed by a rebind, for the click handlers
         * to be attached.
         */
        public void setOnMenuClickListener(PostActionListener listener){
                this.menuClickListener = listener;
        }

        /**
         * Looks up the row's child views once per inflated view, so binding does not repeat
         * findViewById calls.
         */
        public static class FavoriteViewHolder extends RecyclerView.ViewHolder{
                View rootView;
                ImageView authorHead;
                TextView authorNick;
                TextView postDate;
                ImageView postCover;
                TextView postTitle;
                ImageView favoriteIcon;
                TextView favoriteState;
                TextView commentCount;
                TextView praiseCount;
                ImageView praiseIcon;

                LinearLayout favoriteLayout;
                LinearLayout commentLayout;
                LinearLayout praiseLayout;

                public FavoriteViewHolder(View itemView) {
                        super(itemView);
                        rootView = itemView;
                        authorHead = (ImageView) itemView.findViewById(R.id.post_author_head);
                        authorNick = (TextView) itemView.findViewById(R.id.post_author_nick);
                        postDate = (TextView) itemView.findViewById(R.id.post_date);
                        postCover = (ImageView) itemView.findViewById(R.id.postCover);
                        postTitle = (TextView) itemView.findViewById(R.id.postTitle);
                        favoriteIcon = (ImageView) itemView.findViewById(R.id.iv_favorite);
                        praiseIcon = (ImageView) itemView.findViewById(R.id.iv_praise);
                        favoriteState = (TextView) itemView.findViewById(R.id.favorite_state);
                        commentCount = (TextView) itemView.findViewById(R.id.comment_count);
                        praiseCount = (TextView) itemView.findViewById(R.id.praise_count);

                        favoriteLayout = (LinearLayout) itemView.findViewById(R.id.ll_favorite);
                        commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment);
                        praiseLayout = (LinearLayout) itemView.findViewById(R.id.ll_praise);
                }
        }
}

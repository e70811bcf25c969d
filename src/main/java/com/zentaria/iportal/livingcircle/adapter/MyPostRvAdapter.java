/*
 * Binds the user's own posts grouped by date, one RecyclerView row per MyPostGroupByDate. Each row
 * shows a day and month label over a nested list of that day's posts. Each post has its own nested
 * list of pictures, with cell sizes computed once from the screen width in the constructor. A post
 * with a refuse reason shows that reason in place of its praise and comment controls. Taps go to a
 * PostActionListener set through setOnMenuClickListener and carry the post's index inside its date
 * group, not the outer row position; a picture tap opens the picture full screen.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.frg.FrgFullImage;
import com.zentaria.iportal.livingcircle.base.PostActionListener;
import com.zentaria.iportal.livingcircle.bean.MyPostGroupByDate;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;

import java.util.List;

public class MyPostRvAdapter extends RecyclerView.Adapter<MyPostRvAdapter.MyPostViewHolder> {
        private Context context;
        /**
         * Kept by reference, and a null list gives zero rows.
         */
        private List<MyPostGroupByDate>  dateGroups;

        /**
         * The praise and comment handlers are attached only if this is set at bind time. The
         * content, container and picture taps check it at tap time instead.
         */
        private PostActionListener menuClickListener;

        /**
         * Picture cell width in pixels: a third of the screen width left after 60dp and four 10dp
         * gaps.
         */
        int itemWidth;
        int imageHeight;
        int imageMargin;
        public MyPostRvAdapter(Context context, List<MyPostGroupByDate> dateGroups) {
                this.context = context;
                this.dateGroups = dateGroups;

                // Example: on a 1080px-wide screen where dpToPx(context,60) gives 180 and
                // dpToPx(context,10) gives 30, (1080 - 180 - 120) / 3 = 260, so itemWidth is 260
                // and imageHeight is 270.
                itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels -
                        CommonUtils.dpToPx(context,60) - CommonUtils.dpToPx(context,10) * 4) * 1.0f / 3);

                // Adds 10 raw pixels, so each cell is 10px taller than it is wide.
                imageHeight = itemWidth + 10;
                imageMargin = CommonUtils.dpToPx(context,10);
        }


        @Override
        public MyPostRvAdapter.MyPostViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.myposts_list_item, viewGroup, false);
                MyPostRvAdapter.MyPostViewHolder holder = new MyPostRvAdapter.MyPostViewHolder(view);
                return holder;
        }

        @Override
        public void onBindViewHolder(MyPostRvAdapter.MyPostViewHolder holder, final int parentPosition) {
                // Each outer row is one date group, and the nested handlers do not use
                // parentPosition.
                final MyPostGroupByDate group = dateGroups.get(parentPosition);
                holder.dayText.setText(group.getDayName());
                holder.monthText.setText(group.getMonthName());

                // A group with a null or empty post list hides the nested list. Both branches set
                // visibility so recycled holders do not keep an earlier state.
                if (group.getPostList() != null && !group.getPostList().isEmpty()){
                        // Each bind creates a new nested adapter, and its position argument is the
                        // post's index within this group.
                        holder.postsList.setAdapter(new ClickableListAdapter<PostDetailBean>(R.layout.mypost_nest_item,group.getPostList()) {
                                @Override
                                public void bind(final int position, final PostDetailBean post, final ViewHolderHelper helper) {

                                        helper.setText7(R.id.postTitle,post.getPostTitle());
                                        //设置帖子状态
                                        helper.setText7(R.id.tv_status,post.getState());
                                        helper.setText7(R.id.post_content,post.getPostContent());

                                        //如果拒绝理由存在，显示拒绝理由，不然，显示帖子的操作(点赞和评论)
                                        TextView reason = helper.findView(R.id.reject_reason);
                                        // A non-empty refuse reason replaces the whole options
                                        // row, so counts and praise and comment handlers are set
                                        // only for posts without one.
                                        if (!TextUtils.isEmpty(post.getRefuseReason())){
                                                reason.setVisibility(View.VISIBLE);
                                                reason.setText("拒绝理由： "+post.getRefuseReason());

                                                helper.setVisible(R.id.options_ll,false);
                                        }else{
                                                reason.setVisibility(View.GONE);
                                                helper.setVisible(R.id.options_ll,true);

                                                helper.setText7(R.id.comment_count,post.getCommentCounts());
                                                helper.setText7(R.id.praise_count,post.getPraiseCounts());

                                                ImageView praiseImg = helper.findView(R.id.iv_praise);
                                                // Only the exact string "1" shows the pressed icon;
                                                // null or any other value shows the default.
                                                if ("1".equals(post.getPraisesFlag())){
                                                        praiseImg.setImageResource(R.mipmap.praise_pressed);
                                                }else{
                                                        praiseImg.setImageResource(R.mipmap.praise_default);
                                                }

                                                final LinearLayout praiseLayout = helper.findView(R.id.ll_praise);
                                                final LinearLayout commentLayout = helper.findView(R.id.ll_comment);

                                                // Both handlers are attached only if a listener
                                                // exists at bind time.
                                                if (menuClickListener != null){
                                                        praiseLayout.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                        // Flips the bean's praise flag ("0" becomes "1",
                                                                        // anything else becomes "0") and reports the new
                                                                        // value through onCommentClick; the icon is not
                                                                        // changed here.
                                                                        if (post.getPraisesFlag().equals("0")){
                                                                                post.setPraisesFlag("1");
                                                                                menuClickListener.onCommentClick(praiseLayout,position,post.getPostId(),"1");
                                                                        }else{
                                                                                post.setPraisesFlag("0");
                                                                                menuClickListener.onCommentClick(praiseLayout,position,post.getPostId(),"0");
                                                                        }
                                                                }
                                                        });

                                                        commentLayout.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                        // The comment area reports through onFavoriteClick
                                                                        // with the current comment count.
                                                                        menuClickListener.onFavoriteClick(commentLayout,position,post.getPostId(),post.getCommentCounts());
                                                                }
                                                        });
                                                }
                                        }

                                        //整个布局单击监听事件
                                        View.OnClickListener clickListener = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                        // Checked at tap time, so these taps work for posts
                                                        // bound before the listener was set. They pass the
                                                        // nested item's root view and the post id.
                                                        if (menuClickListener != null){
                                                                menuClickListener.onShareClick(helper.getItemView(),position,post.getPostId());
                                                        }
                                                }
                                        };
                                        // One handler serves both the content text and the
                                        // container, so either tap reports the same post.
                                        helper.setOnClickListener3(R.id.post_content,clickListener);
                                        helper.setOnClickListener3(R.id.rl_container,clickListener);

                                        final NestFullListView imagesView = helper.findView(R.id.imgs_container);
                                        // The picture list shows only when the post has at least
                                        // one picture; otherwise it is hidden.
                                        if (post.getContentPics() != null && post.getContentPics().size() > 0){
                                                imagesView.setVisibility(View.VISIBLE);

                                                imagesView.setAdapter(new ClickableListAdapter<String>(
                                                        R.layout.simple_image_item,post.getContentPics()) {
                                                        @Override
                                                        public void bind(int position, final String imagePath, ViewHolderHelper helper) {

                                                                // Here position is the picture's index in
                                                                // getContentPics(), and helper belongs to the
                                                                // picture item; both shadow the post-level names of
                                                                // the enclosing bind.
                                                                ImageView imageView = helper.findView(com.zentaria.dallas_mo.R.id.imageView);
                                                                LinearLayout.LayoutParams params;
                                                                // A single picture spans three cells (260 × 3 =
                                                                // 780px in the example above), with a 10dp left
                                                                // margin and center crop. With several pictures,
                                                                // each takes one cell, with imageMargin on the right
                                                                // of all but the last.
                                                                if (post.getContentPics().size() == 1){
                                                                        params = new LinearLayout.LayoutParams(itemWidth * 3,
                                                                                imageHeight);
                                                                        params.leftMargin = CommonUtils.dpToPx(context,10);
                                                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                                }else{
                                                                        params = new LinearLayout.LayoutParams(itemWidth,imageHeight);
                                                                        if (position < post.getContentPics().size() - 1){
                                                                                params.rightMargin = imageMargin;
                                                                        }
                                                                }
                                                                // New params are built on every bind, so margins
                                                                // left from a recycled cell's earlier layout do not
                                                                // carry over.
                                                                imageView.setLayoutParams(params);

                                                                // image_default stays until Glide finishes loading
                                                                // the picture.
                                                                Glide.with(context).load(imagePath)
                                                                        .apply(new RequestOptions().placeholder(R.drawable.image_default))
                                                                        .into(imageView);

                                                                imageView.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View view) {
                                                                                // The full-screen view opens only when a menu
                                                                                // listener is set, although the listener itself is
                                                                                // not called.
                                                                                if (menuClickListener != null){
                                                                                        // FrgFullImage gets the picture path under
                                                                                        // "bitmapPath" and "network" under "type".
                                                                                        Bundle bundle = new Bundle();
                                                                                        bundle.putString("bitmapPath",imagePath);
                                                                                        bundle.putString("type","network");

                                                                                        FrgFullImage fragment = FrgFullImage.newInstance(context,bundle);
                                                                                        // context is cast to Activity to reach its fragment
                                                                                        // manager, so picture taps need an Activity context.
                                                                                        // The fragment is shown under the tag "1".
                                                                                        fragment.show(((Activity)context).getFragmentManager(),"1");
                                                                                }
                                                                        }
                                                                });
                                                        }
                                                });
                                        }else {
                                                imagesView.setVisibility(View.GONE);
                                        }
                                }
                        });

                        holder.postsList.setVisibility(View.VISIBLE);
                }else {
                        holder.postsList.setVisibility(View.GONE);
                }
        }

        @Override
        public int getItemCount() {
                // A null list is treated as empty.
                return dateGroups == null ? 0 : dateGroups.size();
        }

        public void setOnMenuClickListener(PostActionListener listener){
                this.menuClickListener = listener;
        }

        /**
         * Holds the date labels and the nested post list of one group row, looked up once per
         * inflated view.
         */
        public static class  MyPostViewHolder extends RecyclerView.ViewHolder{
                TextView dayText;
                TextView monthText;
                NestFullListView postsList;
                public MyPostViewHolder(View itemView) {
                        super(itemView);
                        dayText = (TextView) itemView.findViewById(R.id.tv_day);
                        monthText = (TextView) itemView.findViewById(R.id.tv_month);
                        postsList = (NestFullListView) itemView.findViewById(R.id.nest_posts);
                }
        }
}

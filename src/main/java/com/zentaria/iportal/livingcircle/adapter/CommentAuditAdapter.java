/*
 * A RecyclerView adapter that lists posts with unreviewed comments, one card per PostDetailBean.
 * Each card shows the poster's avatar, nick, date, title, content and a line stating how many
 * comments still await review. Avatars load through Glide only when the URL differs from the one
 * stored in the image view's tag, which stops recycled rows from reloading the same picture.
 * Tapping a card reports its view and bound position to the listener.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class CommentAuditAdapter extends RecyclerView.Adapter<CommentAuditAdapter.ItemViewHolder> {
    private Context context;
    private List<PostDetailBean> postList;
    private ItemClickListener itemClickListener;

    public CommentAuditAdapter(Context context, List<PostDetailBean> postList) {
        this.context = context;
        this.postList = postList;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        PostDetailBean postDetailBean = postList.get(position);
        String providerNick = postDetailBean.getPostNick();
        String timeToNow = postDetailBean.getCreateDate();
        String publishTitle = postDetailBean.getPostTitle();
        String contentText = postDetailBean.getPostContent();
        String headUrl = postDetailBean.getHeadUrl();

        holder.providerNick.setText(providerNick);
        holder.timeToNow.setText(timeToNow);
        holder.titleText.setText(publishTitle);
        holder.contentText.setText(contentText);
        // With an audit number of 3, this reads "当前 3 条评论未审核 >>".
        holder.totalNumberText.setText("当前 " + postDetailBean.getAuditNumber() + " 条评论未审核 >>");
        // The last loaded URL is stored on the image under the key img_show; Glide reloads only
        // when that tag is empty or holds a different URL.
        if (TextUtils.isEmpty((String) holder.headImage.getTag(com.zentaria.iportalandroid.R.id.img_show))
                || !headUrl.equals((String) holder.headImage.getTag(com.zentaria.iportalandroid.R.id.img_show))) {
            // The placeholder a000063 is shown until the avatar finishes loading.
            Glide.with(context)
                    .load(headUrl)   //服务器上的头像地址
                    .apply(new RequestOptions().placeholder(R.drawable.a000063))
                    .into(holder.headImage);
            // The tag is updated right after the load request, so the next bind with the same URL
            // skips Glide.
            holder.headImage.setTag(com.zentaria.iportalandroid.R.id.img_show, headUrl);
        }

        // The card handler is attached only if setItemClickListener ran before this bind, and it
        // reports the position captured at bind time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerlist_comment_audit, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null post list yields no rows.
        return postList == null ? 0 : postList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView headImage;
        TextView providerNick;
        TextView timeToNow;
        TextView titleText;
        TextView contentText;
        TextView totalNumberText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Keeps the card's root view; onBindViewHolder attaches the click handler to it.
            this.itemView = itemView;
            headImage = (ImageView) itemView.findViewById(com.zentaria.iportalandroid.R.id.provider_head);
            providerNick = (TextView) itemView.findViewById(com.zentaria.iportalandroid.R.id.provider_nick);
            timeToNow = (TextView) itemView.findViewById(com.zentaria.iportalandroid.R.id.time_to_now);
            titleText = (TextView) itemView.findViewById(com.zentaria.iportalandroid.R.id.publish_title);
            contentText = (TextView) itemView.findViewById(com.zentaria.iportalandroid.R.id.publish_text_content);
            totalNumberText = (TextView) itemView.findViewById(com.zentaria.iportalandroid.R.id.total_number);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

}

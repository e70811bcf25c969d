/*
 * Lists post summaries. Each row shows the author's avatar and nickname, the refresh date, the
 * title, the body, a favourite label, the comment and praise counts, and a horizontal strip of
 * content pictures. Row views are recycled through a PostDetailHolder stored as the view tag. On
 * every bind the picture strip gets a new nested adapter, whose cells are sized from a width
 * computed once in the constructor. The avatar view remembers its last URL in a tag, so an
 * unchanged avatar is not loaded again.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;

import java.util.List;

public class PostDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PostDetailBean> items;

    /**
     * The pixel width of one picture cell, set only in the constructor from the screen width at
     * that moment.
     */
    private int itemWidth;

    public PostDetailAdapter(Context context, List<PostDetailBean> items){
        this.context = context;
        this.items = items;
        int padding = CommonUtils.dpToPx(context, 10.0F);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Three cells and four 10dp gaps share the screen width. Example: a 1080px screen at 3x
        // density gives a padding of 30, so (1080 − 120) / 3 is 320.
        itemWidth = (int) ((screenWidth - 4 * padding) * 1.0f / 3);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PostDetailHolder holder;
        // A null convertView means a new row; otherwise the holder is taken from the tag, so every
        // text below must be set again to replace the previous post's values.
        if (convertView == null) {

            holder = new PostDetailHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.recyclerlv_pulish_items, parent, false);
            holder.headImage = (ImageView) convertView.findViewById(R.id.provider_head);
            holder.nickText = (TextView) convertView.findViewById(R.id.provider_nick);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_to_now);
            holder.titleText = (TextView) convertView.findViewById(R.id.publish_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.publish_text_content);
            holder.favoriteState = (TextView)convertView.findViewById(R.id.favorite_state);
            holder.commentCount = (TextView)convertView.findViewById(R.id.comment_count);
            holder.praiseCount = (TextView)convertView.findViewById(R.id.praise_count);

            holder.contentImages = (NestFullListView) convertView.findViewById(R.id.content_imgs);

            convertView.setTag(holder);
        } else {
            holder = (PostDetailHolder) convertView.getTag();
        }

        final PostDetailBean detail = items.get(position);
        holder.nickText.setText(detail.getPostNick());
        holder.timeText.setText(detail.getRefreshDate());
        holder.titleText.setText(detail.getPostTitle());
        holder.contentText.setText(detail.getPostContent());
        // An empty favourite flag shows 已收藏 and any other value shows 收藏; a null flag throws here.
        holder.favoriteState.setText(detail.getFavoriteFlag().equals("")? "已收藏": "收藏");
        holder.commentCount.setText(detail.getCommentCounts());
        holder.praiseCount.setText(detail.getPraiseCounts());

        // Null and empty picture lists both hide the strip; otherwise the row, recycled or not,
        // gets a fresh adapter for the current post.
        if (detail.getContentPics() == null || detail.getContentPics().isEmpty()) {
            holder.contentImages.setVisibility(View.GONE);
        } else {
            holder.contentImages.setVisibility(View.VISIBLE);
            holder.contentImages.setAdapter(new ClickableListAdapter<String>(R.layout.simple_image_item, detail.getContentPics()) {
                @Override
                public void bind(int position, String imgUrl, ViewHolderHelper helper) {
                    ImageView imageView = (ImageView) helper.findView(com.zentaria.dallas_mo.R.id.imageView);
                    // Each cell is itemWidth wide and 10px taller than that. Every picture except
                    // the last gets a 10dp right margin, so with 320px cells and 30px margins
                    // three pictures take 1020px.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth + 10);
                    // This position shadows getView's position and indexes pictures, not posts.
                    if(position < detail.getContentPics().size() - 1){
                        layoutParams.rightMargin = CommonUtils.dpToPx(context, 10.0F);
                    }
                    imageView.setLayoutParams(layoutParams);
                }
            });
        }

        //避免重复调用Glide框架去加载图片，影响性能；
        if(TextUtils.isEmpty((String) holder.headImage.getTag(R.id.img_show))
                || !detail.getHeadUrl().equals((String) holder.headImage.getTag(R.id.img_show))){
            Glide.with(context)
                    .load(detail.getHeadUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.a000063))
                    .into(holder.headImage);
            holder.headImage.setTag(R.id.img_show, detail.getHeadUrl());
        }
        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    static class PostDetailHolder {
        ImageView headImage;
        TextView nickText;
        TextView timeText;
        TextView titleText;
        TextView contentText;
        TextView spareText;
        TextView favoriteState; //是否收藏的状态；
        TextView commentCount; //评论数；
        TextView praiseCount; //点赞数；
        NestFullListView contentImages; //展示部分照片；
    }


}

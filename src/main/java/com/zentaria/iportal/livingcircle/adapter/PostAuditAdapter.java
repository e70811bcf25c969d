/*
 * Shows posts as review cards in a RecyclerView, one card per PostDetailBean in the list it is
 * given. onCreateViewHolder inflates the shared post item layout, and ItemViewHolder looks up its
 * child views once. onBindViewHolder then fills in the nickname, time, title, body, a row of
 * content images and the avatar for the post at that index. Image tile sizes are computed once in
 * the constructor from the screen width. A listener registered through setItemClickListener is
 * attached to each row as it is bound, and it receives the row view and the bound position.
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
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;

import java.util.List;

public class PostAuditAdapter extends RecyclerView.Adapter<PostAuditAdapter.ItemViewHolder> {

    private Context context;
    private List<PostDetailBean> postList;
    private int itemWidth;  // 多图显示项的宽度
    private int imageHeight;// 图片显示的默认高度
    private int imageMargin;// 展示图片时的右间距
    private PostItemClickListener itemClickListener;

    public PostAuditAdapter(Context context, List<PostDetailBean> postList) {
        this.context = context;
        this.postList = postList;

        // Three tiles share the screen width after four 10dp gaps are taken out. For example, with
        // a width of 1080 and dpToPx(context, 10) returning 30, this gives (1080 - 120) / 3 = 320.
        itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels -
                CommonUtils.dpToPx(context, 10) * 4) * 1.0F / 3);
        imageHeight = CommonUtils.dpToPx(context, 115);
        imageMargin = CommonUtils.dpToPx(context, 10);
    }

    /**
     * The shared item layout also holds an options bar, and it is hidden on every bind because
     * this list offers no actions. Each view that differs between posts is set on both branches,
     * so a recycled holder never keeps values from an earlier post.
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // 隐藏操作条
        holder.optionsLayout.setVisibility(View.GONE);

        final PostDetailBean post = postList.get(position);

        holder.providerNick.setText(post.getPostNick());            // 发帖人昵称
        holder.timeToNow.setText(post.getCreateDate());             // 发布时间
        // When a post has no title, its body text goes into the title view and the separate body
        // view is collapsed. Otherwise the title and body each get their own view.
        if(TextUtils.isEmpty(post.getPostTitle())) {
            holder.publishTextContent.setVisibility(View.GONE);
            holder.publishTitle.setText(post.getPostContent());
        } else {
            holder.publishTextContent.setVisibility(View.VISIBLE);
            holder.publishTitle.setText(post.getPostTitle());
            holder.publishTextContent.setText(post.getPostContent());
        }

        // 判断是否配置图片, 加载图片展示
        if (post.getContentPics() != null && !post.getContentPics().isEmpty()) {

            // A new inner adapter is built on every bind, so each recycled row shows only the
            // current post's pictures.
            holder.contentImages.setAdapter(new ClickableListAdapter<String>
                    (R.layout.simple_image_item, post.getContentPics()) {
                @Override
                public void bind(int itemPosition, final String s, ViewHolderHelper helper) {
                    final ImageView imageView = (ImageView) helper.findView(com.zentaria.dallas_mo.R.id.imageView);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, imageHeight);
                    // Only the last picture has no right margin. With three pictures, positions 0
                    // and 1 get imageMargin and position 2 gets none, so the row ends flush.
                    if (itemPosition < post.getContentPics().size() - 1) {
                        params.rightMargin = imageMargin;
                    }
                    imageView.setLayoutParams(params);
                    Glide.with(context).load(s).apply(new RequestOptions().placeholder(R.drawable.image_default)).into(imageView);
                }
            });
            holder.contentImages.setVisibility(View.VISIBLE);
        } else {
            holder.contentImages.setVisibility(View.GONE);
        }

        // 加载用户头像(避免重新加载)
        if (TextUtils.isEmpty((String) holder.providerHead.getTag(R.id.img_show)) ||
                !post.getHeadUrl().equals((String) holder.providerHead.getTag(R.id.img_show))) {
            // The URL loaded last is stored as a tag under R.id.img_show. When a recycled holder
            // already shows the same URL, the Glide load is skipped, which avoids a placeholder
            // flash.
            Glide.with(context).load(post.getHeadUrl()).apply(new RequestOptions().placeholder(R.drawable.a000063)).into(holder.providerHead);
            holder.providerHead.setTag(R.id.img_show, post.getHeadUrl());
        }

        // 对RecyclerView的列表项设置监听器
        if(itemClickListener != null) {
            // The position is captured when the row is bound. If the list changes later without a
            // rebind, the click reports that earlier index.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.rootView, position);
                }
            });
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the inflated view itself, while the
        // parent's layout params still apply.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(
                R.layout.recyclerlv_pulish_items, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (postList == null){
            return 0;
        } else {
            return postList.size();
        }

    }

    /**
     * Caches the row's child views so that binding does not search the view tree each time.
     * statusText is declared but is not looked up here.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView providerHead;                 //  发帖人头像
        TextView providerNick;                  //  发帖人昵称
        TextView timeToNow;                     //  距离现在的时间
        TextView publishTitle;                  //  发布标题信息
        TextView publishTextContent;            //  发布内容信息

        TextView statusText;                    //  帖子属性信息显示

        NestFullListView contentImages;         //  发布的图片

        LinearLayout optionsLayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView  = itemView;
            providerHead = itemView.findViewById(R.id.provider_head);
            providerNick = itemView.findViewById(R.id.provider_nick);
            timeToNow = itemView.findViewById(R.id.time_to_now);
            publishTitle = itemView.findViewById(R.id.publish_title);
            publishTextContent = itemView.findViewById(R.id.publish_text_content);
            contentImages = itemView.findViewById(R.id.content_imgs);
            optionsLayout = itemView.findViewById(R.id.ll_options);
        }

    }

    public void setItemClickListener(PostItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Called with the tapped row view and its bound adapter position.
     */
    public interface PostItemClickListener{
        public void onItemClick(View view, int position);
    }


}

/*
 * Shows the published posts list, where each card can show an approval state, pictures, like and
 * favourite toggles, and comment and like counts. onBindViewHolder reads one PostDetailBean from
 * the list and draws its text, icons and images. The title gets a "[state] " prefix when the state
 * string is not empty. When a PostActionListener is set through setOnMenuClickListener, row,
 * comment, like and favourite taps are passed to it with the position and post id. The like and
 * favourite taps also flip the flag stored in the bean. Tapping a picture opens a full-screen
 * viewer, but only while that listener is set, and the context must be an Activity for the
 * viewer's fragment manager.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.frg.FrgFullImage;
import com.zentaria.iportal.livingcircle.base.PostActionListener;
import com.zentaria.iportal.livingcircle.bean.PostDetailBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderHelper;

import java.util.List;

public class PublishItemAdapter extends RecyclerView.Adapter<PublishItemAdapter.ItemViewHolder> {
    private Context context;
    private List<PostDetailBean> postList;
    private int itemWidth;  /*多图显示项的宽度*/
    private int imageHeight;/*图片显示的默认高度*/
    private int imageMargin;/*展示图片时的右间距*/

    private PostActionListener menuListener;

    public PublishItemAdapter(Context context, List<PostDetailBean> postList) {
        this.context = context;
        this.postList = postList;

        // Three tiles share the screen width after four 10dp gaps. For example, with a width of
        // 1080 and dpToPx(context, 10) returning 30, each tile is (1080 - 120) / 3 = 320, and a
        // single picture spans 960.
        itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels -
                CommonUtils.dpToPx(context, 10) * 4) * 1.0F / 3);
        imageHeight = CommonUtils.dpToPx(context, 115);
        imageMargin = CommonUtils.dpToPx(context, 10);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final PostDetailBean post = postList.get(position);

        holder.providerNick.setText(post.getPostNick());            // 发帖人昵称
        holder.timeToNow.setText(post.getCreateDate());             // 发布距离现在的时间
        // With no title, the body is shown in the title view and the body view is hidden. In both
        // branches, a post whose state is not the empty string is prefixed, so a state S and text
        // T display as "[S] T".
        if (TextUtils.isEmpty(post.getPostTitle())) {// 发布标题信息
            if (!"".equals(post.getState())) {
                holder.publishTitle.setText(new StringBuffer()
                        .append("[")
                        .append(post.getState())
                        .append("] ")
                        .append(post.getPostContent()).toString());
            } else {
                holder.publishTitle.setText(post.getPostContent()); // 发布内容信息
            }
            holder.publishTextContent.setVisibility(View.GONE);
        } else {
            holder.publishTextContent.setVisibility(View.VISIBLE);
            if (!"".equals(post.getState())) {
                holder.publishTitle.setText(new StringBuffer()
                        .append("[")
                        .append(post.getState())
                        .append("] ")
                        .append(post.getPostTitle()).toString());
            } else {
                holder.publishTitle.setText(post.getPostTitle());
            }
            holder.publishTextContent.setText(post.getPostContent());
        }


        // A flag of "0" means the post is not saved, so it gets the default label, colour and
        // icon. Any other value shows the saved text, the theme colour and the pressed icon.
        if (post.getFavoriteFlag().equals("0")) {
            holder.favoriteText.setText(context.getResources().getString(R.string.collection));
            holder.favoriteText.setTextColor(context.getResources().getColor(R.color
                    .defaultTextColor));
            holder.favoriteIcon.setImageResource(R.mipmap.favorite_default);
        } else {
            holder.favoriteText.setText("已收藏");
            holder.favoriteText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            holder.favoriteIcon.setImageResource(R.mipmap.favorite_pressed);
        }
        // A praise flag of "0" shows the plain like icon, and any other value shows the pressed
        // one.
        if (post.getPraisesFlag().equals("0")) {
            holder.praiseIcon.setImageResource(R.mipmap.praise_default);
        } else {
            holder.praiseIcon.setImageResource(R.mipmap.praise_pressed);
        }
        holder.commentCount.setText(post.getCommentCounts());
        holder.praiseCount.setText(post.getPraiseCounts());


        /*如果是一张图片显示时，相对九宫格则放大三倍，三张九宫格的大小*/
        if (post.getContentPics() != null && !post.getContentPics().isEmpty()) {

            // The inner adapter is rebuilt on each bind, so a recycled card shows only this post's
            // pictures.
            holder.contentImages.setAdapter(new ClickableListAdapter<String>
                    (R.layout.simple_image_item, post.getContentPics()) {
                @Override
                public void bind(int itemPosition, final String s, ViewHolderHelper helper) {
                    final ImageView imageView = (ImageView) helper.findView(com.zentaria.dallas_mo.R.id.imageView);
                    /*当配图多于一张时，发布的配图的大小为每张1/3屏幕宽度，高度115dp*/
                    LinearLayout.LayoutParams params;
                    // A lone picture spans three tile widths and is centre-cropped to fill that
                    // wider box. When there are several pictures, each one is a single tile and
                    // every one except the last gets a right margin.
                    if (post.getContentPics().size() == 1) {
                        /*单张时放大三倍显示*/
                        params = new LinearLayout.LayoutParams(itemWidth * 3, imageHeight);
                        params.leftMargin = CommonUtils.dpToPx(context, 10);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        params = new LinearLayout.LayoutParams(itemWidth, imageHeight);
                        if (itemPosition < post.getContentPics().size() - 1) {
                            params.rightMargin = imageMargin;
                        }

                    }
                    imageView.setLayoutParams(params);

                    Glide.with(context).load(s).apply(new RequestOptions().placeholder(R.drawable.image_default)).into(imageView);
                    // Stores the picture's index on its view under the R.id.img_show key.
                    imageView.setTag(R.id.img_show, itemPosition);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The viewer only opens while a menu listener is set. The bundle
                            // passes the picture address with type "network", and the context is
                            // cast to Activity to reach its fragment manager.
                            if (menuListener != null) {
                                /*创建全屏图片里浏览，传递网络地址参数*/
                                Bundle bundle = new Bundle();
                                bundle.putString("bitmapPath", s);
                                bundle.putString("type", "network");

                                FrgFullImage.newInstance(context, bundle).show
                                        (((Activity) context).getFragmentManager(), "1");

                            }
                        }
                    });
                }
            });
            holder.contentImages.setVisibility(View.VISIBLE);
        } else {
            holder.contentImages.setVisibility(View.GONE);
        }

        /*加载发帖人头像,避免重新加载*/
        if (TextUtils.isEmpty((String) holder.providerHead.getTag(R.id.img_show)) ||
                !post.getHeadUrl().equals((String) holder.providerHead.getTag(R.id
                        .img_show))) {
            Glide.with(context).load(post.getHeadUrl()).apply(new RequestOptions().placeholder(R.drawable.a000063)).into(holder
                    .providerHead);
            holder.providerHead.setTag(R.id.img_show, post.getHeadUrl());
        }

        // The listeners are attached only when a menu listener exists at bind time, and each one
        // captures the position and post from this bind. The row tap goes to onShareClick with the
        // post id. The comment area tap goes to onFavoriteClick with the post id and comment
        // count.
        if (menuListener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuListener.onShareClick(holder.rootView, position, post.getPostId());
                }
            });
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuListener.onFavoriteClick(holder.commentLayout, position, post
                            .getPostId(), post.getCommentCounts());
                }
            });
            holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Likes are allowed only when the state is the empty string. The bean's flag
                    // is flipped first, and the new value "1" or "0" is then passed to
                    // onCommentClick. The adapter is not notified here, so the icon changes on the
                    // next bind.
                    if ("".equals(post.getState())) {
                        if (post.getPraisesFlag().equals("0")) {
                            post.setPraisesFlag("1");
                            menuListener.onCommentClick(holder.praiseLayout, position, post
                                    .getPostId(), "1");
                        } else {
                            post.setPraisesFlag("0");
                            menuListener.onCommentClick(holder.praiseLayout, position, post
                                    .getPostId(), "0");
                        }
                    } else {
                        // Tells the user that posts which have not passed review cannot be liked
                        // or saved.
                        Toast.makeText(context, "未审核通过的帖子不能进行点赞收藏操作",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.favoriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This works like the like toggle but for favourites. The flipped favourite
                    // flag is passed to onPraiseClick, and the label and icon change only when the
                    // row is bound again.
                    if ("".equals(post.getState())) {
                        if (post.getFavoriteFlag().equals("0")) {
                            post.setFavoriteFlag("1");
                            menuListener.onPraiseClick(holder.favoriteLayout, position, post
                                    .getPostId(), "1");
                        } else {
                            post.setFavoriteFlag("0");
                            menuListener.onPraiseClick(holder.favoriteLayout, position, post
                                    .getPostId(), "0");
                        }
                    } else {
                        Toast.makeText(context, "未审核通过的帖子不能进行点赞收藏操作",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item layout as the review list, but binds more of its views.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(
                R.layout.recyclerlv_pulish_items, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        if (postList == null) {
            return 0;
        } else {
            return postList.size();
        }

    }

    /**
     * Holds the card's child views, found once when the holder is created. statusText is declared
     * but is not looked up.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView providerHead;                 /*发帖人头像*/
        TextView providerNick;                  /*发帖人昵称*/
        TextView timeToNow;                     /*距离现在的时间*/
        TextView publishTitle;                  /*发布标题信息*/
        TextView publishTextContent;            /*发布内容信息*/

        TextView statusText;                    /*帖子属性信息显示*/
        TextView favoriteText;                  /*收藏*/
        TextView commentCount;
        TextView praiseCount;

        ImageView favoriteIcon;
        ImageView praiseIcon;

        NestFullListView contentImages;         /*发布的图片*/

        LinearLayout favoriteLayout;
        LinearLayout commentLayout;
        LinearLayout praiseLayout;


        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            providerHead = itemView.findViewById(R.id.provider_head);
            providerNick = itemView.findViewById(R.id.provider_nick);
            timeToNow = itemView.findViewById(R.id.time_to_now);
            publishTitle = itemView.findViewById(R.id.publish_title);
            publishTextContent = itemView.findViewById(R.id.publish_text_content);
            favoriteText = itemView.findViewById(R.id.favorite_state);
            commentCount = itemView.findViewById(R.id.comment_count);
            praiseCount = itemView.findViewById(R.id.praise_count);

            favoriteIcon = itemView.findViewById(R.id.iv_favorite);
            praiseIcon = itemView.findViewById(R.id.iv_praise);

            contentImages = itemView.findViewById(R.id.content_imgs);

            favoriteLayout = itemView.findViewById(R.id.ll_favorite);
            commentLayout = itemView.findViewById(R.id.ll_comment);
            praiseLayout = itemView.findViewById(R.id.ll_praise);
        }

    }

    /**
     * Must be called before the rows are bound, because onBindViewHolder only attaches click
     * handlers when this listener is present.
     */
    public void setOnMenuClickListener(PostActionListener listener) {
        menuListener = listener;
    }

}

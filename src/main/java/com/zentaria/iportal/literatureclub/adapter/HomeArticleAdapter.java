/*
 * Binds article summaries to list rows showing avatar, author, theme, date, title, an optional
 * picture, text, and view, praise and comment counts. getView recycles rows through a static
 * holder that records the bound item and tags the praise area with the article id. A row click
 * opens a web view for the article's link, reports the read to the server with action type 2, and
 * then notifies an optional listener. A praise click sends action type 1. On success it marks the
 * item praised and raises its count, and it repaints the row only if the holder still shows that
 * item.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.literatureclub.bean.HomeBeanSecondItem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class HomeArticleAdapter extends android.widget.BaseAdapter {
    private List<HomeBeanSecondItem> items;
    private Context context;
    /**
     * -1 selects the default article layout; a layout passed to the three-argument constructor
     * must contain every view id the holder binds.
     */
    private int layoutId = -1;
    /**
     * Optional; when set, it is called after every row click, right after the web view starts.
     */
    private StartAtyListener listener = null;

    public interface StartAtyListener {
        void srartAty();
    }

    public void setStartAtyListener(StartAtyListener listener) {
        this.listener = listener;
    }

    public HomeArticleAdapter(List<HomeBeanSecondItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public HomeArticleAdapter(List<HomeBeanSecondItem> items, Context context, int layoutId) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not follow an article when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A recycled row keeps its holder in the view tag, so only new rows are inflated and
            // bound.
            view = LayoutInflater.from(context).inflate(layoutId == -1 ? R.layout.literature_club_article_item : layoutId, viewGroup, false);
            holder = new ViewHolder(view, context);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HomeBeanSecondItem item = items.get(position);
        RequestManager imgLoader = Glide.with(context);
        // getSupPic is not null-checked here; an empty value hides the picture, while the avatar
        // and author checks below also accept null.
        if (item.getSupPic().isEmpty()) {
            holder.img_article.setVisibility(View.GONE);
        } else {
            imgLoader.load(item.getSupPic()).into(holder.img_article);//展示超链内容不同的高度
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img_article.getLayoutParams();
            // Height is the first value from App's selected ids, minus 20dp in pixels, scaled by
            // 80/250; for example, 1100 with 20dp at 60px gives 1040 / 250 * 80 = 332.8, truncated
            // to 332. The params object is changed in place.
            lp.height = (int) ((((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - CommonUtils.dp2px(context, 20.0F)) / 250.0 * 80.0);
            holder.img_article.setVisibility(View.VISIBLE);
        }
        // Only isPrasie 1 counts as praised; any other non-null value draws the unpraised icon and
        // gray count.
        if (item.getIsPrasie().equals("1")) {
            holder.img_praise.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_praise_pressed));//点赞
            holder.tv_praise.setTextColor(SkinCompatResources.getInstance().getColor(R.color.watermelon));
        } else {
            holder.img_praise.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_praise));//未点赞
            holder.tv_praise.setTextColor(SkinCompatResources.getInstance().getColor(R.color.literature_text_gray));
        }
        if (item.getImg() == null || item.getImg().isEmpty()) {
            holder.img_flag.setVisibility(View.GONE);
        } else {
            holder.img_flag.setVisibility(View.VISIBLE);
            imgLoader.load(item.getImg())
                    .into(holder.img_flag);//用户头像
        }
        if (item.getAuthor() == null || item.getAuthor().isEmpty()) {
            holder.tv_author.setVisibility(View.GONE);
        } else {
            holder.tv_author.setVisibility(View.VISIBLE);
            holder.tv_author.setText(item.getAuthor());//作者
        }
        holder.tv_end_date.setText(item.getPublishDt());//结束时间
        holder.tv_theme.setText("• " + item.getLtrt() + " •");//主题
        // The fallback passed in is the text's current color, which on a recycled row is whatever
        // its last bind set.
        holder.tv_theme.setTextColor(CommonUtils.parseColorOrDefault(item.getLtrtColor(), holder.tv_theme.getCurrentTextColor()));
        holder.tv_article_title.setText(item.getTitle());//题目
        holder.tv_article_content.setText(item.getTheme());//内容
        holder.tv_watch.setText(item.getViewTimes());//浏览
        holder.tv_praise.setText(item.getPraiseTimes());//点赞
        holder.tv_comment.setText(item.getCommentTimes());//评论
        // The praise click sends this tag as the article id.
        holder.ly_praise.setTag(item.getId());
        // Records which item the holder shows now; a pending praise reply compares against it
        // before repainting.
        holder.item = item;

        // A new listener is set on every bind so a click uses this position's item, not the item
        // the recycled row showed first.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Packs the link and title into a GridViewItemInfo handed to the web view screen.
                TMenuGuide itemInfo = new GridViewItemInfo();
                itemInfo.setWebURL(item.getLinkUrl());
                itemInfo.setMenuName(item.getTitle());
                context.startActivity(new Intent(context, AtyWebView02.class)
                        .putExtra("itemInfo", itemInfo));
                //统计阅读量
                RestCall.builder()
                        .params("AccountId", AppPrefs.getUid(context))
                        .params("ArticleId", item.getId())
                        .params("ActionType", "2")
                        .params("Func", "Ltrt-ArticlePraise")
                        .success(new SuccessCallback() {
                            // The read report has an empty success handler and no error or failure
                            // handlers, so its outcome never reaches the user.
                            @Override
                            public void onSuccess(String data) {
                            }
                        })
                        .build().execute();
                // Called right after the report is sent, without waiting for its result.
                if (listener != null) {
                    listener.srartAty();
                }
            }
        });
        return view;
    }

    /**
     * Static, so it keeps its own context and current item instead of reaching into the adapter.
     */
    static class ViewHolder {
        Context context;
        HomeBeanSecondItem item;
        @BindView(R.id.img_article)
        ImageView img_article;
        @BindView(R.id.img_flag)
        CircleImageView img_flag;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_theme)
        TextView tv_theme;
        @BindView(R.id.tv_end_date)
        TextView tv_end_date;
        @BindView(R.id.tv_article_title)
        TextView tv_article_title;
        @BindView(R.id.tv_article_content)
        TextView tv_article_content;
        @BindView(R.id.tv_watch)
        TextView tv_watch;
        @BindView(R.id.tv_praise)
        TextView tv_praise;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.img_praise)
        ImageView img_praise;
        @BindView(R.id.ly_praise)
        LinearLayout ly_praise;

        public ViewHolder(View view, Context context) {
            ButterKnife.bind(this, view);
            this.context = context;
        }

        @OnClick(R.id.ly_comment)
        void onComment() {

        }

        @OnClick(R.id.ly_praise)
        void onPraise(LinearLayout ly_praise) {
            Object tag = ly_praise.getTag();
            // Captured at click time, because item is replaced if this holder is rebound to
            // another row before the reply arrives.
            final HomeBeanSecondItem praised = item;
            RestCall.builder()
                    .params("AccountId", AppPrefs.getUid(context))
                    .params("ArticleId", ly_praise.getTag())
                    .params("ActionType", "1")
                    .params("Func", "Ltrt-ArticlePraise")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            // Only isOk 1 updates the item; 0 shows the server message, and any
                            // other value does nothing.
                            if (result.getIsOk().equals("1")) {
                                // Adds one to the item's count, treating empty text as 0. For
                                // example, "12" becomes "13".
                                String times = praised.getPraiseTimes();
                                // The item is changed even if its row has moved on, so the next
                                // bind of that item shows the praised state.
                                praised.setIsPrasie("1");
                                praised.setPraiseTimes((Integer.valueOf(times != null && !times.isEmpty() ? times : "0") + 1) + "");
                                // Views are repainted only while the holder still shows the
                                // praised item; otherwise they belong to another article.
                                if (item == praised) {
                                    img_praise.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_praise_pressed));//点赞后
                                    tv_praise.setText(praised.getPraiseTimes());
                                    tv_praise.setTextColor(SkinCompatResources.getInstance().getColor(R.color.watermelon));
                                }

                            } else if (result.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, result.getMsg());
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    // Error and failure both show the same network message and leave the item
                    // unchanged.
                    ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));

                }
            }).build().execute();
        }
    }
}

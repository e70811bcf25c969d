/*
 * Supplies favourite articles to a RecyclerView that has swipe menus. setData swaps in the list
 * but does not notify the adapter itself. onCreateViewHolder inflates a row and gives the holder
 * the recycler view. onBindViewHolder passes the item at that position to the holder, which fills
 * the image with Glide and sets the author, date, title and counts.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.literatureclub.bean.MyFavorArticleResult;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyFavorMenuAdapter extends BaseAdapter<MyFavorMenuAdapter.ViewHolder> {

    private Context context;
    private List<MyFavorArticleResult.MyFavorArticleItem> items;
    private SwipeMenuRecyclerView menuRecyclerView;

    public MyFavorMenuAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.menuRecyclerView = recyclerView;
    }

    @Override
    public void setData(List<?> data) {
        // The cast is unchecked. A list with any other element type is accepted here and fails
        // with ClassCastException only when onBindViewHolder reads an element.
        items = (List<MyFavorArticleResult.MyFavorArticleItem>) data;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the RecyclerView's layout params, while
        // leaving it to the RecyclerView to attach the row.
        View view = getInflater().inflate(R.layout.literature_club_my_favor_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.menuView = menuRecyclerView;
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Before setData runs, items is null, and the list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * This is an inner class, so bindData can use the adapter's context for Glide.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        CircleImageView imgIcon;
        @BindView(com.zentaria.dallas_core.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_watch)
        TextView tvWatch;
        @BindView(R.id.ly_praise)
        LinearLayout lyPraise;
        @BindView(R.id.tv_praise)
        TextView tvPraise;
        @BindView(R.id.ly_comment)
        LinearLayout lyComment;
        @BindView(R.id.tv_comment)
        TextView tvComment;

        SwipeMenuRecyclerView menuView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each call overwrites every field, so a recycled holder shows nothing left over from its
         * previous item.
         */
        public void bindData(MyFavorArticleResult.MyFavorArticleItem item) {
            Glide.with(context).load(item.getImg()).into(imgIcon);
            tvName.setText(item.getAuthor());
            tvDate.setText(item.getPublishDt());
            tvContent.setText(item.getTitle());
            tvWatch.setText(item.getViewTimes());
            tvPraise.setText(item.getPraiseTimes());
            tvComment.setText(item.getCommentTimes());
        }

    }

}

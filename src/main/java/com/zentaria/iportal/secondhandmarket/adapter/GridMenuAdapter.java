/*
 * Serves one page of a Commodity list to a BaseAdapter-backed grid, mapping each page-local
 * position to an absolute index by adding page * pageSize. A commodity whose goods id is "MORE" is
 * drawn as a view-more tile with no price. Row views are recycled through a ViewHolder stored as
 * the view's tag, and a tap reports the absolute index and the commodity to the listener.
 */
package com.zentaria.iportal.secondhandmarket.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.secondhandmarket.bean.Commodity;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GridMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Commodity> commodities;
    private Context context;
    private int page, pageSize;
    /**
     * Center-crops before rounding the corners with radius 10; used for both the view-more
     * placeholder and the product image.
     */
    RequestOptions imageOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));

    public GridMenuAdapter(Context context, List<Commodity> commodities, int page, int pageSize) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.commodities = commodities;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Sets the view's gravity inside its parent; the parent must be a FrameLayout because the
     * params are cast to FrameLayout.LayoutParams.
     */
    private void setItemGravity(View itemview, int gravity){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemview.getLayoutParams();
        layoutParams.gravity = gravity;
        itemview.setLayoutParams(layoutParams);

    }
    @Override
    public int getCount() {
        // The last page returns the remainder and any earlier page returns a full page; with 23
        // items and pageSize 8, page 1 gives 8 because 23 > 16, and page 2 gives 23 - 16 = 7
        // because 23 <= 24.
        return commodities.size() <= (page + 1) * pageSize ? commodities.size() - page * pageSize
                : pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Adds the page offset, so position 0 on page 2 with pageSize 8 reads list index 16.
        return commodities.get(position + page * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // Returns the same absolute index as getItem uses.
        return position + page * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflating only when no convertView is given and storing the holder as its tag lets
        // recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.commodity_grid_item, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // From here on, position is the absolute list index, and it is also the value the click
        // listener receives.
        position += page * pageSize;
        final Commodity commodity = commodities.get(position);
        if (commodity.getGoodsId().equals("MORE")) {
            //更多，不显示价格
            setItemGravity(holder.tv_price,Gravity.CENTER);
            holder.tv_price.setText(context.getResources().getString(R.string.view_more));
            // The view-more tile drops the price background; the else branch restores it, because
            // a recycled view may have been through this branch earlier.
            holder.tv_price.setBackground(null);
            holder.tv_price.setGravity(Gravity.CENTER);
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.gray_a8a9a9));
            Glide.with(context).load(R.drawable.gray_rect6dp_button_bg).apply(imageOptions).into(holder.iv_img);
        } else {
            // Restores the background and gravity captured when the holder was created, undoing
            // the view-more changes on a reused view.
            setItemGravity(holder.tv_price,Gravity.BOTTOM);
            holder.tv_price.setBackground(holder.priceBackground);
            holder.tv_price.setGravity(holder.priceGravity);
            holder.tv_price.setText("\uffe5"+commodity.getPrice());
            holder.tv_price.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            Glide.with(context).load(commodity.getGoodsShowPic()).apply(imageOptions).into(holder.iv_img);
        }

        final int finalPosition = position;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, finalPosition, commodity);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_price)
        TextView tv_price;
        Drawable priceBackground;
        int priceGravity;

        /**
         * Captures the layout's original background and gravity right after binding, so getView
         * can restore them on priced items.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            priceBackground = tv_price.getBackground();
            priceGravity = tv_price.getGravity();
        }
    }

    public interface GridItemClickListener {
        void onItemClick(View itemView, int position, Commodity commodity);
    }

    private GridItemClickListener itemClickListener;

    /**
     * Must be set before rows are tapped, since onClick calls it without a null check.
     */
    public void setItemClickListener(GridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}

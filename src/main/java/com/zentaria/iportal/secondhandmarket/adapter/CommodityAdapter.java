/*
 * Binds a list of Commodity items into RecyclerView rows showing a photo, title, price, factory id
 * and a fixed currency character. A tap on a row is reported to the listener with its commodity.
 * The photo size comes from the itemSize given at construction, so every row's photo gets that
 * same width and height.
 */
package com.zentaria.iportal.secondhandmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.secondhandmarket.bean.Commodity;
import com.zentaria.iportal.utils.Bounds;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.ViewHolder> {
    private List<Commodity> commodities;
    private Context context;
    Bounds margins = new Bounds(15,15,0,0);
    RequestOptions imageOptions = new RequestOptions().transform(margins);
    /**
     * Center-crops first, then applies the margins transformation to the cropped bitmap; this is
     * the set used for the row photo.
     */
    RequestOptions cropOptions = new RequestOptions().transform(new CenterCrop(), margins);
    private int itemSize;

    public CommodityAdapter(Context context, List<Commodity> _commodities,int itemSize) {
        this.context = context;
        this.commodities = _commodities;
        this.itemSize=itemSize;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Commodity commodity = commodities.get(position);
        Glide.with(context).load(commodity.getGoodsShowPic()).apply(cropOptions).into(holder.photo);
        // The photo's parent must be a LinearLayout because the params are cast to
        // LinearLayout.LayoutParams; both sides get itemSize, so 300 gives a 300 by 300 photo, and
        // setLayoutParams makes the view re-layout at that size.
        LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) holder.photo.getLayoutParams();
        rl.width = itemSize;
        rl.height = itemSize;
        holder.photo.setLayoutParams(rl);
        holder.nameText.setText(commodity.getGoodsTitle());
        holder.priceText.setText(commodity.getPrice());
        // Price and currency text use the same orange02 colour resource, resolved from the context
        // on each bind.
        holder.priceText.setTextColor(context.getResources().getColor(R.color.orange02));
        holder.factoryText.setText(commodity.getFactoryId());
        holder.currencyText.setText("\uffe5");
        holder.currencyText.setTextColor(context.getResources().getColor(R.color.orange02));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position and commodity; the listener must be set before
                // rows are tapped, as it is called without a null check.
                itemClickListener.onItemClick(v, position, commodity);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.commodity_item, parent, false));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return null == commodities ? 0 : commodities.size();
    }

    /**
     * Static holder that looks up the row's views once, when commodity_item is inflated, so
     * binding does no view searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView photo;
        TextView nameText;
        TextView priceText;
        TextView factoryText;
        LinearLayout itemLayout;
        TextView currencyText;
        public ViewHolder(View _itemView) {
            super(_itemView);
            this.itemView = _itemView;
            photo = _itemView.findViewById(R.id.iv_photo);
            nameText = _itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            priceText = _itemView.findViewById(R.id.tv_price);
            factoryText = _itemView.findViewById(com.example.iddfacelibrary.R.id.tv_factory);
            itemLayout = _itemView.findViewById(R.id.ll_item);
            currencyText = _itemView.findViewById(R.id.tv_huobi);
        }
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped row view, its position at bind time and the commodity shown there.
         */
        void onItemClick(View itemView, int position, Commodity commodity);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}

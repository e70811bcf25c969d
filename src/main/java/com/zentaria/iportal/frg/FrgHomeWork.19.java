package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.AppModuleRollItemBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.OrderFoodBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.List;

public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {


    Context context;



    private ImageView headerImage;
    private LinearLayout contentLayout;
    RoundRectLayout roundRectLayout;

    Unbinder unbinder;

    private ImageView arrowImage;

    private ImageView leftImage;

    private ImageView rightImage;
    AtyGridView gridView;


    private View contentView3;
    private View emptyView2 = null;


    /**
     * Shows one icon per roll item. Tapping an icon looks up that item's menu guide by menu id in
     * the offline database and opens it through gridView.
     */
    private class RollItemAdapter extends RecyclerView.Adapter<RollItemAdapter.RollItemViewHolder>{
        List<AppModuleRollItemBean> items;


        public RollItemAdapter(List<AppModuleRollItemBean> list){
            this.items=list;
        }
        @Override
        public void onBindViewHolder(@NonNull RollItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // The last entry is counted by getItemCount but never gets an icon or a click listener
            // here. For example, with 5 items only positions 0 to 3 load an icon.
            if(position<items.size()-1){
                holder.iconView.setVisibility(View.VISIBLE);
                Glide.with(context).load(items.get(position).getIcon()).into(holder.iconView);
                holder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Position is captured when the item is bound, so the menu id is read from
                        // items at tap time using that index.
                        String menuId=items.get(position).getMenuId();
                        GridViewItemInfo itemSetting= new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
                        gridView.clickStartAty(itemSetting, context, 0);
                    }
                });
            }
        }

        @NonNull
        @Override
        public RollItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frg_home_new_card_item, parent, false);
            return new RollItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        class RollItemViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;

            public RollItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView =(ImageView) itemView.findViewById(R.id.iv_pic);

            }
        }

    }

    /**
     * One card per entry of orderFood's list. A null bean or a null list yields no cards, so
     * onBindViewHolder only runs with a non-null list.
     */
    private class OrderFoodAdapter extends RecyclerView.Adapter<OrderFoodAdapter.OrderFoodViewHolder>{

        OrderFoodBean orderFood;
        public OrderFoodAdapter(OrderFoodBean orderFood){
            this.orderFood=orderFood;
        }

        @Override
        public void onBindViewHolder(@NonNull OrderFoodViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            holder.nameView.setText(orderFood.getList().get(position).getName() + "");
            // An empty colour string falls back to #333333. Any other value must be a colour
            // string that Color.parseColor accepts, or it throws IllegalArgumentException.
            if(!"".equals(orderFood.getList().get(position).getNamecolor())){
                holder.nameView.setTextColor(Color.parseColor(orderFood.getList().get(position).getNamecolor()));
            }else {
                holder.nameView.setTextColor(Color.parseColor("#333333"));
            }


            holder.priceView.setText(orderFood.getList().get(position).getPrice() + "");
            // Price and currency share one colour so they read as a single amount. The default is
            // #fa2c2c.
            if(!"".equals(orderFood.getList().get(position).getPricecolor())){
                holder.priceView.setTextColor(Color.parseColor(orderFood.getList().get(position).getPricecolor()));
                holder.currencyView.setTextColor(Color.parseColor(orderFood.getList().get(position).getPricecolor()));

            }else {
                holder.priceView.setTextColor(Color.parseColor("#fa2c2c"));
                holder.currencyView.setTextColor(Color.parseColor("#fa2c2c"));
            }


            // When the original price is empty, its text is not set here.
            if(!"".equals(orderFood.getList().get(position).getOriginalprice())){
                holder.originalPriceView.setText(orderFood.getList().get(position).getCurrency()+ orderFood.getList().get(position).getOriginalprice());
            }
            // The struck-out original price and its currency use the same colour, with black as
            // the default.
            if(!"".equals(orderFood.getList().get(position).getOriginalpricecolor())){
                holder.originalPriceView.setTextColor(Color.parseColor(orderFood.getList().get(position).getOriginalpricecolor()));
                holder.originalCurrencyView.setTextColor(Color.parseColor(orderFood.getList().get(position).getOriginalpricecolor()));
            }else {
                holder.originalPriceView.setTextColor(Color.parseColor("#000000"));
                holder.originalCurrencyView.setTextColor(Color.parseColor("#000000"));
            }
            // Appending "" turns a null currency into the text "null" instead of passing null to
            // setText.
            holder.currencyView.setText(orderFood.getList().get(position).getCurrency() + "");
            holder.originalCurrencyView.setText(orderFood.getList().get(position).getCurrency() + "");
            // Or-ing the flag keeps the view's existing paint flags. Setting it again on each
            // rebind changes nothing.
            holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.originalCurrencyView.setPaintFlags(holder.originalCurrencyView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            Glide.with(context).load(orderFood.getList().get(position).getImg()).into(holder.picView);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A bare GridViewItemInfo that carries only the item's link is enough for
                    // AtyWebViewTBS, which receives it under the "itemInfo" extra.
                    TMenuGuide itemSetting=new GridViewItemInfo();
                    itemSetting.setWebURL(orderFood.getList().get(position).getLink());
                    startActivity(new Intent(context, AtyWebViewTBS.class).putExtra("itemInfo",itemSetting));
                }
            });


        }

        @NonNull
        @Override
        public OrderFoodAdapter.OrderFoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_food, parent, false);
            return new OrderFoodAdapter.OrderFoodViewHolder(view);
        }

        @Override
        public int getItemCount() {
            if(orderFood == null){
                return 0;
            }
            if(orderFood.getList()==null){
                return 0;
            }

            return orderFood.getList().size();
        }

        class OrderFoodViewHolder extends RecyclerView.ViewHolder {
            ImageView picView;
            TextView nameView,priceView,currencyView,originalPriceView,originalCurrencyView;
            LinearLayout itemLayout;
            public OrderFoodViewHolder(@NonNull View itemView) {
                super(itemView);
                picView =(ImageView) itemView.findViewById(R.id.iv_pic);
                nameView =(TextView) itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                priceView=(TextView) itemView.findViewById(R.id.tv_price);
                originalPriceView=(TextView) itemView.findViewById(R.id.tv_price_original);
                itemLayout=(LinearLayout)itemView.findViewById(R.id.ll_item);
                currencyView=(TextView)itemView.findViewById(R.id.tv_currency);
                originalCurrencyView=(TextView)itemView.findViewById(R.id.tv_currency_original);
            }
        }
    }

}

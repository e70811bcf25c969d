/*
 * Shows the second-hand market's classification screen: a titled page with a close icon and a
 * vertical RecyclerView of goods rows. onCreate sets the layout, binds the annotated fields, then
 * initView sets the title and icon and attaches a TypeAdapter. The adapter inflates collect-item
 * rows and, when binding, fills image, text and colours from MineCollectItemBean entries. The
 * Glide options and the resources used in the adapter come from this activity, which the inner
 * adapter shares.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.secondhandmarket.bean.MineCollectItemBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GoodsTypeActivity extends AtyBase {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;
    /**
     * The title is looked up with an id from butterknife's R, while every other field uses the
     * app's R.
     */
    @BindView(butterknife.R.id.title)
    TextView title;
    /**
     * The field is bound to the rv_collect id, the same id the collect screen's list uses.
     */
    @BindView(R.id.rv_collect)
    RecyclerView rv_goods_type;

    private Context context;
    /**
     * Shared by every row: the image is first center-cropped, then given corners of radius 10
     * pixels. Running the two steps in this order rounds the cropped bitmap.
     */
    RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(10));

    private TypeAdapter typeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, or the bind step would find none of the
        // required views.
        setContentView(R.layout.activity_goods_type);
        ButterKnife.bind(this);
        app.addActivity(this);
        // Kept as a field so the layout manager and the adapter can use it.
        context = this;
        initView();
    }

    private void initView() {
        title.setText(getResources().getString(R.string.classification));
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_goods_type.setLayoutManager(layoutManager);
        // The list passed here is null, so getItemCount returns 0 and the list shows no rows;
        // items is set only in the constructor.
        typeAdapter = new TypeAdapter(context, null);
        rv_goods_type.setAdapter(typeAdapter);
    }

    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<MineCollectItemBean> items;
        private Context context;

        public TypeAdapter(Context context, List<MineCollectItemBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no position is ever bound against it.
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every position returns type 0, so every row uses the single holder that
            // onCreateViewHolder builds.
            int viewType = 0;

            return viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding happens only when the holder is MineCollectAty's GoodsViewHolder; for any
            // other holder type this method leaves the row unchanged.
            if (holder instanceof MineCollectAty.CollectAdapter.GoodsViewHolder) {
                // Safe only because a null items list makes the count 0, so this method is not
                // reached with a null list.
                final MineCollectItemBean collectItemBean = items.get(position);
                MineCollectAty.CollectAdapter.GoodsViewHolder goodsViewHolder = (MineCollectAty.CollectAdapter.GoodsViewHolder) holder;
                // The shared requestOptions give every row the same crop and rounded corners.
                Glide.with(context).load(collectItemBean.getGoodsShowPic())
                        .apply(requestOptions)
                        .into(goodsViewHolder.image);
                goodsViewHolder.titleText.setText(collectItemBean.getGoodsTitle());
                goodsViewHolder.priceText.setText(collectItemBean.getPrice());
                goodsViewHolder.statusText.setText(collectItemBean.getRightTitle());
                goodsViewHolder.subtitleText.setText(collectItemBean.getSubTitle());


                // TextUtils.equals is null-safe, so a null status falls into the else branch. For
                // example, status "2" shows goLayout and gives the price and money texts the theme
                // colour, while "1" or null hides goLayout and greys every text.
                if (TextUtils.equals(collectItemBean.getStatus(), "2")) {
                    goodsViewHolder.action1Text.setVisibility(View.GONE);
                    goodsViewHolder.action2Text.setVisibility(View.VISIBLE);
                    goodsViewHolder.action3Text.setVisibility(View.VISIBLE);
                    goodsViewHolder.goLayout.setVisibility(View.VISIBLE);
                    goodsViewHolder.action1Text.setText("");
                    // The inner class is not static, so getResources below resolves to the
                    // enclosing activity.
                    goodsViewHolder.action2Text.setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    goodsViewHolder.action3Text.setText("找相似");
                    goodsViewHolder.titleText.setTextColor(getResources().getColor(R.color.tx_mould_title));
                    goodsViewHolder.statusText.setTextColor(getResources().getColor(R.color.tx_mould_title));
                    goodsViewHolder.subtitleText.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    goodsViewHolder.priceText.setTextColor(getResources().getColor(R.color.second_hand_theme));
                    goodsViewHolder.moneyText.setTextColor(getResources().getColor(R.color.second_hand_theme));


                } else {
                    // For any status other than "2", the action buttons are shown the same way,
                    // but goLayout is hidden and all texts use the message colour.
                    goodsViewHolder.action1Text.setVisibility(View.GONE);
                    goodsViewHolder.action2Text.setVisibility(View.VISIBLE);
                    goodsViewHolder.action3Text.setVisibility(View.VISIBLE);
                    goodsViewHolder.goLayout.setVisibility(View.GONE);
                    goodsViewHolder.action1Text.setText("");
                    goodsViewHolder.action2Text.setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    goodsViewHolder.action3Text.setText("找相似");
                    goodsViewHolder.titleText.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    goodsViewHolder.statusText.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    goodsViewHolder.subtitleText.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    goodsViewHolder.priceText.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    goodsViewHolder.moneyText.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                }

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is not used, since only one row layout exists.
            RecyclerView.ViewHolder holder = null;

            // Passing the parent with attachToRoot false lets the row take layout params from the
            // RecyclerView, which attaches the row itself.
            View goodsRootView = LayoutInflater.from(context).inflate(
                    R.layout.mine_collect_item_aty,
                    parent,
                    false
            );
            holder = new GoodsViewHolder(goodsRootView);

            return holder;
        }

        /**
         * Looks up each row's child views once when the row is inflated, so later binds can reuse
         * them without searching again.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            ImageView picImage;
            TextView titleText;
            TextView statusText;
            TextView subTitleText;
            TextView priceText;
            TextView status03Text;
            TextView status02Text;
            TextView status01Text;
            RelativeLayout statusLayout;
            TextView moneyText;
            LinearLayout detailLayout;
            LinearLayout goLayout;

            public GoodsViewHolder(View itemView) {
                super(itemView);

                rootView = itemView;
                // findViewById returns null for an id that is not in mine_collect_item_aty, so
                // every field depends on that layout's ids.
                picImage = itemView.findViewById(R.id.img_pic);
                titleText = itemView.findViewById(R.id.tv_goods_title);
                statusText = itemView.findViewById(R.id.tv_goods_status);
                subTitleText = itemView.findViewById(R.id.tv_sub);
                priceText = itemView.findViewById(R.id.tv_price);
                status03Text = itemView.findViewById(R.id.tv_status_03);
                status02Text = itemView.findViewById(R.id.tv_status_02);
                status01Text = itemView.findViewById(R.id.tv_status_01);
                statusLayout = itemView.findViewById(R.id.rl_status);
                moneyText = itemView.findViewById(R.id.tv_money_str);
                detailLayout = itemView.findViewById(R.id.ly_goods_detail);
                goLayout = itemView.findViewById(R.id.ly_go);
            }
        }

    }

}

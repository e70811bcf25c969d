/*
 * Shows HomeBeanSecondItem entries as cards in a RecyclerView. Each card loads the item's image
 * with Glide and shows its getLtrt text as the title. Binding stores the item id as the title
 * view's tag, and tapping the image reads that tag back to open AtyLiteratureClubDetail with it as
 * the LTRTID extra. Each ViewHolder sizes its card background once, when it is created, from the
 * first entry of App.getSelectedIds().
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubDetail;
import com.zentaria.iportal.literatureclub.bean.HomeBeanSecondItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    private List<HomeBeanSecondItem> items;
    private Context context;

    public ShopAdapter(List<HomeBeanSecondItem> data, Context context) {
        this.items = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.literature_club_item_shop_card, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(items.get(position).getImg()).into(holder.image);
        holder.tv_title.setText(items.get(position).getLtrt());
        // The id is kept on the tag so onClick can find the tapped item without tracking a
        // position. onClick casts the tag to String, so getId must yield a String or null.
        holder.tv_title.setTag(items.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.king.zxing.R.id.image)
        ImageView image;
        @BindView(R.id.cv_bg)
        RelativeLayout cv_bg;
        @BindView(com.zentaria.dallas_mo.R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Any exception here is caught and printed, such as an empty id list or cv_bg params
            // that are not RelativeLayout params. In that case the card keeps the size from its
            // layout.
            try {
                // Scale the card from the screen width (750 base), keeping a 380:410 aspect ratio
                RelativeLayout.LayoutParams cvBgLayoutParams = (RelativeLayout.LayoutParams) cv_bg.getLayoutParams();
                // For a first value of 1080 the height is 1080 / 750 * 410 = 590.4, truncated to
                // 590. The width is then 590 / 410 * 380 = 546.8, truncated to 546.
                cvBgLayoutParams.height = (int) (App.getInstance().getSelectedIds().get(0) / 750.0 * 410);
                cvBgLayoutParams.width = (int) (cvBgLayoutParams.height / 410.0 * 380);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @OnClick(com.king.zxing.R.id.image)
        void onClick() {
            // tv_title's tag was set in onBindViewHolder for the card now shown, so it identifies
            // the tapped item. The adapter's own context launches the screen.
            context.startActivity(new Intent(context, AtyLiteratureClubDetail.class).putExtra("LTRTID", (String) tv_title.getTag()));
        }
    }
}

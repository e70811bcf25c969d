/*
 * Adapts a list of ThemeBGInfo into card rows. Each bound row loads the theme's Tip_PicUrl into
 * its image with Glide and shows its BGName as the title. Each ViewHolder sizes its card once,
 * when it is created, from the first entry of App's selected-ids list.
 */
package com.zentaria.iportal.send.blessings.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.send.blessings.bean.ThemeBGInfo;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    private Context context;

    private List<ThemeBGInfo> themes;

    private DisplayImageOptions imageOptions;
    private int sizeFactor;
    public ShopAdapter(List<ThemeBGInfo> themes, Context context, int sizeFactor) {
        this.themes = themes;
        this.context=context;
        this.sizeFactor = sizeFactor;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Glide is tied to the row's own context, and into on the same ImageView cancels any
        // earlier load still pending for a recycled row.
        Glide
                .with(holder.itemView.getContext())
                .load(themes.get(position).getTip_PicUrl())
                .into(holder.image);

        holder.tv_title.setText(themes.get(position).getBGName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_shop_card,parent,false);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.sen_blessings_add_music)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
       return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // themes must not be null. The list is read live, so changes to it only show after a
        // notify call.
        return themes .size();
    }

    class  ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.cv_bg)
        CardView cv_bg;

        @BindView(com.king.zxing.R.id.image)
        ImageView image;

        @BindView(com.zentaria.dallas_mo.R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            // The first selected id, named screenWidth, sets the card height to width×410/680, and
            // the card width keeps a 280:410 ratio to that height. For 1080: 1080/680×410 = 651.2
            // → 651 high, and 651/410×280 = 444.6 → 444 wide. Any exception, such as an empty
            // list, is printed and the card keeps its layout size.
            try {
                //此处可以修改大小
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cv_bg.getLayoutParams();
                int screenWidth =App.getInstance().getSelectedIds().get(0);
                int value = (int) ((screenWidth / 680.0) * 410);

                layoutParams.height = value;
                layoutParams.width = (int) ((value/410.0)*280);
            }catch (Exception e){

                e.printStackTrace();
            }
        }
    }
}

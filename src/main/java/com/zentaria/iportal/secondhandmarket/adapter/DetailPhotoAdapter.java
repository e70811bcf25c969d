/*
 * Lists photo URLs as full-width images in a RecyclerView and, on a tap, opens BigPicActivity with
 * the whole URL list and the tapped index. Every row uses view type 1, so onCreateViewHolder
 * builds only PhotoViewHolder and onBindViewHolder binds only that holder.
 */
package com.zentaria.iportal.secondhandmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.secondhandmarket.BigPicActivity;
import com.zentaria.iportal.utils.Bounds;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class DetailPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Bounds margins = new Bounds(10, 10, 10,10);
    Context context;
    private List<String> photoUrls;
    RequestOptions options = new RequestOptions().transform(margins);

    public DetailPhotoAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }

    @Override
    public int getItemCount() {
        return null != photoUrls ? photoUrls.size() : 0;
    }

    @Override
    public int getItemViewType(int i) {
        // A single view type keeps every row on PhotoViewHolder, matching the only case in
        // onCreateViewHolder.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String photoUrl = photoUrls.get(position);
        if(holder instanceof PhotoViewHolder){
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = photoViewHolder.imageView.getLayoutParams();
            // Width is the screen width less dip2px of 20.0F, height wraps the image, and the max
            // height is five times that width; for a 1080 screen width and 60 from dip2px this
            // gives width 1020 and max height 5100.
            layoutParams.width=(DensityUtils.getScreenWidth(context)-CommonUtils.dip2px(context,20.0F));
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            photoViewHolder.imageView.setLayoutParams(layoutParams);
            photoViewHolder.imageView.setMaxWidth(DensityUtils.getScreenWidth(context)-CommonUtils.dip2px(context,20.0F));
            photoViewHolder.imageView.setMaxHeight((DensityUtils.getScreenWidth(context)-CommonUtils.dip2px(context,20.0F))*5);
            Glide.with(context).load(photoUrl).apply(options).into(photoViewHolder.imageView);
            photoViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Copies the URLs into an ArrayList because putStringArrayListExtra takes an
                    // ArrayList, not any List.
                    ArrayList<String> photoList = new ArrayList<>();
                    for (int i = 0; i < photoUrls.size(); i++) {
                        photoList.add(photoUrls.get(i));
                    }
                    Intent intent = new Intent(context, BigPicActivity.class);
                    // The receiving activity gets the URL list under "picurl", the tapped index
                    // under "point" and false under "isDelete"; these key strings must match the
                    // ones BigPicActivity reads.
                    intent.putStringArrayListExtra("picurl", photoList);
                    intent.putExtra("point", position);
                    intent.putExtra("isDelete", false);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        // Only case 1 arises, since getItemViewType returns 1 for every position; any other type
        // would leave the holder null.
        switch (viewType) {
            case 1:
                mHolder = new PhotoViewHolder(LayoutInflater.from(context).
                        inflate(R.layout.detail_photo_item,parent,false));
                break;
        }
        return mHolder;
    }
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView imageView;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.iv_img);
        }
    }
}

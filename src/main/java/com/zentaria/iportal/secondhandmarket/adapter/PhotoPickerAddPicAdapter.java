/*
 * Shows picked image paths as rounded tiles, each with a fixed background image and a delete
 * button that reports its position and path to a listener. The first tile gets a cover marker only
 * when maxCount is 9. The adapter keeps the caller's list itself, so changes to it appear after
 * the caller notifies the adapter.
 */
package com.zentaria.iportal.secondhandmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.utils.Bounds;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class PhotoPickerAddPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> paths;
    public OnItemClickListener itemClickListener;
    private int maxCount = 0;
    Bounds inset = new Bounds(0,0,14,14);
    /**
     * The crop fills the tile before the 15-pixel corners are cut, so the rounding lands on the
     * tile's final edges.
     */
    RequestOptions cropOptions = new  RequestOptions()
            .transform(new CenterCrop(),new RoundedCorners(15));
    RequestOptions placeholderOptions = new  RequestOptions()
            .transform(inset);

    public PhotoPickerAddPicAdapter(Context context, List<String> paths,int maxCount) {
        this.context = context;
        this.paths = paths;
        this.maxCount = maxCount;

    }


    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoverViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.cover_post_item, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String path = paths.get(position);
        if (holder instanceof CoverViewHolder) {
            final CoverViewHolder coverHolder = (CoverViewHolder)holder;

            // INVISIBLE rather than GONE keeps the marker's space, so tiles lay out the same
            // whether or not it shows.
            if ((position == 0) && (maxCount == 9)){
                coverHolder.coverLayer.setVisibility(View.VISIBLE);
            }else {
                coverHolder.coverLayer.setVisibility(View.INVISIBLE);
            }
            // thumbnail(0.5f) shows a half-size version of the same image first, while the
            // full-size one loads.
            Glide.with(context).load(path)
                    .thumbnail(0.5f)
                    .apply(cropOptions)
                    .into(coverHolder.coverImage);

            Glide.with(context).load(MediaImageUtils.getResourceUri(R.drawable.secondhand_album_backgroud_fm))
                    .apply(placeholderOptions)
                    .into(coverHolder.backgroundImage);

            coverHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and path are the values captured when this tile was bound.
                    // setItemClickListener must be called before any delete tap.
                    itemClickListener.onItemClick(coverHolder.deleteButton,position, path);
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, String path);
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView coverImage;
        ImageView deleteButton;
        ImageView backgroundImage;
        FrameLayout coverLayer;
        /**
         * Looks up the tile's views once, so rebinding does not search the layout again.
         */
        public CoverViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(R.id.iv_head_img);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            // This id comes from the com.zentaria.dallas_mo R class, not the app's own R.
            backgroundImage = itemView.findViewById(com.zentaria.dallas_mo.R.id.iv_cover);
            coverLayer = itemView.findViewById(R.id.fl_cover);
        }
    }


}

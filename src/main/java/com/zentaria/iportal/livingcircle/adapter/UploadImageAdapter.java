/*
 * Shows the pictures chosen for upload as square tiles, followed by an "add" tile, with no more
 * than MAX_IMAGE_COUNT tiles in total. The caller's list of file paths is shared: each remove
 * button deletes its path from that list and then notifies the removal. getItemCount adds one slot
 * for the add tile and drops it once the cap is reached. Tiles at positions below the list size
 * decode their file, turning it to match the angle BitmapUtils2.readDegree reports. The tile after
 * the last image shows the add icon, and a registered UploadItemClickListener receives taps on any
 * tile with the tile's current position.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.ImageViewHolder> {

    public final static int MAX_IMAGE_COUNT = 3;
    private Context context;
    private List<String> images;
    private int imageSize;

    private UploadItemClickListener clickListener;
    public UploadImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;

        /* 正方形图片的边长 = (屏幕宽度-10dp*5)/4 */
        imageSize = (int) ((context.getResources().getDisplayMetrics().widthPixels -
                CommonUtils.dpToPx(context, 10) * 5) / 4 * 1.0F);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = params.width = imageSize;

        FrameLayout.LayoutParams removeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Positions inside the list are picture tiles. The position just past the end is the add
        // tile.
        if (position < images.size()) {
            params.rightMargin = CommonUtils.dpToPx(context, 8);
            removeParams.rightMargin = params.rightMargin;
            // The remove button uses the same right margin as the image and sits at the top right,
            // so it lines up with the image's corner.
            removeParams.gravity = Gravity.TOP | Gravity.RIGHT;

            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final String path = images.get(position);

            // 修改提交图片的方向
            int angle = BitmapUtils2.readDegree(path);
            Bitmap resBitmap;
            // When readDegree gives a positive angle, the sampled bitmap is rotated by that angle
            // before it is shown. Otherwise it is shown as decoded.
            if (angle > 0) {
                resBitmap = BitmapUtils2.rotateBitmap(angle,
                        BitmapUtils2.decodeSampledBitmap(path, imageSize, imageSize));
            }else {
                resBitmap = BitmapUtils2.decodeSampledBitmap(path, imageSize, imageSize);
            }

            holder.imageView.setImageBitmap(resBitmap);

            holder.removeButton.setVisibility(View.VISIBLE);
            holder.removeButton.setTag(path);
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the stored path at click time, since earlier removals shift the
                    // bound position. With duplicate paths, the first match is both found and
                    // removed. Going down from MAX_IMAGE_COUNT images brings the add tile back at
                    // the end, so the item count stays the same.
                    int position = images.indexOf(holder.removeButton.getTag());
                    images.remove(holder.removeButton.getTag());
                    notifyItemRemoved(position);
                    if (images.size() == MAX_IMAGE_COUNT - 1) {
                        notifyItemInserted(images.size());
                    }
                }
            });
        } else {
            // The add tile keeps the same square size but fits its icon instead of cropping it,
            // and it has no remove button.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setImageResource(R.mipmap.icon_photo_add);
            holder.removeButton.setVisibility(View.GONE);
        }
        holder.imageView.setLayoutParams(params);
        holder.removeButton.setLayoutParams(removeParams);

        if (clickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, so taps still report the right tile after
                    // earlier removals. A position equal to the list size means the add tile was
                    // tapped.
                    int pos = holder.getLayoutPosition();
                    clickListener.onItemClick(holder.imageView, pos);
                }
            });

        }

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(
                R.layout.rv_image_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count is the number of pictures plus one add tile, unless that would pass the cap.
        // For example, two paths give 3, while three paths give 4, which is over 3, so the count
        // is 3 and no add tile appears.
        int count = 1;
        if (images != null) {
            count += images.size();
        }
        Log.i("Robin", "count = " + count);
        return count > MAX_IMAGE_COUNT ? images.size() : count;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView removeButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivPhotos);

            removeButton = itemView.findViewById(R.id.btnRemove);
        }

    }

    public interface UploadItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(UploadItemClickListener listener) {
        clickListener = listener;
    }
}

/*
 * Shows a grid of chosen pictures followed by one add cell, with at most maxCount cells in all.
 * Each picture cell loads its path with Glide and shows a failure overlay when its status is "2";
 * the add cell shows "n/max", or an upload prompt when there are no pictures. Taps on the image,
 * the delete button and the add cell go to an ImageActionListener with the bound position. Cells
 * are squares sized from the first of App's selected ids and the column count.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.pocketManager.AtyIWantToCustomize;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.util.List;

public class IWangtToCustomizeImageAdapter extends RecyclerView.Adapter<IWangtToCustomizeImageAdapter.ImageViewHolder> {
    private Context context;
    private int columnCount;
    private List<File> files;
    private int selectedIndex = 0;
    private ImageActionListener itemClickListener;
    private int maxCount;
    private List<AtyIWantToCustomize.PicBean2> pictures;

    public IWangtToCustomizeImageAdapter(Context context, int columnCount,
                                         int maxCount, List<File> files, List<AtyIWantToCustomize.PicBean2> pictures) {
        this.context = context;
        this.columnCount = columnCount;
        this.maxCount = maxCount;
        this.files = files;
        this.pictures = pictures;
    }


    /**
     * Decodes a file at reduced size in two passes: first only the bounds, then the pixels, with a
     * sample size taken from the shorter side. For a 3000x4000 photo and divide 100, inSampleSize
     * is 3000/200+2 = 17; divide must be non-zero.
     */
    @SuppressLint("NewApi")
    private void loadScaledBitmap(ImageView imageView, File file, int divide) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // computes the final size without decoding the actual image
        BitmapFactory.decodeFile(file.getPath(), opts);
        final int originWidth = opts.outWidth;
        final int originHeight = opts.outHeight;
        if (originWidth < originHeight) {
            opts.inSampleSize = originWidth / (divide * 2) + 2; // scale factor, so we do not get OOM
            opts.outWidth = originWidth / opts.inSampleSize;
            opts.outHeight = originHeight / opts.inSampleSize;
        } else {
            opts.inSampleSize = originHeight / (divide * 2) + 2; // scale factor, so we do not get OOM
            opts.outWidth = originWidth / opts.inSampleSize;
            opts.outHeight = originHeight / opts.inSampleSize;
        }
        opts.inPurgeable = true;
        opts.inJustDecodeBounds = false; // *now* we want the actual image
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.allLayout.getLayoutParams();
        // Side of the square cell: the first selected id minus 10dp per column, divided by the
        // column count. With 1080, three columns and dpToPx giving 90 for 30dp, each cell is
        // (1080-90)/3 = 330px.
        int size = (App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 10 * columnCount)) / columnCount;
        layoutParams.width = layoutParams.height = size;
        holder.allLayout.setLayoutParams(layoutParams);
        // The position just past the last picture is the add cell; it shows progress such as "3/9"
        // once any picture exists, otherwise the upload prompt.
        if (pictures.size() == position) {
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            holder.failureLayout.setVisibility(View.GONE);
            if (pictures.size() != 0) {
                holder.picText.setText(pictures.size() + "/" + maxCount);
            } else {
                holder.picText.setText(context.getResources().getString(R.string.upload_images));
            }
        } else {
            holder.addLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
            String imgPath = pictures.get(position).getPath();
            //加载网络图
            Glide.with(context).load(imgPath).into(holder.imageView);
            // Status "2" marks a failed picture and shows the failure overlay; any other status
            // hides it again, because holders are recycled.
            if (pictures.get(position).getStatus().equals("2")) {
                holder.failureLayout.setVisibility(View.VISIBLE);
            } else {
                holder.failureLayout.setVisibility(View.GONE);
            }
        }
        // When the list is full, the add cell is hidden here, and getItemCount also caps the cells
        // at maxCount.
        if (pictures.size() == maxCount) {
            holder.addLayout.setVisibility(View.GONE);
        }
        (holder.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener reports the position from this bind and fires only once a listener
                // has been set.
                if (itemClickListener != null) {
                    itemClickListener.onImageClick(v, position);
                }
            }
        });
        (holder.deleteView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onDeleteClick(v, position);
                }
            }
        });
        (holder.addLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onAddClick(v, position);
                }
            }
        });

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(v2);
    }

    public void setItemClickListener(ImageActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // One cell more than the pictures, for the add cell, or only the add cell when pictures is
        // null, capped at maxCount; with maxCount 9, three pictures give 4 cells and nine give 9.
        int count = (this.pictures != null) ? this.pictures.size() + 1 : 1;
        if (count > maxCount) {
            return maxCount;
        } else {
            return count;
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

		ImageView imageView;
		RelativeLayout allLayout;
		ImageView deleteView;
		TextView picText;
		RelativeLayout addLayout;
		LinearLayout failureLayout;

		public ImageViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.imageItem);
			allLayout = (RelativeLayout) itemView.findViewById(R.id.ll_all);
			deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
			addLayout = (RelativeLayout) itemView.findViewById(R.id.rl_add_pic);
			picText = (TextView) itemView.findViewById(R.id.tv_pic);
			failureLayout = (LinearLayout) itemView.findViewById(R.id.ll_failure);
		}
    }

    /**
     * Callbacks for the three tap targets, each given the tapped view and the cell position.
     */
    public interface ImageActionListener {
        public void onImageClick(View v, int position);
        public void onDeleteClick(View v, int position);
        public void onAddClick(View v, int position);
    }

}

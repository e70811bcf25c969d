/*
 * Backs a list or grid of picked image paths followed by one add-image cell, limited to maxCount
 * cells. Each path cell loads its image with Glide, shows a remove button on long press, and
 * deletes its path from the shared list when that button is clicked; the trailing cell shows the
 * picker drawable. Every cell reports taps with its position to the OnImageClickListener, so the
 * caller tells an image from the add cell by comparing the position with the number of paths.
 */
package com.zentaria.iportal.customservice.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * description:上传图片的adapter
 */
public class UploadImgAdapter extends BaseAdapter {

    /**
     * 图片路径
     */
    private List<String> paths;
    /**
     * 图片可选择数量
     */
    private int maxCount;
    private Context context;
    private LayoutInflater inflater;

    public UploadImgAdapter(Context context, List<String> paths, int maxCount) {
        this.context = context;
        this.paths = paths;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra cell for the add button, capped at maxCount: with 3 paths and maxCount 9 there
        // are 4 cells, while with 9 paths the cap leaves 9 cells and no add cell.
        int size = paths != null ? paths.size() + 1 : 1;
        return size > maxCount ? maxCount : size;
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_pick, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled cell may still show the button from an earlier
        // long press.
        vh.btn_remove.setVisibility(View.GONE);
        if (position < paths.size()) {
            String path = paths.get(position);
            Glide.with(context).load(path).into(vh.imageView);
            final ViewHolder holder = vh;
            // Long press reveals the remove button; returning true consumes the press, so the
            // image click listener does not fire on release.
            vh.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    holder.btn_remove.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            vh.btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the path from the list passed to the constructor, then
                    // notifyDataSetChanged rebinds all cells so the positions captured by the
                    // listeners match the shortened list.
                    paths.remove(position);
                    notifyDataSetChanged();
                    holder.btn_remove.setVisibility(View.GONE);
                }
            });
        } else {
            Glide.with(context).load(R.drawable.image_selector).into(vh.imageView);
            // Listeners left from a recycled image cell are cleared, so long pressing the add cell
            // cannot lead to removing a path.
            vh.imageView.setOnLongClickListener(null);
            vh.btn_remove.setOnClickListener(null);
        }
        vh.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgClickListener != null) {
                    imgClickListener.onImageClick(position, view);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_upload)
        AppCompatImageView imageView;
        @BindView(R.id.btn_remove)
        AppCompatButton btn_remove;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    private OnImageClickListener imgClickListener;

    public void setOnImgClickListener(OnImageClickListener listener) {
        this.imgClickListener = listener;
    }

    /**
     * 点击图片的监听
     */
    public interface OnImageClickListener {
        void onImageClick(int pos, View v);
    }
}

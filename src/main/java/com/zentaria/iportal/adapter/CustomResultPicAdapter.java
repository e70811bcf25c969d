/*
 * Shows a list of image paths as square cells in a RecyclerView, each cell sized from a width
 * value and the column count, with Glide loading each path and showing a placeholder image while
 * loading and on error. Clicks on an image go to an optional listener set through
 * setOnItemClickListener.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class CustomResultPicAdapter extends RecyclerView.Adapter<CustomResultPicAdapter.CustomResultPicViewHolder> {

    private Context context;
    private CustomResultPicItemClickListener listener;
    private List<String> paths;
    private int columns;

    static class CustomResultPicViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout container;

        public CustomResultPicViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageItem);
            container = itemView.findViewById(R.id.ll_all);
        }
    }

    public interface CustomResultPicItemClickListener {
        void onItemClick(View view, int position);
    }

    public CustomResultPicAdapter(Context context, List<String> paths, int columns) {
        this.context = context;
        this.paths = paths;
        this.columns = columns;
    }

    @Override
    public void onBindViewHolder(CustomResultPicViewHolder holder, final int position) {
        // The first entry of App's selected ids is read as an Integer and used as the total width
        // to divide, so that list must not be empty.
        int tmpType = (Integer) App.getInstance().getSelectedIds().get(0);
        ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
        // Each cell gets that total less 10dp per column, split evenly, and the same value is used
        // as its height: with 1080, 3 columns and 30dp as 90px, each cell is 330 by 330.
        lp.width = (int) (tmpType - CommonUtils.dpToPx(context, columns * 10)) / columns;
        lp.height = lp.width;
        holder.container.setLayoutParams(lp);
        String path = paths.get(position);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.zwtb);
        RequestOptions error = new RequestOptions().error(R.drawable.zwtb);
        Glide.with(context).load(path).apply(options).apply(error).into(holder.imageView);
        // The listener is checked at click time, so a listener set after binding still receives
        // clicks; the position it gets is the one bound here.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public CustomResultPicAdapter.CustomResultPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custdetail_image, parent, false);
        CustomResultPicViewHolder holder = new CustomResultPicViewHolder(view);
        return holder;
    }

    public void setOnItemClickListener(CustomResultPicItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null path list counts as empty.
        return paths == null ? 0 : paths.size();
    }
}

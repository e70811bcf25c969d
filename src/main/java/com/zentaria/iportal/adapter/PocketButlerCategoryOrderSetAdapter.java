/*
 * A RecyclerView adapter over a list the screen owns. setData keeps the list reference itself, so
 * when the screen swaps two entries in that list and calls notifyItemMoved, the adapter already
 * sees the new order. Binding only sets each row's category name from getParentClassName.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.bean.PocketButlerCategoryOrderSetBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the pocket-butler category order screen: one category name per row, reordered by
 * dragging (the screen calls notifyItemMoved after swapping its list).
 */
public class PocketButlerCategoryOrderSetAdapter extends RecyclerView.Adapter<PocketButlerCategoryOrderSetAdapter.ViewHolder> {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Starts empty so that getItemCount returns 0 before setData is called.
     */
    private List<PocketButlerCategoryOrderSetBean> items = new ArrayList<>();

    public PocketButlerCategoryOrderSetAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setData(List<PocketButlerCategoryOrderSetBean> items) {
        // Null becomes a new empty list, which keeps items non-null for getItemCount and
        // onBindViewHolder; a non-null list is kept by reference, not copied.
        this.items = items == null ? new ArrayList<PocketButlerCategoryOrderSetBean>() : items;
        // A full refresh, because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pocket_title_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getParentClassName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets text.
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}

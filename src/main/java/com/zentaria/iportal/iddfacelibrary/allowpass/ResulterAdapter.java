/*
 * RecyclerView adapter that shows one row per ResultBean from the list given at construction. It
 * keeps that list by reference, so its owner changes rows by editing the list and then calling a
 * notify method; getItemCount and onBindViewHolder read the list on every call.
 */
package com.zentaria.iportal.iddfacelibrary.allowpass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.iddfacelibrary.bean.ResultBean;

import java.util.List;

public class ResulterAdapter extends RecyclerView.Adapter<ResulterAdapter.ViewHolder> {

    private List<ResultBean> items;
    private Context context;

    // 初始化数据
    public ResulterAdapter(Context context, List<ResultBean> items) {
        this.context = context;
        this.items = items;
    }

    // 增加一个item，并刷新
    public void insertItem(int position) {
        // Expects the caller to have already added the row to the list; the notifyDataSetChanged
        // after notifyItemInserted makes every row rebind.
        notifyItemInserted(position);
        notifyDataSetChanged();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView divisionView;
        TextView postView;
        View itemView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.item_name);
            divisionView = view.findViewById(R.id.item_duties);
            // postView is the item_division view and divisionView is the item_duties view, so
            // binding goes by field rather than by id name.
            postView = view.findViewById(R.id.item_division);
            itemView = view.findViewById(R.id.item_view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getQueryName());
        holder.postView.setText(items.get(position).getQueryPost());
        holder.divisionView.setText(items.get(position).getQueryDivision());

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View turnView = LayoutInflater.from(context).inflate(R.layout.recyclerview_permission_query, parent, false);
        ViewHolder holder = new ViewHolder(turnView);
        return holder;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}

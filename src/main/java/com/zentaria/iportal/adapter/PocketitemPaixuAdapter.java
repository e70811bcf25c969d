/*
 * Shows a list of ListBean rows that the popup shares: setData stores the popup's list by
 * reference, and getData hands back that same list. The popup's drag swaps and this adapter's tap
 * toggles therefore change the one list the popup later reads. Each bind loads the icon with Glide
 * and picks the tick image from IsShow.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportalandroid.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the pocket sort popup: icon, title and a tick. Tapping a row flips its IsShow between
 * "Y" and "N" and posts MessageEvent2("select") so the popup recounts the selection; rows are
 * reordered by dragging (the popup calls notifyItemMoved).
 */
public class PocketitemPaixuAdapter extends RecyclerView.Adapter<PocketitemPaixuAdapter.ViewHolder> {
    private Context context;
    private RecyclerView recyclerView;
    private List<PocketManagerMessageBean.ListBeanX.ListBean> items = new ArrayList<>();

    public PocketitemPaixuAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setData(List<PocketManagerMessageBean.ListBeanX.ListBean> items) {
        // The list is stored without notifying the RecyclerView, so the caller has to refresh it
        // after setting data.
        this.items = items == null ? new ArrayList<PocketManagerMessageBean.ListBeanX.ListBean>() : items;
    }

    public List<PocketManagerMessageBean.ListBeanX.ListBean> getData() {
        // Returns the live list, including the reordered entries and the toggled IsShow values,
        // not a copy.
        return items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pocket_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PocketManagerMessageBean.ListBeanX.ListBean bean = items.get(position);
        holder.titleView.setText(bean.getTitle());
        Glide.with(context).load(bean.getIcon()).into(holder.iconView);
        // Only "Y" shows the tick; null or any other value shows the unticked image.
        holder.selectView.setImageResource("Y".equals(bean.getIsShow())
                ? R.drawable.pocket_icon_select : R.drawable.pocket_icon_no_select);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Y" becomes "N" and anything else becomes "Y", so a null flag turns into a
                // selected row on its first tap.
                bean.setIsShow("Y".equals(bean.getIsShow()) ? "N" : "Y");
                // A full refresh redraws the tick for the toggled row.
                notifyDataSetChanged();
                // Posted after the flag has changed, so a subscriber that recounts sees the new
                // value.
                EventBus.getDefault().post(new MessageEvent2("select"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        ImageView selectView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            selectView = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}

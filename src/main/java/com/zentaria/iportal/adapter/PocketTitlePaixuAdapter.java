/*
 * Three pieces of state drive binding. editable gates both the long press and the shake, shaking
 * alone has no effect unless editable is also set, and turning editing off clears shaking. Each
 * setter calls notifyDataSetChanged, so every visible cell is rebound with the new flags,
 * selection and animation.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of pocket section titles for ordering. The title at titleIndex is shown selected; a long
 * press tells the listener (which then starts edit mode), and while shaking every cell wiggles
 * to show it can be dragged. The item view type is the section type, so drags stay inside a type.
 */
public class PocketTitlePaixuAdapter extends RecyclerView.Adapter<PocketTitlePaixuAdapter.ViewHolder> {
    private Context context;
    private RecyclerView recyclerView;
    private boolean editable;
    /**
     * Set once at construction and compared with positions, so after a move the selected look
     * stays on that slot rather than following the item.
     */
    private int titleIndex;
    private boolean shaking;
    private ItemLongClickListener longClickListener;
    private List<PocketManagerMessageBean.ListBeanX> items = new ArrayList<>();

    public PocketTitlePaixuAdapter(Context context, RecyclerView recyclerView, boolean editable, int titleIndex) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.editable = editable;
        this.titleIndex = titleIndex;
    }

    public void setData(List<PocketManagerMessageBean.ListBeanX> items) {
        this.items = items == null ? new ArrayList<PocketManagerMessageBean.ListBeanX>() : items;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            // Turning editing off also drops the shake, so enabling editing again does not restart
            // the wiggle by itself.
            shaking = false;
        }
        notifyDataSetChanged();
    }

    public void setShaking(boolean shaking) {
        this.shaking = shaking;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(ItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Example: type "3" gives view type 3, while null or "a" gives 0, since
            // Integer.parseInt throws NumberFormatException for both.
            return Integer.parseInt(items.get(position).getType());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pocket_title_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        PocketManagerMessageBean.ListBeanX bean = items.get(position);
        holder.titleView.setText(bean.getTypeName());
        holder.titleView.setSelected(position == titleIndex);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed when editing is off or no
                // listener is set.
                if (!editable || longClickListener == null) {
                    return false;
                }
                // getAdapterPosition gives the holder's current position, which stays correct
                // after drags have moved it, unlike the position passed to this bind.
                longClickListener.onItemLongClick(holder.getAdapterPosition());
                return true;
            }
        });
        if (shaking && editable) {
            // Rotates between -2 and 2 degrees around the cell's centre, 120 ms each way,
            // reversing forever for a continuous wiggle.
            RotateAnimation shake = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            shake.setDuration(120);
            shake.setRepeatMode(Animation.REVERSE);
            shake.setRepeatCount(Animation.INFINITE);
            holder.itemView.startAnimation(shake);
        } else {
            // A recycled holder may still run a shake from an earlier bind, so it is cleared
            // whenever the shake is off.
            holder.itemView.clearAnimation();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}

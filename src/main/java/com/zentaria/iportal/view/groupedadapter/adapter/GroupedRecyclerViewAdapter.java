/*
 * Lays out each group as an optional header row, its child rows, then an optional footer row, and
 * maps flat adapter positions to (group, child) pairs by walking the groups from the first. locate
 * drives both view types and binding, so every lookup costs a pass over the groups. The view type
 * picks which layout is inflated and which bind method runs, and header rows also get a click
 * listener that reports their group. The notify helpers all refresh the whole list.
 */
package com.zentaria.iportal.view.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.view.groupedadapter.holder.BaseViewHolder;

/**
 * RecyclerView adapter for grouped lists: each group has an optional header, its children and an
 * optional footer. Subclasses give the counts, layouts and bindings; the flat positions are
 * worked out here. Header clicks go to the OnHeaderClickListener.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Used both as RecyclerView view types and as the first entry of locate's result.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context context;
    private OnHeaderClickListener onHeaderClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    /**
     * Returns no layout; subclasses that answer true from hasFooter override it.
     */
    public int getFooterLayout(int viewType) {
        return 0;
    }

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    private int groupItemCount(int groupPosition) {
        return getChildrenCount(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** {type, group, child} of a flat adapter position. */
    private int[] locate(int position) {
        // Example: group 0 has a header, 2 children and a footer (4 rows), and group 1 has a
        // header and 1 child. Position 5 leaves p = 1 in group 1; after the header p = 0, which is
        // child 0.
        int p = position;
        for (int g = 0; g < getGroupCount(); g++) {
            int count = groupItemCount(g);
            if (p < count) {
                if (hasHeader(g)) {
                    if (p == 0) {
                        return new int[]{TYPE_HEADER, g, -1};
                    }
                    p--;
                }
                int children = getChildrenCount(g);
                if (p < children) {
                    return new int[]{TYPE_CHILD, g, p};
                }
                // Past the header and the children, only the footer remains.
                return new int[]{TYPE_FOOTER, g, -1};
            }
            p -= count;
        }
        // A position past the end comes back as a child of group -1.
        return new int[]{TYPE_CHILD, -1, -1};
    }

    /** Flat position of the first row of a group. */
    public int getPositionForGroup(int groupPosition) {
        // In the example above, group 1 starts at 4; a group index past the end gives the total
        // row count.
        int position = 0;
        for (int g = 0; g < groupPosition && g < getGroupCount(); g++) {
            position += groupItemCount(g);
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += groupItemCount(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        // attachToRoot false lets RecyclerView add the row itself while the parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        final int[] loc = locate(position);
        if (loc[0] == TYPE_HEADER) {
            // Set anew on every bind, so a click reports the group this holder now shows. Holders
            // are reused only within one view type, so the listener never reaches child or footer
            // rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeaderClickListener != null) {
                        onHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, loc[1]);
                    }
                }
            });
            onBindHeaderViewHolder(holder, loc[1]);
        } else if (loc[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, loc[1]);
        } else {
            onBindChildViewHolder(holder, loc[1], loc[2]);
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Ignores the group and refreshes everything, as the other notify helpers also do.
     */
    public void notifyChildrenInserted(int groupPosition) {
        notifyDataSetChanged();
    }

    public void notifyChildrenRemoved(int groupPosition) {
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.onHeaderClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }
}

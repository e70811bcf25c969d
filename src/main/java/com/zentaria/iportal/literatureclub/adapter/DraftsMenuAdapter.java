/*
 * Binds draft folders to RecyclerView rows: the list comes in through setData, and each bind loads
 * the icon with Glide and fills the name and count. The selectMode flag is fixed at construction,
 * so one adapter is either a plain list or a picker for its whole life. Rows use the same layout
 * as DragTouchAdapter, but this adapter always hides the drag handle.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.literatureclub.bean.DraftsBeanResult;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * Recycler adapter of the draft folders (icon, name, article count) in a swipe-menu list. In
 * select mode (AtyLiteratureClubDraftsSelect) the row of the selected folder shows a check mark.
 * Data arrives through setData.
 */
public class DraftsMenuAdapter extends BaseAdapter<DraftsMenuAdapter.ViewHolder> {

    private Context context;
    private List<DraftsBeanResult.DraftsBeanItem> items;
    private SwipeMenuRecyclerView menuRecyclerView;
    private boolean selectMode;

    public DraftsMenuAdapter(Context context, SwipeMenuRecyclerView recyclerView, boolean selectMode) {
        super(context);
        this.context = context;
        this.menuRecyclerView = recyclerView;
        this.selectMode = selectMode;
    }

    /**
     * Keeps the caller's list by reference and does not notify; the caller must call a notify
     * method for the rows to change.
     */
    @Override
    public void setData(List<?> data) {
        // Callers pass DraftsBeanItem elements.
        items = (List<DraftsBeanResult.DraftsBeanItem>) data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.literature_club_drafts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DraftsBeanResult.DraftsBeanItem item = items.get(position);
        // Glide loads the icon asynchronously into the recycled view, replacing any earlier
        // request made on that view.
        Glide.with(context).load(item.getIcon()).into(holder.imgIcon);
        holder.tvName.setText(item.getFolderName());
        holder.tvCount.setText(item.getArtCnt());
        holder.ivDrag.setVisibility(View.GONE);
        // The check mark needs both the adapter's select mode and the item's own flag; in every
        // other case it is set to GONE, which also clears a mark left on a recycled row.
        holder.ivSelect.setVisibility(selectMode && item.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Zero before setData runs, so the list renders empty instead of failing.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvName;
        TextView tvCount;
        ImageView ivSelect;
        ImageView ivDrag;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            ivDrag = (ImageView) itemView.findViewById(R.id.iv_drag);
        }
    }
}

/*
 * Binds draft folders into the same row layout as DraftsMenuAdapter, but with the drag handle
 * shown and the check mark hidden. The touch listener on the handle is attached once per holder
 * when the holder is created, not on each bind, and passes that holder to the
 * SwipeMenuRecyclerView's startDrag.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.content.Context;
import android.view.MotionEvent;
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
 * Recycler adapter of AtyLiteratureClubDraftsOrder: the draft folders with a drag handle;
 * touching the handle starts dragging the row (a long press on the row does too). The screen
 * moves the rows of the list it passed to setData.
 */
public class DragTouchAdapter extends BaseAdapter<DragTouchAdapter.ViewHolder> {

    private Context context;
    private List<DraftsBeanResult.DraftsBeanItem> items;
    private SwipeMenuRecyclerView menuRecyclerView;

    public DragTouchAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.menuRecyclerView = recyclerView;
    }

    /**
     * Stored by reference with no notify call, so the caller must notify the adapter after
     * changing the list.
     */
    @Override
    public void setData(List<?> data) {
        // Callers pass DraftsBeanItem elements.
        items = (List<DraftsBeanResult.DraftsBeanItem>) data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.literature_club_drafts_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Attached once here; the listener uses the holder itself rather than a position, so it
        // stays correct after the row is recycled or moved.
        holder.ivDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch down starts a drag; moves and ups are ignored here.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    menuRecyclerView.startDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the handle and its parents still
                // receive the rest of the gesture.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DraftsBeanResult.DraftsBeanItem item = items.get(position);
        Glide.with(context).load(item.getIcon()).into(holder.imgIcon);
        holder.tvName.setText(item.getFolderName());
        holder.tvCount.setText(item.getArtCnt());
        // Both visibilities are set on each bind, so this list never shows a check mark, whatever
        // the layout's defaults are.
        holder.ivSelect.setVisibility(View.GONE);
        holder.ivDrag.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Zero until setData runs, so a newly attached list shows no rows.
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

/*
 * Connects RecyclerView touch gestures to an ItemTouchAdapter. ItemTouchHelper asks this callback
 * whether long-press drag and swipe are on, and which directions each may use. It then reports
 * finished drags and swipes, and the callback passes them on to the listener as adapter positions.
 * Both gestures are off unless turned on through the three-argument constructor or the setters.
 */
package com.zentaria.iportal.adapter.itemtouchhelpe;

import android.view.HapticFeedbackConstants;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按住用户item直接，拖动item直接交换item位置，和左右滑动时候操作  
 * 
 * @ClassName: ItemTouchHelperCallback 
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every move and dismissal. It must update its own data and notify its RecyclerView.
     */
    private final ItemTouchAdapter listener;
    private boolean longPressDragEnabled  = false;// 是否可以拖曳
    private boolean swipeEnabled  = false;// 是否可以侧滑

    /**
     * Leaves drag and swipe disabled, so no gesture starts until a setter turns one on.
     */
    public ItemTouchHelperCallback(ItemTouchAdapter listener) {
        this.listener = listener;
    }

    public ItemTouchHelperCallback(ItemTouchAdapter listener, boolean longPressDragEnabled, boolean swipeEnabled) {
        this.listener = listener;
        this.longPressDragEnabled = longPressDragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    public void setItemViewSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Vibrates each time ItemTouchHelper asks for the flags. FLAG_IGNORE_GLOBAL_SETTING makes
        // it vibrate even when the user has turned haptic feedback off.
        recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);//震动
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags = 0;
        int swipeFlags = 0;
        // GridLayoutManager extends LinearLayoutManager, so it must be checked first. Otherwise
        // grids would get the linear-list flags.
        if (layoutManager instanceof GridLayoutManager) {
            /***this is GridLayout**/
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Grid items can be dragged in all four directions but can never be swiped.
            swipeFlags = 0;
        } else if (layoutManager instanceof LinearLayoutManager) {
            /***this is LinearLayoutManager**/
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // A list can be dragged along its scroll axis and swiped across it. Any other layout
            // manager keeps both flags at 0, so no gesture is possible.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//左右移动手势
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//上下滑动手势
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Passes the adapter positions of the dragged holder and the holder it is over. The
        // listener is expected to swap or reorder its data.
        listener.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so the drag continues from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The listener is expected to remove the item at this position.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }
}

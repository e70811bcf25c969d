// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served 1.1.4 is built on the old
// support library and cannot take an androidx RecyclerView.
// A RecyclerView with item clicks, long-press drag and swipe through ItemTouchHelper, and swipe menus that are
// built by the creator; the menus are not drawn (no swipe-to-reveal), closeMenu/smoothOpen only keep the state.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeItemClickListener itemClickListener;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private OnItemMoveListener itemMoveListener;
    private OnItemMovementListener itemMovementListener;
    private OnItemStateChangedListener itemStateChangedListener;
    private boolean longPressDragEnabled;
    private boolean itemViewSwipeEnabled;
    private int openPosition = NO_POSITION;

    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            if (itemMovementListener != null) {
                return makeMovementFlags(itemMovementListener.onDragFlags(recyclerView, viewHolder),
                        itemMovementListener.onSwipeFlags(recyclerView, viewHolder));
            }
            // With no movement listener, drag here allows all four directions whatever the layout
            // manager, and swipe allows left and right only when enabled. The real library picks
            // the drag directions from the layout manager, for example only up and down in a
            // vertical list.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                    itemViewSwipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
            return itemMoveListener != null && itemMoveListener.onItemMove(source, target);
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
            if (itemMoveListener != null) {
                itemMoveListener.onItemDismiss(viewHolder);
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return itemViewSwipeEnabled;
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (itemStateChangedListener != null) {
                itemStateChangedListener.onSelectedChanged(viewHolder, actionState);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (itemStateChangedListener != null) {
                itemStateChangedListener.onSelectedChanged(viewHolder, OnItemStateChangedListener.ACTION_STATE_IDLE);
            }
        }
    });

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchHelper.attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                if (itemClickListener == null) {
                    return;
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getChildAdapterPosition(v);
                        if (position != NO_POSITION && itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) { itemClickListener = listener; }
    public void setSwipeMenuCreator(SwipeMenuCreator creator) { menuCreator = creator; }
    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) { menuItemClickListener = listener; }
    public void setOnItemMoveListener(OnItemMoveListener listener) { itemMoveListener = listener; }
    public void setOnItemMovementListener(OnItemMovementListener listener) { itemMovementListener = listener; }
    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) { itemStateChangedListener = listener; }
    public void setLongPressDragEnabled(boolean enabled) { longPressDragEnabled = enabled; }
    public boolean isLongPressDragEnabled() { return longPressDragEnabled; }
    public void setItemViewSwipeEnabled(boolean enabled) { itemViewSwipeEnabled = enabled; }
    public boolean isItemViewSwipeEnabled() { return itemViewSwipeEnabled; }

    public void startDrag(ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    public void startSwipe(ViewHolder viewHolder) {
        touchHelper.startSwipe(viewHolder);
    }

    /** The menus the creator builds for an item of the given view type: [left, right]. */
    public SwipeMenu[] createMenus(int viewType) {
        SwipeMenu left = new SwipeMenu(LEFT_DIRECTION);
        SwipeMenu right = new SwipeMenu(RIGHT_DIRECTION);
        if (menuCreator != null) {
            menuCreator.onCreateMenu(left, right, viewType);
        }
        return new SwipeMenu[] { left, right };
    }

    /** A click on menu item menuPosition of the open menu of the item at adapterPosition. */
    public void performMenuItemClick(int direction, int menuPosition, int adapterPosition) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onItemClick(new SwipeMenuBridge(this, direction, menuPosition, adapterPosition));
        }
    }

    public void smoothOpenRightMenu(int position) { openPosition = position; }
    public void smoothOpenLeftMenu(int position) { openPosition = position; }
    public void smoothCloseMenu() { openPosition = NO_POSITION; }
    public boolean isMenuOpen(int position) { return openPosition == position; }
}

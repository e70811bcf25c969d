// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served 1.1.4 is built on the old
// support library and cannot take an androidx RecyclerView.
package com.yanzhenjie.recyclerview.swipe;

public final class SwipeMenuBridge {
    private final SwipeMenuRecyclerView view;
    private final int direction;
    private final int position;
    private final int adapterPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView view, int direction, int position, int adapterPosition) {
        this.view = view;
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public int getDirection() { return direction; }
    /** The index of the menu item that was clicked. */
    public int getPosition() { return position; }
    public int getAdapterPosition() { return adapterPosition; }

    public void closeMenu() {
        view.smoothCloseMenu();
    }
}

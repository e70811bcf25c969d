// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served 1.1.4 is built on the old
// support library and cannot take an androidx RecyclerView.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int direction;
    private int orientation = HORIZONTAL;
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>(2);

    public SwipeMenu(int direction) {
        this.direction = direction;
    }

    public void setOrientation(int orientation) { this.orientation = orientation; }
    public int getOrientation() { return orientation; }
    public int getDirection() { return direction; }
    public void addMenuItem(SwipeMenuItem item) { items.add(item); }
    public void removeMenuItem(SwipeMenuItem item) { items.remove(item); }
    public List<SwipeMenuItem> getMenuItems() { return items; }
    public SwipeMenuItem getMenuItem(int index) { return items.get(index); }
    public boolean hasMenuItems() { return !items.isEmpty(); }
}

/*
 * Holds a list and a layout id and turns a position into a call to the abstract bind with the
 * element at that position, so subclasses only supply the binding itself.
 */
package com.zentaria.iportal.adapter;

import com.l.c.viewholder.ViewHolderHelper;

import java.util.List;

/**
 * 持有列表数据并按位置绑定的适配器
 *
 * @param <T> 数据
 */
public abstract class ClickableListAdapter<T> {

    private int layoutId;
    private List<T> items;

    public ClickableListAdapter(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * 绑定某个位置上数据的 ViewHolder
     *
     * @param helper   ViewHolder
     * @param position item 的位置
     */
    public void bindAt(int position, ViewHolderHelper helper) {
        // position must lie within items. The list is read at call time, so a list passed to
        // setItems takes effect on the next bind.
        bind(position, items.get(position), helper);
    }

    public abstract void bind(int position, T data, ViewHolderHelper helper);

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public ClickableListAdapter(int layoutId, List<T> items) {
        this.layoutId = layoutId;
        this.items = items;
    }
}

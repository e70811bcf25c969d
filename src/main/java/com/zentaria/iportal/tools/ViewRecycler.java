package com.zentaria.iportal.tools;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.zentaria.iportal.adapter.ListAdapterBase;

import java.util.Collection;
import java.util.Set;

/**
 * 封装item 的回收利用
 *
 */
public class ViewRecycler {

    /** 回收利用的adapter */
    ListAdapterBase adapter;
    /** active views key 为 adapter 中元素的相对位置 */
    ArrayMap<Integer, ListAdapterBase.BaseViewHolder2> activeViews = new ArrayMap<>();
    /** scrap views key 为 adapter 中元素的相对位置 */
    ArrayMap<Integer, ListAdapterBase.BaseViewHolder2> scrapViews = new ArrayMap<>();

    /**
     * Both maps are cleared so holders built for a previous adapter are never reused.
     */
    public void setAdapter(ListAdapterBase adapter) {
        this.adapter = adapter;
        activeViews.clear();
        scrapViews.clear();
    }

    public int indexOfView(ListAdapterBase.BaseViewHolder2 viewHolder) {
        int index = 0;
        Collection<ListAdapterBase.BaseViewHolder2> values = activeViews.values();
        for(ListAdapterBase.BaseViewHolder2 item: values) {
            if(item == viewHolder) {
                // The returned number is the holder's rank in activeViews iteration order, not its
                // adapter position.
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * 隐藏一段数据
     * @param firstIndex
     * @param lastIndex
     */
    public void hideItems(int firstIndex, int lastIndex) {
        adapter.scrollToPosition(firstIndex, lastIndex, false);
    }

    /**
     * 显示一段数据
     * @param firstIndex
     * @param lastIndex
     */
    public void showItems(int firstIndex, int lastIndex) {
        adapter.scrollToPosition(firstIndex, lastIndex, true);
    }

    /**
     * 获取一个视图项，该项的相对索引为 index
     * @param index
     * @param parent
     * @return
     */
    public ListAdapterBase.BaseViewHolder2 obtainView(int index, ViewGroup parent) {
        // With nothing active or scrapped, leftover children are removed from the parent first.
        if(activeViews.size() == 0 && scrapViews.size() == 0) {
            parent.removeAllViews();
        }

        ListAdapterBase.BaseViewHolder2 viewHolder = activeViews.get(index);
        // An already active holder is returned as-is, without being re-added or rebound.
        if(viewHolder == null) {
            if(scrapViews.size() != 0) {
                viewHolder = getScrapView(index);
                activeViews.put(index, viewHolder);
            } else {
                // A newly created holder is recorded in activeViews here.
                viewHolder = adapter.createViewHolder(parent);
                activeViews.put(index, viewHolder);
            }
            parent.addView(viewHolder.view);
            adapter.bindViewHolder(index, viewHolder);
        }
        return viewHolder;
    }

    /**
     * 移走视图项，不加入复用队列
     * @param index
     * @param holder
     * @param parent
     */
    public void removeActiveView(int index, ListAdapterBase.BaseViewHolder2 holder, ViewGroup parent) {
        parent.removeView(holder.view);
        // Unlike recycleView, the holder is discarded rather than kept for reuse.
        activeViews.remove(index);
    }

    /**
     * 加入复用队列
     * @param index 位置
     * @param holder 视图项
     * @param parent
     */
    public void recycleView(int index, ListAdapterBase.BaseViewHolder2 holder, ViewGroup parent) {
        parent.removeView(holder.view);
        activeViews.remove(index);
        scrapViews.put(index, holder);
    }

    ListAdapterBase.BaseViewHolder2 getScrapView(int index) {
        // A holder scrapped from the same position is preferred, then any other scrapped holder.
        // It is made visible again before reuse.
        ListAdapterBase.BaseViewHolder2 viewHolder = scrapViews.get(index);
        if(viewHolder != null) {
            scrapViews.remove(index);
        } else {
            Set<Integer> animViews = scrapViews.keySet();
            for(Integer i: animViews) {
                viewHolder = scrapViews.get(i);
                scrapViews.remove(i);
                break;
            }
        }
        viewHolder.view.setVisibility(View.VISIBLE);
        return viewHolder;
    }

    public void putActiveView(int index, ListAdapterBase.BaseViewHolder2 viewHolder) {
        activeViews.put(index, viewHolder);
    }

    /** The holder at index: the active one when parent is null, else obtained (and added) as obtainView does. */
    public ListAdapterBase.BaseViewHolder2 getHolder(int index, ViewGroup parent) {
        if (parent == null) {
            return activeViews.get(index);
        }
        return obtainView(index, parent);
    }

    /** A holder shifted one cell by a drag leaves its old index; setHolder records it at the new one. */
    public void moveHolder(int from, int to) {
        if (from != to && activeViews.get(to) != null) {
            activeViews.remove(from);
        }
    }

    /** The dragged holder stays recorded at its old index until setHolder places it at the target. */
    public void moveDraggedHolder(int to, int dragPosition) {
        activeViews.remove(to);
    }

    public void setHolder(int index, ListAdapterBase.BaseViewHolder2 viewHolder) {
        activeViews.put(index, viewHolder);
    }
}

/*
 * Backs a list of like/dislike entries and shows each entry's content text in its own row.
 * setItems replaces the stored entries and tells attached views to redraw. getItem returns the
 * content string rather than the bean, and each item id is simply its position.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.xiaoxiao.LikeOrDislikeBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class LikeOrDislikeAdapter extends BaseAdapter {
    private final Context context;
    private final List<LikeOrDislikeBean.ListBean> items = new ArrayList<>();
    /**
     * 构造
     */
    public LikeOrDislikeAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LikeOrDislikeBean.ListBean> lists) {
        // A null list leaves the current items in place and sends no change notice; an empty list
        // clears them.
        if (lists != null) {
            items.clear();
            // Elements are copied into the adapter's own list, so later adds or removals on the
            // caller's list are not shown until setItems runs again.
            items.addAll(lists);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取列表数量
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取列表数据
     */
    @Override
    public Object getItem(int position) {
        return items.get(position).getContent();
    }

    /**
     * 获取item id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取列表项视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused.
        View view = View.inflate(context, R.layout.xx_item_like_or_dislike, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(items.get(position).getContent());
        return view;
    }
}

// Stand-in for com.adapter.CommonAdapter, the generic list adapter that the health-check screens
// (iportal/iddfacelibrary/jiankangjiancha) extend; no file or registry holds it. Members are those the
// subclasses use: the row layout in the constructor, convert(ViewHolder, item), ViewHolder.getView(id).
package com.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A ListView adapter: one row of the given layout per item, filled by convert. */
public abstract class CommonAdapter<T> extends BaseAdapter {

    /** Finds a row's views once and keeps them. */
    public static class ViewHolder {
        private final View convertView;
        private final SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getConvertView() {
            return convertView;
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }

    private final int layoutRes;
    private List<T> data = new ArrayList<T>();

    public CommonAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item);
}

/*
 * Shows each SimpleKeyValueBean's value as a one-line text row and reports taps on that text with
 * the row's position. getView builds a fresh ItemClickHolder for each row. The holder also serves
 * as the text's click listener and calls whatever OnItemClickListener was registered through
 * setPopupWindowClickListener at tap time.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.SimpleKeyValueBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class KeyValueAdapter extends BaseAdapter {

    private Context context;
    private List<SimpleKeyValueBean> items;
    private OnItemClickListener listener;

    public KeyValueAdapter(Context context, List<SimpleKeyValueBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each holder keeps
        // the position it was created with.
        ItemClickHolder holder = new ItemClickHolder(position);
        convertView = LayoutInflater.from(context).inflate(
                R.layout.only_textview_layout, parent, false);
        holder.textView = (TextView) convertView.findViewById(R.id.textView);
        convertView.setTag(holder);
        holder.textView.setText(items.get(position).getValue());
        holder.textView.setOnClickListener(holder);
        return convertView;
    }

    class ItemClickHolder implements View.OnClickListener {
        TextView textView;
        int position;

        public ItemClickHolder(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is read when the text is tapped, not when it is bound, so one set after
            // the rows appear still receives clicks; with none set the tap does nothing.
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setPopupWindowClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

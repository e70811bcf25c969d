/*
 * Shows search history strings in recycled rows, each with a remove button whose taps are reported
 * as a row position to an OnRemoveListener. Each row's SearchHistoryHolder is both the view tag
 * and the button's click listener, and it keeps the position of the item the row currently shows.
 * The adapter never removes items itself; that is left to the listener.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private OnRemoveListener removeListener;

    public SearchHistoryAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder holder;
        if (convertView == null) {
            holder = new SearchHistoryHolder(position);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.search_history_item, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_history);
            holder.removeButton = (ImageView) convertView.findViewById(R.id.remove);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryHolder) convertView.getTag();
            // a recycled row must remove the item it now shows
            holder.position = position;
        }
        String text = items.get(position);
        holder.textView.setText(text);
        // The same holder object is registered again on a reused row, so the button always reports
        // the holder's current position.
        holder.removeButton.setOnClickListener(holder);
        return convertView;
    }

    class SearchHistoryHolder implements View.OnClickListener {

        ImageView removeButton;
        TextView textView;
        int position;

        public SearchHistoryHolder(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // The stored position is checked against the list's current size at tap time, so a
            // position made stale by a shrinking list is dropped instead of passed on.
            if (position >= 0 && position < items.size()) {
                if (removeListener != null) {
                    removeListener.remove(this.position);
                }
            }
        }
    }


    public void setOnRevomeListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    public interface OnRemoveListener {
        void remove(int position);
    }
}

/*
 * Shows a list of key/value pairs, one row per item, with the key and value in two TextViews. The
 * name and value text colors are optional hex strings given at construction and are applied on
 * every bind. updateItems refills the same list object that was passed in and refreshes the view.
 */
package com.zentaria.ichat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.ichat.bean.IportalContentItemBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class IportalContentAdapter extends BaseAdapter {

    List<IportalContentItemBean> items;
    private Context context;
    private String nameColor;
    private String valueColor;

    public IportalContentAdapter(List<IportalContentItemBean> items, String nameColor, String valueColor, Context context) {
        this.items = items;
        this.context = context;
        this.nameColor = nameColor;
        this.valueColor = valueColor;
    }

    /**
     * A non-empty list is copied into the existing list with clear then addAll. A null or empty
     * list keeps the old items, but a refresh is still requested.
     */
    public void updateItems(List<IportalContentItemBean> newItems) {
        if (newItems != null && newItems.size() > 0) {
            items.clear();
            items.addAll(newItems);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder;
        IportalContentItemBean item = items.get(i);
        // A new row is inflated only when no recycled view is given; its holder is stored as the
        // tag so later binds skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_iportal_02_content_item, null);
            viewHolder = new ViewHolder2(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }
        try {
            viewHolder.nameView.setText(item.getKey());
            viewHolder.valueView.setText(item.getValue());
            // An unparsable color string throws and is caught after the texts are already set. If
            // nameColor is invalid, valueColor is then never applied for that row.
            if (!TextUtils.isEmpty(nameColor)) {
                viewHolder.nameView.setTextColor(Color.parseColor(nameColor));
            }
            if (!TextUtils.isEmpty(valueColor)) {
                viewHolder.valueView.setTextColor(Color.parseColor(valueColor));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }

    class ViewHolder2 {
        TextView nameView;
        TextView valueView;

        public ViewHolder2(View rootView) {
            nameView = rootView.findViewById(R.id.iportal_content_name);
            valueView = rootView.findViewById(R.id.iportal_content_value);
        }
    }
}

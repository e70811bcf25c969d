/*
 * Lists FoodBaseItem entries, each as one text row from the leavesimapleitem layout.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class LeaveSimpleAdapter extends BaseAdapter {
    private Context context;
    private List<FoodBaseItem> items;
    private LayoutInflater inflater;

    public LeaveSimpleAdapter(Context context, List<FoodBaseItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is. Only a missing row is inflated, and it gets no
        // parent.
        if (view == null) {
            view = inflater.inflate(R.layout.leavesimapleitem, null);
        }

        // The text view is looked up on every call, because no holder is cached in the tag.
        TextView textView=(TextView) view.findViewById(R.id.leave_application_simaple_item_tv);
        // Each row shows only the item's price value.
        textView.setText(items.get(position).getPrice());
        return view;
    }
}

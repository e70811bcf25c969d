/*
 * Lists SimpleKeyValue pairs as single-text rows, normally showing each pair's value. getView
 * inflates the fixed item layout only when no view is offered for reuse, and it finds the text
 * view through ViewFinder.findViewCached.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.life.aty.AtyShoesBoxExchangeApply;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class SimpleKeyValueAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater = null;
    private List<SimpleKeyValue> items = null;
    private final Context context;

    public SimpleKeyValueAdapter(Context context, List<SimpleKeyValue> items) {
        this.context = context;
        this.items = items;
        this.inflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SimpleKeyValue getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (null == view) {
            // Passing the parent with attachToRoot false applies the parent's layout parameters
            // without adding the row to the parent; the list adds it itself.
            view = this.inflater.inflate(R.layout.activity_simaple_item, viewGroup, false);
        }
        SimpleKeyValue item = this.items.get(position);
        TextView tv = (TextView) ViewFinder.findViewCached(view, R.id.simaple_item_tv);
        // Text is written on every bind, so the row never keeps text from a previous position.
        tv.setText(item.getValue());
        // the shoe box exchange screen shows the key instead of the value
        if (context instanceof AtyShoesBoxExchangeApply) {
            tv.setText(item.getKey());
        }
        return view;
    }

}

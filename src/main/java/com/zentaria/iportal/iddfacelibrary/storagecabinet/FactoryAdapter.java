/*
 * Renders each FactoryBean as one row showing its factory name. The adapter keeps the caller's
 * list by reference, and setFactories swaps in another list and notifies attached views. getView
 * inflates a fresh row on every call, without using convertView, and the row id is simply its
 * position.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.iddfacelibrary.bean.FactoryBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;

public class FactoryAdapter extends BaseAdapter{

    ArrayList<FactoryBean> factories;
    Context context;

    public FactoryAdapter(Context context, ArrayList<FactoryBean> factories) {
        this.context = context;
        this.factories = factories;
    }

    /**
     * Replacing the list and calling notifyDataSetChanged makes the view redraw from the new data.
     */
    public void setFactories(ArrayList<FactoryBean> factories) {
        this.factories = factories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return factories.size();
    }

    @Override
    public Object getItem(int position) {
        return factories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so it follows the slot and not the factory.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cup_factory, null);
        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.rl_factory);
        // Only the name text view is filled in; the row's other content comes from the layout as
        // it is.
        TextView textView = (TextView)view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        textView.setText(factories.get(position).getFACTORY_NAME());
        return view;
    }
}

/*
 * Shows a list of question strings in an AdapterView, one text row per entry, and reuses recycled
 * rows.
 */
package com.zentaria.iportal.customservice.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * The robot's suggested questions under its greeting, one line each.
 */
public class TopAskAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> questions;

    public TopAskAdapter(Context context, List<String> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never asked for a position and
        // never touch the null list.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered. A reused row already holds the
            // TextView, so the lookup below works in both cases.
            convertView = LayoutInflater.from(context).inflate(R.layout.leavesimapleitem, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.leave_application_simaple_item_tv);
        textView.setText(questions.get(position));
        return convertView;
    }
}

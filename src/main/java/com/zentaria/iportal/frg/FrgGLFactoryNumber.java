/*
 * Fragment that shows a TelNumberFactory as a fully expanded, non-collapsible list, or an error
 * message in its place. onCreateView inflates the layout and finds the list and message views.
 * showFactoryNumbers then switches between the two, so it needs onCreateView to have run first or
 * those fields are still null.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.TelNumberAdapter;
import com.zentaria.iportal.bean.TelNumberFactory;
import com.zentaria.iportal.view.MyExpandableListView;
import com.zentaria.iportalandroid.R;

public class FrgGLFactoryNumber extends FrgBase implements View.OnClickListener {
    private View rootView;
    private Context context;
    private MyExpandableListView listView;
    private TelNumberAdapter adapter;
    private TextView noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gl_number_frag, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Taken once at view creation; each later adapter is built with it.
        context = getActivity();
        listView = (MyExpandableListView) rootView.findViewById(R.id.gl_myexlist);
        noDataView = (TextView) rootView.findViewById(R.id.gl_tv_nodata_show);
    }

    public void showFactoryNumbers(TelNumberFactory numberFactory,String errorInfo) {
        if (numberFactory != null) {
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Each call builds a fresh adapter, replacing any earlier one and its data.
            adapter = new TelNumberAdapter(context, numberFactory);
            adapter.refresh();
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            // Expansion runs after setAdapter, because the group count comes from the adapter now
            // attached.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
            // Groups stay expanded; swallow clicks so they cannot be collapsed
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        } else {
            // A null factory shows errorInfo and hides the list.
            noDataView.setText(errorInfo);
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}

/*
 * The options handed to the constructor are shown through ActivityEnrollAdapter when the dialog is
 * created, and a tap on a row looks up the option at that position in the same list. The listener
 * is read at tap time, so setListener may be called before or after the dialog is shown.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentaria.iportal.adapter.ActivityEnrollAdapter;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Lists ActivityEnrollItemDetail options by name. Tapping one passes it to the listener and
 * closes the dialog.
 */
public class ActivityEnrollDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Context context;
    private List<ActivityEnrollItemDetail> details;
    private ActivityItemSelectListener listener;

    public ActivityEnrollDialog(Context context, List<ActivityEnrollItemDetail> details) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.details = details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simaple_dialog);
        ListView listView = (ListView) findViewById(R.id.activity_application_simaple_lv);
        listView.setAdapter(new ActivityEnrollAdapter(context, details));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // position indexes details directly, which holds because the adapter is built on this
            // same list.
            listener.onItemSelected(details.get(position));
        }
        // Dismissed even when no listener is set.
        dismiss();
    }

    public void setListener(ActivityItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ActivityItemSelectListener {
        void onItemSelected(ActivityEnrollItemDetail detail);
    }
}

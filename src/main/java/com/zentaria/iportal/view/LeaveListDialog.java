/*
 * Shows a list in a dialog and reports the chosen element. onCreate builds a TextListAdapter over
 * the same list the dialog holds, so a clicked position indexes straight into items. onItemClick
 * passes that element to the listener, if one is set, and then dismisses.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentaria.iportal.adapter.TextListAdapter;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Lists options of any bean type (TextListAdapter picks each row's label). Tapping a row passes
 * that element to the listener and closes the dialog.
 */
public class LeaveListDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context context;
    private List<Object> items;
    private ListView listView;
    private LeaveItemSelectListener listener;

    @SuppressWarnings("unchecked")
    public LeaveListDialog(Context context, List<?> items) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        // Unchecked cast: the list is stored as given, and its elements reach the listener as
        // Object with their own runtime types.
        this.items = (List<Object>) items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leavesimapledialog);
        listView = (ListView) findViewById(R.id.activity_application_simaple_lv);
        listView.setAdapter(new TextListAdapter(context, items, R.layout.leavesimapleitem));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemSelected(items.get(position));
        }
        // Closes even when no listener is set.
        dismiss();
    }

    /**
     * This and the two setters below all replace the same single listener; the last call wins.
     */
    public void setListener(LeaveItemSelectListener listener) {
        this.listener = listener;
    }

    public void setOnItemSelectListener(LeaveItemSelectListener listener) {
        this.listener = listener;
    }

    public void setOnItemSelectedListener(LeaveItemSelectListener listener) {
        this.listener = listener;
    }

    public interface LeaveItemSelectListener {
        void onItemSelected(Object data);
    }
}

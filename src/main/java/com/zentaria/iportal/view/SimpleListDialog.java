/*
 * A dialog that lists SimpleKeyValue items; picking a row passes that item to the optional
 * OnItemSelectListener and closes the dialog. onCreate sets the layout and builds a
 * SimpleKeyValueAdapter from items. The click handler looks up the tapped position in the same
 * items field.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.SimpleKeyValueAdapter;
import com.zentaria.iportal.bean.SimpleKeyValue;

import java.util.List;

public class SimpleListDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelected(SimpleKeyValue item);
    }

    private Context context;
    private ListView listView;
    private OnItemSelectListener listener;
    private List<SimpleKeyValue> items;
    private SimpleKeyValueAdapter adapter;

    public SimpleListDialog(Context context, List<SimpleKeyValue> items) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.items = items;
    }

    private void initView() {
        listView = findViewById(com.zentaria.iportalandroid.R.id.activity_application_simaple_lv);
        // The adapter is built here from the items current when the dialog is first created.
        adapter = new SimpleKeyValueAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler());
    }

    class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The item is read by position i from the items field as it is at click time.
            SimpleKeyValue item = items.get(i);
            if (listener != null) {
                listener.onItemSelected(item);
            }
            // The dialog closes whether or not a listener is set.
            dismiss();
        }
    }

    public void setAdapter(SimpleKeyValueAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the first show for the adapter built in initView to use this list.
     */
    public void setItems(List<SimpleKeyValue> items) {
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_simaple_dialog);
        initView();
    }
}

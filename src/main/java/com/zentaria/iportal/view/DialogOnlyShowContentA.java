/*
 * Read-only dialog listing description and value pairs taken from either SalaryAdditionItem or
 * SalaryIdpbgDetailsInfoChild objects, with a cancel text that closes it. onCreate chooses the
 * conversion from the type of the first element and builds one map per element with keys "Desc"
 * and "Value". A SimpleAdapter binds those maps to dialog_additional_item rows. Long lists get a
 * fixed height so that they scroll inside it.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.SalaryAdditionItem;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsInfoChild;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogOnlyShowContentA extends Dialog {
    private List<SalaryAdditionItem> salaryItems;
    private ListView listView;
    /**
     * Empty by default, so the one-argument constructor produces a dialog with no rows; the
     * two-argument constructor replaces it and needs a non-null list.
     */
    private List<Object> objects = new ArrayList<>();
    private Context context;
    private List<Map<String, Object>> items;
    private TextView cancelView;

    public DialogOnlyShowContentA(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public DialogOnlyShowContentA(Context context, List<Object> list) {
        super(context, R.style.dialog);
        objects = list;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_additional_a);

        listView = (ListView) findViewById(R.id.lv_content);
        // The cancel text's id comes from another module's R class; tapping it only dismisses,
        // with no callback.
        cancelView = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_cancel);

        items = new ArrayList<>();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The first element decides the type for the whole list, so every element must be of that
        // type or the cast in the loop fails. An empty list, or a first element of any other type,
        // leaves items empty.
        if (!objects.isEmpty() && objects.get(0) instanceof SalaryAdditionItem) {
            for (int i = 0; i < objects.size(); i++) {
                SalaryAdditionItem salaryAdditionItem = (SalaryAdditionItem) objects.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("Desc", salaryAdditionItem.getDesc());
                map.put("Value", salaryAdditionItem.getValue());
                items.add(map);
            }
        } else if (!objects.isEmpty() && objects.get(0) instanceof SalaryIdpbgDetailsInfoChild) {
            for (int i = 0; i < objects.size(); i++) {
                SalaryIdpbgDetailsInfoChild salaryIdpbgDetailsInfoChild = (SalaryIdpbgDetailsInfoChild) objects.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("Desc", salaryIdpbgDetailsInfoChild.getChildItemName());
                map.put("Value", salaryIdpbgDetailsInfoChild.getChilditemValue());
                items.add(map);
            }
        }
        // More than 15 rows, for example 16, fixes the list height to AppUtils.dpToPx(context,
        // 450); 15 or fewer keep the layout's own height. The cast requires the ListView's parent
        // in dialog_additional_a to be a LinearLayout.
        if (items.size() > 15) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = AppUtils.dpToPx(context, 450.0F);
        }
        listView.setAdapter(new SimpleAdapter(context, items, R.layout.dialog_additional_item,
                new String[]{"Desc", "Value"}, new int[]{R.id.tv_desc, R.id.tv_value}));
    }

    /**
     * Its constants hold the same key strings that onCreate writes into each row map.
     */
    class DescValueItem {
        String desc;
        String value;

        public static final String KEY_DESC = "Desc";
        public static final String KEY_VALUE = "Value";


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

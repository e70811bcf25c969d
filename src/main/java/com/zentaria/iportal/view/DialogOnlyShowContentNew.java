/*
 * Read-only dialog showing description and value rows in dialog_additional, built from a list of
 * SalaryAdditionItem or SalaryIdpbgDetailsInfoChild objects. The type of the first element selects
 * which getters feed the "Desc" and "Value" keys of each row map. A SimpleAdapter then maps those
 * keys to tv_desc and tv_value. It has no dismiss control of its own and leaves the list height to
 * the layout.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zentaria.iportal.bean.SalaryAdditionItem;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsInfoChild;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogOnlyShowContentNew extends Dialog {
    private List<SalaryAdditionItem> salaryItems;
    private ListView listView;
    private Context context;
    private List<Map<String, Object>> items;
    /**
     * Empty by default, so the one-argument constructor shows no rows; a list passed to the other
     * constructor replaces it and must not be null.
     */
    private List<Object> objects = new ArrayList<>();

    public DialogOnlyShowContentNew(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public DialogOnlyShowContentNew(Context context, List<Object> list) {
        super(context, R.style.dialog);
        objects = list;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_additional);

        listView = (ListView) findViewById(R.id.lv_content);

        items = new ArrayList<>();
        // Only the first element is type-checked; every later element is cast to the same type, so
        // a mixed list fails inside the loop. An empty list, or a first element of another type,
        // gives no rows.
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

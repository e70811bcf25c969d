/*
 * Read-only dialog that lists SalaryAdditionItem entries as description and value pairs. onCreate
 * turns each item into a map keyed "Desc" and "Value", and a SimpleAdapter binds those keys to
 * tv_desc and tv_value in dialog_additional_item rows.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zentaria.iportal.bean.SalaryAdditionItem;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogOnlyShowContent extends Dialog {
    private List<SalaryAdditionItem> salaryItems;
    private ListView contentList;
    private Context context;
    private List<Map<String, Object>> items;

    public DialogOnlyShowContent(Context context) {
        super(context, R.style.dialog);
        salaryItems = new ArrayList<>();
        this.context = context;
    }

    /**
     * t must be a non-null List of SalaryAdditionItem; only the List cast is checked here, and
     * each element is cast when onCreate reads it.
     */
    public DialogOnlyShowContent(Context context, Object t) {
        super(context, R.style.dialog);
        salaryItems = (List<SalaryAdditionItem>) t;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_additional);

        contentList = ((ListView) findViewById(R.id.lv_content));

        // Rows are built once, at creation, from the list as it stands then; changes made to the
        // list afterwards are not shown.
        items = new ArrayList<>();
        for (int i = 0; i < salaryItems.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("Desc", salaryItems.get(i).getDesc());
            map.put("Value", salaryItems.get(i).getValue());
            items.add(map);
        }
        contentList.setAdapter(new SimpleAdapter(context, items, R.layout.dialog_additional_item,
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


        public String getDesc2() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getValue2() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

/*
 * Read-only label for a form field. It inflates a one-line layout into itself, colours the text
 * with the item's colour, and shows either the item's text or a value looked up with that text.
 */
package com.zentaria.iportal.module.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.module.bean.SubmitModuleItem;
import com.zentaria.iportal.utils.CommonUtils;

import java.util.HashMap;

/**
 * 静态label 与动态label
 */
@SuppressLint("AppCompatCustomView")
public class LabelTextView extends LinearLayout {

    private View itemView;
    private TextView titleView;
    private SubmitModuleItem item;
    private HashMap<String, String> dataMap;

    public LabelTextView(Context context, SubmitModuleItem item, HashMap<String, String> dataMap) {
        super(context);
        this.item = item;
        this.dataMap = dataMap;
        initView();
    }

    private void initView() {
        itemView = LayoutInflater.from(getContext()).inflate(com.zentaria.iportalandroid.R.layout.one_textview_left, this);
        titleView = itemView.findViewById(R.id.tv_title);
        titleView.setTextColor(CommonUtils.parseColor(item.getColor()));

        // For the Dynamic subtype the item text is a key into dataMap, so a text of name shows the
        // map's value for name. Without a map, the text itself is shown.
        if ("Dynamic".equals(item.getSubType()) && dataMap != null) {
            titleView.setText(dataMap.get(item.getText()));
        } else {
            titleView.setText(item.getText());
        }
    }
}

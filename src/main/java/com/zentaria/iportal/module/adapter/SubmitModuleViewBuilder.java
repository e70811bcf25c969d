/*
 * Turns a SubmitModuleResult into widgets appended to the given LinearLayout, all from the
 * constructor. It stores the items and an integer encKey, then adds one view per item in list
 * order. "Label" items get a LabelTextView that also receives the values map, "TextBox" and
 * "MultiTextBox" items get a TextBoxEdit, "Select" items get a SelectLinearLayout with encKey, and
 * any other type adds nothing.
 */
package com.zentaria.iportal.module.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.zentaria.iportal.module.bean.SubmitModuleItem;
import com.zentaria.iportal.module.bean.SubmitModuleResult;
import com.zentaria.iportal.module.view.LabelTextView;
import com.zentaria.iportal.module.view.SelectLinearLayout;
import com.zentaria.iportal.module.view.TextBoxEdit;

import java.util.HashMap;
import java.util.List;

/*
* 根据提交模块配置动态生成页面控件
* */
public class SubmitModuleViewBuilder {


    private List<SubmitModuleItem> items;
    private int encKey;
    private Context context;
    private HashMap<String, String> values;
    private LinearLayout container;

    public SubmitModuleViewBuilder(Context context, SubmitModuleResult result,HashMap<String,String> values,LinearLayout container) {
        this.context = context;
        this.items = result.getSubmitModuleItems();
        // An empty key gives 0 and "12" gives 12. getEncKey must be non-null, and non-numeric text
        // throws NumberFormatException.
        this.encKey = result.getEncKey().isEmpty() ? 0 : Integer.valueOf(result.getEncKey());
        this.values = values;
        this.container = container;
        buildViews();
    }

    private void buildViews() {
        LinearLayout item;
        for (SubmitModuleItem i : items) {
            // Reset for each item so that an unknown type does not re-add the previous item's
            // view.
            item=null;
            if (i.getType().equals("Label")) {//Label类型
                item = new LabelTextView(context, i, values);
            } else if (i.getType().equals("TextBox") || i.getType().equals("MultiTextBox")) {//TextBox、MultiTextBox类型
                item = new TextBoxEdit(context, i);
            } else if (i.getType().equals("Select")) {//Select类型
                item = new SelectLinearLayout(context, i, encKey);
            }

            //添加到父控件
            if (item != null) {
                container.addView(item);
            }
        }
    }

}

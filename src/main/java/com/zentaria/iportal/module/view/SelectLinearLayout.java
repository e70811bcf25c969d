/*
 * Form row for a choice field. It shows the field title, a required mark when notNull is the
 * string true, and a button that opens a LeaveListDialog of options. The options come from the
 * item itself or, when that list is empty, from a request to the item's option URL. Whenever an
 * option is shown first or chosen in the dialog, its val is written into the item's content, which
 * is the value the form later reads.
 */
package com.zentaria.iportal.module.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.module.bean.SubmitModuleItem;
import com.zentaria.iportal.module.bean.SubmitOptionItem;
import com.zentaria.iportal.module.bean.SubmitOptions;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.LeaveListDialog;

import java.util.List;
import java.util.WeakHashMap;

public class SelectLinearLayout extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView titleText;
    private TextView notNullMark;
    private Button selectButton;
    private View rootView;
    private List<SubmitOptionItem> options;
    /**
     * Passed to CommonUtils.parseResultTextByMode when the options response is read.
     */
    private int optionIndex = 0;
    private SubmitModuleItem item;
    /**
     * initViews must run first, because loadOptions reads the options list and the button that
     * initViews sets up.
     */
    public SelectLinearLayout(Context context, SubmitModuleItem item, int optionIndex) {
        super(context);
        this.optionIndex = optionIndex;
        this.item = item;
        initViews();
        loadOptions();

    }

    /**
     * Options supplied with the item are used directly; only an empty list triggers the request.
     * Showing the first option also writes its val into the item's content.
     */
    private void loadOptions() {
        if (options.size() > 0) {
            selectButton.setText(options.get(0).getTxt());
            item.setContent(options.get(0).getVal());
        } else {
            // The request sends the user token as EmpNo and the item's optionFunc as Func.
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("EmpNo", App.getInstance().getUserToken());
            params.put("Func", item.getOptionFunc());
            // The button stays unclickable until a non-empty list arrives. If the response has no
            // options, it is not made clickable again.
            selectButton.setClickable(false);
            RestCall.builder()
                    .url(item.getOptionUrl())
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            SubmitOptions submitOptions = JSON.parseObject(CommonUtils.parseResultTextByMode(response, optionIndex), SubmitOptions.class);
                            // The fetched list replaces the field, so later taps on the button
                            // open the fetched options.
                            options = submitOptions.getOptions();
                            if(options.size() > 0){
                                selectButton.setText(options.get(0).getTxt());
                                item.setContent(options.get(0).getVal());
                                selectButton.setClickable(true);
                            }
                        }
                    })
                    .build()
                    .start();
        }
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(com.zentaria.iportalandroid.R.layout.select_linearlayout, this);
        titleText = rootView.findViewById(R.id.tv_title);
        notNullMark = rootView.findViewById(com.zentaria.iportalandroid.R.id.tv_point);
        selectButton = rootView.findViewById(com.zentaria.iportalandroid.R.id.btn_select);
        if (item.getNotNull().equals("true")) {
            //显示该组件
            notNullMark.setVisibility(VISIBLE);

        } else {
            //隐藏该组件
            notNullMark.setVisibility(GONE);
        }
        options = item.getOptions();
        titleText.setText(item.getText());
        //显示可选列表
        selectButton.setOnClickListener(this);
        selectButton.setOnFocusChangeListener(this);
    }

    /**
     * Casts the Object argument to a list of SubmitOptionItem. The listener acts only on
     * selections that are SubmitOptionItem instances, and updates both the button label and the
     * item's content.
     */
    public void showOptions(Object optionList) {
        List<SubmitOptionItem> options = (List<SubmitOptionItem>) optionList;
        LeaveListDialog dialog = new LeaveListDialog(getContext(), options);
        dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object items) {
                if (items instanceof SubmitOptionItem) {
                    SubmitOptionItem submitOptionItem = (SubmitOptionItem) items;
                    selectButton.setText(submitOptionItem.getTxt());
                    item.setContent(submitOptionItem.getVal());

                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_select:
                // Making the button focusable and taking focus moves focus away from any focused
                // text box, such as a TextBoxEdit. That box's focus-loss handler then stores or
                // checks its input before the dialog opens.
                selectButton.setFocusable(true);
                selectButton.setFocusableInTouchMode(true);
                selectButton.requestFocus();
                showOptions(options);
                break;
            default:
                break;

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Once focus leaves, the button is no longer focusable in touch mode, so the next tap
        // counts as a click instead of being used to gain focus.
        if (!hasFocus) {
            selectButton.setFocusableInTouchMode(false);
        }
    }
}

/*
 * Text input row for a form field. It shows the title and a required mark, sets the keyboard from
 * the item's type and subtype, and writes the typed text into the item's content when the box
 * loses focus. When a regexp is set, text that does not match clears the content and shows a toast
 * instead.
 */
package com.zentaria.iportal.module.view;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.module.bean.SubmitModuleItem;
import com.zentaria.iportal.utils.ToastUtils2;

/**
 * 动态表单 输入文本框
 */

public class TextBoxEdit extends LinearLayout implements View.OnFocusChangeListener {
    private Context context;
    private TextView titleText;
    private TextView pointMark;
    private EditText editText;
    private View rootView;
    private SubmitModuleItem item;

    public TextBoxEdit(Context context, SubmitModuleItem item) {
        super(context);
        this.context = context;
        this.item = item;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(com.zentaria.iportalandroid.R.layout.textbox_edit, this);
        titleText = rootView.findViewById(R.id.tv_title);
        pointMark = rootView.findViewById(com.zentaria.iportalandroid.R.id.tv_point);
        editText = rootView.findViewById(com.zentaria.iportalandroid.R.id.et_content);
        titleText.setText(item.getText());  // 显示文本
        //是否为必填项
        if (item.getNotNull().equals("true")) {
            pointMark.setVisibility(VISIBLE);
        } else {
            pointMark.setVisibility(GONE);
        }
        // 输入内容类型设置
        if (!item.getType().contains("Multi")) {
            // Reached when the type does not contain Multi. The Numeric subtype gets the phone
            // keypad, which accepts digits; every other subtype gets plain text.
            editText.setSingleLine(true);//单行
            //根据子类型设置输入框的输入类型
            if ("Numeric".equals(item.getSubType())) editText.setInputType(InputType.TYPE_CLASS_PHONE);//数字
            else editText.setInputType(InputType.TYPE_CLASS_TEXT);//文本
        } else {
            //设置多行类型
            editText.setSingleLine(false);
            // The multi-line flag is combined with the text class because a flag on its own
            // carries no input class.
            editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
        }
        //为输入框添加焦点变化监听器
        editText.setOnFocusChangeListener(this);
    }

    /**
     * 获取焦点或者失去焦点时的操作
     *
     * @param hasFocus true表示获取到了焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing. The check runs only when focus leaves, for example when
        // another field or a SelectLinearLayout button takes it.
        String content = editText.getText().toString();
        if (!hasFocus) {
            String regString = item.getRegexp();
            if (!regString.isEmpty()) {
                // String.matches needs the whole text to match, so with a regexp of \d{4} the
                // input 12345 fails and the content is set to empty.
                if (content.matches(regString)) {
                    item.setContent(editText.getText().toString());
                } else {
                    item.setContent("");
                    //正则验证错误提示内容
                    if (item.getErrMsg().isEmpty()) {//获取errMsg
                        // Without errMsg, the toast shows the please_enter string followed by the
                        // field's text.
                        ToastUtils2.showShortTextToast(getContext(), context.getResources().getString(com.zentaria.iportalandroid.R.string.please_enter) + item.getText());
                    } else {
                        ToastUtils2.showShortTextToast(getContext(), item.getErrMsg());
                    }
                }
            } else {
                item.setContent(editText.getText().toString());
            }
        }

    }

}

/*
 * Shows a dialog asking the user to confirm cancelling a form, and reports the choice to an
 * optional ConfirmListener before it closes itself.
 */
package com.zentaria.iportal.form.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

/**
 * 表单追踪取消表单对话框
 */


public class FormTrackDialog extends Dialog implements View.OnClickListener
{
    private TextView tvContent;
    private Button btnCancel;
    private Button btnConfirm;
    private ConfirmListener listener;

    /**
     * Uses the custom dialog theme; views are not looked up here because the layout is only set in
     * onCreate.
     */
    public FormTrackDialog(Context context)
    {
        super(context, R.style.Theme_CustomDialog);
    }

    /**
     * Must run after setContentView, since every view is found in the layout that call attaches.
     */
    private void initViews()
    {
        tvContent = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_content);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnConfirm = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        tvContent.setText("您确定取消表单?");
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    public ConfirmListener getListener()
    {
        return listener;
    }

    public void setListener(ConfirmListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Both buttons close the dialog; the listener hears false for cancel and true for confirm,
        // and is skipped when none was set.
        int id = v.getId();
        if (id == R.id.btn_cancel) // 取消
        {
            if (listener != null)
            {
                listener.onResult(false);
            }
            dismiss();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) // 确认
        {
            if (listener != null)
            {
                listener.onResult(true);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_form_track_dialog);
        initViews();
    }

    public interface ConfirmListener
    {
        void onResult(boolean confirmed);
    }
}

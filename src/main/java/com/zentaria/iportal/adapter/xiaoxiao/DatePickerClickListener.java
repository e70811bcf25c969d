/*
 * Opens a date dialog when a form field is clicked. It keeps the adapter, the target TextView and
 * the form bean, which DatePickedListener reads after the pick.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.bean.xiaoxiao.XiaoxiaoMessageBean;
import com.zentaria.iportal.view.DatePickerDialog;

class DatePickerClickListener implements View.OnClickListener {

    final ChatMsgAdapter.AbnormalAdapter adapter;

    final TextView view;

    final XiaoxiaoMessageBean.FormDataBean formData;

    DatePickerClickListener(ChatMsgAdapter.AbnormalAdapter abnormalAdapter, TextView textView, XiaoxiaoMessageBean.FormDataBean dataBean) {
        this.adapter = abnormalAdapter;
        this.view = textView;
        this.formData = dataBean;
    }

    @Override
    public void onClick(View clickedView) {
        // A fresh dialog is built on every click from the chat adapter's context. The listener is
        // handed this dialog so it can dismiss it after writing the date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.adapter.chatMsgAdapter.context);
        datePickerDialog.setOnDialogListener(new DatePickedListener(this, datePickerDialog));
        datePickerDialog.show();
    }
}

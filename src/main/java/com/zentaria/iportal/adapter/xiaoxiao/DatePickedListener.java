/*
 * Writes a picked date into a chat form once a DatePickerDialog reports it.
 * DatePickerClickListener creates this listener with itself and the dialog. On a pick, the date
 * goes into the clicked TextView, the activity's dataJson and the matching entry of the message's
 * leave list, and then the dialog is closed.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.bean.xiaoxiao.ChatMsgBean;
import com.zentaria.iportal.bean.xiaoxiao.XiaoxiaoMessageBean;
import com.zentaria.iportal.view.DatePickerDialog;

import java.util.List;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final DatePickerDialog dialog;

    final DatePickerClickListener clickListener;

    DatePickedListener(DatePickerClickListener datePickerClickListener, DatePickerDialog datePickerDialog) {
        this.clickListener = datePickerClickListener;
        this.dialog = datePickerDialog;
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        // Parts are joined with no zero padding, so year 2024, month 3, day 7 gives "2024-3-7",
        // and the month is used exactly as the dialog passes it.
        String date = Integer.toString(year) +
                "-" +
                Integer.toString(month) +
                "-" +
                Integer.toString(day);
        this.clickListener.view.setText(date);

        // dataJson is parsed here, given the new workStart and written back re-serialized below,
        // so the stored JSON carries the same date as the form bean.
        XiaoxiaoMessageBean.DataBean FormJsonMeta = GsonUtils.fromJson(this.clickListener.adapter.chatMsgAdapter.speakActivity.dataJson,
                XiaoxiaoMessageBean.DataBean.class);

        FormJsonMeta.setWorkStart(date);

        List<XiaoxiaoMessageBean.FormDataBean> forms = ((ChatMsgBean) this.clickListener.adapter.chatMsgAdapter.messages.
                get(this.clickListener.adapter.position)).getLeaveList();

        // The bean is found by the index the adapter reports for the clicked formData, inside the
        // message at adapter.position.
        XiaoxiaoMessageBean.FormDataBean FormMeta = forms.get(this.clickListener.adapter.indexOfFormData(this.clickListener.formData));

        FormMeta.setWorkStart(date);

        this.clickListener.adapter.chatMsgAdapter.speakActivity.dataJson = GsonUtils.toJson(FormJsonMeta);
        this.dialog.dismiss();
    }
}

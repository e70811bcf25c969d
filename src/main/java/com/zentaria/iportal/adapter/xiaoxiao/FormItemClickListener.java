/*
 * Forwards a click on a leave-form item to LeaveAdapter.checkWaiver. It passes the form bean,
 * three TextViews and an ImageView captured at construction, plus the clicked view. All its state
 * is fixed when it is built, so one instance belongs to one item's views.
 */
package com.zentaria.iportal.adapter.xiaoxiao;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.xiaoxiao.XiaoxiaoMessageBean;

public final class FormItemClickListener implements View.OnClickListener {

    public final ChatMsgAdapter.LeaveAdapter adapter;

    public final XiaoxiaoMessageBean.FormDataBean formData;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final ImageView imageView;

    public FormItemClickListener(ChatMsgAdapter.LeaveAdapter leaveAdapter, XiaoxiaoMessageBean.FormDataBean dataBean, TextView textView, TextView textView2, TextView textView3, ImageView imageView) {
        this.adapter = leaveAdapter;
        this.formData = dataBean;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        // Arguments follow constructor order, and the view that received the click is appended
        // last.
        this.adapter.checkWaiver(this.formData, this.firstTextView, this.secondTextView, this.thirdTextView, this.imageView, view);
    }
}

/*
 * Click handler tied to one form entry and the four views of its row. A click passes the form
 * data, the title, subtitle, time and icon views, and the clicked view to the host's
 * refreshWaiverForm, which does the actual work.
 */
package com.zentaria.iportal.voiceassistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.xiaoxiao.XiaoxiaoMessageBean;

public final class MessageClickListener implements
        View.OnClickListener {
    public final LeaveChatAdapter.LeaveFormAdapter host;
    public final XiaoxiaoMessageBean.FormDataBean formData;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final ImageView iconView;

    public MessageClickListener(LeaveChatAdapter.LeaveFormAdapter host, XiaoxiaoMessageBean.FormDataBean formData, TextView titleView, TextView subtitleView, TextView timeView, ImageView iconView) {
        this.host = host;
        this.formData = formData;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View view) {
        // Every captured reference is final, so pointing a click at other row views needs a new
        // listener instance.
        this.host.refreshWaiverForm(this.formData, this.titleView, this.subtitleView, this.timeView, this.iconView, view);
    }
}

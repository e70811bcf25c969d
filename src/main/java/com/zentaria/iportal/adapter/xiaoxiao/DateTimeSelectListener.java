package com.zentaria.iportal.adapter.xiaoxiao;

import cn.qqtheme.framework.picker.d_2;

class DateTimeSelectListener implements d_2.l {

    final d_2 picker;

    final ChatMsgAdapter.LeaveAdapter adapter;

    DateTimeSelectListener(ChatMsgAdapter.LeaveAdapter leaveAdapter, d_2 dateTimePicker) {
        this.adapter = leaveAdapter;
        this.picker = dateTimePicker;
    }

    @Override
    public void a(int index, String str) {
        d_2 target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(this.picker.j1());
        text.append("-");
        text.append(this.picker.i1());
        text.append("-");
        text.append(this.picker.f1());
        text.append(str);
        target.Z(text.toString());
    }

    @Override
    public void b(int index, String str) {
        d_2 target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(this.picker.j1());
        text.append("-");
        text.append(this.picker.i1());
        text.append("-");
        text.append(str);
        target.Z(text.toString());
    }

    @Override
    public void c(int index, String str) {
        d_2 target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(this.picker.j1());
        text.append("-");
        text.append(this.picker.i1());
        text.append("-");
        text.append(this.picker.f1());
        text.append(" ");
        text.append(this.picker.g1());
        text.append(":");
        text.append(str);
        target.Z(text.toString());
    }

    @Override
    public void d(int index, String str) {
        d_2 target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(this.picker.j1());
        text.append("-");
        text.append(str);
        text.append("-");
        text.append(this.picker.f1());
        target.Z(text.toString());
    }

    @Override
    public void e(int index, String str) {
        d_2 target = this.picker;
        StringBuilder text = new StringBuilder();
        text.append(str);
        text.append("-");
        text.append(this.picker.i1());
        text.append("-");
        text.append(this.picker.f1());
        target.Z(text.toString());
    }
}

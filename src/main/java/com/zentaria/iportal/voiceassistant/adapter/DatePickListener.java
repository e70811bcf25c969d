package com.zentaria.iportal.voiceassistant.adapter;

import cn.qqtheme.framework.picker.d_2;

/**
 * Each callback rebuilds the picker text from j1, i1, f1 and g1. The received str takes the place
 * of one of those parts, and the joined result goes to Z.
 */
class DatePickListener implements d_2.l {
    final LeaveChatAdapter.LeaveFormAdapter host;
    final d_2 picker;

    DatePickListener(LeaveChatAdapter.LeaveFormAdapter host, d_2 picker) {
        this.host = host;
        this.picker = picker;
    }

    @Override
    public void a(int i, String str) {
        picker.Z(picker.j1() + "-" + picker.i1() + "-" + picker.f1() + str);
    }

    @Override
    public void b(int i, String str) {
        picker.Z(picker.j1() + "-" + picker.i1() + "-" + str);
    }

    @Override
    public void c(int i, String str) {
        picker.Z(picker.j1() + "-" + picker.i1() + "-" + picker.f1() + " " + picker.g1() + ":" + str);
    }

    @Override
    public void d(int i, String str) {
        picker.Z(picker.j1() + "-" + str + "-" + picker.f1());
    }

    @Override
    public void e(int i, String str) {
        picker.Z(str + "-" + picker.i1() + "-" + picker.f1());
    }

}

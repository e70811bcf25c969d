/*
 * One-method callback given the clicked view and its XianMuBean.DateBean.
 */
package com.zentaria.iportal.iddfacelibrary.metting.listener;

import android.view.View;

import com.zentaria.iportal.iddfacelibrary.bean.XianMuBean;

public interface DayClickListener {
    void onDayClick(View view, XianMuBean.DateBean data);
}

/*
 * Callback returning the TextViews for a view and XianMuBean.DateBean; array length is left to
 * implementers.
 */
package com.zentaria.iportal.iddfacelibrary.metting.listener;

import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.iddfacelibrary.bean.XianMuBean;

/**
 * 返回日期的TextView数组
 */
public interface DayViewProvider {
    TextView[] getTextViews(View view, XianMuBean.DateBean today);

}

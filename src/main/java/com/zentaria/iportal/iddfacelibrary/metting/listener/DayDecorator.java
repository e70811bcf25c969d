/*
 * One-method callback given a view, its XianMuBean.DateBean and a week flag.
 */
package com.zentaria.iportal.iddfacelibrary.metting.listener;

import android.view.View;

import com.zentaria.iportal.iddfacelibrary.bean.XianMuBean;

/**
 * 日期装饰接口
 */
public interface DayDecorator {
    void decorate(View view, XianMuBean.DateBean data, boolean week);
}

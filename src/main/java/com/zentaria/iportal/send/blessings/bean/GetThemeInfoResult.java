/*
 * Response holder that adds a list of ThemeInfo entries to CommonResult. The list is stored as
 * given and stays null until set.
 */
package com.zentaria.iportal.send.blessings.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class GetThemeInfoResult extends CommonResult {
    private List<ThemeInfo> themeInfo;

    public List<ThemeInfo> getThemeInfo() {
        return this.themeInfo;
    }

    public void setThemeInfo(final List<ThemeInfo> themeInfo) {
        this.themeInfo = themeInfo;
    }
}

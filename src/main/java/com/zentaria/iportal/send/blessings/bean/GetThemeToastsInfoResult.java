/*
 * Response holder that adds a list of ThemeToastsInfo entries to CommonResult. The setter keeps
 * the caller's list itself, and the getter returns null until a list is set.
 */
package com.zentaria.iportal.send.blessings.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class GetThemeToastsInfoResult extends CommonResult {
    private List<ThemeToastsInfo> themeToastsInfo;

    public List<ThemeToastsInfo> getThemeToastsInfo() {
        return this.themeToastsInfo;
    }

    public void setThemeToastsInfo(final List<ThemeToastsInfo> themeToastsInfo) {
        this.themeToastsInfo = themeToastsInfo;
    }
}

/*
 * Response holder that adds a list of ThemeBGInfo entries to CommonResult. The list stays null
 * until set and is stored without copying.
 */
package com.zentaria.iportal.send.blessings.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class GetThemeBGInfoResult extends CommonResult {
    /**
     * Package-private with no modifier, so classes in this package can also read or replace it
     * directly.
     */
    List<ThemeBGInfo> themeBGInfo;

    public List<ThemeBGInfo> getThemeBGInfo() {
        return this.themeBGInfo;
    }

    public void setThemeBGInfo(final List<ThemeBGInfo> themeBGInfo) {
        this.themeBGInfo = themeBGInfo;
    }
}

/*
 * Response holder that adds a list of HotRequestInfo groups to CommonResult. The list is kept by
 * reference and stays null until set.
 */
package com.zentaria.iportal.send.blessings.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class HotSingerSongListResult extends CommonResult {
    private List<HotRequestInfo> hotRequestInfos;

    public List<HotRequestInfo> getHotRequestInfos() {
        return this.hotRequestInfos;
    }

    public void setHotRequestInfos(final List<HotRequestInfo> hotRequestInfos) {
        this.hotRequestInfos = hotRequestInfos;
    }
}

/*
 * Extends CommonResult with a list of LifeHomeDetailItem entries and three strings describing the
 * factory's area map: its name, its image address and how many markers to show on it.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeHomeDetail extends CommonResult {

    private static final long serialVersionUID = 1L;

    /**
     * 详细信息item
     */
    private List<LifeHomeDetailItem> list;
    /**
     * 当前工厂名称，园区地图名称
     */
    private String areaMapName;
    /**
     * 当前工厂的园区地图，如：G18.jpg
     */
    private String areaMapUrl;
    /**
     * 在园区地图上标识数量
     */
    private String areaShowNum;

    public String getAreaMapName() {
        return areaMapName;
    }

    public String getAreaMapUrl() {
        return areaMapUrl;
    }

    /**
     * The marker count is text, so parse it before any arithmetic. Integer.parseInt throws
     * NumberFormatException on null or on non-digit text.
     */
    public String getAreaShowNum() {
        return areaShowNum;
    }

    public List<LifeHomeDetailItem> getList() {
        return list;
    }

    public void setAreaMapName(String areaMapName) {
        this.areaMapName = areaMapName;
    }

    public void setAreaMapUrl(String areaMapUrl) {
        this.areaMapUrl = areaMapUrl;
    }

    public void setAreaShowNum(String areaShowNum) {
        this.areaShowNum = areaShowNum;
    }

    public void setList(List<LifeHomeDetailItem> list) {
        this.list = list;
    }

}

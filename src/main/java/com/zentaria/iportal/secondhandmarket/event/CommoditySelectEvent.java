package com.zentaria.iportal.secondhandmarket.event;

/**
 * Posted by SelectDrawlayoutDialogFragment when the filter is confirmed; HomeFrg rebuilds the
 * goods pages from it. filterOne and filterTwo are the minimum and maximum price as typed.
 */
public class CommoditySelectEvent {
    public final String areaId;
    public final String goodsTypeId;
    public final String filterOne;
    public final String filterTwo;
    public final int areaPosition;
    public final int goodsPosition;

    public CommoditySelectEvent(String areaId, String goodsTypeId, String filterOne, String filterTwo,
                                int areaPosition, int goodsPosition) {
        this.areaId = areaId;
        this.goodsTypeId = goodsTypeId;
        this.filterOne = filterOne;
        this.filterTwo = filterTwo;
        this.areaPosition = areaPosition;
        this.goodsPosition = goodsPosition;
    }
}

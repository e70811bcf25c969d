/*
 * One contract list item: a name, a vendor code, a background image string and a GridViewItemInfo,
 * with plain accessors. It declares no serialVersionUID, so the JVM computes one from the shape of
 * the class.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class   ContractItemBean implements Serializable {
    private String itemName;
    private String vendorCode;
    /**
     * Because this class is Serializable, serializing it also requires GridViewItemInfo to be
     * serializable whenever this field is not null.
     */
    private GridViewItemInfo gridViewItemInfo;
    private String bgImg;

    public String getBgImg() {
        return bgImg;
    }

    public GridViewItemInfo getGridViewItemInfo() {
        return gridViewItemInfo;
    }

    public String getItemName() {
        return itemName;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setGridViewItemInfo(GridViewItemInfo gridViewItemInfo) {
        this.gridViewItemInfo = gridViewItemInfo;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

}

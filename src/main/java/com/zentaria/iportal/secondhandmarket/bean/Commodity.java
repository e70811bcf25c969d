/*
 * Serializable summary of one listed good, matching the sample above: factory, picture, id, price,
 * type and title.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

public class Commodity implements Serializable {

    /**
     * FactoryId : 1
     * GoodsShowPic :
     * GoodsId : 6980030
     * Price : 300
     * TypeId : 2
     * GoodsTitle : 轮胎出售100.00元
     */

    private String FactoryId;
    private String GoodsShowPic;
    private String GoodsId;
    /**
     * Price is a String, such as "300" in the sample, so arithmetic or numeric sorting needs
     * parsing first.
     */
    private String Price;
    /**
     * TypeId is an int here and reads 0 when never set. GoodsType and GoodsInfoResult.GoodsInfo
     * hold TypeId as a String, so comparing across them needs a conversion.
     */
    private int TypeId;
    private String GoodsTitle;

    public String getFactoryId() {
        return FactoryId;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public String getGoodsShowPic() {
        return GoodsShowPic;
    }

    public String getGoodsTitle() {
        return GoodsTitle;
    }

    public String getPrice() {
        return Price;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setFactoryId(String FactoryId) {
        this.FactoryId = FactoryId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public void setGoodsShowPic(String GoodsShowPic) {
        this.GoodsShowPic = GoodsShowPic;
    }

    public void setGoodsTitle(String GoodsTitle) {
        this.GoodsTitle = GoodsTitle;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public void setTypeId(int TypeId) {
        this.TypeId = TypeId;
    }
}

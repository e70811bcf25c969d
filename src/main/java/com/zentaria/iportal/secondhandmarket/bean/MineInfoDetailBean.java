/*
 * Serializable record of four counters for bought, collected, published and sold goods. Each is a
 * String, so a count such as "3" must be parsed before arithmetic, and each is null until set.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

/*
{
"Code": ,
"Content": "",
"list": [ //当list为0对象时，取第一个对象（list[0]）
{
"goodsBought": "", //已购买
"goodsCollect": "", //我的收藏
"goodsPublished": "", //已发布
"goodsSold": "" //已卖出
}
]
}
 */
public class MineInfoDetailBean implements Serializable {

    /**
     * The getters return the raw strings with no default, so display code has to handle null
     * itself.
     */
    private String goodsBought;
    private String goodsCollect;
    private String goodsPublished;
    private String goodsSold;

    public String getGoodsBought() {
        return goodsBought;
    }

    public String getGoodsCollect() {
        return goodsCollect;
    }

    public String getGoodsPublished() {
        return goodsPublished;
    }

    public String getGoodsSold() {
        return goodsSold;
    }

    public void setGoodsBought(String goodsBought) {
        this.goodsBought = goodsBought;
    }

    public void setGoodsCollect(String goodsCollect) {
        this.goodsCollect = goodsCollect;
    }

    public void setGoodsPublished(String goodsPublished) {
        this.goodsPublished = goodsPublished;
    }

    public void setGoodsSold(String goodsSold) {
        this.goodsSold = goodsSold;
    }
}

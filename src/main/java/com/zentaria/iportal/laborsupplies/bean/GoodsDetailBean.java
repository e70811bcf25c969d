/*
 * Serializable line of an article: a picture reference, price and quantity, plus its
 * GoodsDetailItemBean specs, all with plain accessors.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One colour/size line of an ordered article (GoodsDetailAdapter).
 */
public class GoodsDetailBean implements Serializable {

    private String colorPic;
    /**
     * Price and count are stored as text, and no numeric conversion happens here; parse them
     * before doing any arithmetic.
     */
    private String price;
    private String num;
    /**
     * Null until set; the getter returns the same list instance.
     */
    private List<GoodsDetailItemBean> typeContent;

    public String getColorPic() {
        return colorPic;
    }

    public void setColorPic(String colorPic) {
        this.colorPic = colorPic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<GoodsDetailItemBean> getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(List<GoodsDetailItemBean> typeContent) {
        this.typeContent = typeContent;
    }
}


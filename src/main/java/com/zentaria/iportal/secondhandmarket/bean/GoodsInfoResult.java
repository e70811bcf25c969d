/*
 * Goods detail response holding CommonResult status plus a List of GoodsInfo. Each GoodsInfo is a
 * Serializable record of one good with its price, pictures, status, poster and buyer. Every value,
 * including ids, prices and flags, is a String stored as set, so callers parse numbers and
 * interpret flags themselves.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoResult extends CommonResult {

    /**
     * The field is named List like the java.util.List type. Java resolves the two separately, so
     * setList's bare List = list assigns the field.
     */
    private List<GoodsInfo> List;

    public List<GoodsInfo> getList() {
        return List;
    }

    public void setList(List<GoodsInfo> list) {
        List = list;
    }

    /**
     * Serializable, so a record can be written with Java serialization, for instance into an
     * Android Bundle. With no serialVersionUID declared, changing its fields changes the computed
     * version.
     */
    public static class GoodsInfo implements Serializable {

        private String BuyUser;
        private String FactoryDesc;
        private String FactoryId;
        private String GoodsContent;
        /**
         * GoodsId is a String here while EvaluateDetailInfoBean.ListBean holds it as an int, so
         * matching ids across the two needs a conversion.
         */
        private String GoodsId;
        private String GoodsPic;
        /**
         * GoodsPic and GoodsShowPic are separate fields; nothing here derives one from the other.
         */
        private String GoodsShowPic;
        private String GoodsTitle;
        private String HeadImg;
        private String IsComplete;
        private String NickName;
        /**
         * OldPrice and Price are both Strings. A drop such as from "500" to "300" can only be
         * computed after parsing both.
         */
        private String OldPrice;
        private String Price;
        private String Status;
        /**
         * TypeId is a String here but an int in Commodity.
         */
        private String TypeId;

        public String getBuyUser() {
            return BuyUser;
        }

        public String getFactoryDesc() {
            return FactoryDesc;
        }

        public String getFactoryId() {
            return FactoryId;
        }

        public String getGoodsContent() {
            return GoodsContent;
        }

        public String getGoodsId() {
            return GoodsId;
        }

        public String getGoodsPic() {
            return GoodsPic;
        }

        public String getGoodsShowPic() {
            return GoodsShowPic;
        }

        public String getGoodsTitle() {
            return GoodsTitle;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public String getIsComplete() {
            return IsComplete;
        }

        public String getNickName() {
            return NickName;
        }

        public String getOldPrice() {
            return OldPrice;
        }

        public String getPrice() {
            return Price;
        }

        public String getStatus() {
            return Status;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setBuyUser(String BuyUser) {
            this.BuyUser = BuyUser;
        }

        public void setFactoryDesc(String FactoryDesc) {
            this.FactoryDesc = FactoryDesc;
        }

        public void setFactoryId(String FactoryId) {
            this.FactoryId = FactoryId;
        }

        public void setGoodsContent(String GoodsContent) {
            this.GoodsContent = GoodsContent;
        }

        public void setGoodsId(String GoodsId) {
            this.GoodsId = GoodsId;
        }

        public void setGoodsPic(String GoodsPic) {
            this.GoodsPic = GoodsPic;
        }

        public void setGoodsShowPic(String GoodsShowPic) {
            this.GoodsShowPic = GoodsShowPic;
        }

        public void setGoodsTitle(String GoodsTitle) {
            this.GoodsTitle = GoodsTitle;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public void setIsComplete(String IsComplete) {
            this.IsComplete = IsComplete;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setOldPrice(String OldPrice) {
            this.OldPrice = OldPrice;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }
    }
}

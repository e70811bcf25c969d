/*
 * Serializable carrier of flag and message strings and a list of goods entries, whose id and
 * status are ints while the prices stay strings. Getters return fields unchanged and setters
 * assign without checks, so an unset list reads back as null.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;
import java.util.List;

public class UncheckBean implements Serializable {

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * The setter keeps the caller's list, so adding or removing entries there later changes what
     * getList returns.
     */
    private List<ListBean> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean implements Serializable {

        /**
         * Because this is an int, an entry whose id was never set reads back as 0,
         * indistinguishable from a real id of 0.
         */
        private int GoodsId;
        private String GoodsShowPic;
        private String GoodsTitle;
        /**
         * Both prices are text, so comparing them needs parsing first: as strings "99" is greater
         * than "100", but as numbers it is smaller.
         */
        private String OldPrice;
        private String Price;
        /**
         * Status is an int defaulting to 0, and no range is checked, so any int, including a
         * negative one, is accepted.
         */
        private int Status;

        public int getGoodsId() {
            return GoodsId;
        }

        public String getGoodsShowPic() {
            return GoodsShowPic;
        }

        public String getGoodsTitle() {
            return GoodsTitle;
        }

        public String getOldPrice() {
            return OldPrice;
        }

        public String getPrice() {
            return Price;
        }

        public int getStatus() {
            return Status;
        }

        public void setGoodsId(int GoodsId) {
            this.GoodsId = GoodsId;
        }

        public void setGoodsShowPic(String GoodsShowPic) {
            this.GoodsShowPic = GoodsShowPic;
        }

        public void setGoodsTitle(String GoodsTitle) {
            this.GoodsTitle = GoodsTitle;
        }

        public void setOldPrice(String OldPrice) {
            this.OldPrice = OldPrice;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}

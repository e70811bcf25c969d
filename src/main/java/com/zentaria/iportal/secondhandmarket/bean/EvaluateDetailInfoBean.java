/*
 * Serializable model of the evaluation detail response sketched below. Status and message strings
 * sit at the top level, next to one list of goods entries (ListBean) and one list of buyer reviews
 * (List2Bean). Flags and timestamps are Strings and ids are ints. Nothing here checks or converts
 * values, so callers interpret flags such as IsOK, IsShowEvaluate2 and IsReview themselves.
 * Serializing an instance also serializes both lists, which is why both nested classes implement
 * Serializable too.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * "IsOK": ,
 * "DialogType": , 弹框类型
 * "List":
 * [
 * {
 * "GoodsId": ,--货物Id
 * "GoodsShowPic": "",
 * "IsShowEvaluate2": "",--是否显示追评
 * "Notice": ""--首先追评语句
 * }
 * ,
 * "List2":--买家追评内容
 * [
 * {
 * "CreateBy": "",--买家登录账号
 * "CreateDt": "", --创建时间
 * "EvaluateContent": "", --初评内容
 * "EvaluateContent2": "", --追评内容
 * "EvaluateId": ,
 * "EvaluatePic": "", --初评图片
 * "EvaluatePic2": "",--追评图片
 * "HeadImg": "", --头像
 * "IsReview": "", --是否已追评
 * "LastEditDt": "",--追评时间
 * "NickName": ""--买家昵称
 * },
 * {
 * "CreateBy": "",
 * "CreateDt": "",
 * "EvaluateContent": "",
 * "EvaluateContent2": "",
 * "EvaluateId": ,
 * "EvaluatePic": "",
 * "EvaluatePic2": "",
 * "HeadImg": "",
 * "IsReview": "",
 * "LastEditDt": "",
 * "NickName": ""
 * }
 * ],
 * "Msg": "",
 * "ServerIP": ""
 * }
 */

public class EvaluateDetailInfoBean implements Serializable {

    /**
     * IsOK and DialogType are Strings, so any check on them is a string comparison made by the
     * caller.
     */
    private String IsOK;
    private String DialogType;
    private String Msg;
    /**
     * A field named List does not clash with java.util.List, because Java resolves field and type
     * names separately. Inside this class a bare List in an expression means the field.
     */
    private List<ListBean> List;
    /**
     * List2 holds the buyer review entries and stays null, not empty, until set.
     */
    private List<List2Bean> List2;
    private String ServerIP;

    public String getIsOK() {
        return IsOK;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getMsg() {
        return Msg;
    }

    public List<ListBean> getList() {
        return List;
    }

    public List<List2Bean> getList2() {
        return List2;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setList2(List<List2Bean> List2) {
        this.List2 = List2;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * One goods entry of List; BuyDate and GoodsTitle go beyond the sample above. No
     * serialVersionUID is declared, so adding or removing a field changes the computed one, and
     * instances serialized before the change can no longer be read back.
     */
    public static class ListBean implements Serializable {
        /**
         * GoodsId is an int here but a String in Commodity and GoodsInfoResult.GoodsInfo, so ids
         * passed between them need converting. It reads 0 when unset.
         */
        private int GoodsId;
        private String GoodsShowPic;
        private String GoodsTitle;
        private String IsShowEvaluate2;
        private String Notice;
        private String BuyDate;

        public String getBuyDate() {
            return BuyDate;
        }

        /**
         * Assigns without this because the lower-case parameter does not shadow the field.
         */
        public void setBuyDate(String buyDate) {
            BuyDate = buyDate;
        }

        public int getGoodsId() {
            return GoodsId;
        }

        public String getGoodsShowPic() {
            return GoodsShowPic;
        }

        public String getIsShowEvaluate2() {
            return IsShowEvaluate2;
        }

        public String getNotice() {
            return Notice;
        }

        public void setGoodsId(int GoodsId) {
            this.GoodsId = GoodsId;
        }

        public String getGoodsTitle() {
            return GoodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            GoodsTitle = goodsTitle;
        }

        public void setGoodsShowPic(String GoodsShowPic) {
            this.GoodsShowPic = GoodsShowPic;
        }

        public void setIsShowEvaluate2(String IsShowEvaluate2) {
            this.IsShowEvaluate2 = IsShowEvaluate2;
        }

        public void setNotice(String Notice) {
            this.Notice = Notice;
        }
    }

    /**
     * One buyer review entry of List2, holding the first review and the follow-up side by side.
     * Satisfied goes beyond the sample.
     */
    public static class List2Bean implements Serializable {
        private String CreateBy;
        private String CreateDt;
        private String EvaluateContent;
        private String EvaluateContent2;
        /**
         * EvaluateId is the only int field in this class, so a missing id reads as 0 rather than
         * null.
         */
        private int EvaluateId;
        private String EvaluatePic;
        private String EvaluatePic2;
        private String HeadImg;
        private String IsReview;
        private String LastEditDt;
        private String NickName;
        private String Satisfied;

        public String getCreateBy() {
            return CreateBy;
        }

        public String getCreateDt() {
            return CreateDt;
        }

        public String getEvaluateContent() {
            return EvaluateContent;
        }

        public String getEvaluateContent2() {
            return EvaluateContent2;
        }

        public int getEvaluateId() {
            return EvaluateId;
        }

        public String getEvaluatePic() {
            return EvaluatePic;
        }

        public String getEvaluatePic2() {
            return EvaluatePic2;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public String getIsReview() {
            return IsReview;
        }

        public String getLastEditDt() {
            return LastEditDt;
        }

        public String getNickName() {
            return NickName;
        }

        public void setCreateBy(String CreateBy) {
            this.CreateBy = CreateBy;
        }

        public void setCreateDt(String CreateDt) {
            this.CreateDt = CreateDt;
        }

        public void setEvaluateContent(String EvaluateContent) {
            this.EvaluateContent = EvaluateContent;
        }

        public void setEvaluateContent2(String EvaluateContent2) {
            this.EvaluateContent2 = EvaluateContent2;
        }

        public void setEvaluateId(int EvaluateId) {
            this.EvaluateId = EvaluateId;
        }

        public void setEvaluatePic(String EvaluatePic) {
            this.EvaluatePic = EvaluatePic;
        }

        public void setEvaluatePic2(String EvaluatePic2) {
            this.EvaluatePic2 = EvaluatePic2;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public void setIsReview(String IsReview) {
            this.IsReview = IsReview;
        }

        public void setLastEditDt(String LastEditDt) {
            this.LastEditDt = LastEditDt;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getSatisfied() {
            return Satisfied;
        }

        public void setSatisfied(String satisfied) {
            Satisfied = satisfied;
        }
    }
}

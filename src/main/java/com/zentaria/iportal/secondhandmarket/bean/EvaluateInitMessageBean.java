/*
 * Serializable model of the evaluation start-up response sketched below. It holds top-level status
 * strings and a list of entries, each with a goods title, an avatar, a nickname and two notice
 * texts. All values are Strings stored exactly as set, and callers decide what IsOK and DialogType
 * mean.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * "IsOK": ,
 * "DialogType": , 弹框类型
 * "List":  [
 * {
 * "GoodsTitle": "" 货物标题,【未评价列表 显示TabText】
 * "HeadImg": "", 头像
 * "NickName": "", 昵称
 * "Notice1": "",
 * "Notice2": ""
 * }
 * ,
 * {
 * "GoodsTitle": "",
 * "HeadImg": "",
 * "NickName": "",
 * "Notice1": "",
 * "Notice2": ""
 * }
 * ],
 * "Msg": "",
 * "ServerIP": ""
 * }
 */

public class EvaluateInitMessageBean implements Serializable {

    private String IsOK;
    private String DialogType;
    private String Msg;
    /**
     * The field shares its name with the java.util.List type. Java keeps the two apart, and a bare
     * List in an expression here refers to the field.
     */
    private List<ListBean> List;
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

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * Entries must be Serializable as well, since serializing the outer bean writes each list
     * element.
     */
    public static class ListBean implements Serializable {

        private String GoodsTitle;
        private String HeadImg;
        private String NickName;
        /**
         * Notice1 and Notice2 are stored independently and may be null; nothing here falls back
         * from one to the other.
         */
        private String Notice1;
        private String Notice2;

        public String getGoodsTitle() {
            return GoodsTitle;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public String getNickName() {
            return NickName;
        }

        public String getNotice1() {
            return Notice1;
        }

        public String getNotice2() {
            return Notice2;
        }

        public void setGoodsTitle(String GoodsTitle) {
            this.GoodsTitle = GoodsTitle;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setNotice1(String Notice1) {
            this.Notice1 = Notice1;
        }

        public void setNotice2(String Notice2) {
            this.Notice2 = Notice2;
        }
    }
}

/*
 * Holds a reply made of four top-level strings and a list of nested ListBean records. Each record
 * has an int ID, int read and praise counts, and string fields for title, type, date, links and
 * sharing. The outer class and ListBean both implement Serializable, so a whole instance with its
 * entries can go through Java serialization, provided the List object placed in it is itself
 * serializable. No method does more than assign or return a field.
 */
package com.zentaria.iportal.bean.jieneng;

import java.io.Serializable;
import java.util.List;

public class FirePromotion implements Serializable {

    private String IsOK;
    private String DialogType;
    private String Msg;
    private String ServerIP;
    /**
     * Named List like its type; setList stores the caller's reference, so the same list object is
     * shared with whoever built it.
     */
    private List<ListBean> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * Must stay Serializable: serializing a FirePromotion whose list holds an element of a
     * non-serializable type fails with NotSerializableException.
     */
    public static class ListBean implements Serializable {

        private int ID;
        private String NOTICE_TYPE;
        private String TITLE;
        private String ICON_URL;
        private String PUBLISH_DATE;
        /**
         * These counts are primitive ints, unlike the string counts in ChildListBean and
         * FirePromotionItemBean, so unset values read as 0 and no parsing is needed.
         */
        private int READ_COUNT;
        private int PRAISE_COUNT;
        private String DETAIL_URL;
        private String IsShare;
        private String ShareIcon;
        private String ShareTitle;
        private String ShareDesc;
        /**
         * IS_PRAISE and IsShare remain strings and no value set here is checked, so their meaning
         * is left to whoever fills and reads them.
         */
        private String IS_PRAISE;

        public String getDETAIL_URL() {
            return DETAIL_URL;
        }

        public String getICON_URL() {
            return ICON_URL;
        }

        public int getID() {
            return ID;
        }

        public String getIS_PRAISE() {
            return IS_PRAISE;
        }

        public String getIsShare() {
            return IsShare;
        }

        public String getNOTICE_TYPE() {
            return NOTICE_TYPE;
        }

        public int getPRAISE_COUNT() {
            return PRAISE_COUNT;
        }

        public String getPUBLISH_DATE() {
            return PUBLISH_DATE;
        }

        public int getREAD_COUNT() {
            return READ_COUNT;
        }

        public String getShareDesc() {
            return ShareDesc;
        }

        public String getShareIcon() {
            return ShareIcon;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setDETAIL_URL(String DETAIL_URL) {
            this.DETAIL_URL = DETAIL_URL;
        }

        public void setICON_URL(String ICON_URL) {
            this.ICON_URL = ICON_URL;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setIS_PRAISE(String IS_PRAISE) {
            this.IS_PRAISE = IS_PRAISE;
        }

        public void setIsShare(String IsShare) {
            this.IsShare = IsShare;
        }

        public void setNOTICE_TYPE(String NOTICE_TYPE) {
            this.NOTICE_TYPE = NOTICE_TYPE;
        }

        public void setPRAISE_COUNT(int PRAISE_COUNT) {
            this.PRAISE_COUNT = PRAISE_COUNT;
        }

        public void setPUBLISH_DATE(String PUBLISH_DATE) {
            this.PUBLISH_DATE = PUBLISH_DATE;
        }

        public void setREAD_COUNT(int READ_COUNT) {
            this.READ_COUNT = READ_COUNT;
        }

        public void setShareDesc(String ShareDesc) {
            this.ShareDesc = ShareDesc;
        }

        public void setShareIcon(String ShareIcon) {
            this.ShareIcon = ShareIcon;
        }

        public void setShareTitle(String ShareTitle) {
            this.ShareTitle = ShareTitle;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }
    }
}

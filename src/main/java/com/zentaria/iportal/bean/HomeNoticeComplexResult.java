/*
 * Holds a three-level notice payload. The outer object carries a status flag, a menu id and text,
 * a message and a list of ListBeanX items. Each item carries its display, sharing, praise and
 * counter values as strings, plus its own List of ListBean entries that each hold one picture URL.
 * All fields are public and also have getter and setter pairs, so code can read them either way.
 * Only getCollectType changes what it returns, mapping null to an empty string. Every nested type
 * implements Serializable, so the whole tree can go through Java serialization together.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class HomeNoticeComplexResult implements Serializable {

    /**
     * Kept as a String; nothing here interprets it, so any check of its value happens in the
     * caller.
     */
    public String IsOK;
    public String MenuId;
    public String MenuTxt;
    public String Msg;
    /**
     * Named like the java.util.List type, but Java keeps field and type names apart, so
     * List<ListBeanX> still resolves to the interface here and inside the nested classes. A
     * serializer that reads fields by name sees this exact capitalized spelling.
     */
    public List<ListBeanX> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String MenuId) {
        this.MenuId = MenuId;
    }

    public String getMenuTxt() {
        return MenuTxt;
    }

    public void setMenuTxt(String MenuTxt) {
        this.MenuTxt = MenuTxt;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<ListBeanX> getList() {
        return List;
    }

    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    /**
     * One notice entry. Being static, it holds no reference to an enclosing
     * HomeNoticeComplexResult, so it can be built and serialized alone.
     */
    public static class ListBeanX implements Serializable {

        /**
         * Spelled in lower case, unlike the other fields of this class; any mapping done by field
         * name uses this exact spelling.
         */
        public String menuId;
        public String StardDate;
        public String EventType;
        public String ShowType;
        public String CollectType;
        public String LinkTo;
        public String IsPraise;
        /**
         * UpTimes and LookTimes are counts held as text; callers must parse them and handle null
         * or non-numeric values, which pass through unchanged.
         */
        public String UpTimes;
        public String DataId;
        public String IsShare;
        public String ShareType;
        public String Summary;
        public String ChildType;
        public String TipUrl;
        public String LookTimes;
        public String Subject;
        public String Id;
        public String Args;
        /**
         * Picture entries for this notice; null until setList is called, so callers check before
         * iterating.
         */
        public List<ListBean> List;


        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public String getStardDate() {
            return StardDate;
        }

        public void setStardDate(String StardDate) {
            this.StardDate = StardDate;
        }

        public String getEventType() {
            return EventType;
        }

        public void setEventType(String EventType) {
            this.EventType = EventType;
        }

        public String getShowType() {
            return ShowType;
        }

        public void setShowType(String ShowType) {
            this.ShowType = ShowType;
        }

        /**
         * Returns an empty string instead of null, so callers can compare or test the result
         * without a null check. The field itself stays null, and after setCollectType(null) this
         * getter again yields an empty string.
         */
        public String getCollectType() {
            return CollectType == null ? "" : CollectType;
        }

        public void setCollectType(String CollectType) {
            this.CollectType = CollectType;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public void setLinkTo(String LinkTo) {
            this.LinkTo = LinkTo;
        }

        public String getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(String IsPraise) {
            this.IsPraise = IsPraise;
        }

        public String getUpTimes() {
            return UpTimes;
        }

        public void setUpTimes(String UpTimes) {
            this.UpTimes = UpTimes;
        }

        public String getDataId() {
            return DataId;
        }

        public void setDataId(String DataId) {
            this.DataId = DataId;
        }

        public String getIsShare() {
            return IsShare;
        }

        public void setIsShare(String IsShare) {
            this.IsShare = IsShare;
        }

        public String getShareType() {
            return ShareType;
        }

        public void setShareType(String ShareType) {
            this.ShareType = ShareType;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getChildType() {
            return ChildType;
        }

        public void setChildType(String ChildType) {
            this.ChildType = ChildType;
        }

        public String getTipUrl() {
            return TipUrl;
        }

        public void setTipUrl(String TipUrl) {
            this.TipUrl = TipUrl;
        }

        public String getLookTimes() {
            return LookTimes;
        }

        public void setLookTimes(String LookTimes) {
            this.LookTimes = LookTimes;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getArgs() {
            return Args;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment reaches the
         * field without needing this.
         */
        public void setArgs(String args) {
            Args = args;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * Innermost entry, carrying a single picture URL; static and Serializable like its
         * enclosing item.
         */
        public static class ListBean implements Serializable {

            public String PicUrl;

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }
        }
    }
}

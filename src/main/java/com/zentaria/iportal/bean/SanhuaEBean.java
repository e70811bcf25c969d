/*
 * Represents a response with status strings (IsOK, Msg), menu id and text, and a List of ListBean
 * entries. It is a plain bean with no annotations. ListBean is a static nested class, so it can be
 * created without a SanhuaEBean.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class SanhuaEBean {

    private String IsOK;
    private String MenuId;
    private String MenuTxt;
    private String Msg;
    /**
     * The field is named List, the same as its type; Java keeps type names and variable names
     * apart, so inside this class List as a type still means java.util.List, while List used as a
     * value means this field.
     */
    private List<ListBean> List;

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

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Each entry mixes int counters, which read 0 when never set, with String fields. Four string
     * getters (CollectType, IsShare, ShareType, Summary) turn null into "", while the other string
     * getters return null as stored.
     */
    public static class ListBean {

        private int Id;
        private String IsShare;
        /**
         * IsUpvote is an int while IsShare is a String, so the two are read and compared in
         * different ways.
         */
        private int IsUpvote;
        private int LookTimes;
        private int NewsType;
        private String PublishDate;
        private String ShareType;
        private String SmallPicUrl;
        private String Summary;
        private String Title;
        private String Url;
        private String DiscussUrl;
        private int UpTimes;
        private String CollectType;
        private int DiscussTimes;

        public String getCollectType() {
            // Null becomes "", so callers can compare or display the value without a null check.
            return CollectType == null ? "" : CollectType;
        }

        public void setCollectType(String collectType) {
            CollectType = collectType;
        }

        public int getDiscussTimes() {
            return DiscussTimes;
        }

        public void setDiscussTimes(int discussTimes) {
            DiscussTimes = discussTimes;
        }

        public int getUpTimes() {
            return UpTimes;
        }

        public void setUpTimes(int upTimes) {
            UpTimes = upTimes;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getIsShare() {
            return IsShare == null ? "" : IsShare;
        }

        public void setIsShare(String IsShare) {
            this.IsShare = IsShare;
        }

        public int getIsUpvote() {
            return IsUpvote;
        }

        public void setIsUpvote(int IsUpvote) {
            this.IsUpvote = IsUpvote;
        }

        public int getLookTimes() {
            return LookTimes;
        }

        public void setLookTimes(int LookTimes) {
            this.LookTimes = LookTimes;
        }

        public int getNewsType() {
            return NewsType;
        }

        public void setNewsType(int NewsType) {
            this.NewsType = NewsType;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String PublishDate) {
            this.PublishDate = PublishDate;
        }

        public String getShareType() {
            return ShareType == null ? "" : ShareType;
        }

        public void setShareType(String ShareType) {
            this.ShareType = ShareType;
        }

        public String getSmallPicUrl() {
            return SmallPicUrl;
        }

        public void setSmallPicUrl(String SmallPicUrl) {
            this.SmallPicUrl = SmallPicUrl;
        }

        public String getSummary() {
            // Same null-to-"" rule: after setSummary(null), getSummary() returns "", but
            // getTitle() on the same entry returns null if the title was never set.
            return Summary == null ? "" : Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getDiscussUrl() {
            return DiscussUrl;
        }

        public void setDiscussUrl(String discussUrl) {
            DiscussUrl = discussUrl;
        }
    }
}

/*
 * Holds a titled home-page block with a title message, link target and link type, all as text,
 * plus a list of ListBean entries. Each entry describes one item with ids, subject, publish time,
 * flags, share and praise fields, counts kept as text, and an int row number. Accessors store and
 * return values unchanged, and getList returns the same list that was set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeNotice61Result extends CommonResult{


    /**
     * Title : 理财宝(短)
     * LinkTo :
     */

    private String Title;
    private String LinkTo;
    private String TitleMsg;
    private String LinkType;

    /**
     * Named List like java.util.List. The type position keeps meaning the interface, while the
     * bare name in getList and setList refers to this field.
     */
    private List<ListBean> List;

    public String getLinkTo() {
        return LinkTo;
    }

    public String getLinkType() {
        return LinkType;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getTitle() {
        return Title;
    }

    public String getTitleMsg() {
        return TitleMsg;
    }

    public void setLinkTo(String linkTo) {
        LinkTo = linkTo;
    }

    public void setLinkType(String linkType) {
        LinkType = linkType;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTitleMsg(String titleMsg) {
        TitleMsg = titleMsg;
    }

    /**
     * Static nested, so entries can be created without an enclosing HomeNotice61Result. The outer
     * LinkTo and each entry's LinkTo are separate fields.
     */
    public static class ListBean {
        private String Id;
        private String LinkTo;
        private String Subject;
        /**
         * IsNew, IsShare and IsPraise are strings, not booleans, so callers compare text and must
         * handle null.
         */
        private String IsNew;
        private String PublishTime;

        private String ShareType;
        private String TipUrl;
        private String IsShare;
        private String IsPraise;
        private String UpTimes;
        /**
         * RowNumber is the only int field. An entry that is never given one reads back 0, not
         * null, so 0 cannot be told apart from unset.
         */
        private int RowNumber;
        private String DataId;

        private String LookTimes;
        private String Summary;

        public String getDataId() {
            return DataId;
        }

        public int getRowNumber() {
            return RowNumber;
        }

        public String getTipUrl() {
            return TipUrl;
        }

        public String getIsShare() {
            return IsShare;
        }

        public String getIsPraise() {
            return IsPraise;
        }

        public String getId() {
            return Id;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public String getSubject() {
            return Subject;
        }

        public String getIsNew() {
            return IsNew;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setLinkTo(String linkTo) {
            LinkTo = linkTo;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public void setIsNew(String isNew) {
            IsNew = isNew;
        }

        public void setPublishTime(String publishTime) {
            PublishTime = publishTime;
        }

        public void setUpTimes(String upTimes) {
            UpTimes = upTimes;
        }

        public void setRowNumber(int rowNumber) {
            RowNumber = rowNumber;
        }

        public void setIsShare(String isShare) {
            IsShare = isShare;
        }

        public void setIsPraise(String isPraise) {
            IsPraise = isPraise;
        }

        public void setTipUrl(String tipUrl) {
            TipUrl = tipUrl;
        }

        public void setShareType(String shareType) {
            ShareType = shareType;
        }

        public void setDataId(String dataId) {
            DataId = dataId;
        }

        public void setLookTimes(String lookTimes) {
            LookTimes = lookTimes;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        /**
         * These getters sit after the setters but pair with fields declared above; the order of
         * members has no effect in Java.
         */
        public String getLookTimes() {
            return LookTimes;
        }

        public String getShareType() {
            return ShareType;
        }

        public String getSummary() {
            return Summary;
        }

        public String getUpTimes() {
            return UpTimes;
        }
    }
}

/*
 * Holds a titled home-page block made of a title and a list of ListBean entries. Each entry
 * carries ids, subject, link, publish time, new, share and praise flags, share type, tip link,
 * summary, view and up counts as text, and an int row number. Accessors store and return values
 * unchanged, and getList returns the same list reference that was set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeNotice65Result extends CommonResult {
    /**
     * Title : 理财宝(短)
     */

    private String Title;

    /**
     * Named List like the java.util.List type. In getList and setList the bare name refers to this
     * field, while type positions still mean the interface.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public String getTitle() {
        return Title;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Static nested, so entries can be built without an enclosing HomeNotice65Result. Its fields
     * match HomeNotice61Result.ListBean by name, but the two are distinct types and are not
     * interchangeable.
     */
    public static class ListBean {
        private String DataId;
        private String Id;
        private String IsNew;
        private String IsPraise;
        private String IsShare;
        private String LinkTo;
        private String LookTimes;
        private String PublishTime;
        /**
         * The only primitive field. An entry whose row number is never set reads 0, so 0 and unset
         * look the same.
         */
        private int RowNumber;
        private String ShareType;
        private String Subject;
        private String Summary;
        private String TipUrl;
        /**
         * Counts such as LookTimes and UpTimes are text, so an unset one reads null, not 0.
         */
        private String UpTimes;

        public String getDataId() {
            return DataId;
        }

        public String getId() {
            return Id;
        }

        public String getIsNew() {
            return IsNew;
        }

        public String getIsPraise() {
            return IsPraise;
        }

        public String getIsShare() {
            return IsShare;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public String getLookTimes() {
            return LookTimes;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public int getRowNumber() {
            return RowNumber;
        }

        public String getShareType() {
            return ShareType;
        }

        public String getSubject() {
            return Subject;
        }

        public String getSummary() {
            return Summary;
        }

        public String getTipUrl() {
            return TipUrl;
        }

        public String getUpTimes() {
            return UpTimes;
        }

        public void setDataId(String dataId) {
            DataId = dataId;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setIsNew(String isNew) {
            IsNew = isNew;
        }

        public void setIsPraise(String isPraise) {
            IsPraise = isPraise;
        }

        public void setIsShare(String isShare) {
            IsShare = isShare;
        }

        public void setLinkTo(String linkTo) {
            LinkTo = linkTo;
        }

        public void setLookTimes(String lookTimes) {
            LookTimes = lookTimes;
        }

        public void setPublishTime(String publishTime) {
            PublishTime = publishTime;
        }

        public void setRowNumber(int rowNumber) {
            RowNumber = rowNumber;
        }

        public void setShareType(String shareType) {
            ShareType = shareType;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        public void setTipUrl(String tipUrl) {
            TipUrl = tipUrl;
        }

        public void setUpTimes(String upTimes) {
            UpTimes = upTimes;
        }
    }
}

/*
 * Extends CommonResult with two lists: List holds ListBean1 notice types as id-name pairs, and
 * List2 holds ListBean2 notice entries with subject, summary, counts, flags, link and share
 * fields. Every field is a String and every getter returns the field as stored, null when unset.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetNoticeListBean extends CommonResult {

    /**
     * List and List2 are set separately; ListBean2 has no notice-type field, so nothing in this
     * class ties an entry to a type.
     */
    private List<ListBean1> List;

    private List<ListBean2> List2;

    public List<ListBean1> getList() {
        return List;
    }

    public List<ListBean2> getList2() {
        return List2;
    }

    public void setList(List<ListBean1> List) {
        this.List = List;
    }

    public void setList2(List<ListBean2> List2) {
        this.List2 = List2;
    }

    /**
     * A notice type, given as an id and a name.
     */
    public static class ListBean1 {
        private String NoticeTypeId;
        private String NoticeTypeName;

        public String getNoticeTypeId() {
            return NoticeTypeId;
        }

        public String getNoticeTypeName() {
            return NoticeTypeName;
        }

        public void setNoticeTypeId(String NoticeTypeId) {
            this.NoticeTypeId = NoticeTypeId;
        }

        public void setNoticeTypeName(String NoticeTypeName) {
            this.NoticeTypeName = NoticeTypeName;
        }
    }

    /**
     * One notice entry. Unlike GetModule54Item, IsShare and ShareType here get no empty-string
     * default, so they come back null when unset.
     */
    public static class ListBean2 {
        /**
         * LookTimes and UpTimes are counts held as strings, e.g. "12" must be parsed with
         * Integer.parseInt before any arithmetic.
         */
        private String LookTimes;
        private String LinkTo;
        private String IsPraise;
        private String Subject;
        private String ShareType;
        /**
         * IsNew and IsPraise are string flags, so tests on them are string comparisons.
         */
        private String IsNew;
        private String IsShare;
        private String UpTimes;
        /**
         * RowNumber is a string too, so ordering by it compares text: "10" sorts before "9".
         */
        private String RowNumber;
        private String PublishTime;
        private String Summary;
        /**
         * Id and DataId are two separate identifiers kept side by side, neither derived from the
         * other.
         */
        private String Id;
        private String DataId;
        /**
         * TipUrl and LinkTo are stored as given, with no URL check.
         */
        private String TipUrl;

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

        public String getRowNumber() {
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

        public void setDataId(String DataId) {
            this.DataId = DataId;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIsNew(String IsNew) {
            this.IsNew = IsNew;
        }

        public void setIsPraise(String IsPraise) {
            this.IsPraise = IsPraise;
        }

        public void setIsShare(String IsShare) {
            this.IsShare = IsShare;
        }

        public void setLinkTo(String LinkTo) {
            this.LinkTo = LinkTo;
        }

        public void setLookTimes(String LookTimes) {
            this.LookTimes = LookTimes;
        }

        public void setPublishTime(String PublishTime) {
            this.PublishTime = PublishTime;
        }

        public void setRowNumber(String RowNumber) {
            this.RowNumber = RowNumber;
        }

        public void setShareType(String ShareType) {
            this.ShareType = ShareType;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public void setTipUrl(String TipUrl) {
            this.TipUrl = TipUrl;
        }

        public void setUpTimes(String UpTimes) {
            this.UpTimes = UpTimes;
        }
    }
}

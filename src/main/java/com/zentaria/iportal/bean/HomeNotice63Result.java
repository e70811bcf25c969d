/*
 * Holds an activity block for the home page: a background image, a control flag, a link name and
 * target, a title, and a list of ListBean activities. Each activity carries its dates, place,
 * type, status texts, counts, images, flags and link, all as strings. No method checks, converts
 * or defaults anything. Each getter returns what its setter stored, and getList returns the same
 * list that was set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeNotice63Result extends CommonResult{

    private String BackgroundImage;

    /**
     * ControlFlag : 0或1（1显示“查看更多”，0不显示）
     */

    private String ControlFlag;

    /**
     * LinkName : 更多
     */

    private String LinkName;

    /**
     * The block's own link target. Each ListBean also has a LinkTo, and the two are set and read
     * separately.
     */
    private String LinkTo;
    private String Title;
    /**
     * ActivityBeginDate : 2017年1月1日
     * ActivityEndDate : 2017年1月6日
     * ActivityImageUrl : 图片
     * ActivityPlace : 上海浦东
     * ActivityRemark : 按修订流程填写,首先按随机抽查,按公式累计成站期间时候发货单发到发呆
     * ActivityStatus : 审核中
     * ActivityType : 技术论坛
     * BrowseNum : 8
     * CoverUrl : 图片
     * EmpQty : 2
     * FlagImage : 封面图片
     * Id : 2
     * IsTop : 是否置顶
     * Item : xl
     * LikeFlag : 1
     * LikeNum : 6
     * LinkTo : /Html/ActiveTop.html
     * PublishDate : 2
     * PublishDateDt : 2
     * RegisterBeginDate : 2017年1月1日
     * RegisterEndDate : 2017年1月4日
     * RegisterQty : 2
     * Status : 1
     * StatusOrder : 未生效
     * SummaryText : 详情
     * TopOrder : 0
     * TopicText : 讨论主题
     * Total :
     */

    private List<ListBean> List;

    public String getBackgroundImage() {
        return BackgroundImage;
    }

    /**
     * Returns the flag as stored. Nothing here restricts it to the two documented values, so
     * callers must decide how to treat null or any other text.
     */
    public String getControlFlag() {
        return ControlFlag;
    }

    public String getLinkName() {
        return LinkName;
    }

    public String getLinkTo() {
        return LinkTo;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it show up in this result.
     */
    public List<ListBean> getList() {
        return List;
    }

    public String getTitle() {
        return Title;
    }

    public void setBackgroundImage(String backgroundImage) {
        BackgroundImage = backgroundImage;
    }

    public void setControlFlag(String controlFlag) {
        ControlFlag = controlFlag;
    }

    public void setLinkName(String linkName) {
        LinkName = linkName;
    }

    public void setLinkTo(String linkTo) {
        LinkTo = linkTo;
    }

    /**
     * Stores the given list reference as is; passing null leaves getList returning null.
     */
    public void setList(List<ListBean> list) {
        List = list;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * One activity. Its dates, counts and flags are all strings: dates are not parsed or compared,
     * and counts such as BrowseNum, LikeNum, EmpQty and RegisterQty need parsing before any
     * arithmetic.
     */
    public static class ListBean {
        /**
         * Begin and end dates are independent strings; nothing here checks that the begin date
         * comes before the end date.
         */
        private String ActivityBeginDate;
        private String ActivityEndDate;
        private String ActivityImageUrl;
        private String ActivityPlace;
        private String ActivityRemark;
        private String ActivityStatus;
        private String ActivityType;
        /**
         * Counts are text, so an unset count reads back as null rather than 0.
         */
        private String BrowseNum;
        private String CoverUrl;
        private String EmpQty;
        private String FlagImage;
        private String Id;
        private String IsTop;
        private String Item;
        /**
         * LikeFlag and LikeNum are independent; setting one does not change the other.
         */
        private String LikeFlag;
        private String LikeNum;
        private String LinkTo;
        /**
         * PublishDate and PublishDateDt are two separate strings; neither is derived from the
         * other here.
         */
        private String PublishDate;
        private String PublishDateDt;
        /**
         * Registration begin and end dates are kept apart from the activity dates, and no ordering
         * among any of the four dates is checked.
         */
        private String RegisterBeginDate;
        private String RegisterEndDate;
        private String RegisterQty;
        /**
         * Status, StatusOrder and ActivityStatus are distinct fields, and each is stored and
         * returned on its own.
         */
        private String Status;
        private String StatusOrder;
        private String SummaryText;
        private String Title;
        /**
         * TopOrder and IsTop are both text. Nothing here sorts the list by them, so the list keeps
         * the order in which it was set.
         */
        private String TopOrder;
        private String TopicText;
        /**
         * Total is a string like the other counts and may be empty or null.
         */
        private String Total;

        public String getActivityBeginDate() {
            return ActivityBeginDate;
        }

        public String getActivityEndDate() {
            return ActivityEndDate;
        }

        public String getActivityImageUrl() {
            return ActivityImageUrl;
        }

        public String getActivityPlace() {
            return ActivityPlace;
        }

        public String getActivityRemark() {
            return ActivityRemark;
        }

        public String getActivityStatus() {
            return ActivityStatus;
        }

        public String getActivityType() {
            return ActivityType;
        }

        public String getBrowseNum() {
            return BrowseNum;
        }

        public String getCoverUrl() {
            return CoverUrl;
        }

        public String getEmpQty() {
            return EmpQty;
        }

        public String getFlagImage() {
            return FlagImage;
        }

        public String getId() {
            return Id;
        }

        public String getIsTop() {
            return IsTop;
        }

        public String getItem() {
            return Item;
        }

        public String getLikeFlag() {
            return LikeFlag;
        }

        public String getLikeNum() {
            return LikeNum;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public String getPublishDateDt() {
            return PublishDateDt;
        }

        public String getRegisterBeginDate() {
            return RegisterBeginDate;
        }

        public String getRegisterEndDate() {
            return RegisterEndDate;
        }

        public String getRegisterQty() {
            return RegisterQty;
        }

        public String getStatus() {
            return Status;
        }

        public String getStatusOrder() {
            return StatusOrder;
        }

        public String getSummaryText() {
            return SummaryText;
        }

        public String getTitle() {
            return Title;
        }

        public String getTopOrder() {
            return TopOrder;
        }

        public String getTopicText() {
            return TopicText;
        }

        public String getTotal() {
            return Total;
        }

        public void setActivityBeginDate(String activityBeginDate) {
            ActivityBeginDate = activityBeginDate;
        }

        public void setActivityEndDate(String activityEndDate) {
            ActivityEndDate = activityEndDate;
        }

        public void setActivityImageUrl(String activityImageUrl) {
            ActivityImageUrl = activityImageUrl;
        }

        public void setActivityPlace(String activityPlace) {
            ActivityPlace = activityPlace;
        }

        public void setActivityRemark(String activityRemark) {
            ActivityRemark = activityRemark;
        }

        public void setActivityStatus(String activityStatus) {
            ActivityStatus = activityStatus;
        }

        public void setActivityType(String activityType) {
            ActivityType = activityType;
        }

        public void setBrowseNum(String browseNum) {
            BrowseNum = browseNum;
        }

        public void setCoverUrl(String coverUrl) {
            CoverUrl = coverUrl;
        }

        public void setEmpQty(String empQty) {
            EmpQty = empQty;
        }

        public void setFlagImage(String flagImage) {
            FlagImage = flagImage;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setIsTop(String isTop) {
            IsTop = isTop;
        }

        public void setItem(String item) {
            Item = item;
        }

        public void setLikeFlag(String likeFlag) {
            LikeFlag = likeFlag;
        }

        public void setLikeNum(String likeNum) {
            LikeNum = likeNum;
        }

        public void setLinkTo(String linkTo) {
            LinkTo = linkTo;
        }

        public void setPublishDate(String publishDate) {
            PublishDate = publishDate;
        }

        public void setPublishDateDt(String publishDateDt) {
            PublishDateDt = publishDateDt;
        }

        public void setRegisterBeginDate(String registerBeginDate) {
            RegisterBeginDate = registerBeginDate;
        }

        public void setRegisterEndDate(String registerEndDate) {
            RegisterEndDate = registerEndDate;
        }

        public void setRegisterQty(String registerQty) {
            RegisterQty = registerQty;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public void setStatusOrder(String statusOrder) {
            StatusOrder = statusOrder;
        }

        public void setSummaryText(String summaryText) {
            SummaryText = summaryText;
        }

        /**
         * Setters assign without this because each capitalised field differs from its lowercase
         * parameter. Renaming a parameter to the field's name would turn the assignment into a
         * self-assignment and leave the field unset.
         */
        public void setTitle(String title) {
            Title = title;
        }

        public void setTopOrder(String topOrder) {
            TopOrder = topOrder;
        }

        public void setTopicText(String topicText) {
            TopicText = topicText;
        }

        public void setTotal(String total) {
            Total = total;
        }
    }
}

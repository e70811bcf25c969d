/*
 * Holds one flash-sale activity as seven strings: an id, a name, a detail, a status, an access
 * URL, a maximum quantity and a remaining quantity. The nested TAG class pairs each field with a
 * string key and adds a FLAG key. toString prints all seven fields on one bracketed line.
 */
package com.zentaria.iportal.bean;

/**
 * 限时抢购历史秒杀列表 bean
 */

public class SpikeList {
    private String activityID;
    private String activityName;
    private String activityDetail;
    private String activityStatus;  //活动状态
    private String activityURL;//活动访问URL
    /**
     * Quantities are kept as text, so comparing maxNum with restNum needs parsing first, and both
     * are null until set.
     */
    private String maxNum; //最大数量
    private String restNum;//剩余数量

    /**
     * Holds only string constants. Each key matches its field name with a capital first letter,
     * for example activityID uses "ActivityID", so a new field needs a matching key here.
     */
    public static class TAG {
        /**
         * FLAG names the whole record rather than any one field.
         */
        public static final String FLAG = "SpikeList";

        public static final String ACTIVITY_ID = "ActivityID";          //活动标识
        public static final String ACTIVITY_NAME = "ActivityName";      //活动名称
        public static final String ACTIVITY_DETAIL = "ActivityDetail";  //活动含义
        public static final String ACTIVITY_STATUS = "ActivityStatus";  //活动状态
        public static final String ACTIVITY_URL = "ActivityURL";        //活动访问URL
        public static final String MAX_NUM = "MaxNum";                  //最大数量
        public static final String REST_NUM = "RestNum";                //剩余数量

    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public String getActivityID() {
        return activityID;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getActivityURL() {
        return activityURL;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getRestNum() {
        return restNum;
    }

    public void setActivityDetail(String activityDetail) {
        this.activityDetail = activityDetail;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityURL(String activityURL) {
        this.activityURL = activityURL;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public void setRestNum(String restNum) {
        this.restNum = restNum;
    }

    @Override
    public String toString() {
        // A field that was never set prints as "null", for example "maxNum=null".
        return "SpikeList [activityID=" + activityID + ", activityName=" + activityName + ", activityDetail=" + activityDetail
                + ", activityStatus=" + activityStatus + ", activityURL=" + activityURL + ", maxNum=" + maxNum + ", restNum=" + restNum
				+ "]";
    }

}

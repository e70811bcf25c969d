/*
 * Holds one push message as plain string properties, plus the JSON key names used for it. In the
 * sample above, the top level carries EventType, PageTitle, ReadFlag and EventArgs, and each entry
 * of the PushData array carries date, time, title, content and ValueData. Instances are filled
 * through setters and read through getters with no validation or conversion. Every field starts
 * null except valueData. The nested TAG class gathers the key strings so that code building or
 * reading the JSON uses one spelling.
 */
package com.zentaria.iportal.bean;

public class PushData {
    /*{"EventType":"","PageTitle":"","ReadFlag":"1","PushData":[{"PushDate":"07-10","PushTime":"14:13"
     *,"Title":"21","Content":"21","ValueData":""},
     * {"PushDate":"07-10","PushTime":"14:34","Title":"22","Content":"22","ValueData":""},
     * {"PushDate":"07-10","PushTime":"16:16","Title":"23","Content":"23","ValueData":""},
     * {"PushDate":"07-10","PushTime":"16:25","Title":"24","Content":"24","ValueData":""}],"EventArgs":""}*/

    private String eventType;//值类型，Msg、URL、APPCall
    private String pageTitle;//app当中的标题列表
    private String readFlag;//消息是否已读标记，0：未读 1：已读
    /**
     * Starts as an empty string rather than null, so getValueData returns "" until a setter stores
     * something else, which may itself be null.
     */
    private String valueData = "";//大的透传字段
    private String pushDate;//消息日期
    private String pushTime;//消息时间
    private String title;//消息标题
    private String content;//具体消息
    private String icon_type_url;
    private String title_color;
    private String msgID;
    private String eventArgs;//EventType如果是URL或者URL且APPCall则应该跳转的url，其它情况为空

    public String getContent() {
        return content;
    }
    public String getEventArgs() {
        return eventArgs;
    }
    public String getEventType() {
        return eventType;
    }
    public String getIcon_type_url() {
        return icon_type_url;
    }
    public String getMsgID() {
        return msgID;
    }
    public String getPageTitle() {
        return pageTitle;
    }
    public String getPushDate() {
        return pushDate;
    }
    public String getPushTime() {
        return pushTime;
    }
    public String getReadFlag() {
        return readFlag;
    }
    public String getTitle() {
        return title;
    }
    public String getTitle_color() {
        return title_color;
    }
    public String getValueData() {
        return valueData;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    public void setEventArgs(String eventArgs) {
        this.eventArgs = eventArgs;
    }
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
    public void setIcon_type_url(String icon_type_url) {
        this.icon_type_url = icon_type_url;
    }
    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }
    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }
    public void setValueData(String valueData) {
        this.valueData = valueData;
    }
    @Override
    public String toString() {
        // Prints eight of the twelve fields: valueData, msgID, icon_type_url and title_color are
        // left out, and any null field appears as the text null.
        return "PushData [pushDate=" + pushDate + ", pushTime=" + pushTime + ", title=" + title + ", content="
                + content +",readFlag="+readFlag+",eventType="+eventType+",eventArgs="+eventArgs+",pageTitle="+pageTitle+"]";
    }

    /**
     * Used only for its constants. Because they are compile-time constants they are allowed in
     * this inner class, and they are read as PushData.TAG.TITLE without any instance. No key is
     * defined here for icon_type_url or title_color.
     */
    public class TAG {
        /**
         * Per the sample above, FLAG is the key of the array that holds the individual message
         * entries.
         */
        public final static String FLAG = "PushData";
        public final static String EVENT_TYPE = "EventType";
        public final static String PAGE_TITLE = "PageTitle";
        public final static String READ_FLAG = "ReadFlag";
        public final static String VALUE_DATA = "ValueData";
        public final static String PUSH_DATE = "PushDate";
        public final static String PUSH_TIME = "PushTime";
        public final static String TITLE = "Title";
        public final static String CONTENT = "Content";
        public final static String EVENT_ARGS = "EventArgs";
        public final static String MSG_ID = "MsgID";
    }
}

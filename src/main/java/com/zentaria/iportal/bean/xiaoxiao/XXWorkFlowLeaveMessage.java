/*
 * Holds a message response: IsOK, IsShow and Msg status strings plus a list of entries. Each entry
 * has a title, width and height ratios, a countdown and a content URL, all kept as strings.
 * Setters take parameters named like the fields and assign through this. Getters return values as
 * stored, null included.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

/**
 * 消息实体类
 */

public class XXWorkFlowLeaveMessage implements Serializable {

    /**
     * IsOK : Y
     * IsShow : 1
     * Msg : 正确返回数据
     * List : [{"Title":"111","WideRatio":"1","HighRatio":"0.5","CountDown":"3","ContentUrl":"http://test.example"}]
     */

    public String IsOK;
    /**
     * The sample value is 1. It is kept as text, so compare it as a string, not as a number.
     */
    public String IsShow;
    public String Msg;
    public List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    /**
     * The parameter shares the field's name, so this is required; without it the assignment would
     * only set the parameter to itself.
     */
    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String IsShow) {
        this.IsShow = IsShow;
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

    public static class ListBean implements Serializable {
        /**
         * Title : 111
         * WideRatio : 1
         * HighRatio : 0.5
         * CountDown : 3
         * ContentUrl : http://test.example
         */

        public String Title;
        /**
         * Ratios arrive as decimal text (samples 1 and 0.5). Double.parseDouble turns them into
         * 1.0 and 0.5, but throws on null or empty text.
         */
        public String WideRatio;
        public String HighRatio;
        /**
         * A count held as text (sample 3). Integer.parseInt converts it, but would throw on a
         * value such as 3.0.
         */
        public String CountDown;
        public String ContentUrl;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getWideRatio() {
            return WideRatio;
        }

        public void setWideRatio(String WideRatio) {
            this.WideRatio = WideRatio;
        }

        public String getHighRatio() {
            return HighRatio;
        }

        public void setHighRatio(String HighRatio) {
            this.HighRatio = HighRatio;
        }

        public String getCountDown() {
            return CountDown;
        }

        public void setCountDown(String CountDown) {
            this.CountDown = CountDown;
        }

        public String getContentUrl() {
            return ContentUrl;
        }

        public void setContentUrl(String ContentUrl) {
            this.ContentUrl = ContentUrl;
        }
    }
}

/*
 * Models a sub-event result: a string status, a message, a triggerId, a list of ListDTO display
 * entries and a list2 of List2DTO button entries. Each List2DTO pairs a button name with an event
 * id, a menu id and a params string, and ListMultipleJumpParams copies these four values one to
 * one. ListDTO carries the display fields of one event. All values are strings, and unset ones
 * stay null.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;
import java.util.List;

public class GetSubeventsBean implements Serializable {
    private String msg;
    /**
     * The status is kept as a String, not a boolean.
     */
    private String isOK;
    private List<ListDTO> list;
    private List<List2DTO> list2;
    /**
     * Lowercase here, unlike ChkEventBean, whose field is TriggerId; both classes expose
     * getTriggerId and setTriggerId.
     */
    private String triggerId;

    public String getIsOK() {
        return isOK;
    }

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * Returns the stored list, not a copy; it stays null until setList2 is called.
     */
    public List<List2DTO> getList2() {
        return list2;
    }

    public String getMsg() {
        return msg;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setList2(List<List2DTO> list2) {
        this.list2 = list2;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    /**
     * Static nested class, so entries are created without an outer GetSubeventsBean instance.
     */
    public static class List2DTO implements Serializable {
        private String eventId;
        private String btnName;
        /**
         * params is an opaque string passed through unchanged. It is spelled params here but parms
         * in the temporary event entries, so mapping between them must rename it.
         */
        private String params;
        private String menuId;

        public String getBtnName() {
            return btnName;
        }

        public String getEventId() {
            return eventId;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getParams() {
            return params;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }

    /**
     * Mirrors GetEventListBean.ListDTO with lowercase field names and without isRepeat and list2.
     * Because the accessors share names, property-based mapping reads the same keys for both
     * classes, but field-based mapping sees type here and Type there.
     */
    public static class ListDTO implements Serializable {
        private String type;
        private String lowerSubTitle;
        private String lowerArrowPic;
        /**
         * lowerShowTime is kept as text; nothing here parses it as a time.
         */
        private String lowerShowTime;
        private String eventId;
        private String lowerTitle;
        private String offenUseFont;
        private String lowerIcon;
        private String menuId;
        private String offenUsePic;
        private String eventName;
        /**
         * isOffen and isFullScreen are strings with is-prefixed names, so their getters are
         * getIsOffen and getIsFullScreen and the bean property names are isOffen and isFullScreen.
         */
        private String isOffen;
        private String isFullScreen;

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public String getIsFullScreen() {
            return isFullScreen;
        }

        public String getIsOffen() {
            return isOffen;
        }

        public String getLowerArrowPic() {
            return lowerArrowPic;
        }

        public String getLowerIcon() {
            return lowerIcon;
        }

        public String getLowerShowTime() {
            return lowerShowTime;
        }

        public String getLowerSubTitle() {
            return lowerSubTitle;
        }

        public String getLowerTitle() {
            return lowerTitle;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getOffenUseFont() {
            return offenUseFont;
        }

        public String getOffenUsePic() {
            return offenUsePic;
        }

        public String getType() {
            return type;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setIsFullScreen(String isFullScreen) {
            this.isFullScreen = isFullScreen;
        }

        public void setIsOffen(String isOffen) {
            this.isOffen = isOffen;
        }

        public void setLowerArrowPic(String lowerArrowPic) {
            this.lowerArrowPic = lowerArrowPic;
        }

        public void setLowerIcon(String lowerIcon) {
            this.lowerIcon = lowerIcon;
        }

        public void setLowerShowTime(String lowerShowTime) {
            this.lowerShowTime = lowerShowTime;
        }

        public void setLowerSubTitle(String lowerSubTitle) {
            this.lowerSubTitle = lowerSubTitle;
        }

        public void setLowerTitle(String lowerTitle) {
            this.lowerTitle = lowerTitle;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setOffenUseFont(String offenUseFont) {
            this.offenUseFont = offenUseFont;
        }

        public void setOffenUsePic(String offenUsePic) {
            this.offenUsePic = offenUsePic;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

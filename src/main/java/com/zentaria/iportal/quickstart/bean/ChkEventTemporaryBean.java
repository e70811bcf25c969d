/*
 * Carries a result made of a string status, a message and a list of event entries. Each ListDTO
 * entry is a flat set of ten string fields describing one event, its icon and its link. All
 * values, including flag-like ones such as needFace and isFullScreen, are strings, so they are
 * compared as text rather than booleans, and an unset field reads as null.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;
import java.util.List;

public class ChkEventTemporaryBean implements Serializable {
    private String isOK;
    private List<ListDTO> list;
    private String msg;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean; it
     * stays null until setList is called.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so entries hold no reference to an enclosing bean and can be built on
     * their own. Its first six fields match GetEventListBean.ListTemporary, and it adds eventName,
     * linkType, isFullScreen and linkUrl.
     */
    public static class ListDTO implements Serializable {
        private String eventId;
        private String needFace;
        /**
         * parms is passed through as an opaque string; nothing here parses it.
         */
        private String parms;
        private String systemName;
        private String pushId;
        private String iconUrl;
        private String eventName;
        private String linkType;
        private String isFullScreen;
        private String linkUrl;

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIsFullScreen() {
            return isFullScreen;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getNeedFace() {
            return needFace;
        }

        public String getParms() {
            return parms;
        }

        public String getPushId() {
            return pushId;
        }

        public String getSystemName() {
            return systemName;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setIsFullScreen(String isFullScreen) {
            this.isFullScreen = isFullScreen;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setNeedFace(String needFace) {
            this.needFace = needFace;
        }

        public void setParms(String parms) {
            this.parms = parms;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public void setSystemName(String systemName) {
            this.systemName = systemName;
        }
    }
}

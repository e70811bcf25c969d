/*
 * Models an event-list result: a string status, a message, a dialog type and three lists, each
 * with its own nested entry type. ListDTO describes a displayable event with its titles, icons,
 * flags and a nested list2. ListRecord is one trigger record with time, site and coordinates.
 * ListTemporary is a reduced event entry. All nested classes are static and all values are
 * strings, so nothing is parsed or checked here, and an unset field or list stays null.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;
import java.util.List;

public class GetEventListBean implements Serializable {
    /**
     * dialogType is passed through as text; no values are checked here.
     */
    private String dialogType;
    private String isOK;
    private String msg;
    private List<ListDTO> list;
    /**
     * list holds ListDTO, list2 holds ListRecord and list3 holds ListTemporary. ListDTO also has
     * its own list2 field, which is of a different type, List2DTO.
     */
    private List<ListRecord>list2;
    private List<ListTemporary>list3;

    public String getDialogType() {
        return dialogType;
    }

    public String getIsOK() {
        return isOK;
    }

    /**
     * Getters hand back the stored list itself, so a caller that modifies it modifies this bean.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public List<ListRecord> getList2() {
        return list2;
    }

    public List<ListTemporary> getList3() {
        return list3;
    }

    public String getMsg() {
        return msg;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setList2(List<ListRecord> list2) {
        this.list2 = list2;
    }

    public void setList3(List<ListTemporary> list3) {
        this.list3 = list3;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Has the same display fields as GetSubeventsBean.ListDTO plus IsRepeat and list2, but the
     * fields here are capitalized. Accessors such as getType and getLowerTitle still give property
     * names type and lowerTitle. Property-based mapping therefore matches GetSubeventsBean, while
     * field-based mapping sees Type and LowerTitle.
     */
    public static class ListDTO implements Serializable {
        private String Type;
        private String LowerSubTitle;
        private String LowerArrowPic;
        private String LowerShowTime;
        private String eventId;
        private String LowerTitle;
        private String OffenUseFont;
        private String LowerIcon;
        private String MenuId;
        private String OffenUsePic;
        private String eventName;
        /**
         * Flag-like values such as IsOffen, IsFullScreen and IsRepeat are strings, so compare them
         * as text.
         */
        private String IsOffen;
        private String IsFullScreen;
        private String IsRepeat;
        /**
         * Holds List2DTO entries; it stays null until setList2 is called.
         */
        private List<List2DTO> list2;

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public String getIsFullScreen() {
            return IsFullScreen;
        }

        public String getIsOffen() {
            return IsOffen;
        }

        public String getIsRepeat() {
            return IsRepeat;
        }

        public List<List2DTO> getList2() {
            return list2;
        }

        public String getLowerArrowPic() {
            return LowerArrowPic;
        }

        public String getLowerIcon() {
            return LowerIcon;
        }

        public String getLowerShowTime() {
            return LowerShowTime;
        }

        public String getLowerSubTitle() {
            return LowerSubTitle;
        }

        public String getLowerTitle() {
            return LowerTitle;
        }

        public String getMenuId() {
            return MenuId;
        }

        public String getOffenUseFont() {
            return OffenUseFont;
        }

        public String getOffenUsePic() {
            return OffenUsePic;
        }

        public String getType() {
            return Type;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setIsFullScreen(String isFullScreen) {
            // Setters assign the capitalized field directly. The parameter name differs from it by
            // case, so no this. prefix is needed.
            IsFullScreen = isFullScreen;
        }

        public void setIsOffen(String isOffen) {
            IsOffen = isOffen;
        }

        public void setIsRepeat(String isRepeat) {
            IsRepeat = isRepeat;
        }

        public void setList2(List<List2DTO> list2) {
            this.list2 = list2;
        }

        public void setLowerArrowPic(String lowerArrowPic) {
            LowerArrowPic = lowerArrowPic;
        }

        public void setLowerIcon(String lowerIcon) {
            LowerIcon = lowerIcon;
        }

        public void setLowerShowTime(String lowerShowTime) {
            LowerShowTime = lowerShowTime;
        }

        public void setLowerSubTitle(String lowerSubTitle) {
            LowerSubTitle = lowerSubTitle;
        }

        public void setLowerTitle(String lowerTitle) {
            LowerTitle = lowerTitle;
        }

        public void setMenuId(String menuId) {
            MenuId = menuId;
        }

        public void setOffenUseFont(String offenUseFont) {
            OffenUseFont = offenUseFont;
        }

        public void setOffenUsePic(String offenUsePic) {
            OffenUsePic = offenUsePic;
        }

        public void setType(String type) {
            Type = type;
        }

    }
    /**
     * One recorded trigger. triggerTime, triggerLatitude and triggerLongitude are kept as strings,
     * so sorting or arithmetic needs parsing first. For example, string comparison puts "9" after
     * "10".
     */
    public static class ListRecord implements Serializable {
        private String triggerTime;
        private String eventId;
        private String triggerSite;
        private String triggerLatitude;
        private String triggerLongitude;
        /**
         * operateInfo is carried as an opaque string; nothing here interprets it.
         */
        private String operateInfo;

        public String getEventId() {
            return eventId;
        }

        public String getOperateInfo() {
            return operateInfo;
        }

        public String getTriggerLatitude() {
            return triggerLatitude;
        }

        public String getTriggerLongitude() {
            return triggerLongitude;
        }

        public String getTriggerSite() {
            return triggerSite;
        }

        public String getTriggerTime() {
            return triggerTime;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setOperateInfo(String operateInfo) {
            this.operateInfo = operateInfo;
        }

        public void setTriggerLatitude(String triggerLatitude) {
            this.triggerLatitude = triggerLatitude;
        }

        public void setTriggerLongitude(String triggerLongitude) {
            this.triggerLongitude = triggerLongitude;
        }

        public void setTriggerSite(String triggerSite) {
            this.triggerSite = triggerSite;
        }

        public void setTriggerTime(String triggerTime) {
            this.triggerTime = triggerTime;
        }
    }
    /**
     * Has the same first six fields as ChkEventTemporaryBean.ListDTO but lacks eventName,
     * linkType, isFullScreen and linkUrl, so copying an entry of that type into this one drops
     * those four values.
     */
    public static class ListTemporary implements Serializable {
        private String eventId;
        private String needFace;
        private String parms;
        private String systemName;
        private String pushId;
        private String iconUrl;

        public String getEventId() {
            return eventId;
        }

        public String getIconUrl() {
            return iconUrl;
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

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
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

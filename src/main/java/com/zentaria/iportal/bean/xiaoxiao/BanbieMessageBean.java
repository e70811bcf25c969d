/*
 * Holds a response made of a status pair (IsOK, Msg), two more descriptive strings and a list of
 * ListBean rows, each row being a flat set of string fields. Nothing here computes or checks
 * anything: each getter returns exactly what its setter last stored, and every field is null until
 * it is set. The list is kept by reference, so any change a caller makes to the list it passed in,
 * or got back, shows through this object.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.util.List;

public class BanbieMessageBean {

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * The field name List can sit beside the java.util.List type because Java resolves type names
     * and field names separately. The getter hands back this same list, or null if none was set,
     * never an empty one.
     */
    private List<ListBean> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * Every value here is a String, counts included, so any arithmetic or time comparison needs
     * parsing by the caller. The row holds three start-time fields but only two end-time fields,
     * and nothing in the class pairs them up.
     */
    public static class ListBean {

        private String CodeCount;
        private String DayCount;
        private String HaeaWorktimeCode;
        private String HwtDetail;
        private String HwtEndTime1;
        private String HwtEndTime2;
        private String HwtStartTime1;
        private String HwtStartTime2;
        private String HwtStartTime3;

        public String getCodeCount() {
            return CodeCount;
        }

        public String getDayCount() {
            return DayCount;
        }

        public String getHaeaWorktimeCode() {
            return HaeaWorktimeCode;
        }

        public String getHwtDetail() {
            return HwtDetail;
        }

        public String getHwtEndTime1() {
            return HwtEndTime1;
        }

        public String getHwtEndTime2() {
            return HwtEndTime2;
        }

        public String getHwtStartTime1() {
            return HwtStartTime1;
        }

        public String getHwtStartTime2() {
            return HwtStartTime2;
        }

        public String getHwtStartTime3() {
            return HwtStartTime3;
        }

        public void setCodeCount(String CodeCount) {
            this.CodeCount = CodeCount;
        }

        public void setDayCount(String DayCount) {
            this.DayCount = DayCount;
        }

        public void setHaeaWorktimeCode(String HaeaWorktimeCode) {
            this.HaeaWorktimeCode = HaeaWorktimeCode;
        }

        public void setHwtDetail(String HwtDetail) {
            this.HwtDetail = HwtDetail;
        }

        public void setHwtEndTime1(String HwtEndTime1) {
            this.HwtEndTime1 = HwtEndTime1;
        }

        public void setHwtEndTime2(String HwtEndTime2) {
            this.HwtEndTime2 = HwtEndTime2;
        }

        public void setHwtStartTime1(String HwtStartTime1) {
            this.HwtStartTime1 = HwtStartTime1;
        }

        public void setHwtStartTime2(String HwtStartTime2) {
            this.HwtStartTime2 = HwtStartTime2;
        }

        public void setHwtStartTime3(String HwtStartTime3) {
            this.HwtStartTime3 = HwtStartTime3;
        }
    }
}

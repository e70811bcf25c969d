/*
 * Holds a response with status strings, an extra string field S, and a list of rows. Each row
 * carries work start and end strings, an hour type, two int hour values and a result string.
 * Getters and setters only read and assign, and both classes implement Serializable.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

public class QingjiaAllTimeBean implements Serializable {
    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    private String S;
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

    public String getS() {
        return S;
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

    public void setS(String S) {
        this.S = S;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public static class ListBean implements Serializable {
        /**
         * WorkStart and WorkEnd are plain strings, so nothing checks that the start comes before
         * the end.
         */
        private String WorkStart;
        private String WorkEnd;
        /**
         * LastHours and LastHours1 are ints set independently. An unset one reads 0, the same as a
         * stored 0, and nothing here relates the two.
         */
        private int LastHours;
        private String HourType;
        private int LastHours1;
        /**
         * ResultStr is stored as given, not built from the other fields.
         */
        private String ResultStr;

        public String getHourType() {
            return HourType;
        }

        public int getLastHours() {
            return LastHours;
        }

        public int getLastHours1() {
            return LastHours1;
        }

        public String getResultStr() {
            return ResultStr;
        }

        public String getWorkEnd() {
            return WorkEnd;
        }

        public String getWorkStart() {
            return WorkStart;
        }

        public void setHourType(String HourType) {
            this.HourType = HourType;
        }

        public void setLastHours(int LastHours) {
            this.LastHours = LastHours;
        }

        public void setLastHours1(int LastHours1) {
            this.LastHours1 = LastHours1;
        }

        public void setResultStr(String ResultStr) {
            this.ResultStr = ResultStr;
        }

        public void setWorkEnd(String WorkEnd) {
            this.WorkEnd = WorkEnd;
        }

        public void setWorkStart(String WorkStart) {
            this.WorkStart = WorkStart;
        }


    }
}

/*
 * Holds the data for one shoe cabinet view: status and layout strings such as the result flag,
 * message, server address, line values and box place, plus four lists of nested entries. ListBean
 * and List4Bean describe single boxes, each with a PitchOn flag. List2Bean carries only an int
 * Pai, and List3Bean pairs Haoduan and Pai with an int. Fields are set and read as is, with no
 * checks.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;

public class VisualizationShoeCabinetBean implements Serializable {

    /**
     * The fields have upper-case names, while the setters take lower-case parameters and assign
     * the field without this. That works only because the two names differ in case.
     */
    private String BoxPlace;
    private String DialogType;
    private String Floorregionainfo;
    private String Haoduan;
    /**
     * Line values are kept as strings, so any numeric use needs parsing.
     */
    private String Horizontallines;
    private String IsOK;
    private String Msg;
    /**
     * Pai is a String here and in List3Bean and List4Bean, but an int in List2Bean, so values
     * moved between them need conversion.
     */
    private String Pai;
    private String ServerIP;
    private String Verticallines;
    /**
     * There are four lists, named List through List4, and each is typed by the matching nested
     * class below. The file has no import of java.util.List, so every list type is written fully
     * qualified.
     */
    private java.util.List<ListBean> List;
    private java.util.List<List2Bean> List2;
    private java.util.List<List3Bean> List3;
    private java.util.List<List4Bean> List4;

    public String getBoxPlace() {
        return BoxPlace;
    }

    public void setBoxPlace(String boxPlace) {
        BoxPlace = boxPlace;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    public String getFloorregionainfo() {
        return Floorregionainfo;
    }

    public void setFloorregionainfo(String floorregionainfo) {
        Floorregionainfo = floorregionainfo;
    }

    public String getHaoduan() {
        return Haoduan;
    }

    public void setHaoduan(String haoduan) {
        Haoduan = haoduan;
    }

    public String getHorizontallines() {
        return Horizontallines;
    }

    public void setHorizontallines(String horizontallines) {
        Horizontallines = horizontallines;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getPai() {
        return Pai;
    }

    public void setPai(String pai) {
        Pai = pai;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String serverIP) {
        ServerIP = serverIP;
    }

    public String getVerticallines() {
        return Verticallines;
    }

    public void setVerticallines(String verticallines) {
        Verticallines = verticallines;
    }

    public java.util.List<ListBean> getList() {
        return List;
    }

    public void setList(java.util.List<ListBean> list) {
        List = list;
    }

    public java.util.List<List2Bean> getList2() {
        return List2;
    }

    public void setList2(java.util.List<List2Bean> list2) {
        List2 = list2;
    }

    public java.util.List<List3Bean> getList3() {
        return List3;
    }

    public void setList3(java.util.List<List3Bean> list3) {
        List3 = list3;
    }

    public java.util.List<List4Bean> getList4() {
        return List4;
    }

    public void setList4(java.util.List<List4Bean> list4) {
        List4 = list4;
    }

    /**
     * One box entry: area, code, number, validity and floor as strings, plus PitchOn, a boolean
     * that is false until set.
     */
    public static class ListBean {

        private String BoxArea;
        private String BoxCode;
        private String BoxNum;
        private String BoxValid;
        private String BoxFloor;
        private boolean PitchOn;

        public String getBoxArea() {
            return BoxArea;
        }

        public void setBoxArea(String BoxArea) {
            this.BoxArea = BoxArea;
        }

        public String getBoxCode() {
            return BoxCode;
        }

        public void setBoxCode(String BoxCode) {
            this.BoxCode = BoxCode;
        }

        public String getBoxNum() {
            return BoxNum;
        }

        public void setBoxNum(String BoxNum) {
            this.BoxNum = BoxNum;
        }

        public String getBoxValid() {
            return BoxValid;
        }

        public void setBoxValid(String BoxValid) {
            this.BoxValid = BoxValid;
        }

        /**
         * The boolean getter uses the is-prefix form, isPitchOn rather than getPitchOn.
         */
        public boolean isPitchOn() {
            return PitchOn;
        }

        public void setPitchOn(boolean PitchOn) {
            this.PitchOn = PitchOn;
        }

        public String getBoxFloor() {
            return BoxFloor;
        }

        /**
         * Unlike the other setters in this class, this one assigns BoxFloor without this and
         * relies on the parameter's lower-case name.
         */
        public void setBoxFloor(String boxFloor) {
            BoxFloor = boxFloor;
        }
    }

    /**
     * Carries a single int Pai, which is 0 when never set.
     */
    public static class List2Bean {

        private int Pai;

        public int getPai() {
            return Pai;
        }

        public void setPai(int Pai) {
            this.Pai = Pai;
        }
    }

    /**
     * Pairs a Haoduan string and a Pai string with the int Tmp02, which defaults to 0.
     */
    public static class List3Bean {

        private String Haoduan;
        private String Pai;
        private int Tmp02;

        public String getHaoduan() {
            return Haoduan;
        }

        public void setHaoduan(String Haoduan) {
            this.Haoduan = Haoduan;
        }

        public String getPai() {
            return Pai;
        }

        public void setPai(String Pai) {
            this.Pai = Pai;
        }

        public int getTmp02() {
            return Tmp02;
        }

        public void setTmp02(int Tmp02) {
            this.Tmp02 = Tmp02;
        }
    }

    /**
     * Has the same box fields as ListBean, except that it holds Pai where ListBean holds BoxFloor.
     */
    public static class List4Bean {

        private String BoxArea;
        private String BoxCode;
        private String BoxNum;
        private String BoxValid;
        private String Pai;
        private boolean PitchOn;

        public String getBoxArea() {
            return BoxArea;
        }

        public void setBoxArea(String BoxArea) {
            this.BoxArea = BoxArea;
        }

        public String getBoxCode() {
            return BoxCode;
        }

        public void setBoxCode(String BoxCode) {
            this.BoxCode = BoxCode;
        }

        public String getBoxNum() {
            return BoxNum;
        }

        public void setBoxNum(String BoxNum) {
            this.BoxNum = BoxNum;
        }

        public String getBoxValid() {
            return BoxValid;
        }

        public void setBoxValid(String BoxValid) {
            this.BoxValid = BoxValid;
        }

        public String getPai() {
            return Pai;
        }

        public void setPai(String Pai) {
            this.Pai = Pai;
        }

        public boolean isPitchOn() {
            return PitchOn;
        }

        public void setPitchOn(boolean PitchOn) {
            this.PitchOn = PitchOn;
        }
    }
}

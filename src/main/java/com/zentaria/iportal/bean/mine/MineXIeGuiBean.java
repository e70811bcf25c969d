/*
 * Holds a response shaped differently from the other beans here: an int code, a message string and
 * a data list of DataBean records with seven string fields each. Values are only stored and
 * returned, and nothing checks code or the record contents.
 */
package com.zentaria.iportal.bean.mine;

import java.util.List;

public class MineXIeGuiBean {

    /**
     * code is a primitive int, so a bean whose setCode was never called reports 0, which cannot be
     * told apart from an explicit 0.
     */
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list reference, so changes made through it affect this bean; it is null
     * if setData was never called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field, including BOX_STATUS and BOX_STATUSID, is a String, so any status id is kept as
     * text with no numeric parsing here. All fields default to null until set.
     */
    public static class DataBean {

        private String BOX_AREA;
        private String BOX_CODE;
        private String BOX_FLOOR;
        private String BOX_STATUS;
        private String BOX_STATUSID;
        private String SHOEBOX_POSTION;
        private String USE_BY;

        public String getBOX_AREA() {
            return BOX_AREA;
        }

        public String getBOX_CODE() {
            return BOX_CODE;
        }

        public String getBOX_FLOOR() {
            return BOX_FLOOR;
        }

        public String getBOX_STATUS() {
            return BOX_STATUS;
        }

        public String getBOX_STATUSID() {
            return BOX_STATUSID;
        }

        public String getSHOEBOX_POSTION() {
            return SHOEBOX_POSTION;
        }

        public String getUSE_BY() {
            return USE_BY;
        }

        public void setBOX_AREA(String BOX_AREA) {
            this.BOX_AREA = BOX_AREA;
        }

        public void setBOX_CODE(String BOX_CODE) {
            this.BOX_CODE = BOX_CODE;
        }

        public void setBOX_FLOOR(String BOX_FLOOR) {
            this.BOX_FLOOR = BOX_FLOOR;
        }

        public void setBOX_STATUS(String BOX_STATUS) {
            this.BOX_STATUS = BOX_STATUS;
        }

        public void setBOX_STATUSID(String BOX_STATUSID) {
            this.BOX_STATUSID = BOX_STATUSID;
        }

        public void setSHOEBOX_POSTION(String SHOEBOX_POSTION) {
            this.SHOEBOX_POSTION = SHOEBOX_POSTION;
        }

        public void setUSE_BY(String USE_BY) {
            this.USE_BY = USE_BY;
        }
    }
}

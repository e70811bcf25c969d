/*
 * Stores one verification record as a LitePal row: an id, a code and two timestamps, all kept as
 * text. Unlike the other LitePal beans here, it is not Serializable. TAG holds the four field
 * names in upper case.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

/**
 * 验证信息存储类
 */
public class VerifyDB extends DataSupport {

    /**
     * SQLite ignores case in column names, so these constants would match the columns for
     * lastcheckTime, lastmodifyTime, vCode and vId when used in a LitePal condition. For example,
     * VCODE matches vCode.
     */
    public static class TAG {
        public static final String LASTCHECKTIME = "LASTCHECKTIME";
        public static final String LASTMODIFYTIME = "LASTMODIFYTIME";
        public static final String VCODE = "VCODE";
        public static final String VID = "VID";
    }

    /**
     * Both times are Strings, so sorting or comparing them works on text, not on instants.
     */
    private String lastcheckTime;//上次验证时间

    private String lastmodifyTime;//上次发生变化时间

    private String vCode;//验证码

    private String vId;//验证id

    public String getLastcheckTime() {
        return lastcheckTime;
    }

    public String getLastmodifyTime() {
        return lastmodifyTime;
    }

    /**
     * getvCode keeps the lowercase v so that the bean property is vCode; the same holds for getvId
     * and vId.
     */
    public String getvCode() {
        return vCode;
    }

    public String getvId() {
        return vId;
    }

    public void setLastcheckTime(String lastcheckTime) {
        this.lastcheckTime = lastcheckTime;
    }

    public void setLastmodifyTime(String lastmodifyTime) {
        this.lastmodifyTime = lastmodifyTime;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }
}

/*
 * Serializable record of thirteen employee strings for the safety record, each with a getter and
 * setter and no validation. Dates and shift values are kept as text exactly as received. There is
 * no toString, so the record prints in the default Object form.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/***
 * 安全履历生成
 */
public class EmpSafetyBaseInfoBean implements Serializable {

    /**
     * 序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * Names mix upper-case and mixed-case forms, and the accessor names follow each field name
     * exactly. For example, End1 is read with getEnd1, not with an upper-case form.
     */
    private String EMP_NO; // 员工编号
    private String EMP_NAME; // 员工姓名
    private String CARD_ID; // 身份证编号
    private String FACTORY; // 地区
    private String COMPANY_NAME; // 公司名称
    private String BU_NAME; // 事业部
    private String CHU_NAME; // 处别
    private String HEAD_SHIP; // 岗位
    /**
     * These five fields use short mixed-case names rather than the upper-case pattern of the
     * fields above. Any key-based mapping must use these exact spellings.
     */
    private String First; // 班次
    private String Second; // 班别
    private String Title; // 作业车间
    private String End1; // 入职时间
    private String End2; // 入司时间

    public String getBU_NAME() {
        return BU_NAME;
    }

    public String getCARD_ID() {
        return CARD_ID;
    }

    public String getCHU_NAME() {
        return CHU_NAME;
    }

    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }

    public String getEMP_NAME() {
        return EMP_NAME;
    }

    public String getEMP_NO() {
        return EMP_NO;
    }

    public String getEnd1() {
        return End1;
    }

    public String getEnd2() {
        return End2;
    }

    public String getFACTORY() {
        return FACTORY;
    }

    public String getFirst() {
        return First;
    }

    public String getHEAD_SHIP() {
        return HEAD_SHIP;
    }

    public String getSecond() {
        return Second;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Each setter's parameter differs from its field only in case, for example bU_NAME against
     * BU_NAME, so the unqualified assignment writes the field.
     */
    public void setBU_NAME(String bU_NAME) {
        BU_NAME = bU_NAME;
    }

    public void setCARD_ID(String cARD_ID) {
        CARD_ID = cARD_ID;
    }

    public void setCHU_NAME(String cHU_NAME) {
        CHU_NAME = cHU_NAME;
    }

    public void setCOMPANY_NAME(String cOMPANY_NAME) {
        COMPANY_NAME = cOMPANY_NAME;
    }

    public void setEMP_NAME(String eMP_NAME) {
        EMP_NAME = eMP_NAME;
    }

    public void setEMP_NO(String eMP_NO) {
        EMP_NO = eMP_NO;
    }

    public void setEnd1(String end1) {
        End1 = end1;
    }

    public void setEnd2(String end2) {
        End2 = end2;
    }

    public void setFACTORY(String fACTORY) {
        FACTORY = fACTORY;
    }

    public void setFirst(String first) {
        First = first;
    }

    public void setHEAD_SHIP(String hEAD_SHIP) {
        HEAD_SHIP = hEAD_SHIP;
    }

    public void setSecond(String second) {
        Second = second;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Static, so it can be called without an instance, and it always returns the 1L constant
     * above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}

/*
 * Holds one relative's record as six strings, all null until their setters run, with no checks or
 * conversion in any accessor.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * Extends the empty QSBean, so a list typed as QSBean can hold this alongside QinshuInZentariaBean.
 */
public class QinshuBean extends QSBean implements Serializable{

    /**
     * Pinning serialVersionUID to 1L keeps older serialized copies readable after fields are
     * added. QSBean is not Serializable, so on deserialization Java runs QSBean's no-argument
     * constructor to build that part instead of reading it from the stream.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 姓名
     */
    private String nameQinshu;
    /**
     * 关系
     */
    private String chengWeiQinshu;
    /**
     * 单位
     */
    private String workQinshu;

    /**
     * 职务
     */
    private String ageQinshu;
    /**
     * 手机
     */
    private String eleQinshu;
    /**
     * 工作所在地
     */
    private String workPlace;

    public String getAgeQinshu() {
        return ageQinshu;
    }

    public String getChengWeiQinshu() {
        return chengWeiQinshu;
    }

    public String getEleQinshu() {
        return eleQinshu;
    }

    public String getNameQinshu() {
        return nameQinshu;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getWorkQinshu() {
        return workQinshu;
    }

    public void setAgeQinshu(String ageQinshu) {
        this.ageQinshu = ageQinshu;
    }

    public void setChengWeiQinshu(String chengWeiQinshu) {
        this.chengWeiQinshu = chengWeiQinshu;
    }

    public void setEleQinshu(String eleQinshu) {
        this.eleQinshu = eleQinshu;
    }

    public void setNameQinshu(String nameQinshu) {
        this.nameQinshu = nameQinshu;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setWorkQinshu(String workQinshu) {
        this.workQinshu = workQinshu;
    }

    /**
     * Prints the six fields in declaration order inside square brackets with no quotes. An unset
     * field shows as =null, and an empty one as = followed directly by a comma or the closing
     * bracket.
     */
    @Override
    public String toString() {
        return "QinshuBean [nameQinshu=" + nameQinshu + ", chengWeiQinshu=" + chengWeiQinshu + ", workQinshu="
                + workQinshu + ", ageQinshu=" + ageQinshu + ", eleQinshu=" + eleQinshu + ", workPlace=" + workPlace
                + "]";
    }






}

/*
 * Holds one relative's record as seven strings with the InFox suffix, all null until set, with
 * accessors that pass values in and out unchanged. It shares the empty QSBean parent with
 * QinshuBean, but its fields differ: subsidiary, plant area, group and postQinshuInFox, with no
 * work unit or workplace.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

public class QinshuInZentariaBean extends QSBean implements Serializable{

    /**
     * serialVersionUID is fixed at 1L. As with QinshuBean, the non-serializable QSBean part is
     * rebuilt on read by its no-argument constructor, so QSBean must keep an accessible one or
     * deserialization fails.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 姓名
     */
    private String nameQinshuInFox;
    /**
     * 关系
     */
    private String relationQinshuInFox;
    /**
     * 子公司
     */
    private String bgQinshuInFox;

    /**
     * 厂区
     */
    private String chuQinshuInFox;
    /**
     * 集团1
     */
    private String compartmentQinshuInFox;
    /**
     * 工号
     */
    private String postQinshuInFox;



    /**
     * 手机
     */
    private String eleQinshuInFox;

    public String getBgQinshuInFox() {
        return bgQinshuInFox;
    }

    public String getChuQinshuInFox() {
        return chuQinshuInFox;
    }

    public String getCompartmentQinshuInFox() {
        return compartmentQinshuInFox;
    }

    public String getEleQinshuInFox() {
        return eleQinshuInFox;
    }

    public String getNameQinshuInFox() {
        return nameQinshuInFox;
    }

    public String getPostQinshuInFox() {
        return postQinshuInFox;
    }

    public String getRelationQinshuInFox() {
        return relationQinshuInFox;
    }

    public void setBgQinshuInFox(String bgQinshuInFox) {
        this.bgQinshuInFox = bgQinshuInFox;
    }

    public void setChuQinshuInFox(String chuQinshuInFox) {
        this.chuQinshuInFox = chuQinshuInFox;
    }

    public void setCompartmentQinshuInFox(String compartmentQinshuInFox) {
        this.compartmentQinshuInFox = compartmentQinshuInFox;
    }

    public void setEleQinshuInFox(String eleQinshuInFox) {
        this.eleQinshuInFox = eleQinshuInFox;
    }

    public void setNameQinshuInFox(String nameQinshuInFox) {
        this.nameQinshuInFox = nameQinshuInFox;
    }

    public void setPostQinshuInFox(String postQinshuInFox) {
        this.postQinshuInFox = postQinshuInFox;
    }

    public void setRelationQinshuInFox(String relationQinshuInFox) {
        this.relationQinshuInFox = relationQinshuInFox;
    }

    /**
     * Prints all seven fields unquoted in declaration order inside square brackets. A record with
     * only a name set reads nameQinshuInFox=<name> followed by six =null entries.
     */
    @Override
    public String toString() {
        return "QinshuInZentariaBean [nameQinshuInFox=" + nameQinshuInFox + ", relationQinshuInFox="
                + relationQinshuInFox + ", bgQinshuInFox=" + bgQinshuInFox + ", chuQinshuInFox=" + chuQinshuInFox
                + ", compartmentQinshuInFox=" + compartmentQinshuInFox + ", postQinshuInFox=" + postQinshuInFox
                + ", eleQinshuInFox=" + eleQinshuInFox + "]";
    }






}

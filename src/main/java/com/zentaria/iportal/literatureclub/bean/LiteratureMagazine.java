/*
 * Holds one magazine issue: id, an ltrtId, issue number, title, subtitle, banner image and
 * creation date, all as strings. It is the element type of the magazine lists in
 * LiteratureClubDetailResult, LiteratureMagazineDetailResult and MagazineAgoList. It is
 * Serializable, so a single issue can pass through Java serialization.
 */
package com.zentaria.iportal.literatureclub.bean;

import java.io.Serializable;

public class LiteratureMagazine implements Serializable {
    private String banner;
    private String createDt;
    private String id;
    private String ltrtId;
    /**
     * magaNum is text, so issue numbers compare as strings unless parsed; "10" sorts before "9".
     */
    private String magaNum;
    private String magaSubTitle;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCreateDt() {
        return createDt;
    }

    public void setCreateDt(String createDt) {
        this.createDt = createDt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLtrtId() {
        return ltrtId;
    }

    public void setLtrtId(String ltrtId) {
        this.ltrtId = ltrtId;
    }

    public String getMagaNum() {
        return magaNum;
    }

    public void setMagaNum(String magaNum) {
        this.magaNum = magaNum;
    }

    public String getMagaSubTitle() {
        return magaSubTitle;
    }

    public void setMagaSubTitle(String magaSubTitle) {
        this.magaSubTitle = magaSubTitle;
    }

    public String getMagaTitle() {
        return magaTitle;
    }

    public void setMagaTitle(String magaTitle) {
        this.magaTitle = magaTitle;
    }

    private String magaTitle;
}

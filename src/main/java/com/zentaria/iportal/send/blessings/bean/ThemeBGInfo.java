/*
 * Serializable record of one theme background with six strings: BGName, BG_COLOR, BG_PicUrl, id,
 * THEME_ID and tip_PicUrl. Each has a getter and setter that keep the field's own mixed casing,
 * such as getBG_COLOR and getTHEME_ID, so callers must use these exact names.
 */
package com.zentaria.iportal.send.blessings.bean;

import java.io.Serializable;

public class ThemeBGInfo implements Serializable {
    private String BGName;

    /**
     * Kept as a string; no color format is parsed or checked here.
     */
    private String BG_COLOR;

    private String BG_PicUrl;

    private String id;

    /**
     * Stored as a string beside this entry's own id; the class does not check or resolve it.
     */
    private String THEME_ID;

    private String tip_PicUrl;

    public String getBGName() {
        return this.BGName;
    }

    public String getBG_COLOR() {
        return this.BG_COLOR;
    }

    public String getBG_PicUrl() {
        return this.BG_PicUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getTHEME_ID() {
        return this.THEME_ID;
    }

    public String getTip_PicUrl() {
        return this.tip_PicUrl;
    }

    public void setBGName(final String BGName) {
        this.BGName = BGName;
    }

    public void setBG_COLOR(final String BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public void setBG_PicUrl(final String BG_PicUrl) {
        this.BG_PicUrl = BG_PicUrl;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setTHEME_ID(final String THEME_ID) {
        this.THEME_ID = THEME_ID;
    }

    public void setTip_PicUrl(final String tip_PicUrl) {
        this.tip_PicUrl = tip_PicUrl;
    }
}

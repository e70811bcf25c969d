/*
 * Bundles the values for a time-card punch: a type, a site's id, name, longitude and latitude, an
 * allowPwdFace value, a time and a time zone, plus a GetInitDataBean. Every value is stored
 * exactly as given. Setters return this for chaining, and toString lists every field so the whole
 * object can be logged at once.
 */
package com.zentaria.iportal.quickstart.bean;

import com.zentaria.iportal.move.bean.GetInitDataBean;

import java.io.Serializable;

public class EventPunchTimeCardData implements Serializable {
    private String type;
    /**
     * Coordinates are stored as strings; nothing here parses or range-checks them, so any numeric
     * use must parse them first.
     */
    private String siteLongitudeFace;
    private String siteLatitudeFace;
    private String siteNameFace;
    private String siteIdFace;
    private String allowPwdFace;
    private String timeFace;
    private String timeZoneFace;
    /**
     * Kept as given and serialized along with this object, so when it is non-null it must itself
     * be Serializable, or writeObject throws NotSerializableException.
     */
    private GetInitDataBean getInitDataBeanFace;

    public String getAllowPwdFace() {
        return allowPwdFace;
    }

    public GetInitDataBean getGetInitDataBeanFace() {
        return getInitDataBeanFace;
    }

    public String getSiteIdFace() {
        return siteIdFace;
    }

    public String getSiteLatitudeFace() {
        return siteLatitudeFace;
    }

    public String getSiteLongitudeFace() {
        return siteLongitudeFace;
    }

    public String getSiteNameFace() {
        return siteNameFace;
    }

    public String getTimeFace() {
        return timeFace;
    }

    public String getTimeZoneFace() {
        return timeZoneFace;
    }

    public String getType() {
        return type;
    }

    /**
     * Each setter returns this, e.g. new EventPunchTimeCardData().setType(t).setSiteIdFace(id).
     * None of them checks for null.
     */
    public EventPunchTimeCardData setAllowPwdFace(String allowPwdFace) {
        this.allowPwdFace = allowPwdFace;
        return this;
    }

    public EventPunchTimeCardData setGetInitDataBeanFace(GetInitDataBean getInitDataBeanFace) {
        this.getInitDataBeanFace = getInitDataBeanFace;
        return this;
    }

    public EventPunchTimeCardData setSiteIdFace(String siteIdFace) {
        this.siteIdFace = siteIdFace;
        return this;
    }

    public EventPunchTimeCardData setSiteLatitudeFace(String siteLatitudeFace) {
        this.siteLatitudeFace = siteLatitudeFace;
        return this;
    }

    public EventPunchTimeCardData setSiteLongitudeFace(String siteLongitudeFace) {
        this.siteLongitudeFace = siteLongitudeFace;
        return this;
    }

    public EventPunchTimeCardData setSiteNameFace(String siteNameFace) {
        this.siteNameFace = siteNameFace;
        return this;
    }

    public EventPunchTimeCardData setTimeFace(String timeFace) {
        this.timeFace = timeFace;
        return this;
    }

    public EventPunchTimeCardData setTimeZoneFace(String timeZoneFace) {
        this.timeZoneFace = timeZoneFace;
        return this;
    }

    public EventPunchTimeCardData setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        // timeFace is printed without the quotes used around the other string fields, and
        // getInitDataBeanFace is rendered through its own toString, or as null.
        return "EventPunchTimeCardData{" +
                "type='" + type + '\'' +
                ", siteLongitudeFace='" + siteLongitudeFace + '\'' +
                ", siteLatitudeFace='" + siteLatitudeFace + '\'' +
                ", siteNameFace='" + siteNameFace + '\'' +
                ", siteIdFace='" + siteIdFace + '\'' +
                ", allowPwdFace='" + allowPwdFace + '\'' +
                ", timeFace=" + timeFace +
                ", timeZoneFace='" + timeZoneFace + '\'' +
                ", getInitDataBeanFace=" + getInitDataBeanFace +
                '}';
    }
}

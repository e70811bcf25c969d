/*
 * A serializable record of one trigger log entry, holding the time, site, longitude, latitude,
 * event id and operate info, all as plain strings. Each setter returns the same instance, so an
 * entry can be filled in one chained expression.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;

public class TriggerLogBean implements Serializable {
    /**
     * Every value is kept as the raw string it was given, including the coordinates and the time.
     * Nothing is parsed or checked, and a field that is never set stays null.
     */
    private String TriggerTime;
    private String TriggerSite;
    private String TriggerLongitude;
    private String TriggerLatitude;
    private String EventId;
    private String OperateInfo;

    public String getEventId() {
        return EventId;
    }

    public String getOperateInfo() {
        return OperateInfo;
    }

    public String getTriggerLatitude() {
        return TriggerLatitude;
    }

    public String getTriggerLongitude() {
        return TriggerLongitude;
    }

    public String getTriggerSite() {
        return TriggerSite;
    }

    public String getTriggerTime() {
        return TriggerTime;
    }

    /**
     * Returns this rather than void, so calls such as setEventId(a).setTriggerTime(b) can be
     * chained.
     */
    public TriggerLogBean setEventId(String eventId) {
        EventId = eventId;
        return this;
    }

    public TriggerLogBean setOperateInfo(String operateInfo) {
        OperateInfo = operateInfo;
        return this;
    }

    public TriggerLogBean setTriggerLatitude(String triggerLatitude) {
        TriggerLatitude = triggerLatitude;
        return this;
    }

    public TriggerLogBean setTriggerLongitude(String triggerLongitude) {
        TriggerLongitude = triggerLongitude;
        return this;
    }

    public TriggerLogBean setTriggerSite(String triggerSite) {
        TriggerSite = triggerSite;
        return this;
    }

    public TriggerLogBean setTriggerTime(String triggerTime) {
        TriggerTime = triggerTime;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field in quotes, so an unset field appears as 'null'.
        return "TriggerLogBean{" +
                "TriggerTime='" + TriggerTime + '\'' +
                ", TriggerSite='" + TriggerSite + '\'' +
                ", TriggerLongitude='" + TriggerLongitude + '\'' +
                ", TriggerLatitude='" + TriggerLatitude + '\'' +
                ", EventId='" + EventId + '\'' +
                ", OperateInfo='" + OperateInfo + '\'' +
                '}';
    }
}

/*
 * Pairs an alarm type id with its display name, both as strings, and toString prints both. It does
 * not implement Serializable.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

public class IalarmstateBean {
    private String alarmTypeId;
    private String alarmTypeName;

    public String getAlarmTypeId() {
        return alarmTypeId;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeId(String alarmTypeId) {
        this.alarmTypeId = alarmTypeId;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    @Override
    public String toString() {
        // With id "3" and name "Fire" this returns IalarmstateBean{alarmTypeId='3',
        // alarmTypeName='Fire'}.
        return "IalarmstateBean{" +
                "alarmTypeId='" + alarmTypeId + '\'' +
                ", alarmTypeName='" + alarmTypeName + '\'' +
                '}';
    }
}

/*
 * Pairs a status id, spelled statueId in the field, accessors and toString, with a status name.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

public class IalarmtypeBean {
    private String statueId;
    private String statusName;

    public String getStatueId() {
        return statueId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatueId(String statueId) {
        this.statueId = statueId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    @Override
    public String toString() {
        // For id "1" and name "Open" this returns IalarmtypeBean{statueId='1', statusName='Open'}.
        return "IalarmtypeBean{" +
                "statueId='" + statueId + '\'' +
                ", statusName='" + statusName + '\'' +
                '}';
    }
}

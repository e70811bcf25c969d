/*
 * Mutable record of one alarm entry, made of thirteen string fields with a getter and setter each
 * and a toString listing them all. Numeric-looking values such as capacityLoss and dealHour, and
 * times such as beginTime, are kept as text, so any arithmetic or sorting needs parsing by the
 * caller. It does not implement Serializable, unlike most beans in this package.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

public class IalarmDetailsBean {
    private String subject;
    /**
     * Kept as a string, so a loss value is never rounded or overflowed here, and an empty or
     * non-numeric value is stored unchanged.
     */
    private String capacityLoss;
    private String alarmType;
    /**
     * Both this id and the status field further down are stored. Nothing here keeps them
     * consistent, so a setter may change one without the other.
     */
    private String statusId;
    private String dealHour;
    /**
     * Has the same name and type as the id field in IalarmstateBean, which pairs an alarmTypeId
     * with a display name. The alarmType text here is held separately.
     */
    private String alarmTypeId;
    private String series;
    /**
     * Stored as a string, so ids are compared by text, not numerically.
     */
    private String id;
    private String beginTime;
    /**
     * The notice, deal and supervisor fields are three independent strings, and any may stay null.
     */
    private String noticeUser;
    private String dealUser;
    private String supervisor;
    private String status;

    /**
     * Getters are in alphabetical order and return fields unchanged, and the setters that follow
     * assign without any checks.
     */
    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTypeId() {
        return alarmTypeId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCapacityLoss() {
        return capacityLoss;
    }

    public String getDealHour() {
        return dealHour;
    }

    public String getDealUser() {
        return dealUser;
    }

    public String getId() {
        return id;
    }

    public String getNoticeUser() {
        return noticeUser;
    }

    public String getSeries() {
        return series;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getSubject() {
        return subject;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmTypeId(String alarmTypeId) {
        this.alarmTypeId = alarmTypeId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCapacityLoss(String capacityLoss) {
        this.capacityLoss = capacityLoss;
    }

    public void setDealHour(String dealHour) {
        this.dealHour = dealHour;
    }

    public void setDealUser(String dealUser) {
        this.dealUser = dealUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNoticeUser(String noticeUser) {
        this.noticeUser = noticeUser;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, each as name='value', so unset fields appear as
        // 'null'. For example, only subject "Down" set yields IalarmDetailsBean{subject='Down',
        // capacityLoss='null', ...}.
        return "IalarmDetailsBean{" +
                "subject='" + subject + '\'' +
                ", capacityLoss='" + capacityLoss + '\'' +
                ", alarmType='" + alarmType + '\'' +
                ", statusId='" + statusId + '\'' +
                ", dealHour='" + dealHour + '\'' +
                ", alarmTypeId='" + alarmTypeId + '\'' +
                ", series='" + series + '\'' +
                ", id='" + id + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", noticeUser='" + noticeUser + '\'' +
                ", dealUser='" + dealUser + '\'' +
                ", supervisor='" + supervisor + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}

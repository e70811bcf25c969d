/*
 * Holds one meeting's number, link, marking, theme, id, start and end time, place, password,
 * participant names and an isUnfold flag. Only plain getters and setters touch this state, with no
 * checks, so times stay raw strings and nothing ties start to end.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.util.List;

public class MeetingBean {

    private String meetingNo;
    private String meetingLink;
    /**
     * Int fields default to 0 when never set, so a 0 in marking or meetingId cannot be told apart
     * from an unset value.
     */
    private int marking;
    private String meetingTheme;
    private int meetingId;
    private String startTime;
    private String endTime;
    private String place;
    private String meetingPwd;
    /**
     * This is null until setParticipantList runs. The setter keeps the caller's list reference
     * without copying, so later changes to that list show through getParticipantList.
     */
    private List<String> participantList;
    /**
     * The boolean accessors are isUnfold and setUnfold, so the JavaBeans property name is unfold,
     * not isUnfold, and it starts false.
     */
    private boolean isUnfold;

    public String getEndTime() {
        return endTime;
    }

    public int getMarking() {
        return marking;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public String getMeetingLink() {
        return meetingLink;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public String getMeetingTheme() {
        return meetingTheme;
    }

    public List<String> getParticipantList() {
        return participantList;
    }

    public String getPlace() {
        return place;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMarking(int marking) {
        this.marking = marking;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingLink(String meetingLink) {
        this.meetingLink = meetingLink;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public void setMeetingPwd(String meetingPwd) {
        this.meetingPwd = meetingPwd;
    }

    public void setMeetingTheme(String meetingTheme) {
        this.meetingTheme = meetingTheme;
    }

    public void setParticipantList(List<String> participantList) {
        this.participantList = participantList;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }

    /**
     * Prints every field except isUnfold, with strings in single quotes and the list in
     * List.toString form, for example participantList=[a, b], or participantList=null before it is
     * set.
     */
    @Override
    public String toString() {
        return "MeetingBean{" +
                "meetingNo='" + meetingNo + '\'' +
                ", meetingLink='" + meetingLink + '\'' +
                ", marking=" + marking +
                ", meetingTheme='" + meetingTheme + '\'' +
                ", meetingId=" + meetingId +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", place='" + place + '\'' +
                ", meetingPwd='" + meetingPwd + '\'' +
                ", participantList=" + participantList +
                '}';
    }
}

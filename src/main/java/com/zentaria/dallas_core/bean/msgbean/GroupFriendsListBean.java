/*
 * Plain Serializable holder for one room entry in a group listing. Every attribute, including
 * counts, limits, flags and dates, is kept as a String with a getter and setter, so callers do any
 * parsing or checking themselves.
 */
package com.zentaria.dallas_core.bean.msgbean;

import java.io.Serializable;

public class GroupFriendsListBean implements Serializable {

    private String name;
    private String roomid;
    /**
     * This field and the other yes/no settings below are strings, so their meaning depends on the
     * text the source sends, not on Java booleans.
     */
    private String logenabled;
    /**
     * A numeric limit held as text; Integer.parseInt throws on a null or non-numeric value, so
     * check before parsing.
     */
    private String maxusers;
    private String membersonly;
    private String subject;
    private String candiscoverjid;
    private String caninvite;
    /**
     * The field starts with a capital letter while its accessors are getStanza and setStanza, so
     * mapping by field name and mapping by accessor see different spellings.
     */
    private String Stanza;
    private String canchangenick;
    /**
     * Dates here and in the other date fields are stored as received, with no format enforced, so
     * comparing or parsing them is up to the caller.
     */
    private String emptydate;
    private String description;
    private String allowpm;
    private String isFromOut;
    private String creationdate;
    /**
     * Held as text like maxusers; compare counts only after parsing, since string order puts "10"
     * before "9".
     */
    private String memberCount;
    /**
     * Kept as a plain string like every other field and included whenever the object is
     * serialized.
     */
    private String roompassword;
    private String traditionalName;
    private String inMucDate;
    private String naturalname;
    private String publicroom;
    private String rolestobroadcast;
    private String lockeddate;
    private String modificationdate;
    private String moderated;
    private String chineseName;
    private String usereservednick;
    private String canchangesubject;
    private String serviceid;
    private String canregister;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getLogenabled() {
        return logenabled;
    }

    public void setLogenabled(String logenabled) {
        this.logenabled = logenabled;
    }

    public String getMaxusers() {
        return maxusers;
    }

    public void setMaxusers(String maxusers) {
        this.maxusers = maxusers;
    }

    public String getMembersonly() {
        return membersonly;
    }

    public void setMembersonly(String membersonly) {
        this.membersonly = membersonly;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCandiscoverjid() {
        return candiscoverjid;
    }

    public void setCandiscoverjid(String candiscoverjid) {
        this.candiscoverjid = candiscoverjid;
    }

    public String getCaninvite() {
        return caninvite;
    }

    public void setCaninvite(String caninvite) {
        this.caninvite = caninvite;
    }

    public String getStanza() {
        return Stanza;
    }

    public void setStanza(String stanza) {
        Stanza = stanza;
    }

    public String getCanchangenick() {
        return canchangenick;
    }

    public void setCanchangenick(String canchangenick) {
        this.canchangenick = canchangenick;
    }

    public String getEmptydate() {
        return emptydate;
    }

    public void setEmptydate(String emptydate) {
        this.emptydate = emptydate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAllowpm() {
        return allowpm;
    }

    public void setAllowpm(String allowpm) {
        this.allowpm = allowpm;
    }

    /**
     * isFromOut has no setter in this class, so it stays null unless something writes the field
     * directly, such as Java deserialization.
     */
    public String getIsFromOut() {
        return isFromOut;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getRoompassword() {
        return roompassword;
    }

    public void setRoompassword(String roompassword) {
        this.roompassword = roompassword;
    }

    public String getTraditionalName() {
        return traditionalName;
    }

    public void setTraditionalName(String traditionalName) {
        this.traditionalName = traditionalName;
    }

    public String getInMucDate() {
        return inMucDate;
    }

    public void setInMucDate(String inMucDate) {
        this.inMucDate = inMucDate;
    }

    public String getNaturalname() {
        return naturalname;
    }

    public void setNaturalname(String naturalname) {
        this.naturalname = naturalname;
    }

    public String getPublicroom() {
        return publicroom;
    }

    public void setPublicroom(String publicroom) {
        this.publicroom = publicroom;
    }

    public String getRolestobroadcast() {
        return rolestobroadcast;
    }

    public void setRolestobroadcast(String rolestobroadcast) {
        this.rolestobroadcast = rolestobroadcast;
    }

    public String getLockeddate() {
        return lockeddate;
    }

    public void setLockeddate(String lockeddate) {
        this.lockeddate = lockeddate;
    }

    public String getModificationdate() {
        return modificationdate;
    }

    public void setModificationdate(String modificationdate) {
        this.modificationdate = modificationdate;
    }

    public String getModerated() {
        return moderated;
    }

    public void setModerated(String moderated) {
        this.moderated = moderated;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getUsereservednick() {
        return usereservednick;
    }

    public void setUsereservednick(String usereservednick) {
        this.usereservednick = usereservednick;
    }

    public String getCanchangesubject() {
        return canchangesubject;
    }

    public void setCanchangesubject(String canchangesubject) {
        this.canchangesubject = canchangesubject;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getCanregister() {
        return canregister;
    }

    public void setCanregister(String canregister) {
        this.canregister = canregister;
    }
}

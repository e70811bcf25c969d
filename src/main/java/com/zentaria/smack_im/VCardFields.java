package com.zentaria.smack_im;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

/**
 * The portal fields of a user's vCard (XEP-0054), kept as extra fields of the vCard: role id,
 * user name, user number, English and Chinese name. XmppManager.updateVCard writes them.
 */
public final class VCardFields {
    public static final String ROLEID = "ROLEID";
    public static final String USERNAME = "USERNAME";
    public static final String USERNO = "USERNO";
    public static final String ENNAME = "ENNAME";
    public static final String CHINESENAME = "CHINESENAME";
    public static final String ACCOUNTINFO = "ACCOUNTINFO";
    public static final String AVATAR = "AVATAR";

    private VCardFields() {
    }

    public static String getRoleid(VCard vCard) {
        return vCard.getField(ROLEID);
    }

    public static String getUsername(VCard vCard) {
        return vCard.getField(USERNAME);
    }

    public static String getUserno(VCard vCard) {
        return vCard.getField(USERNO);
    }

    public static String getEnname(VCard vCard) {
        return vCard.getField(ENNAME);
    }

    public static String getChinesename(VCard vCard) {
        return vCard.getField(CHINESENAME);
    }
}

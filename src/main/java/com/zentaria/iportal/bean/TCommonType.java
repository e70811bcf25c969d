/*
 * Stores one type and child pair in a LitePal table, since it extends DataSupport: a type name and
 * id, plus a child order, id and name. LitePal maps each non-static field to a column named after
 * it, so renaming a field changes the stored column. The nested TAG class repeats each field name
 * as a string key with the same spelling.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TCommonType extends DataSupport {
    private String TCTYPENAME;
    private String TCTYPEID;
    /**
     * The order is a string, so sorting by it in a query compares text, for example placing "10"
     * before "2".
     */
    private String TCCHILDOrder;
    private String TCCHILDID;
    private String TCCHILDNAME;

    public String getTCCHILDID() {
        return TCCHILDID;
    }

    public String getTCCHILDNAME() {
        return TCCHILDNAME;
    }

    public String getTCCHILDOrder() {
        return TCCHILDOrder;
    }

    public String getTCTYPEID() {
        return TCTYPEID;
    }

    public String getTCTYPENAME() {
        return TCTYPENAME;
    }

    public void setTCCHILDID(String TCCHILDID) {
        this.TCCHILDID = TCCHILDID;
    }

    public void setTCCHILDNAME(String TCCHILDNAME) {
        this.TCCHILDNAME = TCCHILDNAME;
    }

    public void setTCCHILDOrder(String TCCHILDOrder) {
        this.TCCHILDOrder = TCCHILDOrder;
    }

    public void setTCTYPEID(String TCTYPEID) {
        this.TCTYPEID = TCTYPEID;
    }

    public void setTCTYPENAME(String TCTYPENAME) {
        this.TCTYPENAME = TCTYPENAME;
    }

    public static class TAG {
        public static final String TCTYPENAME = "TCTYPENAME";
        public static final String TCTYPEID = "TCTYPEID";
        public static final String TCCHILDOrder = "TCCHILDOrder";
        public static final String TCCHILDID = "TCCHILDID";
        public static final String TCCHILDNAME = "TCCHILDNAME";

    }
}

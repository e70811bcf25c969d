/*
 * Persists a name, an id and a rank as strings through LitePal's DataSupport, and TAG holds an
 * upper-case key for each of the three fields.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TLastWorkLeaveReason extends DataSupport {
    private String TLWLRName;
    private String TLWLRId;
    /**
     * Rank is stored as text, so ordering records by it sorts "10" before "2" unless a caller
     * parses the value first.
     */
    private String TLWLRank;

    public String getTLWLRId() {
        return TLWLRId;
    }

    public String getTLWLRName() {
        return TLWLRName;
    }

    public String getTLWLRank() {
        return TLWLRank;
    }

    public void setTLWLRId(String TLWLRId) {
        this.TLWLRId = TLWLRId;
    }

    public void setTLWLRName(String TLWLRName) {
        this.TLWLRName = TLWLRName;
    }

    public void setTLWLRank(String TLWLRank) {
        this.TLWLRank = TLWLRank;
    }

    public static class TAG {
        public static final String TLWLRID = "TLWLRID";
        public static final String TLWLRANK = "TLWLRANK";
        public static final String TLWLRNAME = "TLWLRNAME";
    }
}

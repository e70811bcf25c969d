/*
 * Persists a name, an id and a rank, all strings, through LitePal's DataSupport; TAG lists an
 * upper-case key for each of the three fields.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TGraduation extends DataSupport {
    private String TDName;
    private String TDId;
    /**
     * The rank is a string, so ordering by it compares text, for example placing "10" before "2",
     * unless a caller parses it.
     */
    private String TDRank;

    public String getTDId() {
        return TDId;
    }

    public String getTDName() {
        return TDName;
    }

    public String getTDRank() {
        return TDRank;
    }

    public void setTDId(String tdId) {
        this.TDId = tdId;
    }

    public void setTDName(String tdName) {
        this.TDName = tdName;
    }

    public void setTDRank(String tdRank) {
        this.TDRank = tdRank;
    }

    public static class TAG {
        public static final String TDNAME = "TDNAME";
        public static final String TDID = "TDID";
        public static final String TDRANK = "TDRANK";
    }
}

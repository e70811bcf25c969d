/*
 * Persists one record of four strings, rtid, gjjname, gjjid and lpid, through LitePal's
 * DataSupport, which maps each field to a table column. The nested TAG class pairs each field with
 * its upper-case key, for example gjjname with "GJJNAME". The accessors store and return values
 * unchanged.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class  TGJJTransfer extends DataSupport {
    private String rtid;
    private String gjjname;
    private String gjjid;
    private String lpid;

    public String getGjjid() {
        return gjjid;
    }

    public String getGjjname() {
        return gjjname;
    }

    public String getLpid() {
        return lpid;
    }

    public String getRtid() {
        return rtid;
    }

    public void setGjjid(String gjjid) {
        this.gjjid = gjjid;
    }

    public void setGjjname(String gjjname) {
        this.gjjname = gjjname;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public void setRtid(String rtid) {
        this.rtid = rtid;
    }

    public static class TAG {
        public static final String GJJID = "GJJID";
        public static final String GJJNAME = "GJJNAME";
        public static final String LPID = "LPID";
        public static final String RTID = "RTID";
    }
}

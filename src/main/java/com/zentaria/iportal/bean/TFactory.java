/*
 * Stores a tfname and tid pair in a LitePal table through DataSupport; TAG gives the upper-case
 * string keys "TFNAME" and "TID" for the two fields.
 */
package com.zentaria.iportal.bean;

import org.litepal.crud.DataSupport;

public class TFactory extends DataSupport {
    private String tfname;
    private String tid;

    public String getTfname() {
        return tfname;
    }

    public String getTid() {
        return tid;
    }

    public void setTfname(String tfname) {
        this.tfname = tfname;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public static class TAG {
        public static final String TFNAME = "TFNAME";
        public static final String TID = "TID";
    }
}

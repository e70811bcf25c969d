package com.zentaria.mfrspush.ddpush;

/**
 * PARAMETER of a maker push message: TYPE "2" remote logout, "4" re-authorise; MODULE, VALUE and
 * ISWEB name what the message opens.
 */
public class PushDataBean {
    private String TYPE;
    private String MODULE;
    private String VALUE;
    private String ISWEB;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getMODULE() {
        return MODULE;
    }

    public void setMODULE(String MODULE) {
        this.MODULE = MODULE;
    }

    public String getVALUE() {
        return VALUE;
    }

    public void setVALUE(String VALUE) {
        this.VALUE = VALUE;
    }

    public String getISWEB() {
        return ISWEB;
    }

    public void setISWEB(String ISWEB) {
        this.ISWEB = ISWEB;
    }
}

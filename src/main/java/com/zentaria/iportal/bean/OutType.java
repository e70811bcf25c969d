/*
 * Pairs an id with a name and must be built with both, since the only constructor takes two
 * arguments.
 */
package com.zentaria.iportal.bean;

public class OutType {

    private String outType;

    private String outTypeId;

    /**
     * The id comes first and the name second, the reverse of the field order; swapped arguments
     * would store each value in the other field.
     */
    public OutType(String outTypeId, String outType) {
        this.outTypeId = outTypeId;
        this.outType = outType;
    }

    public String getOutType() {
        return outType;
    }

    public String getOutTypeId() {
        return outTypeId;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public void setOutTypeId(String outTypeId) {
        this.outTypeId = outTypeId;
    }

    @Override
    public String toString() {
        return "OutType{" +
                "outTypeId='" + outTypeId + '\'' +
                ", outType='" + outType + '\'' +
                '}';
    }
}

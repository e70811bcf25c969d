/*
 * Pairs a label string with a value string, set in the constructor or later, and reads both back
 * null-free.
 */
package com.zentaria.iportal.secondhandmarket.bean;

public class LabelValue {

    private String label;
    private String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /**
     * A null label, whether from the constructor or the setter, reads back as an empty string,
     * while the stored field stays null.
     */
    public String getLabel() {
        return label != null ? label : "";
    }

    public String getValue() {
        return value != null ? value : "";
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

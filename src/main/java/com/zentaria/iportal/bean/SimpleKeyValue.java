/*
 * Pairs a key and a value with a status, a shoe position and an end date string. fastjson maps the
 * JSON names strShoeBoxID and strShoeBox_Area onto key and value.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SimpleKeyValue implements Serializable {

    private String value;
    private String key;
    /**
     * An int, so it is 0 when never set.
     */
    private int status;
    private String ShoePosition;
    private String UseEndDt;

    /**
     * Annotated on the getter and the setter alike, so the name holds for both writing and
     * reading.
     */
    @JSONField(name = "strShoeBox_Area")
    public String getValue() {
        return value;
    }

    @JSONField(name = "strShoeBoxID")
    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The ShoePosition and UseEndDt getters return "" for null, while key and value may still come
     * back null.
     */
    public String getShoePosition() {
        return ShoePosition == null ? "" : ShoePosition;
    }

    public String getUseEndDt() {
        return UseEndDt == null ? "" : UseEndDt;
    }

    @JSONField(name = "strShoeBoxID")
    public void setKey(String key) {
        this.key = key;
    }

    public void setUseEndDt(String useEndDt) {
        this.UseEndDt = useEndDt;
    }

    public void setShoePosition(String shoePosition) {
        this.ShoePosition = shoePosition;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @JSONField(name = "strShoeBox_Area")
    public void setValue(String value) {
        this.value = value;
    }
}

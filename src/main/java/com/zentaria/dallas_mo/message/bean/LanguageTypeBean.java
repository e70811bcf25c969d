/*
 * Serializable set of three names, EmpName, EnName and ChineseName, whose JSONField annotations
 * fix the JSON keys to those capitalised spellings; toString renders the same three keys as
 * JSON-like text.
 */
package com.zentaria.dallas_mo.message.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LanguageTypeBean implements Serializable {

    @JSONField(name = "EmpName")
    private String EmpName;
    @JSONField(name = "EnName")
    private String EnName;
    @JSONField(name = "ChineseName")
    private String ChineseName;

    public String getChineseName() {
        return ChineseName;
    }

    public String getEmpName() {
        return EmpName;
    }

    public String getEnName() {
        return EnName;
    }

    public void setChineseName(String chineseName) {
        ChineseName = chineseName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public void setEnName(String enName) {
        EnName = enName;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation with no escaping: a null name prints as the word null
        // inside quotes, e.g. EnName null gives "EnName":"null", and a quote character inside a
        // name ends its value early.
        return "{" +
                "\"EmpName\":\""
                + EmpName + '\"' +
                ",\"EnName\":\""
                + EnName + '\"' +
                ",\"ChineseName\":\""
                + ChineseName + '\"' +
                '}';
    }
}

/*
 * Models a paged result of tracked forms as plain get/set beans. The top level carries a form
 * count, a page size and a list of Form; each Form holds Field and SigningProcess lists, and each
 * Field holds a list of KVMV key/value rows. Counts and sizes are kept as strings, so callers have
 * to parse them and handle null when a value is absent. The classes add no logic: every getter
 * returns the stored reference, and every list stays null until set.
 */
package com.zentaria.iportal.form.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

/**
 * Extends CommonResult, so the shared result fields come from that class; only the paging data and
 * the form list are added here.
 */
public class FormTrack extends CommonResult {

    /**
     * A value such as "20" needs Integer.parseInt before any arithmetic, and null or non-numeric
     * text would make that throw.
     */
    private String formCnt;
    private String pageSize;
    /**
     * Stored and returned by reference, so changes made to the list obtained from getList show up
     * in this object.
     */
    private List<Form> list;

    public String getFormCnt() {
        return formCnt;
    }

    public void setFormCnt(String formCnt) {
        this.formCnt = formCnt;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public List<Form> getList() {
        return list;
    }

    public void setList(List<Form> list) {
        this.list = list;
    }

    /**
     * Form, Field, KVMV and SigningProcess are static nested classes that declare Serializable
     * themselves. A single Form can therefore be serialized without its enclosing FormTrack,
     * provided the list instances it holds are serializable.
     */
    public static class Form implements Serializable {

        private String formCode;
        /**
         * list2 holds SigningProcess entries and list holds Field entries; nothing here ties their
         * lengths or order together.
         */
        private List<SigningProcess> list2;
        private List<Field> list;
        /**
         * Three extra string properties with no meaning fixed in this class; each starts null.
         */
        private String formPro01;
        private String formPro02;
        private String formPro03;

        public String getFormPro01() {
            return formPro01;
        }

        public String getFormPro02() {
            return formPro02;
        }

        public String getFormPro03() {
            return formPro03;
        }

        public void setFormPro01(String formPro01) {
            this.formPro01 = formPro01;
        }

        public void setFormPro02(String formPro02) {
            this.formPro02 = formPro02;
        }

        public void setFormPro03(String formPro03) {
            this.formPro03 = formPro03;
        }

        public String getFormCode() {
            return formCode;
        }

        public void setFormCode(String formCode) {
            this.formCode = formCode;
        }

        public List<SigningProcess> getList2() {
            return list2;
        }

        public void setList2(List<SigningProcess> list2) {
            this.list2 = list2;
        }

        public List<Field> getList() {
            return list;
        }

        public void setList(List<Field> list) {
            this.list = list;
        }
    }

    public static class Field implements Serializable {

        /**
         * dataLength is a string like formCnt and is not checked against the size of list.
         */
        private String dataLength;
        private String rowId;
        private String title;
        /**
         * The KVMV rows of this field; null until setList is called.
         */
        private List<KVMV> list;

        public String getDataLength() {
            return dataLength;
        }

        public void setDataLength(String dataLength) {
            this.dataLength = dataLength;
        }

        public String getRowId() {
            return rowId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<KVMV> getList() {
            return list;
        }

        public void setList(List<KVMV> list) {
            this.list = list;
        }
    }

    public static class KVMV implements Serializable {

        private String key;
        private String val;
        private String moduleNum;
        private String valColor;//字体颜色
        private String keyType;
        /**
         * A new row starts with isHide false, Expanded false and isItmeColor "0" until a setter or
         * a deserializer overwrites them.
         */
        private boolean isHide = false;
        private boolean Expanded = false;
        private String isItmeColor = "0";

        public String getKeyType() {
            return keyType;
        }

        public void setKeyType(String keyType) {
            this.keyType = keyType;
        }

        public String getValColor() {
            return valColor;
        }

        public void setValColor(String valColor) {
            this.valColor = valColor;
        }

        public String getIsItmeColor() {
            return isItmeColor;
        }

        public void setIsItmeColor(String isItmeColor) {
            this.isItmeColor = isItmeColor;
        }

        public boolean isHide() {
            return isHide;
        }

        /**
         * The field is named isHide but the accessors are isHide()/setHide. Code that maps fields
         * by name sees isHide, while code that follows JavaBeans accessors sees a property called
         * hide.
         */
        public void setHide(boolean hide) {
            this.isHide = hide;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getModuleNum() {
            return moduleNum;
        }

        public void setModuleNum(String moduleNum) {
            this.moduleNum = moduleNum;
        }

        public boolean isExpanded() {
            return Expanded;
        }

        /**
         * Writes the capitalised field Expanded. JavaBeans accessors expose it as the property
         * expanded, which is the same field-name versus accessor-name split as isHide.
         */
        public void setExpanded(boolean expanded) {
            Expanded = expanded;
        }
    }

    public static class SigningProcess implements Serializable {

        /**
         * fontColor1 to fontColor3 are stored as given; no colour format is checked here.
         */
        private String fontColor1;
        private String fontColor2;
        private String fontColor3;
        private String optExplain;
        /**
         * optTime is kept as text, so ordering steps by time needs parsing first.
         */
        private String optTime;
        private String routeFlag;
        private String routeName;

        public String getFontColor1() {
            return fontColor1;
        }

        public void setFontColor1(String fontColor1) {
            this.fontColor1 = fontColor1;
        }

        public String getFontColor2() {
            return fontColor2;
        }

        public void setFontColor2(String fontColor2) {
            this.fontColor2 = fontColor2;
        }

        public String getFontColor3() {
            return fontColor3;
        }

        public void setFontColor3(String fontColor3) {
            this.fontColor3 = fontColor3;
        }

        public String getOptExplain() {
            return optExplain;
        }

        public void setOptExplain(String optExplain) {
            this.optExplain = optExplain;
        }

        public String getOptTime() {
            return optTime;
        }

        public void setOptTime(String optTime) {
            this.optTime = optTime;
        }

        public String getRouteFlag() {
            return routeFlag;
        }

        public void setRouteFlag(String routeFlag) {
            this.routeFlag = routeFlag;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }
    }
}

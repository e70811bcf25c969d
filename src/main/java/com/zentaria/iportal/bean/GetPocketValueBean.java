/*
 * Holds a reply with its own IsOK and Msg strings, without extending CommonResult, and a List of
 * ListBean items. Each item pairs a Title and a Value with colour strings, three index strings, a
 * cutoff time and a parent and sub class id, all plain fields without logic.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetPocketValueBean {

    private String IsOK;
    private String Msg;
    /**
     * Null until setList is called; getList returns the stored list itself, so edits made through
     * it change this bean.
     */
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * One item; every field is a String with no default, so each getter returns null when its
     * field was never set.
     */
    public static class ListBean {
        private String Value;
        private String Title;
        /**
         * CutoffTime is kept as raw text; nothing here parses it or compares it as a time.
         */
        private String CutoffTime;
        /**
         * ValueIndex, TitleIndex and ValueHighIndex are strings, so using them as numbers needs
         * parsing first, e.g. Integer.parseInt("2").
         */
        private String ValueIndex;
        private String TitleColor;
        /**
         * ParentClassId and SubclassId are independent strings; this class does not check that the
         * sub class belongs to the parent.
         */
        private String ParentClassId;
        private String ValueColor;
        private String TitleIndex;
        private String ValueHighIndex;
        private String ValueHighColor;
        private String SubclassId;

        public String getCutoffTime() {
            return CutoffTime;
        }

        public String getParentClassId() {
            return ParentClassId;
        }

        public String getSubclassId() {
            return SubclassId;
        }

        public String getTitle() {
            return Title;
        }

        public String getTitleColor() {
            return TitleColor;
        }

        public String getTitleIndex() {
            return TitleIndex;
        }

        public String getValue() {
            return Value;
        }

        public String getValueColor() {
            return ValueColor;
        }

        public String getValueHighColor() {
            return ValueHighColor;
        }

        public String getValueHighIndex() {
            return ValueHighIndex;
        }

        public String getValueIndex() {
            return ValueIndex;
        }

        public void setCutoffTime(String CutoffTime) {
            this.CutoffTime = CutoffTime;
        }

        public void setParentClassId(String ParentClassId) {
            this.ParentClassId = ParentClassId;
        }

        public void setSubclassId(String SubclassId) {
            this.SubclassId = SubclassId;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setTitleColor(String TitleColor) {
            this.TitleColor = TitleColor;
        }

        public void setTitleIndex(String TitleIndex) {
            this.TitleIndex = TitleIndex;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public void setValueColor(String ValueColor) {
            this.ValueColor = ValueColor;
        }

        public void setValueHighColor(String ValueHighColor) {
            this.ValueHighColor = ValueHighColor;
        }

        public void setValueHighIndex(String ValueHighIndex) {
            this.ValueHighIndex = ValueHighIndex;
        }

        public void setValueIndex(String ValueIndex) {
            this.ValueIndex = ValueIndex;
        }
    }
}

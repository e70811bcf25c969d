/*
 * Carries a status string, a message and a list of items, each with an id, two description strings
 * and a select marker. The fields are public and also have getters and setters; both routes touch
 * the same field, so either can be used.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class SelMultilingualType implements Serializable {

    public String IsOK;
    public String Msg;
    /**
     * Named like java.util.List; Java keeps type and variable names apart, so List<ListBean> still
     * means the interface.
     */
    public List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean implements Serializable {

        public String Id;
        public String CodeDesc;
        public String CodeDesc2;
        /**
         * Starts as "0", not null, so a new item reads "0" until setSelect runs.
         */
        public String select = "0";

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getCodeDesc() {
            return CodeDesc;
        }

        public void setCodeDesc(String CodeDesc) {
            this.CodeDesc = CodeDesc;
        }

        public String getCodeDesc2() {
            return CodeDesc2;
        }

        public void setCodeDesc2(String codeDesc2) {
            CodeDesc2 = codeDesc2;
        }
    }
}

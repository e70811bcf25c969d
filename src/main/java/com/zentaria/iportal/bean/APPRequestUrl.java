/*
 * Serializable response holder with a text result flag, a message and a list of entries. Each
 * entry pairs a request URL with an int id and several string attributes. Both levels are plain
 * setter and getter pairs that store and return references unchanged.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class APPRequestUrl implements Serializable{

    /**
     * The result flag is kept as text rather than a boolean, so callers must compare strings.
     */
    private String IsOK;
    private String Msg;
    /**
     * The field is named List like its own type; Java keeps variable names and type names apart,
     * so List<ListBean> still resolves to the type.
     */
    private List<ListBean> List;

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null until set.
     */
    public List<ListBean> getList() {
        return List;
    }


    /**
     * Being static, entries need no enclosing APPRequestUrl instance, so a parser can build them
     * on their own.
     */
    public static class ListBean {

        /**
         * This is the only numeric field: it stays 0 when never set, while every string field
         * stays null.
         */
        private int Id;
        private String ApiId;
        private String RequestUrl;
        private String Func;
        private String FunctionType;
        private String UserKey;
        private String BusinessType;
        private String IsIwx;
        private String Encrpt;

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setApiId(String ApiId) {
            this.ApiId = ApiId;
        }

        public void setRequestUrl(String RequestUrl) {
            this.RequestUrl = RequestUrl;
        }

        public void setFunc(String Func) {
            this.Func = Func;
        }

        public void setFunctionType(String FunctionType) {
            this.FunctionType = FunctionType;
        }

        public void setUserKey(String UserKey) {
            this.UserKey = UserKey;
        }

        public void setBusinessType(String BusinessType) {
            this.BusinessType = BusinessType;
        }

        public void setIsIwx(String IsIwx) {
            this.IsIwx = IsIwx;
        }

        public void setEncrpt(String Encrpt) {
            this.Encrpt = Encrpt;
        }

        public int getId() {
            return Id;
        }

        public String getApiId() {
            return ApiId;
        }

        public String getRequestUrl() {
            return RequestUrl;
        }

        public String getFunc() {
            return Func;
        }

        public String getFunctionType() {
            return FunctionType;
        }

        public String getUserKey() {
            return UserKey;
        }

        public String getBusinessType() {
            return BusinessType;
        }

        public String getIsIwx() {
            return IsIwx;
        }

        public String getEncrpt() {
            return Encrpt;
        }
    }
}

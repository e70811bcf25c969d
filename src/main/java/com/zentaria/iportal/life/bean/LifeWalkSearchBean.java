/*
 * Models a search response that can carry its rows in two parallel forms: data, a list of nested
 * DataBean rows that each hold a title, a row number and SelectsBean options, and list, a list of
 * LifeWalkSearchItemBean rows. Nothing copies between the two, so each reader must use whichever
 * one its producer filled. The status fields are plain text, and setIsOk and setIsOK write the
 * same field.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;
import java.util.List;

public class LifeWalkSearchBean implements Serializable {

    /**
     * The capitalized field names are kept as they stand; the accessors expose them as the
     * errorCode, isOK and msg properties.
     */
    private String ErrorCode;
    private String IsOK;
    private String Msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public static class DataBean {

        private String RowNum;
        private String SelectTitle;
        private List<SelectsBean> Selects;

        public String getRowNum() {
            return RowNum;
        }

        public String getSelectTitle() {
            return SelectTitle;
        }

        public List<SelectsBean> getSelects() {
            return Selects;
        }

        public void setRowNum(String rowNum) {
            RowNum = rowNum;
        }

        public void setSelectTitle(String selectTitle) {
            SelectTitle = selectTitle;
        }

        public void setSelects(List<SelectsBean> selects) {
            Selects = selects;
        }

        public static class SelectsBean {

            private String Text;
            private String Value;
            private String flag;

            /**
             * Returns an empty string instead of null, so callers can compare or display the flag
             * without a null check; Text and Value get no such default.
             */
            public String getFlag() {
                if (flag == null) {
                    return "";
                }
                return flag;
            }

            public String getText() {
                return Text;
            }

            public String getValue() {
                return Value;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setText(String text) {
                Text = text;
            }

            public void setValue(String value) {
                Value = value;
            }
        }
    }

    /**
     * The search rows as JsonAccount parses them (SelectTitle, RowNum and their options).
     */
    private List<LifeWalkSearchItemBean> list;

    /**
     * This is an alias setter with a lowercase k that forwards to setIsOK, so both spellings end
     * in the same IsOK field.
     */
    public void setIsOk(String isOk) {
        setIsOK(isOk);
    }

    public List<LifeWalkSearchItemBean> getList() {
        return list;
    }

    public void setList(List<LifeWalkSearchItemBean> list) {
        this.list = list;
    }
}

/*
 * Adds to CommonResult a count string, a url and a list of forms. Each Form carries an id, name,
 * percent, picture, form code, colour and a list of key/value rows, and each FormKV row has its
 * own colour. Form and FormKV implement Serializable, so forms can be stored or passed as
 * serialized objects. The only logic is Form.getColor, which supplies a default colour; every
 * other accessor returns its field as stored.
 */
package com.zentaria.iportal.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GetFormSumListResult extends CommonResult {

    private String cnt;
    private String url;
    /**
     * Backs getFromList and setFromList. The list is null until set, and each element is a Form.
     */
    private List<Form> fromList;


    public String getCnt() {
        return cnt;
    }

    public List<Form> getFromList() {
        return fromList;
    }

    public String getUrl() {
        return url;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public void setFromList(List<Form> fromList) {
        this.fromList = fromList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class Form implements Serializable{
        private String ID;
        private String name;
        private String percent;
        private String pic;
        private String formCode;
        private String color;
        private List<FormKV> list;


        /**
         * Returns FFFFFF when color is null or empty, because TextUtils.isEmpty treats both as
         * empty. For example, null or "" gives FFFFFF, while "FF0000" comes back unchanged, and so
         * does " ", since nothing is trimmed. The stored field keeps its raw value; only the
         * returned value is defaulted.
         */
        public String getColor() {
            if (!TextUtils.isEmpty(color) && !color.equals("")) {
                return color;
            } else {
                return "FFFFFF";
            }
        }

        public String getFormCode() {
            return formCode;
        }

        public String getID() {
            return ID;
        }

        public List<FormKV> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public String getPic() {
            return pic;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFormCode(String formCode) {
            this.formCode = formCode;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setList(List<FormKV> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    public static class FormKV  implements Serializable{
        private String color;
        private String key;
        private String val;

        /**
         * Unlike Form.getColor, this getter has no fallback and returns null when no colour was
         * set.
         */
        public String getColor() {
            return color;
        }

        public String getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}

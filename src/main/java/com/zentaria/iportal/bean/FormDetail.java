/*
 * Models a form-detail response on top of CommonResult: a remark url, a form count, a form name, a
 * page size and a list of Form records. Each Form holds its code, a formPro02 value, a list of
 * Field rows and a list of SigningProcess steps. Each Field carries a row id, a title, a data
 * length and its own list of ListBean items from the form.bean package. SigningProcess reads its
 * three color values from the JSON keys FontColor1, FontColor2 and FontColor3 through fastjson
 * @JSONField names. The nested types are marked Serializable.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.form.bean.ListBean;

import java.io.Serializable;
import java.util.List;

public class FormDetail extends CommonResult {

    /**
     * remarkUrl :
     * formCnt :
     * formName :
     * pageSize :
     * list :
     */
    private String remarkUrl;
    /**
     * The count and the page size are held as strings with no parsing here, so convert them before
     * any arithmetic and expect null when they are absent.
     */
    private String formCnt;
    private String formName;
    private String pageSize;

    /**
     * One form record with its fields and signing steps. Its isLoad flag lives only on the client
     * side of this class and changes only through setLoad.
     */
    public static class Form implements Serializable {
        public boolean isLoad() {
            return isLoad;
        }

        public void setLoad(boolean load) {
            isLoad = load;
        }

        /**
         * Starts false for every new Form until setLoad(true) is called.
         */
        private boolean isLoad = false;
        /**
         * formCode :
         * formPro02 :
         * list :
         * list2 :
         */

        private String formCode;
        private String formPro02;
        /**
         * Field rows and signing steps; both are null until set, with no empty-list default.
         */
        private java.util.List<Field> list;
        private java.util.List<SigningProcess> list2;

        public String getFormCode() {
            return formCode;
        }

        public void setFormCode(String formCode) {
            this.formCode = formCode;
        }

        public String getFormPro02() {
            return formPro02;
        }

        public void setFormPro02(String formPro02) {
            this.formPro02 = formPro02;
        }

        public java.util.List<Field> getList() {
            return list;
        }

        public void setList(java.util.List<Field> list) {
            this.list = list;
        }

        public java.util.List<SigningProcess> getList2() {
            return list2;
        }

        public void setList2(java.util.List<SigningProcess> list2) {
            this.list2 = list2;
        }
    }

    /**
     * One row of a form. dataLength is a string. The list items are
     * com.zentaria.iportal.form.bean.ListBean, a different type from the nested ListBean classes
     * in this package's other beans.
     */
    public static class Field implements Serializable {
        /**
         * rowId :
         * title :
         * dataLength :
         * list :
         */

        private String rowId;
        private String title;
        private String dataLength;
        private List<ListBean> list;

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

        public String getDataLength() {
            return dataLength;
        }

        public void setDataLength(String dataLength) {
            this.dataLength = dataLength;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    /**
     * One step of the signing route, with its flag, name, explanation, time and three display
     * colors.
     */
    public static class SigningProcess implements Serializable {
        /**
         * routeFlag :
         * routeName :
         * signingTimeColor :
         * signingOpinionColor :
         * optExplain :
         * signingStepColor :
         * optTime :
         */

        private String routeFlag;
        private String routeName;
        private String signingTimeColor;
        private String signingOpinionColor;
        private String optExplain;
        private String signingStepColor;
        private String optTime;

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

        /**
         * FontColor2 is the JSON key for signingTimeColor. The same name sits on the setter, so
         * reading and writing use one key; for example, {"FontColor2":"x"} fills signingTimeColor
         * with "x".
         */
        @JSONField(name = "FontColor2")
        public String getSigningTimeColor() {
            return signingTimeColor;
        }

        @JSONField(name = "FontColor2")
        public void setSigningTimeColor(String signingTimeColor) {
            this.signingTimeColor = signingTimeColor;
        }

        /**
         * FontColor3 maps to signingOpinionColor on both read and write.
         */
        @JSONField(name = "FontColor3")
        public String getSigningOpinionColor() {
            return signingOpinionColor;
        }

        @JSONField(name = "FontColor3")
        public void setSigningOpinionColor(String signingOpinionColor) {
            this.signingOpinionColor = signingOpinionColor;
        }

        public String getOptExplain() {
            return optExplain;
        }

        public void setOptExplain(String optExplain) {
            this.optExplain = optExplain;
        }

        /**
         * FontColor1 maps to signingStepColor. Renaming the Java property leaves the JSON key
         * unchanged, but changing the annotation on only one of getter and setter would make
         * serializing and parsing disagree.
         */
        @JSONField(name = "FontColor1")
        public String getSigningStepColor() {
            return signingStepColor;
        }

        @JSONField(name = "FontColor1")
        public void setSigningStepColor(String signingStepColor) {
            this.signingStepColor = signingStepColor;
        }

        public String getOptTime() {
            return optTime;
        }

        public void setOptTime(String optTime) {
            this.optTime = optTime;
        }
    }


    /**
     * Holds the top-level Form records. It is declared after the nested types but belongs to
     * FormDetail itself.
     */
    private List<Form> list;

    public String getRemarkUrl() {
        return remarkUrl;
    }

    public void setRemarkUrl(String remarkUrl) {
        this.remarkUrl = remarkUrl;
    }

    public String getFormCnt() {
        return formCnt;
    }

    public void setFormCnt(String formCnt) {
        this.formCnt = formCnt;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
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
}

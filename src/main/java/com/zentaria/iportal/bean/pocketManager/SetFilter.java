/*
 * Holds a filter configuration response: the outer status strings plus a list of ListBeanX
 * filters, each with FilterId, FilterName, IsMainFilter, IsMulti, a Separator string and a list of
 * ListBean options. Each option carries FilterTxt, FilterVal, its own IsMainFilter and a local
 * isSelect flag that starts false. Accessors store and return values unchanged, except the
 * option-level getIsMainFilter, which maps null to an empty string.
 */
package com.zentaria.iportal.bean.pocketManager;

import java.util.List;

/**
 * 动态配置表单
 */

public class SetFilter {

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    private List<ListBeanX> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBeanX> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public static class ListBeanX {

        private String FilterId;
        private String FilterName;
        /**
         * The filter-level getIsMainFilter returns null when unset, unlike the option-level getter
         * of the same name, so code reading both must handle the two cases differently.
         */
        private String IsMainFilter;
        /**
         * IsMulti and Separator are kept as raw strings; nothing in this class splits or joins
         * option values with Separator or limits selection by IsMulti.
         */
        private String IsMulti;
        private String Separator;
        private List<ListBean> List;

        public String getFilterId() {
            return FilterId;
        }

        public String getFilterName() {
            return FilterName;
        }

        public String getIsMainFilter() {
            return IsMainFilter;
        }

        public String getIsMulti() {
            return IsMulti;
        }

        public List<ListBean> getList() {
            return List;
        }

        public String getSeparator() {
            return Separator;
        }

        public void setFilterId(String FilterId) {
            this.FilterId = FilterId;
        }

        public void setFilterName(String FilterName) {
            this.FilterName = FilterName;
        }

        public void setIsMainFilter(String IsMainFilter) {
            this.IsMainFilter = IsMainFilter;
        }

        public void setIsMulti(String IsMulti) {
            this.IsMulti = IsMulti;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public void setSeparator(String Separator) {
            this.Separator = Separator;
        }

        public static class ListBean {

            private String FilterTxt;
            private String FilterVal;
            private String IsMainFilter;
            /**
             * Starts false for each option and setSelect changes only this option, so any rule
             * about how many options may be selected at once is left to the caller.
             */
            private boolean isSelect = false;

            public String getFilterTxt() {
                return FilterTxt;
            }

            public String getFilterVal() {
                return FilterVal;
            }

            public String getIsMainFilter() {
                // Null becomes the empty string, so a call such as getIsMainFilter().equals(x)
                // cannot throw here even when the field was never set.
                return IsMainFilter == null ? "" : IsMainFilter;
            }

            /**
             * The is-prefixed boolean getter means bean-style tools see the property as select,
             * matching setSelect.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setFilterTxt(String FilterTxt) {
                this.FilterTxt = FilterTxt;
            }

            public void setFilterVal(String FilterVal) {
                this.FilterVal = FilterVal;
            }

            public void setIsMainFilter(String IsMainFilter) {
                this.IsMainFilter = IsMainFilter;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}

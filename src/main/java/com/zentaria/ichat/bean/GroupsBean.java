/*
 * Models a two-level reply. The top object carries a status text, a message and a list of
 * divisions; each division carries three name strings, a pack-up value and its own list of groups;
 * each group carries four name strings. The nested classes are static, so a division or group can
 * be built without an outer instance, and all three levels are Serializable, so the whole tree
 * serializes together. No setter validates or copies its argument.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Work groups of the user (聊天业务-Muc-GetMyWorkGroupDivide), two levels.
 */
public class GroupsBean implements Serializable {
    /**
     * Status is kept as text; this class gives it no meaning.
     */
    private String IsOK;
    private String Msg;
    /**
     * Null until setList runs; nothing here substitutes an empty list, so a reader checks for null
     * before iterating.
     */
    private List<GroupsBean.ListBeanXX> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        this.IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public List<GroupsBean.ListBeanXX> getList() {
        return List;
    }

    public void setList(List<GroupsBean.ListBeanXX> list) {
        this.List = list;
    }

    /**
     * One division.
     */
    public static class ListBeanXX implements Serializable {
        private String ChineseName;
        private String SimpleName;
        private String NatureName;
        /**
         * Stored as text only; no value is interpreted here.
         */
        private String PackUp;
        /**
         * Groups of this division; like the outer list, it stays null until set.
         */
        private List<GroupsBean.ListBeanXX.ListBeanX> List;

        public String getChineseName() {
            return ChineseName;
        }

        public void setChineseName(String chineseName) {
            this.ChineseName = chineseName;
        }

        public String getSimpleName() {
            return SimpleName;
        }

        public void setSimpleName(String simpleName) {
            this.SimpleName = simpleName;
        }

        public String getNatureName() {
            return NatureName;
        }

        public void setNatureName(String natureName) {
            this.NatureName = natureName;
        }

        public String getPackUp() {
            return PackUp;
        }

        public void setPackUp(String packUp) {
            this.PackUp = packUp;
        }

        public List<GroupsBean.ListBeanXX.ListBeanX> getList() {
            return List;
        }

        public void setList(List<GroupsBean.ListBeanXX.ListBeanX> list) {
            this.List = list;
        }

        /**
         * One group.
         */
        public static class ListBeanX implements Serializable {
            private String Name;
            private String ChineseName;
            /**
             * Spelled with a lower-case n, unlike NatureName in the division; the getter and
             * setter follow that spelling.
             */
            private String Naturalname;
            private String TraditionalName;

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public String getChineseName() {
                return ChineseName;
            }

            public void setChineseName(String chineseName) {
                this.ChineseName = chineseName;
            }

            public String getNaturalname() {
                return Naturalname;
            }

            public void setNaturalname(String naturalname) {
                this.Naturalname = naturalname;
            }

            public String getTraditionalName() {
                return TraditionalName;
            }

            public void setTraditionalName(String traditionalName) {
                this.TraditionalName = traditionalName;
            }
        }
    }
}

/*
 * Models a nested location tree. The top level holds two result strings and a list of sites, each
 * site holds a list of floors, and each floor holds a list of areas. Every level implements
 * Serializable, so the whole tree can pass through Java serialization. Each accessor stores or
 * returns its field as is, with no copying or validation.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;
import java.util.List;

public class UserWorkPliceBean implements Serializable {

    /**
     * These fields keep their upper-case and underscore spelling, and the accessors follow it as
     * getV_RES and getV_RESULT.
     */
    private String V_RES;
    private String V_RESULT;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getV_RES() {
        return V_RES;
    }

    public void setV_RES(String V_RES) {
        this.V_RES = V_RES;
    }

    public String getV_RESULT() {
        return V_RESULT;
    }

    public void setV_RESULT(String V_RESULT) {
        this.V_RESULT = V_RESULT;
    }

    public static class ListBean implements Serializable {

        private String site;
        /**
         * The field is spelled FistFloor here and in its getter and setter, and the three names
         * must stay matched.
         */
        private List<FistFloorBean> FistFloor;

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public List<FistFloorBean> getFistFloor() {
            return FistFloor;
        }

        public void setFistFloor(List<FistFloorBean> FistFloor) {
            this.FistFloor = FistFloor;
        }

        public static class FistFloorBean implements Serializable {

            private String Floor;
            private List<AreaListBean> AreaList;

            public String getFloor() {
                return Floor;
            }

            public void setFloor(String Floor) {
                this.Floor = Floor;
            }

            public List<AreaListBean> getAreaList() {
                return AreaList;
            }

            public void setAreaList(List<AreaListBean> AreaList) {
                this.AreaList = AreaList;
            }

            /**
             * This is the leaf of the tree: an area holds a single string.
             */
            public static class AreaListBean implements Serializable {

                private String Area;

                public String getArea() {
                    return Area;
                }

                public void setArea(String Area) {
                    this.Area = Area;
                }
            }
        }
    }
}

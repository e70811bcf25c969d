/*
 * Holds one result with dialogType, isOK, status, msg and serverIP as strings, plus three separate
 * lists. ListDTO rows hold codeDesc1 and siteId, List2DTO rows hold id and money, and List3DTO
 * rows hold id, siteId and location. Unlike the other beans here, it carries a top-level status
 * next to isOK. Every type is Serializable, so the whole graph serializes together.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取工厂
 *
 */
public class GetFactoryBean implements Serializable {

    private String dialogType;
    private String isOK;
    private String status;
    private String msg;
    private String serverIP;
    /**
     * Each list is null until its setter runs. Getters return the stored reference, so edits by a
     * caller change the bean.
     */
    private List<ListDTO> list;
    private List<List2DTO> list2;
    private List<List3DTO> list3;

    public String getDialogType() {
        return dialogType;
    }

    public String getIsOK() {
        return isOK;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public List<List2DTO> getList2() {
        return list2;
    }

    public List<List3DTO> getList3() {
        return list3;
    }

    public String getMsg() {
        return msg;
    }

    public String getServerIP() {
        return serverIP;
    }

    public String getStatus() {
        return status;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setList2(List<List2DTO> list2) {
        this.list2 = list2;
    }

    public void setList3(List<List3DTO> list3) {
        this.list3 = list3;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * siteId appears as a string in both ListDTO and List3DTO. The bean does no matching between
     * the two lists, so any grouping by siteId is up to the caller.
     */
    public static class ListDTO implements Serializable {
        private String codeDesc1;
        private String siteId;

        public String getCodeDesc1() {
            return codeDesc1;
        }

        public String getSiteId() {
            return siteId;
        }

        public void setCodeDesc1(String codeDesc1) {
            this.codeDesc1 = codeDesc1;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }
    }

    public static class List2DTO implements Serializable {
        private String id;
        /**
         * money is a string; converting it to a number is left to the caller.
         */
        private String money;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    public static class List3DTO implements Serializable {
        /**
         * This id and the id in List2DTO are separate fields of separate classes, and nothing
         * checks one against the other.
         */
        private String id;
        private String siteId;
        private String location;

        public String getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getSiteId() {
            return siteId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }
    }
}

/*
 * Holds an organization response with two separate lists: List of id and name pairs, and List2 of
 * member records, each tagged with a sub-department and a title code. DefaultDeptCode is a single
 * code kept beside them, and nothing in this class links it to either list, so any matching
 * against List ids happens in callers. Every field is a String or a list of beans, filled through
 * setters and null until set. Like the other response beans, it overrides the message accessors of
 * CommonResult.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class GetOrganizationBean extends CommonResult {


    /**
     * DefaultDeptCode : string
     * DialogType : string
     * IsOK : string
     * List : [{"Id":"string","Name":"string"}]
     * List2 : [{"EmpId":"string","FullName":"string","PhotoPath":"string","Sub":"string","SubDept":"string","TitleCode":"string"}]
     * Msg : string
     * ServerIP : string
     */

    private String DefaultDeptCode;
    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * Both lists stay null until their setters run, so callers that iterate them must check for
     * null.
     */
    private List<ListBean> List;
    private List<List2Bean> List2;

    public String getDefaultDeptCode() {
        return DefaultDeptCode;
    }

    public void setDefaultDeptCode(String DefaultDeptCode) {
        this.DefaultDeptCode = DefaultDeptCode;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    /**
     * Overrides CommonResult, so the message lives in this class's Msg field.
     */
    @Override
    public String getMsg() {
        return Msg;
    }

    @Override
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public List<List2Bean> getList2() {
        return List2;
    }

    public void setList2(List<List2Bean> List2) {
        this.List2 = List2;
    }

    /**
     * A flat id and name pair; this class keeps no link from these entries to the members in
     * List2.
     */
    public static class ListBean {
        /**
         * Id : string
         * Name : string
         */

        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    /**
     * One member record with the same six fields that the constructors of
     * OrganizationBean.ListBean and OrganizationXBean's ListBeanX take; this class does no
     * grouping of its own.
     */
    public static class List2Bean {
        /**
         * EmpId : string
         * FullName : string
         * PhotoPath : string
         * Sub : string
         * SubDept : string
         * TitleCode : string
         */

        private String EmpId;
        private String FullName;
        private String PhotoPath;
        private String Sub;
        private String SubDept;
        /**
         * All six values are raw strings from the response, and none is validated or trimmed here.
         */
        private String TitleCode;

        public String getEmpId() {
            return EmpId;
        }

        public void setEmpId(String EmpId) {
            this.EmpId = EmpId;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String PhotoPath) {
            this.PhotoPath = PhotoPath;
        }

        public String getSub() {
            return Sub;
        }

        public void setSub(String Sub) {
            this.Sub = Sub;
        }

        public String getSubDept() {
            return SubDept;
        }

        public void setSubDept(String SubDept) {
            this.SubDept = SubDept;
        }

        public String getTitleCode() {
            return TitleCode;
        }

        public void setTitleCode(String TitleCode) {
            this.TitleCode = TitleCode;
        }
    }
}

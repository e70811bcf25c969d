/*
 * Holds a response with string flags, a message, a server address and a list of applicant records,
 * each with a department code, employee id, full name and photo path. Every value, including IsOK,
 * is kept as a String, so callers compare text rather than booleans. The capitalized field names
 * mirror the keys of the response shape shown in the field comment, one for one.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class GetAddFriendApply extends CommonResult {

    /**
     * DialogType : string
     * IsOK : string
     * List : [{"DeptCode":"string","EmpId":"string","FullName":"string","PhotoPath":"string"}]
     * Msg : string
     * ServerIP : string
     */

    private String DialogType;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * Null until setList is called, because no empty list is created by default.
     */
    private List<ListBean> List;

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
     * Overrides the CommonResult accessor, so the message read and written here is this class's
     * own Msg field.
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

    /**
     * One applicant entry; all four values are plain strings, with no parsing or checking done
     * here.
     */
    public static class ListBean {
        /**
         * DeptCode : string
         * EmpId : string
         * FullName : string
         * PhotoPath : string
         */

        private String DeptCode;
        private String EmpId;
        private String FullName;
        private String PhotoPath;

        public String getDeptCode() {
            return DeptCode;
        }

        public void setDeptCode(String DeptCode) {
            this.DeptCode = DeptCode;
        }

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
    }
}

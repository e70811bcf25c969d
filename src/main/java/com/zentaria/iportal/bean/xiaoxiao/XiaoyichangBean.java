/*
 * Serializable holder for two status strings and three lists: ListBean rows with mixed int and
 * String fields, and two lists of id-plus-description pairs. No getter in this file replaces null,
 * so IsOK, Msg and each list stay null until their setters run. Each int field reads 0 when never
 * set.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

public class XiaoyichangBean implements Serializable {

    private String IsOK;
    private String Msg;
    /**
     * A field named List can sit beside the java.util.List type because Java keeps variable names
     * and type names apart. List<ListBean> in the accessors still refers to the interface.
     */
    private List<ListBean> List;
    private List<List2Bean> List2;
    private List<List3Bean> List3;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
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

    public List<List3Bean> getList3() {
        return List3;
    }

    public void setList3(List<List3Bean> List3) {
        this.List3 = List3;
    }

    public static class ListBean implements Serializable {

        /**
         * The int fields (HorSeq, WorkFactory, RealDeptId) default to 0, so an unset value cannot
         * be told apart from a real 0. The String fields default to null.
         */
        private int HorSeq;
        private String ApproveLevel;
        private int WorkFactory;
        private String HpbEmpNo;
        private String BgName;
        private String IsLineDept;
        private int RealDeptId;
        private String HpbName;
        private String BgCode;

        public int getHorSeq() {
            return HorSeq;
        }

        public void setHorSeq(int HorSeq) {
            this.HorSeq = HorSeq;
        }

        public String getApproveLevel() {
            return ApproveLevel;
        }

        public void setApproveLevel(String ApproveLevel) {
            this.ApproveLevel = ApproveLevel;
        }

        public int getWorkFactory() {
            return WorkFactory;
        }

        public void setWorkFactory(int WorkFactory) {
            this.WorkFactory = WorkFactory;
        }

        public String getHpbEmpNo() {
            return HpbEmpNo;
        }

        public void setHpbEmpNo(String HpbEmpNo) {
            this.HpbEmpNo = HpbEmpNo;
        }

        public String getBgName() {
            return BgName;
        }

        public void setBgName(String BgName) {
            this.BgName = BgName;
        }

        public String getIsLineDept() {
            return IsLineDept;
        }

        public void setIsLineDept(String IsLineDept) {
            this.IsLineDept = IsLineDept;
        }

        public int getRealDeptId() {
            return RealDeptId;
        }

        public void setRealDeptId(int RealDeptId) {
            this.RealDeptId = RealDeptId;
        }

        public String getHpbName() {
            return HpbName;
        }

        public void setHpbName(String HpbName) {
            this.HpbName = HpbName;
        }

        public String getBgCode() {
            return BgCode;
        }

        public void setBgCode(String BgCode) {
            this.BgCode = BgCode;
        }
    }

    /**
     * List2Bean and List3Bean have identical fields and behaviour but are distinct types, so a
     * List<List2Bean> cannot hold List3Bean items.
     */
    public static class List2Bean implements Serializable {

        private int Id;
        private String BaseCodeDesc;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getBaseCodeDesc() {
            return BaseCodeDesc;
        }

        public void setBaseCodeDesc(String BaseCodeDesc) {
            this.BaseCodeDesc = BaseCodeDesc;
        }

        /**
         * Returns BaseCodeDesc itself, so any code that shows the object through toString displays
         * the description. When BaseCodeDesc is null, this method returns null.
         */
        @Override
        public String toString() {
            return BaseCodeDesc;
        }
    }

    public static class List3Bean implements Serializable {

        private int Id;
        private String BaseCodeDesc;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getBaseCodeDesc() {
            return BaseCodeDesc;
        }

        public void setBaseCodeDesc(String BaseCodeDesc) {
            this.BaseCodeDesc = BaseCodeDesc;
        }

        /**
         * Works the same as List2Bean.toString. String concatenation such as "" + item turns a
         * null description into the text "null".
         */
        @Override
        public String toString() {
            return BaseCodeDesc;
        }
    }
}

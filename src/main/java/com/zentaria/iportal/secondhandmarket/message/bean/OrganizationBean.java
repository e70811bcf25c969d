/*
 * Groups members under one sub-department: the outer object holds the department name and a list
 * of member records. Each record carries a department, title code, employee id, name, photo path
 * and sub. The whole tree implements Serializable, so it can be passed as one object as long as
 * every nested record stays Serializable. toString prints the department and then each member's
 * fields.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrganizationBean implements Serializable {
    @Override
    public String toString() {
        return "OrganizationBean{" +
                "SubDept='" + SubDept + '\'' +
                ", List=" + List +
                '}';
    }

    private String SubDept;

    public OrganizationBean(String subDept) {
        SubDept = subDept;
    }

    /**
     * Initialized before the constructor body runs despite its position, so a new object starts
     * with an empty list and items can be added through getList at once; setList replaces that
     * reference, and passing null makes getList return null.
     */
    private List<ListBean> List = new ArrayList<>();

    public String getSubDept() {
        return SubDept;
    }

    public void setSubDept(String subDept) {
        SubDept = subDept;
    }

    public List<ListBean> getList() {
        return List;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up here.
     */
    public void setList(List<ListBean> list) {
        List = list;
    }

    public static class ListBean implements Serializable {

        @Override
        public String toString() {
            return "ListBean{" +
                    "SubDept='" + SubDept + '\'' +
                    ", TitleCode='" + TitleCode + '\'' +
                    ", EmpId='" + EmpId + '\'' +
                    ", FullName='" + FullName + '\'' +
                    ", PhotoPath='" + PhotoPath + '\'' +
                    ", Sub='" + Sub + '\'' +
                    '}';
        }

        /**
         * Each member repeats its department, so a record still carries it when taken out of the
         * parent list.
         */
        private String SubDept; //部门
        private String TitleCode;
        private String EmpId;  //Empid
        private String FullName; //用户名
        private String PhotoPath; //头像
        private String Sub;

        public ListBean(String subDept, String titleCode, String empId, String fullName, String photoPath, String sub) {
            SubDept = subDept;
            TitleCode = titleCode;
            EmpId = empId;
            FullName = fullName;
            PhotoPath = photoPath;
            Sub = sub;
        }

        public String getSubDept() {
            return SubDept;
        }

        public void setSubDept(String subDept) {
            SubDept = subDept;
        }

        public String getTitleCode() {
            return TitleCode;
        }

        public void setTitleCode(String titleCode) {
            TitleCode = titleCode;
        }

        public String getEmpId() {
            return EmpId;
        }

        public void setEmpId(String empId) {
            EmpId = empId;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String fullName) {
            FullName = fullName;
        }

        public String getPhotoPath() {
            return PhotoPath;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }

        public String getSub() {
            return Sub;
        }

        public void setSub(String sub) {
            Sub = sub;
        }
    }
}

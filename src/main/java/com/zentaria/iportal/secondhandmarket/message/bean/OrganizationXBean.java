/*
 * Builds a three-level tree for an organization view: one object per sub-department, holding a
 * list of title-code groups, each of which holds the member records under that title. Every level
 * creates its own empty ArrayList at construction, so callers can append children straight away
 * through the list getters. Leaf records repeat SubDept and TitleCode, so a member taken out of
 * the tree still knows where it sat. All three classes implement Serializable, and toString nests
 * through the levels, printing each group's list.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrganizationXBean implements Serializable {
    @Override
    public String toString() {
        return "OrganizationXBean{" +
                "SubDept='" + SubDept + '\'' +
                ", listBeans=" + listBeans +
                '}';
    }

    private String SubDept;
    /**
     * Starts empty rather than null; setListBeans swaps in the caller's list reference without
     * copying it, so passing null makes getListBeans return null.
     */
    private List<ListBean> listBeans = new ArrayList<>();


    public OrganizationXBean(String subDept) {
        SubDept = subDept;
    }

    public String getSubDept() {
        return SubDept;
    }

    public void setSubDept(String subDept) {
        SubDept = subDept;
    }

    public List<ListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    /**
     * A title-code group; the class defines no equals, so groups with the same code stay separate
     * entries unless callers keep them unique.
     */
    public static class ListBean implements Serializable {
        @Override
        public String toString() {
            return "ListBean{" +
                    "TitleCode='" + TitleCode + '\'' +
                    ", listBeanXES=" + listBeanXES +
                    '}';
        }

        private String TitleCode;
        /**
         * Like the outer list, it is created empty with the object, so members can be added
         * through getListBeanXES without a null check.
         */
        private List<ListBeanX> listBeanXES = new ArrayList<>();

        public ListBean(String titleCode) {
            TitleCode = titleCode;
        }

        public String getTitleCode() {
            return TitleCode;
        }

        public void setTitleCode(String titleCode) {
            TitleCode = titleCode;
        }

        public List<ListBeanX> getListBeanXES() {
            return listBeanXES;
        }

        public void setListBeanXES(List<ListBeanX> listBeanXES) {
            this.listBeanXES = listBeanXES;
        }

        /**
         * A single member at the leaf of the tree; its SubDept and TitleCode are set only by the
         * constructor or setters and are never checked against the enclosing group.
         */
        public static class ListBeanX implements Serializable {
            @Override
            public String toString() {
                return "ListBeanX{" +
                        "SubDept='" + SubDept + '\'' +
                        ", TitleCode='" + TitleCode + '\'' +
                        ", EmpId='" + EmpId + '\'' +
                        ", FullName='" + FullName + '\'' +
                        ", PhotoPath='" + PhotoPath + '\'' +
                        ", Sub='" + Sub + '\'' +
                        '}';
            }

            private String SubDept;
            private String TitleCode;
            private String EmpId;
            private String FullName;
            private String PhotoPath;
            private String Sub;

            public ListBeanX(String subDept, String titleCode, String empId, String fullName, String photoPath, String sub) {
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
}

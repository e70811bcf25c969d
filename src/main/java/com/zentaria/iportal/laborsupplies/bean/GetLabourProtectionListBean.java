/*
 * Holds a labour-protection catalogue as a tree of plain beans. The top level carries two lists
 * and six text fields for a tip and its title. Each ListBeanXX entry holds ListBeanX groups, and
 * each group holds ListBean items that may nest further ListBean lists. Selection state sits
 * beside the data in isSelect flags, a SelectNum count and a selectList, so any code that fills or
 * reads the tree shares these objects and sees the others' changes. Accessors do no checks.
 */
package com.zentaria.iportal.laborsupplies.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取劳保种类
 */
public class GetLabourProtectionListBean extends CommonResult {

    /**
     * Named List, like the interface. The type here is written as java.util.List, yet a plain
     * List<...> in a type position, as on selectList, still means the interface, because a field
     * name never hides a type there.
     */
    private java.util.List<ListBeanXX> List;
    /**
     * Second top-level list; each entry holds only an address and its own selection flag.
     */
    private java.util.List<List2Bean> List2;
    private String WarmTipColor;
    private String WarmTipSize;
    private String WarmTipTxt;
    private String WtTitleColor;
    private String WtTitleSize;
    private String WtTitleTxt;

    public java.util.List<ListBeanXX> getList() {
        return List;
    }

    public java.util.List<List2Bean> getList2() {
        return List2;
    }

    public String getWarmTipColor() {
        return WarmTipColor;
    }

    public String getWarmTipSize() {
        return WarmTipSize;
    }

    public String getWarmTipTxt() {
        return WarmTipTxt;
    }

    public String getWtTitleColor() {
        return WtTitleColor;
    }

    public String getWtTitleSize() {
        return WtTitleSize;
    }

    public String getWtTitleTxt() {
        return WtTitleTxt;
    }

    public void setList(java.util.List<ListBeanXX> List) {
        this.List = List;
    }

    public void setList2(java.util.List<List2Bean> List2) {
        this.List2 = List2;
    }

    public void setWarmTipColor(String WarmTipColor) {
        this.WarmTipColor = WarmTipColor;
    }

    public void setWarmTipSize(String WarmTipSize) {
        this.WarmTipSize = WarmTipSize;
    }

    public void setWarmTipTxt(String WarmTipTxt) {
        this.WarmTipTxt = WarmTipTxt;
    }

    public void setWtTitleColor(String WtTitleColor) {
        this.WtTitleColor = WtTitleColor;
    }

    public void setWtTitleSize(String WtTitleSize) {
        this.WtTitleSize = WtTitleSize;
    }

    public void setWtTitleTxt(String WtTitleTxt) {
        this.WtTitleTxt = WtTitleTxt;
    }

    /**
     * None of the nested types implements Serializable, so Java serialization throws
     * NotSerializableException once any list here holds one of their instances.
     */
    public static class List2Bean {
        private String Address;
        /**
         * Through isSelect() and setSelect(boolean), accessor-based tools see a boolean property
         * named select, while field-based tools see isSelect.
         */
        private boolean isSelect = false;

        public String getAddress() {
            return Address;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * Top-level entry: List holds its ListBeanX groups, while selectList holds further ListBeanXX
     * entries of this same type.
     */
    public static class ListBeanXX {
        /**
         * CanUse, LimitNum, Price and SelectNum are strings. Checking a SelectNum of "2" against a
         * LimitNum of "3" means parsing both, and Integer.parseInt throws NumberFormatException on
         * null or non-numeric text.
         */
        private String CanUse;
        private String LimitNum;
        private java.util.List<ListBeanX> List;
        private String Price;
        private String ProtectionId;
        private String ProtectionName;
        private String ProtectionPic;
        private String SelectNum = "1";//默认为1，需要传真实个数
        private String TipTxt;
        private boolean isSelect = false;
        /**
         * Starts as an empty ArrayList, so getSelectList returns a non-null list until
         * setSelectList is given null.
         */
        private List<ListBeanXX> selectList = new ArrayList<>();//已选择的大类

        public String getCanUse() {
            return CanUse;
        }

        public String getLimitNum() {
            return LimitNum;
        }

        public java.util.List<ListBeanX> getList() {
            return List;
        }

        public String getPrice() {
            return Price;
        }

        public String getProtectionId() {
            return ProtectionId;
        }

        public String getProtectionName() {
            return ProtectionName;
        }

        public String getProtectionPic() {
            return ProtectionPic;
        }

        /**
         * Returns the live list, not a copy; adding to the result changes this entry.
         */
        public List<ListBeanXX> getSelectList() {
            return selectList;
        }

        public String getSelectNum() {
            return SelectNum;
        }

        public String getTipTxt() {
            return TipTxt;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setCanUse(String CanUse) {
            this.CanUse = CanUse;
        }

        public void setLimitNum(String LimitNum) {
            this.LimitNum = LimitNum;
        }

        public void setList(java.util.List<ListBeanX> List) {
            this.List = List;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public void setProtectionId(String ProtectionId) {
            this.ProtectionId = ProtectionId;
        }

        public void setProtectionName(String ProtectionName) {
            this.ProtectionName = ProtectionName;
        }

        public void setProtectionPic(String ProtectionPic) {
            this.ProtectionPic = ProtectionPic;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Stores the caller's list itself, so later changes made through that list show up here;
         * the previous list is dropped.
         */
        public void setSelectList(List<ListBeanXX> selectList) {
            this.selectList = selectList;
        }

        public void setSelectNum(String SelectNum) {
            this.SelectNum = SelectNum;
        }

        public void setTipTxt(String TipTxt) {
            this.TipTxt = TipTxt;
        }

        /**
         * Second-level group: an id, a name and the ListBean items in its List.
         */
        public static class ListBeanX {
            private java.util.List<ListBean> List;
            private String SmallTypeId;
            private String SmallTypeName;

            public java.util.List<ListBean> getList() {
                return List;
            }

            public String getSmallTypeId() {
                return SmallTypeId;
            }

            public String getSmallTypeName() {
                return SmallTypeName;
            }

            public void setList(java.util.List<ListBean> List) {
                this.List = List;
            }

            public void setSmallTypeId(String SmallTypeId) {
                this.SmallTypeId = SmallTypeId;
            }

            public void setSmallTypeName(String SmallTypeName) {
                this.SmallTypeName = SmallTypeName;
            }

            /**
             * Holds child ListBean items in its own List, so the tree below a group can be of any
             * depth; code walking it must stop where List is null or empty.
             */
            public static class ListBean {
                private String Desc1;
                private String Desc2;
                /**
                 * Held as a string, not a boolean; the bean attaches no meaning to it.
                 */
                private String IsDelete;
                /**
                 * Each item keeps its own flag; setting it changes neither its child items nor the
                 * ListBeanXX entry above.
                 */
                private boolean isSelect = false;
                private java.util.List<ListBean> List;
                private String TypeId;

                public String getDesc1() {
                    return Desc1;
                }

                public String getDesc2() {
                    return Desc2;
                }

                public String getIsDelete() {
                    return IsDelete;
                }

                /**
                 * Returns the child list itself, which is null when none was set.
                 */
                public List<ListBean> getList() {
                    return List;
                }

                public String getTypeId() {
                    return TypeId;
                }

                public boolean isSelect() {
                    return isSelect;
                }

                public void setDesc1(String Desc1) {
                    this.Desc1 = Desc1;
                }

                public void setDesc2(String Desc2) {
                    this.Desc2 = Desc2;
                }

                public void setIsDelete(String IsDelete) {
                    this.IsDelete = IsDelete;
                }

                public void setList(List<ListBean> List) {
                    this.List = List;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }

                public void setTypeId(String TypeId) {
                    this.TypeId = TypeId;
                }
            }
        }
    }
}

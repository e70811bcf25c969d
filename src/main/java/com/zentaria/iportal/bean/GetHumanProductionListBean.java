/*
 * Models a nested tree of categories and choosable options. The root holds a status (IsOK, Msg),
 * display settings and a list of ListBeanX parent classes. Each parent holds ListBean subclasses,
 * and a ListBean can hold child ListBean nodes through its own List, to any depth. Beside the
 * tree, ListBeanX and ListBean each keep two selection lists: ChooseBeanList of
 * HomeHumanChooseBean id/code pairs, and ChooseList of ListBeanXX groups whose ListBeanXXX options
 * carry a boolean checked flag. Getters return the stored references, so every returned list is
 * the live object.
 */
package com.zentaria.iportal.bean;

import java.util.ArrayList;
import java.util.List;

public class GetHumanProductionListBean {
    private String DialogType;
    private String IsEdit;
    private String IsOK;
    private String Msg;
    private String ServerIP;
    /**
     * ShowMaxNum, like every flag and number at this level, is a String. Code that needs it as a
     * count has to parse it, and it is null until set.
     */
    private String ShowMaxNum;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsEdit() {
        return IsEdit;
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

    public String getShowMaxNum() {
        return ShowMaxNum;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsEdit(String IsEdit) {
        this.IsEdit = IsEdit;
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

    public void setShowMaxNum(String ShowMaxNum) {
        this.ShowMaxNum = ShowMaxNum;
    }

    /**
     * Unlike the lists inside ListBeanX and ListBean, this one has no initializer, so getList
     * returns null until setList runs.
     */
    private List<ListBeanX> List;

    /**
     * One parent class, identified by ParentClassId and ParentClassName, with its ListBean
     * subclasses in List. IsChoice, IsEdit, ChooseCondition, Info and ShowMaxNum are per-parent
     * String settings and may differ from the root's IsEdit and ShowMaxNum.
     */
    public static class ListBeanX {
        private String ChooseCondition;
        private String Info;
        private String IsChoice;
        private String IsEdit;
        private String ParentClassId;
        private String ParentClassName;
        private String ShowMaxNum;
        /**
         * All three lists start as empty ArrayLists, so a new ListBeanX returns non-null lists
         * that can be added to directly. Only a setter called with null makes one of them null.
         */
        private List<ListBean> List = new ArrayList<>();
        /**
         * These element types are written as ListBean.HomeHumanChooseBean and ListBean.ListBeanXX
         * because both classes are nested inside ListBean. The parent's lists are separate from
         * the same-named lists on each ListBean.
         */
        private List<ListBean.HomeHumanChooseBean> ChooseBeanList = new ArrayList<>();
        private List<ListBean.ListBeanXX> ChooseList = new ArrayList<>();

        /**
         * Returns the stored list itself, so adding to the result changes this parent's selection
         * state.
         */
        public List<ListBean.HomeHumanChooseBean> getChooseBeanList() {
            return ChooseBeanList;
        }

        public String getChooseCondition() {
            return ChooseCondition;
        }

        public List<ListBean.ListBeanXX> getChooseList() {
            return ChooseList;
        }

        public String getInfo() {
            return Info;
        }

        public String getIsChoice() {
            return IsChoice;
        }

        public String getIsEdit() {
            return IsEdit;
        }

        public List<ListBean> getList() {
            return List;
        }

        public String getParentClassId() {
            return ParentClassId;
        }

        public String getParentClassName() {
            return ParentClassName;
        }

        public String getShowMaxNum() {
            return ShowMaxNum;
        }

        /**
         * Replaces the list reference outright. Passing null undoes the empty-list default.
         */
        public void setChooseBeanList(List<ListBean.HomeHumanChooseBean> ChooseBeanList) {
            this.ChooseBeanList = ChooseBeanList;
        }

        public void setChooseCondition(String ChooseCondition) {
            this.ChooseCondition = ChooseCondition;
        }

        public void setChooseList(List<ListBean.ListBeanXX> ChooseList) {
            this.ChooseList = ChooseList;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public void setIsChoice(String IsChoice) {
            this.IsChoice = IsChoice;
        }

        public void setIsEdit(String IsEdit) {
            this.IsEdit = IsEdit;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public void setParentClassId(String ParentClassId) {
            this.ParentClassId = ParentClassId;
        }

        public void setParentClassName(String ParentClassName) {
            this.ParentClassName = ParentClassName;
        }

        public void setShowMaxNum(String ShowMaxNum) {
            this.ShowMaxNum = ShowMaxNum;
        }

        /**
         * A node in the category tree, used both as a subclass under ListBeanX and as a child of
         * another ListBean. It carries identity (Id, SubclassId, SubclassName, MenuId) and display
         * text with colour, font and index settings for Title, Num and the highlighted value. It
         * also has IsChoice, IsSelect and Cutoff flags, all held as Strings.
         */
        public static class ListBean {
            private String Cutoff;
            private String Icon;
            private String Info;
            private String IsChoice;

            public String getSubclassId() {
                return SubclassId;
            }

            public String getSubclassName() {
                return SubclassName;
            }

            public String getTitle() {
                return Title;
            }

            public String getTitleColor() {
                return TitleColor;
            }

            public String getTitleFont() {
                return TitleFont;
            }

            public String getTitleIndex() {
                return TitleIndex;
            }

            public String getValueHighColor() {
                return ValueHighColor;
            }

            public String getValueHighIndex() {
                return ValueHighIndex;
            }

            public void setSubclassId(String SubclassId) {
                this.SubclassId = SubclassId;
            }

            public void setSubclassName(String SubclassName) {
                this.SubclassName = SubclassName;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setTitleColor(String TitleColor) {
                this.TitleColor = TitleColor;
            }

            public void setTitleFont(String TitleFont) {
                this.TitleFont = TitleFont;
            }

            public void setTitleIndex(String TitleIndex) {
                this.TitleIndex = TitleIndex;
            }

            public void setValueHighColor(String ValueHighColor) {
                this.ValueHighColor = ValueHighColor;
            }

            public void setValueHighIndex(String ValueHighIndex) {
                this.ValueHighIndex = ValueHighIndex;
            }

            private String IsSelect;

            /**
             * Declaring the four-argument constructor removes Java's implicit default constructor,
             * so this empty one keeps new ListBean() available. It leaves the three lists as empty
             * ArrayLists and every String null.
             */
            public ListBean() {
            }

            /**
             * Same shape as ListBeanX's selection lists, but each ListBean instance owns its own
             * pair. Choices stored on one node are therefore not seen by its parent or its
             * children.
             */
            public List<ListBean.HomeHumanChooseBean> getChooseBeanList() {
                return ChooseBeanList;
            }

            public List<ListBean.ListBeanXX> getChooseList() {
                return ChooseList;
            }

            public String getCutoff() {
                return Cutoff;
            }

            public String getIcon() {
                return Icon;
            }

            public String getId() {
                return Id;
            }

            public String getInfo() {
                return Info;
            }

            public String getIsChoice() {
                return IsChoice;
            }

            public String getIsSelect() {
                return IsSelect;
            }

            /**
             * Returns the child nodes, which are ListBean again. Walking the tree recurses through
             * getList until a node's list is empty, or null if null was stored.
             */
            public List<ListBean> getList() {
                return List;
            }

            public String getMenuId() {
                return MenuId;
            }

            public String getNum() {
                return Num;
            }

            public String getNumColor() {
                return NumColor;
            }

            public String getNumFont() {
                return NumFont;
            }

            public String getNumIndex() {
                return NumIndex;
            }

            public void setChooseBeanList(List<ListBean.HomeHumanChooseBean> ChooseBeanList) {
                this.ChooseBeanList = ChooseBeanList;
            }

            public void setChooseList(List<ListBean.ListBeanXX> ChooseList) {
                this.ChooseList = ChooseList;
            }

            public void setCutoff(String Cutoff) {
                this.Cutoff = Cutoff;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public void setId(String id) {
                Id = id;
            }

            public void setInfo(String Info) {
                this.Info = Info;
            }

            public void setIsChoice(String IsChoice) {
                this.IsChoice = IsChoice;
            }

            public void setIsSelect(String IsSelect) {
                this.IsSelect = IsSelect;
            }

            public void setList(List<ListBean> List) {
                this.List = List;
            }

            public void setMenuId(String MenuId) {
                this.MenuId = MenuId;
            }

            public void setNum(String Num) {
                this.Num = Num;
            }

            public void setNumColor(String NumColor) {
                this.NumColor = NumColor;
            }

            public void setNumFont(String NumFont) {
                this.NumFont = NumFont;
            }

            public void setNumIndex(String NumIndex) {
                this.NumIndex = NumIndex;
            }

            private String SubclassId;
            private String SubclassName;
            private String Title;
            private String TitleColor;
            private String TitleFont;
            private String TitleIndex;
            private String ValueHighColor;
            private String ValueHighIndex;
            private String Id;

            /**
             * Builds a node from an id, a title, an info text and a children list, leaving every
             * other String null. The list is stored by reference, not copied, so later changes the
             * caller makes to it show up in the node. Field initializers run before this body, so
             * the empty ArrayList from the List declaration is created first and then replaced.
             * Passing null makes getList return null, while ChooseBeanList and ChooseList still
             * start empty. For example, new ListBean("1", "A", "x", new ArrayList<>()) gives a
             * leaf with Id "1" and Title "A".
             */
            public ListBean(String id, String title, String info, List<ListBean> list) {
                Id = id;
                Title = title;
                Info = info;
                List = list;
            }

            private String MenuId;
            private String Num;
            private String NumColor;
            private String NumFont;
            private String NumIndex;

            private List<ListBean> List = new ArrayList<>();
            private List<HomeHumanChooseBean> ChooseBeanList = new ArrayList<>();
            private List<ListBeanXX> ChooseList = new ArrayList<>();

            /**
             * A selected item recorded as an id and a code, both Strings. Besides the empty
             * constructor it has one taking (id, code), in the reverse of the order the fields are
             * declared.
             */
            public static class HomeHumanChooseBean {
                public HomeHumanChooseBean() {

                }

                private String code;
                private String id;

                public String getCode() {
                    return code;
                }

                public String getId() {
                    return id;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * The argument order is id first, then code. Swapping them at a call site still
                 * compiles, because both are Strings.
                 */
                public HomeHumanChooseBean(String id, String code) {
                    this.id = id;
                    this.code = code;

                }

            }

            /**
             * A group of options under one parent option, identified by ParentOptionId and
             * ParentOptionName. IsCheckbox, IsRequired and RequiredValue are the group's String
             * settings, and List holds its ListBeanXXX options. GetChooseConditionListBean reuses
             * this class for its list elements.
             */
            public static class ListBeanXX {
                private String IsCheckbox;
                private String IsRequired;
                private String ParentOptionId;
                private String ParentOptionName;
                private String RequiredValue;

                public String getIsCheckbox() {
                    return IsCheckbox;
                }

                public String getIsRequired() {
                    return IsRequired;
                }

                public List<ListBeanXXX> getList() {
                    return List;
                }

                public String getParentOptionId() {
                    return ParentOptionId;
                }

                public String getParentOptionName() {
                    return ParentOptionName;
                }

                public String getRequiredValue() {
                    return RequiredValue;
                }

                public void setIsCheckbox(String IsCheckbox) {
                    this.IsCheckbox = IsCheckbox;
                }

                public void setIsRequired(String IsRequired) {
                    this.IsRequired = IsRequired;
                }

                public void setList(List<ListBeanXXX> List) {
                    this.List = List;
                }

                public void setParentOptionId(String ParentOptionId) {
                    this.ParentOptionId = ParentOptionId;
                }

                public void setParentOptionName(String ParentOptionName) {
                    this.ParentOptionName = ParentOptionName;
                }

                public void setRequiredValue(String RequiredValue) {
                    this.RequiredValue = RequiredValue;
                }

                /**
                 * Has no initializer, so getList returns null until setList runs. Code walking a
                 * group must handle null here, not only an empty list.
                 */
                private List<ListBeanXXX> List;

                /**
                 * One option: OptionName is the display text and SuboptionId is its id. It also
                 * has a boolean checked flag.
                 */
                public static class ListBeanXXX {
                    private String OptionName;
                    private String SuboptionId;

                    public String getOptionName() {
                        return OptionName;
                    }

                    public String getSuboptionId() {
                        return SuboptionId;
                    }

                    /**
                     * The isChick/setChick pair follows the JavaBean boolean convention, so the
                     * bean property is named chick.
                     */
                    public boolean isChick() {
                        return isChick;
                    }

                    public void setChick(boolean chick) {
                        isChick = chick;
                    }

                    public void setOptionName(String OptionName) {
                        this.OptionName = OptionName;
                    }

                    public void setSuboptionId(String SuboptionId) {
                        this.SuboptionId = SuboptionId;
                    }

                    /**
                     * The only primitive flag in this file. Every new option starts unchecked
                     * (false), and, being a boolean, the flag can never be null.
                     */
                    private boolean isChick = false;
                }
            }
        }
    }
}

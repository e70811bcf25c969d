/*
 * Models a calendar month reply: status strings, a date-type colour, a default date and month
 * info, then List with one ListBeanX per day and List2 with ListBean2 buttons. Each day holds
 * string flags (birthday, salary date, overtime, exception, memo), a week, a work date, an int
 * Datetype and a list of ListBean title-value entries. ListBeanX also carries a boolean flag,
 * false by default, which its toString prints together with the day fields.
 */
package com.zentaria.iportal.bean;

import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Extends androidx ViewModel, so an instance can be obtained through ViewModelProvider; the class
 * adds no lifecycle code of its own and does not override onCleared.
 */
public class GetMyCalendarBean extends ViewModel {

    /**
     * A single colour string for the whole reply, while each day's Datetype is an int; this class
     * holds no mapping between them.
     */
    private String DatetypeColor;
    private String DefaultDate;
    private String DialogType;
    private String IsOK;
    private String MonthInfo;
    private String Msg;
    private String ServerIP;
    /**
     * List (days) and List2 (buttons) are set independently; both are null until set.
     */
    private List<ListBeanX> List;
    private List<ListBean2> List2;

    public String getDatetypeColor() {
        return DatetypeColor;
    }

    public String getDefaultDate() {
        return DefaultDate;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean.
     */
    public List<ListBeanX> getList() {
        return List;
    }

    public List<ListBean2> getList2() {
        return List2;
    }

    public String getMonthInfo() {
        return MonthInfo;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDatetypeColor(String DatetypeColor) {
        this.DatetypeColor = DatetypeColor;
    }

    public void setDefaultDate(String DefaultDate) {
        this.DefaultDate = DefaultDate;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    public void setList2(List<ListBean2> List2) {
        this.List2 = List2;
    }

    public void setMonthInfo(String MonthInfo) {
        this.MonthInfo = MonthInfo;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * One calendar day. The Is* fields are strings, not booleans, so every test on them compares
     * strings.
     */
    public static class ListBeanX {

        private String IsBirthday;
        private String IsSalaryDate;
        private String IsOvertime;
        private String IsException;
        private String IsMemo;
        private String Week;
        private String WorkDate;
        /**
         * A primitive int, so it reads 0 when never set, and 0 cannot be told apart from a missing
         * value.
         */
        private int Datetype;
        private List<ListBean> List;

        /**
         * Starts false; its accessor is isFlag, the JavaBeans form for a boolean, so its property
         * name is flag.
         */
        private boolean flag = false;

        public int getDatetype() {
            return Datetype;
        }

        public String getIsBirthday() {
            return IsBirthday;
        }

        public String getIsException() {
            return IsException;
        }

        public String getIsMemo() {
            return IsMemo;
        }

        public String getIsOvertime() {
            return IsOvertime;
        }

        public String getIsSalaryDate() {
            return IsSalaryDate;
        }

        public List<ListBean> getList() {
            return List;
        }

        public String getWeek() {
            return Week;
        }

        public String getWorkDate() {
            return WorkDate;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setDatetype(int Datetype) {
            this.Datetype = Datetype;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setIsBirthday(String IsBirthday) {
            this.IsBirthday = IsBirthday;
        }

        public void setIsException(String IsException) {
            this.IsException = IsException;
        }

        public void setIsMemo(String IsMemo) {
            this.IsMemo = IsMemo;
        }

        public void setIsOvertime(String IsOvertime) {
            this.IsOvertime = IsOvertime;
        }

        public void setIsSalaryDate(String IsSalaryDate) {
            this.IsSalaryDate = IsSalaryDate;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public void setWeek(String Week) {
            this.Week = Week;
        }

        public void setWorkDate(String WorkDate) {
            this.WorkDate = WorkDate;
        }

        @Override
        public String toString() {
            // Prints the fields in a different order than declared, starting with Week and
            // WorkDate; the nested List prints through List.toString, and since ListBean does not
            // override toString each entry appears as its class name, an @ and a hex hash.
            return "ListBeanX{" +
                    "Week='" + Week + '\'' +
                    ", WorkDate='" + WorkDate + '\'' +
                    ", IsBirthday='" + IsBirthday + '\'' +
                    ", IsException='" + IsException + '\'' +
                    ", IsMemo='" + IsMemo + '\'' +
                    ", IsOvertime='" + IsOvertime + '\'' +
                    ", IsSalaryDate='" + IsSalaryDate + '\'' +
                    ", Datetype=" + Datetype +
                    ", flag=" + flag +
                    ", List=" + List +
                    '}';
        }

        /**
         * One entry shown for a day: a title and value, the title's colour, an exception hint icon
         * and text, and a menu id, all strings with no defaults.
         */
        public static class ListBean {

            private String Title;
            private String Value;
            private String TitleColor;
            private String ExceptionHintIcon;
            private String ExceptionText;
            private String MenuId;

            public String getExceptionHintIcon() {
                return ExceptionHintIcon;
            }

            public String getExceptionText() {
                return ExceptionText;
            }

            public String getMenuId() {
                return MenuId;
            }

            public String getTitle() {
                return Title;
            }

            public String getTitleColor() {
                return TitleColor;
            }

            public String getValue() {
                return Value;
            }

            public void setExceptionHintIcon(String ExceptionHintIcon) {
                this.ExceptionHintIcon = ExceptionHintIcon;
            }

            public void setExceptionText(String ExceptionText) {
                this.ExceptionText = ExceptionText;
            }

            public void setMenuId(String MenuId) {
                this.MenuId = MenuId;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setTitleColor(String TitleColor) {
                this.TitleColor = TitleColor;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }
        }
    }

    /**
     * One button in List2: name, type, menu id and icon image, all strings stored as given.
     */
    public static class ListBean2 {

        private String BtnName;
        private String BtnType;
        private String MenuId;
        private String IconImg;

        public String getBtnName() {
            return BtnName;
        }

        public String getBtnType() {
            return BtnType;
        }

        public String getIconImg() {
            return IconImg;
        }

        public String getMenuId() {
            return MenuId;
        }

        public void setBtnName(String BtnName) {
            this.BtnName = BtnName;
        }

        public void setBtnType(String BtnType) {
            this.BtnType = BtnType;
        }

        public void setIconImg(String IconImg) {
            this.IconImg = IconImg;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }
    }
}

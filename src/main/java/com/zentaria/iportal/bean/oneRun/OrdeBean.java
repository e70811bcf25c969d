/*
 * Holds a status block with a last-day push flag, plus three option lists built from two row types
 * that share Text, Code and Selected. The List field holds ListBean rows, each with its own child
 * list of List3Bean rows, forming a two-level tree, while List2 and List3 hold List3Bean rows
 * directly. No class here implements Parcelable or Serializable, and every getter returns its
 * field as set, null included.
 */
package com.zentaria.iportal.bean.oneRun;

import java.util.List;

public class OrdeBean {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String IsLastDayPush;
    private List<ListBean> List;
    /**
     * Both List2 and List3 use the one-level List3Bean row, unlike List, whose rows can nest
     * children.
     */
    private List<List3Bean> List2;
    private List<List3Bean> List3;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsLastDayPush() {
        return IsLastDayPush;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public List<List3Bean> getList2() {
        return List2;
    }

    public List<List3Bean> getList3() {
        return List3;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsLastDayPush(String IsLastDayPush) {
        this.IsLastDayPush = IsLastDayPush;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setList2(List<List3Bean> List2) {
        this.List2 = List2;
    }

    public void setList3(List<List3Bean> List3) {
        this.List3 = List3;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    /**
     * Top-level option row whose List field holds child List3Bean rows, which carry no further
     * children.
     */
    public static class ListBean {

        private String Text;
        private String Code;
        /**
         * Selected is a String, so the selection state must be compared as text, not as a boolean.
         */
        private String Selected;
        private List<List3Bean> List;

        public String getCode() {
            return Code;
        }

        public List<List3Bean> getList() {
            return List;
        }

        public String getSelected() {
            return Selected;
        }

        public String getText() {
            return Text;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setList(List<List3Bean> List) {
            this.List = List;
        }

        public void setSelected(String Selected) {
            this.Selected = Selected;
        }

        public void setText(String Text) {
            this.Text = Text;
        }
    }

    /**
     * Leaf option row with Text, Code and Selected, used both as a child of ListBean and directly
     * in List2 and List3.
     */
    public static class List3Bean {

        private String Text;
        private String Code;
        private String Selected;

        public String getCode() {
            return Code;
        }

        public String getSelected() {
            return Selected;
        }

        public String getText() {
            return Text;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setSelected(String Selected) {
            this.Selected = Selected;
        }

        public void setText(String Text) {
            this.Text = Text;
        }
    }
}

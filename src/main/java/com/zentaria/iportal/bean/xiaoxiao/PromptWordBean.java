/*
 * Holds a response with status strings and a list of rows, each with content, an item, two display
 * flags and a use count. All fields are public and are also reachable through accessors that only
 * read or assign. Both classes implement Serializable.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

public class PromptWordBean implements Serializable {

    public String IsOK;
    public String Msg;
    public List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public static class ListBean implements Serializable {

        public String Content;
        public String Item;
        /**
         * IsShowHot, IsShowNew and UseNum are Strings, not booleans or numbers, so callers must
         * compare or parse the text themselves. An unset one is null rather than false or 0.
         */
        public String IsShowHot;
        public String IsShowNew;
        public String UseNum;

        public String getContent() {
            return Content;
        }

        public String getIsShowHot() {
            return IsShowHot;
        }

        public String getIsShowNew() {
            return IsShowNew;
        }

        public String getItem() {
            return Item;
        }

        public String getUseNum() {
            return UseNum;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setIsShowHot(String IsShowHot) {
            this.IsShowHot = IsShowHot;
        }

        public void setIsShowNew(String IsShowNew) {
            this.IsShowNew = IsShowNew;
        }

        public void setItem(String Item) {
            this.Item = Item;
        }

        public void setUseNum(String UseNum) {
            this.UseNum = UseNum;
        }
    }
}

/*
 * Holds a status pair and a list of content and item rows. Every field is public and is also
 * exposed through plain accessors. Both the outer class and ListBean implement Serializable, so
 * the rows serialize along with the list.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

public class LikeOrDislikeBean  implements Serializable{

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

    /**
     * Content and Item are independent strings; nothing here checks either one.
     */
    public static class ListBean implements Serializable {

        public String Content;
        public String Item;

        public String getContent() {
            return Content;
        }

        public String getItem() {
            return Item;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setItem(String Item) {
            this.Item = Item;
        }
    }
}

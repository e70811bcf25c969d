/*
 * Result type with three top-level String totals (myDdm, myIn, myOut) next to a list of
 * MyRewardItem entries. Each entry links an articleId and autherId to its own ddm value, message,
 * title and createDt. No field has a JSON name annotation, so keys bind by property name.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class MyRewardResult extends CommonResult {

    /**
     * The three totals are set independently of list, and nothing here derives them from the items
     * or keeps them consistent with them.
     */
    private String myDdm;
    private String myIn;
    private String myOut;
    private List<MyRewardItem> list;

    public List<MyRewardItem> getList() {
        return list;
    }

    public String getMyDdm() {
        return myDdm;
    }

    public String getMyIn() {
        return myIn;
    }

    public String getMyOut() {
        return myOut;
    }

    public void setList(List<MyRewardItem> list) {
        this.list = list;
    }

    public void setMyDdm(String myDdm) {
        this.myDdm = myDdm;
    }

    public void setMyIn(String myIn) {
        this.myIn = myIn;
    }

    public void setMyOut(String myOut) {
        this.myOut = myOut;
    }

    /**
     * Static and Serializable, so one entry can be serialized on its own without the enclosing
     * result.
     */
    public static class MyRewardItem implements Serializable{

        private String articleId;
        /**
         * The property is named autherId, so a bean-based mapper fills it only from a key spelled
         * exactly that way.
         */
        private String autherId;
        private String createDt;
        private String ddm;
        private String message;
        private String title;

        public String getArticleId() {
            return articleId;
        }

        public String getAutherId() {
            return autherId;
        }

        public String getCreateDt() {
            return createDt;
        }

        public String getDdm() {
            return ddm;
        }

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setAutherId(String autherId) {
            this.autherId = autherId;
        }

        public void setCreateDt(String createDt) {
            this.createDt = createDt;
        }

        public void setDdm(String ddm) {
            this.ddm = ddm;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

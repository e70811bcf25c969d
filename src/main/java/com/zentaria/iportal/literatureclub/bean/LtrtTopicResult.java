/*
 * Carries a topic list response: the CommonResult base plus LtrtTopicItem entries. Each entry has
 * a title, icon, summary text, colors, background and topic images, font size and an order value.
 * Only the summary field is annotated; the rest bind by their field or accessor names.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class LtrtTopicResult extends CommonResult {
    /**
     * Null until set or parsed; the getter returns the field itself.
     */
    private List<LtrtTopicItem> list;
    public List<LtrtTopicItem> getList() {
        return list;
    }
    public void setList(List<LtrtTopicItem> list) {
        this.list = list;
    }

    public static class LtrtTopicItem implements Serializable {

        private String androidFontSize;
        private String icon;
        private String id;
        private String title;
        @JSONField(name = "abstract")
        private String abstractX;
        private String bgColor;
        private String titleColor;
        private String bgImg;
        private String topicImg;
        /**
         * topicOrder is a string, so ordering entries needs parsing first; compared as text, "10"
         * comes before "2".
         */
        private String topicOrder;

        public String getAbstractX() {
            return abstractX;
        }

        public String getAndroidFontSize() {
            return androidFontSize;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public String getBgImg() {
            return bgImg;
        }

        public String getTopicImg() {
            return topicImg;
        }

        public String getTopicOrder() {
            return topicOrder;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setAndroidFontSize(String androidFontSize) {
            this.androidFontSize = androidFontSize;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public void setTopicImg(String topicImg) {
            this.topicImg = topicImg;
        }

        public void setTopicOrder(String topicOrder) {
            this.topicOrder = topicOrder;
        }
    }
}

/*
 * Serializable description of one titled block: an id, a title, and a titleText with its color and
 * font size, plus an isLengthways flag, a lineMaxNum limit and a funcApi string. Every field is
 * text with a plain accessor, so no value is parsed or range-checked.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class WorkPlaceTitleItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String titleText;
    private String titleTextColor;
    /**
     * The font size is text, so a value such as "14" must be parsed before use, and a bad value
     * surfaces only at that point.
     */
    private String titleTextFontSize;
    private String title;
    private String isLengthways;
    /**
     * Also text; nothing here rejects zero, negative or non-numeric values.
     */
    private String lineMaxNum;
    private String funcApi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public String getTitleTextFontSize() {
        return titleTextFontSize;
    }

    public void setTitleTextFontSize(String titleTextFontSize) {
        this.titleTextFontSize = titleTextFontSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsLengthways() {
        return isLengthways;
    }

    public void setIsLengthways(String isLengthways) {
        this.isLengthways = isLengthways;
    }

    public String getLineMaxNum() {
        return lineMaxNum;
    }

    public void setLineMaxNum(String lineMaxNum) {
        this.lineMaxNum = lineMaxNum;
    }

    public String getFuncApi() {
        return funcApi;
    }

    public void setFuncApi(String funcApi) {
        this.funcApi = funcApi;
    }
}

package com.zentaria.iportal.bean;

import java.util.List;

/**
 * Adds a caption text and a list of Consumer rows to CommonResult. The list stays null until set.
 */
public class ConsumerList extends CommonResult {

    private String text;
    private List<Consumer> list;

    public List<Consumer> getList() {
        return list;
    }

    public String getText() {
        return text;
    }

    public void setList(List<Consumer> list) {
        this.list = list;
    }

    public void setText(String text) {
        this.text = text;
    }
}

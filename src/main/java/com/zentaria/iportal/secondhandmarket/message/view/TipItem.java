package com.zentaria.iportal.secondhandmarket.message.view;

/**
 * One entry ("Copy", "Delete") of the long-press menu of a chat message.
 */
public class TipItem {

    private String title;

    public TipItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

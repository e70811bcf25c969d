/*
 * Adds a MenuNews list to the CommonResult fields.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetAPPNewsResult extends CommonResult{

    private static final long serialVersionUID = 1L;
    
    /**
     * Null until setMenuNews is called; the getter then returns null.
     */
    private List<MenuNews> menuNews;

    public List<MenuNews> getMenuNews() {
        return menuNews;
    }

    public void setMenuNews(List<MenuNews> menuNews) {
        this.menuNews = menuNews;
    }

}

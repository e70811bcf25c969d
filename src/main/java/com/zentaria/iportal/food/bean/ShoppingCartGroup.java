/*
 * Groups cart lines under a name and a code. The ShoppingCartBean list is stored and returned by
 * reference, so edits to it show in the group.
 */
package com.zentaria.iportal.food.bean;

import java.util.List;

public class ShoppingCartGroup {

    private String name;
    
    private String code;
    
    private List<ShoppingCartBean> carts;
    
    public List<ShoppingCartBean> getCarts() {
        return carts;
    }
    
    public String getName() {
        return name;
    }
    
    public String getCode() {
        return code;
    }
    
    public void setCarts(List<ShoppingCartBean> carts) {
        this.carts = carts;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
}

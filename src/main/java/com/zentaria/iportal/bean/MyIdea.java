/*
 * Extends CommonResult with a list of MyIdeaMessageInfo entries, stored and returned as the same
 * reference.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MyIdea extends CommonResult {


    private List<MyIdeaMessageInfo> list;

    public List<MyIdeaMessageInfo> getList() {
        return list;
    }

    public void setList(List<MyIdeaMessageInfo> list) {
        this.list = list;
    }





}

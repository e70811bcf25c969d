/*
 * Wraps a list of LiteratureMagazine issues on top of the CommonResult base, with nothing beyond
 * plain accessors.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class MagazineAgoList extends CommonResult {
    List<LiteratureMagazine> list;

    public List<LiteratureMagazine> getList() {
        return list;
    }

    public void setList(List<LiteratureMagazine> list) {
        this.list = list;
    }
}

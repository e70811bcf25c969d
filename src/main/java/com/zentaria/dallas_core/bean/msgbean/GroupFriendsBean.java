/*
 * Result payload that carries a group list name and its rooms alongside CommonResult's shared
 * fields.
 */
package com.zentaria.dallas_core.bean.msgbean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

public class GroupFriendsBean extends CommonResult {

    private String name;
    private List<GroupFriendsListBean> list;

    /**
     * Returns an empty string instead of null so callers can use the name directly; getList has no
     * such default.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GroupFriendsListBean> getList() {
        return list;
    }

    public void setList(List<GroupFriendsListBean> list) {
        this.list = list;
    }


}

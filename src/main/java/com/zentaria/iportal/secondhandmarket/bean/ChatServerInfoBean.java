/*
 * Response wrapper that adds a list of chat server entries to CommonResult's status fields; the
 * list stays null until set.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/*
"Code": ,
"Content": "",
"list":
*/
public class ChatServerInfoBean extends CommonResult {

    private List<ChatServerInfoItemBean> list;

    public List<ChatServerInfoItemBean> getList() {
        return list;
    }

    public void setList(List<ChatServerInfoItemBean> list) {
        this.list = list;
    }
}

/*
 * fastjson target for the post home listing: a total count, a list of pinned posts read from the
 * JSON key "List", and the main postList. It extends CommonResult but keeps its own isOK and msg
 * fields. Because getMsg and setMsg are overridden, msg always reads and writes this class's
 * field.
 */
package com.zentaria.iportal.livingcircle.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class PostHomeResult extends CommonResult {

    /**
     * getIsOK differs in case from the getIsOk called on CommonResult in LivingBaseActivity, so
     * this getter does not override that one.
     */
    private String isOK;
    private String msg;
    private String totalCount;
    /**
     * fastjson fills tops from the JSON key "List" rather than "tops".
     */
    @JSONField(name = "List")
    private List<PostDetailBean> tops;
    private List<PostDetailBean> postList;

    public String getIsOK() {
        return isOK;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public List<PostDetailBean> getPostList() {
        return postList;
    }

    public List<PostDetailBean> getTops() {
        return tops;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPostList(List<PostDetailBean> postList) {
        this.postList = postList;
    }

    public void setTops(List<PostDetailBean> tops) {
        this.tops = tops;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}

/*
 * Extends CommonResult with a list of Policy; @JSONField(name = "List") on both accessors makes
 * fastjson read and write this property under the key List.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GetPolicyList extends CommonResult{
    private List<Policy> policies;

    @JSONField(name = "List")
    public List<Policy> getPolicies() {
        return policies;
    }

    @JSONField(name = "List")
    public void setPolicies(List<Policy> policies) {
        this.policies = policies;
    }
}

/*
 * Result for the contract page: the CommonResult status plus a set of fdd and bjca Strings and a
 * list of ContractItemBean entries. The class only stores these values; what each string is used
 * for is decided outside this class. It gains Serializable only through CommonResult.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 合同管理页面列表项中的javaBean
 */

public class ContractBean extends CommonResult {
    /**
     * The fdd and bjca values are independent Strings: setting one never changes another, and any
     * unset one reads as null.
     */
    private String fddQueryForUnlogin;
    private String bjcaContractFace;
    private String fddQuery;
    private String bjcaContractId;
    private String fddSign;
    private String fddAppId;
    /**
     * The list reference is kept as passed. For a whole ContractBean to serialize, the list object
     * and each item in it must be serializable too.
     */
    private List<ContractItemBean> list;
    private String bjcaContract; //客商合同id

    public String getBjcaContract() {
        return bjcaContract;
    }

    public String getBjcaContractFace() {
        return bjcaContractFace;
    }

    public String getBjcaContractId() {
        return bjcaContractId;
    }

    public String getFddAppId() {
        return fddAppId;
    }

    public String getFddQuery() {
        return fddQuery;
    }

    public String getFddQueryForUnlogin() {
        return fddQueryForUnlogin;
    }

    public String getFddSign() {
        return fddSign;
    }

    public List<ContractItemBean> getList() {
        return list;
    }

    public void setBjcaContract(String bjcaContract) {
        this.bjcaContract = bjcaContract;
    }

    public void setBjcaContractFace(String bjcaContractFace) {
        this.bjcaContractFace = bjcaContractFace;
    }

    public void setBjcaContractId(String bjcaContractId) {
        this.bjcaContractId = bjcaContractId;
    }

    public void setFddAppId(String fddAppId) {
        this.fddAppId = fddAppId;
    }

    public void setFddQuery(String fddQuery) {
        this.fddQuery = fddQuery;
    }

    public void setFddQueryForUnlogin(String fddQueryForUnlogin) {
        this.fddQueryForUnlogin = fddQueryForUnlogin;
    }

    public void setFddSign(String fddSign) {
        this.fddSign = fddSign;
    }

    public void setList(List<ContractItemBean> list) {
        this.list = list;
    }
}

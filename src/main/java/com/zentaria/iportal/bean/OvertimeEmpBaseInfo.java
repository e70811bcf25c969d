/*
 * Extends CommonResult with one employee's overtime context. It holds the overtime type,
 * department id and name, a support department, two department-sign flags, total hours, and the
 * employee's name, number and post level. Each accessor reads or writes its field directly, every
 * value is a String, and fields never set read as null.
 */
package com.zentaria.iportal.bean;

public class  OvertimeEmpBaseInfo extends CommonResult{
    
    private String overType;
    
    private String deptId;
    
    private String deptName;
    
    private String supportDept; 
    
    /**
     * isZuDeptSign and isChuDeptSign are separate string flags with their own setters; setting one
     * leaves the other unchanged.
     */
    private String isZuDeptSign;

    private String isChuDeptSign;
    
    /**
     * totalHours is text, so summing or comparing hours needs parsing by the caller.
     */
    private String totalHours;
    
    
    public String getOverType() {
        return overType;
    }

    public void setOverType(String overType) {
        this.overType = overType;
    }

    /**
     * These three fields are declared after the first accessors but behave like the rest.
     */
    private String empName;
    
    private String empNo;
    
    private String postLevel;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getSupportDept() {
        return supportDept;
    }

    public String getIsZuDeptSign() {
        return isZuDeptSign;
    }

    public String getIsChuDeptSign() {
        return isChuDeptSign;
    }

    public void setIsChuDeptSign(String isChuDeptSign) {
        this.isChuDeptSign = isChuDeptSign;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getPostLevel() {
        return postLevel;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setSupportDept(String supportDept) {
        this.supportDept = supportDept;
    }

    public void setIsZuDeptSign(String isZuDeptSign) {
        this.isZuDeptSign = isZuDeptSign;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setPostLevel(String postLevel) {
        this.postLevel = postLevel;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

  
}

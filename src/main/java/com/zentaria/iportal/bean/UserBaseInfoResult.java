/*
 * Holds one employee's base profile as plain String properties, so every date, count and yes/no
 * flag stays raw text that nothing here parses or checks. Extending LitePal's DataSupport makes
 * each instance storable as a table row, and Serializable lets the whole object be passed between
 * components. The nested TAG class keeps key names beside the fields they describe, and toString
 * prints a fixed subset of the fields for logging. Values arrive only through the setters, or
 * through a framework that fills the fields, and until then each property reads null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 用户基础信息
 */
public class UserBaseInfoResult extends DataSupport implements Serializable {

    /**
     * 获得基础人员信息结果 类型
     */
    public class TAG {
        /**
         * TAG is declared without static, yet its members are compile-time String constants, which
         * Java allows in an inner class. They are read as UserBaseInfoResult.TAG.FLAG with no
         * outer instance, although creating a TAG object would need one. Keys and fields share no
         * single spelling rule: FOREIN_TYPE_ID holds "ForTypeID", the exact field name, while
         * EMP_NO holds "EmpNO" for the field empNo, so each key has to be paired with its field by
         * hand.
         */
        public final static String FLAG = "GetEmpBaseInfoResult";//获得基础人员信息结果
        public final static String ASSI_NAME = "AssiName";//助理名称
        public final static String ASSI_NOTES = "AssiNotes";//助理电话说明
        public final static String ASSI_TEL = "AssiTel";//助理电话
        public final static String CARD_END_DATE = "CardEndDate";//居留证到期日
        public final static String COMMITEE = "Commitee";//人员的内训委员
        public final static String COMPUTER_NO = "ComputerNO";//电脑型号
        public final static String CONTROL_SYSTEM = "ControlSystem";//可管控制度
        public final static String CORPORATION = "Corporation";//厂牌
        public final static String DEPT_NAME = "DeptName";//部门
        public final static String DLIDL = "DLIDL";//直接间接
        public final static String EDUCATION = "Education";//学历
        public final static String EMP_NAME = "EmpName";//员工名称
        public final static String EMP_NO = "EmpNO";//员工工号
        public final static String FOREIN_TYPE = "ForeinType";//外籍人员证件
        public final static String FOREIN_TYPE_ID = "ForTypeID";//外籍员工证件类型ID
        public final static String GROUP_EMAIL = "GroupEmail";//所属信箱
        public final static String HEAD_SHIP = "HeadShip";//担当
        public final static String INSURANCE_AREA = "InsuranceArea";//所在地区
        /**
         * INSURANCE_NO, OUT_TYPE, RPR_ADDRESS and RPR_TYPE carry no note of their own. Their
         * values match the fields insuranceNO, outType, rprAddress and rprType except for the case
         * of the first letter.
         */
        public final static String INSURANCE_NO = "InsuranceNO";
        public final static String IN_DATE = "InDate";//入集团年月
        public final static String IN_YEARS = "InYears";//工作年限
        public final static String IS_OK = "IsOK";//是否验证成功
        public final static String LIVE_ADDRESS = "LiveAddress";//居留证地址
        public final static String LIVE_STATUS = "LiveStatus";//居住状况
        public final static String MAIN_COUNTRY = "MainCountry";//主要工作国家
        public final static String MAIN_WORK_FACTORY = "MainWorkFactory";//主要工作厂别
        public final static String MARRY_STATE = "MarryState";//婚姻状况
        public final static String MOBILE_TEL = "MobileTEL";//手机号码
        public final static String MSG = "Msg";//信息描述
        public final static String OFFICE_TEL = "OfficeTEL";//内线电话
        public final static String OUT_TYPE = "OutType";
        public final static String POLITICAL_ASPECT = "PoliticalAspect";//政治面貌
        public final static String POST_ABILITY = "PostAbility";//职务资格
        public final static String POST_LEVEL = "PostLevel";//职务
        public final static String POST_RANK = "PostRank";//职位
        public final static String RECRUITMENT_ADDRESS = "RecruitmentAddress";//招聘地点
        public final static String RPR_ADDRESS = "RprAddress";
        public final static String RPR_TYPE = "RprType";
        public final static String SHORT_NO = "ShortNO";//分机
    }

    /**
     * Fixed at 1, so Java serialization accepts a stream written by an earlier build of this
     * class. Fields added since then come back null instead of failing the read, while changing a
     * field's type can make the read fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Builds the text by plain concatenation, so an unset field prints as the word null. Only part
     * of the state is shown: assiName, AssiNotes, assiTel, bornDate, ForTypeID, foreinType,
     * outType, professionalName, sex, technologyName, urlHeadImg, mainCountry and mainWorkFactory
     * are left out. A new field appears in the output only if it is added to this string by hand.
     */
    @Override
    public String toString() {
        return "UserBaseInfoResult [" +
                "committee=" + committee +
                ", deptName=" + deptName +
                ", employeeType=" + employeeType +
                ", empName=" + empName +
                ", empNo=" + empNo +
                ", factoryID=" + factoryID +
                ", groupEmail=" + groupEmail +
                ", headShip=" + headShip +
                ", inZentariaDate=" + inZentariaDate +
                ", inGroupDate=" + inGroupDate +
                ", inYears=" + inYears +
                ", isKey=" + isKey +
                ", isOK=" + isOK +
                ", line=" + line +
                ", mobileTEL=" + mobileTEL +
                ", msg=" + msg +
                ", officeTEL=" + officeTEL +
                ", overtimeMode=" + overtimeMode +
                ", personID=" + personID +
                ", postLevel=" + postLevel +
                ", postRank=" + postRank +
                ", prpTypeID=" + prpTypeID +
                ", qq=" + qq +
                ", shortTEL=" + shortTEL +
                ", suiXian=" + suiXian +
                ", urgentMan=" + urgentMan +
                ", urgentTel=" + urgentTel +
                ", weiBo=" + weiBo +
                ", weiXin=" + weiXin +
                ", workFactory=" + workFactory +
                ", corporation=" + corporation +
                ", postAbility=" + postAbility +
                ", controlSystem=" + controlSystem +
                ", dLIDL=" + dLIDL +
                ", cardEndDate=" + cardEndDate +
                ", education=" + education +
                ", politicalAspect=" + politicalAspect +
                ", recruitmentAddress=" + recruitmentAddress +
                ", rprType=" + rprType +
                ", rprAddress=" + rprAddress +
                ", marryState=" + marryState +
                ", liveStatus=" + liveStatus +
                ", liveAddress=" + liveAddress +
                ", insuranceNO=" + insuranceNO +
                ", computerNO=" + computerNO +
                ", insuranceArea=" + insuranceArea +
                "]";
    }

    /**
     * Every field is a String and starts as null. LitePal maps a DataSupport subclass's fields to
     * table columns by name, so renaming, removing or retyping a field here also changes the
     * stored table layout.
     */
    private String assiName;//助理名称
    /**
     * Unlike its neighbours, this name starts with a capital letter; see setAssiNotes for how that
     * shapes the assignment.
     */
    private String AssiNotes;//助理电话说明
    private String assiTel;//助理电话
    /**
     * bornDate, sex, professionalName and technologyName have neither a TAG key nor a place in
     * toString, so in this class they are read only through their own accessors.
     */
    private String bornDate;//出生日期
    private String cardEndDate;//居留证到期日
    private String committee;//人员的内训委员
    private String computerNO;//电脑型号
    private String controlSystem;//可管控制度
    private String corporation;//厂牌
    private String deptName;//部门
    /**
     * The first letter is lower case and the second is upper case, which is why the accessors are
     * getdLIDL and setdLIDL. The JavaBeans rule decapitalizes the text after get: "dLIDL" stays
     * "dLIDL", so the property matches the field. A getter named getDLIDL would yield the property
     * "DLIDL", because a name whose first two letters are capitals is left as it is.
     */
    private String dLIDL;//直接间接
    private String education;//学历
    private String empName;//员工名称
    private String empNo;//员工工号
    private String employeeType;
    private String factoryID;
    /**
     * Capitalised like AssiNotes. Its spelling equals the TAG.FOREIN_TYPE_ID value, but the bean
     * property derived from getForTypeID is forTypeID, because JavaBeans lowercases the first
     * letter when the second letter is not a capital.
     */
    private String ForTypeID;//外籍员工证件类型ID
    private String foreinType;//证件类型
    private String groupEmail;//所属信箱
    private String headShip;//担当
    private String inZentariaDate;
    private String inGroupDate;//入集团年月
    private String inYears;//工作年限
    private String isKey;
    /**
     * Kept as text rather than boolean, so any test of it has to compare strings. The accessors
     * getIsOK and setIsOK give the bean property isOK, the same spelling as the field.
     */
    private String isOK;//是否验证成功
    private String line;
    private String mobileTEL;//手机号
    private String msg;//信息描述
    private String officeTEL;//内线电话
    private String outType;
    private String overtimeMode;//加班方式
    private String personID;
    private String postLevel;
    private String postRank;
    private String professionalName;
    private String prpTypeID;
    private String qq;
    private String sex;
    private String shortTEL;
    private String suiXian;
    private String technologyName;
    private String urgentMan;
    private String urgentTel;
    private String weiBo;
    private String weiXin;
    private String workFactory;//工作厂别
    private String urlHeadImg;//头像的URL
    private String postAbility;//职务资格
    private String politicalAspect;//政治面貌
    private String recruitmentAddress;//招聘地点
    private String rprType;
    private String rprAddress;
    private String marryState;//婚姻状况
    private String liveStatus;//居住状况
    private String liveAddress;//居住地址
    private String insuranceNO;//保险号
    private String insuranceArea;//所在地区
    /**
     * mainCountry and mainWorkFactory do have TAG keys (MAIN_COUNTRY, MAIN_WORK_FACTORY) but are
     * not printed by toString.
     */
    private String mainCountry;//主要工作国家
    private String mainWorkFactory;//主要工作厂别

    /**
     * The getters and setters below only read and write the matching field. They do no copying,
     * trimming or null checks, so whatever String was set, including null or an empty value, is
     * returned unchanged.
     */
    public String getAssiName() {
        return assiName;
    }

    public String getAssiNotes() {
        return AssiNotes;
    }

    public String getAssiTel() {
        return assiTel;
    }

    public String getBornDate() {
        return bornDate;
    }

    public String getCardEndDate() {
        return cardEndDate;
    }

    public String getCommittee() {
        return committee;
    }

    public String getComputerNO() {
        return computerNO;
    }

    public String getControlSystem() {
        return controlSystem;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEducation() {
        return education;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public String getFactoryID() {
        return factoryID;
    }

    public String getForTypeID() {
        return ForTypeID;
    }

    public String getForeinType() {
        return foreinType;
    }

    public String getGroupEmail() {
        return groupEmail;
    }

    public String getHeadShip() {
        return headShip;
    }

    public String getInZentariaDate() {
        return inZentariaDate;
    }

    public String getInGroupDate() {
        return inGroupDate;
    }

    public String getInYears() {
        return inYears;
    }

    public String getInsuranceArea() {
        return insuranceArea;
    }

    public String getInsuranceNO() {
        return insuranceNO;
    }

    public String getIsKey() {
        return isKey;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getLine() {
        return line;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getMainCountry() {
        return mainCountry;
    }

    public String getMainWorkFactory() {
        return mainWorkFactory;
    }

    public String getMarryState() {
        return marryState;
    }

    public String getMobileTEL() {
        return mobileTEL;
    }

    public String getMsg() {
        return msg;
    }

    public String getOfficeTEL() {
        return officeTEL;
    }

    public String getOutType() {
        return outType;
    }

    public String getOvertimeMode() {
        return overtimeMode;
    }

    public String getPersonID() {
        return personID;
    }

    public String getPoliticalAspect() {
        return politicalAspect;
    }

    public String getPostAbility() {
        return postAbility;
    }

    public String getPostLevel() {
        return postLevel;
    }

    public String getPostRank() {
        return postRank;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public String getPrpTypeID() {
        return prpTypeID;
    }

    public String getQq() {
        return qq;
    }

    public String getRecruitmentAddress() {
        return recruitmentAddress;
    }

    public String getRprAddress() {
        return rprAddress;
    }

    public String getRprType() {
        return rprType;
    }

    public String getSex() {
        return sex;
    }

    public String getShortTEL() {
        return shortTEL;
    }

    public String getSuiXian() {
        return suiXian;
    }

    public String getTechnologyName() {
        return technologyName;
    }

    public String getUrgentMan() {
        return urgentMan;
    }

    public String getUrgentTel() {
        return urgentTel;
    }

    public String getUrlHeadImg() {
        return urlHeadImg;
    }

    public String getWeiBo() {
        return weiBo;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public String getWorkFactory() {
        return workFactory;
    }

    public String getdLIDL() {
        return dLIDL;
    }

    public void setAssiName(String assiName) {
        this.assiName = assiName;
    }

    /**
     * The parameter is assiNotes and the field is AssiNotes. Java names are case-sensitive, so the
     * bare name on the left resolves to the field. If the parameter were renamed to the field's
     * exact spelling, this. would be needed, or the parameter would just be assigned to itself.
     */
    public void setAssiNotes(String assiNotes) {
        AssiNotes = assiNotes;
    }

    public void setAssiTel(String assiTel) {
        this.assiTel = assiTel;
    }

    public void setBornDate(String bornDate) {
        this.bornDate = bornDate;
    }

    public void setCardEndDate(String cardEndDate) {
        this.cardEndDate = cardEndDate;
    }

    public void setCommittee(String committee) {
        this.committee = committee;
    }

    public void setComputerNO(String computerNO) {
        this.computerNO = computerNO;
    }

    public void setControlSystem(String controlSystem) {
        this.controlSystem = controlSystem;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public void setFactoryID(String factoryID) {
        this.factoryID = factoryID;
    }

    /**
     * This is the same bare assignment as setAssiNotes: the parameter forTypeID differs from the
     * field ForTypeID only in case.
     */
    public void setForTypeID(String forTypeID) {
        ForTypeID = forTypeID;
    }

    public void setForeinType(String foreinType) {
        this.foreinType = foreinType;
    }

    public void setGroupEmail(String groupEmail) {
        this.groupEmail = groupEmail;
    }

    public void setHeadShip(String headShip) {
        this.headShip = headShip;
    }

    public void setInZentariaDate(String inZentariaDate) {
        this.inZentariaDate = inZentariaDate;
    }

    public void setInGroupDate(String inGroupDate) {
        this.inGroupDate = inGroupDate;
    }

    public void setInYears(String inYears) {
        this.inYears = inYears;
    }

    public void setInsuranceArea(String insuranceArea) {
        this.insuranceArea = insuranceArea;
    }

    public void setInsuranceNO(String insuranceNO) {
        this.insuranceNO = insuranceNO;
    }

    public void setIsKey(String isKey) {
        this.isKey = isKey;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setMainCountry(String mainCountry) {
        this.mainCountry = mainCountry;
    }

    public void setMainWorkFactory(String mainWorkFactory) {
        this.mainWorkFactory = mainWorkFactory;
    }

    public void setMarryState(String marryState) {
        this.marryState = marryState;
    }

    public void setMobileTEL(String mobileTEL) {
        this.mobileTEL = mobileTEL;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOfficeTEL(String officeTEL) {
        this.officeTEL = officeTEL;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public void setOvertimeMode(String overtimeMode) {
        this.overtimeMode = overtimeMode;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public void setPoliticalAspect(String politicalAspect) {
        this.politicalAspect = politicalAspect;
    }

    public void setPostAbility(String postAbility) {
        this.postAbility = postAbility;
    }

    public void setPostLevel(String postLevel) {
        this.postLevel = postLevel;
    }

    public void setPostRank(String postRank) {
        this.postRank = postRank;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public void setPrpTypeID(String prpTypeID) {
        this.prpTypeID = prpTypeID;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRecruitmentAddress(String recruitmentAddress) {
        this.recruitmentAddress = recruitmentAddress;
    }

    public void setRprAddress(String rprAddress) {
        this.rprAddress = rprAddress;
    }

    public void setRprType(String rprType) {
        this.rprType = rprType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShortTEL(String shortTEL) {
        this.shortTEL = shortTEL;
    }

    public void setSuiXian(String suiXian) {
        this.suiXian = suiXian;
    }

    public void setTechnologyName(String technologyName) {
        this.technologyName = technologyName;
    }

    public void setUrgentMan(String urgentMan) {
        this.urgentMan = urgentMan;
    }

    public void setUrgentTel(String urgentTel) {
        this.urgentTel = urgentTel;
    }

    public void setUrlHeadImg(String urlHeadImg) {
        this.urlHeadImg = urlHeadImg;
    }

    public void setWeiBo(String weiBo) {
        this.weiBo = weiBo;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public void setWorkFactory(String workFactory) {
        this.workFactory = workFactory;
    }

    /**
     * The lowercase d after set keeps the bean property at dLIDL, in step with getdLIDL.
     */
    public void setdLIDL(String dLIDL) {
        this.dLIDL = dLIDL;
    }
}

/*
 * Extends CommonResult with profile and application data for an automatic login. The profile
 * covers department, name, sex, post and contact details, and the login flags. The application
 * data is one app's id, name, icon, status and description. Every field is a string with no
 * checks, and each field name starts with a capital letter.
 */
package com.zentaria.iportal.bean;

/**
 * 自动登录全局Bean.
 * 
 */
public class AutoLoginResult extends CommonResult
{

	private static final long serialVersionUID = 1L;
	/**
	 * The field names are capitalized and the setter parameters start lowercase (deptName versus
	 * DeptName), so the setters can assign without this.
	 */
	private String DeptName;
	private String EmpName;
	private String EmpSex;
	private String HasAloneAccount;
	private String HeadShip;
	private String AppDesc;
	private String AppID;
	private String AppIco;
	private String AppName;
	private String AppStatus;
	/**
	 * Dates are kept as strings in whatever format they were set in; no parsing happens here.
	 */
	private String InZentariaDate;
	private String InGroupDate;
	/**
	 * IsFirstLogin, HasAloneAccount and AutoLoginFlag are strings, not booleans, so callers
	 * compare their text, and null means the value was never set.
	 */
	private String IsFirstLogin;
	private String LastAccountNO;
	private String OfficeTel;
	private String PostLevel;
	private String Telephone;
	private String AutoLoginFlag ;
	/**
	 * The getters follow JavaBeans naming, so getAppID maps to the property appID and
	 * getLastAccountNO maps to lastAccountNO, not to the capitalized field names.
	 */
	public String getAppDesc()
	{
		return AppDesc;
	}
	public String getAppID()
	{
		return AppID;
	}
	public String getAppIco()
	{
		return AppIco;
	}
	public String getAppName()
	{
		return AppName;
	}
	public String getAppStatus()
	{
		return AppStatus;
	}
	public String getAutoLoginFlag()
	{
		return AutoLoginFlag;
	}
	public String getDeptName()
	{
		return DeptName;
	}
	public String getEmpName()
	{
		return EmpName;
	}
	public String getEmpSex()
	{
		return EmpSex;
	}
	public String getHasAloneAccount()
	{
		return HasAloneAccount;
	}
	public String getHeadShip()
	{
		return HeadShip;
	}
	public String getInZentariaDate()
	{
		return InZentariaDate;
	}
	public String getInGroupDate()
	{
		return InGroupDate;
	}
	public String getIsFirstLogin()
	{
		return IsFirstLogin;
	}
	public String getLastAccountNO()
	{
		return LastAccountNO;
	}
	public String getOfficeTel()
	{
		return OfficeTel;
	}
	public String getPostLevel()
	{
		return PostLevel;
	}
	public String getTelephone()
	{
		return Telephone;
	}
	public void setAppDesc(String appDesc)
	{
		AppDesc = appDesc;
	}
	public void setAppID(String appID)
	{
		AppID = appID;
	}
	public void setAppIco(String appIco)
	{
		AppIco = appIco;
	}
	public void setAppName(String appName)
	{
		AppName = appName;
	}
	public void setAppStatus(String appStatus)
	{
		AppStatus = appStatus;
	}
	/**
	 * Like every setter here, it assigns straight to the capitalized field, with no trimming or
	 * validation.
	 */
	public void setAutoLoginFlag(String autoLoginFlag)
	{
		AutoLoginFlag = autoLoginFlag;
	}
	public void setDeptName(String deptName)
	{
		DeptName = deptName;
	}
	public void setEmpName(String empName)
	{
		EmpName = empName;
	}
	public void setEmpSex(String empSex)
	{
		EmpSex = empSex;
	}
	public void setHasAloneAccount(String hasAloneAccount)
	{
		HasAloneAccount = hasAloneAccount;
	}
	public void setHeadShip(String headShip)
	{
		HeadShip = headShip;
	}
	public void setInZentariaDate(String inZentariaDate)
	{
		InZentariaDate = inZentariaDate;
	}
	public void setInGroupDate(String inGroupDate)
	{
		InGroupDate = inGroupDate;
	}
	public void setIsFirstLogin(String isFirstLogin)
	{
		IsFirstLogin = isFirstLogin;
	}
	public void setLastAccountNO(String lastAccountNO)
	{
		LastAccountNO = lastAccountNO;
	}
	public void setOfficeTel(String officeTel)
	{
		OfficeTel = officeTel;
	}
	public void setPostLevel(String postLevel)
	{
		PostLevel = postLevel;
	}
	public void setTelephone(String telephone)
	{
		Telephone = telephone;
	}

}

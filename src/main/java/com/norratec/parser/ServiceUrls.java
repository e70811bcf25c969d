/*
 * Holds the service endpoint templates for the portal features: attendance, access-control
 * records, leave and overtime, form tracking, workflow approval, personal info and login. Static
 * constants set the base address and the fixed request values. Each instance then builds its URL
 * strings from commonParams, which carries s1 to s3 plus Parms. Variable slots stay as %s
 * placeholders that the caller fills in order, while the sourceId slot is already fixed in most
 * URLs. Many URL fields sit beside a Query format string that names a service method and its
 * arguments.
 */
package com.norratec.parser;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.jni.JniManager;
import com.zentaria.iportal.utils.UrlConstants;

/**
 * WebService接口地址
 */
public class ServiceUrls {

	public static final int pushPort = 9967;
	public static final String pushHost = "notify.corp.example";
	public static final int connectTimeout = 10000;
	private static final String systemId = "2";
	private static final String frameCode = "CDTFRAME";
	private static final String appKey = "YOUR_APP_KEY";
	private static final String sourceId = "1";
	
	static JniManager jniManager = JniManager.getInstance();
	/**
	 * Read once at class initialisation, so every Base prefix below and every instance's URLs use
	 * the value UrlConstants held at that moment.
	 */
	private static final String baseUrl = UrlConstants.baseServiceUrl;
	private static final String personalInfoBase = baseUrl+"iPortalPZ/Part0Frame/PersonalInfo.svc/";
	private static final String workflowBase = baseUrl+"workflow/workflow/WorkFlow.svc/";
	private static final String personalInfoBaseAlt = baseUrl+"iPortalPZ/Part0Frame/PersonalInfo.svc/";
	private static final String selfQueryBase = baseUrl+"iPortalPZ/Part2SelfQuery/SelfQuery.svc/";
	private static final String moveOfficeBase = baseUrl+"iPortalPZ/Part3MOffice/MoveOffice.svc/";
	
	/**
	 * Instance fields initialise in declaration order, so this must stay above every field that
	 * concatenates it, or they would embed "null". App.buildRequestParams() runs once per new
	 * ServiceUrls, fixing Parms for that instance.
	 */
	public  String commonParams = "s1="+systemId+"&s2="+frameCode+"&s3="+appKey+"&Parms="+ App.buildRequestParams();
	
	//获取刷卡记录  
	public  String attendanceUrl = baseUrl+"iPortalPZ/Part2SelfQuery/SelfQuery.svc/GCA?"+commonParams+"&s4=%s&s5=%s&s6="+sourceId+"&s7=%s";
	/**
	 * The URL above takes three values, for s4, s5 and s7, with s6 fixed to sourceId; this query
	 * takes two, EmpNo then WorkDate.
	 */
	public  String  attendanceQuery= "PzAttendance?EmpNo=%s&WorkDate=%s";
	
	
	//获取门禁信息
	public  String guardInfoIdUrl = baseUrl+"workflow/workflow/WorkFlow.svc/GGID?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10="+sourceId+"&s11=%s";
	/**
	 * Six values here, while the URL above needs seven, s4 to s9 and s11, because s10 is fixed.
	 */
	public  String guardInfoDetailQuery = "GetGuardInfoDetail?EmpNo=%s&Area=%s&IsValid=%s&BU=%s&Remark=%s&PageIndex=%s";
	
	//获取门禁统计
	public  String guardInfoTotalUrl = baseUrl+"workflow/workflow/WorkFlow.svc/GGIT?"+commonParams+"&s4=%s&s5="+sourceId+"&s6=%s";
	public  String guardInfoTotalQuery = "GetGuardInfoTotal?EmpNo=%s";
	
	//获取门禁异常记录
	public  String entranceGuardExceptionUrl = baseUrl+"workflow/workflow/WorkFlow.svc/GEGE?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7="+sourceId+"&s8=%s";
	public  String entranceGuardExceptionQuery = "GetEntranceGuardException?EmpNo=%s&Year=%s&PageIndex=%s";
	
	//获取签核中单据列表
	public  String signingFormTrackUrl = baseUrl+"iPortalPZ/Part3MOffice/MoveOffice.svc/FOFT?"+commonParams+"&s4=%s&s5="+sourceId+"&s6=%s";
	public  String signingFormListQuery  = "getSigningFormList?EmpNo=%s";
	
	
	//获取已签核单据列表
	public  String signedFormTrackUrl = baseUrl+"iPortalPZ/Part3MOffice/MoveOffice.svc/FCFT?"+commonParams+"&s4=%s&s5="+sourceId+"&s6=%s";
	public  String signedFormListQuery = "getSignedFormList?EmpNo=%s";
	

	
	//取消表单
	public  String cancelFormUrl = baseUrl+"iPortalPZ/Part3MOffice/MoveOffice.svc/CFFI?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8="+sourceId+"&s9=%s";
	/**
	 * Four values, EmpNo, FormID, FormType and Reason, in that order; the URL above takes six,
	 * with s8 fixed.
	 */
	public  String cancelFormQuery = "CancelFrmFormPZ?EmpNo=%s&FormID=%s&FormType=%s&Reason=%s";
	
	//获取个人信息
	public  String employeeBasicInfoUrl = personalInfoBase+"GEBI?"+commonParams+"&s4=%s&s5="+sourceId+"&s6=%s";
	public  String userInfoQuery = "getUserSomeInfo?EmpNo=%s";
	
	//请假
	public  String leaveRecordsUrl = selfQueryBase+"GLI?"+commonParams+"&s4=%s&s5=%s&s6="+sourceId+"&s7=%s";
	public  String leaveRecordsQuery = "GetLeaveRecords?EmpNo=%s&WorkDate=%s";
	
	//请假单核对
	public  String  checkLeaveTypeUrl = moveOfficeBase+"CLI?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7="+sourceId+"&s8=%s";
	public  String  checkLeaveTypeQuery = "checkLeaveTypeInfo?EmpNo=%s&parentTypeCode=%s&subtypeCode=%s";
	
	//请假申请
	public  String  submitLeaveUrl = moveOfficeBase+"SLF?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&" +
	                                   "s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s&s18=%s&s19=%s&s20=%s&s21=%s&s22=%s&s23=%s&" +
	                                   "s24=%s&s25=%s&s26=%s&s27=%s&s28=%s";
	/**
	 * Eleven values here, while the leave-submit URL above has twenty-five open slots, s4 to s28,
	 * and no fixed sourceId slot.
	 */
	public  String  submitLeaveQuery = "submitLeaveForm?EmpNo=%s&Password=%s&parentTypeCode=%s&subtypeCode=%s&startDate=%s&" +
										"beginTime=%s&endDate=%s&endTime=%s&IsDeputy=%s&reason=%s&signId=%s";
	
	//添加请假代理人
	public  String  insertLeaveDeputyUrl = moveOfficeBase+"ILD?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8="+sourceId+"&s9=%s";
	public  String  insertLeaveDeputyQuery = "insertLeaveDeputy?FormCode=%s&DeputyNo=%s&DeputyJob=%s";
	
	
	//	查询剩余请假时间
	public  String  leaveBalanceInfoUrl = moveOfficeBase+"GLBI?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9="+sourceId+"&s10=%s";
	/**
	 * Five values here; the URL above takes six, s4 to s8 and s10, with s9 fixed to sourceId.
	 */
	public  String  leaveTimeInfoQuery = "GetLeaveTimeInfo?EmpNo=%s&parentTypeCode=%s&subtypeCode=%s&beginTime=%s&endTime=%s";
	
	//获取累积补休，补贴假，剩余待审批的补贴假时数
	public  String  accountUrl = baseUrl+"APPFrame/APPAccountCOM.svc/CPCOM?"+commonParams+"&s4=%s&s5=%s&s6="+sourceId+"&s7=%s&s8=%s&" +
	                               "s9=%s&s10=%s&s11=%s&s12=%s";
	
	//加班
	public  String overtimeRecordsUrl = selfQueryBase+"GOT?"+commonParams+"&s4=%s&s5=%s&s6="+sourceId+"&s7=%s";
	/**
	 * Same shape as the attendance pair, with EmpNo and WorkDate here and three values for the
	 * URL.
	 */
	public  String overtimeRecordsQuery = "GetOvertimeWorkingRecords?EmpNo=%s&WorkDate=%s";
	
	/*******************************登录模块****************************************/
	//验证用户登录信息
	public  String frameCommonUrl = baseUrl+"appframe/APPFrameCOM.svc/GRSCOM?"+commonParams+"&s4=%s&s5="+sourceId+"&s6=%s";

	//绩效、薪资查询
	public  String assessInfoUrl = baseUrl+"workflow/InformationQuery/InforQuery.svc/GASI?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8="+sourceId+"&s9=%s&s10=%s&s11=%s&s12=%s";
	/**
	 * Two values here, while the URL above takes eight, s4 to s7 and s9 to s12, around the fixed
	 * s8.
	 */
	public  String  assessInfoQuery = "GetAssessInfoResult?EmpNo=%s&Password=%s";
	
	/**********************************流程*****************************/
	//获取最近审核中的请求
	public  String workflowStatusUrl = workflowBase+"GWSTT?"+commonParams+"&s4=%s&s5=%s&s6="+sourceId+"&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
	
	//获取工作流状态详情
	public  String workflowStatusDetailUrl =  workflowBase+"GWSTD?"+commonParams+"&s4="+sourceId+"&s5=%s&s6=%s&s7=%s";
	
    //获取工作流列表
	public   String workflowListUrl =   workflowBase+"GWSL?"+commonParams+"&s4=%s&s5=%s&s6="+sourceId+"&s7=%s";
				
    //新建申请单
	public   String formSubmitUrl =   workflowBase+"OFS?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12="+sourceId+"&s13=%s&s14=%s&s15=%s" +
							                 "&s16=%s&s17=%s&s18=%s&s19=%s";
				
	//获取工作流单据明细（评论）
	public   String  workflowDetailUrl =   workflowBase+"GWSD?"+commonParams+"&s4=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11="+sourceId+"&s12=%s";
			
	//获取工作流状态表
	public   String workflowLogListUrl =   workflowBase+"GWLL?"+commonParams+"&s4=%s&s5=%s&s6="+sourceId+"&s7=%s";
	
	//获取工作流状态详情
	public   String workflowLogDetailUrl =   workflowBase+"GWLD?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7="+sourceId+"&s8=%s";
	
	//我审批的
	public   String officeListUrl =   workflowBase+"OLF?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10="+sourceId+"&s11=%s&s12=%s&s13=%s" +
				                            "&s14=%s&s15=%s&s16=%s&s17=%s";
	
	//获取用户信息
	public   String  employeeInfoUrl =  workflowBase+"GEBI?"+commonParams+"&s4=%s&s5=%s&s6="+sourceId+"&s7=%s&s8=%s";
				
	//添加审批成员
	public   String  addApprovalMemberUrl = workflowBase+"AAM?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11="+sourceId+"&s12=%s";
	
	//获取用户信息 
	public   String  userEmpInfoUrl = personalInfoBaseAlt+"CUEI?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10="+sourceId+"&s11=%s";
	/**
	 * Nine values, s4 to s11 and s13, with s12 fixed to sourceId.
	 */
	public   String  queryListUrl  = personalInfoBaseAlt+"UEIN?"+commonParams+"&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12="+sourceId+"&s13=%s";
	
	
	//我审核的定资补贴假
	public   String  assessSubsidyListUrl = baseUrl+"workflow/InformationQuery/InforQuery.svc/csl?s1=%s&s2=%s&s3=%s&s4=%s&s5=%s";
	/**
	 * This and the csl URL above omit commonParams and sourceId, so the caller supplies all five
	 * slots, s1 to s5, itself.
	 */
	public   String  accreditSubsidyQuery = baseUrl+"workflow/InformationQuery/InforQuery.svc/gasl?s1=%s&s2=%s&s3=%s&s4=%s&s5=%s";
	public   String  getListUrl = "GetAccreditSubsidyResult?EmpNo=%s&Month=%s";
	//获取转派人姓名
	public   String  deputyNameQuery = baseUrl+"workflow/InformationQuery/InforQuery.svc/gsl?s1=%s&s2=%s&s3=%s";
	/**
	 * The gsl URL above follows the same pattern with three caller-supplied slots; this query
	 * takes only EmpNo.
	 */
	public   String  obtainDeputyNameQuery = "obtainDeputyName?EmpNo=%s";
	

	/**
	 * Taken directly from UrlConstants when the instance is created rather than built from baseUrl
	 * here.
	 */
	public   String  liaisonListUrl = UrlConstants.liaisonListUrl;
}

/*
 * Builds, per instance, the full set of server request URL strings the program uses, held as
 * String fields that callers fill in with String.format. At construction a base address is read
 * once from the shared JniManager, a versioned root is derived from it, and service paths are
 * joined onto that root. The shared query prefix COMMON_PARAM is then spliced into most templates
 * right after the method name and its '?'. Each %s marks one caller-supplied argument, filled in
 * order, while fixed values such as the app id, the text Android or literal numbers are set at
 * build time. Java runs instance field initializers from top to bottom, so a base field must stay
 * above the templates that read it, and every value read from App, AppPrefs or JniManager stays
 * frozen in the instance that read it.
 */
package com.zentaria.iportal.utils;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.jni.JniManager;

/**
 * Has no constructor body and no methods: every member is set by a field initializer, so new
 * UrlUtil() is the only step a caller needs. Construction calls JniManager.getCommonUrl several
 * times, App.getUidByAESFormat once and AppPrefs once or twice. Any exception thrown by one of
 * those calls leaves the constructor, and no instance is created.
 */
public class UrlUtil {
	/**
	 * A static push host that, unlike the instance templates, does not depend on the JniManager
	 * base address and can be read without creating an instance.
	 */
	public final static String DDPUSH_URL = "push.portal.example";
	/**
	 * Both ports are compile-time int constants, so Java copies their values into the classes that
	 * read them. Changing a port here reaches a caller only after that caller is recompiled, and
	 * the same holds for DDPUSH_URL.
	 */
	public final static int DDPUSH_SERVER_PORT = 9966;
	public final static int DDPUSH_PUSH_PORT = 9999;
	/**
	 * A static alias of UrlConstants.submitAnswerUrl, set when UrlUtil is initialized. It is built
	 * from neither CommonURL nor COMMON_PARAM, so neither the base address nor the user value
	 * changes it.
	 */
	public final static String submitAnswerUrl = UrlConstants.submitAnswerUrl;
	/**
	 * 返回值为空
	 */
	public final static int LOAD_FAIL = 0;
	/**
	 * 加载完成，返回值不为空
	 */
	public final static int LOAD_COMPLETE = 1;
	/**
	 * 返回异常信息
	 */
	public final static int LOAD_ERROR = 2;

	/**
	 * Private method names and path segments placed between a service root and the query string.
	 * Of these, only al and ili end in a slash, because AccountLogin and autoLogin carry their
	 * arguments as path segments after them instead of after a '?'.
	 */
	private final static String al = "AL/";
	private final static String alc = "AFLCOM";
	private final static String cfnpw = "CFNPWN";
	private final static String ckl = "CKLN";
	private final static String cmt = "CMT";
	private final static String dft = "DFT";
	private final static String f = "F";
	private final static String gans2 = "GANS2";
	private final static String gdl = "GDL";
	private final static String gebi = "GEBI";
	private final static String gept = "GEPT";
	/**
	 * Lowercase, unlike its neighbours. It is appended exactly as written, so MessageType requests
	 * this method segment in lowercase.
	 */
	private final static String gmt = "gmt";
	private final static String gpi = "GPIN";
	private final static String grn = "GRN";
	private final static String grp = "GRP";
	private final static String grt = "GRT";
	private final static String gvi = "GVI";
	private final static String iae = "IAE";
	private final static String iaer = "IAER";
	private final static String ili = "ILI/";
	private final static String im = "IM";
	/**
	 * Read by IS_AGREE_SERVICE_TERMS_BOOK. GET_FIRED spells the same method text inline instead of
	 * using this constant, so renaming it here would not change GET_FIRED.
	 */
	private final static String isc = "GMPICOM";
	private final static String lo = "LO";
	private final static String rs = "RS";
	private final static String sc = "SC";
	private final static String scan = "SCAN";
	private final static String snpwd = "SNPWD";
	/**
	 * The fixed app id text, written into many templates at no fixed slot: isFirstLogin puts it at
	 * s4, ProxyInfo at s5, CheckNewPwd at s7, and GET_VOTES_INFO at s6 as the last pair. Callers
	 * therefore count only the %s markers of a template and never pass this value.
	 */
	private final static String strAPPID = "1";
	/**
	 * Sent as s3 inside COMMON_PARAM. It is also joined, with strSys and strUserID and no
	 * separator between them, into the paths of AccountLogin and autoLogin.
	 */
	private final static String strPWD = "YOUR_SERVICE_PASSWORD";
	/**
	 * Value for s1 in COMMON_PARAM, and the first piece of the joined constant run in the
	 * AccountLogin and autoLogin paths.
	 */
	private final static String strSys = "2";
	/**
	 * Value for s2 in COMMON_PARAM, and the second piece of that joined run.
	 */
	private final static String strUserID = "CDTFRAME";
	private final static String ups = "UPS";

	/**
	 * Shared by every instance and set once during class initialization, which finishes before any
	 * instance field initializer runs. The fields below call it each time a UrlUtil is built, so a
	 * new base address reaches only instances created after the change.
	 */
	static JniManager jniManager = JniManager.getInstance();

	/**
	 * Root of most services: the JniManager base address followed by v8/. It is joined with no
	 * extra slash, so the base must already end in one for v8/ to start a new path segment. A null
	 * base would be turned into the text null by Java string concatenation.
	 */
	private String CommonURL = jniManager.getCommonUrl() + "v8/";

	/**
	 * Root of the AppFrame service. Templates such as userBaseInfo, checkUpdate, LOGINOUT,
	 * CONNECT_PUSH and GET_VISITOR_INFO append a method name directly after it, then '?'.
	 */
	private String url = CommonURL + "AppFrame/AppFrame.svc/";

	/**
	 * A fixed host that does not go through JniManager, so url_post stays the same whatever base
	 * address the instance saw.
	 */
	private String CommonURLForiRecruit = "http://api.recruit.example/";
	/**
	 * Public and non-final, and unlike most templates it has no query and no %s markers, so
	 * callers use it unchanged.
	 */
	public String url_post = CommonURLForiRecruit + "iRecruitApiV103/Api/N";

	/**
	 * Roots of the two account services. login_commonurl serves methods such as CFL, GDP2 and CTE,
	 * and login_commonurl2 serves the V2 set such as GDP, CDP and AL. Similar method names appear
	 * under both roots with different argument lists, so the root decides which one is called.
	 */
	private String login_commonurl = CommonURL + "appframe/APPAccountAPI/AccountAPI.svc/";
	private String login_commonurl2 = CommonURL + "appframe/APPAccountAPI/AccountAPIV2.svc/";

	/**
	 * url2 and url6 hold the same text, so templates built on either reach the same service.
	 * RewardDetail, GET_ADDRESS_BOOK, PERFORMANCE_QUERY and several later templates spell this
	 * path out instead of using url2.
	 */
	private String url2 = CommonURL + "workflow/InformationQuery/InforQuery.svc/";
	private String url3 = CommonURL + "workFlow/Workflow/DimissionFormWS.svc/";
	/**
	 * Root for the LeaveFormNew templates GET_VACATE_TYPE through GET_VACATE_ERROR and
	 * GET_BASE_INFO. Sys_DAYS_OFF, Apply_DAYS_OFF and Submit_DAYS_OFF spell their own path, which
	 * differs from this one in letter case.
	 */
	private String url4 = CommonURL + "workFlow/Workflow/LeaveFormNew.svc/";
	/**
	 * Root of an older account service used by CheckNewPwd, getNetworkType and checkDynamicPwd,
	 * separate from both login roots.
	 */
	private String url5 = CommonURL + "appframe/APPAccount.svc/";
	/**
	 * Root of the overtime service. GET_OVERTIME_AGREE, GET_AFFIRM_AGREE_BOOK,
	 * GET_CHECK_PWD_RESULT and GET_OVERTIME_AGREE_BOOK build on it.
	 */
	private String url11 = CommonURL + "workflow/overtimeform/overtimeform2.svc/";
	/**
	 * In this class, only GET_SHOE_QUERY reads url6.
	 */
	private String url6 = CommonURL + "workflow/InformationQuery/InforQuery.svc/";
	/**
	 * Root of the five recommendation templates INTERNAL_RECOMMEND_HISTORY through
	 * I_WANT_RECOMMEND_SUBMIT, each of which also reads one of the private method constants.
	 */
	private String url7 = CommonURL + "workflow/eHRManage/InnerRecommend.svc/";
	private String url8 = CommonURL + "workflow/Workflow/DimissionFormWS.svc/";
	/**
	 * Root of NOTICE_DELIVER, NOTICE_DELIVER_DOWN and NOTICE_DIAN_ZAN.
	 */
	private String url12 = CommonURL + "appframe/Notice/APPNotice.svc/";
	private String url13 = CommonURL + "workflow/workflow/WorkFlow.svc/";
	/**
	 * In this class, only salaryConfirm reads this root. SALARY_CONFIRM_BY_PWD spells a path that
	 * differs from it in letter case.
	 */
	private String SalaryComfirmUrl = CommonURL + "appframe/SalaryListConfirm.svc/";
	/**
	 * Only SUBMIT_ENTRY_INFO reads url14. GET_ACTIVITY_INFO, GET_ACTIVITY_ITEM_INFO,
	 * GET_ACTIVITY_ENTRY_RECORD and LUCK_SCAN spell the same path out in full.
	 */
	private String url14 = CommonURL + "appframe/KanaiPraise/ActivityEnroll.svc/";

	/**
	 * Root of the eispwf pages. Its templates userImg, factoryuserImg and YEARLY_BILL use named
	 * query parameters and no COMMON_PARAM.
	 */
	private String searchCommonUrl = CommonURL + "eispwf/";
	/**
	 * Built from the raw JniManager base without v8/, so the web pages hung under it
	 * (FunctionIntroduce, the notice, book and guide pages) follow a different root from the
	 * services.
	 */
	private String notice = jniManager.getCommonUrl() + "webpage/";
	/**
	 * Feature service roots reused by the later blocks. Each template that reads one of them picks
	 * up any change made here, as long as the field stays above its first use.
	 */
	private String MicroClassURL = CommonURL + "appframe/Training/Training.svc/";
	private String LifeURL = CommonURL + "appframe/FactoryLive/FactoryLive.svc/";
	private String SafeURL = CommonURL + "appframe/SafetyEnvironment/SafetyEnvironment.svc/";
	/**
	 * OnlineShopping and yfs hold the same text, so ONLINE_SHOPPING and YFS reach one service
	 * through different method names.
	 */
	private String OnlineShopping = CommonURL + "appframe/Electricity/Electricity.svc/";
	private String LoveReadingUrl = CommonURL + "appframe/Part5/Read.svc/";
	private String yfs = CommonURL + "appframe/Electricity/Electricity.svc/";
	/**
	 * Shared query prefix: s1, s2 and s3 come from the private constants and Parms from
	 * App.getUidByAESFormat(), read once here. It has no leading '&' because each template puts
	 * '?' right before it; a template such as GETCONTRACT reads url2 + GCOI? + these four pairs +
	 * &s4=%s through &s7=%s. The templates copy its text while they are built, so reassigning this
	 * public field later changes none of them. Any '%' in the Parms value would be read by
	 * String.format as a specifier.
	 */
	public String COMMON_PARAM = "s1=" + strSys + "&s2=" + strUserID + "&s3=" + strPWD + "&Parms=" + App.getUidByAESFormat();// 通用参数

	/*
	 * ***********************************************************************
	 * *************************(注册登陆用到的接口)
	 * ***********************************
	 * *****************************************
	 */
	public String CheckLoginPwd = login_commonurl + ckl + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s";// 用户厂号登陆
	/**
	 * One argument fills s5 and s4 is preset to the app id. For example,
	 * String.format(isFirstLogin, "A") ends in &s4=1&s5=A. Passing too few arguments makes
	 * String.format throw MissingFormatArgumentException, and extra arguments are ignored.
	 */
	public String isFirstLogin = CommonURL + "appframe/AppAccountCom.svc/" + alc + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s";// 用户是否首次登陆
	/**
	 * The same one-argument shape as isFirstLogin, but a different method (CFL) on the
	 * login_commonurl root.
	 */
	public String isUserFirstLogin = login_commonurl + "CFL" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s"; // 帳號是否首次登錄
	/**
	 * Ten arguments fill s5–s9 and then s11–s15, while s4 is the app id and s10 is the fixed text
	 * Android. This string is identical to SETNEWPWD, so the two fields always request the same
	 * URL.
	 */
	public String firstLogin = login_commonurl + snpwd + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=Android" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s";// 首次登陆设置密码(提交修改密码)
	/**
	 * Ten arguments: three fill s4–s6, s7 is preset to the app id, and the remaining seven fill
	 * s8–s14.
	 */
	public String CheckNewPwd = url5 + cfnpw + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=" + strAPPID + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s";// 检查新密码
	/**
	 * Three arguments, s4–s6, on the url5 root.
	 */
	public String getNetworkType = url5 + cmt + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获取手机号码类型
	/**
	 * One argument, for s5. This is the older GDP2 method on login_commonurl, with s6 fixed to
	 * Android; getDynamicPwd2 below uses a different method on the V2 root.
	 */
	public String getDynamicPwd = login_commonurl + "GDP2" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=Android";// 获取验证码
	/**
	 * Two arguments, s4 and s5, with no fixed app id or platform pair, unlike getDynamicPwd.
	 */
	public String getDynamicPwd2 = login_commonurl2 + "GDP" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 獲取用戶動態密碼V2
	/**
	 * Four arguments, s4–s7.
	 */
	public String checkDynamicPwd2 = login_commonurl2 + "CDP" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 校驗手機號碼輸入的動態密碼
	/**
	 * Nine arguments: four fill s4–s7, s8 is the app id, and five fill s9–s13.
	 */
	public String registerNewAccount = login_commonurl2 + "RNA" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=" + strAPPID + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s";// 提交注册(新用户注册)
	/**
	 * Four arguments, s4–s7, on the V2 root.
	 */
	public String CHANGE_PASSWORD_BY_TEL_PWD = login_commonurl2 + "CPBTPWD" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 根據手機號碼以及手機驗證動態密碼修改密碼
	public String getOriginAccountInfoResult = login_commonurl2 + "GOAI" + "?" + COMMON_PARAM + "&s4=%s";// 獲取初始卡號以及姓名
	/**
	 * Two arguments, s4 and s5.
	 */
	public String checkAccountCardNO = login_commonurl2 + "CACNO" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 校驗初始卡號的最後六位
	/**
	 * Twelve arguments: two fill s4 and s5, s6 is fixed to Android, and ten fill s7–s16.
	 */
	public String accountLogin = login_commonurl2 + "AL" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=Android" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s" + "&s16=%s";// 新帳號登錄
	public String CHECK_TELEPHONE_STATUS = login_commonurl2 + "CTS" + "?" + COMMON_PARAM + "&s4=%s";// 根據手機號碼查詢賬戶信息
	public String CHECK_FORGET_TELEPHONE_STATUS = login_commonurl2+"CFTS"+"?"+COMMON_PARAM+"&s4=%s";//忘記密碼，檢測手機號碼的賬號狀態
	/**
	 * Four arguments, s4–s7.
	 */
	public String UNLOCK_ACCOUNT_BY_TEL_NO = login_commonurl2+"UABTNO"+"?"+COMMON_PARAM+"&s4=%s"+"&s5=%s"+"&s6=%s"+"&s7=%s";//忘記密碼，解鎖類型一，手機驗證解鎖賬號
	public String CHECK_CARD_NO_EXISTS = login_commonurl2+"CCNOE" + "?" + COMMON_PARAM + "&s4=%s";//忘記密碼，檢測工牌是否存在
	public String CHECK_CARD_AND_TEL = login_commonurl2+"CTAC" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";//忘記密碼，檢測手機號碼是否與工牌號綁定
	/**
	 * Four arguments, s4–s7.
	 */
	public String UNLOCK_ACCOUNT_BY_CAR_NO = login_commonurl2+"UABCNO" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";//忘記密碼，解鎖賬號類型二
	/**
	 * Differs from UNLOCK_ACCOUNT_BY_CAR_NO in its method name and in taking five arguments
	 * (s4–s8) instead of four.
	 */
	public String UNLOCK_ACCOUNT_BY_CAR_NO_S = login_commonurl2+"UABSCNO" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s"+ "&s8=%s";//忘記密碼，解鎖賬號類型二
	public String CHECK_LOCK_TELEPHONE_STATUS = login_commonurl2+"CLTS" + "?" + COMMON_PARAM + "&s4=%s";//忘記密碼檢測手機號碼的賬號鎖定狀態
	/**
	 * Six arguments, s4–s9.
	 */
	public String CHECK_ACCOUNT_STATUS = login_commonurl2+"CAS" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" +"&s7=%s" + "&s8=%s" + "&s9=%s";//忘記密碼檢測賬號狀態

	/**
	 * Six arguments, s4–s9, using the ups method on url5. It is a different service and method
	 * from checkDynamicPwd2, despite the similar name.
	 */
	public String checkDynamicPwd = url5 + ups + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";// 校验动态密码(輸入新密碼)
	/**
	 * The same text as firstLogin: ten arguments around the fixed s10 value Android.
	 */
	public String SETNEWPWD = login_commonurl + snpwd + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=Android" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s"; // 设置新密码
	/**
	 * Three arguments, s4–s6, on the V2 root.
	 */
	public String ModifyPWD = login_commonurl2 + "CPBOPWD" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 修改密码
	/*
	 * *************************************************************
	 * *********************************
	 * 主页以及二级页面用到的接口***************************************************
	 */
	public String userBaseInfo = url + gebi + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 用户基本信息&获取版本信息
	/**
	 * s4 is the app id, and two arguments fill s5 and s6.
	 */
	public String checkUpdate = url + gvi + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";// 检测APP更新
	/**
	 * Two arguments, s4 and s5.
	 */
	public String GETDEVICEINFO = url + gdl + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 获取绑定的设备列表
	/**
	 * Seven arguments, s4–s10.
	 */
	public String feedBack = url + im + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s";// 意见反馈
	/**
	 * No COMMON_PARAM here: the first argument fills role and the second fills userno.
	 */
	public String userImg = searchCommonUrl + "common/getuserphoto.ashx" + "?role=%s" + "&userno=%s";// 获取用户头像
	/**
	 * One argument, for UserNo. Like userImg, it carries no COMMON_PARAM.
	 */
	public String factoryuserImg = searchCommonUrl + "common/GetFactoryPhoto.ashx" + "?UserNo=%s";// 获取简訊/短信用户头像
	/**
	 * Root of the salary service, under the versioned root like the others.
	 */
	private String SALARYCOMMONURL_PWDLOGIN = CommonURL + "SalaryV1/query/SalaryService.svc/";
	/**
	 * Carries no COMMON_PARAM, so the caller supplies s1 through s10 itself: ten arguments in
	 * total.
	 */
	public String SAlARYLOGINURL_PWDLOGIN = SALARYCOMMONURL_PWDLOGIN + f + "?s1=%s" + "&s2=%s" + "&s3=%s" + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s";// 薪资密码登录
	/**
	 * Three arguments, s4–s6.
	 */
	public String LOGINOUT = url + lo + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 登出
	/**
	 * s4 is the app id, and three arguments fill s5–s7.
	 */
	public String GetAppNews = url + "GBB" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取APP小助手消息
	/**
	 * A fixed page with no placeholders, so it can be used without formatting.
	 */
	public String FunctionIntroduce = notice + "message/about.aspx";// 功能介绍
	/**
	 * s4 is the app id, and two arguments follow.
	 */
	public String MessageType = url + gmt + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";// 获取消息类型
	/**
	 * Three arguments, for s4, s5 and s7; s6 is preset to the app id.
	 */
	public String salaryConfirm = SalaryComfirmUrl + gans2 + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 获取薪资确认
	/*
	 * *************************************************************
	 * *********************************
	 * 薪资************************************************
	 */
	public String AccountLogin = url + al + strSys + strUserID + strPWD + "/%s" + "/%s" + "/%s" + "/%s";
	/**
	 * Path-style like AccountLogin: url, then ILI/, then the three joined constants, then / and
	 * the single argument. Nothing goes after a '?', so the argument has to be usable as a path
	 * segment.
	 */
	public String autoLogin = url + ili + strSys + strUserID + strPWD + "/%s";
	/**
	 * An upload page with no query, so nothing is formatted into it. VacateImg holds the same
	 * text.
	 */
	public String LEAVE_SIGN = CommonURL + "workflow/overtimeform/uploadfileovertime.aspx";// 审批签字上传(公用)
	public String UpdateImg = CommonURL + "appframe/uploadfile.aspx";// 上传原始图片
	/**
	 * The method segment is just G. There is no COMMON_PARAM, so nine arguments fill s1–s9.
	 */
	public String DailySalary = CommonURL + "SalaryV1/query/SalaryService.svc/G" + "?s1=%s" + "&s2=%s" + "&s3=%s" + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";// 最新一期薪资
	/**
	 * Spells the url2 path out in full. Five arguments, s4–s8.
	 */
	public String RewardDetail = CommonURL + "workflow/InformationQuery/InforQuery.svc/" + "GREI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 奖优惩惰

	/**
	 * GETCONTRACT through CONSUMER share one shape: url2, a method name, COMMON_PARAM, and four
	 * arguments for s4–s7.
	 */
	public String GETCONTRACT = url2 + "GCOI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取合同信息
	public String GETLEAVE = url2 + "GRI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取请假人员信息
	public String PERSONNEL_CHANGES = url2 + "GMI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取人员异动信息
	public String GET_LEAVE_RECORDS = url2 + "GLM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取请假记录
	public String GET_OVERTIME_WORKING_RECORDS = url2 + "GOT" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取加班记录查询信息
	public String CONSUMER = url2 + "GCM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";
	/**
	 * One argument goes to s4 and one to s6, with s5 preset to the app id. GET_LEAVE_INFO holds
	 * identical text.
	 */
	public String GET_LEAVE_APPLICATION = url3 + "GDIN" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 获取请假申請初始信息
	/**
	 * Twenty-two arguments, s4 through s25, in order.
	 */
	public String SAVE_LEAVE_APPLICATION = url3 + "SDFN" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s" + "&s16=%s" + "&s17=%s" + "&s18=%s" + "&s19=%s" + "&s20=%s" + "&s21=%s" + "&s22=%s" + "&s23=%s" + "&s24=%s" + "&s25=%s";// 暫存離職資訊
	/**
	 * Five arguments, s4–s8.
	 */
	public String ATTENDANCE = url2 + "GCA" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 获取考勤信息
	/**
	 * Four arguments: three fill s4–s6, s7 is the app id, and the last fills s8.
	 */
	public String Sys_DAYS_OFF = CommonURL + "workflow/Workflow/LeaveFormNew.svc/" + "GSTXH" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=" + strAPPID + "&s8=%s";// 获取病假信息
	/**
	 * Six arguments: five fill s4–s8, s9 is the app id, and one fills s10.
	 */
	public String Apply_DAYS_OFF = CommonURL + "workflow/Workflow/LeaveFormNew.svc/" + "GTXH" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=" + strAPPID + "&s10=%s";// 申请病假(生成表头)
	/**
	 * Seventeen arguments, s4 through s20.
	 */
	public String Submit_DAYS_OFF = CommonURL + "workflow/Workflow/LeaveFormNew.svc/" + "STXFP" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s" + "&s16=%s" + "&s17=%s" + "&s18=%s" + "&s19=%s" + "&s20=%s";// 提交病假生成单号
	/**
	 * Uses the gebi method constant, the same one as userBaseInfo, but on the CommonWS service,
	 * and with the app id fixed at s5.
	 */
	public String ProxyInfo = CommonURL + "workflow/Workflow/CommonWS.svc/" + gebi + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 获取代理权限信息
	/**
	 * Two arguments, for s4 and s6, with the app id at s5.
	 */
	public String GET_VACATE_TYPE = url4 + "GLI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 获取假别
	/**
	 * Six arguments: five fill s4–s8, s9 is the app id, and one fills s10.
	 */
	public String GET_VACATE_DATA = url4 + "GLBI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=" + strAPPID + "&s10=%s";// 获取假别时间数据
	/**
	 * Eight arguments: seven fill s4–s10, s11 is the app id, and one fills s12.
	 */
	public String GET_VACATE_TIME = url4 + "GALH" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=" + strAPPID + "&s12=%s";// 执行假別
	/**
	 * Nineteen arguments, s4 through s22.
	 */
	public String GET_VACATE_RESULT = url4 + "SLFP" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s" + "&s16=%s" + "&s17=%s" + "&s18=%s" + "&s19=%s" + "&s20=%s" + "&s21=%s" + "&s22=%s";// 提交提交生成单号
	/**
	 * Four arguments: three fill s4–s6, s7 is the app id, and one fills s8.
	 */
	public String GET_VACATE_ERROR = url4 + "CLI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=" + strAPPID + "&s8=%s";
	public String GET_MY_IDEA = url2 + "GMM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 获取建议数据
	/**
	 * Twelve arguments, s4–s15.
	 */
	public String GET_MODIFY_USERINFO = url2 + "CUEI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s";// 获取修改后的信息审核
	/**
	 * Fourteen arguments, s4–s17.
	 */
	public String GET_MODIFY_USERINFO_CHECK = url2 + "UEIN" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s" + "&s16=%s" + "&s17=%s";// 保存修改后的信息
	/**
	 * An upload page with no query. Its path text differs in letter case from LEAVE_SIGN and
	 * VacateImg.
	 */
	public String AffirmImg = CommonURL + "workflow/OverTimeForm/UploadFileOverTime.aspx";// 确认加班上传签字
	public String GET_OVERTIME_AGREE = url11 + "GOTS" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 获取加班确认单数据
	public String GET_AFFIRM_AGREE_BOOK = url11 + "GOTFC" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 确认加班
	/**
	 * s4 is the app id, and four arguments fill s5–s8.
	 */
	public String GET_CHECK_PWD_RESULT = url11 + "SSC" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// ER验证
	public String GET_CHECK_MOUNT_GUARD = url2 + "GESI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 执勤圈的人员信息
	public String GET_OVERTIME_AGREE_BOOK = url11 + "OAF" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 加班单、延长用餐时间确认书接口

	/**
	 * Three arguments, s4–s6, on url6, which holds the same text as url2.
	 */
	public String GET_SHOE_QUERY = url6 + "GSB" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 公仔鞋盒信息查询
	/**
	 * The check-in service spelled out in full. Six arguments, s4–s9.
	 */
	public String GET_REPORT_ONLINE = CommonURL + "workflow/eHRManage/NewEMPCheckIn.svc/" + "LIN" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";// 報到B判断宿舍预到情况以及判断身份证的合法性
	public String GET_CARD_QRCODE = CommonURL + "workflow/eHRManage/NewEMPCheckIn.svc/" + "IRC" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 拉去二维码
	public String SUBMIT_WORK_EXPERIENCE = CommonURL + "workflow/eHRManage/NewEMPCheckIn.svc/" + "SE" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s";// 保存工作經驗
	/**
	 * Twenty-four arguments, s4 through s27.
	 */
	public String SUBMIT_APP_BASE_INFO = CommonURL + "workflow/eHRManage/NewEMPCheckIn.svc/" + "SCI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s" + "&s16=%s" + "&s17=%s" + "&s18=%s" + "&s19=%s" + "&s20=%s" + "&s21=%s" + "&s22=%s" + "&s23=%s" + "&s24=%s" + "&s25=%s" + "&s26=%s" + "&s27=%s";// 保存个人信息
	/**
	 * Twenty-three arguments, s4 through s26.
	 */
	public String SREPORT_INFO_SUBMIT = CommonURL + "workflow/eHRManage/NewEMPCheckIn.svc/" + "SEDI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s" + "&s16=%s" + "&s17=%s" + "&s18=%s" + "&s19=%s" + "&s20=%s" + "&s21=%s" + "&s22=%s" + "&s23=%s" + "&s24=%s" + "&s25=%s" + "&s26=%s";// 保存报到信息
	public String REPORT_ONLINE_SUCCESS = CommonURL + "workflow/eHRManage/NewEMPCheckIn.svc/" + "SPWD" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 转化为正式员工
	/**
	 * The method name comes from the grn constant; two arguments, s4 and s5.
	 */
	public String INTERNAL_RECOMMEND_HISTORY = url7 + grn + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 获取内部员工历史推荐信息
	public String INTERNAL_RECOMMEND_LINE_CHART = url7 + grp + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获取内部员工晋升折线图
	public String INTERNAL_RECOMMEND_HISTORY_DETAIL = url7 + gept + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获取内部员工历史推荐信息详情
	public String I_WANT_RECOMMEND_GETINFO = url7 + grt + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获取要推荐人的信息
	/**
	 * Thirteen arguments, s4–s16.
	 */
	public String I_WANT_RECOMMEND_SUBMIT = url7 + rs + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s" + "&s16=%s";// 提交推荐信息

	public String GET_ADDRESS_BOOK = CommonURL + "workflow/InformationQuery/InforQuery.svc/" + "GECIN" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取通讯录
	/**
	 * Five arguments: four fill s4–s7, s8 is the app id, and one fills s9.
	 */
	public String LeaveFromWS = CommonURL + "workflow/workflow/LeaveFormWS.svc/" + "LFT" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=" + strAPPID + "&s9=%s";// 请假申请获取待审（以及历史）单号
	/**
	 * Six arguments: five fill s4–s8, s9 is the app id, and one fills s10.
	 */
	public String LeaveFromCancel = CommonURL + "workflow/workflow/LeaveFormWS.svc/" + "OLF" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=" + strAPPID + "&s10=%s";// 撤销请假申请
	/**
	 * Uses url8 and the dft constant. Four arguments, around the app id at s7.
	 */
	public String LEAVE_APPLICATION_TRACE = url8 + dft + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=" + strAPPID + "&s8=%s";// 请假申请追蹤
	/**
	 * Three arguments, around the app id at s6. GET_MICRO_MY_COURSE_CREDIT uses the same method
	 * name and shape on the training root.
	 */
	public String CREDIT_QUERY = url2 + "GCIF" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 学分查询
	public String NOT_WORK = url2 + "AIF" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 异常申报信息表
	public String LIMITED_SPIKE = CommonURL + "appframe/KanaiPraise/LimitedSpike.svc/" + "GLS" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 限时杀取得最新批次的信息
	/**
	 * The literal int 0 is turned into text by concatenation, so s6 is always "&s6=0"; three
	 * arguments fill s4, s5 and s8.
	 */
	public String ACTION_SECKILL = CommonURL + "appframe/KanaiPraise/LimitedSpike.svc/" + "AS" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + 0 + "&s7=" + strAPPID + "&s8=%s";// 行动秒杀接口
	public String BANNER_UPDATE_LIST = CommonURL + "appframe/APPFrame.svc/" + "GBI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取banner图以及更新列表
	/**
	 * A page template with one argument, for Type, and no COMMON_PARAM.
	 */
	public String INTERNAL_RECOMMEND_BOOK = CommonURL + "workflow/eHRManage/CommitmentBook.html" + "?Type=%s";// 内荐风险保证书
	/**
	 * Built from the raw JniManager base, skipping both v8/ and the notice root.
	 */
	public String SERVICE_TERMS_BOOK = jniManager.getCommonUrl()  +"appframe/webpage/touser.html";// 用户协议条款
	/**
	 * Two arguments, for s4 and s6, with the app id at s5.
	 */
	public String IS_AGREE_SERVICE_TERMS_BOOK = CommonURL + "appframe/APPFrameCOM.svc/" + isc + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 判断用户是否同意用户协议条款
	/**
	 * Two arguments, s4 and s5.
	 */
	public String AGREE_SERVICE_TERMS_BOOK = CommonURL + "appframe/APPFrame.svc/" + sc + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 保存用户是否同意用户协议条款
	public String MY_RIGHT_LIST = CommonURL + "appframe/PocketTreasure/PocketTreasure.svc/" + "GMR" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 我的可用秒杀权限列表
	public String SECKILL_RECORD = CommonURL + "appframe/PocketTreasure/PocketTreasure.svc/" + "GAL" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 获取行动秒杀领取记录
	public String GET_GIFT = CommonURL + "appframe/PocketTreasure/PocketTreasure.svc/" + "GAG" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 兑换实物
	/**
	 * Nine arguments, s4–s12.
	 */
	public String PERFORMANCE_QUERY = CommonURL + "workflow/InformationQuery/InforQuery.svc/" + "GASI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s";// 绩效查詢
	/**
	 * Nine arguments, s4–s12.
	 */
	public String VACATE_MODAYS_LEAVE_QUERY = CommonURL + "APPFrame/APPAccountCOM.svc/" + "CPCOM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s";// 休假天数查询
	public String NOTICE_DELIVER = url12 + "GLN" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s";// 公告列表
	public String NOTICE_DELIVER_DOWN = url12 + "RNL" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";// 刷新列表
	/**
	 * Three arguments, for s4, s5 and s7; s6 is the app id.
	 */
	public String NOTICE_DIAN_ZAN = url12 + "SNP" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 點贊
	/**
	 * One argument, the id query value, appended after the notice root.
	 */
	public String NOTICE_DELIVER_CONTENT = notice + "/appnotice/noticedetail.aspx" + "?id=%s";// 获取特定公告

	/**
	 * A fixed host that does not depend on JniManager, with one argument for activity_id.
	 */
	public String NOTICE_TEST = "http://www.ec.portal.example/eispwf/ActivityHTML/ActivityDetail.html?activity_id=%s";

	public String GET_INTEGRAL_SIGN_INFO = CommonURL + "appframe/KanaiPraise/DailySign.svc/" + "GII" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获取签到积分信息
	public String GET_INTEGRAL_SIGN_MONEY_INFO = CommonURL + "appframe/KanaiPraise/DailySign.svc/" + "GMR" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获取秒杀获得的实物或者现金
	/**
	 * The app id is fixed at s5; six arguments fill s4 and then s6–s10.
	 */
	public String GET_CLICK_INTEGRAL_SIGN_INFO = CommonURL + "appframe/KanaiPraise/DailySign.svc/" + "AS" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s";// 点击签到显示积分以及天数改变
	/**
	 * Three arguments, s4–s6.
	 */
	public String GET_MY_BOOK_SELF_INFO = CommonURL + "appframe/part5/MyBooks.svc/" + "GMB" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 我的图书，获取个人信息以及用户头像
	public String GET_MY_BOOK_CITY_RECOMMEND = CommonURL + "appframe/part5/MyBooks.svc/" + "GBBYC" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 获取城市推荐
	public String GET_MY_BOOK_COMMENT = CommonURL + "appframe/part5/MyBooks.svc/" + "GBC" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 获取最新评论
	public String GET_MY_BOOK_COMMENT_SUBMIT = CommonURL + "appframe/part5/MyBooks.svc/" + "PC" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 提交评论
	public String GET_MY_BOOK_PUBLISH_COMMENT = CommonURL + "appframe/part5/MyBooks.svc/" + "PP" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 最新点赞评论
	/**
	 * Six arguments, s4–s9.
	 */
	public String GET_MY_BOOK_DETAIL_BY_TYPE = CommonURL + "appframe/part5/MyBooks.svc/" + "GBBYTD" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";// 根据类型获取书籍详情书籍
	public String GET_MY_BOOK_CITY_RANKING = CommonURL + "appframe/part5/MyBooks.svc/" + "GBBYR" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 根据阅读量获取前面排名图书信息
	public String GET_MY_BOOK_CITY_CATEGPRY = CommonURL + "appframe/part5/MyBooks.svc/" + "GBBYTT" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 根据类型获取书籍前十信息
	/**
	 * Four arguments, s4–s7.
	 */
	public String GET_MY_BOOK_DETAIL = CommonURL + "appframe/part5/MyBooks.svc/" + "GBD2" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取书籍详情
	public String ADD_BOOK_TO_SELF = CommonURL + "appframe/part5/MyBooks.svc/" + "IMYS" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 添加书籍到个人选择
	public String BOOK_AGENDA = CommonURL + "appframe/part5/MyBooks.svc/" + "GBA" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 书籍日程表
	public String DELETE_BOOK_FROM_SELF = CommonURL + "appframe/part5/MyBooks.svc/" + "DMB" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 移除阅读书单
	/**
	 * Three arguments, for s4, s5 and s7, with the app id at s6.
	 */
	public String DOWN_LOAD_BOOK = CommonURL + "appframe/part5/MyBooks.svc/" + "DLB" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 文件下载记录
	public String GET_MY_BOOK_MAGAZINE_LIST = CommonURL + "appframe/part5/MyBooks.svc/" + "GPL" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 获取我的杂志列表
	/**
	 * The literal int 2 becomes the text "&type=2" through concatenation. Two arguments fill
	 * filename and pageindex, and there is no COMMON_PARAM.
	 */
	public String READ_BOOK_ONLINE = notice + "/appnotice/downfile.ashx?filename=%s" + "&pageindex=%s" + "&type=" + 2;

	public String GET_HAPPY_TIME_PRIZE_INFO = CommonURL + "appframe/Part5/HappyTime.svc/" + "GUA" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 我的书架，获取用户信息
	public String GET_HAPPY_STAGE_HOME_LIST = CommonURL + "appframe/Part5/Happytime.svc/" + "GRM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取快乐喽公告所有列表
	public String GET_HAPPY_STAGE_MESSAGE = CommonURL + "appframe/Part5/Happytime.svc/" + "GUI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获取快乐喽公告信息
	public String GET_HAPPY_STAGE_TEST_QUESTIONS = CommonURL + "appframe/Part5/Happytime.svc/" + "GTL" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 获取快乐喽公告问题信息
	/**
	 * Eight arguments, s4–s11.
	 */
	public String GET_RING_RESULT = CommonURL + "appframe/Part5/Happytime.svc/" + "GRR" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s";// 获取快乐喽公告获取领取结果
	public String GET_HAPPY_TIME_TEST_RESULT = CommonURL + "appframe/Part5/Happytime.svc/" + "RTR" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s";// 获取快乐喽公告测试信息
	public String GET_HAPPY_TIME_TITLE_RESULT = CommonURL + "appframe/Part5/Happytime.svc/" + "GLLP" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取快乐喽公告标题
	public String GET_HAPPY_TIME_PUBLISH_COMMENT = CommonURL + "appframe/part5/Happytime.svc/" + "SLP" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 获取快乐喽公告点赞评论
	public String VacateImg = CommonURL + "workflow/overtimeform/uploadfileovertime.aspx";// 请假单据图片变更
	/**
	 * The UI method with no query, so nothing is formatted into it.
	 */
	public String LifeImg = CommonURL + "appframe/APPFrame.svc/UI";// 生活圈，获取图片
	/**
	 * Three arguments, for s5, s6 and s8. s4 is the app id and s7 is the fixed uppercase text
	 * ANDROID, unlike the Android text used in other templates.
	 */
	public String CONNECT_PUSH = url + "CPS" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=ANDROID" + "&s8=%s";// 连接推送服务
	/**
	 * s4 is the app id, and three arguments fill s5–s7.
	 */
	public String GET_PUSH_LIST = CommonURL + "appFrame/AppFrame.svc/" + "GPL" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取推送列表(根据最后一条消息id)
	public String MY_ORDER = CommonURL + "appframe/PocketTreasure/PocketTreasure.svc/" + "GMO" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 我的领用记录
	public String GET_CERTIFICATE_QUERY = url2 + "GELI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获取证照查询列表(工牌专用)
	/**
	 * Three arguments, for s4, s5 and s7, with the app id at s6. GET_KEY_POST_ALLOWANCE_DATE has
	 * the same shape with a different method name.
	 */
	public String GET_KEY_POST_ALLOWANCE_LIST = url13 + "GKSSC" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 获取关键补助查询列表(工牌专用)
	public String GET_KEY_POST_ALLOWANCE_DATE = url13 + "GKSC" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 获取关键补助查询时间(工牌专用)
	/**
	 * Nine arguments, s4–s12.
	 */
	public String SEND_EXCEPTION = url + iae + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s";// 发送异常log(后台整理分析)
	public String Health_INFO = url2 + gpi + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s";// 获取健康申报信息
	public String SERVICE_WEIJI_BOOK = notice + "/common/userreward.html";
	public String PZ_SERVICE_WEIJI_BOOK = notice + "/common/pzuserreward.html";
	/**
	 * Nine arguments, for s4 and s6–s13, with the app id at s5. FIRED_SUBMIT calls a method of the
	 * same name with the same argument shape.
	 */
	public String SAVE_WEIJI_BOOK = CommonURL + "appframe/APPFrameCOM.svc/" + "SPSCOM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s";// 从表单中获取PDF进行上传更新到文件服务器，同时更新数据库的文件路径
	public String GET_WEIJI = CommonURL + "appframe/APPFrameCOM.svc/" + "GRSCOM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 获取用户附件路径信息

	/**
	 * Three arguments, for s4, s6 and s7, with the app id at s5.
	 */
	public String GET_CLUKY_TURNTABLE = CommonURL + "appframe/KanaiPraise/DrawAward.svc/" + "GDAM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s" + "&s7=%s";// 获取大转盘相应信息
	public String INSERT_DRAW_RESULT = CommonURL + "appframe/KanaiPraise/DrawAward.svc/" + "IDR" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 提交大转盘抽奖结果
	public String GET_PRIZE_RECORDS = CommonURL + "appframe/KanaiPraise/DrawAward.svc/" + "GDLOG" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 获得大转盘中奖记录

	public String GET_ENTRANCE_TOTAL = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GGIT" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获得投产异常
	/**
	 * Eight arguments, s4–s11.
	 */
	public String GET_ENTRANCE_DETAIL = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GGID" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s";// 获得投产单号明细
	public String GET_EXCEPTION = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GEGE" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";// 获得异常单中异常
	public String GET_DISTRIBUTE = CommonURL + "workflow/InformationQuery/InforQuery.svc/" + "GDI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s";// 获得分发信息(食宿异动查询)
	public String GET_ACTIVITY_INFO = CommonURL + "appframe/KanaiPraise/ActivityEnroll.svc/" + "GAEM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 获得活动信息
	public String SUBMIT_ENTRY_INFO = url14 + iaer + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=" + strAPPID + "&s9=%s";// 提交报名信息
	public String GET_ACTIVITY_ITEM_INFO = CommonURL + "appframe/KanaiPraise/ActivityEnroll.svc/" + "GAEI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";// 获得活动明细信息
	/**
	 * Two arguments, for s4 and s6, with the app id at s5.
	 */
	public String GET_ACTIVITY_ENTRY_RECORD = CommonURL + "appframe/KanaiPraise/ActivityEnroll.svc/" + "GUAR" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 获得个人报名信息

	/**
	 * Ends right after activity_id= with no %s, so callers append the id themselves instead of
	 * formatting.
	 */
	public String ACTIVITY_DETAIL = notice + "/ActivityHTML/ActivityDetail.html?activity_id=";
	/**
	 * A fixed host independent of JniManager. Like ACTIVITY_DETAIL, it ends at activity_id= for
	 * the caller to append the id.
	 */
	public String ACTIVITY_DETAIL_TEST = "http://www.ec.portal.example/eispwf/ActivityHTML/ActivityDetail.html?activity_id=";

	/**
	 * The app id comes first at s4, and three arguments fill s5–s7. HIT_EGG_RESULT has the same
	 * shape.
	 */
	public String HIT_EGG_INIT = CommonURL + "appframe/KanaiPraise/DrawAward.svc/" + "GKEI" + "?" + COMMON_PARAM + "&s4=" +strAPPID+ "&s5=%s" + "&s6=%s" + "&s7=%s";// 砸金蛋初始化
	public String HIT_EGG_RESULT = CommonURL + "appframe/KanaiPraise/DrawAward.svc/" + "AKE" + "?" + COMMON_PARAM + "&s4=" +strAPPID+ "&s5=%s" + "&s6=%s" + "&s7=%s";// 砸金蛋结束

	/**
	 * Nine arguments, param1 through param9, with no COMMON_PARAM.
	 */
	public String YEARLY_BILL = searchCommonUrl + "/bill/index.html" + "?param1=%s" + "&param2=%s" + "&param3=%s" + "&param4=%s" + "&param5=%s" + "&param6=%s" + "&param7=%s" + "&param8=%s" + "&param9=%s";// 年度账单Html页面
	/**
	 * Nine arguments, s1–s9, with no COMMON_PARAM.
	 */
	public String YEARLY_DETAIL = CommonURL + "SalaryV1/query/SalaryService.svc/" + "GYI" + "?s1=%s" + "&s2=%s" + "&s3=%s" + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";// 年度明细
	/**
	 * "…svc/G" + "YI" gives "…svc/GYI", so this string is identical to YEARLY_DETAIL and both
	 * fields request the same URL.
	 */
	public String ANNUAL_INCOME_EXPENDITURE_DETAIL = CommonURL + "SalaryV1/query/SalaryService.svc/G" + "YI" + "?s1=%s" + "&s2=%s" + "&s3=%s" + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";// 年度收支明细
	/**
	 * "G" + "IT" gives the method segment GIT. Ten arguments, s1–s10.
	 */
	public String GET_TAX_QUERY = CommonURL + "SalaryV1/query/SalaryService.svc/G" + "IT" + "?s1=%s" + "&s2=%s" + "&s3=%s" + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s";// 工资所得扣抵凭单接口
	/**
	 * Calls the same GYI method as YEARLY_DETAIL but fixes s3 to the app id, so it takes eight
	 * arguments (s1, s2 and s4–s9) instead of nine.
	 */
	public String GET_YEAR = CommonURL + "SalaryV1/query/SalaryService.svc/" + "GYI" + "?s1=%s" + "&s2=%s" + "&s3=" + strAPPID + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";// 获取近三年年份

	/**
	 * Three arguments, for s4, s6 and s7, with the app id at s5.
	 */
	public String GET_NUMBER = CommonURL + "workflow/InformationQuery/InforQuery.svc/" + "GTNBF" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s" + "&s7=%s";
	public String GET_TEL_NUMBER = CommonURL + "appframe/BestTone.svc/" + "GBT?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s" + "&s7=%s";
	/**
	 * From this line on, most training templates put the app id at s4 and number their arguments
	 * from s5.
	 */
	public String GET_EXAM_LIST = CommonURL + "appframe/Training/TrainingTest.svc/" + "GETOI" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";
	public String GET_EAXM_DETAIL = CommonURL + "appframe/Training/TrainingTest.svc/" + "GSDI" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";
	/**
	 * Five arguments, s5–s9.
	 */
	public String EXAM_ANSWER_SUBMIT = CommonURL + "appframe/Training/TrainingTest.svc/" + "GER" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";
	public String GET_MICRO_CLASS_MY_COLLECT = MicroClassURL + "GMCC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";
	public String GET_MICRO_CLASS_COURSE_LIST = MicroClassURL + "GSLD?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";
	public String DELETE_MICRO_CLASS_MY_COLLECT = MicroClassURL + "DMCC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";
	public String MICRO_CLASS_ADD_COLLECT = MicroClassURL + "IMCC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";
	public String GET_MICRO_MY_VACATE = MicroClassURL + "GMLI?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";
	public String GET_MICRO_MY_COURSE = MicroClassURL + "GMCI?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";
	/**
	 * Seven arguments, s5–s11.
	 */
	public String GET_MICRO_MY_COURSE_VACATE = MicroClassURL + "IML?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s";
	/**
	 * The same method name and shape as CREDIT_QUERY, but on the training root.
	 */
	public String GET_MICRO_MY_COURSE_CREDIT = MicroClassURL + "GCIF?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";
	public String GET_MICRO_MY_PLAN = MicroClassURL + "GMCP?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";
	public String MICRO_CLASS_BANNER = MicroClassURL + "GTBI?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";
	/**
	 * Five arguments, s5–s9.
	 */
	public String MICRO_CLASS_COURSE = MicroClassURL + "GTM?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s";
	public String MICRO_CLASS_APPLY = MicroClassURL + "IMC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";
	public String SENIORITY_QUERY = url2 + "GWYI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 獲取司齡
	/**
	 * Identical text to TODAY_OR_WEB, so the two fields request the same URL.
	 */
	public String WORKING_HOURS = url2 + "RWH" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";// 獲取主管考时
	public String GET_MICRO_CLASS_MY_NOTICE = MicroClassURL + "GMCN?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";

	
	/************************************visitor***********************************/
	
	//游客登陆
	public String VISITOR_LOGIN = CommonURL+ "appframe/APPVisitorAccount.svc/VL?"+ COMMON_PARAM+ "&s4=%s" + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=" + strAPPID;
	//判断游客用户是否注册过
	public String CHECK_VISITOR_REGISTER =login_commonurl+ "CAV?"+ COMMON_PARAM + "&s4=%s" + "&s5=%s"+ "&s6="+ strAPPID;
	//正式账户登录
	public String VISITOR_REGISTER = login_commonurl+ "RAN?"+ COMMON_PARAM + "&s4=%s" + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8="+ strAPPID;
	//游客注册时发送手机验证码
	public String VISITOR_REGISTER_PHONE =login_commonurl+ "CTE?"+ COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" ;
	//游客获取用户信息
	public String GET_VISITOR_INFO =url+ "GUI?"+ COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s" ;
	//游客修改用户信息
	public String MODIFY_VISITOR_INFO =url+ "UUI?"+ COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s"+"&s11=%s"+"&s12=%s";
	
	/*********************************Scan_load***********************************************/
	//今日页面加载接口
	public String LOAD_TODAY = "http://10.245.228.155:9082" +"/JsonSvc.asmx/Call";
	/**
	 * The tdk templates put the app id last, after all of their arguments. Here two arguments fill
	 * s4 and s5.
	 */
	public String GET_VOTES_INFO = CommonURL + "appframe/tdk/TDKService.svc/GVL?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6="+ strAPPID;
	public String SUBMIT_VOTED_INFO = CommonURL + "appframe/tdk/TDKService.svc/SV?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s"+ "&s7="+ strAPPID;
	public String GET_SCORE_HOME_LIST = CommonURL + "appframe/tdk/TDKService.svc/GSL?" + COMMON_PARAM + "&s4=%s" + "&s5=%s"+ "&s6="+ strAPPID;
	public String GET_SCORE = CommonURL + "appframe/tdk/TDKService.svc/GSD?" + COMMON_PARAM + "&s4=%s" + "&s5=%s"+ "&s6=%s"+ "&s7="+ strAPPID;
	/**
	 * Four arguments, s4–s7, followed by the app id at s8.
	 */
	public String GET_SCORE_SUBMIT = CommonURL + "appframe/tdk/TDKService.svc/SS?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8="+ strAPPID;
	/**
	 * A fixed page with no query.
	 */
	public String TDKImg = CommonURL +"appframe/tdk/tdkscore.aspx";
	
	/*********************************Wallet***********************************************/
	public String ONLINE_SHOPPING =  OnlineShopping + "GEURLN?" + COMMON_PARAM + "&s4=%s" + "&s5="+ strAPPID + "&s6=%s"+ "&s7=%s" + "&s8=%s";//网购
	/**
	 * Three arguments, s5–s7, after the app id at s4.
	 */
	public String BANNER_CLICK_WEBURL  = url + "SBVT?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s" + "&s7=%s";//网购+banner
	/**
	 * Two arguments, for s4 and s6, on yfs, which holds the same text as OnlineShopping.
	 */
	public String YFS = yfs + "GYFSURL?" + COMMON_PARAM + "&s4=%s" + "&s5="+ strAPPID + "&s6=%s";//云飞扬

	/*********************************云飞扬***********************************************/
	public String MY_INFOS = url + "GMBI?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";//我的资料
	/**
	 * An upload page with no query.
	 */
	public String UPLOAD_IDCARD = CommonURL + "AppFrame/APPAccountAPI/IdentityAppeal.aspx";//上传身份证
	public String GET_QRCODE = url + "GQR" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s";//获取二维码
	public String GET_INVITE_RULE = CommonURL+ "appframe/KanaiPraise/Invite.svc/GII?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s";//获取邀请规则
	public String CHECK_QRCODE = url + "VQR?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";//验证二维码成功
	/**
	 * Four arguments, for s4 and s6–s8, with the app id at s5.
	 */
	public String GET_GIFT_PRIZE = CommonURL + "appframe/KanaiPraise/DrawAward.svc/" + "GDG" + "?" + COMMON_PARAM + "&s4=%s" + "&s5="+ strAPPID + "&s6=%s"+ "&s7=%s"+ "&s8=%s";//登记实物

	/***********************************web菜单刷新时间*******************************************************/
	public String NEED_REFRESH_MENU = url + "GMRF2?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s"+"&s8=%s";
	/**
	 * Three arguments, for s5, s7 and s8; s4 is the app id and s6 is fixed to Android.
	 */
	public String GET_MENU = CommonURL + "AppFrame/AppFrameV2.svc/GMLV2?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=Android" + "&s7=%s"+ "&s8=%s";
	
	/***********************************今日*******************************************************/
	public String TODAY_OR_WEB = CommonURL + "workflow/InformationQuery/InforQuery.svc/RWH?" + COMMON_PARAM + "&s4=%s" + "&s5="+ strAPPID + "&s6=%s";//今日在线
	/**
	 * QTDH and QTDC take the same three arguments, s5–s7, and differ only in method name.
	 */
	public String TODAY_QUERY_HOME = CommonURL + "workflow/InformationQuery/InforQuery.svc/QTDH?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s" + "&s7=%s";//今日查詢首頁
	public String TODAY_QUERY_EVERY = CommonURL + "workflow/InformationQuery/InforQuery.svc/QTDC?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s" + "&s7=%s";//今日查詢首頁
	/**
	 * A fixed page with no query.
	 */
	public String TODAY_HOME_LIST = CommonURL + "appframe/WorkHours.aspx";//今日apphtml
	public String TODAY_SUB_TYPE = CommonURL + "workflow/InformationQuery/InforQuery.svc/GCTT?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+"&s6=%s" + "&s7=%s";//判断天津具体路线
	public String CHECK_USURP_SCREEN = CommonURL + "appframe/APPFrame.svc/GSL?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s";
	
	/**********************************个人中心**********************************************/
	public String SERVICE_PHONE = url + "GSP?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s";//服务热线
	/**
	 * An upload handler with no query.
	 */
	public String UPLOAD_HEADIMG = CommonURL + "appframe/UpdUserPhoto.ashx";//上传头像
	public String GET_SHARE_INFO = url + "GSI?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";//获取分享信息
	
	/********************************考勤**********************************************/
		public String GET_ATTEND_STATUS_REPORT = MicroClassURL + "GASR?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";//我的考勤状态
		public String GET_ATTEND_COURSE_TODAY = MicroClassURL + "GACT?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";//今日课表
		/**
		 * Five arguments, s5–s9.
		 */
		public String GET_MICRO_CLASS_Attendance_STATISTIC = MicroClassURL + "GSAR?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s"+ "&s8=%s"+ "&s9=%s";//刷新考勤状态
		public String MICRO_SIO = MicroClassURL + "SIO" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s";
		
	/********************************開關***********************************************/
		public String APP_OPEN_LOG = url + "IDAV?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7="+ strAPPID;//开关log
		/**
		 * Three arguments, s5–s7, after the app id at s4.
		 */
		public String GET_MODULE_AD = url + "GAI?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s";//获取广告
		
		/********************************荧幕鎖屏***********************************************/
			public String CHECK_FLAG = CommonURL + "appframe/APPFrame.svc/"+ "DLAPP" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";//验证flag

		/******************************投資交友***********************************************/
			public String FRIEND = CommonURL + "appframe/APPFrame.svc/"+ "GPU" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";//投資交友
			/**
			 * Two arguments, s5 and s6.
			 */
			public String  CARD = CommonURL+ "appframe/PocketTreasure/PocketTreasure.svc/"+ "GCTL"  + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s";//获取离职贺卡
			/**
			 * Identical text to FRIEND, so both fields request the same URL.
			 */
			public String AGAIN = CommonURL + "appframe/APPFrame.svc/"+ "GPU" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s";//再接再勵

		public String INSURE_QUERY = CommonURL + "workflow/InformationQuery/InforQuery.svc/" + "GMSI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s" ;//保险查询
		public String FUNDS_QUERY = CommonURL + "workflow/InformationQuery/InforQuery.svc/" + "GMFI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s" ;//公积金查询
		/**
		 * The method name AS also appears on the LimitedSpike and DailySign services with
		 * different shapes. Here it takes three arguments after the app id.
		 */
		public String LUCK_SCAN  = CommonURL + "appframe/KanaiPraise/ActivityEnroll.svc/" + "AS" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s" ;//获取幸运抽奖
		/**
		 * Every LifeURL template in this class fixes the app id at s4, so arguments always start
		 * at s5. This one takes seven, s5–s11.
		 */
		public String LIFE_FOOD_QUERY = LifeURL + "GRI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s";//饭位查询
		public String LIFE_CLOTHES_QUERY = LifeURL + "GWCI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s";//衣夹查询
		public String FACTORY_QUERY = LifeURL + "GFI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s" + "&s7=%s"+ "&s8=%s";//园区查询
		public String HOME_RESULT = LifeURL + "GFP" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s";//查询服务首页
		public String LIFE_HOME_DETAIL = LifeURL + "GAD" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s";//查询服务详情首页
		public String LIFE_HOME_DETAIL_ITEM = LifeURL + "GSD" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s";//查询服务详情
		public String LIFE_HOME_QUERY = LifeURL + "GFM" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//自我服务
		public String LIFE_HOME_QUERY_LIST = LifeURL + "GAL" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//获取今日菜品
		public String LIFE_RESIDE_QUERY = LifeURL + "GDI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s";//宿舍报修查询
		public String LIFE_RESIDE_DETAIL_QUERY = LifeURL + "GDD" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//宿舍维修详情
		public String LIFE_HAS_SURVEY_QUERY = LifeURL + "HS" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s";//是否有未完成问卷
		public String LIFE_Q_RESULT = LifeURL + "GM" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s";//问卷答案
		public String LIFE_WALK_QUERY= LifeURL + "GCI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=%s";//维修查询(走访综合问卷)
		public String LIFE_WALK_SEARCH= LifeURL + "GCC" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//搜索住所
		/**
		 * Eight arguments, s5–s12.
		 */
		public String LIFE_SUBMIT_Q= LifeURL + "SM" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=%s";//提交综合问卷
		public String LIFE_WALK_DETAIL = LifeURL + "GCD" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//维修详情(走访综合问卷)
		public String LIFE_WALK_GPS= LifeURL + "GCGPS" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//一键广播
		public String LIFE_CAR_RECORD= LifeURL + "GCR" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//巴士记录
		public String LIFE_CLOTHES_TAKE= LifeURL + "GCAI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//取衣条件
		public String LIFE_CLOTHES_TAKE_SUBMIT= LifeURL + "SCA" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=%s"+ "&s13=%s";//衣夹提交
		public String LIFE_CLOTHES_TAKE_MSG= LifeURL + "GCAD" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//衣夾单号信息
		public String LIFE_CLOTHES_TAKE_MSG_OK= LifeURL + "CFMCA" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s";//确认取衣
		public String LIFE_CLOTHES_TAKE_MSG_CANCEL= LifeURL + "CCA" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s";//取消取衣
		public String LIFE_CLOTHES_CHANGE= LifeURL + "GCCI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//换衣条件
		/**
		 * Ten arguments, s5–s14.
		 */
		public String LIFE_CLOTHES_CHANGE_SUBMIT = LifeURL + "SCC" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=%s"+ "&s13=%s"+ "&s14=%s";//衣夹提交
		public String LIFE_CLOTHES_CHANGE_MSG = LifeURL + "GCCL" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//条件
		public String LIFE_CLOTHES_CHANGE_C = LifeURL + "GCCS" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//换衣单号信息
		public String LIFE_CLOTHES_CHANGE_MSG_OK = LifeURL + "CFMCC" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s";//确认换衣
		public String LIFE_RESIDE_OUT = LifeURL + "GODI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//出门
		public String LIFE_RESIDE_SUBMIT = LifeURL + "SODA" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=%s";//宿舍报修提交
		public String LIFE_RESIDE_REPAIR= LifeURL + "GDRI" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//宿舍报修
		/**
		 * Eleven arguments, s5–s15.
		 */
		public String LIFE_RESIDE_REPAIR_SUBMIT = LifeURL + "SDRA" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=%s"+ "&s13=%s"+ "&s14=%s"+ "&s15=%s";//宿舍报修提交
		public String LIFE_RESIDE_REPAIR_DETAIL = LifeURL + "GDRD" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//宿舍报修结果
		/**
		 * Nine arguments, s5–s13.
		 */
		public String LIFE_RESIDE_REPAIR_DETAIL_SUBMIT = LifeURL + "CDR" + "?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=%s"+ "&s13=%s";//宿舍报修提交
		
		/**********************************微课堂*****************************************/
			public String MC_HOME_COURSE_SERIES = MicroClassURL + "GSH?" + COMMON_PARAM+ "&s4="+ strAPPID + "&s5=%s"+ "&s6=%s";
			/**
			 * Reuses method names from the book and HappyTime services (GBBYTT, GBBYTD, GBD2, GBC,
			 * DLB, PC, GRM, GTL, GRR) on the training root, each with its own argument shape.
			 */
			public String MC_COURSE_STORE = MicroClassURL + "GBBYTT?" + COMMON_PARAM+ "&s4=%s"+ "&s5="+ strAPPID + "&s6=%s";
			public String MC_COURSE_SECTION_DETAIL = MicroClassURL + "GBBYTD?" + COMMON_PARAM+ "&s4=%s"+ "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8="+ strAPPID +"&s9=%s";//获取各个章节
			public String MC_COURSE_DETAIL = MicroClassURL + "GBD2?" + COMMON_PARAM+ "&s4=%s"+ "&s5=%s"+ "&s6="+ strAPPID + "&s7=%s";//大focuscourse
			public String MC_COURSE_COMMENT = MicroClassURL + "GBC?" + COMMON_PARAM+ "&s4=%s"+ "&s5=%s"+ "&s6="+ strAPPID +"&s7=%s"+ "&s8=%s";//评论
			/**
			 * The literal int 1 is turned into the text "1" by concatenation, the same text as
			 * strAPPID. Three arguments fill s4, s5 and s7.
			 */
			public String MC_DOWNLOAD_BOOK  = MicroClassURL +"DLB?"+ COMMON_PARAM+ "&s4=%s"+ "&s5=%s"+ "&s6=" + 1+ "&s7=%s";
			public String MC_PUBLISH_COMMENT = MicroClassURL +"PC?"+ COMMON_PARAM+ "&s4=%s"+ "&s5=%s"+ "&s6=%s"+ "&s7="+ 1 +"&s8=%s";//提交评论
			/**
			 * s5 and s6 are both fixed to 1. Three arguments fill s4, s7 and s8.
			 */
			public String MICRO_CLASS_START_CHALLENGE = MicroClassURL +"GRM?"+ COMMON_PARAM+ "&s4=%s"+ "&s5="+ 1 +"&s6="+ 1 + "&s7=%s"+ "&s8=%s";//開始測驗
			public String MICRO_CLASS_GET_TEST_LIST = MicroClassURL +"GTL?"+ COMMON_PARAM+ "&s4=%s"+ "&s5="+ 1 +"&s6=%s"+ "&s7=%s"+ "&s8=%s";//開始測驗
			/**
			 * Uses the scan constant on the AppFrame path. Four arguments, s5–s8.
			 */
			public String SCAN = CommonURL +"AppFrame/AppFrame.svc/" + scan +"?"+ COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s";
			/**
			 * Seven arguments, for s4 and s6–s11, with s5 fixed to 1.
			 */
			public String MICRO_CLASS_SENT_TEST_RESULT = MicroClassURL +"GRR?"+ COMMON_PARAM+ "&s4=%s"+ "&s5="+ 1 +"&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"; //提交测验结果
			/**
			 * Four arguments, for s4–s6 and s8, with s7 fixed to 1.
			 */
			public String SUBMIT_TRANING_LEAVE_RESULT = MicroClassURL +"STL?"+ COMMON_PARAM+ "&s4=%s"+ "&s5=%s"+ "&s6=%s"+ "&s7="+ 1 +"&s8=%s";//提交请假
			public String GET_MY_LEAVE_RESULT = MicroClassURL +"GML?"+ COMMON_PARAM+ "&s4=%s"+ "&s5=%s"+ "&s6="+ 1 +"&s7=%s";//我的请假记录
			public String CANCLE_TRAINING_LEAVE_RESULT = MicroClassURL +"CTL?"+ COMMON_PARAM+ "&s4=%s"+ "&s5=%s"+ "&s6=%s"+ "&s7="+ 1 +"&s8=%s";//撤销请假
			/**********************************微阅读*****************************************/
			public String LOVE_READING_BANNER = LoveReadingUrl+"GHB?"+ COMMON_PARAM+ "&s4=%s" + "&s5=%s"+ "&s6="+ 1 +"&s7=%s";//banner列表
			/**
			 * Three arguments, for s4, s5 and s7, with s6 fixed to 1.
			 */
			public String LOVE_READING_NEWANDHOT = LoveReadingUrl+"GHBS?"+ COMMON_PARAM+ "&s4=%s" + "&s5=%s"+ "&s6="+ 1 +"&s7=%s";//推荐&热门书籍
			/**
			 * Four arguments, s5–s8, after the app id at s4.
			 */
			public String READ_IN_PARENT = LoveReadingUrl + "GPU?"+ COMMON_PARAM+ "&s4="+ strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s";//后台是否展示微阅读
			public String LOVE_READING_TAKE_ACTIVITY = LoveReadingUrl + "GAL?"+ COMMON_PARAM+ "&s4=%s" + "&s5=%s"+ "&s6="+ 1 +"&s7=%s";//微阅读展示活动
			public String LOVE_READING_IN_PERSON = LoveReadingUrl + "GCRS?"+ COMMON_PARAM+ "&s4=%s" + "&s5=%s"+ "&s6="+ 1 +"&s7=%s";//微阅读心得分享
			
			/**************************************自主报工***********************************/
			public String GET_BASEINFO = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GPEB" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";//获取自我维护的基本信息
			/**
			 * Four arguments, for s4–s6 and s8, with the app id at s7.
			 */
			public String GET_OVERTIME_INFO = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GWDI" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=" + strAPPID + "&s8=%s";//获取自我维护的工作明细信息
			/**
			 * Eight arguments, for s4–s10 and s12, with the app id at s11.
			 */
			public String SUBMIT_WORKINFO = CommonURL + "workflow/workflow/WorkFlow.svc/" + "SST" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=" + strAPPID + "&s12=%s";//自我维护提交
			public String GET_WORKER_BASEINFO = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GFEB" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";//获取异常维护的基本信息
			public String GET_ABNORMAL_WORK_INFO = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GWD" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=" + strAPPID + "&s7=%s";//获取异常维护的工作明细信息
			/**
			 * Thirteen arguments, for s4–s15 and s17, with the app id at s16.
			 */
			public String SUBMIT_ABNORMAL_WORKINFO = CommonURL + "workflow/workflow/WorkFlow.svc/" + "SSE" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=%s" + "&s6=%s" + "&s7=%s" + "&s8=%s" + "&s9=%s" + "&s10=%s" + "&s11=%s" + "&s12=%s" + "&s13=%s" + "&s14=%s" + "&s15=%s" + "&s16=" + strAPPID + "&s17=%s";//异常维护提交
			/**
			 * Three arguments, s5–s7, after the app id at s4.
			 */
			public String CHANGE_MESSAGE_STATE = CommonURL + "AppFrame/AppFrame.svc/" + "SPF?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s"+ "&s6=%s"+ "&s7=%s" ;//更改消息的状态
			
			/**************************************微课堂2 ***********************************/
			public String MC_ABSENTEE = MicroClassURL + "GCA?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";
			public String MC_MY_CHALLENGE = MicroClassURL + "GMC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s";
			/**
			 * Six arguments, s5–s10.
			 */
			public String PERSONNAL_TAILOR_ORDER_LIST = CommonURL + "appframe/Personal/PartTime.svc/" + "GOL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s";//个人私活订单列表
			public String PERSONNAL_ORDER_DETAILS = CommonURL + "appframe/Personal/PartTime.svc/" + "GO?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";//个人私活详情
			public String MC_QRCode = MicroClassURL + "GMCQR?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";//MC的二维码积分
			public String DEPOSITINFOS = CommonURL + "appframe/Personal/PartTime.svc/" + "GBL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//押金详情
			public String PERSONAL_TAILOR_MINE = CommonURL + "appframe/Personal/PartTime.svc/" + "GM?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//私活个人数据
			public String PERSONAL_TAILOR_HOME_ORDERLIST = CommonURL + "appframe/Personal/PartTime.svc/" + "GPL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";//私活首页
			public String PERSONAL_TAILOR_HOME = CommonURL + "appframe/Personal/Frame.svc/" + "GH?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s";//私活首页
			public String RUNNER_NOTICES = CommonURL + "appframe/Personal/Deal.html";//帮取帮送
			public String GET_NOTICE_INFOS = CommonURL + "appframe/AppFrame.svc/" + "GMSG" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s";//获取公告记录用户信息
			public String GET_RUNNER_INFOS = CommonURL + "appframe/Personal/PartTime.svc/" + "GR" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//获取用户信息
			/**
			 * Nine arguments, s5–s13.
			 */
			public String FOOD_SUBMIT_ORDER = CommonURL + "appframe/Personal/PartTime.svc/" + "SO" + "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=%s"+ "&s13=%s";//插入跑腿订单
			/**
			 * Spells the GMPICOM method inline. Three arguments, for s4, s6 and s7, with the app
			 * id at s5.
			 */
			public String GET_FIRED = CommonURL + "AppFrame/AppFrameCOM.svc/" + "GMPICOM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s"+ "&s7=%s";//离职交接信息
			/**
			 * Nine arguments, for s4 and s6–s13, with the app id at s5.
			 */
			public String FIRED_SUBMIT = CommonURL + "AppFrame/AppFrameCOM.svc/" + "SPSCOM" + "?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s" + "&s11=%s"+ "&s12=%s"+ "&s13=%s";//离职交接信息
			public String CANCLE_ORDERS_PRE = CommonURL + "appframe/Personal/PartTime.svc/" + "CO?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";//取消私活订单
			public String RECEIVE_ORDERS_PRE = CommonURL + "appframe/Personal/PartTime.svc/" + "TO?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";//接单
			public String MODIFY_ORDERS_STATUS = CommonURL + "appframe/Personal/PartTime.svc/" + "SOS?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//取货、送货
			public String EVALUATE_ORDER = CommonURL + "appframe/Personal/PartTime.svc/" + "SC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//评价
			public String GET_PHONE_CODE = CommonURL + "appframe/Personal/Frame.svc/" + "GAC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";//获取验证码
			public String PAY_Bond = CommonURL + "appframe/Personal/PartTime.svc/" + "SB?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";
			/**
			 * Has no query or placeholders, so it is used unchanged.
			 */
			public String APPLY_RUNNER = CommonURL + "appframe/Personal/PartTime.svc/" + "SR";
			public String NEWS_PRE_URL = CommonURL + "appframe/APPFrame.svc/" + "GNEWS?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";
			public String GET_MEMBER_CENTER = CommonURL + "appframe/APPFrame.svc/" + "GMC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//会员中心接口
			/**
			 * Chosen once per instance: when AppPrefs.isUrlOfficial() is true, a fixed host is
			 * used; otherwise, the value AppPrefs.getDomainValue returns for its key. A null value
			 * there would become the text null at the start of both Alipay URLs.
			 */
			private String alipayHost = AppPrefs.isUrlOfficial() ? "http://www.ec.portal.example/" : AppPrefs.getDomainValue("36");
			/**
			 * Both Alipay pages carry no query and follow whichever host alipayHost picked.
			 */
			public  String ALIPAY_ENCRYPTY_ORDER = alipayHost + "Payment/signatures_url.aspx";//支付宝生成订单
			public  String ALIPAY_CALLBACK = alipayHost + "Payment/notify_url.aspx";//支付宝回调
			/**
			 * Six arguments, s5–s10.
			 */
			public  String MINU_TYPE = CommonURL + "appframe/APPFrame.svc/" + "GWMU?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s";//较小分类，新版Home
			/**
			 * One argument, for s4.
			 */
			public  String GET_BASE_INFO = url4 + "GBI"+ "?" + COMMON_PARAM + "&s4=%s";//获取基本信息，用于判断申请的时间
			/**
			 * Identical text to GET_LEAVE_APPLICATION.
			 */
			public  String GET_LEAVE_INFO = url3 + "GDIN"+ "?" + COMMON_PARAM + "&s4=%s"+ "&s5="+ strAPPID+ "&s6=%s";
			public  String LOCK_ORDER=CommonURL + "appframe/Personal/PartTime.svc/" + "PAC?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s" ;//锁单
			/**
			 * Four arguments, s5–s8.
			 */
			public String SALARY_CONFIRM_BY_PWD = CommonURL + "appframe/salaryListConfirm.svc/" + "CSBM?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s";//密码确认
			public String RECHARGE_PHONE = CommonURL + "appframe/APPFrame.svc/" + "RPB?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s" + "&s8=%s";//话费充值券列表
			public String RECHARGE_FLOW = CommonURL + "appframe/APPFrame.svc/" + "RPD?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s" + "&s8=%s";//流量充值券列表
			public String RECHARGE_RECORD = CommonURL + "appframe/APPFrame.svc/" + "GRPB?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s" ;//充值记录
			public String RECHARGE_NOTE_INFO = CommonURL + "appframe/APPFrame.svc/" + "DDMINFO?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s" + "&s8=%s";//充值说明
			public String RECHARGE_NOTE_RIGHT = CommonURL + "appframe/APPFrame.svc/" + "DDMECH?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s" + "&s8=%s";//充值
			/**
			 * RECHARGE_ORDER, RECHARGE_FLOW_ORDER and their two success templates each take five
			 * arguments, s5–s9, and differ only in method name.
			 */
			public String RECHARGE_ORDER = CommonURL + "appframe/APPFrame.svc/" + "RPBI?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//支付信息
			public String RECHARGE_FLOW_ORDER = CommonURL + "appframe/APPFrame.svc/" + "RPDI?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//话费支付信息
			public String RECHARGE_ORDER_SUCCESS = CommonURL + "appframe/APPFrame.svc/" + "SPBI?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//支付成功信息
			public String RECHARGE_FLOW_ORDER_SUCCESS = CommonURL + "appframe/APPFrame.svc/" + "SPDI?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//支付成功信息
			public String RECHARGE_PHONE_LIST = CommonURL + "appframe/APPFrame.svc/" + "DDMECL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";//电信充值记录
			public String RECHARGE_PHONE_FLOW = CommonURL + "appframe/APPFrame.svc/" + "FOXSL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s";//电信流量
			public String GET_MY_CALENDAR_RESULT = CommonURL + "workflow/InformationQuery/InforQuery.svc/" + "GMCL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";//工作计划
			public String GET_MY_CALENDAR_DAY_RESULT = CommonURL + "workflow/InformationQuery/InforQuery.svc/" + "GMCLD?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";//工作计划
			public String WORK_PLAN_RESULT = MicroClassURL + "GWPS?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//获取代办信息
			public String WORK_PLAN_DETAIL_RESULT = MicroClassURL + "GWPD?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s";//获取代办信息
			/**
			 * Two arguments, s5 and s6, on the older login root.
			 */
			public String GET_USER_INFO_INIT = login_commonurl + "GIUID?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//修改个人信息
				//  资料修改
			public String GET_MAJOR_LIST = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GSSL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//专业 证书
			/**
			 * The major, certification and work-experience list, delete, update and insert
			 * templates all sit on the WorkFlow path with the app id at s4.
			 */
			public String GET_MAJOR_DROPDOWN_LIST = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GBC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s";//下拉
			public String DELETE_MAJOR_ITEM = CommonURL + "workflow/workflow/WorkFlow.svc/" + "DSS?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s";
			public String UPDATE_MAJOR_ITEM = CommonURL + "workflow/workflow/WorkFlow.svc/" + "USS?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s";
			public String INSERT_MAJOR_ITEM = CommonURL + "workflow/workflow/WorkFlow.svc/" + "ISS?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";
			public String GET_CERTIFICATION_LIST = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GSCL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";
			public String DELETE_CERTIFICATION_ITEM = CommonURL + "workflow/workflow/WorkFlow.svc/" + "DSC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s";
			public String UPDATE_CERTIFICATION_ITEM = CommonURL + "workflow/workflow/WorkFlow.svc/" + "USC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s";
			public String INSERT_CERTIFICATION_ITEM = CommonURL + "workflow/workflow/WorkFlow.svc/" + "ISC?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s";
			public String GET_WORKEXPERIENCE_LIST = CommonURL + "workflow/workflow/WorkFlow.svc/" + "GPWLL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";
			public String DELETE_WORKEXPERIENCE_ITEM = CommonURL + "workflow/workflow/WorkFlow.svc/" + "DWL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s";
			/**
			 * Eight arguments, s5–s12.
			 */
			public String UPDATE_WORKEXPERIENCE_ITEM = CommonURL + "workflow/workflow/WorkFlow.svc/" + "UWL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s"+"&s11=%s"+"&s12=%s";
			/**
			 * Seven arguments, s5–s11.
			 */
			public String INSERT_WORKEXPERIENCE_ITEM = CommonURL + "workflow/workflow/WorkFlow.svc/" + "IWL?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s"+"&s11=%s";
			/**
			 * The AbsentForm templates each take two arguments, s5 and s6.
			 */
			public String REMOVE_NAME_TRACK = CommonURL + "workflow/Workflow/AbsentForm.svc/" + "AFT?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//移除电子錶單列表
			public String RESIGNATION_HANDOVER = CommonURL + "workflow/Workflow/AbsentForm.svc/" + "GDCI?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//離職交接
			public String RESIGNATION_ATTENDANCE = CommonURL + "workflow/Workflow/AbsentForm.svc/" + "GDAD?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//缺勤日期
			public String RESIGNATION_ATTENDANCE_CONFIRM = CommonURL + "workflow/Workflow/AbsentForm.svc/" + "CDAD?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s";//缺勤日期
			/**
			 * Two arguments, for s4 and s6, with the app id at s5.
			 */
			public String GET_QUESTION_SURVEY_PUBLISH_COMMENT = CommonURL + "appframe/Survey/Survey.svc/" + "GSQL?" + COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";//问卷调查
			/**
			 * Ends right after emp_no= with no %s, so callers append the value themselves.
			 */
			public String EXPULSION_CONFIRMATION_FINISH = notice + "/Dimission/ExpulsionConfirmation.html?emp_no=";
			/**
			 * Carries no COMMON_PARAM, and its single parameter is written S1 in uppercase; one
			 * argument fills it.
			 */
			public String GET_GUIDE_PIC = url + "GGP?S1=%s"; //获取方式导引画面
			/**
			 * One argument, for the query parameter a.
			 */
			public String GET_GUIDE_SHOE = notice + "/Invitation/guiding.html?a=%s"; //获取信息分类
			/**
			 * Six arguments, s5–s10. SAFE_POLICE_LIST, SAFE_FIRE_LIST and SAFE_READ_ADD share this
			 * shape; SAFE_FIRE_EXITS and SAFE_POLICE_PRAISE take five.
			 */
			public String SAFE_PRODUCE = SafeURL + "GML?" + COMMON_PARAM+ "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s";
			public String SAFE_POLICE_LIST = SafeURL + "GCS?" + COMMON_PARAM+ "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s";
			public String SAFE_FIRE_LIST = SafeURL + "GSP?" + COMMON_PARAM+ "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s";
			public String SAFE_FIRE_EXITS = SafeURL + "GSE?" + COMMON_PARAM+ "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s";
			public String SAFE_POLICE_PRAISE = SafeURL + "PCS?" + COMMON_PARAM+ "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s";
			public String SAFE_READ_ADD = SafeURL + "NRC?" + COMMON_PARAM+ "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s";
			/**
			 * Identical text to VISITOR_REGISTER_PHONE.
			 */
			public String CHECK_VISITOR_PHONE = login_commonurl + "CTE?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s";//检测游客是否存在
			/**
			 * Built from the raw JniManager base without v8/.
			 */
			public String WEB_PLAN = jniManager.getCommonUrl() + "webpage/Common/Planning.html";//离职作业机制
			
			/*****************************E Wallet 接口**********************************************/
			private  String E_WALLET_COMM = CommonURL +"appframe/BankBusiness/BankBusiness.svc/";
			/**
			 * The wallet templates put the app id at s4 and take four arguments, s5–s8, except
			 * E_WALLET_OPEN.
			 */
			public String E_WALLET_MENU = E_WALLET_COMM + "GHT?"+ COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s";
			public String E_WALLET_GO = E_WALLET_COMM + "JTH?"+ COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s";
			public String E_WALLET_INFO = E_WALLET_COMM + "GBEI?"+ COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s";
			public String E_WALLET_RANDOM_CODE = E_WALLET_COMM + "GSMS?"+ COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s";
			/**
			 * Fifteen arguments, s5–s19.
			 */
			public String E_WALLET_OPEN = E_WALLET_COMM + "SECA?"+ COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s"+"&s11=%s"+"&s12=%s"+"&s13=%s"+"&s14=%s"+"&s15=%s"+"&s16=%s"+"&s17=%s"+"&s18=%s"+"&s19=%s";
			/**
			 * A method path with no query or placeholders.
			 */
			public String E_WALLET_IDCARD_PIC = E_WALLET_COMM + "UPPN";
			public String E_WALLET_RESULT = E_WALLET_COMM + "GOAR?"+ COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s";
			
			/**************鹿勵接口********/
			private String HEART_TO_HEART = CommonURL + "appframe/HeartToHeart/HeartToHeart.svc/";
			/**
			 * The HEART templates put the app id at s5 after one argument at s4, except
			 * HEART_HELP_GET_ONE, which puts the app id at s4.
			 */
			public String HEART_DECREE = HEART_TO_HEART + "GHTHL?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";
			public String HEART_HELP_AGREE = HEART_TO_HEART + "SEHI?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s"+ "&s7=%s"+ "&s8=%s";//回复公告
			/**
			 * The app id sits at s4 here, so three arguments fill s5–s7.
			 */
			public String HEART_HELP_GET_ONE = HEART_TO_HEART + "SRHI?"+ COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s";//抢人员单
			public String HEART_HELP_START = HEART_TO_HEART + "SSHI?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";//结束单据
			public String HEART_GET_NEW = HEART_TO_HEART + "SEMI?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s"+"&s7=%s"+"&s8=%s";//补发人员
			public String HEART_DECREE_PRAISE = HEART_TO_HEART + "SPP?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s"+"&s7=%s";//点赞
			public String HEART_HELP = HEART_TO_HEART + "GHL?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";//鹿勵
			public String HEART_MENU = HEART_TO_HEART + "GHML?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";//鹿勵
			public String HEART_ATTENTANCE = HEART_TO_HEART + "GADL?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";//鹿勵
			public String HEART_NEWATTENTANCE = HEART_TO_HEART + "GHAR?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";//鹿勵
			public String HEART_NORMAL = HEART_TO_HEART + "GAL?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s"+"&s7=%s"+"&s8=%s";//鹿勵
			/**
			 * Ends with the app id, so only one argument, for s4, is formatted in.
			 */
			public String HEART_MONTH_INFO = HEART_TO_HEART + "GMSI?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID ;//鹿勵
			public String HEART_MONTH_RESULT = HEART_TO_HEART + "SMS?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s"+"&s7=%s"+"&s8=%s";//鹿勵
			public String HEART_ABNORMAL_RESULT = HEART_TO_HEART + "SAIM?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s"+"&s7=%s";//鹿勵
			public String HEART_SET_ABNORMAL = HEART_TO_HEART + "SAI?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s"+"&s7=%s"+"&s8=%s";//鹿勵
			public String HEART_MARK = HEART_TO_HEART + "GII?"+ COMMON_PARAM + "&s4=%s" + "&s5=" + strAPPID + "&s6=%s";//鹿勵
			
			/**
			 * Login V2 templates: one argument, for s4.
			 */
			public String GET_USER_TYPE = login_commonurl2 + "GUTL?"+ COMMON_PARAM + "&s4=%s" ;//獲取用戶類型
			public String GET_COMPANY = login_commonurl2 + "GCL?"+ COMMON_PARAM + "&s4=%s"+"&s5=%s" ;
			public String GET_CREDENTIALS = login_commonurl2 + "GCTL?"+ COMMON_PARAM + "&s4=%s"+"&s5=%s";//獲取證件列表
			public String GET_USER_INFO = login_commonurl2 + "GAI?"+ COMMON_PARAM + "&s4=%s" ;//根據用戶名獲取信息
			/**
			 * Thirteen arguments, s4–s16.
			 */
			public String SUBMIT_USER_INFO = login_commonurl2 + "SAIV211?"+ COMMON_PARAM + "&s4=%s"+ "&s5=%s"+ "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s"+ "&s11=%s"+ "&s12=%s"+ "&s13=%s"+ "&s14=%s"+ "&s15=%s"+ "&s16=%s" ;//提交用戶的資料
			public String SUBMIT_USER_INFO_FOR_CHECK = login_commonurl2 + "CCNE?"+ COMMON_PARAM + "&s4=%s" ;//检测是否存在
			
			/**
			 * An upload handler with no query, on the APPAccountAPI path rather than the path of
			 * UPLOAD_HEADIMG.
			 */
			public String PERFECT_HEADIMG = CommonURL +"appframe/APPAccountAPI/UpdUserPhoto.ashx";//完善个人信息上传头像

			/**
			 * Five arguments, s5–s9.
			 */
			public String OPT_MENU_LOG_RESULT = url + "OML?"+ COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s" ;
			
			/**
			 * Two arguments, s5 and s6.
			 */
			public String GETTRAVEL = LifeURL + "GTRInfo"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" + "&s6=%s" ;
			
			/**
			 * Five arguments, s5–s9.
			 */
			public String NDA_ID_PWD_VALIDATE = LifeURL + "NDA"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s" ;
			/**
			 * One argument, for s5.
			 */
			public String INIT_NDA_DIALOG_DATA = LifeURL + "CPNDA"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" ;
			/**
			 * Eight arguments, s5–s12.
			 */
			public String NDA_SAVE_SIGN = LifeURL + "SNDA"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s"+"&s11=%s"+"&s12=%s" ;
			/*
			 * 鞋盒管理接口
			 */
			public String SHOE_BOX_SERVICE_MENU = LifeURL + "GDML"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s" ;//換鞋櫃動態模板
			/**
			 * Six arguments, s5–s10.
			 */
			public String GET_FLOOR_MAP = LifeURL + "GSML"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s" ;//換鞋櫃地圖
			public String GET_SHOECASE_EXCHANGE_INFO = LifeURL + "QSBBA"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s" ;//申請換鞋櫃初始化信息
			public String APPLY_EXCHANGE_SHOECASE = LifeURL + "SCSBBAA"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s"+"&s8=%s" ;//申請換鞋櫃接口
			public String GET_REPAIR_SHOECASE_TYPE = LifeURL + "GSBRI"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s" ;//申請維修初始化
			public String APPLY_REPAIR_SHOECASE = LifeURL + "SSBR"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s" ;
			/**
			 * Calls the same GSBRT method as INIT_RETURN_SHOECASE, but with one argument (s5)
			 * instead of two.
			 */
			public String GET_RETURN_SHOECASE_TYPE = LifeURL + "GSBRT"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" ;//申請退租
			public String INIT_RETURN_SHOECASE = LifeURL + "GSBRT"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s" ;//申請退租
			/**
			 * Six arguments, s5–s10.
			 */
			public String APPLY_RETURN_SHOECASE= LifeURL + "SSEBR"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s" ;
			public String GET_SHOECASE_EXCHANGE_TRACK = LifeURL + "GRFTBI"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s" ;//申請換鞋櫃進度追蹤
			public String GET_SHOECASE_REPAIR_TRACK = LifeURL + "SBRFTD"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s" ;//申請維修進度追蹤
			public String GET_SHOECASE_RETURN_TRACK = LifeURL + "GSBRFTBI"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s" ;
			public String CANCEL_EXCHANGE_SHOECASE = LifeURL + "CSBAFR"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s" ;
			public String CANCEL_REPAIR_SHOECASE = LifeURL + "CSBR"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s" ;
			public String CANCEL_RETURN_SHOECASE = LifeURL + "CSEBR"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s" ;
			public String INIT_SHOECASE_REPAIR_QUERY = LifeURL + "QASBI"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s" ;//申請維修進度查詢
			/**
			 * Nine arguments, s5–s13.
			 */
			public String SHOECASE_REPAIR_QUERY = LifeURL + "GSBI"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s"+"&s11=%s"+"&s12=%s"+"&s13=%s" ;//申請維修進度查詢
			
			
			/*
			 * 	生活——軍管——物資計劃列表
			 */
			
			public String AREA_LIFE_MORMITROY_PLAN = LifeURL + "GDMPL"+ "?" + COMMON_PARAM + "&s4=" + strAPPID + "&s5=%s" +"&s6=%s"+"&s7=%s"+"&s8=%s"+"&s9=%s"+"&s10=%s"+"&s11=%s" ;//物資計劃
			/**
			 * Four arguments, for s5, s7, s8 and s9; s4 is the app id and s6 is fixed to Android.
			 */
			public String GET_HOME_PAGE = CommonURL + "AppFrame/AppFrameV2.svc/GHPV2?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=Android" + "&s7=%s"+ "&s8=%s"+ "&s9=%s";//获取首页menu以及banner
			/**
			 * Five arguments, s5–s9, after the app id at s4.
			 */
			public String SUBMIT_MY_MENU = CommonURL + "AppFrame/AppFrameV2.svc/SBM?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s" + "&s7=%s"+ "&s8=%s"+ "&s9=%s";//提交我的menu
			public String GET_MYINFO_TIPS = CommonURL + "AppFrame/AppFrameV2.svc/" + "GMAV2?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s";//获取个人中心图标小红点
			public String CLOSE_MYINFO_TIPS = CommonURL + "AppFrame/AppFrameV2.svc/" + "SMAV2?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s"+ "&s9=%s";
			public String FRG_STRATEGY = CommonURL + "AppFrame/AppFrameV2.svc/" + "GGLV2?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=%s"+ "&s7=%s"+ "&s8=%s";
			
			/**
			 * SUSPEND and NOTIFI_IS_OPEN take four arguments around the fixed Android at s6, while
			 * SUSPEND_S and INSERT_HOMEPAGE_LOG add s10 and take five.
			 */
			public String SUSPEND  = CommonURL + "AppFrame/AppFrameV2.svc/" + "GMRL?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=Android" + "&s7=%s"+ "&s8=%s"+ "&s9=%s";//广告位接口
			public String SUSPEND_S  = CommonURL + "AppFrame/AppFrameV2.svc/" + "GRML?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=Android" + "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s";//广告位接口
			public String NOTIFI_IS_OPEN  = CommonURL + "AppFrame/AppFrameV2.svc/" + "INL?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=Android" + "&s7=%s"+ "&s8=%s"+ "&s9=%s";
			public String INSERT_HOMEPAGE_LOG  = CommonURL + "AppFrame/AppFrameV2.svc/" + "IHL?" + COMMON_PARAM + "&s4="+ strAPPID + "&s5=%s" + "&s6=Android" + "&s7=%s"+ "&s8=%s"+ "&s9=%s"+ "&s10=%s";

}

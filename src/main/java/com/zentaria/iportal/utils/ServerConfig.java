/*
 * Builds the addresses the client uses to reach its back-end services: static fields fix the
 * server roots once, and instance fields turn them into per-service URL templates and function
 * keys. Static fields initialize in textual order the first time the class is used, so jniManager
 * is set before baseUrl, baseUrl before V10_URL, and each root before the constants built on it.
 * At that moment AppPrefs.isUrlOfficial() decides between the built-in roots and entries of the
 * configured domain table. Each new instance then joins those roots with the shared
 * commonParamsQuery, which captures the app version, the static language and
 * App.buildRequestParams() as they stand when the instance is created. Most templates carry %s
 * slots that callers fill in order; the key strings and action fragments carry no host at all.
 */
package com.zentaria.iportal.utils;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.jni.JniManager;

/**
 * Has no methods: every value comes from a field initializer, so constructing an instance is what
 * evaluates the instance templates. Later instance fields read earlier ones by simple name, and
 * Java rejects such a read as an illegal forward reference when the field is declared below its
 * user. So each private base (appFrameServiceUrl, salaryServiceUrl, bankBusinessUrl,
 * workFlowServiceUrl, newsApiUrl and the others) must stay above its first user.
 */
public class ServerConfig {

    private static final String METHOD_DFT = "DFT";
    private static final String METHOD_GMPICOM = "GMPICOM";
    private static final String METHOD_SC = "SC";
    /**
     * Compile-time constant on a fixed host. FURNACE_API_URL below appends the same
     * "APIFurnace/API/N" path to baseUrl, so only that field follows the official/domain-table
     * switch.
     */
    public static final String LOTTERY_API_URL = "http://lottery.example/APIFurnace/API/N";
    private static final String METHOD_IAE = "IAE";
    private static final String METHOD_GPIN = "GPIN";
    private static final String METHOD_IAER = "IAER";
    private static final String METHOD_GWYI = "GWYI";
    /**
     * Holds the host, port and trailing slash but no scheme; TEST_SERVER_URL adds the scheme. Both
     * are compile-time constants, so javac inlines them into every class that reads them, and
     * changing them requires recompiling those readers as well.
     */
    public static final String TEST_SERVER_HOST = "203.0.113.10:9008/";
    private static final String METHOD_RWH = "RWH";
    public static final String TEST_SERVER_URL = "http://" + TEST_SERVER_HOST;
    private static final String METHOD_GMBI = "GMBI";
    private static final String METHOD_GQR = "GQR";
    private static final String METHOD_VQR = "VQR";
    private static final String METHOD_SCAN = "SCAN";
    public static final int CODE_ONE = 1;
    public static final int CODE_ZERO = 0;
    public static final int CODE_TWO = 2;
    /**
     * Ends with "AccountId=", so the account id is appended straight after it. Nothing in this
     * class encodes that value.
     */
    public static final String LOTTERY_RECORD_URL = "http://lottery.example/h5/recordNew.html?AccountId=";
    private static final String METHOD_F = "F";
    public static final String PARTNER_SITE_URL = "http://www.partner-a.example";
    private static final String METHOD_GSI = "GSI";
    public static final String PARTNER_B_SITE_URL = "https://s1.partner-b.example";
    private static final String METHOD_GSINEW = "GSINEW";
    /**
     * Ends with "/" after the hash route, so a trailing path segment can be appended directly.
     */
    public static final String FEEDBACK_PAGE_URL = "https://portal.example/h5page/#/nav/n4/xiaoaiFeedBack/";
    public static final String PAYMENT_ORDER_URL = "https://portal.example/Payment/Getorder.aspx";
    /**
     * Has no leading slash. The four chat templates put it straight after CHAT_SERVER_URL, so that
     * root must end with "/" for the path to be well formed.
     */
    public static final String CHAT_API_PATH = "servlet/apichat/v4";
    public static final String PUSH_HOST = "push.example";
    public static final int PUSH_PORT = 9966;
    public static final int SECONDARY_PORT = 9999;
    private static final String PATH_AL = "AL/";
    /**
     * Same text as the prefix of the reimb...Key strings near the end of the class. Those keys
     * spell the prefix out as literals rather than joining this constant, so renaming it here does
     * not change them.
     */
    public static final String LEAVE_REIMBURSEMENT_MODULE = "HrmLeaveReimbursement";
    private static final String PATH_ILI = "ILI/";
    /**
     * The instance field gatewayUrl holds the same text as its own literal. GATEWAY_TEST_URL
     * differs in host and adds port 3443 but keeps the same path.
     */
    public static final String GATEWAY_URL = "https://gateway.example/api/gateway/v2/request";
    private static final String METHOD_GANS2 = "GANS2";
    public static final String GATEWAY_TEST_URL = "https://gateway-test.example:3443/api/gateway/v2/request";
    private static final String S1_VALUE = "2";
    private static final String S2_VALUE = "CDTFRAME";
    private static final String S3_VALUE = "YOUR_APP_KEY";
    public static final String STRING_ONE = "1";
    private static final String METHOD_AFLCOM = "AFLCOM";
    private static final String METHOD_CKLN = "CKLN";
    private static final String METHOD_CFNPWN = "CFNPWN";
    private static final String METHOD_CMT = "CMT";
    private static final String METHOD_UPS = "UPS";
    private static final String METHOD_SNPWD = "SNPWD";
    private static final String METHOD_CPWD = "CPWD";
    private static final String METHOD_GEBI = "GEBI";
    private static final String METHOD_GEBID = "GEBID";
    private static final String METHOD_GVI = "GVI";
    private static final String METHOD_GDL = "GDL";
    private static final String METHOD_IM = "IM";
    private static final String METHOD_LO = "LO";
    private static final String METHOD_GANS = "GANS";
    private static final String METHOD_GMT = "gmt";
    private static final String METHOD_GRN = "GRN";
    private static final String METHOD_GRT = "GRT";
    private static final String METHOD_GRP = "GRP";
    private static final String METHOD_RS = "RS";
    private static final String METHOD_GEPT = "GEPT";

    /**
     * Package-visible static handle to the JNI singleton. It must be declared above baseUrl, whose
     * initializer calls jniManager.getCommonUrl(); if it were moved below, the compiler would
     * reject that read as an illegal forward reference.
     */
    static JniManager jniManager = JniManager.getInstance();
    // Official builds take the base URL from native code, others from the configured domain table
    public static String baseUrl = AppPrefs.isUrlOfficial() ? jniManager.getCommonUrl() : AppPrefs.getDomainValue("1");
    /**
     * Not a compile-time constant, because it depends on a method result, so it is computed once
     * per process when the class initializes. The concatenation adds no separator, so baseUrl must
     * end with "/": a baseUrl of X/ gives X/v10/, while X gives Xv10/.
     */
    public static final String V10_URL = baseUrl + "v10/";
    /**
     * Not derived from baseUrl. In the non-official branch it is domain-table entry "2" taken as
     * is rather than baseUrl plus "v10/", so EC_V10_URL and V10_URL can point at different hosts.
     */
    public static final String EC_V10_URL = AppPrefs.isUrlOfficial() ? "https://portal.example/v10/" : AppPrefs.getDomainValue("2");
    public static final String AKD_API_URL = baseUrl + "AKDAPI/api/N";
    /**
     * Inherits V10_URL's root. With a baseUrl of X/ it becomes X/v10/workflow/hrimg.ashx?fp=, and
     * the caller appends the fp value.
     */
    public static final String HR_IMAGE_URL = V10_URL + "workflow/hrimg.ashx?fp=";
    public static final String FURNACE_API_URL = baseUrl + "APIFurnace/API/N";
    /**
     * The non-official branch appends "api/faceid" to domain entry "11" with no separator, so that
     * entry needs a trailing "/". The official literal already contains the full path.
     */
    public static final String FACE_ID_URL = AppPrefs.isUrlOfficial() ? "http://face.example:8008/api/faceid" : AppPrefs.getDomainValue("11") + "api/faceid";
    /**
     * Like the roots around it, this field calls AppPrefs.isUrlOfficial() itself and names its own
     * domain-table key. These keys are separate from the s1..s27 query slots used further down.
     */
    public static final String SECONDARY_TEST_SERVER_URL = AppPrefs.isUrlOfficial() ? "http://203.0.113.10:9007/" : AppPrefs.getDomainValue("4");
    public static final String CLOUD_SERVER_8002_URL = AppPrefs.isUrlOfficial() ? "http://203.0.113.20:8002/" : AppPrefs.getDomainValue("3");
    public static final String LEARNING_BASE_URL = AppPrefs.isUrlOfficial() ? "http://learning.example:9901/" : AppPrefs.getDomainValue("13");
    /**
     * Both learning templates read LEARNING_BASE_URL, so it must be initialized above them. Each
     * ends in "secret=" inside the hash route, and the secret is appended after it.
     */
    public static final String LEARNING_HOME_URL = LEARNING_BASE_URL + "index.html#/home?secret=";
    public static final String LEARNING_CONTRACT_QUERY_URL = LEARNING_BASE_URL + "index.html#/contract/query?secret=";
    public static final String NEWS_SERVER_URL = AppPrefs.isUrlOfficial() ? "http://203.0.113.20:8001/" : AppPrefs.getDomainValue("10");
    public static final String CLOUD_SERVER_URL = AppPrefs.isUrlOfficial() ? "http://203.0.113.20/" : AppPrefs.getDomainValue("23");
    public static final String WEIXIN_API_URL = AppPrefs.isUrlOfficial() ? "https://api.weixin.qq.com/" : AppPrefs.getDomainValue("15");
    /**
     * Public and mutable, but read only while an instance is being constructed. commonParamsQuery
     * and salaryGsiNewUrl copy its current text then, so it must be set before creating a
     * ServerConfig. Changing it later leaves existing instances with the old Lang value. While it
     * still holds "", the shared query contains "&Lang=&".
     */
    public static String language = "";
    /**
     * Root of the four chat templates; its non-official value is domain entry "28". The templates
     * append CHAT_API_PATH directly, so this root must end with "/".
     */
    public static final String CHAT_SERVER_URL = AppPrefs.isUrlOfficial() ? "http://10.195.226.205/" : AppPrefs.getDomainValue("28");
    /**
     * Takes five %s slots, in the order access_token, sourceId, clientId, userId, sysNum.
     * CHAT_P_URL and CHAT_HL_URL take the same five and differ only in the s value. With
     * String.format, too few arguments throw MissingFormatArgumentException, and extra ones are
     * ignored.
     */
    public static final String CHAT_SS_URL = CHAT_SERVER_URL + CHAT_API_PATH
            + "?s=ss&access_token=%s&sourceId=%s&clientId=%s&userId=%s&sysNum=%s&original=true";
    public static final String CHAT_P_URL = CHAT_SERVER_URL + CHAT_API_PATH
            + "?s=p&access_token=%s&sourceId=%s&clientId=%s&userId=%s&sysNum=%s&original=true";
    public static final String CHAT_HL_URL = CHAT_SERVER_URL + CHAT_API_PATH
            + "?s=hl&access_token=%s&sourceId=%s&clientId=%s&userId=%s&sysNum=%s&original=true";
    /**
     * Takes six slots in a different order from the other chat templates: sysNum comes before
     * userId, and question is last. An argument list built for CHAT_SS_URL must swap those two
     * values and add the question. This template sends original=false.
     */
    public static final String CHAT_AQ_URL = CHAT_SERVER_URL + CHAT_API_PATH
            + "?s=aq&access_token=%s&sourceId=%s&clientId=%s&sysNum=%s&userId=%s&original=false&question=%s";
    /**
     * These four page links are public static and not final, so any code can replace them at
     * runtime and later readers see the new value. None of them is derived from baseUrl or the
     * domain table.
     */
    public static String personalPrivacyUrl = "https://portal.example/h5page/singlepage/V3/iPortal/stactichtml/personalPrivacy.html";
    public static String userAgreementOnlyUrl = "https://portal.example/h5page/singlepage/V3/iPortal/stactichtml/userAgreementOnly.html";
    public static String userAgreementsUrl = "https://portal.example/h5page/singlepage/v3/iPortal/stactichtml/userAgreemens.html";
    public static String legalAndPrivacyUrl = "https://portal.example/h5page/singlepage/V3/iPortal/stactichtml/legalAndPrivacy.html";

    /**
     * Instance fields from here down are evaluated top to bottom on each construction. Private
     * bases like this one are read by templates further down, so they must stay above them.
     */
    private String appFrameServiceUrl = V10_URL + "AppFrame/AppFrame.svc/";
    private String apiBaseUrl = "https://recruit-api.example/";
    /**
     * Reads apiBaseUrl during construction, so apiBaseUrl must be declared first. Because
     * recruitApiUrl is final, reassigning apiBaseUrl afterwards cannot change it.
     */
    public final String recruitApiUrl = apiBaseUrl + "iRecruitApiV103/Api/N";
    private String accountApiUrl = V10_URL + "appframe/APPAccountAPI/AccountAPI.svc/";
    private String accountApiV2Url = V10_URL + "appframe/APPAccountAPI/AccountAPIV2.svc/";
    private String infoQueryUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/";
    private String dimissionFormUrl = V10_URL + "workFlow/Workflow/DimissionFormWS.svc/";
    private String leaveFormUrl = V10_URL + "workFlow/Workflow/LeaveFormNew.svc/";
    private String appAccountUrl = V10_URL + "appframe/APPAccount.svc/";
    private String overtimeFormUrl = V10_URL + "workflow/overtimeform/overtimeform2.svc/";
    /**
     * Holds the same text as infoQueryUrl, so templates built on either field resolve to the same
     * service root.
     */
    private String infoQueryAltUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/";
    private String innerRecommendUrl = V10_URL + "workflow/eHRManage/InnerRecommend.svc/";
    /**
     * Differs from dimissionFormUrl only in the letter case of the first "workflow" segment.
     * dimissionDftUrl is built on this field, while SDFN and GDIN use the other one.
     */
    private String dimissionFormAltUrl = V10_URL + "workflow/Workflow/DimissionFormWS.svc/";
    private String noticeUrl = V10_URL + "appframe/Notice/APPNotice.svc/";
    private String workFlowUrl = V10_URL + "workflow/workflow/WorkFlow.svc/";
    private String salaryListConfirmUrl = V10_URL + "appframe/SalaryListConfirm.svc/";
    private String activityEnrollUrl = V10_URL + "appframe/KanaiPraise/ActivityEnroll.svc/";
    private String eispwfUrl = V10_URL + "eispwf/";
    /**
     * Reads the static baseUrl, not V10_URL, at the moment of construction. So templates built on
     * it (aboutPageUrl, the notice and activity pages) follow a reassigned baseUrl in instances
     * created afterwards.
     */
    private String webpageBaseUrl = baseUrl + "webpage/";
    private String trainingUrl = V10_URL + "appframe/Training/Training.svc/";
    private String factoryLiveUrl = V10_URL + "appframe/FactoryLive/FactoryLive.svc/";
    private String healthCenterUrl = V10_URL + "appframe/HealthCenter/HealthCenter.svc/";
    private String safetyEnvironmentUrl = V10_URL + "appframe/SafetyEnvironment/SafetyEnvironment.svc/";
    private String electricityUrl = V10_URL + "appframe/Electricity/Electricity.svc/";
    private String part5ReadUrl = V10_URL + "appframe/Part5/Read.svc/";
    /**
     * Holds the same text as electricityUrl. electricityGyfsurlUrl uses this field, and
     * electricityGeurlnUrl uses the other.
     */
    private String electricityAltUrl = V10_URL + "appframe/Electricity/Electricity.svc/";

    // Common query part (s1..s3, app version, language, request params) shared by most service URLs
    public String commonParamsQuery = "s1=2&s2=CDTFRAME&s3=YOUR_APP_KEY&AppVer=" + CommonUtils.getAppVersion(App.getContext()) + "&Lang="
            + language + "&Parms=" + App.buildRequestParams();
    /**
     * Takes eight %s slots, s4 through s11, after the shared query. For example
     * String.format(checkInUrl, a, b, c, d, e, f, g, h) puts a in s4 and h in s11.
     */
    public String checkInUrl = accountApiUrl + "CKLN?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    /**
     * Fixes s4 to 1, so s5 is the single caller slot. The path is spelled from V10_URL rather than
     * from a private base.
     */
    public String appAccountComUrl = V10_URL + "appframe/AppAccountCom.svc/AFLCOM?" + commonParamsQuery + "&s4=1&s5=%s";
    public String changeFlowUrl = accountApiUrl + "CFL?" + commonParamsQuery + "&s4=1&s5=%s";
    /**
     * Fixes s4 to 1 and s10 to "Android", leaving ten caller slots: s5..s9, then s11..s15. The
     * sixth argument therefore lands in s11.
     */
    public String snPasswordUrl = accountApiUrl + "SNPWD?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=Android&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s";
    /**
     * Takes slots s4..s6, then a fixed s7=1, then slots s8..s14: ten arguments in all, and the
     * fourth argument fills s8, not s7.
     */
    public String appAccountCfnpwnUrl = appAccountUrl + "CFNPWN?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=1&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s";
    public String accountGdp2Url = accountApiUrl + "GDP2?" + commonParamsQuery + "&s4=1&s5=%s&s6=Android";
    public String accountV2GdpUrl = accountApiV2Url + "GDP?" + commonParamsQuery + "&s4=%s&s5=%s";
    public String accountV2CdpUrl = accountApiV2Url + "CDP?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    /**
     * Takes four slots s4..s7, a fixed s8=1, then seven slots s9..s15: eleven arguments, and the
     * fifth fills s9.
     */
    public String accountV2RnaUrl = accountApiV2Url + "RNA?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=1&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s";
    public String accountV2CpbtpwdUrl = accountApiV2Url + "CPBTPWD?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String accountV2GoaiUrl = accountApiV2Url + "GOAI?" + commonParamsQuery + "&s4=%s";
    public String accountV2CacnoUrl = accountApiV2Url + "CACNO?" + commonParamsQuery + "&s4=%s&s5=%s";
    /**
     * Takes two slots, then s6 fixed to "Android", then s7..s16: twelve arguments, and the third
     * one fills s7.
     */
    public String accountV2AlUrl = accountApiV2Url + "AL?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s";
    public String accountV2CtsUrl = accountApiV2Url + "CTS?" + commonParamsQuery + "&s4=%s";
    public String accountV2CftsUrl = accountApiV2Url + "CFTS?" + commonParamsQuery + "&s4=%s";
    public String accountV2UabtnoUrl = accountApiV2Url + "UABTNO?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String accountV2CcnoeUrl = accountApiV2Url + "CCNOE?" + commonParamsQuery + "&s4=%s&s5=%s";
    /**
     * Calls the same CCNOE operation as accountV2CcnoeUrl but adds an s6 slot. A caller picks the
     * field that matches the number of values it sends, two or three.
     */
    public String accountV2Ccnoe3Url = accountApiV2Url + "CCNOE?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String accountV2UabcnoUrl = accountApiV2Url + "UABCNO?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String accountV2UabscnoUrl = accountApiV2Url + "UABSCNO?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String accountV2CltsUrl = accountApiV2Url + "CLTS?" + commonParamsQuery + "&s4=%s";
    /**
     * Takes eleven caller slots, s4 through s14, with nothing fixed among them.
     */
    public String casUrl = accountApiV2Url + "CAS?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s";
    public String upsUrl = appAccountUrl + "UPS?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    /**
     * Builds exactly the same template as snPasswordUrl. The two are separate fields, so editing
     * one leaves the other unchanged.
     */
    public String snPasswordAltUrl = accountApiUrl + "SNPWD?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=Android&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s";
    public String checkPbPasswordUrl = accountApiV2Url + "CPBOPWD?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String appFrameGebiUrl = appFrameServiceUrl + "GEBI?" + commonParamsQuery + "&s4=%s&s5=%s";
    /**
     * Spells "AppFrame/AppFrame.svc/" after V10_URL instead of reading appFrameServiceUrl. The
     * text is the same, so both GEBI templates share one root, but a change to that base does not
     * reach this field.
     */
    public String appFrameGebidUrl = V10_URL + "AppFrame/AppFrame.svc/GEBID?" + commonParamsQuery + "&s4=%s&s5=%s";
    /**
     * A path-and-query fragment with no scheme, host or shared query. Its one %s is the EmpNo
     * value. The other ...Action fields follow the same shape with their own named parameters.
     */
    public String getUserBaseInfoAction = "GetUserBaseInfo?EmpNo=%s";
    public String appFrameGviUrl = appFrameServiceUrl + "GVI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String appFrameGdlUrl = appFrameServiceUrl + "GDL?" + commonParamsQuery + "&s4=%s&s5=%s";
    public String appFrameImUrl = appFrameServiceUrl + "IM?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String userPhotoByUserNoUrl = "https://portal.example/webpage/common/getuserphotoEncrypt.ashx?role=%s&userno=%s";
    public String userPhotoByAccountIdUrl = "https://portal.example/webpage/common/getuserphotoEncrypt.ashx?role=%s&accountid=%s";
    /**
     * Has no %s slots: role= is left empty, and the string ends with "accountid=", so an appended
     * account id completes it. The two templates above fill role and the id through slots instead.
     */
    public String userPhotoPlainUrl = "https://portal.example/webpage/common/getuserphoto.ashx?role=&accountid=";
    /**
     * Built on baseUrl, not V10_URL, and read at construction, so it follows a reassigned baseUrl
     * in instances created afterwards.
     */
    public String factoryPhotoUrl = baseUrl + "webpage/common/GetFactoryPhotoEncrypt.ashx?UserNo=%s";
    private String salaryServiceUrl = V10_URL + "SalaryV1/query/SalaryService.svc/";
    /**
     * The salary templates skip commonParamsQuery. The caller fills s1..s10 itself, ten arguments,
     * including the s1..s3 values that the shared query otherwise supplies as literals.
     */
    public String salaryFUrl = salaryServiceUrl + "F?s1=%s&s2=%s&s3=%s&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String salaryGsiUrl = salaryServiceUrl + "GSI?s1=%s&s2=%s&s3=%s&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    /**
     * Takes eleven slots, then s12 is the language captured at construction. If language is still
     * "", the URL ends with "s12=".
     */
    public String salaryGsiNewUrl = salaryServiceUrl + "GSINEW?s1=%s&s2=%s&s3=%s&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12="
            + language;
    public String getSalaryInfoAction = "GetSalaryInfo?EmpNo=%s&Password=%s";
    public String appFrameLoUrl = appFrameServiceUrl + "LO?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String appFrameGbbUrl = appFrameServiceUrl + "GBB?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String aboutPageUrl = webpageBaseUrl + "message/about.aspx";
    // Generic request templates of ServerRequests (device id, version, uid, function, payload[, …]),
    // addressed like the UrlConstants table entries.
    public String sendRequestUrlFormat = V10_URL + "svc/sendRequestUrlFormat?s1=%s&s2=%s&s3=%s&s4=%s&s5=%s";
    /**
     * Has the same service shape as sendRequestUrlFormat plus a sixth slot, so an argument list
     * for one does not fit the other.
     */
    public String postRequestFormat = V10_URL + "svc/postRequestFormat?s1=%s&s2=%s&s3=%s&s4=%s&s5=%s&s6=%s";
    public String appFrameGmtUrl = appFrameServiceUrl + "gmt?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    /**
     * Takes slots s4 and s5, a fixed s6=1, then slot s7: three arguments.
     */
    public String salaryConfirmGans2Url = salaryListConfirmUrl + "GANS2?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String overtimeUploadUrl = V10_URL + "workflow/overtimeform/uploadfileovertime.aspx";
    public String appFrameUploadUrl = V10_URL + "appframe/uploadfile.aspx";
    /**
     * Takes nine slots s1..s9 with no shared query, like the other salary templates, and spells
     * its service path in full.
     */
    public String salaryGUrl = V10_URL
            + "SalaryV1/query/SalaryService.svc/G?s1=%s&s2=%s&s3=%s&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    /**
     * Spells the InforQuery path in full after V10_URL. The result equals infoQueryUrl plus
     * "GREI?", with five slots s4..s8.
     */
    public String infoQueryGreiUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/GREI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String infoQueryGcoiUrl = infoQueryUrl + "GCOI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String infoQueryGriUrl = infoQueryUrl + "GRI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String infoQueryGmiUrl = infoQueryUrl + "GMI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String infoQueryGlmUrl = infoQueryUrl + "GLM?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String infoQueryGotUrl = infoQueryUrl + "GOT?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String infoQueryGcmUrl = infoQueryUrl + "GCM?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String consumerResultAction = "ConsumerResult?EmpNo=%s&Date=%s";
    /**
     * Twenty-four positional slots, s4 through s27. The String.format argument count must match
     * exactly, and an omitted value shifts every later one down a slot.
     */
    public String dimissionSdfnUrl = dimissionFormUrl + "SDFN?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s&s18=%s&s19=%s&s20=%s&s21=%s&s22=%s&s23=%s&s24=%s&s25=%s&s26=%s&s27=%s";
    /**
     * Names its fourteen parameters in the query itself, from EmpNo to DimissSuggest. Its count
     * differs from the twenty-four slots of dimissionSdfnUrl, so one argument list cannot serve
     * both.
     */
    public String submitDimissAction = "SubmitDimiss?EmpNo=%s&EmpWork=%s&DimissType1=%s&DimissSubType1=%s&DimissType2=%s&DimissSubType2=%s&DimissType3=%s&DimissSubType3=%s&DimissReason=%s&DimissTo=%s&EmpTel=%s&Insurance=%s&HouseFund=%s&DimissSuggest=%s";
    public String infoQueryGcaUrl = infoQueryUrl + "GCA?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    /**
     * Takes slots s4..s6, a fixed s7=1, then s8: four arguments. getSysTxHoursAction below names
     * three parameters, EmpNo, StartDate and EndDate.
     */
    public String leaveGstxhUrl = V10_URL + "workflow/Workflow/LeaveFormNew.svc/GSTXH?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=1&s8=%s";
    public String getSysTxHoursAction = "GetSysTXHours?EmpNo=%s&StartDate=%s&EndDate=%s";
    /**
     * Takes five slots s4..s8, fixed s9=1, then s10: six arguments. The action that follows names
     * five parameters.
     */
    public String leaveGtxhUrl = V10_URL + "workflow/Workflow/LeaveFormNew.svc/GTXH?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=1&s10=%s";
    public String getApplyTxHoursAction = "GetApplyTXHours?EmpNo=%s&StartDate=%s&EndDate=%s&StartTime=%s&EndTime=%s";
    /**
     * Eighteen caller slots, s4 through s21, with nothing fixed.
     */
    public String leaveStxfpUrl = V10_URL + "workflow/Workflow/LeaveFormNew.svc/STXFP?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s&s18=%s&s19=%s&s20=%s&s21=%s";
    public String submitTxAction = "SubmitTX?EmpNo=%s&HltCode=%s&StartDate=%s&EndDate=%s&StartTime=%s&EndTime=%s&IsDeputy=%s&DeputyNo=%s&LeaveReason=%s&DeputyContent=%s";
    /**
     * Runs the GEBI operation on the CommonWS service, not AppFrame.svc. It fixes s5=1, so it
     * takes two arguments, for s4 and s6.
     */
    public String commonWsGebiUrl = V10_URL + "workflow/Workflow/CommonWS.svc/GEBI?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    public String leaveGliUrl = leaveFormUrl + "GLI?" + commonParamsQuery + "&s4=%s";
    public String getLeaveTypeInfoAction = "GetLeaveTypeInfo?EmpNo=%s";
    /**
     * Takes five slots s4..s8, fixed s9=1, then s10: six arguments. getLeaveBaseInfoAction names
     * five parameters.
     */
    public String leaveGlbiUrl = leaveFormUrl + "GLBI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=1&s10=%s";
    public String getLeaveBaseInfoAction = "GetLeaveBaseInfo?EmpNo=%s&HltCode=%s&SmallType=%s&StartDate=%s&EndDate=%s";
    /**
     * Takes seven slots s4..s10, fixed s11=1, then s12: eight arguments. getApplyLeaveHoursAction
     * below names seven parameters.
     */
    public String leaveGalhUrl = leaveFormUrl + "GALH?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=1&s12=%s";
    public String getApplyLeaveHoursAction = "GetApplyLeaveHours?EmpNo=%s&HltCode=%s&SmallType=%s&StartDate=%s&EndDate=%s&StartTime=%s&EndTime=%s";
    /**
     * Twenty-one caller slots, s4 through s24. submitLeaveFormAction below names eleven parameters
     * instead.
     */
    public String leaveSlfpUrl = leaveFormUrl + "SLFP?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s&s18=%s&s19=%s&s20=%s&s21=%s&s22=%s&s23=%s&s24=%s";
    public String submitLeaveFormAction = "SubmitLeaveForm?EmpNo=%s&HltCode=%s&SmallType=%s&StartDate=%s&EndDate=%s&StartTime=%s&EndTime=%s&IsDeputy=%s&DeputyNo=%s&LeaveReason=%s&DeputyContent=%s";
    public String leaveCliUrl = leaveFormUrl + "CLI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=1&s8=%s";
    public String checkLeaveInfoAction = "CheckLeaveInfo?EmpNo=%s&HltCode=%s&SmallType=%s";
    public String infoQueryGmmUrl = infoQueryUrl + "GMM?" + commonParamsQuery + "&s4=%s&s5=%s";
    /**
     * Twelve slots, s4..s15. infoQueryUeinUrl below takes fourteen, s4..s17.
     */
    public String infoQueryCueiUrl = infoQueryUrl + "CUEI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s";
    public String infoQueryUeinUrl = infoQueryUrl + "UEIN?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s";
    /**
     * Differs from overtimeUploadUrl and overtimeUploadFileUrl only in the letter case of
     * "OverTime" and "UploadFileOverTime"; it has no query.
     */
    public String overtimeUploadAltUrl = V10_URL + "workflow/OverTimeForm/UploadFileOverTime.aspx";
    public String overtimeGotsUrl = overtimeFormUrl + "GOTS?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String overtimeGotfcUrl = overtimeFormUrl + "GOTFC?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String overtimeSscUrl = overtimeFormUrl + "SSC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String infoQueryGesiUrl = infoQueryUrl + "GESI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String overtimeOafUrl = overtimeFormUrl + "OAF?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String infoQueryGsbUrl = infoQueryAltUrl + "GSB?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String getShoeBoxAction = "GetShoeBox?EmpNo=%s";
    /**
     * The NewEMPCheckIn templates spell the service path in full each time, so a path change has
     * to be repeated in LIN2, IRC, SE, SCI and SEDI. LIN2 takes six slots.
     */
    public String checkInLin2Url = V10_URL + "workflow/eHRManage/NewEMPCheckIn.svc/LIN2?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String checkInIrcUrl = V10_URL + "workflow/eHRManage/NewEMPCheckIn.svc/IRC?" + commonParamsQuery
            + "&s4=%s&s5=%s";
    public String checkInSeUrl = V10_URL + "workflow/eHRManage/NewEMPCheckIn.svc/SE?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    /**
     * Twenty-four slots, s4..s27. checkInSediUrl below has twenty-three, ending at s26.
     */
    public String checkInSciUrl = V10_URL + "workflow/eHRManage/NewEMPCheckIn.svc/SCI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s&s18=%s&s19=%s&s20=%s&s21=%s&s22=%s&s23=%s&s24=%s&s25=%s&s26=%s&s27=%s";
    public String checkInSediUrl = V10_URL + "workflow/eHRManage/NewEMPCheckIn.svc/SEDI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s&s18=%s&s19=%s&s20=%s&s21=%s&s22=%s&s23=%s&s24=%s&s25=%s&s26=%s";
    public String recommendGrnUrl = innerRecommendUrl + "GRN?" + commonParamsQuery + "&s4=%s&s5=%s";
    public String recommendGrpUrl = innerRecommendUrl + "GRP?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String recommendGeptUrl = innerRecommendUrl + "GEPT?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String recommendGrtUrl = innerRecommendUrl + "GRT?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    /**
     * Thirteen caller slots, s4 through s16.
     */
    public String recommendRsUrl = innerRecommendUrl + "RS?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s";
    public String infoQueryGecinUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/GECIN?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s";
    /**
     * Runs on LeaveFormWS.svc, not the LeaveFormNew.svc used by leaveFormUrl. It takes slots
     * s4..s7, fixed s8=1, then s9: five arguments.
     */
    public String leaveFormLftUrl = V10_URL + "workflow/workflow/LeaveFormWS.svc/LFT?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=1&s9=%s";
    public String leaveFormTrackingAction = "LeaveFormTracking?EmpNo=%s&Key=%s&Date=%s&Type=%s";
    public String leaveFormOlfUrl = V10_URL + "workflow/workflow/LeaveFormWS.svc/OLF?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=1&s10=%s";
    /**
     * Its five named parameters start with FormCode, where the other fragments here start with
     * EmpNo, so callers must keep this order: FormCode, Type, EmpNo, Key, Flag.
     */
    public String leaveFormCancelAction = "LeaveFromCancel?FormCode=%s&Type=%s&EmpNo=%s&Key=%s&Flag=%s";
    /**
     * Built on dimissionFormAltUrl. It takes slots s4..s6, fixed s7=1, then s8: four arguments.
     */
    public String dimissionDftUrl = dimissionFormAltUrl + "DFT?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=1&s8=%s";
    public String dimissionFormTrackingAction = "GetDimissionFormTracking?EmpNo=%s&Key=%s&FormId=%s";
    public String infoQueryGcifUrl = infoQueryUrl + "GCIF?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String microCourseCreditAction = "GetMicroMyCourseCredit?EmpNo=%s&Year=%s";
    public String infoQueryAifUrl = infoQueryUrl + "AIF?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String limitedSpikeGlsUrl = V10_URL + "appframe/KanaiPraise/LimitedSpike.svc/GLS?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    /**
     * Fixes two slots, s6=0 and s7=1. Callers fill s4, s5 and s8, so the third argument lands in
     * s8.
     */
    public String limitedSpikeAsUrl = V10_URL + "appframe/KanaiPraise/LimitedSpike.svc/AS?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=0&s7=1&s8=%s";
    public String appFrameGbiUrl = V10_URL + "appframe/APPFrame.svc/GBI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    /**
     * An HTML page with a single Type slot and no shared query.
     */
    public String commitmentBookUrl = V10_URL + "workflow/eHRManage/CommitmentBook.html?Type=%s";
    /**
     * Built on baseUrl rather than V10_URL, so it has no "v10/" segment.
     */
    public String toUserPageUrl = baseUrl + "appframe/webpage/touser.html";
    public String appFrameComGmpicomUrl = V10_URL + "appframe/APPFrameCOM.svc/GMPICOM?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String appFrameScUrl = V10_URL + "appframe/APPFrame.svc/SC?" + commonParamsQuery + "&s4=%s&s5=%s";
    public String pocketGmrUrl = V10_URL + "appframe/PocketTreasure/PocketTreasure.svc/GMR?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    public String pocketGalUrl = V10_URL + "appframe/PocketTreasure/PocketTreasure.svc/GAL?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    public String pocketGagUrl = V10_URL + "appframe/PocketTreasure/PocketTreasure.svc/GAG?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String infoQueryGasiUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/GASI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    public String accountComCpcomUrl = V10_URL + "APPFrame/APPAccountCOM.svc/CPCOM?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    public String noticeRnlUrl = noticeUrl + "RNL?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String noticeSnpUrl = noticeUrl + "SNP?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String noticeDetailUrl = webpageBaseUrl + "/appnotice/noticedetail.aspx?id=%s";
    public String dailySignGiiUrl = V10_URL + "appframe/KanaiPraise/DailySign.svc/GII?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s";
    public String dailySignGmrUrl = V10_URL + "appframe/KanaiPraise/DailySign.svc/GMR?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s";
    public String dailySignAsUrl = V10_URL + "appframe/KanaiPraise/DailySign.svc/AS?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    /**
     * The MyBooks templates spell "appframe/part5/MyBooks.svc/" in full each time, so a path
     * change must be repeated in every one of them.
     */
    public String myBooksGmbUrl = V10_URL + "appframe/part5/MyBooks.svc/GMB?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String myBooksGbbycUrl = V10_URL + "appframe/part5/MyBooks.svc/GBBYC?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String myBooksGbcUrl = V10_URL + "appframe/part5/MyBooks.svc/GBC?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String myBooksPcUrl = V10_URL + "appframe/part5/MyBooks.svc/PC?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String myBooksPpUrl = V10_URL + "appframe/part5/MyBooks.svc/PP?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String myBooksGbbytdUrl = V10_URL + "appframe/part5/MyBooks.svc/GBBYTD?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String myBooksGbbyrUrl = V10_URL + "appframe/part5/MyBooks.svc/GBBYR?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String myBooksGbbyttUrl = V10_URL + "appframe/part5/MyBooks.svc/GBBYTT?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String myBooksGbd2Url = V10_URL + "appframe/part5/MyBooks.svc/GBD2?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String myBooksImysUrl = V10_URL + "appframe/part5/MyBooks.svc/IMYS?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String myBooksGbaUrl = V10_URL + "appframe/part5/MyBooks.svc/GBA?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String myBooksDmbUrl = V10_URL + "appframe/part5/MyBooks.svc/DMB?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String myBooksDlbUrl = V10_URL + "appframe/part5/MyBooks.svc/DLB?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String myBooksGplUrl = V10_URL + "appframe/part5/MyBooks.svc/GPL?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String noticeDownFileUrl = webpageBaseUrl + "/appnotice/downfile.ashx?filename=%s&pageindex=%s&type=2";
    /**
     * Runs the same GBC operation as myBooksGbcUrl, and both take five arguments, but here s6 is
     * fixed at 1 and the slots are s4, s5, s7, s8 and s9. The third argument lands in s7 here but
     * in s6 there.
     */
    public String myBooksGbcPagedUrl = V10_URL + "appframe/part5/MyBooks.svc/GBC?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=1&s7=%s&s8=%s&s9=%s";
    public String myBooksSpbcUrl = V10_URL + "appframe/part5/MyBooks.svc/SPBC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String myBooksSrbcUrl = V10_URL + "appframe/part5/MyBooks.svc/SRBC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String happyTimeGuaUrl = V10_URL + "appframe/Part5/HappyTime.svc/GUA?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String happyTimeGrmUrl = V10_URL + "appframe/Part5/Happytime.svc/GRM?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String happyTimeGuiUrl = V10_URL + "appframe/Part5/Happytime.svc/GUI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String happyTimeGtlUrl = V10_URL + "appframe/Part5/Happytime.svc/GTL?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    /**
     * Eight caller slots, s4 through s11.
     */
    public String happyTimeGrrUrl = V10_URL + "appframe/Part5/Happytime.svc/GRR?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String happyTimeRtrUrl = V10_URL + "appframe/Part5/Happytime.svc/RTR?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String happyTimeGllpUrl = V10_URL + "appframe/Part5/Happytime.svc/GLLP?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String happyTimeSlpUrl = V10_URL + "appframe/part5/Happytime.svc/SLP?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String overtimeUploadFileUrl = V10_URL + "workflow/overtimeform/uploadfileovertime.aspx";
    /**
     * The four image-upload endpoints carry no slots. They differ only by operation (UI or UIWF)
     * and the fixed flags NoThumbnail=1 or Horizontal=1. uploadImageWflUrl further down adds a
     * UIWFL variant.
     */
    public String uploadImageUrl = V10_URL + "appframe/APPFrame.svc/UI";
    public String uploadImageNoThumbnailUrl = V10_URL + "appframe/APPFrame.svc/UI?NoThumbnail=1";
    public String uploadImageWfHorizontalUrl = V10_URL + "appframe/APPFrame.svc/UIWF?Horizontal=1";
    public String uploadImageWfUrl = V10_URL + "appframe/APPFrame.svc/UIWF";
    /**
     * Fixes s4=1 and s7 to "ANDROID" in upper case. Callers fill s5, s6 and s8.
     */
    public String appFrameCpsUrl = appFrameServiceUrl + "CPS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=ANDROID&s8=%s";
    public String appFrameGplUrl = V10_URL + "appFrame/AppFrame.svc/GPL?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String pocketGmoUrl = V10_URL + "appframe/PocketTreasure/PocketTreasure.svc/GMO?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    public String infoQueryGeliUrl = infoQueryUrl + "GELI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s";
    public String workFlowGksscUrl = workFlowUrl + "GKSSC?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String workFlowGkscUrl = workFlowUrl + "GKSC?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    /**
     * Nine caller slots, s4 through s12.
     */
    public String appFrameIaeUrl = appFrameServiceUrl + "IAE?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    public String infoQueryGpinUrl = infoQueryUrl + "GPIN?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s";
    public String userRewardUrl = webpageBaseUrl + "/common/userreward.html";
    public String pzUserRewardUrl = webpageBaseUrl + "/common/pzuserreward.html";
    /**
     * Takes slot s4, a fixed s5=1, then eight slots s6..s13: nine arguments.
     */
    public String appFrameComSpscomUrl = V10_URL + "appframe/APPFrameCOM.svc/SPSCOM?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    public String appFrameComGrscomUrl = V10_URL + "appframe/APPFrameCOM.svc/GRSCOM?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String drawAwardGdamUrl = V10_URL + "appframe/KanaiPraise/DrawAward.svc/GDAM?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s&s7=%s";
    /**
     * Carries the same query as drawAwardGdamUrl after a host-less name joined with "-" and "_",
     * so it needs the same three arguments. The Url/Action pairs below for IDR, GDLOG, GKEI and
     * AKE follow the same pattern.
     */
    public String drawAwardGdamAction = "appframe-kanaipraise_drawaward_gdam?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s";
    public String drawAwardIdrUrl = V10_URL + "appframe/KanaiPraise/DrawAward.svc/IDR?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String drawAwardIdrAction = "appframe-kanaipraise_drawaward_idr?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String drawAwardGdlogUrl = V10_URL + "appframe/KanaiPraise/DrawAward.svc/GDLOG?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    public String drawAwardGdlogAction = "appframe-kanaipraise_drawaward_gdlog?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String workFlowGgitUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GGIT?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s";
    public String workFlowGgidUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GGID?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String workFlowGegeUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GEGE?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String infoQueryGdiUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/GDI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s";
    public String activityGaemUrl = V10_URL + "appframe/KanaiPraise/ActivityEnroll.svc/GAEM?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    public String activityIaerUrl = activityEnrollUrl + "IAER?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=1&s9=%s";
    public String activityGaeiUrl = V10_URL + "appframe/KanaiPraise/ActivityEnroll.svc/GAEI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String activityGuarUrl = V10_URL + "appframe/KanaiPraise/ActivityEnroll.svc/GUAR?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    /**
     * Ends with "activity_id=" and has no slot, so the id is appended.
     */
    public String activityDetailUrl = webpageBaseUrl + "/ActivityHTML/ActivityDetail.html?activity_id=";
    public String drawAwardGkeiUrl = V10_URL + "appframe/KanaiPraise/DrawAward.svc/GKEI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String drawAwardGkeiAction = "appframe-kanaipraise_drawaward_gkei?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String drawAwardAkeUrl = V10_URL + "appframe/KanaiPraise/DrawAward.svc/AKE?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String drawAwardAkeAction = "appframe-kanaipraise_drawaward_ake?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    /**
     * Nine param1..param9 slots, with no shared query.
     */
    public String billPageUrl = eispwfUrl
            + "/bill/index.html?param1=%s&param2=%s&param3=%s&param4=%s&param5=%s&param6=%s&param7=%s&param8=%s&param9=%s";
    /**
     * Mixes both styles. s1..s3 are caller slots, then Parms comes from App.buildRequestParams()
     * called at construction, then slots s4..s10: ten arguments in all. No AppVer or Lang is sent.
     */
    public String salaryGitUrl = V10_URL + "SalaryV1/query/SalaryService.svc/GIT?s1=%s&s2=%s&s3=%s&Parms="
            + App.buildRequestParams() + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    /**
     * Fixes s3=1 among the salary parameters, leaving eight slots: s1, s2 and s4..s9.
     */
    public String salaryGyiUrl = V10_URL
            + "SalaryV1/query/SalaryService.svc/GYI?s1=%s&s2=%s&s3=1&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String bestToneGbtUrl = V10_URL + "appframe/BestTone.svc/GBT?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s";
    public String trainingTestGetoiUrl = V10_URL + "appframe/Training/TrainingTest.svc/GETOI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String trainingTestGsdiUrl = V10_URL + "appframe/Training/TrainingTest.svc/GSDI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String trainingTestGerUrl = V10_URL + "appframe/Training/TrainingTest.svc/GER?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    /**
     * Most Training.svc templates fix s4=1, so the first argument fills s5.
     */
    public String trainingGmccUrl = trainingUrl + "GMCC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String trainingGsldUrl = trainingUrl + "GSLD?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String trainingDmccUrl = trainingUrl + "DMCC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String trainingImccUrl = trainingUrl + "IMCC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String trainingGmciUrl = trainingUrl + "GMCI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String trainingImlUrl = trainingUrl + "IML?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String trainingGcifUrl = trainingUrl + "GCIF?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String trainingGmcpUrl = trainingUrl + "GMCP?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String trainingGtbiUrl = trainingUrl + "GTBI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String trainingGtmUrl = trainingUrl + "GTM?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String trainingImcUrl = trainingUrl + "IMC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String infoQueryGwyiUrl = infoQueryUrl + "GWYI?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String infoQueryRwhUrl = infoQueryUrl + "RWH?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String trainingGmcnUrl = trainingUrl + "GMCN?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    /**
     * Takes four slots s4..s7, and the fixed s8=1 comes last.
     */
    public String accountRanUrl = accountApiUrl + "RAN?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=1";
    public String accountCteUrl = accountApiUrl + "CTE?" + commonParamsQuery + "&s4=1&s5=%s";
    public String appFrameGuiUrl = appFrameServiceUrl + "GUI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String appFrameUuiUrl = appFrameServiceUrl + "UUI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    /**
     * The TDK templates put their fixed 1 last: s6 here, s7 in tdkSvUrl and tdkGsdUrl.
     */
    public String tdkGvlUrl = V10_URL + "appframe/tdk/TDKService.svc/GVL?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1";
    public String tdkSvUrl = V10_URL + "appframe/tdk/TDKService.svc/SV?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=1";
    public String tdkGslUrl = V10_URL + "appframe/tdk/TDKService.svc/GSL?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1";
    public String tdkGsdUrl = V10_URL + "appframe/tdk/TDKService.svc/GSD?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=1";
    public String tdkScoreUrl = V10_URL + "appframe/tdk/tdkscore.aspx";
    public String electricityGeurlnUrl = electricityUrl + "GEURLN?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s";
    public String appFrameSbvtUrl = appFrameServiceUrl + "SBVT?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String electricityGyfsurlUrl = electricityAltUrl + "GYFSURL?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String appFrameGmbiUrl = appFrameServiceUrl + "GMBI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String identityAppealUrl = V10_URL + "AppFrame/APPAccountAPI/IdentityAppeal.aspx";
    public String appFrameGqrUrl = appFrameServiceUrl + "GQR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String inviteGiiUrl = V10_URL + "appframe/KanaiPraise/Invite.svc/GII?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String appFrameVqrUrl = appFrameServiceUrl + "VQR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String drawAwardGdgUrl = V10_URL + "appframe/KanaiPraise/DrawAward.svc/GDG?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s";
    /**
     * Produces the same text as infoQueryRwhUrl, with the InforQuery path spelled out instead of
     * read from infoQueryUrl.
     */
    public String infoQueryRwhAltUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/RWH?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    public String infoQueryQtdhUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/QTDH?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String infoQueryQtdcUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/QTDC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String workHoursPageUrl = V10_URL + "appframe/WorkHours.aspx";
    public String infoQueryGcttUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/GCTT?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String appFrameGslUrl = V10_URL + "appframe/APPFrame.svc/GSL?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String updateUserPhotoUrl = V10_URL + "appframe/UpdUserPhoto.ashx";
    public String appFrameGsiUrl = appFrameServiceUrl + "GSI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String trainingGasrUrl = trainingUrl + "GASR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String trainingGactUrl = trainingUrl + "GACT?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String trainingGsarUrl = trainingUrl + "GSAR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String trainingSioUrl = trainingUrl + "SIO?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String appFrameIdavUrl = appFrameServiceUrl + "IDAV?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=1&s9=%s&s10=%s";
    public String appFrameGaiUrl = appFrameServiceUrl + "GAI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String appFrameDlappUrl = V10_URL + "appframe/APPFrame.svc/DLAPP?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String appFrameGpuUrl = V10_URL + "appframe/APPFrame.svc/GPU?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String pocketGctlUrl = V10_URL + "appframe/PocketTreasure/PocketTreasure.svc/GCTL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    /**
     * Builds the same template as appFrameGpuUrl, as a separate field.
     */
    public String appFrameGpuAltUrl = V10_URL + "appframe/APPFrame.svc/GPU?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String infoQueryGmsiUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/GMSI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String infoQueryGmfiUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/GMFI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String activityAsUrl = V10_URL + "appframe/KanaiPraise/ActivityEnroll.svc/AS?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    /**
     * Every FactoryLive template fixes s4=1, so callers fill slots from s5 upward. This one takes
     * seven, s5..s11.
     */
    public String factoryLiveGriUrl = factoryLiveUrl + "GRI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    /**
     * Names four parameters, EmpNo, FactoryId, Key and Flag, in the query; lifeClothesQueryAction
     * below uses the order EmpNo, FactoryId, Flag, Type.
     */
    public String lifeFoodQueryAction = "LifeFoodQuery?EmpNo=%s&FactoryId=%s&Key=%s&Flag=%s";
    public String factoryLiveGwciUrl = factoryLiveUrl + "GWCI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String lifeClothesQueryAction = "LifeClothesQuery?EmpNo=%s&FactoryId=%s&Flag=%s&Type=%s";
    public String factoryLiveGwcUrl = factoryLiveUrl + "GWC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String factoryLiveGfiUrl = factoryLiveUrl + "GFI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String factoryQueryAction = "FactoryQuery?EmpNo=%s";
    public String factoryLiveGadUrl = factoryLiveUrl + "GAD?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String factoryLiveGsdUrl = factoryLiveUrl + "GSD?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String factoryLiveGfmUrl = factoryLiveUrl + "GFM?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveGalUrl = factoryLiveUrl + "GAL?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveGdiUrl = factoryLiveUrl + "GDI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String factoryLiveGddUrl = factoryLiveUrl + "GDD?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveHsUrl = factoryLiveUrl + "HS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String factoryLiveGmUrl = factoryLiveUrl + "GM?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String factoryLiveGcinUrl = factoryLiveUrl + "GCIN?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    public String factoryLiveGccUrl = factoryLiveUrl + "GCC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String factoryLiveSmUrl = factoryLiveUrl + "SM?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    public String factoryLiveGcdnUrl = factoryLiveUrl + "GCDN?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveGcgpsUrl = factoryLiveUrl + "GCGPS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String factoryLiveGcrUrl = factoryLiveUrl + "GCR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveGcaiUrl = factoryLiveUrl + "GCAI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveScaUrl = factoryLiveUrl + "SCA?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    public String factoryLiveGcadUrl = factoryLiveUrl + "GCAD?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveCfmcaUrl = factoryLiveUrl + "CFMCA?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String factoryLiveCcaUrl = factoryLiveUrl + "CCA?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String factoryLiveGcciUrl = factoryLiveUrl + "GCCI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveSccUrl = factoryLiveUrl + "SCC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s";
    public String factoryLiveGcclUrl = factoryLiveUrl + "GCCL?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveGccsUrl = factoryLiveUrl + "GCCS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveCfmccUrl = factoryLiveUrl + "CFMCC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String factoryLiveGodiUrl = factoryLiveUrl + "GODI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveSodaUrl = factoryLiveUrl + "SODA?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    public String factoryLiveGdriUrl = factoryLiveUrl + "GDRI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    /**
     * Thirteen caller slots, s5 through s17, after the fixed s4=1.
     */
    public String factoryLiveSdraUrl = factoryLiveUrl + "SDRA?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s";
    public String factoryLiveGdrdUrl = factoryLiveUrl + "GDRD?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveCdrUrl = factoryLiveUrl + "CDR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    public String trainingGshUrl = trainingUrl + "GSH?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    /**
     * The fixed 1 sits in a different slot in each of these training operations: s5 here, s8 in
     * trainingGbbytdUrl, s6 in trainingGbd2Url, s7 in trainingPcUrl. Arguments shift around it.
     */
    public String trainingGbbyttUrl = trainingUrl + "GBBYTT?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String trainingGbbytdUrl = trainingUrl + "GBBYTD?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=1&s9=%s";
    public String trainingGbd2Url = trainingUrl + "GBD2?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String trainingGbcUrl = trainingUrl + "GBC?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s&s8=%s";
    public String trainingDlbUrl = trainingUrl + "DLB?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String trainingPcUrl = trainingUrl + "PC?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=1&s8=%s";
    public String trainingGrmUrl = trainingUrl + "GRM?" + commonParamsQuery + "&s4=%s&s5=1&s6=1&s7=%s&s8=%s";
    public String trainingGtlUrl = trainingUrl + "GTL?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s";
    public String appFrameScanUrl = V10_URL + "AppFrame/AppFrame.svc/SCAN?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String trainingGrrUrl = trainingUrl + "GRR?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String trainingStlUrl = trainingUrl + "STL?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=1&s8=%s";
    public String trainingGmlUrl = trainingUrl + "GML?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String trainingCtlUrl = trainingUrl + "CTL?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=1&s8=%s";
    public String readGhbUrl = part5ReadUrl + "GHB?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String readGhbsUrl = part5ReadUrl + "GHBS?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String readGpuUrl = part5ReadUrl + "GPU?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String readGalUrl = part5ReadUrl + "GAL?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String readGcrsUrl = part5ReadUrl + "GCRS?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1&s7=%s";
    /**
     * Pairs with publicEmpBaseInfoAction below. The template takes slots s4 and s6 around a fixed
     * s5=1, while the fragment names only EmpNo.
     */
    public String workFlowGpebUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GPEB?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    public String publicEmpBaseInfoAction = "GetPublicEmpBaseInfo?EmpNo=%s";
    public String workFlowGwdiUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GWDI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=1&s8=%s";
    public String workDateInfoAction = "GetWorkDateInfo?EmpNo=%s&WorkDate=%s&OverType=%s";
    /**
     * Takes seven slots s4..s10, fixed s11=1, then three slots s12..s14: ten arguments.
     * submitOverTimeAction names nine parameters.
     */
    public String workFlowSstUrl = V10_URL + "workflow/workflow/WorkFlow.svc/SST?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=1&s12=%s&s13=%s&s14=%s";
    public String submitOverTimeAction = "SubmitOverTime?EmpNo=%s&WorkDate=%s&WorkHours=%s&Reason=%s&ZuDept=%s&ChuDept=%s&DeptID=%s&StartTime=%s&EndTime=%s";
    public String workFlowGfebUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GFEB?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s";
    public String foxBaseInfoAction = "GetFoxBaseInfo?EmpNo=%s";
    public String workFlowGwdUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GWD?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=1&s7=%s";
    public String workDateAction = "GetWorkDate?EmpNo=%s&WorkDate=%s";
    /**
     * Takes twelve slots s4..s15, fixed s16=1, then four slots s17..s20: sixteen arguments.
     * submitExAction below names twelve parameters.
     */
    public String workFlowSseUrl = V10_URL + "workflow/workflow/WorkFlow.svc/SSE?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=1&s17=%s&s18=%s&s19=%s&s20=%s";
    public String submitExAction = "SubmitEx?EmpNo=%s&EmpName=%s&WorkDate=%s&ECardType=%s&EReason=%s&EContent=%s&EcardTime=%s&ZuDept=%s&DateType=%s&DeptID=%s&WorkFactory=%s&ApproveLevel=%s";
    public String appFrameSpfUrl = V10_URL + "AppFrame/AppFrame.svc/SPF?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String trainingGcaUrl = trainingUrl + "GCA?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String trainingGmcUrl = trainingUrl + "GMC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String partTimeGolUrl = V10_URL + "appframe/Personal/PartTime.svc/GOL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String partTimeGoUrl = V10_URL + "appframe/Personal/PartTime.svc/GO?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String trainingGmcqrUrl = trainingUrl + "GMCQR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String partTimeGblUrl = V10_URL + "appframe/Personal/PartTime.svc/GBL?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String partTimeGmUrl = V10_URL + "appframe/Personal/PartTime.svc/GM?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String partTimeGplUrl = V10_URL + "appframe/Personal/PartTime.svc/GPL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String personalFrameGhUrl = V10_URL + "appframe/Personal/Frame.svc/GH?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String personalDealUrl = V10_URL + "appframe/Personal/Deal.html";
    public String appFrameGmsgUrl = V10_URL + "appframe/AppFrame.svc/GMSG?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String partTimeGrUrl = V10_URL + "appframe/Personal/PartTime.svc/GR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String partTimeSoUrl = V10_URL + "appframe/Personal/PartTime.svc/SO?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    /**
     * Runs the same GMPICOM operation as appFrameComGmpicomUrl, with different path casing, and
     * adds an s7 slot, so it takes three arguments instead of two.
     */
    public String appFrameComGmpicomExtUrl = V10_URL + "AppFrame/AppFrameCOM.svc/GMPICOM?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s&s7=%s";
    public String appFrameComSpscomAltUrl = V10_URL + "AppFrame/AppFrameCOM.svc/SPSCOM?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    public String partTimeCoUrl = V10_URL + "appframe/Personal/PartTime.svc/CO?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String partTimeToUrl = V10_URL + "appframe/Personal/PartTime.svc/TO?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String partTimeSosUrl = V10_URL + "appframe/Personal/PartTime.svc/SOS?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String partTimeScUrl = V10_URL + "appframe/Personal/PartTime.svc/SC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String personalFrameGacUrl = V10_URL + "appframe/Personal/Frame.svc/GAC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String partTimeSbUrl = V10_URL + "appframe/Personal/PartTime.svc/SB?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    /**
     * A bare endpoint with no query and no slots.
     */
    public String partTimeSrUrl = V10_URL + "appframe/Personal/PartTime.svc/SR";
    public String appFrameGnewsUrl = V10_URL + "appframe/APPFrame.svc/GNEWS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String appFrameGmcUrl = V10_URL + "appframe/APPFrame.svc/GMC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    /**
     * The payment endpoints use a fixed host and do not follow the official/domain-table switch.
     */
    public String paymentSignaturesUrl = "https://portal.example/Payment/signatures_url.aspx";
    public String paymentNotifyUrl = "https://portal.example/Payment/notify_url.aspx";
    public String appFrameGwmuUrl = V10_URL + "appframe/APPFrame.svc/GWMU?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    /**
     * Takes one slot, s4, after the shared query. getBaseInfoAction below names only EmpNo.
     */
    public String leaveGbiUrl = leaveFormUrl + "GBI?" + commonParamsQuery + "&s4=%s";
    public String getBaseInfoAction = "GetBaseInfo?EmpNo=%s";
    public String dimissionGdinUrl = dimissionFormUrl + "GDIN?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String getDimissReasonAction = "GetDimissReason?EmpNo=%s";
    public String partTimePacUrl = V10_URL + "appframe/Personal/PartTime.svc/PAC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String salaryConfirmCsbmUrl = V10_URL + "appframe/salaryListConfirm.svc/CSBM?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String appFrameRpbUrl = V10_URL + "appframe/APPFrame.svc/RPB?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String appFrameRpdUrl = V10_URL + "appframe/APPFrame.svc/RPD?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String appFrameGrpbUrl = V10_URL + "appframe/APPFrame.svc/GRPB?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String rechargeGrrlUrl = V10_URL + "APPFrame/RechargeCenter/AppRechargeCenter.svc/GRRL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String appFrameDdminfoUrl = V10_URL + "appframe/APPFrame.svc/DDMINFO?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String appFrameDdmechUrl = V10_URL + "appframe/APPFrame.svc/DDMECH?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String appFrameRpbiUrl = V10_URL + "appframe/APPFrame.svc/RPBI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String appFrameRpdiUrl = V10_URL + "appframe/APPFrame.svc/RPDI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String appFrameSpbiUrl = V10_URL + "appframe/APPFrame.svc/SPBI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String appFrameSpdiUrl = V10_URL + "appframe/APPFrame.svc/SPDI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String appFrameDdmeclUrl = V10_URL + "appframe/APPFrame.svc/DDMECL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String appFrameFoxslUrl = V10_URL + "appframe/APPFrame.svc/FOXSL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String rechargeRpblUrl = V10_URL + "AppFrame/RechargeCenter/AppRechargeCenter.svc/RPBL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String rechargeRpdUrl = V10_URL + "AppFrame/RechargeCenter/AppRechargeCenter.svc/RPD?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String rechargeIrpoffUrl = V10_URL + "AppFrame/RechargeCenter/AppRechargeCenter.svc/IRPOFF?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String rechargeIpiUrl = V10_URL + "AppFrame/RechargeCenter/AppRechargeCenter.svc/IPI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String infoQueryGmclUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/GMCL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String infoQueryGmcldUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/GMCLD?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String trainingGwpsUrl = trainingUrl + "GWPS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String trainingGwpdUrl = trainingUrl + "GWPD?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    /**
     * Twelve caller slots, s5 through s16, after the fixed s4=1.
     */
    public String accountGiuidUrl = accountApiUrl + "GIUID?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s";
    /**
     * These WorkFlow templates spell the service path in full, which gives the same root as
     * workFlowUrl and workFlowServiceUrl.
     */
    public String workFlowGsslUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GSSL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String workFlowGbcUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GBC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String workFlowDssUrl = V10_URL + "workflow/workflow/WorkFlow.svc/DSS?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String workFlowUssUrl = V10_URL + "workflow/workflow/WorkFlow.svc/USS?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String workFlowIssUrl = V10_URL + "workflow/workflow/WorkFlow.svc/ISS?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String workFlowGsclUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GSCL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String workFlowDscUrl = V10_URL + "workflow/workflow/WorkFlow.svc/DSC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String workFlowUscUrl = V10_URL + "workflow/workflow/WorkFlow.svc/USC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String workFlowIscUrl = V10_URL + "workflow/workflow/WorkFlow.svc/ISC?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String workFlowGpwllUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GPWLL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String workFlowDwlUrl = V10_URL + "workflow/workflow/WorkFlow.svc/DWL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String workFlowUwlUrl = V10_URL + "workflow/workflow/WorkFlow.svc/UWL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    public String workFlowIwlUrl = V10_URL + "workflow/workflow/WorkFlow.svc/IWL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    /**
     * The AbsentForm templates each take two slots, s5 and s6, after the fixed s4=1.
     */
    public String absentAftUrl = V10_URL + "workflow/Workflow/AbsentForm.svc/AFT?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String absentGdciUrl = V10_URL + "workflow/Workflow/AbsentForm.svc/GDCI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String absentGdadUrl = V10_URL + "workflow/Workflow/AbsentForm.svc/GDAD?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String absentCdadUrl = V10_URL + "workflow/Workflow/AbsentForm.svc/CDAD?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String surveyGsqlUrl = V10_URL + "appframe/Survey/Survey.svc/GSQL?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    /**
     * Ends with "emp_no=", so the employee number is appended.
     */
    public String expulsionConfirmationUrl = webpageBaseUrl + "/Dimission/ExpulsionConfirmation.html?emp_no=";
    /**
     * Takes a single S1 slot and no shared query.
     */
    public String appFrameGgpUrl = appFrameServiceUrl + "GGP?S1=%s";
    public String invitationGuidingUrl = webpageBaseUrl + "/Invitation/guiding.html?a=%s";
    public String safetyGmlUrl = safetyEnvironmentUrl + "GML?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String safetyGcs2Url = safetyEnvironmentUrl + "GCS2?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    public String safetyGcstUrl = safetyEnvironmentUrl + "GCST?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String safetyGsptUrl = safetyEnvironmentUrl + "GSPT?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String safetyGsp2Url = safetyEnvironmentUrl + "GSP2?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    public String safetyGpssUrl = safetyEnvironmentUrl + "GPSS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    public String safetyGpstUrl = safetyEnvironmentUrl + "GPST?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String safetyGpetUrl = safetyEnvironmentUrl + "GPET?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String safetyGpeUrl = safetyEnvironmentUrl + "GPE?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s";
    public String safetyGseUrl = safetyEnvironmentUrl + "GSE?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String safetyGpseUrl = safetyEnvironmentUrl + "GPSE?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String safetyPcsUrl = safetyEnvironmentUrl + "PCS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String safetyNrcUrl = safetyEnvironmentUrl + "NRC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String accountCteAltUrl = accountApiUrl + "CTE?" + commonParamsQuery + "&s4=1&s5=%s";
    public String planningPageUrl = baseUrl + "webpage/Common/Planning.html";
    /**
     * Declared directly above its first user. It must stay above the bank templates or they will
     * not compile.
     */
    private String bankBusinessUrl = V10_URL + "appframe/BankBusiness/BankBusiness.svc/";
    public String bankGht2Url = bankBusinessUrl + "GHT2?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String bankJthUrl = bankBusinessUrl + "JTH?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String bankGbei2Url = bankBusinessUrl + "GBEI2?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String bankGsmsUrl = bankBusinessUrl + "GSMS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    /**
     * Fifteen caller slots, s5 through s19, after s4=1.
     */
    public String bankSecaUrl = bankBusinessUrl + "SECA?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s&s18=%s&s19=%s";
    /**
     * A bare operation with no query.
     */
    public String bankUppnUrl = bankBusinessUrl + "UPPN";
    public String bankGoarUrl = bankBusinessUrl + "GOAR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    /**
     * The HeartToHeart templates fix s5=1 instead of s4, so the first argument fills s4 and the
     * second skips to s6. heartGmsiUrl takes only the s4 slot.
     */
    private String heartToHeartUrl = V10_URL + "appframe/HeartToHeart/HeartToHeart.svc/";
    public String heartGhthlUrl = heartToHeartUrl + "GHTHL?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String heartSppUrl = heartToHeartUrl + "SPP?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s";
    public String heartGhmlUrl = heartToHeartUrl + "GHML?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String heartGadlUrl = heartToHeartUrl + "GADL?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s";
    public String heartGalUrl = heartToHeartUrl + "GAL?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s";
    public String heartGmsiUrl = heartToHeartUrl + "GMSI?" + commonParamsQuery + "&s4=%s&s5=1";
    public String heartSmsUrl = heartToHeartUrl + "SMS?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s";
    public String heartSaimUrl = heartToHeartUrl + "SAIM?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s";
    public String heartSaiUrl = heartToHeartUrl + "SAI?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s";
    public String heartGiiUrl = heartToHeartUrl + "GII?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String accountV2GutlUrl = accountApiV2Url + "GUTL?" + commonParamsQuery + "&s4=%s";
    public String accountV2GclUrl = accountApiV2Url + "GCL?" + commonParamsQuery + "&s4=%s&s5=%s";
    public String accountV2GctlUrl = accountApiV2Url + "GCTL?" + commonParamsQuery + "&s4=%s&s5=%s";
    public String accountV2GaiUrl = accountApiV2Url + "GAI?" + commonParamsQuery + "&s4=%s";
    /**
     * Fifteen caller slots, s4 through s18.
     */
    public String accountV2Saiv211Url = accountApiV2Url + "SAIV211?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s&s18=%s";
    public String accountV2CcneUrl = accountApiV2Url + "CCNE?" + commonParamsQuery + "&s4=%s";
    public String accountUpdateUserPhotoUrl = V10_URL + "appframe/APPAccountAPI/UpdUserPhoto.ashx";
    public String factoryLiveGtrInfoUrl = factoryLiveUrl + "GTRInfo?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String factoryLiveNdaUrl = factoryLiveUrl + "NDA?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String factoryLiveGcilUrl = factoryLiveUrl + "GCIL?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String factoryLiveUcicUrl = factoryLiveUrl + "UCIC?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveCpndaUrl = factoryLiveUrl + "CPNDA?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String factoryLiveSndaUrl = factoryLiveUrl + "SNDA?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    public String factoryLiveGdmlUrl = factoryLiveUrl + "GDML?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String shoeBoxServiceMenuAction = "ShoeBoxServiceMenu?EmpNo=%s&FactoryId=%s";
    public String factoryLiveGsmlUrl = factoryLiveUrl + "GSML?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    /**
     * Spells the FactoryLive path in full, which gives the same root as factoryLiveUrl.
     */
    public String factoryLiveQsbAreaUrl = V10_URL + "appframe/FactoryLive/FactoryLive.svc/QSBArea?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String factoryLiveQsbba2Url = V10_URL + "appframe/FactoryLive/FactoryLive.svc/QSBBA2?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s";
    public String factoryLiveScsbbaaUrl = factoryLiveUrl + "SCSBBAA?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String factoryLiveGsbriUrl = factoryLiveUrl + "GSBRI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String factoryLiveSsbrUrl = factoryLiveUrl + "SSBR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String factoryLiveGsbrtUrl = factoryLiveUrl + "GSBRT?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String factoryLiveSsebrUrl = factoryLiveUrl + "SSEBR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String factoryLiveGrftbiUrl = factoryLiveUrl + "GRFTBI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String factoryLiveSbrftdUrl = factoryLiveUrl + "SBRFTD?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String factoryLiveGsbrftbiUrl = factoryLiveUrl + "GSBRFTBI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String factoryLiveCsbafrUrl = factoryLiveUrl + "CSBAFR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String factoryLiveCsbrUrl = factoryLiveUrl + "CSBR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String factoryLiveCsebrUrl = factoryLiveUrl + "CSEBR?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String factoryLiveQasbiUrl = factoryLiveUrl + "QASBI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String factoryLiveGsbiUrl = factoryLiveUrl + "GSBI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    public String factoryLiveGdmplUrl = factoryLiveUrl + "GDMPL?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    /**
     * AppFrameV2 templates of this shape fix s4=1 and s6 to "Android". The first argument fills s5
     * and the second skips to s7.
     */
    public String frameV2Ghpv3Url = V10_URL + "AppFrame/AppFrameV2.svc/GHPV3?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s";
    public String frameV2GndUrl = V10_URL + "AppFrame/AppFrameV2.svc/GND?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s";
    public String frameV2Gmav2Url = V10_URL + "AppFrame/AppFrameV2.svc/GMAV2?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String frameV2Smav2Url = V10_URL + "AppFrame/AppFrameV2.svc/SMAV2?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    public String frameV2GmrlUrl = V10_URL + "AppFrame/AppFrameV2.svc/GMRL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s";
    public String frameV2GrmlUrl = V10_URL + "AppFrame/AppFrameV2.svc/GRML?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s&s10=%s";
    public String frameV2Grml2Url = V10_URL + "AppFrame/AppFrameV2.svc/GRML2?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s";
    /**
     * A bare function name with no host, query or slots.
     */
    public String getMoreNativeName = "Frame-GetMoreNative";
    public String frameV2InlUrl = V10_URL + "AppFrame/AppFrameV2.svc/INL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s";
    public String frameV2IhlUrl = V10_URL + "AppFrame/AppFrameV2.svc/IHL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s&s10=%s";
    public String healthGiiUrl = healthCenterUrl + "GII?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String frameV2GwiUrl = V10_URL + "AppFrame/AppFrameV2.svc/GWI?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s";
    public String memoGmdilbdUrl = V10_URL + "AppFrame/Part5/MemoInfo.svc/GMDILBD?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s&s7=%s";
    public String memoGmdiUrl = V10_URL + "AppFrame/Part5/MemoInfo.svc/GMDI?" + commonParamsQuery + "&s4=%s&s5=%s&s6=1";
    public String memoSmiUrl = V10_URL + "AppFrame/Part5/MemoInfo.svc/SMI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=1&s11=%s";
    /**
     * Builds the same template as memoSmiUrl, as a separate field.
     */
    public String memoSmiAltUrl = V10_URL + "AppFrame/Part5/MemoInfo.svc/SMI?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=1&s11=%s";
    public String memoDmiUrl = V10_URL + "AppFrame/Part5/MemoInfo.svc/DMI?" + commonParamsQuery + "&s4=%s&s5=1&s6=%s";
    public String uploadImgUrl = V10_URL + "AppFrame/APPAccountAPI/UploadImg.ashx";
    public String frameV2Gc2Url = V10_URL + "appframe/AppFrameV2.svc/GC2?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String frameV2GtcaUrl = V10_URL + "AppFrame/AppFrameV2.svc/GTCA?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=Android&s7=%s&s8=%s&s9=%s";
    /**
     * Holds the same text as workFlowUrl. The templates built on it add "&Mode=1" after their last
     * slot.
     */
    private String workFlowServiceUrl = V10_URL + "workflow/workflow/WorkFlow.svc/";
    public String workFlowGsmlUrl = workFlowServiceUrl + "GSML?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String workFlowGgmlUrl = workFlowServiceUrl + "GGML?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String workFlowSgfUrl = workFlowServiceUrl + "SGF?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&Mode=1";
    public String workFlowGgamlUrl = workFlowServiceUrl + "GGAML?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String workFlowSgafUrl = workFlowServiceUrl + "SGAF?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&Mode=1";
    public String workFlowGgaslUrl = workFlowServiceUrl + "GGASL?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&Mode=1";
    /**
     * A relative path joined to V10_URL at each song template. It is public and not final, but it
     * is read only during construction, so changing it afterwards does not alter the song
     * templates of an existing instance.
     */
    public String songServicePath = "AppFrame/Song/Song.svc/";
    public String songGmpUrl = V10_URL + songServicePath + "GMP?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String songGtiUrl = V10_URL + songServicePath + "GTI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String songGtbgiUrl = V10_URL + songServicePath + "GTBGI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String songGttiUrl = V10_URL + songServicePath + "GTTI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String songSsiUrl = V10_URL + songServicePath + "SSI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String songGhsslUrl = V10_URL + songServicePath + "GHSSL?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String songGssaiUrl = V10_URL + songServicePath + "GSSAI?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    /**
     * Thirteen caller slots, s5 through s17.
     */
    public String songSssaUrl = V10_URL + songServicePath + "SSSA?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s&s14=%s&s15=%s&s16=%s&s17=%s";
    public String songUsvUrl = V10_URL + songServicePath + "USV?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String songGwsUrl = V10_URL + songServicePath + "GWS?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s&s7=%s";
    public String songGsdUrl = V10_URL + songServicePath + "GSD?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String noticeInlUrl = V10_URL + "AppFrame/Notice/APPNotice.svc/INL?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s&s9=%s";
    public String songGsslUrl = V10_URL + songServicePath + "GSSL?" + commonParamsQuery + "&s4=1&s5=%s&s6=%s";
    public String appLogIaslUrl = V10_URL + "appframe/AppLog/AppLog.svc/IASL?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s";
    public String infoQueryGidcuUrl = infoQueryUrl + "GIDCU?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String infoQuerySidcuUrl = infoQueryUrl + "SIDCU?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&Mode=1";
    /**
     * Skips the shared query. The operation names are in lower case and take two slots (gucs) and
     * three (smci).
     */
    public String infoQueryGucsUrl = infoQueryUrl + "gucs?s1=%s&s2=%s";
    public String infoQuerySmciUrl = infoQueryUrl + "smci?s1=%s&s2=%s&s3=%s";
    public String workFlowGidUrl = workFlowUrl + "GID?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String workFlowGiidUrl = workFlowUrl + "GIID?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String workFlowGiiidUrl = workFlowUrl + "GIIID?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String workFlowGivdUrl = workFlowUrl + "GIVD?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String workFlowGvdUrl = workFlowUrl + "GVD?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String workFlowGvidUrl = workFlowUrl + "GVID?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    public String workFlowGviidUrl = workFlowUrl + "GVIID?" + commonParamsQuery + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&Mode=1";
    /**
     * No slots: only the fixed Mode=1.
     */
    public String workFlowSadUrl = workFlowUrl + "SAD?Mode=1";
    /**
     * Built on the static NEWS_SERVER_URL, which must end with "/". The news templates fill
     * accountid first; newsGetUrl then takes channel, num and start in that order.
     */
    private String newsApiUrl = NEWS_SERVER_URL + "api/news/";
    public String newsChannelUrl = newsApiUrl + "channel?accountid=%s&appkey=YOUR_NEWS_APP_KEY";
    public String newsGetUrl = newsApiUrl + "get?accountid=%s&channel=%s&num=%s&start=%s&appkey=YOUR_NEWS_APP_KEY";
    public String newsSearchUrl = newsApiUrl + "search?accountid=%s&keyword=%s&appkey=YOUR_NEWS_APP_KEY";
    public String uploadImageWflUrl = V10_URL + "appframe/APPFrame.svc/UIWFL";
    /**
     * These InforQuery templates take only s1 and s2, with no shared query.
     */
    public String infoQueryGcml4Url = infoQueryAltUrl + "GCML4?s1=%s&s2=%s";
    public String infoQueryCclUrl = infoQueryAltUrl + "CCL?&s1=%s&s2=%s";
    public String infoQuerySmbcUrl = infoQueryAltUrl + "SMBC?&s1=%s&s2=%s";
    public String uploadImg2Url = V10_URL + "appframe/APPAccountAPI/UpdloadImg2.ashx";
    public String infoQueryCcl2Url = V10_URL + "workflow/InformationQuery/InforQuery.svc/CCL2?s1=%s&s2=%s";
    public String frameV2GwpUrl = V10_URL + "appframe/AppFrameV2.svc/GWP?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s";
    public String infoQueryCwtUrl = V10_URL + "workflow/InformationQuery/InforQuery.svc/CWT?&s1=%s&s2=%s";
    public String frameV2Sbm2Url = V10_URL + "appframe/AppFrameV2.svc/SBM2?" + commonParamsQuery
            + "&s4=1&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    /**
     * Takes five slots s4..s8. formSumListAction below names three parameters: EmpNo, FormType and
     * SearchWord.
     */
    public String workFlowGfslUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GFSL?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s";
    public String formSumListAction = "GetFormSumList?EmpNo=%s&FormType=%s&SearchWord=%s";
    public String workFlowGfsslUrl = V10_URL + "workflow/workflow/WorkFlow.svc/GFSSL?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s";
    /**
     * Eight caller slots, s4 through s11. signAction below names five.
     */
    public String workFlowSssslUrl = V10_URL + "workflow/workflow/WorkFlow.svc/SSSSL?" + commonParamsQuery
            + "&s4=%s&s5=%s&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s";
    public String signAction = "Sign?EmpNo=%s&FormType=%s&FormCode=%s&Action=%s&Reason=%s";
    /**
     * A fixed host with one Code slot; it does not follow the official/domain-table switch.
     */
    public String fetchIconUrl = "https://portal.example/v10/Appframe/Class/FetchIcon.ashx?Code=%s";
    public String appFrameComSrcomUrl = V10_URL + "appframe/APPFrameCOM.svc/SRCOM?" + commonParamsQuery
            + "&s4=%s&s5=1&s6=%s&s7=%s&s8=%s&s9=%s&s10=%s&s11=%s&s12=%s&s13=%s";
    /**
     * Most strings from here down are function keys of the form prefix-name, with no host, "?" or
     * %s slot. Some fixed-host URLs sit among them, such as zipUploadUrl, gatewayUrl and
     * ocrApiUrl.
     */
    public String reimbInsStoreAttachmentKey = "HrmLeaveReimbursement-InsStoreAttachment";
    public String reimbGetAttachmentTypeKey = "HrmLeaveReimbursement-GetAttachmentType";
    public String leaveReportGetAttachmentTypeKey = "HrmLeaveReport-GetAttachmentType";
    public String leaveReportGetAttachmentType2Key = "HrmLeaveReport-GetAttachmentType2";
    public String reimbGetHospitalTypeKey = "HrmLeaveReimbursement-GetHospitalType";
    public String reimbGetFromListKey = "HrmLeaveReimbursement-GetFromList";
    public String zipUploadUrl = "https://portal.example/v10/eispwf/ashx/ULZip.ashx?Folder=Runonce";
    public String reimbGetApplyResultDetailKey = "HrmLeaveReimbursement-GetApplyResultDetail";
    public String leaveReportGetApplyResultKey = "HrmLeaveReport-GetApplyResult";
    public String reimbGetReFromListKey = "HrmLeaveReimbursement-GetReFromList";
    public String leaveReportGetReportTypeKey = "HrmLeaveReport-GetReportType";
    public String leaveReportGetPregnancyCtKey = "HrmLeaveReport-GetPregnancyCt";
    public String leaveReportInsertLeaveAttachKey = "HrmLeaveReport-InsertLeaveAttach";
    public String leaveReportInsertLeaveAttach2Key = "HrmLeaveReport-InsertLeaveAttach2";
    public String leaveReportGetSpouseAtInfoKey = "HrmLeaveReport-GetSpouseAtInfo";
    public String pregnancyInformationKey = "SelfService-PregnancyInformation";
    public String paidLeaveAttachmentGdp2Key = "SelfService-PaidLeaveAttachementGDP2";
    public String subsidyGetTypeFuncKey = "Subsidy-GetTypeFunc";
    public String reimbGetMessageUrlKey = "HrmLeaveReimbursement-GetMessageUrl";
    public String leaveReportGetBirthDateKey = "HrmLeaveReport-GetBirthDate";
    public String myHealthReportKey = "HealthCheck-getMyHealthReport";
    public String pocketHomeFrameKey = "SvcPocketII-HomeFrame";
    public String pocketHomeSaveSectionCollapseKey = "SvcPocketII-HomeSaveSectionCollapse";
    public String pocketHomeSaveTypeOrderKey = "SvcPocketII-HomeSaveTypeOrder";
    public String pocketHomeAddToHomeKey = "SvcPocketII-HomeAddToHome";
    public String pocketHomeSaveSectionOrderKey = "SvcPocketII-HomeSaveSectionOrder";
    public String pocket2HomeFrameKey = "SvcPocketII2-HomeFrame";
    public String pocket2HomeFrame2Key = "SvcPocketII2-HomeFrame2";
    public String pocket2HomeGetSubscribeKey = "SvcPocketII2-HomeGetSubscribe";
    public String pocket2HomeSaveSubscribeKey = "SvcPocketII2-HomeSaveSubscribe";
    public String pocketNewGetTypeKey = "SvcPocketII-NewGetType";
    public String pocketNewGetShowTypeKey = "SvcPocketII-NewGetShowType";
    public String pocketNewGetFilterKey = "SvcPocketII-NewGetFilter";
    public String pocketNewSaveSectionKey = "SvcPocketII-NewSaveSection";
    public String pocketEditGetSectionKey = "SvcPocketII-EditGetSection";
    public String pocketEditSaveSectionKey = "SvcPocketII-EditSaveSection";
    public String pocket2MailSendKey = "SvcPocketII2-MailSend";
    public String pocketInsShareLogKey = "SvcPocketII-InsShareLog";
    public String pocket2HomeSaveSectionKey = "SvcPocketII2-HomeSaveSection";
    public String pocket2HomeSaveSectionShowKey = "SvcPocketII2-HomeSaveSectionShow";
    public String pocket2HomeSaveTypeOrderKey = "SvcPocketII2-HomeSaveTypeOrder";
    public String pocket2MarketFrameKey = "SvcPocketII2-MarketFrame";
    public String pocket2MarketDetailKey = "SvcPocketII2-MarketDetail";
    public String pocket2GetFormTrackKdgjKey = "SvcPocketII2-GetFormTrackKDGJ";
    public String hrCancelFormKey = "HR-CancelForm";
    public String marketInitEvaluateKey = "Market-initEvaluate";
    public String marketSubmitEvaluateKey = "Market-submitEvaluate";
    public String marketSubmitEvaluateSecondKey = "Market-submitEvaluateSecond";
    public String marketUploadImgsKey = "Market-UploadImgs";
    public String marketGetEvaluateDetailInfoKey = "Market-getEvaluateDetailInfo";
    public String marketGetGoodsTypeFactoryKey = "Market-getGoodsTypeFactory";
    public String marketGetGoodsInfoForCheckKey = "Market-getGoodsInfoForCheck";
    public String marketInsCheckResultKey = "Market-InsCheckResult";
    public String marketGetMineInfoKey = "Market-getMineInfo";
    public String marketGetRefuseReasonKey = "Market-getRefuseReason";
    public String screenGetScreenListKey = "AppScreenInfo-GetScreenList";
    public String screenGetScreenList2Key = "AppScreenInfo-GetScreenList2";
    public String screenGetScreenInfoKey = "AppScreenInfo-GetScreenInfo";
    public String screenUpdateSignKey = "AppScreenInfo-UpdateSign";
    public String screenUpdateSign2Key = "AppScreenInfo-UpdateSign2";
    public String screenInsViewLogKey = "AppScreenInfo-InsViewLog";
    /**
     * Same text as the static GATEWAY_URL, but this copy is a non-final instance field.
     */
    public String gatewayUrl = "https://gateway.example/api/gateway/v2/request";
    /**
     * These fields copy the UrlConstants values at construction. Later changes to the UrlConstants
     * fields do not reach an existing instance, and reassigning these fields does not touch
     * UrlConstants.
     */
    public String eWalletQueryUrl = UrlConstants.eWalletQueryUrl;
    public String submitAnswerUrl = UrlConstants.submitAnswerUrl;
    public String creditQueryUrl = UrlConstants.creditQueryUrl;
    public String ocrApiUrl = " http://ocr.example:8060/api/lr/";
    public String suspendTagGetSuspendKey = "AppSuspendTag-GetSuspend";
    public String energyGetMenuListKey = "EnergyConservation-GetMenuList";
    public String energyGetFactoryKey = "EnergyConservation-GetFactory";
    public String energyGetProductionTypeKey = "EnergyConservation-GetProductionType";
    public String energyGetProductionListKey = "EnergyConservation-GetProductionList";
    public String virtualLocationKey = "Virtual-getVirtualLocationApp";
    public String insMessageOnlineKey = "Message-InsMessageOnline";
    public String shoeBoxWarmTipsUrlKey = "ShoeBox-GetWarmTipsUrl";
    public String getAttachTypeByTypeKey = "SelfService-GetAttachtypeByType";
    public String svcApiUpload2Key = "SvcApi-Upload2";
    public String sftpEmpBirthKey = "SFTP-EmpBirth";
    public String sftpLeaveAttachmentKey = "SFTP-LeaveAttachment";
    public String entertainmentGetDetailKey = "Entertainment-GetDetail";
    public String antiepidemicGetScheduleKey = "Antiepidemic-GetSchedule";
    public String trainCourseListV2Key = "Train-getCourseListV2";
    public String trainExamListV2Key = "Train-getExamListV2";
    public String trainCoursePlanKey = "Train-getCoursePlan";
    public String trainAttendanceDetailsListKey = "Train-getAttendanceDetaislList";
    public String trainCourseAttendanceDetailsKey = "Train-getCourseAttendanceDetails";
    public String hrPaidLeaveAttachmentGdpKey = "SelfServiceHr-PaidleaveAttachementGdp";
    public String hrPaidLeaveAttachmentGlKey = "SelfServiceHr-PaidleaveAttachementGl";
    public String hrPaidLeaveAttachmentSdKey = "SelfServiceHr-PaidleaveAttachementSd";
    public String hrGetAttachTypeByTypeKey = "SelfServiceHr-GetAttachtypeBytype";
    public String paidLeaveAttachmentSd3Key = "SelfService-PaidLeaveAttachementSD3";
    public String addShareLogKey = "Log-AddIportalShareXxt";
    public String insAppCollectKey = "Collect-InsAppCollect";
    public String heartMenuListUrl = UrlConstants.heartMenuListUrl;
    public String userHeadImageUrl = UrlConstants.userHeadImageUrl;
    public String monthSurveyUrl = UrlConstants.monthSurveyUrl;
    public String submitMonthSurveyUrl = UrlConstants.submitMonthSurveyUrl;
    public String safeFormListUrl = UrlConstants.safeFormListUrl;
    public String lifeFoodUrlFormat = UrlConstants.lifeFoodUrlFormat;
    public String lifeFoodKeyUrlFormat = UrlConstants.lifeFoodKeyUrlFormat;
    public String surveyCheckUrlFormat = UrlConstants.surveyCheckUrlFormat;
    public String vacateSubmitUrl = UrlConstants.vacateSubmitUrl;
    public String suspendInfoUrl = UrlConstants.suspendInfoUrl;
    public String titleListUrl = UrlConstants.titleListUrl;
    public String praiseUrl = UrlConstants.praiseUrl;
    public String recommendListUrl = UrlConstants.recommendListUrl;
    public String getPhotoUrl = UrlConstants.getPhotoUrl;
    public String submitRecommendUrl = UrlConstants.submitRecommendUrl;
    /**
     * The field name differs from its source: it takes UrlConstants.workPlanSumUrl.
     */
    public String workPlanUrl = UrlConstants.workPlanSumUrl;
    public String reportLoginUrl = UrlConstants.reportLoginUrl;
    public String receiveCardUrl = UrlConstants.receiveCardUrl;
    public String guidePicUrl = UrlConstants.guidePicUrl;
    public String getDepositUrl = UrlConstants.getDepositUrl;
    public String onlineCodeUrl = UrlConstants.onlineCodeUrl;
    public String onlineCheckUrl = UrlConstants.onlineCheckUrl;
    public String idCardUrl = UrlConstants.idCardUrl;
    public String inviteUrl = UrlConstants.inviteUrl;
    // the HR screen of paid-leave attachments (LeaveUploadRenzhiActivity) asks the HR variants
    public String dataFunc = hrPaidLeaveAttachmentGdpKey;
    /**
     * Must stay below hrPaidLeaveAttachmentGlKey, because its initializer reads that field by
     * name.
     */
    public String leaveListFunc = hrPaidLeaveAttachmentGlKey;
    /**
     * Must stay below hrGetAttachTypeByTypeKey for the same reason.
     */
    public String attachTypeFunc = hrGetAttachTypeByTypeKey;
}

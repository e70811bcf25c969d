/*
 * Builds the request URL templates for the PZ module's web services. When the class loads, the
 * base URL is read once from the JniManager singleton and "v6/" is appended; the service paths are
 * then derived from that base. Each new instance computes COMMON_PARAM, and every template copies
 * it, followed by numbered s-parameters. In each template that has strAPPID, it is fixed at one
 * position and the other parameters are %s markers, which String.format-style formatting fills
 * left to right. The number of markers and the position of the fixed value differ from template to
 * template.
 */
package com.zentaria.iportal.pz.utils;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.jni.JniManager;

/**
 * PZ模块链接
 * {@link #COMMON_PARAM} 网络请求的公共参数 s1, s2, s3, Parms，其中 Parms 取自 getUidByAESFormat()
 * @see JniManager
 */
public class PZUrlUtil {
    /**
     * This must stay above CommonURL. Static initializers run in textual order, so CommonURL calls
     * getCommonUrl() on this instance while the class loads, and placed lower it would still be
     * null at that moment.
     */
    static JniManager jniManager = JniManager.getInstance();
    private final static String strSys = "2";
    private final static String strUserID = "CDTFRAME";
    private final static String strAPPID = "1";

    private final static String strPWD = "YOUR_SERVICE_PASSWORD";
    /**
     * Read once per class load. This field and every path built from it are final, so a later
     * change to the base URL returned by the JNI layer is not picked up.
     */
    private static final String CommonURL = jniManager.getCommonUrl() + "v6/";
    private static final String url_user_info = CommonURL + "iPortalPZ/Part0Frame/PersonalInfo.svc/";
    private static final String urlWorkFlow = CommonURL + "workflow/workflow/WorkFlow.svc/";
    private static final String url9 = CommonURL + "iPortalPZ/Part0Frame/PersonalInfo.svc/";
    private static final String url21 = CommonURL + "iPortalPZ/Part2SelfQuery/SelfQuery.svc/";
    private static final String url22 = CommonURL + "iPortalPZ/Part3MOffice/MoveOffice.svc/";

    /**
     * The push endpoint is a bare host with its own two ports and is not built on CommonURL.
     */
    public static final String DDPUSH_URL = "push.service.example";
    public static final int DDPUSH_SERVER_PORT = 9967;//SERVER and sub
    public static final int DDPUSH_PUSH_PORT = 10000;//PUSH

    /**
     * This is an instance field, so App.getUidByAESFormat() runs each time a PZUrlUtil is
     * constructed, and every template below copies the value from that moment. It must come before
     * the templates, because instance initializers also run in order and a template placed above
     * it would embed the text null.
     */
    public String COMMON_PARAM = "s1=" + strSys + "&s2=" + strUserID + "&s3="
            + strPWD + "&Parms=" + App.getUidByAESFormat();


    /**
     * 3 slots: s4, s5 and s7, with s6 fixed. Formatting with (a, b, c) yields
     * ...&s4=a&s5=b&s6=1&s7=c.
     */
    public String PZATTENDANCE = CommonURL
            + "iPortalPZ/Part2SelfQuery/SelfQuery.svc/"
            + "GCA?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=" + strAPPID
            + "&s7=%s";

    /**
     * 7 slots: s4 to s9, then s11 after the fixed s10.
     */
    public String PZGET_ENTRANCE_DETAIL = CommonURL
            + "workflow/workflow/WorkFlow.svc/"
            + "GGID?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s"
            + "&s8=%s"
            + "&s9=%s"
            + "&s10=" + strAPPID
            + "&s11=%s";

    /**
     * 2 slots, one on each side of the fixed s5.
     */
    public String PZGET_ENTRANCE_TOTAL = CommonURL
            + "workflow/workflow/WorkFlow.svc/"
            + "GGIT?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=" + strAPPID
            + "&s6=%s";


    /**
     * 4 slots: s4 to s6, then s8 after the fixed s7.
     */
    public String PZGET_EXCEPTION = CommonURL
            + "workflow/workflow/WorkFlow.svc/"
            + "GEGE?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=" + strAPPID
            + "&s8=%s";

    /**
     * 2 slots around the fixed s5; ALLFromTRACKRIGHT below takes the same two arguments and
     * differs only in its operation segment.
     */
    public String ALLFromTRACK = CommonURL
            + "iPortalPZ/Part3MOffice/MoveOffice.svc/"
            + "FOFT?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=" + strAPPID
            + "&s6=%s";

    public String ALLFromTRACKRIGHT = CommonURL
            + "iPortalPZ/Part3MOffice/MoveOffice.svc/"
            + "FCFT?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=" + strAPPID
            + "&s6=%s";

    /**
     * 5 slots: s4 to s7, then s9 after the fixed s8.
     */
    public String FROMCANCELSUBMIT = CommonURL
            + "iPortalPZ/Part3MOffice/MoveOffice.svc/"
            + "CFFI?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=" + strAPPID
            + "&s9=%s";

    /**
     * The path equals url9. The GEBI segment also appears in EMP_BASE_INFO, but there it goes to
     * the workflow service with 4 slots instead of 2, so the two templates are not
     * interchangeable.
     */
    public String USER_BASE_INFO = url_user_info
            + "GEBI?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=" + strAPPID
            + "&s6=%s";

    /**
     * 3 slots: s4, s5 and s7.
     */
    public String GET_LEAVE_RECORDS = url21
            + "GLI?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=" + strAPPID
            + "&s7=%s";

    /**
     * 4 slots: s4 to s6, then s8.
     */
    public String GET_VACATE_ERROR = url22
            + "CLI?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=" + strAPPID
            + "&s8=%s";

    /**
     * No strAPPID here: all 18 slots, s4 to s21, come from the caller.
     */
    public String GET_VACATE_RESULT = url22
            + "SLF?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=%s"
            + "&s9=%s"
            + "&s10=%s"
            + "&s11=%s"
            + "&s12=%s"
            + "&s13=%s"
            + "&s14=%s"
            + "&s15=%s"
            + "&s16=%s"
            + "&s17=%s"
            + "&s18=%s"
            + "&s19=%s"
            + "&s20=%s"
            + "&s21=%s";

    /**
     * Same layout as FROMCANCELSUBMIT: 5 slots, with s8 fixed.
     */
    public String INSERT_VACATE_RESULT = url22
            + "ILD?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=" + strAPPID
            + "&s9=%s";


    /**
     * 6 slots: s4 to s8, then s10 after the fixed s9.
     */
    public String GET_VACATE_DATA = url22
            + "GLBI?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=%s"
            + "&s9="
            + strAPPID
            + "&s10=%s";


    // APPAccountCOM CPCOM
    public String VACATE_MODAYS_LEAVE_QUERY = CommonURL
            + "APPFrame/APPAccountCOM.svc/"
            + "CPCOM?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=" + strAPPID
            + "&s7=%s"
            + "&s8=%s"
            + "&s9=%s"
            + "&s10=%s"
            + "&s11=%s"
            + "&s12=%s";


    /**
     * 3 slots, the same layout as GET_LEAVE_RECORDS on the same service path.
     */
    public String GET_OVERTIME_WORKING_RECORDS = url21
            + "GOT?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=" + strAPPID
            + "&s7=%s";


    /**
     * 2 slots around the fixed s5.
     */
    public String GET_WEIJI = CommonURL
            + "appframe/APPFrameCOM.svc/"
            + "GRSCOM?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=" + strAPPID
            + "&s6=%s";

    /**
     * 8 slots: four before the fixed s8 and four after it.
     */
    public String PERFORMANCE_QUERY = CommonURL
            + "workflow/InformationQuery/InforQuery.svc/"
            + "GASI?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=" + strAPPID
            + "&s9=%s"
            + "&s10=%s"
            + "&s11=%s"
            + "&s12=%s";


    /**
     * 8 slots: s4 and s5 before the fixed s6, then s7 to s12.
     */
    public String GET_FORM_SIGN_TYPE_TOTAL = urlWorkFlow
            + "GWSTT?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=" + strAPPID
            + "&s7=%s"
            + "&s8=%s"
            + "&s9=%s"
            + "&s10=%s"
            + "&s11=%s"
            + "&s12=%s";


    /**
     * strAPPID is the first numbered parameter here (s4), so all 3 slots, s5 to s7, follow it.
     */
    public String GET_FORM_SIGN_TOTAL = urlWorkFlow
            + "GWSTD?"
            + COMMON_PARAM
            + "&s4=" + strAPPID
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s";


    /**
     * 3 slots: s4, s5 and s7.
     */
    public String GET_WAIT_SIGN_LIST = urlWorkFlow
            + "GWSL?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=" + strAPPID
            + "&s7=%s";


    /**
     * 15 slots: 8 before the fixed s12 (s4 to s11) and 7 after it (s13 to s19). Passing one
     * argument too few or too many shifts every later value into the wrong parameter.
     */
    public String FORM_SIGN = urlWorkFlow
            + "OFS?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=%s"
            + "&s9=%s"
            + "&s10=%s"
            + "&s11=%s"
            + "&s12=" + strAPPID
            + "&s13=%s"
            + "&s14=%s"
            + "&s15=%s"
            + "&s16=%s"
            + "&s17=%s"
            + "&s18=%s"
            + "&s19=%s";


    /**
     * 7 slots: s4, then s6 to s10, then s12 after the fixed s11.
     */
    public String GET_WAIT_SIGN_DETAIL = urlWorkFlow
            + "GWSD?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=%s"
            + "&s9=%s"
            + "&s10=%s"
            + "&s11=" + strAPPID
            + "&s12=%s";


    /**
     * 3 slots, the same layout as GET_WAIT_SIGN_LIST.
     */
    public String GET_LIASION_LIST = urlWorkFlow
            + "GWLL?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=" + strAPPID
            + "&s7=%s";

    /**
     * 4 slots: s4 to s6, then s8.
     */
    public String GET_LIASION_DETAILS = urlWorkFlow
            + "GWLD?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=" + strAPPID
            + "&s8=%s";

    /**
     * 13 slots: six before the fixed s10 and seven after it.
     */
    public String SIGN_LIASION = urlWorkFlow
            + "OLF?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=%s"
            + "&s9=%s"
            + "&s10=" + strAPPID
            + "&s11=%s"
            + "&s12=%s"
            + "&s13=%s"
            + "&s14=%s"
            + "&s15=%s"
            + "&s16=%s"
            + "&s17=%s";


    /**
     * 4 slots, two on each side of the fixed s6.
     */
    public String EMP_BASE_INFO = urlWorkFlow
            + "GEBI?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=" + strAPPID
            + "&s7=%s"
            + "&s8=%s";

    /**
     * 8 slots: s4 to s10, then s12.
     */
    public String UPDATE_EMP_INFO = urlWorkFlow
            + "AAM?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=%s"
            + "&s9=%s"
            + "&s10=%s"
            + "&s11=" + strAPPID
            + "&s12=%s";

    /**
     * 7 slots on the url9 path: s4 to s9, then s11 after the fixed s10.
     */
    public String GET_MODIFY_USERINFO = url9
            + "CUEI?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=%s"
            + "&s9=%s"
            + "&s10=" + strAPPID
            + "&s11=%s";

    /**
     * 9 slots: s4 to s11, then s13 after the fixed s12.
     */
    public String GET_MODIFY_USERINFO_CHECK = url9
            + "UEIN?"
            + COMMON_PARAM
            + "&s4=%s"
            + "&s5=%s"
            + "&s6=%s" + "&s7=%s" + "&s8=%s"
            + "&s9=%s"
            + "&s10=%s"
            + "&s11=%s"
            + "&s12=" + strAPPID
            + "&s13=%s";
}

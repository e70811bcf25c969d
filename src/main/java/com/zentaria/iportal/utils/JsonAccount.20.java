package com.zentaria.iportal.utils;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.QuestionnaireSurveyInfo;
import com.zentaria.iportal.bean.QuestionnaireSurveyResult;
import com.zentaria.iportal.bean.RemoveNameTrack;
import com.zentaria.iportal.bean.RemoveNameTrackItemDetail;
import com.zentaria.iportal.bean.RemoveNameTrackItemLog;
import com.zentaria.iportal.bean.ResignationAttendance;
import com.zentaria.iportal.bean.ResignationAttendanceItem;
import com.zentaria.iportal.bean.ResignationHandover;
import com.zentaria.iportal.bean.ResignationHandoverItem;
import com.zentaria.iportal.bean.UserInfoInit;
import com.zentaria.iportal.safe.bean.ChildListBean;
import com.zentaria.iportal.safe.bean.ChildMenuBean;
import com.zentaria.iportal.safe.bean.FireExitsAreaBean;
import com.zentaria.iportal.safe.bean.FireExitsBean;
import com.zentaria.iportal.safe.bean.FireExitsFloorBean;
import com.zentaria.iportal.safe.bean.FireExitsbulidBean;
import com.zentaria.iportal.safe.bean.ParentMenuBean;
import com.zentaria.iportal.safe.bean.PoliceNousBean;
import com.zentaria.iportal.safe.bean.PoliceNousItemBean;
import com.zentaria.iportal.safe.bean.SafeBean;
import com.zentaria.iportal.workinfo.bean.BaseCodeListResult;
import com.zentaria.iportal.workinfo.bean.CertificationInfoBean;
import com.zentaria.iportal.workinfo.bean.CertificationInfoResult;
import com.zentaria.iportal.workinfo.bean.DropDataBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldResult;
import com.zentaria.iportal.workinfo.bean.WorkExperienceBean;
import com.zentaria.iportal.workinfo.bean.WorkExperienceResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON text from initData into result beans, one method per service reply. Every method
 * returns null only when initData gives null. If a JSONException is thrown, the bean is still
 * returned, but it holds only the fields set before the failing key.
 */
public class JsonAccount {

    /**
     * Reads the "GetInfoByUidResult" object and copies its seven string fields. Every key is
     * required, because org.json's getString throws when a key is absent.
     */
    public UserInfoInit getUserInfoInit(String url) {
        String json = initData(url);
        UserInfoInit ui = null;
        JSONObject jb = null;
        // A null reply yields null. Any other reply yields a bean, even if parsing fails.
        if (json != null) {
            ui = new UserInfoInit();
            try {
                jb = new JSONObject(json);
                JSONObject jbb = jb.getJSONObject("GetInfoByUidResult");
                // IsOK is copied first, so a reply missing a later key such as "Telephone" still
                // carries its status and message.
                ui.setIsOk(jbb.getString("IsOK"));
                ui.setMsg(jbb.getString("Msg"));
                ui.setUserName(jbb.getString("UserName"));
                ui.setUserNO(jbb.getString("UserNO"));
                ui.setUid(jbb.getString("Uid"));
                ui.setRoleId(jbb.getString("RoleID"));
                ui.setTel(jbb.getString("Telephone"));
            } catch (JSONException e) {
                // The failure is only printed. The partly filled bean is still returned, so
                // callers cannot tell a parse failure from a null check.
                e.printStackTrace();
            }
        }
        return ui;
    }

    /**
     * Reads "GetSpecSkillListResult". The item list is parsed only when IsOK is exactly the string
     * "1". For any other value the bean keeps only IsOK, Msg and URL.
     */
    public MajorFieldResult getMajorResult(String url) {
        MajorFieldResult mfr = null;
        String json = initData(url);
        List<MajorFieldBean> mfBeans = null;
        JSONObject jb1 = null;
        if (json != null) {
            mfr = new MajorFieldResult();
            try {
                jb1 = new JSONObject(json);
                JSONObject jb = jb1.getJSONObject("GetSpecSkillListResult");
                mfr.setIsOK(jb.getString("IsOK"));
                mfr.setMsg(jb.getString("Msg"));
                mfr.setUrl(jb.getString("URL"));
                // The comparison is exact and case-sensitive, so " 1" or "true" skips the list.
                if (mfr.getIsOK() != null && mfr.getIsOK().equals("1")) {
                    JSONArray objects = jb.getJSONArray("PersonalInformation");
                    // A present but empty "PersonalInformation" array gives an empty list, not
                    // null.
                    mfBeans = new ArrayList<MajorFieldBean>();
                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject obj = objects.getJSONObject(i);
                        MajorFieldBean mf = new MajorFieldBean();
                        mf.setId(obj.getString("ID"));
                        mf.setMajorCateId(obj.getString("InfoID1"));
                        mf.setMajorCategory(obj.getString("InfoDesc1"));
                        mf.setMajorNameId(obj.getString("InfoID2"));
                        mf.setMajorName(obj.getString("InfoDesc2"));
                        mf.setMajorDescId(obj.getString("InfoID3"));
                        mf.setMajorDesc(obj.getString("InfoDesc3"));
                        mfBeans.add(mf);
                    }
                    // The list is attached only after every item has parsed. If the third of five
                    // items lacks "InfoDesc3", no list is attached at all.
                    mfr.setBeans(mfBeans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mfr;
    }

    /**
     * Reads "GetBaseCodeResult"/"commoncode". Each entry is split in two: "TypeValue" and
     * "ParentValue" go on the DropDataBean, while "Value" and "Text" go on its
     * ActivityEnrollItemDetail.
     */
    public BaseCodeListResult getDropData(String url) {
        BaseCodeListResult blr = null;
        String json = initData(url);
        if (json != null) {
            blr = new BaseCodeListResult();
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject1.getJSONObject("GetBaseCodeResult");
                blr.setIsOk(jsonObject2.getString("IsOK"));
                blr.setMsg(jsonObject2.getString("Msg"));
                // Entries are read only when IsOK equals "1". Otherwise no drop data is set.
                if (blr.getIsOk() != null && blr.getIsOk().equals("1")) {
                    DropDataBean dropBean = null;
                    ActivityEnrollItemDetail detail = null;
                    List<DropDataBean> beans = new ArrayList<DropDataBean>();
                    JSONObject obj = null;
                    JSONArray jsonArray = jsonObject2.getJSONArray("commoncode");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dropBean = new DropDataBean();
                        // Each entry gets a fresh detail, so no two beans share one.
                        detail = new ActivityEnrollItemDetail();
                        obj = jsonArray.getJSONObject(i);
                        dropBean.setTypeFlag(obj.getString("TypeValue"));
                        dropBean.setParentId(obj.getString("ParentValue"));
                        detail.setId(obj.getString("Value"));
                        detail.setItem_name(obj.getString("Text"));
                        dropBean.setDetail(detail);
                        beans.add(dropBean);
                    }
                    // The list is set once, after the loop. A bad entry anywhere leaves the drop
                    // data unset.
                    blr.setDropDatas(beans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return blr;
    }

    /**
     * Reads "GetSpecCertListResult". Each item carries four ID/description pairs (InfoID1..4 with
     * InfoDesc1..4), which map to attribute, category, name and state.
     */
    public CertificationInfoResult getCertificationResult(String url) {
        CertificationInfoResult cir = null;
        JSONObject jb1 = null;
        List<CertificationInfoBean> infoBeans = null;
        String json = initData(url);
        if (json != null) {
            cir = new CertificationInfoResult();
            try {
                jb1 = new JSONObject(json);
                JSONObject jb = jb1.getJSONObject("GetSpecCertListResult");
                cir.setIsOk(jb.getString("IsOK"));
                cir.setMsg(jb.getString("Msg"));
                cir.setUrl(jb.getString("URL"));
                // As with the other list readers, "PersonalInformation" is required and read only
                // when IsOK is "1".
                if (cir.getIsOk() != null && cir.getIsOk().equals("1")) {
                    JSONArray objects = jb.getJSONArray("PersonalInformation");
                    infoBeans = new ArrayList<CertificationInfoBean>();
                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject obj = objects.getJSONObject(i);
                        CertificationInfoBean cib = new CertificationInfoBean();
                        cib.setCid(obj.getString("ID"));
                        cib.setAttrId(obj.getString("InfoID1"));
                        cib.setAttribute(obj.getString("InfoDesc1"));
                        cib.setCateId(obj.getString("InfoID2"));
                        cib.setCate(obj.getString("InfoDesc2"));
                        cib.setNameId(obj.getString("InfoID3"));
                        cib.setName(obj.getString("InfoDesc3"));
                        cib.setStateId(obj.getString("InfoID4"));
                        cib.setState(obj.getString("InfoDesc4"));
                        infoBeans.add(cib);
                    }
                    cir.setInfoBeans(infoBeans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cir;
    }

    /**
     * Reads "GetWorkLiveListResult". Of each item's keys, only ID, InfoDesc1..5, InfoID2, InfoID3
     * and InfoID6 are read. All of them must be present, or the list is not attached.
     */
    public WorkExperienceResult getWorkExperienceList(String url) {
        WorkExperienceResult wr = null;
        JSONObject jsonObj = null;
        JSONObject jsonObj1 = null;
        JSONArray jsonArray;
        List<WorkExperienceBean> list;
        JSONObject obj;
        String json = initData(url);
        if (json != null) {
            wr = new WorkExperienceResult();
            try {
                jsonObj = new JSONObject(json);
                jsonObj1 = jsonObj.getJSONObject("GetWorkLiveListResult");
                String isOk = jsonObj1.getString("IsOK");
                String msg = jsonObj1.getString("Msg");
                wr.setIsOk(isOk);
                wr.setMsg(msg);
                wr.setUrl(jsonObj1.getString("URL"));
                // The local isOk is tested rather than the bean's copy. The two hold the same
                // string.
                if (isOk != null && isOk.equals("1")) {
                    jsonArray = jsonObj1.getJSONArray("PersonalInformation");
                    list = new ArrayList<WorkExperienceBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        obj = jsonArray.getJSONObject(i);
                        WorkExperienceBean web = new WorkExperienceBean();
                        web.setwId(obj.getString("ID"));
                        web.setCompanyName(obj.getString("InfoDesc1"));
                        web.setJobId(obj.getString("InfoID2"));
                        web.setJobName(obj.getString("InfoDesc2"));
                        web.setWorkId(obj.getString("InfoID3"));
                        web.setWorkDetail(obj.getString("InfoDesc3"));
                        web.setBeginDate(obj.getString("InfoDesc4"));
                        web.setEndDate(obj.getString("InfoDesc5"));
                        web.setStateId(obj.getString("InfoID6"));
                        web.setState(obj.getString("InfoDesc6"));
                        list.add(web);
                    }
                    wr.setList(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wr;
    }

    /**
     * Reads "AbsentFormTrackingResult". Unlike the skill and certificate readers, this never
     * checks IsOK. Both "AbsentHourDetail" and "SignLog" must be present arrays whatever the
     * status.
     */
    public RemoveNameTrack getRemoveNameTrack(String url) {
        String json = initData(url);
        JSONObject jb = null;
        RemoveNameTrack rnt = null;
        if (json != null) {
            try {
                // The bean is created inside the try. Since it is created before any parsing, a
                // malformed reply still returns a non-null bean.
                rnt = new RemoveNameTrack();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("AbsentFormTrackingResult");
                rnt.setIsOK(object.getString("IsOK"));
                rnt.setMsg(object.getString("Msg"));
                rnt.setNextAction(object.getString("NextAction"));
                rnt.setDimissionDate(object.getString("DimissionDate"));
                rnt.setLeaveType(object.getString("LeaveType"));
                List<RemoveNameTrackItemDetail> Details = new ArrayList<RemoveNameTrackItemDetail>();
                JSONArray jsonArray = object.getJSONArray("AbsentHourDetail");
                for (int i = 0; i < jsonArray.length(); i++) {
                    RemoveNameTrackItemDetail item = new RemoveNameTrackItemDetail();
                    item.setAbsentDate(jsonArray.getJSONObject(i).getString("AbsentDate"));
                    item.setAbsentType(jsonArray.getJSONObject(i).getString("AbsentType"));
                    item.setAbsentHours(jsonArray.getJSONObject(i).getString("AbsentHours"));
                    Details.add(item);
                }
                // Absence details are attached before "SignLog" is read. If "SignLog" is missing,
                // the bean keeps the details but gets no log.
                rnt.setAbsentHourDetail(Details);

                List<RemoveNameTrackItemLog> logs = new ArrayList<RemoveNameTrackItemLog>();
                JSONArray jsonArray2 = object.getJSONArray("SignLog");
                for (int i = 0; i < jsonArray2.length(); i++) {
                    RemoveNameTrackItemLog item2 = new RemoveNameTrackItemLog();
                    item2.setOPT_TIME(jsonArray2.getJSONObject(i).getString("OPT_TIME"));
                    item2.setROUTE_DESC(jsonArray2.getJSONObject(i).getString("ROUTE_DESC"));
                    item2.setROUTE_FLAG(jsonArray2.getJSONObject(i).getString("ROUTE_FLAG"));
                    logs.add(item2);
                }

                // The sign log is attached last, so it is present only when the whole reply
                // parsed.
                rnt.setSignLog(logs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rnt;
    }

    /**
     * Reads "GetDimissionConnectInfoResult". No "Msg" key is read here. "ItemDescList" is required
     * regardless of IsOK.
     */
    public ResignationHandover getResignationHandover(String url) {
        String json = initData(url);
        JSONObject jb = null;
        ResignationHandover rho = null;
        if (json != null) {
            try {
                rho = new ResignationHandover();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetDimissionConnectInfoResult");
                rho.setIsOK(object.getString("IsOK"));
                rho.setNextAction(object.getString("NextAction"));
                rho.setAttendConfirmStatus(object.getString("AttendConfirmStatus"));
                rho.setDimissionDate(object.getString("DimissionDate"));
                rho.setDimissionDescURL(object.getString("DimissionDescURL"));
                rho.setDimissionType(object.getString("DimissionType"));
                JSONArray jsonArray = object.getJSONArray("ItemDescList");
                List<ResignationHandoverItem> items = new ArrayList<ResignationHandoverItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ResignationHandoverItem item = new ResignationHandoverItem();
                    item.setItemName(jsonArray.getJSONObject(i).getString("ItemName"));
                    item.setItemURL(jsonArray.getJSONObject(i).getString("ItemURL"));
                    items.add(item);
                }
                // The handover items are set only if every item has both "ItemName" and "ItemURL".
                rho.setItemDescList(items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rho;
    }

    /**
     * Reads "GetDimiAttendDataResult". The attendance rows are kept as key/value string pairs in
     * reply order, and no status check comes first.
     */
    public ResignationAttendance getResignationAttendance(String url) {
        String json = initData(url);
        JSONObject jb = null;
        ResignationAttendance ra = null;
        if (json != null) {
            try {
                ra = new ResignationAttendance();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetDimiAttendDataResult");
                ra.setIsOK(object.getString("IsOK"));
                ra.setMsg(object.getString("Msg"));
                ra.setNextAction(object.getString("NextAction"));
                ra.setConfirmDate(object.getString("ConfirmDate"));
                ra.setConfirmStatus(object.getString("ConfirmStatus"));
                ra.setEMPNAME(object.getString("EMPNAME"));
                ra.setEMPNO(object.getString("EMPNO"));
                JSONArray jsonArray = object.getJSONArray("AttendanceData");
                List<ResignationAttendanceItem> items = new ArrayList<ResignationAttendanceItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ResignationAttendanceItem item = new ResignationAttendanceItem();
                    item.setItemKey(jsonArray.getJSONObject(i).getString("ItemKey"));
                    item.setItemValue(jsonArray.getJSONObject(i).getString("ItemValue"));
                    items.add(item);
                }
                ra.setAttendanceData(items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ra;
    }

    /**
     * Reads "GetSurveyListResult". The result object is built up front and replaced by null only
     * when initData gives null.
     */
    public QuestionnaireSurveyResult getQuestionnaireSurveyTitleList(
            String url) {
        QuestionnaireSurveyResult questionnaireSurveyResult = new QuestionnaireSurveyResult();
        QuestionnaireSurveyInfo questionnaireSurveyInfo = null;
        List<QuestionnaireSurveyInfo> questionnaireSurveyInfo_list = new ArrayList<QuestionnaireSurveyInfo>();
        String json = initData(url);

        if (json != null) {
            try {
                JSONObject jsonObject1 = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject1
                        .getJSONObject("GetSurveyListResult");
                questionnaireSurveyResult.setIsOk(jsonObject2
                        .getString("IsOK"));
                questionnaireSurveyResult
                        .setMsg(jsonObject2.getString("Msg"));

                // "SurveyList" is read without checking IsOK, so a failure reply must still carry
                // the array, or the list stays unset.
                JSONArray jsonArray = jsonObject2
                        .getJSONArray("SurveyList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    questionnaireSurveyInfo = new QuestionnaireSurveyInfo();

                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    questionnaireSurveyInfo
                            .setEmpNumber(jsonObject3.getString("EmpNum"));
                    questionnaireSurveyInfo.setLinkTo(jsonObject3
                            .getString("LinkTo"));
                    questionnaireSurveyInfo.setSurveyID(jsonObject3
                            .getString("SurveyID"));
                    questionnaireSurveyInfo.setSurveyName(jsonObject3
                            .getString("SurveyName"));

                    questionnaireSurveyInfo_list
                            .add(questionnaireSurveyInfo);
                }

                // This is attached after the loop. With two surveys where the second lacks
                // "SurveyName", no list is attached, even though the first survey parsed.
                questionnaireSurveyResult
                        .setQuestionnaireSurveyInfo_list(questionnaireSurveyInfo_list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            questionnaireSurveyResult = null;
        }

        return questionnaireSurveyResult;
    }

    /**
     * Reads "GetMenuListResult" into a two-level menu. Each parent entry must carry both a
     * "childMenu" array and a "childList" array, even if they are empty.
     */
    public SafeBean getSafeMenu(String url) {
        String json = initData(url);
        JSONObject jb = null;
        SafeBean sb = null;
        if (json != null) {
            try {
                sb = new SafeBean();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetMenuListResult");
                sb.setIsOk(object.getString("IsOK"));
                sb.setMsg(object.getString("Msg"));
                JSONArray array = object.getJSONArray("parentMenu");
                List<ParentMenuBean> parentList = new ArrayList<ParentMenuBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jObject = array.getJSONObject(i);
                    ParentMenuBean m = new ParentMenuBean();
                    // The "ANDROID_CLASS" string goes through AppUtil.classNameToClass before it
                    // is stored. The bean holds that call's result, not the raw name.
                    m.setAndroidClass(AppUtil.classNameToClass(jObject.getString("ANDROID_CLASS")));
                    m.setChildType(jObject.getString("Child_TYPE"));
                    m.setMenuIcon(jObject.getString("MenuIcon"));
                    m.setMenuName(jObject.getString("MenuName"));
                    m.setMenuType(jObject.getString("MenuType"));
                    m.setMenuUrl(jObject.getString("MenuURL"));
                    // Sub-menus and article entries are two separate arrays on the same parent,
                    // and each is stored in its own field.
                    JSONArray array1 = jObject.getJSONArray("childMenu");
                    List<ChildMenuBean> childList = new ArrayList<ChildMenuBean>();
                    for (int a = 0; a < array1.length(); a++) {
                        JSONObject jObject1 = array1.getJSONObject(a);
                        ChildMenuBean n = new ChildMenuBean();
                        n.setAndroidClass(AppUtil.classNameToClass(jObject1.getString("ANDROID_CLASS")));
                        n.setMenuIcon(jObject1.getString("MenuIcon"));
                        n.setMenuName(jObject1.getString("MenuName"));
                        n.setMenuType(jObject1.getString("MenuType"));
                        n.setMenuUrl(jObject1.getString("MenuURL"));
                        childList.add(n);
                    }
                    m.setChildList(childList);
                    JSONArray array2 = jObject.getJSONArray("childList");
                    List<ChildListBean> list = new ArrayList<ChildListBean>();
                    for (int a = 0; a < array2.length(); a++) {
                        JSONObject jObject1 = array2.getJSONObject(a);
                        ChildListBean n = new ChildListBean();
                        n.setDesc(jObject1.getString("DESC"));
                        n.setDetailUrl(jObject1.getString("DETAIL_URL"));
                        // Counts and dates are kept as the strings the reply sends. Nothing is
                        // converted to numbers here.
                        n.setPraiseCount(jObject1.getString("PRAISE_COUNT"));
                        n.setPublishDate(jObject1.getString("PUBLISH_DATE"));
                        n.setReadCount(jObject1.getString("READ_COUNT"));
                        n.setType(jObject1.getString("TYPE"));
                        n.setId(jObject1.getString("ID"));
                        n.setIsPraise(jObject1.getString("IS_PRAISE"));
                        list.add(n);
                    }
                    m.setList(list);
                    parentList.add(m);
                }
                // If any parent or child entry fails, the parent list is never set, although IsOK
                // and Msg are.
                sb.setParentList(parentList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    /**
     * Reads "GetCommonSenseResult"/"SenseList" into a flat list. No status check comes first, and
     * every item key is required.
     */
    public PoliceNousBean getSafePoliceNous(String url) {
        String json = initData(url);
        JSONObject jb = null;
        PoliceNousBean pb = null;
        if (json != null) {
            try {
                pb = new PoliceNousBean();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetCommonSenseResult");
                pb.setIsOk(object.getString("IsOK"));
                pb.setMsg(object.getString("Msg"));
                JSONArray array = object.getJSONArray("SenseList");
                List<PoliceNousItemBean> list = new ArrayList<PoliceNousItemBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jObject = array.getJSONObject(i);
                    PoliceNousItemBean m = new PoliceNousItemBean();
                    m.setAbs(jObject.getString("ABSTRACT"));
                    m.setDetailUrl(jObject.getString("DETAIL_URL"));
                    m.setPraiseCount(jObject.getString("PRAISE_COUNT"));
                    m.setPublishDate(jObject.getString("PUBLISH_DATE"));
                    m.setReadCount(jObject.getString("READ_COUNT"));
                    m.setSenesType(jObject.getString("SENSE_TYPE"));
                    m.setId(jObject.getString("ID"));
                    m.setIsPraise(jObject.getString("IS_PRAISE"));
                    list.add(m);
                }
                // The list is set only after all items parse. An empty "SenseList" gives an empty
                // list.
                pb.setList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pb;
    }

    /**
     * Reads "GetSafetyExitsResult" as three nested levels: "Area", then "bulid", then "floor".
     * Keys must match the reply's spelling exactly, including "bulid" and "BulidName".
     */
    public FireExitsBean getSafeFireExits(String url) {
        String json = initData(url);
        JSONObject jb = null;
        FireExitsBean fb = null;
        if (json != null) {
            try {
                fb = new FireExitsBean();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetSafetyExitsResult");
                fb.setIsOk(object.getString("IsOK"));
                fb.setMsg(object.getString("Msg"));
                JSONArray array = object.getJSONArray("Area");
                List<FireExitsAreaBean> areaList = new ArrayList<FireExitsAreaBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jObject = array.getJSONObject(i);
                    FireExitsAreaBean m = new FireExitsAreaBean();
                    m.setAreaName(jObject.getString("AreaName"));
                    // Each area must contain a "bulid" array, and each building must contain a
                    // "floor" array. A missing array at any depth aborts the whole tree.
                    JSONArray array1 = jObject.getJSONArray("bulid");
                    List<FireExitsbulidBean> bulidList = new ArrayList<FireExitsbulidBean>();
                    for (int a = 0; a < array1.length(); a++) {
                        JSONObject jObject1 = array1.getJSONObject(a);
                        FireExitsbulidBean n = new FireExitsbulidBean();
                        n.setBulidName(jObject1.getString("BulidName"));
                        JSONArray array2 = jObject1.getJSONArray("floor");
                        List<FireExitsFloorBean> floorList = new ArrayList<FireExitsFloorBean>();
                        for (int b = 0; b < array2.length(); b++) {
                            JSONObject jObject2 = array2.getJSONObject(b);
                            FireExitsFloorBean c = new FireExitsFloorBean();
                            c.setFloorName(jObject2.getString("FloorName"));
                            c.setSafetyMapUrl(jObject2
                                    .getString("SAFETY_MAP_URL"));
                            floorList.add(c);
                        }
                        // Inner lists are attached before their parent is added. A finished area
                        // therefore always carries complete building and floor lists.
                        n.setFloorList(floorList);
                        bulidList.add(n);
                    }
                    m.setBuildList(bulidList);
                    areaList.add(m);
                }
                // The area list is set only when every level has parsed. Otherwise the bean
                // carries only IsOK and Msg.
                fb.setAreaList(areaList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fb;
    }

}

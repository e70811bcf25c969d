package com.zentaria.iportal.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.HappyTimeUserInfo;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmThreeList;
import com.zentaria.iportal.bean.HrmTwoItemCfg;
import com.zentaria.iportal.bean.HrmTwoList;
import com.zentaria.iportal.bean.MicroClassQuestionsInfoForOnlineCourse;
import com.zentaria.iportal.bean.ScanQrcodeResult;
import com.zentaria.iportal.bean.TDKScoreDetail;
import com.zentaria.iportal.bean.TDKScoreDetailList;
import com.zentaria.iportal.bean.UserInfoInit;
import com.zentaria.iportal.food.bean.FoodMineBean;
import com.zentaria.iportal.lovereading.bean.LoveReadingBook2;
import com.zentaria.iportal.lovereading.bean.LoveReadingReadInPerson;
import com.zentaria.iportal.microclass.bean.CourseAbsentees;
import com.zentaria.iportal.microclass.bean.MicroNotificationInfo;
import com.zentaria.iportal.microclass.bean.MicroNotificationResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Turns server replies into beans for HR, course, scan, salary, food, reading, score and absence features.
public class ResponseParser {

    /**
     * Parses the "GetIIIDataResult" wrapper into an HrmBean with its List entries. Like most
     * parsers here, it returns null only when requestRaw returns null. Once the bean exists, a
     * missing key or a wrong type leaves it partly filled and it is still returned, so callers
     * should check IsOK as well as null.
     */
    public HrmBean parseHrmThreeResult(String raw) {
        HrmBean hrmBean = null;
        String s = requestRaw(raw);
        if (null != s) {
            hrmBean = new HrmBean();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetIIIDataResult");
                // getString throws JSONException when a key is absent. It also turns numbers,
                // booleans and JSON null into text, so a null value arrives as the string "null".
                hrmBean.setIsOk(jsonObject.getString("IsOK"));
                hrmBean.setMsg(jsonObject.getString("Msg"));
                JSONArray ja = jsonObject.getJSONArray("List");
                List<HrmThreeList> listM = new ArrayList<HrmThreeList>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo2 = ja.getJSONObject(i);
                    HrmThreeList hrmThreeList = new HrmThreeList();
                    hrmThreeList.setAddress(jo2.getString("Address"));
                    hrmThreeList.setBirthday(jo2.getString("Birthday"));
                    hrmThreeList.setEducationText(jo2.getString("EducationText"));
                    hrmThreeList.setEducationVal(jo2.getString("EducationVal"));
                    hrmThreeList.setId(jo2.getString("Id"));
                    hrmThreeList.setItemCtrl(jo2.getString("ItemCtrl"));
                    hrmThreeList.setJobPosition(jo2.getString("JobPosition"));
                    hrmThreeList.setKinshipText(jo2.getString("KinshipText"));
                    hrmThreeList.setKinshipVal(jo2.getString("KinshipVal"));
                    hrmThreeList.setMarriageStatusText(jo2.getString("MarriageStatusText"));
                    hrmThreeList.setMarriageStatusVal(jo2.getString("MarriageStatusVal"));
                    hrmThreeList.setName(jo2.getString("Name"));
                    hrmThreeList.setNationalityText(jo2.getString("NationalityText"));
                    hrmThreeList.setNationalityVal(jo2.getString("NationalityVal"));
                    hrmThreeList.setTel(jo2.getString("Tel"));
                    hrmThreeList.setWorkUnit(jo2.getString("WorkUnit"));
                    listM.add(hrmThreeList);
                }
                // The list is attached only after every entry parses. One bad entry leaves the
                // bean with IsOK and Msg set but no list at all.
                hrmBean.setHrmThreeList(listM);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hrmBean;
    }

    /**
     * Builds course notices from "GetMyCourseNoticeResult". Several fields take names that differ
     * from their JSON keys: NOTICE_DESC becomes the content, ID the notice id and COURSE_NAME the
     * class name.
     */
    public MicroNotificationResult parseCourseNotices(String raw) {
        MicroNotificationResult microNotificationResult = null;
        String s = requestRaw(raw);
        if (s != null) {
            microNotificationResult = new MicroNotificationResult();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetMyCourseNoticeResult");
                microNotificationResult.setIsOk(jsonObject.getString("IsOK"));
                microNotificationResult.setMsg(jsonObject.getString("Msg"));
                List<MicroNotificationInfo> microNotificationInfo_list = new ArrayList<MicroNotificationInfo>();
                JSONArray jsonArray = jsonObject.getJSONArray("MyNoticeList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    MicroNotificationInfo microNotificationInfo = new MicroNotificationInfo();
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    microNotificationInfo.setIs_read(jsonObject2.getString("IS_READ"));
                    microNotificationInfo.setNotice_content(jsonObject2.getString("NOTICE_DESC"));
                    microNotificationInfo.setNotice_date(jsonObject2.getString("NOTICE_DATE"));
                    microNotificationInfo.setNotice_id(jsonObject2.getString("ID"));
                    microNotificationInfo.setNotice_time(jsonObject2.getString("NOTICE_TIME"));
                    microNotificationInfo.setNotice_type(jsonObject2.getString("NOTICE_TYPE"));
                    microNotificationInfo.setClass_name(jsonObject2.getString("COURSE_NAME"));
                    microNotificationInfo.setUrl(jsonObject2.getString("LINK_URL"));
                    microNotificationInfo.setSchId(jsonObject2.getString("SCH_ID"));
                    microNotificationInfo.setCourseId(jsonObject2.getString("COURSE_ID"));

                    microNotificationInfo_list.add(microNotificationInfo);
                }
                // Set only after the loop finishes, so a malformed notice leaves the result with
                // IsOK and Msg but no notice list.
                microNotificationResult.setMicroNotificationInfo_list(microNotificationInfo_list);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return microNotificationResult;
    }

    /**
     * Parses a test with its topics and their answers. This method catches every Exception, so a
     * failure from StringUtils.numberToLetter also ends in a partly filled result rather than a
     * thrown error.
     */
    public MicroClassQuestionsInfoForOnlineCourse parseMicroClassQuestions(String raw) {
        MicroClassQuestionsInfoForOnlineCourse microClassQuestionsInfoForOnlineCourse = null;
        String s = requestRaw(raw);
        if (s != null) {
            microClassQuestionsInfoForOnlineCourse = new MicroClassQuestionsInfoForOnlineCourse();
            ArrayList<MicroClassQuestionsInfoForOnlineCourse.TopicList> topicList = new ArrayList<MicroClassQuestionsInfoForOnlineCourse.TopicList>();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetTestsResult");
                microClassQuestionsInfoForOnlineCourse.setIsOk(jsonObject.getString("IsOK"));
                microClassQuestionsInfoForOnlineCourse.setMsg(jsonObject.getString("Msg"));
                microClassQuestionsInfoForOnlineCourse.setLimitSeconds(jsonObject.getString("limit_seconds"));
                microClassQuestionsInfoForOnlineCourse.setTestId(jsonObject.getString("test_id"));
                microClassQuestionsInfoForOnlineCourse.setTestName(jsonObject.getString("test_name"));
                microClassQuestionsInfoForOnlineCourse.setTopicQty(jsonObject.getString("topic_qty"));

                JSONArray jsonArray = jsonObject.getJSONArray("topic_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    MicroClassQuestionsInfoForOnlineCourse.TopicList tl = microClassQuestionsInfoForOnlineCourse.new TopicList();
                    tl.setPicUrl(jsonObject2.getString("pic_url"));
                    tl.setTitle(jsonObject2.getString("title"));
                    tl.setTopicId(jsonObject2.getString("topic_id"));
                    // Every topic is typed as single choice whatever the server sends, since no
                    // type key is read.
                    tl.setTopicType("single_choice");

                    JSONArray jaAnsList = jsonObject2.getJSONArray("answer_list");

                    ArrayList<MicroClassQuestionsInfoForOnlineCourse.AnswerList> answerList = new ArrayList<MicroClassQuestionsInfoForOnlineCourse.AnswerList>();
                    for (int j = 0; j < jaAnsList.length(); j++) {
                        JSONObject joAns = jaAnsList.getJSONObject(j);
                        MicroClassQuestionsInfoForOnlineCourse.AnswerList an = microClassQuestionsInfoForOnlineCourse.new AnswerList();
                        an.setDesc(joAns.getString("desc"));
                        an.setId(joAns.getString("id"));
                        an.setOrder(StringUtils.numberToLetter(joAns.getString("order")));
                        an.setPicUrl(joAns.getString("pic_url"));
                        an.setScore(joAns.getString("score"));
                        answerList.add(an);
                    }
                    // Answers are attached per topic, but topicList is set on the result only
                    // after all topics parse. One bad answer therefore drops the whole topic list
                    // while the test header fields stay set.
                    tl.setAnswerList(answerList);
                    topicList.add(tl);
                }
                microClassQuestionsInfoForOnlineCourse.setTopicList(topicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return microClassQuestionsInfoForOnlineCourse;
    }

    /**
     * The wrapper, event type, event args and param keys come from ScanQrcodeResult.TAG. A server
     * key rename means changing those constants, not this method.
     */
    public ScanQrcodeResult parseScanQrcodeResult(String raw) {
        ScanQrcodeResult scanQrcodeResult = null;
        String s = requestRaw(raw);
        if (s != null) {
            scanQrcodeResult = new ScanQrcodeResult();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject(ScanQrcodeResult.TAG.ScanResult);
                scanQrcodeResult.setIsOk(jsonObject.getString("IsOK"));
                scanQrcodeResult.setMsg(jsonObject.getString("Msg"));
                scanQrcodeResult.setEventType(jsonObject.getString(ScanQrcodeResult.TAG.EventType));

                JSONArray jsonArray = jsonObject.getJSONArray(ScanQrcodeResult.TAG.EventArgs);
                ArrayList<CommonResult> commonResultList = new ArrayList<CommonResult>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    CommonResult commonResult = new CommonResult();
                    // Each event arg's "Name" is stored in the nextAction field of a CommonResult.
                    // No other key of the arg is read.
                    commonResult.setNextAction(object.getString("Name"));
                    commonResultList.add(commonResult);

                }
                scanQrcodeResult.setEventArgs(commonResultList);

                // NextAction and Param are read after EventArgs, so a missing or malformed
                // EventArgs array leaves both unset.
                scanQrcodeResult.setNextAction(jsonObject.getString("NextAction"));
                scanQrcodeResult.setParam(jsonObject.getString(ScanQrcodeResult.TAG.Param));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return scanQrcodeResult;
    }

    /**
     * Parses the user profile from "GetInfoByUidResult". Telephone maps to tel and RoleID to
     * roleId.
     */
    public UserInfoInit parseUserInfo(String raw) {
        UserInfoInit init = null;
        String s = requestRaw(raw);
        if (null != s) {
            init = new UserInfoInit();
            try {
                JSONObject jsonObject1 = new JSONObject(s);
                JSONObject jsonObject = jsonObject1.getJSONObject("GetInfoByUidResult");

                init.setIsOk(jsonObject.getString("IsOK"));
                init.setMsg(jsonObject.getString("Msg"));
                init.setUserName(jsonObject.getString("UserName"));
                init.setUserNO(jsonObject.getString("UserNO"));
                init.setUid(jsonObject.getString("Uid"));
                init.setRoleId(jsonObject.getString("RoleID"));
                init.setTel(jsonObject.getString("Telephone"));
                init.setiDCard(jsonObject.getString("IDCard"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return init;
    }

    /**
     * 上传确认工资单接口
     */
    public CommonResult confirmSalaryList(String salarymonth, Bitmap bitmap) {
        CommonResult commonResult = null;
        try {
            // The token held by App is what gets AES-encrypted and sent as EMPNO.
            String aes_encrpt2 = App.getInstance().getUserToken();
            HttpHelper httpHelper = new HttpHelper();
            Map<String, String> params = new HashMap<String, String>();
            params.put("EMPNO", AesUtils.encrypt(aes_encrpt2));
            // The month is sent in plain text, while the employee field is encrypted.
            params.put("SALARYMONTH", salarymonth);
            // The bitmap travels as a form field encoded by CommonUtils.encodeBitmapPng.
            params.put("IMAGE", CommonUtils.encodeBitmapPng(bitmap));
            String str = httpHelper.postForm(new UrlConstants().confirmSalaryListUrl, params);
            if (!TextUtils.isEmpty(str)) {
                commonResult = new CommonResult();
                JSONObject json = new JSONObject(str).getJSONObject("ConfirmSalaryList2Result");
                commonResult.setIsOk(json.getString("IsOK"));
                commonResult.setMsg(json.getString("Msg"));
                commonResult.setNextAction(json.getString("NextAction"));
                // Logged only after all three fields parse, so a failed parse leaves no log line
                // here.
                AppLog.debugTagged(getClass(), "updateJson:" + commonResult.toString() + " status " + salarymonth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonResult;
    }

    /**
     * Parses shift start and end times from "GetWorkDateResult". A missing time key stops parsing
     * at that field and leaves the later fields unset.
     */
    public AbnormalWorkTypeInfo parseAbnormalWorkType(String raw) {
        AbnormalWorkTypeInfo abnormalWorkTypeInfo = null;
        String s = requestRaw(raw);
        if (null != s) {
            abnormalWorkTypeInfo = new AbnormalWorkTypeInfo();
            try {
                JSONObject jsonObject1 = new JSONObject(s);
                JSONObject jsonObject = jsonObject1.getJSONObject("GetWorkDateResult");

                abnormalWorkTypeInfo.setIsOk(jsonObject.getString("IsOK"));
                abnormalWorkTypeInfo.setMsg(jsonObject.getString("Msg"));
                abnormalWorkTypeInfo.setHwtCode(jsonObject.getString("HwtCode"));
                abnormalWorkTypeInfo.setStartTimeF(jsonObject.getString("StartTimeF"));
                abnormalWorkTypeInfo.setEndTimeF(jsonObject.getString("EndTimeF"));
                abnormalWorkTypeInfo.setStartTimeS(jsonObject.getString("StartTimeS"));
                abnormalWorkTypeInfo.setEndTimeS(jsonObject.getString("EndTimeS"));
                abnormalWorkTypeInfo.setStartTimeT(jsonObject.getString("StartTimeT"));
                // The server's DateType value is stored through setIsWeekend as is, without any
                // conversion.
                abnormalWorkTypeInfo.setIsWeekend(jsonObject.getString("DateType"));
                abnormalWorkTypeInfo.setRealDeptId(jsonObject.getString("RealDeptId"));
                abnormalWorkTypeInfo.setDeptId(jsonObject.getString("DeptId"));
                abnormalWorkTypeInfo.setWorkFac(jsonObject.getString("WorkFac"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return abnormalWorkTypeInfo;
    }

    /**
     * The bean is created inside the try, before the wrapper lookup. A non-null reply therefore
     * always yields a non-null CommonResult, even when "GetMyCourseQRCodeResult" is missing.
     */
    public CommonResult parseMyCourseQrCode(String raw) {
        CommonResult commonResult = null;
        String s = requestRaw(raw);
        if (null != s) {
            try {
                commonResult = new CommonResult();
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetMyCourseQRCodeResult");
                commonResult.setIsOk(jsonObject.getString("IsOK"));
                commonResult.setMsg(jsonObject.getString("Msg"));
                commonResult.setNextAction(jsonObject.getString("NextAction"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * ItemCfg is parsed before List. If ItemCfg fails, neither list is set; if List fails, the
     * item config stays set.
     */
    public HrmBean parseHrmTwoResult(String raw) {
        HrmBean hrmBean = null;
        String s = requestRaw(raw);
        if (null != s) {
            hrmBean = new HrmBean();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetIIDataResult");
                hrmBean.setIsOk(jsonObject.getString("IsOK"));
                hrmBean.setMsg(jsonObject.getString("Msg"));

                JSONArray itemCfgJsonArray = jsonObject.getJSONArray("ItemCfg");
                List<HrmTwoItemCfg> listItem = new ArrayList<HrmTwoItemCfg>();
                for (int i = 0; i < itemCfgJsonArray.length(); i++) {
                    JSONObject itemCfgObject = itemCfgJsonArray.getJSONObject(i);
                    HrmTwoItemCfg item = new HrmTwoItemCfg();
                    item.setKey(itemCfgObject.getString("key"));
                    item.setValue(itemCfgObject.getString("value"));
                    listItem.add(item);
                }
                hrmBean.setItemCfgList(listItem);

                JSONArray listJo = jsonObject.getJSONArray("List");
                List<HrmTwoList> listM = new ArrayList<HrmTwoList>();
                for (int i = 0; i < listJo.length(); i++) {
                    JSONObject jo = listJo.getJSONObject(i);
                    HrmTwoList list = new HrmTwoList();
                    list.setCertificateNo(jo.getString("CertificateNo"));
                    list.setCheckStatus(jo.getString("CheckStatus"));
                    list.setCheckStatusIcon(jo.getString("CheckStatusIcon"));
                    list.setEducationText(jo.getString("EducationText"));
                    list.setEducationVal(jo.getString("EducationVal"));
                    list.setEducationTypeText(jo.getString("EducationTypeText"));
                    list.setEducationTypeVal(jo.getString("EducationTypeVal"));
                    list.setEndDate(jo.getString("EndDate"));
                    list.setId(jo.getString("Id"));
                    list.setItemCtrl(jo.getString("ItemCtrl"));
                    list.setMajorText(jo.getString("MajorText"));
                    list.setMajorVal(jo.getString("MajorVal"));
                    list.setSchool(jo.getString("School"));
                    list.setStartDate(jo.getString("StartDate"));
                    listM.add(list);
                }
                hrmBean.setHrmTwoList(listM);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hrmBean;
    }

    /**
     * Money and the count fields are kept as strings. Numeric JSON values are turned into text by
     * getString. Any Exception is caught, leaving a partly filled bean.
     */
    public FoodMineBean parseFoodMine(String raw) {
        FoodMineBean bean = null;
        String s = requestRaw(raw);
        if (null != s) {
            bean = new FoodMineBean();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetMineIndexResult");
                bean.setIsOk(jsonObject.getString("IsOK"));
                bean.setMsg(jsonObject.getString("Msg"));
                bean.setComment(jsonObject.getString("Comment"));
                bean.setFav(jsonObject.getString("Fav"));
                bean.setMoney(jsonObject.getString("Money"));
                bean.setMsgCount(jsonObject.getString("MsgCount"));
                bean.setRefund(jsonObject.getString("Refund"));
                bean.setTicket(jsonObject.getString("Ticket"));
                bean.setUnPaid(jsonObject.getString("UnPaid"));
                bean.setUnUsed(jsonObject.getString("UnUsed"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Builds the children's book list from "GetChildReadListResult". Each book's keys use
     * underscores, such as Book_Name and Pic_URL, unlike the wrapper keys.
     */
    public LoveReadingReadInPerson parseChildReadList(String raw) {
        LoveReadingReadInPerson loveReadingReadInPerson = null;
        String s = requestRaw(raw);
        if (null != s) {
            loveReadingReadInPerson = new LoveReadingReadInPerson();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetChildReadListResult");
                loveReadingReadInPerson.setIsOk(jsonObject.getString("IsOK"));
                loveReadingReadInPerson.setMsg(jsonObject.getString("Msg"));

                List<LoveReadingBook2> items = new ArrayList<LoveReadingBook2>();
                JSONArray jsonArray = jsonObject.getJSONArray("ChildrenBookList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    LoveReadingBook2 readInPerson = new LoveReadingBook2();
                    JSONObject object = jsonArray.getJSONObject(i);
                    readInPerson.setBookName(object.getString("Book_Name"));
                    readInPerson.setBookSummary(object.getString("Book_Summary"));
                    readInPerson.setBuyUrl(object.getString("Buy_URL"));
                    readInPerson.setIsBuy(object.getString("Is_Buy"));
                    readInPerson.setIsListen(object.getString("Is_Listen"));
                    readInPerson.setListenUrl(object.getString("Listen_URL"));
                    readInPerson.setPicUrl(object.getString("Pic_URL"));
                    items.add(readInPerson);
                }

                // Set only after the loop, so one malformed book leaves IsOK and Msg set with no
                // book list.
                loveReadingReadInPerson.setLoveReadingReadInPersonItems(items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loveReadingReadInPerson;
    }

    /**
     * The report header and PartOneScore are read before the PartOne array. A bad PartOne array
     * keeps the header but sets no detail list.
     */
    public TDKScoreDetail parseScoreDetail(String raw) {
        TDKScoreDetail tdkScoreDetail = null;
        String s = requestRaw(raw);
        if (null != s) {
            tdkScoreDetail = new TDKScoreDetail();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetScoreDetailResult");
                tdkScoreDetail.setIsOk(jsonObject.getString("IsOK"));
                tdkScoreDetail.setMsg(jsonObject.getString("Msg"));
                tdkScoreDetail.setReportTitle(jsonObject.getString("Report_Title"));
                tdkScoreDetail.setReporter(jsonObject.getString("Reporter"));
                tdkScoreDetail.setPicUrl(jsonObject.getString("Pic_URL"));
                tdkScoreDetail.setFloor(jsonObject.getString("Floor"));
                tdkScoreDetail.setChuName(jsonObject.getString("Chu_Name"));
                tdkScoreDetail.setPartOneScore(jsonObject.getString("PartOneScore"));
                tdkScoreDetail.setPartOneUrl(jsonObject.getString("PartOneURL"));

                List<TDKScoreDetailList> list = new ArrayList<TDKScoreDetailList>();
                JSONArray jsonArray = jsonObject.getJSONArray("PartOne");
                for (int i = 0; i < jsonArray.length(); i++) {
                    TDKScoreDetailList tdkScoreDetailList = new TDKScoreDetailList();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    tdkScoreDetailList.setTypeName(jsonObject1.getString("TypeName"));
                    tdkScoreDetailList.setGoalValue(jsonObject1.getString("GoalValue"));
                    tdkScoreDetailList.setActualValue(jsonObject1.getString("ActualValue"));
                    list.add(tdkScoreDetailList);
                }
                tdkScoreDetail.setList(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tdkScoreDetail;
    }

    public HappyTimeUserInfo parseHappyTimeUser(String raw) {
        HappyTimeUserInfo happyTimeUserInfo = null;
        String s = requestRaw(raw);
        if (null != s) {
            try {
                // The bean is created only after "GetUserInfoResult" is found. So, unlike most
                // parsers here, a reply without that wrapper returns null instead of an empty
                // bean.
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetUserInfoResult");
                happyTimeUserInfo = new HappyTimeUserInfo();
                happyTimeUserInfo.setIsOk(jsonObject.getString("IsOK"));
                happyTimeUserInfo.setMsg(jsonObject.getString("Msg"));
                happyTimeUserInfo.setUserNum(jsonObject.getString("user_no"));
                happyTimeUserInfo.setUserName(jsonObject.getString("user_name"));
                happyTimeUserInfo.setDept(jsonObject.getString("dept"));
                happyTimeUserInfo.setHeadUrl(jsonObject.getString("head_url"));
                happyTimeUserInfo.setLevel(jsonObject.getString("level"));
                happyTimeUserInfo.setRightRate(jsonObject.getString("right_rate"));
                happyTimeUserInfo.setAllScore(jsonObject.getString("all_score"));
                happyTimeUserInfo.setAllRightNum(jsonObject.getString("all_right_num"));
                happyTimeUserInfo.setWinRate(jsonObject.getString("win_rate"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return happyTimeUserInfo;
    }

    /**
     * Returns null without sending anything when empNo is null or empty. EMPNO, SCORES and
     * DEVICEID are AES-encrypted, TEAMID is sent as is, and APPID is always "1". Only IsOK and Msg
     * are read back.
     */
    public CommonResult submitScore(String teamId, String socres, Bitmap bitmap, String empNo, String deviceId) {
        CommonResult commonResult = null;
        try {
            if (!TextUtils.isEmpty(empNo)) {
                HttpHelper httpHelper = new HttpHelper();
                Map<String, String> params = new HashMap<String, String>();
                params.put("EMPNO", AesUtils.encrypt(empNo));
                params.put("TEAMID", teamId);
                params.put("SCORES", AesUtils.encrypt(socres));
                params.put("APPID", "1");
                params.put("DEVICEID", AesUtils.encrypt(deviceId));
                String str = httpHelper.postForm(new UrlConstants().submitScoreUrl, params);
                if (!TextUtils.isEmpty(str)) {
                    commonResult = new CommonResult();
                    JSONObject json = new JSONObject(str).getJSONObject("SubmitScoreResult");
                    commonResult.setIsOk(json.getString("IsOK"));
                    commonResult.setMsg(json.getString("Msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonResult;
    }

    /**
     * 课程点名
     */
    public CourseAbsentees parseCourseAbsentees(String raw) {
        // Absentees are read only when IsOK is exactly the string "1". Any other value, "true"
        // included, adds no entries.
        CourseAbsentees ca = null;
        String s = requestRaw(raw);
        if (null != s) {
            try {
                ca = new CourseAbsentees();
                JSONObject jo = new JSONObject(s).getJSONObject("GetCourseAbsentResult");
                ca.setIsOk(jo.getString("IsOK"));
                ca.setMsg(jo.getString("Msg"));
                if ("1".equals(ca.getIsOk())) {
                    JSONArray ja = jo.getJSONArray("AbsentDetail");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jSon = ja.getJSONObject(i);
                        CourseAbsentees.Absentee a = ca.new Absentee();
                        a.setName(jSon.getString("Emp_Name"));
                        a.setNum(jSon.getString("Emp_No"));
                        a.setItem(jSon.getString("Item"));
                        // Each absentee is added as soon as it parses. A failure partway keeps the
                        // earlier entries, unlike the parsers that attach their list after the
                        // loop.
                        ca.getAbsentees().add(a);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ca;
    }

}

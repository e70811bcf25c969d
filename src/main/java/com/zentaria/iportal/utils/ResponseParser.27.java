package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.ActivityRecordList;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CreditQuery;
import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportal.bean.CreditTargetList;
import com.zentaria.iportal.bean.CreditTtlTime;
import com.zentaria.iportal.bean.FactoriesAndAwardWays;
import com.zentaria.iportal.bean.GetActivityRecordResult;
import com.zentaria.iportal.bean.GetIDCardUpdateResult;
import com.zentaria.iportal.bean.HomeUsurpScreenResult;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.MyBookCommentBean;
import com.zentaria.iportal.bean.MyBookCommentItemBean;
import com.zentaria.iportal.bean.MyBookCommentItemItemBean;
import com.zentaria.iportal.bean.Questionnaire;
import com.zentaria.iportal.bean.QuestionnaireList;
import com.zentaria.iportal.bean.TDKScoreHome;
import com.zentaria.iportal.bean.TDKScoreHomeList;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.bean.VacateDateResult;
import com.zentaria.iportal.heart.bean.HeartMonthSurvey;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfoResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析各接口返回的JSON數據
 */
public class ResponseParser {


    /**
     * Every parse method here follows one pattern. A null return means no response text arrived. A
     * non-null result with unset fields means text arrived but a key was missing or malformed,
     * because the exception is only printed. org.json getString throws on an absent key, so every
     * key read without a has() check is required.
     */
    public CommonResult parseInsertAppException(String url){
        CommonResult mResult = null;
        String data = requestRaw(url);
        if(data != null){
            // Created before parsing, so a malformed body still returns a non-null CommonResult
            // with IsOk and Msg unset.
            mResult = new CommonResult();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject asynJo = jo.getJSONObject("InsertAPPExceptionResult");
                mResult.setIsOk(asynJo.getString("IsOK"));
                mResult.setMsg(asynJo.getString("Msg"));
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }

    public GetIDCardUpdateResult parseIdCardUpdate(String url){
        GetIDCardUpdateResult mResult = null;
        String data = requestRaw(url);
        if(data != null){
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                mResult = new GetIDCardUpdateResult();
                // getString returns the nested object's JSON text, which fastjson then maps onto
                // the bean. If the key is absent, getString throws and the empty instance from the
                // previous line is returned.
                mResult = JSON.parseObject(jo.getString("GetIDCardUpdateResult"), GetIDCardUpdateResult.class);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }

    public HeartMonthSurvey parseMonthSurvey(String url){
        HeartMonthSurvey result = null;
        String data = requestRaw(url);
        if(data != null){
            result = new HeartMonthSurvey();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject asynJo = jo.getJSONObject("GetMonthSurveyInfoResult");
                result.setIsOk(asynJo.getString("IsOK"));
                result.setMsg(asynJo.getString("Msg"));
                // Flag and MonthTip are required too. If either is missing, it and any later field
                // stay unset while IsOk and Msg are already filled.
                result.setFlag(asynJo.getString("Flag"));
                result.setMonthTip(asynJo.getString("MonthTip"));
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    public CommonResult parseNewReadCount(String url) {
        CommonResult result = null;
        String data = requestRaw(url);
        if (data != null) {
            result = new CommonResult();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject asynJo = jo.getJSONObject("NewReadCountResult");
                result.setIsOk(asynJo.getString("IsOK"));
                result.setMsg(asynJo.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public TDKScoreHome parseScoreList(String url){
        TDKScoreHome result = null;
        String data = requestRaw(url);
        if(data != null){
            result = new TDKScoreHome();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject asynJo = jo.getJSONObject("GetScoreListResult");
                result.setIsOk(asynJo.getString("IsOK"));
                result.setMsg(asynJo.getString("Msg"));
                result.setTitlePicUrl(asynJo.getString("TitlePicURL"));
                List<TDKScoreHomeList> mScoreItems = new ArrayList<TDKScoreHomeList>();
                JSONArray items = asynJo.getJSONArray("ScoreItem");
                for(int i=0;i < items.length();i++){
                    TDKScoreHomeList item = new TDKScoreHomeList();
                    JSONObject itemJO = items.getJSONObject(i);
                    item.setTeamId(itemJO.getString("Team_ID"));
                    item.setPicUrl(itemJO.getString("Pic_URL"));
                    item.setReportTitle(itemJO.getString("Report_Title"));
                    item.setDeclare(itemJO.getString("Declare"));
                    item.setScoreStatus(itemJO.getString("Score_Status"));
                    item.setCurrentScores(itemJO.getString("Current_Scores"));
                    mScoreItems.add(item);
                }
                // The list is attached only after every item parses, so one bad item leaves it
                // null while IsOk, Msg and TitlePicUrl are already set.
                result.setList(mScoreItems);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 占屏顯示
     */
    public HomeUsurpScreenResult parseHomeUsurpScreen(Context context, String url) {
        String data = requestRaw(url);
        if (data != null) {
            // The context is passed through unchanged, and a null body returns null without
            // calling parseScreenList.
            return parseScreenList(context, data);
        }
        return null;
    }

    /**
     * 上傳同意加班圖片
     */
    public CommonResult submitAgreeOverTime(Bitmap bitmap, String workno, String sel) {
        try {
            // An empty or null work number skips the request entirely and returns null.
            if (!TextUtils.isEmpty(workno)) {
                Map<String, String> params = new HashMap<>();
                // The image is sent as PNG text and the work number is AES-encrypted.
                // uploadUserPhoto2 sends JPEG and uses CommonUtils.encodeText instead.
                params.put("IMAGE", CommonUtils.encodeBitmapPng(bitmap));
                params.put("empno", AesUtils.encrypt(workno));
                params.put("type", sel);

                HttpHelper helper = new HttpHelper();
                UrlConstants url = new UrlConstants();
                String data = helper.postForm(url.agreeOverTimeUrl, params);
                // A null or empty response body returns null, the same as a failure.
                if (!TextUtils.isEmpty(data)) {
                    CommonResult result = new CommonResult();
                    JSONObject jo = new JSONObject(data);
                    JSONObject j1 = jo.getJSONObject("AgreeOverTimeListResult");
                    result.setIsOk(j1.getString("IsOK"));
                    result.setMsg(j1.getString("Msg"));
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 活動記錄
     */
    public GetActivityRecordResult parseActivityRecord(String url) {
        GetActivityRecordResult result = null;
        String data = requestRaw(url);
        if (data != null) {
            try {
                JSONObject j = new JSONObject(data);
                // Created only after the body parses as JSON. Unparseable text returns null, while
                // a missing wrapper key returns an empty result.
                result = new GetActivityRecordResult();
                JSONObject j1 = j.getJSONObject("GetActivityRecordResult");
                String isOk = j1.getString("IsOK");
                String msg = j1.getString("Msg");
                List<ActivityRecordList> list = null;
                // RecordList is read only when IsOK is exactly "1". For any other value
                // activityRecords stays unset, so callers must check IsOk before using the list.
                if (isOk.equals("1")) {
                    JSONArray ja = j1.getJSONArray("RecordList");
                    list = new ArrayList<ActivityRecordList>();
                    for (int i = 0; i < ja.length(); i++) {
                        ActivityRecordList arl = new ActivityRecordList();
                        JSONObject j2 = ja.getJSONObject(i);
                        arl.setActivity_id(j2.getString("ACTIVITY_ID"));
                        arl.setActivity_item_id(j2.getString("ACTIVITY_ITEM_ID"));
                        arl.setActivity_item_name(j2.getString("ACTIVITY_ITEM_NAME"));
                        arl.setActivity_pic(j2.getString("ACTIVITY_PIC"));
                        arl.setContacts(j2.getString("CONTACTS"));
                        arl.setEnroll_time(j2.getString("ENROLL_TIME"));
                        arl.setHost_unit(j2.getString("HOST_UNIT"));
                        arl.setPlace(j2.getString("PLACE"));
                        arl.setStart_time(j2.getString("START_TIME"));
                        arl.setTitle(j2.getString("TITLE"));
                        list.add(arl);
                    }
                    result.setActivityRecords(list);
                }
                // IsOk and Msg are set after the records, so one bad record leaves both unset as
                // well.
                result.setIsOk(isOk);
                result.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 學分查詢
     */
    public CreditQuery parseCreditQuery(String url) {
        CreditQuery result = null;
        String data = requestRaw(url);
        if (data != null) {
            result = new CreditQuery();
            JSONObject j = null;
            try {
                j = new JSONObject(data);
                JSONObject user = j.getJSONObject("GetCreditInfoResult");
                result.setIsOk(user.getString("IsOK"));
                result.setMsg(user.getString("Msg"));
                List<CreditQueryList> list = new ArrayList<>();
                List<CreditTargetList> list2 = new ArrayList<>();
                List<CreditTtlTime> ctt = new ArrayList<>();
                // All three arrays are fetched before any loop. If CreditDetail, CreditTarget or
                // CreditTTL is missing, it throws here and leaves ctt, list and list1 all unset
                // while IsOk and Msg are filled.
                JSONArray ja = user.getJSONArray("CreditDetail");
                JSONArray ja2 = user.getJSONArray("CreditTarget");
                JSONArray jat = user.getJSONArray("CreditTTL");
                if (jat.length() != 0) {
                    for (int i = 0; i < jat.length(); i++) {
                        CreditTtlTime ctt2 = new CreditTtlTime();
                        JSONObject students = jat.getJSONObject(i);
                        ctt2.setTtlScore(students.getString("TTL_SCORE"));
                        ctt2.setYearDefine(students.getString("YEAR_DEFINE"));
                        ctt.add(ctt2);
                    }
                }
                // The lists are attached in the order ctt, list, list1. A bad entry in a later
                // array leaves only that list and the ones after it unset.
                result.setCtt(ctt);

                if (ja.length() != 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        CreditQueryList cql = new CreditQueryList();
                        JSONObject students = ja.getJSONObject(i);
                        cql.setCreditClass(students.getString("STUDY_CLASS"));
                        cql.setCreditType(students.getString("CLASS_TYPE"));
                        cql.setCreditCount(students.getString("CREDIT_SCORE"));
                        cql.setCreditTime(students.getString("STUDY_DATE"));
                        cql.setCreditYesOrNo(students.getString("IS_TEACHER"));
                        list.add(cql);
                    }
                }
                result.setList(list);
                if (ja2.length() != 0) {
                    for (int m = 0; m < ja2.length(); m++) {
                        CreditTargetList cql2 = new CreditTargetList();
                        JSONObject students = ja2.getJSONObject(m);
                        cql2.setClassType(students.getString("CLASS_TYPE"));
                        cql2.setPlanScore(students.getString("PLAN_SCORE"));
                        cql2.setActualScore(students.getString("ACTUAL_SCORE"));
                        cql2.setIsTtl(students.getString("IS_TTL"));
                        // Keys are case-sensitive and mixed here (min_score, Achieve_rate), so
                        // they must match the server exactly.
                        cql2.setMinScore(students.getString("min_score"));
                        // Color is the only optional key in a target entry. Without the has()
                        // check its absence would abort the whole response.
                        if (students.has("Color")){
                            cql2.setColor(students.getString("Color"));
                        }
                        cql2.setAchieveRate(students.getString("Achieve_rate"));
                        list2.add(cql2);
                    }
                }
                result.setList1(list2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 問卷列表
     */
    public QuestionnaireList parseQuestionnaireList(String url) {
        QuestionnaireList result = null;
        try {
            // This request goes to recruitApiUrl with url as the second argument. The response
            // wraps its payload in field "r", which is decoded with CommonUtils.decodeTextAlt and
            // then parsed as JSON a second time.
            String data = postToServer(new UrlConstants().recruitApiUrl, url);
            if (data != null) {
                // An empty body returns null just like a null one, because the result is created
                // only past this check.
                if(!TextUtils.isEmpty(data)){
                    result = new QuestionnaireList();
                    JSONObject mObject = new JSONObject(data);
                    // A missing "r" field or undecodable text is caught below, leaving an empty
                    // QuestionnaireList rather than null.
                    String r = mObject.getString("r");
                    String str = CommonUtils.decodeTextAlt(r);
                    JSONObject jsonObject=new JSONObject(str);
                    result.setIsOk(jsonObject.getString("IsOK"));
                    result.setMsg(jsonObject.getString("Msg"));
                    JSONArray studentsArray = jsonObject.getJSONArray("List");
                    List<Questionnaire> list = new ArrayList<Questionnaire>();
                    for ( int i = 0; i < studentsArray.length(); i++ ) {
                        JSONObject students = studentsArray.getJSONObject(i);
                        Questionnaire q = new Questionnaire();
                        q.setId(students.getString("Id"));
                        q.setSchId(students.getString("SchId"));
                        q.setIsShowTitle(students.getString("IsShowTitle"));
                        q.setLimitTimes(students.getString("LimitTimes"));
                        q.setQuestionNum(students.getString("QuestionNum"));
                        q.setShowName(students.getString("ShowName"));
                        list.add(q);
                    }
                    result.setList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 我的書評
     */
    public MyBookCommentBean parseBookComments(String url) {
        MyBookCommentBean bean = null;
        String data = requestRaw(url);
        if (data != null) {
            bean = new MyBookCommentBean();
            JSONObject j = null;
            try {
                j = new JSONObject(data);
                JSONObject jsonobject = j.getJSONObject("GetBookCommentResult");
                bean.setIsOk(jsonobject.getString("IsOK"));
                bean.setMsg(jsonobject.getString("Msg"));
                JSONArray jsonitem = jsonobject.getJSONArray("Comments");
                List<MyBookCommentItemBean> mylist = new ArrayList<MyBookCommentItemBean>();
                for (int i = 0; i < jsonitem.length(); i++) {
                    JSONObject j_item = jsonitem.getJSONObject(i);
                    MyBookCommentItemBean item = new MyBookCommentItemBean();
                    item.setContent(j_item.getString("CONTENT"));
                    item.setCommentID(j_item.getString("CommentID"));
                    item.setCommentPraiseTimes(j_item.getString("CommentPraiseTimes"));
                    item.setIsCommentPraise(j_item.getString("IsCommentPraise"));
                    item.setIsReplyComment(j_item.getString("IsReplyComment"));
                    item.setPublishTime(j_item.getString("PUBLISH_TIME"));
                    item.setUser(j_item.getString("USER"));
                    // Every comment must carry a ReplyCommentList array, even an empty one. A
                    // missing one throws and drops the whole comment list, not just that comment.
                    JSONArray jitem_item = j_item.getJSONArray("ReplyCommentList");
                    List<MyBookCommentItemItemBean> alist = new ArrayList<MyBookCommentItemItemBean>();
                    for (int m = 0; m < jitem_item.length(); m++) {
                        JSONObject j_itemitem = jitem_item.getJSONObject(m);
                        MyBookCommentItemItemBean itemitem = new MyBookCommentItemItemBean();
                        itemitem.setParentCommentId(j_itemitem.getString("ParentCommentId"));
                        itemitem.setReplyCommentContent(j_itemitem.getString("ReplyCommentContent"));
                        itemitem.setReplyToName(j_itemitem.getString("ReplyToName"));
                        itemitem.setUserEmpNo(j_itemitem.getString("UserEmpNo"));
                        itemitem.setOldCommentName(j_itemitem.getString("OldCommentName"));
                        alist.add(itemitem);
                    }
                    item.setItemlist(alist);
                    mylist.add(item);
                }
                // The comment list is attached only after all comments and their replies parse.
                bean.setList(mylist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 廠區與獎勵類型
     */
    public FactoriesAndAwardWays parseFactoriesAndAwardWays(String url) {

        FactoriesAndAwardWays result = null;
        // The text from fetchResultField is read as the result object itself, with IsOK at its top
        // level and no wrapper key.
        String data = fetchResultField(new UrlConstants().recruitApiUrl, url);
        if (data != null) {
            try {
                JSONObject jo = new JSONObject(data);
                result = new FactoriesAndAwardWays();
                List<IWantRecommandRewardsFactory> fs = new ArrayList<IWantRecommandRewardsFactory>();
                List<IWantRecommandRewardsType> ts = new ArrayList<IWantRecommandRewardsType>();
                List<TRelationToMe> rs = new ArrayList<TRelationToMe>();
                result.setIsOk(jo.getString("IsOK"));
                result.setMsg(jo.getString("Msg"));
                result.setUserPhone(jo.getString("UserPhone"));
                result.setUserCardId(jo.getString("UserCardId"));
                // List, List2 and List3 hold factories, award ways and relations respectively,
                // each entry an Id/Txt pair.
                JSONArray root = jo.getJSONArray("List");
                if(root.length() > 0){
                    for (int i = 0; i < root.length(); i++) {
                        JSONObject f = root.getJSONObject(i);
                        IWantRecommandRewardsFactory fac = new IWantRecommandRewardsFactory();
                        fac.setID(f.getString("Id"));
                        fac.setName(f.getString("Txt"));
                        fs.add(fac);
                    }
                }
                JSONArray root1 = jo.getJSONArray("List2");
                if(root1.length() > 0){
                    for (int i = 0; i < root1.length(); i++) {
                        IWantRecommandRewardsType t = new IWantRecommandRewardsType();
                        JSONObject f = root1.getJSONObject(i);
                        t.setID(f.getString("Id"));
                        t.setName(f.getString("Txt"));
                        ts.add(t);
                    }
                }
                JSONArray root2 = jo.getJSONArray("List3");
                if(root2.length() > 0){
                    for (int i = 0; i < root2.length(); i++) {
                        TRelationToMe r = new TRelationToMe();
                        JSONObject f = root2.getJSONObject(i);
                        r.setTRTMID(f.getString("Id"));
                        r.setTRTMNAME(f.getString("Txt"));
                        rs.add(r);
                    }
                }
                // All three lists are attached only after all three arrays parse. Any failure
                // leaves them all unset while IsOk, Msg, UserPhone and UserCardId stay filled.
                result.setFactories(fs);
                result.setAwardWays(ts);
                result.setRelations(rs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 祝福歌曲搜索
     */
    public SearchSongInfoResult parseSearchSongs(String url){
        SearchSongInfoResult result = null;
        String data = requestRaw(url);
        if(data != null){
            result = new SearchSongInfoResult();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject j1 = jo.getJSONObject("SearchSongInfoResult");
                result.setIsOk(j1.getString("IsOK"));
                result.setMsg(j1.getString("Msg"));
                List<SearchSongInfo> list = new ArrayList<SearchSongInfo>();
                // The array key is lowercase searchSongInfo, unlike the capitalized wrapper key,
                // and the lookup is case-sensitive.
                JSONArray ja = j1.getJSONArray("searchSongInfo");
                for(int i = 0; i < ja.length(); i ++){
                   JSONObject j2 =  ja.getJSONObject(i);
                    SearchSongInfo a = new SearchSongInfo();
                    a.setId(j2.getString("id"));
                    a.setSonger(j2.getString("songer"));
                    a.setSongName(j2.getString("songName"));
                    a.setSongPicUrl(j2.getString("songPicUrl"));
                    a.setSource_song_id(j2.getString("source_song_id"));
                    a.setSong_source(j2.getString("song_source"));
                    a.setLinkUrl(j2.getString("linkUrl"));
                    list.add(a);
                }
                // The song list is attached only when every entry has all seven keys.
                result.setSearchSongInfo(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 假別天數請求
     */
    public VacateDateResult parseVacateDate(String url) {
        VacateDateResult result = null;
        String data = requestRaw(url);
        if(data != null){
            result = new VacateDateResult();
            JSONObject jo = null;
            try {
                jo = new JSONObject(data);
                JSONObject user = jo.getJSONObject("GetLeaveBaseInfoResult");
                result.setIsOk(user.getString("IsOK"));
                result.setMsg(user.getString("Msg"));
                // HAEA_TIMES and SysHours are kept as strings, so no numeric parsing or range
                // check happens here.
                result.setHaeaCode(user.getString("HAEA_CODE"));
                result.setHaeaTimes(user.getString("HAEA_TIMES"));
                result.setSysHours(user.getString("SysHours"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * 上傳用戶大頭照
     */
    public CommonResult uploadUserPhoto2(String workno, Bitmap bitmap) {
        CommonResult result = null;
        try{
            // An empty or null work number returns null without sending anything.
            if (!TextUtils.isEmpty(workno)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserNO", CommonUtils.encodeText(workno));
                // The photo goes as JPEG text, while submitAgreeOverTime uses PNG.
                params.put("Photo", CommonUtils.encodeBitmapJpeg(bitmap));
                HttpHelper helper = new HttpHelper();
                UrlConstants url = new UrlConstants();
                String data = helper.postForm(url.uploadUserPhotoUrl, params);
                if (!TextUtils.isEmpty(data)) {
                    // Created only once a non-empty body arrives. A missing UpdUserPhotoResult key
                    // then returns a result with IsOk and Msg unset.
                    result = new CommonResult();
                    JSONObject jo = new JSONObject(data);
                    JSONObject j1 = jo.getJSONObject("UpdUserPhotoResult");
                    result.setIsOk(j1.getString("IsOK"));
                    result.setMsg(j1.getString("Msg"));
                } else {
                    result = null;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

}

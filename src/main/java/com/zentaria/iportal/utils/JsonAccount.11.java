package com.zentaria.iportal.utils;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MyInfoKeyList;
import com.zentaria.iportal.bean.MyInfos;
import com.zentaria.iportal.bean.NeedRefreshMenuResult;
import com.zentaria.iportal.bean.TDKScoreDetail;
import com.zentaria.iportal.bean.TDKScoreDetailList;
import com.zentaria.iportal.bean.TDKScoreHome;
import com.zentaria.iportal.bean.TDKScoreHomeList;
import com.zentaria.iportal.bean.ToDayEveryDay;
import com.zentaria.iportal.bean.ToDayEveryDayList;
import com.zentaria.iportal.bean.ToDayHomeList;
import com.zentaria.iportal.bean.ToDayQuery;
import com.zentaria.iportal.bean.ToDayQueryList;
import com.zentaria.iportal.bean.VoteInfo;
import com.zentaria.iportal.bean.VoteItemDetailInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the service responses used by the portal screens. Most methods follow one contract: they
 * return null when initData yields null. Otherwise they return an object that is created before
 * parsing, so a parse failure returns it with only the fields read before the failing key set.
 */
public class JsonAccount {

    /**
     * 获取支持TDK项目报名队伍列表
     */
    public TDKScoreHome getScoreHomeList(String urlapk) {
        // Stays null only when initData returns null; a malformed body still returns a partly
        // filled object.
        TDKScoreHome tdkScoreHomeList = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            tdkScoreHomeList = new TDKScoreHome();
            // This method catches Exception rather than only JSONException, so any runtime failure
            // inside the parse is swallowed too.
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetScoreListResult");

                tdkScoreHomeList.setIsOk(obj.getString("IsOK"));
                tdkScoreHomeList.setMsg(obj.getString("Msg"));
                tdkScoreHomeList.setTitlePicUrl(obj.getString("TitlePicURL"));

                List<TDKScoreHomeList> list = new ArrayList<TDKScoreHomeList>();
                // getJSONArray throws if "ScoreItem" is missing. The list is then never attached,
                // while IsOk, Msg and TitlePicUrl are already set.
                JSONArray ScoreListArray = obj.getJSONArray("ScoreItem");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    TDKScoreHomeList item = new TDKScoreHomeList();

                    JSONObject Obj = ScoreListArray.getJSONObject(i);

                    item.setTeamId(Obj.getString("Team_ID"));
                    item.setPicUrl(Obj.getString("Pic_URL"));
                    item.setReportTitle(Obj.getString("Report_Title"));
                    item.setDeclare(Obj.getString("Declare"));
                    item.setScoreStatus(Obj.getString("Score_Status"));
                    item.setCurrentScores(Obj.getString("Current_Scores"));
                    list.add(item);
                }

                // The list is attached only after every item parses, so one bad entry leaves the
                // list unset instead of partial.
                tdkScoreHomeList.setList(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tdkScoreHomeList;
    }

    /**
     * 获取评分详情
     */
    public TDKScoreDetail getScoreDetail(String urlapk) {
        TDKScoreDetail tdkScoreDetail = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            tdkScoreDetail = new TDKScoreDetail();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetScoreDetailResult");

                tdkScoreDetail.setIsOk(obj.getString("IsOK"));
                tdkScoreDetail.setMsg(obj.getString("Msg"));

                tdkScoreDetail.setReportTitle(obj.getString("Report_Title"));
                tdkScoreDetail.setReporter(obj.getString("Reporter"));
                tdkScoreDetail.setPicUrl(obj.getString("Pic_URL"));
                tdkScoreDetail.setFloor(obj.getString("Floor"));
                tdkScoreDetail.setChuName(obj.getString("Chu_Name"));
                tdkScoreDetail.setPartOneScore(obj.getString("PartOneScore"));
                tdkScoreDetail.setPartOneUrl(obj.getString("PartOneURL"));

                List<TDKScoreDetailList> list = new ArrayList<TDKScoreDetailList>();
                // The detail rows come from the "PartOne" array; any other parts of the response
                // are not read here.
                JSONArray ScoreListArray = obj.getJSONArray("PartOne");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    TDKScoreDetailList item = new TDKScoreDetailList();

                    JSONObject Obj = ScoreListArray.getJSONObject(i);

                    item.setTypeName(Obj.getString("TypeName"));
                    item.setBaseValue(Obj.getString("BaseValue"));
                    item.setGoalValue(Obj.getString("GoalValue"));
                    item.setActualValue(Obj.getString("ActualValue"));
                    list.add(item);
                }

                tdkScoreDetail.setList(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tdkScoreDetail;
    }

    /**
     * Submitting a score reuses TDKScoreHome, but only IsOk and Msg are ever filled.
     */
    public TDKScoreHome getScoreSubmitResult(String urlapk) {
        TDKScoreHome rcode = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            rcode = new TDKScoreHome();

            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("SubmitScoreResult");

                rcode.setIsOk(obj.getString("IsOK"));
                rcode.setMsg(obj.getString("Msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rcode;
    }

    // 定义方法得到投票
    public VoteInfo getVotesInfo(String urlapk) {
        String jsonData = initData(urlapk);
        VoteInfo voteInfo = null;
        if (jsonData != null) {
            voteInfo = new VoteInfo();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetVoteListResult");
                voteInfo.setIsOk(obj.getString("IsOK"));
                voteInfo.setMsg(obj.getString("Msg"));
                voteInfo.setPicUrl(obj.getString("TitlePic"));

                List<VoteItemDetailInfo> itemInfoList = new ArrayList<VoteItemDetailInfo>();
                JSONArray teamsArray = obj.getJSONArray("VoteItem");
                VoteItemDetailInfo itemInfo;
                for (int i = 0; i < teamsArray.length(); i++) {
                    itemInfo = new VoteItemDetailInfo();
                    JSONObject teamObject = teamsArray.getJSONObject(i);
                    itemInfo.setTeam_id(teamObject.getString("Team_ID"));
                    itemInfo.setTeam_head(teamObject.getString("Pic_URL"));
                    itemInfo.setTeam_name(teamObject.getString("Team_Name"));
                    itemInfo.setTeam_slogan(teamObject.getString("Declare"));
                    itemInfo.setVote_num(teamObject.getString("Vote_Num"));
                    itemInfo.setVote_rate(teamObject.getString("Vote_Rate"));
                    itemInfo.setIs_voted(teamObject.getString("Is_Vote"));
                    itemInfoList.add(itemInfo);
                }
                voteInfo.setItemInfo(itemInfoList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return voteInfo;
    }

    /**
     * Builds a grid menu entry rather than a status object. IsOK and Msg are carried in ExtraName
     * and ExtraValue.
     */
    public GridViewItemInfo getOnlineShopping(String urlapk) {
        String jsonData = initData(urlapk);
        GridViewItemInfo version = null;

        if (jsonData != null) {
            version = new GridViewItemInfo();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetECURLNewResult");
                version.setExtraName(obj.getString("IsOK"));
                version.setExtraValue(obj.getString("Msg"));
                // The menu name is a fixed label, not read from the response.
                version.setMenuName("口袋购");
                version.setWebURL(obj.getString("PAGE_URL"));
                // Flag is always 1 for entries built from these URL responses.
                version.setFlag(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    /**
     * Same shape as getOnlineShopping, read from a different result key with a different fixed
     * label.
     */
    public GridViewItemInfo getYfs(String url) {
        String jsonData = initData(url);
        GridViewItemInfo version = null;

        if (jsonData != null) {
            version = new GridViewItemInfo();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetYFS_URLResult");
                version.setExtraName(obj.getString("IsOK"));
                version.setExtraValue(obj.getString("Msg"));
                version.setMenuName("易丰收");
                version.setWebURL(obj.getString("PAGE_URL"));
                version.setFlag(1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    /**
     * Reads monthly totals plus one calendar entry per day from "Calendar".
     */
    public ToDayQuery getTodayQuery(String urlapk) {
        ToDayQuery todayQuery = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            todayQuery = new ToDayQuery();
            try {
                JSONObject rootObject = new JSONObject(jsonData);

                JSONObject obj = rootObject.getJSONObject("QueryToDayHoursResult");

                todayQuery.setIsOk(obj.getString("IsOK"));
                todayQuery.setMsg(obj.getString("Msg"));
                todayQuery.setmAttendHours(obj.getString("MAttendHours"));
                todayQuery.setmHoursRate(obj.getString("MHoursRate"));
                todayQuery.setmLeaveHours(obj.getString("MLeaveHours"));
                todayQuery.setmOTHours(obj.getString("MOTHours"));
                todayQuery.setmTDHours(obj.getString("MTDHours"));

                List<ToDayQueryList> list = new ArrayList<ToDayQueryList>();
                JSONArray ScoreListArray = obj.getJSONArray("Calendar");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    ToDayQueryList item = new ToDayQueryList();

                    JSONObject Obj = ScoreListArray.getJSONObject(i);

                    item.setAttendHours(Obj.getString("AttendHours"));
                    item.setToDayHours(Obj.getString("ToDayHours"));
                    item.setWorkDate(Obj.getString("WorkDate"));
                    list.add(item);
                }

                todayQuery.setCalendarList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return todayQuery;
    }


    public CommonResult getTodayOrWeb(String urlapk) {
        CommonResult responDY = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            responDY = new CommonResult();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("RecordWorkHoursResult");

                responDY.setIsOk(obj.getString("IsOK"));
                responDY.setMsg(obj.getString("Msg"));
                responDY.setNextAction(obj.getString("NextAction"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responDY;
    }

    /**
     * Reuses ToDayQuery and ToDayQueryList for daily task content. The three item fields hold
     * values unrelated to their names.
     */
    public ToDayQuery getTodayQueryEveryDay(String urlapk) {
        ToDayQuery todayQuery = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            todayQuery = new ToDayQuery();
            try {
                JSONObject rootObject = new JSONObject(jsonData);

                JSONObject obj = rootObject.getJSONObject("QueryToDayContentResult");

                todayQuery.setIsOk(obj.getString("IsOK"));
                todayQuery.setMsg(obj.getString("Msg"));

                List<ToDayQueryList> list = new ArrayList<ToDayQueryList>();
                JSONArray ScoreListArray = obj.getJSONArray("ContentList");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    ToDayQueryList item = new ToDayQueryList();

                    JSONObject Obj = ScoreListArray.getJSONObject(i);

                    // DTaskName goes into AttendHours, DWorkHours into ToDayHours, and
                    // DWorkContent into WorkDate; readers of this list must use that mapping.
                    item.setAttendHours(Obj.getString("DTaskName"));
                    item.setToDayHours(Obj.getString("DWorkHours"));
                    item.setWorkDate(Obj.getString("DWorkContent"));
                    list.add(item);
                }

                todayQuery.setCalendarList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return todayQuery;
    }

    public ToDayEveryDay getTodayType(String urlapk) {
        ToDayEveryDay listToDay = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            listToDay = new ToDayEveryDay();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetChildTaskTypeResult");
                listToDay.setIsOk(obj.getString("IsOK"));
                listToDay.setMsg(obj.getString("Msg"));

                List<ToDayEveryDayList> list = new ArrayList<ToDayEveryDayList>();
                // The array key is lowercase "basecode", unlike the other keys in this response.
                JSONArray ScoreListArray = obj.getJSONArray("basecode");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    ToDayEveryDayList item = new ToDayEveryDayList();
                    JSONObject Obj = ScoreListArray.getJSONObject(i);
                    item.setText(Obj.getString("Text"));
                    item.setValue(Obj.getString("Value"));
                    list.add(item);
                }
                listToDay.setList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listToDay;
    }

    // Escapes a value for the inner JSON text and again for the outer "input" string it is embedded in.
    private static String escapeInputValue(String value) {
        String inner = JSONObject.quote(String.valueOf(value));
        // Drop the surrounding quotes so the inner text can be quoted a second time.
        inner = inner.substring(1, inner.length() - 1);
        String outer = JSONObject.quote(inner);
        return outer.substring(1, outer.length() - 1);
    }

    /**
     * Returns null only when the response is empty or parsing fails before the list exists. A
     * failure partway through returns the items parsed so far.
     */
    public List<ToDayHomeList> getToDayHomeList(String emp, String startTime,
                                                String endTime) {
        List<ToDayHomeList> list = null;
        try {
            // The body is an object whose "input" field is a string holding a second JSON object.
            // Every quote inside it is therefore escaped as \\\", and every value goes through
            // escapeInputValue.
            String postStr = "{\"input\":\"{\\\"actionname\\\":\\\"SelectMyTasks_IDPBGMobile\\\",\\\"@RemotingServiceName\\\":\\\"ToDay\\\","
                    + "\\\"V2\\\":\\\"V2\\\",\\\"userName\\\":\\\""
                    + escapeInputValue(emp)
                    + "\\\",\\\"expectFinishDtFrom\\\":\\\""
                    + escapeInputValue(startTime)
                    + "\\\",\\\"expectFinishDtTo\\\":\\\"" + escapeInputValue(endTime) + "\\\"}\"}";

            // All three ToDay actions are posted to the same TODAY_HOME_LIST endpoint; the
            // actionname field inside "input" selects the operation.
            String json = new HttpClientUtil().postRequest2(
                    new UrlUtil().TODAY_HOME_LIST, postStr);
            if (!TextUtils.isEmpty(json)) {
                list = new ArrayList<ToDayHomeList>();
                // The "d" field is a string that holds a JSON array, so it is parsed a second time
                // below.
                String res = new JSONObject(json).getString("d");
                // Line breaks and every space are stripped before parsing. Spaces inside values
                // such as subject or taskDesc are removed as well.
                res = res.replace("\r", "");
                res = res.replace("\n", "");
                res = res.replace(" ", "");
                JSONArray array = new JSONArray(res);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemo = array.getJSONObject(i);
                    ToDayHomeList item = new ToDayHomeList();
                    item.setSysID(itemo.getString("sysID"));
                    item.setTaskNo(itemo.getString("taskNo"));
                    item.setSubject(itemo.getString("subject"));
                    item.setStatusCode(itemo.getString("statusCode"));
                    item.setStatus(itemo.getString("status"));
                    item.setOriginNo(itemo.getString("originNo"));
                    item.setOriginDesc(itemo.getString("originDesc"));
                    item.setTaskTypeCode(itemo.getString("taskTypeCode"));
                    item.setTaskType(itemo.getString("taskType"));
                    item.setTaskDesc(itemo.getString("taskDesc"));
                    item.setCategoryCode(itemo.getString("categoryCode"));
                    item.setWorkType(itemo.getString("workType"));
                    item.setCategory(itemo.getString("category"));
                    item.setComplexityCode(itemo.getString("complexityCode"));
                    item.setComplexity(itemo.getString("complexity"));
                    item.setExpectStartDt(itemo.getString("expectStartDt"));
                    item.setExpectFinishDt(itemo.getString("expectFinishDt"));
                    item.setExpectHours(itemo.getString("expectHours"));
                    item.setEstimateHours(itemo.getString("estimateHours"));
                    item.setActualFinishDt(itemo.getString("actualFinishDt"));
                    item.setOwnerPersonNo(itemo.getString("ownerPersonNo"));
                    item.setTakenDt(itemo.getString("takenDt"));
                    item.setPriorityCode(itemo.getString("priorityCode"));
                    item.setPriority(itemo.getString("priority"));
                    item.setDuration(itemo.getString("duration"));
                    item.setOverDue(itemo.getString("overDue"));
                    item.setPreAssignPoints(itemo.getString("preAssignPoints"));
                    item.setActualAssignPoints(itemo.getString("actualAssignPoints"));
                    item.setTotalWorkingHours(itemo.getString("totalWorkingHours"));
                    item.setAllowClose(itemo.getString("allowClose"));
                    item.setAllowViewWorkLog(itemo.getString("allowViewWorkLog"));
                    item.setAllowViewTaskLog(itemo.getString("allowViewTaskLog"));
                    // The sort key is the expected start date, not the finish date used in the
                    // request filter.
                    item.setOrderBy(itemo.getString("expectStartDt"));// 根据指定日期排序
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * On an empty response this returns null. On success IsOk is "1" when Result equals "SUCCESS",
     * and "0" otherwise.
     */
    public CommonResult getSubmitResult(String emp, String hour, String note,
                                        String date, String workingRefNo1, String workingRefNo2) {
        CommonResult result = null;
        try {
            // The values use the same double escaping as getToDayHomeList, since they sit inside
            // the "input" string.
            String postStr = "{\"input\":\"{\\\"actionname\\\":\\\"CreateWorkLog_IDPBGMobile\\\","
                    + "\\\"@RemotingServiceName\\\":\\\"ToDay\\\",\\\"V2\\\":\\\"V2\\\""
                    + ",\\\"empID\\\":\\\""
                    + escapeInputValue(emp)
                    + "\\\",\\\"workingHours\\\":\\\""
                    + escapeInputValue(hour)
                    + "\\\",\\\"workingContents\\\":\\\""
                    + escapeInputValue(note)
                    + "\\\",\\\"workingDate\\\":\\\""
                    + escapeInputValue(date)
                    + "\\\",\\\"workingRefNo1\\\":\\\""
                    + escapeInputValue(workingRefNo1)
                    + "\\\",\\\"workingRefNo2\\\":\\\""
                    + escapeInputValue(workingRefNo2)
                    + "\\\"}\"}";

            String json = new HttpClientUtil().postRequest2(
                    new UrlUtil().TODAY_HOME_LIST, postStr);
            if (!TextUtils.isEmpty(json)) {
                result = new CommonResult();
                String res = new JSONObject(json).getString("d");
                res = res.replace("\r", "");
                res = res.replace("\n", "");
                res = res.replace(" ", "");
                JSONArray array = new JSONArray(res);
                for (int i = 0; i < array.length(); i++) {
                    // The Result is read from the element at index 0 on every pass, so only the
                    // first array element decides IsOk.
                    String code = array.getJSONObject(0)
                            .getString("Result");
                    if (code.equals("SUCCESS")) {
                        result.setIsOk("1");
                    } else {
                        result.setIsOk("0");
                    }
                }

            }
        } catch (Exception e) {
            result.setIsOk("0");
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Success is signalled by an empty "d". Any other text in "d" is treated as a failure and
     * returned as Msg.
     */
    public CommonResult getToDayOver(String sysId, String reson,
                                     String closeTypeCode, String emp) {
        CommonResult result = null;
        try {
            String postStr = "{\"input\":\"{\\\"actionname\\\":\\\"UpdateTaskFinished\\\","
                    + "\\\"@RemotingServiceName\\\":\\\"ToDay\\\",\\\"V2\\\":\\\"V2\\\""
                    + ",\\\"taskSysID\\\":\\\""
                    + escapeInputValue(sysId)
                    + "\\\",\\\"comment\\\":\\\""
                    + escapeInputValue(reson)
                    + "\\\",\\\"closeTypeCode\\\":\\\""
                    + escapeInputValue(closeTypeCode)
                    + "\\\",\\\"UserName\\\":\\\""
                    + escapeInputValue(emp)
                    + "\\\",\\\"_culture\\\":\\\"zh-TW\\\"}\"}";
            String json = new HttpClientUtil().postRequest2(
                    new UrlUtil().TODAY_HOME_LIST, postStr);
            if (!TextUtils.isEmpty(json)) {
                result = new CommonResult();
                String res = new JSONObject(json).getString("d");
                // An empty string means the task was closed; any returned text is kept as the
                // message.
                if (res.equals("")) {
                    result.setIsOk("1");
                    result.setMsg("");
                } else {
                    result.setIsOk("0");
                    result.setMsg(res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Besides the status fields, this collects the key/value pairs under "KeyList" in response
     * order; duplicate keys are kept.
     */
    public MyInfos getMyInfos(String urlapk){
        MyInfos version = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            version = new MyInfos();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetMyBaseInfoResult");

                version.setIsOk(obj.getString("IsOK"));
                version.setMsg(obj.getString("Msg"));

                version.setIs_sign(obj.getString("Is_Sign"));
                version.setAccountNo(obj.getString("Account_No"));
                version.setSignDays(obj.getString("Sign_Days"));
                version.setSign_days_count(obj.getString("Sign_Days_Cnt"));

                List<MyInfoKeyList> keyList = new ArrayList<MyInfoKeyList>();

                JSONArray arr = obj.getJSONArray("KeyList");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject key_obj = arr.getJSONObject(i);
                    MyInfoKeyList info = new MyInfoKeyList();
                    info.setKey(key_obj.getString("key"));
                    info.setValue(key_obj.getString("value"));
                    keyList.add(info);
                }
                version.setList(keyList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    /**
     * Sent as form parameters through postRequest, not as the nested JSON string used by the ToDay
     * calls.
     */
    public CommonResult uploadIDCard(String mode, String accountId, String empId,
                                     String phone, Bitmap front, Bitmap back) {
        CommonResult result = null;

        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("SUBMIT_TYPE", mode);
            params.put("ACCOUNT_ID", accountId);
            // Only the employee id and phone go through AppUtil.getStrByAES; mode and account id
            // are sent as given.
            params.put("EMP_ID", AppUtil.getStrByAES(empId));
            params.put("EMP_Phone", AppUtil.getStrByAES(phone));
            // Both images are sent as Base64-encoded JPEG. Because Exception is caught below, a
            // failure while encoding them returns null.
            params.put("IMAGE_FRONT",
                    AppUtil.enCodeBase64BitmapByJPEG(front));
            params.put("IMAGE_BACK",
                    AppUtil.enCodeBase64BitmapByJPEG(back));

            String json = new HttpClientUtil().postRequest(
                    new UrlUtil().UPLOAD_IDCARD, params);
            if (!TextUtils.isEmpty(json)) {
                result = new CommonResult();
                JSONObject obj = new JSONObject(json)
                        .getJSONObject("IdentityAppealResult");
                result.setIsOk(obj.getString("IsOK"));
                result.setMsg(obj.getString("Msg"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public CommonResult getGiftPrizeResult(String urlApk) {
        String json = initData(urlApk);

        CommonResult result = null;
        // Uses TextUtils.isEmpty rather than a null check, so an empty response returns null here
        // instead of an unfilled object.
        if (!TextUtils.isEmpty(json)) {
            result = new CommonResult();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject result_obj = obj.getJSONObject("GetDrawGiftResult");
                result.setIsOk(result_obj.getString("IsOK"));
                result.setMsg(result_obj.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取新的首页菜单显示信息
     */
    public NeedRefreshMenuResult getNeedRefreshMenuResult(String urlapk) {
        // Reads the menu refresh flag and icon path, both kept as strings exactly as the service
        // returns them.
        NeedRefreshMenuResult version = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            version = new NeedRefreshMenuResult();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetMenuRefreshFlag2Result");
                version.setIsOk(obj.getString("IsOK"));
                version.setMsg(obj.getString("Msg"));
                version.setIconPath(obj.getString("IconPath"));
                version.setRefreshFlag(obj.getString("RefreshFlag"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return version;
    }
}

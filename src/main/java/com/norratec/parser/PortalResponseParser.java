/*
 * Turns portal web-service responses into bean objects for the app's screens. Most methods take a
 * service URL and get the raw text from requestData, which performs an HTTP GET and logs the URL
 * and the reply. Each then opens one named wrapper object in the JSON, copies its IsOK and Msg
 * status fields, and walks the nested arrays into lists of beans. A null reply gives a null
 * result; a JSONException is printed and, depending on where the bean was created, either null or
 * a partly filled bean is returned. The class keeps no fields, so calls share no state and need no
 * particular order.
 */
package com.norratec.parser;

import android.text.TextUtils;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionItem;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.EntranceTotal;
import com.zentaria.iportal.bean.EntranceTotalItem;
import com.zentaria.iportal.bean.EntranceTotalUp;
import com.zentaria.iportal.bean.PerformanceInfo;
import com.zentaria.iportal.bean.PerformanceInfoList;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.pz.bean.EmpBaseInfo;
import com.zentaria.iportal.pz.bean.FormContentList;
import com.zentaria.iportal.pz.bean.FormDeatilInfo;
import com.zentaria.iportal.pz.bean.FormList;
import com.zentaria.iportal.pz.bean.FormSignDetail;
import com.zentaria.iportal.pz.bean.FormSignListResult;
import com.zentaria.iportal.pz.bean.FormSignMain;
import com.zentaria.iportal.pz.bean.FormSignTableTitle;
import com.zentaria.iportal.pz.bean.FormSignTableValue;
import com.zentaria.iportal.pz.bean.FormSignTypeDetail;
import com.zentaria.iportal.pz.bean.FormSignTypeFormDetail;
import com.zentaria.iportal.pz.bean.FormTrackHome;
import com.zentaria.iportal.pz.bean.FormTrackMessage;
import com.zentaria.iportal.pz.bean.FormTrackMessageDown;
import com.zentaria.iportal.pz.bean.FormTrackMessageFinish;
import com.zentaria.iportal.pz.bean.FormTrackMessageUp;
import com.zentaria.iportal.pz.bean.Gate;
import com.zentaria.iportal.pz.bean.GateDateList;
import com.zentaria.iportal.pz.bean.GateDetailApplyList;
import com.zentaria.iportal.pz.bean.GateDetailDeleteList;
import com.zentaria.iportal.pz.bean.GateDetailGateList;
import com.zentaria.iportal.pz.bean.GateFormList;
import com.zentaria.iportal.pz.bean.Goods;
import com.zentaria.iportal.pz.bean.GoodsDateList;
import com.zentaria.iportal.pz.bean.GoodsFormList;
import com.zentaria.iportal.pz.bean.GoodsItemList;
import com.zentaria.iportal.pz.bean.LeaveRecordInfo;
import com.zentaria.iportal.pz.bean.LeaveRecordsResult;
import com.zentaria.iportal.pz.bean.LiaisonDetails;
import com.zentaria.iportal.pz.bean.LiaisonList;
import com.zentaria.iportal.pz.bean.LiaisonListDetail;
import com.zentaria.iportal.pz.bean.OvertimeWorkingInfo;
import com.zentaria.iportal.pz.bean.OvetimeWorkingDetials;
import com.zentaria.iportal.pz.bean.PZAttendance;
import com.zentaria.iportal.pz.bean.PZAttendanceList;
import com.zentaria.iportal.pz.bean.PZVacateDateResult;
import com.zentaria.iportal.pz.bean.WaitSignListResult;
import com.zentaria.iportal.pz.bean.WaitSignTypeTotalResult;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.HttpHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回数据解析器
 */
public class PortalResponseParser {
    /**
     * 奖励签核结果解析
     *
     * @param url 请求接口
     * @return 签核结果
     */
    public CommonResult parseRewardSign(String url) {
        // result stays null unless the text parses as JSON, because the CommonResult is created
        // only after the JSONObject constructor succeeds. A missing wrapper, IsOK or Msg key
        // throws later and returns an empty or half-filled result instead.
        CommonResult result = null;
        // requestData returns null for a null URL, and this method then returns null without
        // trying to parse anything.
        String requestData = requestData(url);
        if (requestData != null) {
            try {
                JSONObject allObject = new JSONObject(requestData);
                result = new CommonResult();
                // Unlike most parsers here, the catch below takes any Exception, so runtime
                // failures during parsing are also printed and swallowed.
                JSONObject object = allObject.getJSONObject("GetRewardSignResult");
                String isOk = object.getString("IsOK");
                String msg = object.getString("Msg");
                result.setIsOk(isOk);
                result.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 请求服务器数据
     *
     * @param url 请求接口
     * @return 服务器返回数据
     */
    public String requestData(String url) {
        // Stays null when url is null; otherwise it holds whatever HttpHelper.get returns, which
        // callers treat as a failed request when it is null.
        String excuteResult = null;
        if (url != null) {
            // A new HttpHelper is made on every call, so this class holds no connection or session
            // state between requests.
            HttpHelper service = new HttpHelper();
            excuteResult = service.get(url);
            // The full URL is logged as given, including any query parameters, followed by the
            // response text on the next line.
            AppLog.debugTagged(PortalResponseParser.class, "URL -- " + url);
            AppLog.debugTagged(PortalResponseParser.class, "服务器返回的数据为：" + excuteResult);
        }
        return excuteResult;
    }

    /**
     * 解析打卡信息
     *
     * @param url 打卡接口
     * @return 打卡解析类
     */
    public PZAttendanceList parseAttendanceList(String url) {
        // allList is built only after every field and every card row has been read, so any
        // JSONException leaves it null rather than returning a partial list.
        PZAttendanceList allList = null;
        String excuteResult = requestData(url);
        if (excuteResult != null) {
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject jsonObject = allObject.getJSONObject("GetFrmCardAttendResult");
                String isOk = jsonObject.getString("IsOK");
                String msg = jsonObject.getString("Msg");
                // These six keys are all required; a missing one throws JSONException and the
                // method returns null.
                String resultFlag = jsonObject.getString("RESULT_FLAG");
                String attendResult = jsonObject.getString("Attend_Result");
                String hwtCode = jsonObject.getString("HWT_CODE");
                String hwtDetail = jsonObject.getString("HWT_DETAIL");

                // CARD_DETAIL must be present even when there are no punches; an empty array
                // produces an empty list, not null.
                JSONArray jsonArray = jsonObject.getJSONArray("CARD_DETAIL");
                List<PZAttendance> attendances = new ArrayList<PZAttendance>();
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PZAttendance attendance = new PZAttendance();
                        JSONObject object = jsonArray.getJSONObject(i);
                        // The key casing differs between the two fields (Card_TIME and
                        // CARD_POSITION) and must match the server exactly.
                        String cardTime = object.getString("Card_TIME");
                        String cardPosition = object.getString("CARD_POSITION");

                        attendance.setCard_Time(cardTime);
                        attendance.setCard_Position(cardPosition);

                        attendances.add(attendance);
                    }
                }

                allList = new PZAttendanceList();
                allList.setIsOK(isOk);
                allList.setMsg(msg);
                allList.setResult_Flag(resultFlag);
                allList.setAttend_Result(attendResult);
                allList.setHwt_Code(hwtCode);
                allList.setHwt_Detail(hwtDetail);
                allList.setAttendanceList(attendances);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return allList;
    }

    /**
     * 员工信息查询解析数据
     *
     * @param url 请求接口
     * @return 员工信息查询解析类
     */
    public EmpBaseInfo parseEmpBaseInfo(String url) {
        // The EmpBaseInfo is created before the try, so a JSON error returns a non-null object
        // holding only the fields set before the failure.
        String excuteResult = requestData(url);
        EmpBaseInfo empBaseInfo = null;
        if (excuteResult != null) {
            empBaseInfo = new EmpBaseInfo();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetEmpBaseInfoResult");
                empBaseInfo.setIsOk(object.getString("IsOK"));
                empBaseInfo.setMsg(object.getString("Msg"));

                // The employee list is read only when IsOK is the string "1"; for any other status
                // setEmpInfos is not called and only IsOk and Msg are filled.
                if (empBaseInfo.getIsOk().equals("1")) {
                    List<EmpBaseInfo.EmpInfo> empInfos = new ArrayList<EmpBaseInfo.EmpInfo>();
                    JSONArray jsonArray = object.getJSONArray("EmpInfo");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // EmpInfo is an inner class, so each entry is created through the
                        // enclosing empBaseInfo instance; the constructor takes name, number,
                        // department and mail in that order.
                        empInfos.add(Objects.requireNonNull(empBaseInfo).new EmpInfo(
                                obj.getString("EmpName"),
                                obj.getString("EmpNo"),
                                obj.getString("DeptName"),
                                obj.getString("EmpMail")));
                    }
                    empBaseInfo.setEmpInfos(empInfos);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return empBaseInfo;
    }

    /**
     * 门禁异常人员数量解析数据
     *
     * @param url 请求接口
     * @return 门禁异常人员数量解析类
     */
    public EntranceException parseEntranceException(String url) {
        // Created before parsing, so a failure part-way returns an EntranceException with only the
        // fields set so far.
        String excuteResult = requestData(url);
        EntranceException entranceException = null;
        if (excuteResult != null) {
            entranceException = new EntranceException();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetEntranceGuardExceptionResult");
                entranceException.setIsOk(object.getString("IsOK"));
                entranceException.setMsg(object.getString("Msg"));
                // TotalPages and TotalRecords are kept as the raw strings from the server; nothing
                // here converts them to numbers.
                entranceException.setTotalPages(object.getString("TotalPages"));
                entranceException.setTotalRecords(object.getString("TotalRecords"));

                List<EntranceExceptionItem> exceptionItems = new ArrayList<EntranceExceptionItem>();
                // GuardExceptionTotal is a list of title/value summary pairs, stored as the
                // object's listItem entries.
                JSONArray jsonArray = object.getJSONArray("GuardExceptionTotal");
                for (int i = 0; i < jsonArray.length(); i++) {
                    EntranceExceptionItem exceptionItem = new EntranceExceptionItem();
                    JSONObject exception = jsonArray.getJSONObject(i);
                    exceptionItem.setTitle(exception.getString("Title"));
                    exceptionItem.setValue(exception.getString("Value"));

                    exceptionItems.add(exceptionItem);
                }
                entranceException.setListItem(exceptionItems);

                List<EntranceExceptionList> exceptionLists = new ArrayList<EntranceExceptionList>();
                // GuardExceptionDetail holds one row per exception; the CardTime value is stored
                // in the effectiveTime field.
                JSONArray jsonArray2 = object.getJSONArray("GuardExceptionDetail");
                for (int j = 0; j < jsonArray2.length(); j++) {
                    EntranceExceptionList exceptionList = new EntranceExceptionList();
                    JSONObject list = jsonArray2.getJSONObject(j);
                    exceptionList.setFloor(list.getString("Floor"));
                    exceptionList.setGateCentryName(list.getString("GateCentryName"));
                    exceptionList.setEffectiveTime(list.getString("CardTime"));

                    exceptionLists.add(exceptionList);
                }
                entranceException.setList(exceptionLists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return entranceException;
    }

    /**
     * 门禁异常明细解析数据
     *
     * @param url 请求接口
     * @return 门禁异常明细解析类
     */
    public EntranceException parseGuardInfoDetail(String url) {
        // Reuses the EntranceException bean; this response has no summary array, so listItem is
        // never set here.
        String excuteResult = requestData(url);
        EntranceException entranceException = null;
        if (excuteResult != null) {
            entranceException = new EntranceException();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetGuardInfoDetailResult");
                entranceException.setIsOk(object.getString("IsOK"));
                entranceException.setMsg(object.getString("Msg"));
                entranceException.setTotalPages(object.getString("TotalPages"));
                entranceException.setTotalRecords(object.getString("TotalRecords"));

                List<EntranceExceptionList> exceptionLists = new ArrayList<EntranceExceptionList>();
                JSONArray jsonArray = object.getJSONArray("GuardInfoDetail");
                for (int i = 0; i < jsonArray.length(); i++) {
                    EntranceExceptionList exceptionList = new EntranceExceptionList();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    exceptionList.setFloor(obj.getString("Floor"));
                    // Field mapping for this reply: Gate goes to gateCentryName, EffectDate to
                    // effectiveTime and GateStatus to status.
                    exceptionList.setGateCentryName(obj.getString("Gate"));
                    exceptionList.setEffectiveTime(obj.getString("EffectDate"));
                    exceptionList.setStatus(obj.getString("GateStatus"));

                    exceptionLists.add(exceptionList);
                }
                entranceException.setList(exceptionLists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entranceException;
    }

    /**
     * 门禁异常统计解析数据
     *
     * @param url 请求接口
     * @return 门禁异常统计解析类
     */
    public EntranceTotal parseEntranceTotal(String url) {
        // Builds a two-level list: one entry per area, each holding one row per BU with its valid
        // and invalid counts.
        String excuteResult = requestData(url);
        EntranceTotal total = null;
        if (excuteResult != null) {
            total = new EntranceTotal();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetGuardInfoTotalResult");
                total.setIsOk(object.getString("IsOK"));
                total.setMsg(object.getString("Msg"));

                List<EntranceTotalUp> totalUps = new ArrayList<EntranceTotalUp>();
                JSONArray jsonArray = object.getJSONArray("GuardInfoTotal");
                // An empty GuardInfoTotal array skips the loop and gives an empty list rather than
                // null.
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        EntranceTotalUp totalUp = new EntranceTotalUp();
                        JSONObject upObject = jsonArray.getJSONObject(i);
                        totalUp.setCaseArea(upObject.getString("Area"));

                        List<EntranceTotalItem> totalItems = new ArrayList<EntranceTotalItem>();
                        // Every area object must carry its own GuardInfoTotalList array, or the
                        // whole parse stops with a JSONException.
                        JSONArray jsonArray2 = upObject.getJSONArray("GuardInfoTotalList");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            EntranceTotalItem totalItem = new EntranceTotalItem();
                            JSONObject jsonObject = jsonArray2.getJSONObject(j);
                            totalItem.setBu(jsonObject.getString("BU"));
                            // ValidCount is stored as effective and InvalidCount as forbid, both
                            // as strings.
                            totalItem.setEffective(jsonObject.getString("ValidCount"));
                            totalItem.setForbid(jsonObject.getString("InvalidCount"));

                            totalItems.add(totalItem);
                        }
                        totalUp.setList(totalItems);
                        totalUps.add(totalUp);
                    }
                }
                total.setList(totalUps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return total;
    }

    /**
     * 各类待签核表单数量解析数据
     *
     * @param url 请求接口
     * @return 各类待签核表单数量解析解析类
     */
    public WaitSignTypeTotalResult parseWaitSignTypeTotal(String url) {
        // result is created only after the wrapper object is found, so a missing wrapper gives
        // null while later failures give a partly filled result.
        String excuteResult = requestData(url);
        WaitSignTypeTotalResult result = null;
        if (excuteResult != null) {
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetWaitSignTypeTotalResult");
                result = new WaitSignTypeTotalResult();
                result.setIsOk(object.getString("IsOK"));
                result.setMsg(object.getString("Msg"));

                // The array key is spelled ToatlType, and that spelling has to match the server
                // reply.
                JSONArray jsonArray = object.getJSONArray("ToatlType");
                List<WaitSignTypeTotalResult.TotalType> totalTypes = new ArrayList<WaitSignTypeTotalResult.TotalType>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // TotalType is an inner class and needs the enclosing result instance to be
                    // created.
                    WaitSignTypeTotalResult.TotalType type = result.new TotalType();
                    type.setBatchID(jsonObject.getString("BATCH_ID"));
                    type.setPageID(jsonObject.getString("PAGE_ID"));
                    type.setPageName(jsonObject.getString("PAGE_NAME"));
                    // TOTALS is stored as a string count per page type, together with the batch
                    // and page identifiers.
                    type.setTotals(jsonObject.getString("TOTALS"));

                    totalTypes.add(type);
                }
                result.setList(totalTypes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 待签核表单列表解析数据
     *
     * @param url 请求接口
     * @return 待签核表单列表解析类
     */
    public FormSignDetail parseFormSignDetail(String url) {
        // Created before the try, so the result is null only when the request itself returned
        // nothing.
        String excuteResult = requestData(url);
        FormSignDetail formSignDetail = null;
        if (excuteResult != null) {
            formSignDetail = new FormSignDetail();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetWaitSignListResult");
                formSignDetail.setIsOk(object.getString("IsOK"));
                formSignDetail.setMsg(object.getString("Msg"));
                // BatchID and Reminder are required at the top level even when IsOK is not "1".
                formSignDetail.setBatchID(object.getString("BatchID"));
                formSignDetail.setReminder(object.getString("Reminder"));

                JSONArray jsonArray = object.getJSONArray("FormContentList");
                List<FormContentList> formContentLists = new ArrayList<FormContentList>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    FormContentList contentList = new FormContentList();
                    // column stays 0 unless IsOK is "1"; with 0 columns the title and value loops
                    // below do not run and those lists stay empty.
                    int column = 0;
                    if (formSignDetail.getIsOk().equals("1")) {
                        // Column is read per content entry, so each entry can have its own width.
                        // A non-numeric value throws NumberFormatException, which this catch does
                        // not handle, so it reaches the caller.
                        column = Integer.valueOf(jsonObject.getString("Column"));
                        contentList.setColumn(column);
                    }

                    // SignMain rows carry title, colour and content for the summary block of this
                    // content entry.
                    JSONArray jsonArray1 = jsonObject.getJSONArray("SignMain");
                    List<FormSignMain> formSignMains = new ArrayList<FormSignMain>();
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject signMain = jsonArray1.getJSONObject(j);
                        FormSignMain main = new FormSignMain();
                        main.setTitle(signMain.getString("Title"));
                        main.setColor(signMain.getString("Color"));
                        main.setContent(signMain.getString("Content"));

                        formSignMains.add(main);
                    }
                    contentList.setFormSignMains(formSignMains);

                    FormSignTableTitle formSignTableTitle = new FormSignTableTitle();
                    JSONArray jsonArray2 = jsonObject.getJSONArray("SignTableTitle");
                    // Only the first object of SignTableTitle is read; an empty array throws here
                    // and the formContentList is never set on the result.
                    JSONObject title = jsonArray2.getJSONObject(0);
                    formSignTableTitle.setRowId(title.getString("RowID"));
                    formSignTableTitle.setBgColor(title.getString("Color"));
                    formSignTableTitle.setBatchId(title.getString("BatchID"));
                    formSignTableTitle.setKeyId(title.getString("KeyID"));
                    List<String> titles = new ArrayList<String>();
                    // Titles are read as numbered keys; for example Column "3" reads Title1,
                    // Title2 and Title3 into a three-element list in that order.
                    for (int k = 1; k <= column; k++) {
                        titles.add(title.getString("Title" + k));
                    }
                    formSignTableTitle.setTitles(titles);
                    contentList.setFormSignTableTitle(formSignTableTitle);

                    JSONArray jsonArray3 = jsonObject.getJSONArray("SignTableValue");
                    List<FormSignTableValue> formSignTableValues = new ArrayList<FormSignTableValue>();
                    for (int l = 0; l < jsonArray3.length(); l++) {
                        JSONObject values = jsonArray3.getJSONObject(l);
                        FormSignTableValue value = new FormSignTableValue();
                        value.setBatchId(values.getString("BatchID"));
                        value.setKeyId(values.getString("KeyID"));
                        value.setRowId(values.getString("RowID"));
                        value.setBgColor(values.getString("Color"));

                        List<Map<String, String>> l_values = new ArrayList<Map<String, String>>();
                        // Each row holds one array per column, Value1 to ValueN, and only its
                        // first object is used; with 2 columns a row gives two maps, each with
                        // "Value" and "Color" keys.
                        for (int m = 1; m <= column; m++) {
                            JSONArray jsonArray4 = values.getJSONArray("Value" + m);
                            Map<String, String> mapValues = new HashMap<String, String>();
                            mapValues.put("Value", jsonArray4.getJSONObject(0).getString("Value"));
                            mapValues.put("Color", jsonArray4.getJSONObject(0).getString("Color"));

                            l_values.add(mapValues);
                        }
                        value.setValues(l_values);
                        formSignTableValues.add(value);
                    }

                    // The values list follows the same column order as the titles list, so index k
                    // in both refers to the same column.
                    contentList.setFormSignTableValues(formSignTableValues);
                    formContentLists.add(contentList);
                }
                formSignDetail.setFormContentList(formContentLists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return formSignDetail;
    }

    /**
     * 待签核表单明细解析数据
     *
     * @param url 请求接口
     * @return 待签核表单明细解析类
     */
    public FormSignListResult parseFormSignList(String url) {
        // The result object exists as soon as the reply is non-null, so a later JSONException
        // returns it partly filled.
        String excuteResult = requestData(url);
        FormSignListResult formSignList = null;
        if (excuteResult != null) {
            try {
                formSignList = new FormSignListResult();
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetWaitSignDetailResult");
                formSignList.setIsOk(object.getString("IsOK"));
                formSignList.setMsg(object.getString("Msg"));
                formSignList.setBatchId(object.getString("BatchID"));
                formSignList.setReminder(object.getString("Reminder"));

                // columns stays 0 unless IsOK is "1", which leaves the title and value lists empty
                // for failed replies.
                int columns = 0;
                if (formSignList.getIsOk().equals("1")) {
                    String str = object.getString("Columns");
                    // A non-numeric Columns value throws NumberFormatException, which is not
                    // caught here and leaves the method.
                    columns = Integer.valueOf(str);
                }
                formSignList.setColumn(columns);
                // SubmitUrl is read for every status; if the key is missing the parse stops here
                // even for a failed reply.
                formSignList.setSubmitUrl(object.getString("SubmitUrl"));
                // TotalRecords and TotalPages are converted to numbers only when IsOK is "1", and
                // set to 0 otherwise; a non-numeric value throws NumberFormatException out of the
                // method.
                formSignList.setTotalRecords(formSignList.getIsOk().equals("1") ? Integer.valueOf(object.getString("TotalRecords")) : 0);
                formSignList.setTotalPages(formSignList.getIsOk().equals("1") ? Integer.valueOf(object.getString("TotalPages")) : 0);

                JSONArray jsonArray = object.getJSONArray("SignTableTitle");
                // Only the first SignTableTitle object is used; its Title1 to TitleN keys give the
                // column headers for all rows.
                JSONObject objectTitle = jsonArray.getJSONObject(0);

                FormSignTableTitle tableTitle = new FormSignTableTitle();
                tableTitle.setBgColor(objectTitle.getString("Color"));
                tableTitle.setRowId(objectTitle.getString("RowID"));
                tableTitle.setKeyId(objectTitle.getString("KeyID"));
                tableTitle.setBatchId(objectTitle.getString("BatchID"));
                List<String> titles = new ArrayList<String>();
                for (int i = 1; i <= columns; i++) {
                    titles.add(objectTitle.getString("Title" + i));
                }
                tableTitle.setTitles(titles);
                formSignList.setFormSignTableTitle(tableTitle);

                List<FormSignTableValue> formSignTableValues = new ArrayList<FormSignTableValue>();
                JSONArray jsonArray2 = object.getJSONArray("SignTableValue");
                for (int i = 0; i < jsonArray2.length(); i++) {
                    FormSignTableValue tableValue = new FormSignTableValue();
                    JSONObject objectValue = jsonArray2.getJSONObject(i);

                    tableValue.setBatchId(objectValue.getString("BatchID"));
                    tableValue.setKeyId(objectValue.getString("KeyID"));
                    tableValue.setBgColor(objectValue.getString("Color"));
                    tableValue.setRowId(objectValue.getString("RowID"));

                    // Same layout as in parseFormSignDetail: for each column k the first object of
                    // the Valuek array gives the cell text and colour.
                    List<Map<String, String>> l_values = new ArrayList<Map<String, String>>();
                    for (int k = 1; k <= columns; k++) {
                        JSONArray jsonArray3 = objectValue.getJSONArray("Value" + k);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("Value", jsonArray3.getJSONObject(0).getString("Value"));
                        map.put("Color", jsonArray3.getJSONObject(0).getString("Color"));

                        l_values.add(map);
                    }

                    // DetailInfo title/value pairs are kept apart from the column cells and give
                    // the per-row detail view.
                    JSONArray jsonArray4 = objectValue.getJSONArray("DetailInfo");
                    List<FormDeatilInfo> deatilInfos = new ArrayList<FormDeatilInfo>();
                    for (int j = 0; j < jsonArray4.length(); j++) {
                        JSONObject objectDetail = jsonArray4.getJSONObject(j);
                        FormDeatilInfo deatilInfo = new FormDeatilInfo();
                        deatilInfo.setTitle(objectDetail.getString("Title"));
                        deatilInfo.setValue(objectDetail.getString("Value"));

                        deatilInfos.add(deatilInfo);
                    }
                    tableValue.setFormDeatilInfo(deatilInfos);

                    tableValue.setValues(l_values);
                    formSignTableValues.add(tableValue);
                }
                formSignList.setFormSignTableValues(formSignTableValues);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return formSignList;
    }

    /**
     * 各类待签核表单名称与数量
     *
     * @param url 请求接口
     * @return 待签核表单名称与数量解析类
     */
    public WaitSignListResult parseWaitSignList(String url) {
        // waitSignListResult is created only after the wrapper is found; a missing wrapper returns
        // null.
        String excuteResult = requestData(url);
        WaitSignListResult waitSignListResult = null;
        if (excuteResult != null) {
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetWaitSignTotalDResult");
                waitSignListResult = new WaitSignListResult();
                waitSignListResult.setIsOk(object.getString("IsOK"));
                waitSignListResult.setMsg(object.getString("Msg"));

                // listDetail groups forms by TypeName; each group carries its own TypeDetail array
                // of forms with their waiting counts.
                JSONArray jsonArray = object.getJSONArray("listDetail");
                List<FormSignTypeDetail> formSignTypeDetails = new ArrayList<FormSignTypeDetail>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    FormSignTypeDetail formSignTypeDetail = new FormSignTypeDetail();
                    formSignTypeDetail.setTyepName(jsonObject.getString("TypeName"));

                    JSONArray detail = jsonObject.getJSONArray("TypeDetail");
                    List<FormSignTypeFormDetail> detailList = new ArrayList<FormSignTypeFormDetail>();
                    for (int j = 0; j < detail.length(); j++) {
                        JSONObject detailObject = detail.getJSONObject(j);
                        FormSignTypeFormDetail formDetail = new FormSignTypeFormDetail();
                        formDetail.setFormId(detailObject.getString("FormID"));
                        formDetail.setFormName(detailObject.getString("FormName"));
                        formDetail.setWaitNum(detailObject.getString("WaitNum"));
                        // ModelId is set to an empty string for every entry built here, since this
                        // reply has no such field.
                        formDetail.setModelId("");
                        detailList.add(formDetail);
                    }

                    formSignTypeDetail.setList(detailList);
                    formSignTypeDetails.add(formSignTypeDetail);
                }

                waitSignListResult.setList(formSignTypeDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return waitSignListResult;
    }

    /**
     * 作废申请单
     *
     * @param url 请求接口
     * @return 返回是否作废成功
     */
    public CommonResult parseCancelFormResult(String url) {
        // TextUtils.isEmpty treats both null and an empty reply as failure, so this method returns
        // null for either, where most others only test for null.
        String excuteResult = requestData(url);
        CommonResult result = null;
        if (!TextUtils.isEmpty(excuteResult)) {
            try {
                // Created before the JSON is parsed, so malformed text returns an empty
                // CommonResult rather than null.
                result = new CommonResult();
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("CancelFrmFormInfoResult");
                result.setIsOk(object.getString("IsOK"));
                result.setMsg(object.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 解析已结案表单跟踪数据
     *
     * @param url 请求接口
     * @return 表单跟踪解析类
     */
    public FormTrackHome parseClosedFormTrack(String url) {
        // Works in two passes: first every closed form is read into trackMessages, then the forms
        // are regrouped by their MONTH value.
        String excuteResult = requestData(url);
        FormTrackHome ftm = null;
        if (excuteResult != null) {
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                ftm = new FormTrackHome();
                JSONObject mainObject = allObject.getJSONObject("FrmCloseFormTrackingResult");
                ftm.setIsOk(mainObject.getString("IsOK"));
                ftm.setMsg(mainObject.getString("Msg"));

                // Each element is one closed form with its name, type id, month and a list of
                // title/value lines.
                JSONArray jsonArray = mainObject.getJSONArray("FrmCloseForm");
                List<FormTrackMessage> trackMessages = new ArrayList<FormTrackMessage>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    FormTrackMessage trackMessage = new FormTrackMessage();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    trackMessage.setTitleName(jsonObject.getString("FORM_NAME"));
                    trackMessage.setFormTypeId(jsonObject.getString("FORM_TYPE_ID"));
                    trackMessage.setMonth(jsonObject.getString("MONTH"));

                    JSONArray jsonArray2 = jsonObject.getJSONArray("CloseFormTracking");
                    List<FormTrackMessageUp> trackMessageUps = new ArrayList<FormTrackMessageUp>();
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        FormTrackMessageUp trackMessageUp = new FormTrackMessageUp();
                        JSONObject obj = jsonArray2.getJSONObject(j);
                        trackMessageUp.setTitle(obj.getString("Title"));
                        trackMessageUp.setContent(obj.getString("Value"));
                        // A line is dropped only when both its title and its value are empty
                        // strings; a line with just one of them empty is kept.
                        if (!(trackMessageUp.getTitle().equals("") && trackMessageUp.getContent().equals("")))
                            trackMessageUps.add(trackMessageUp);
                    }
                    trackMessage.setUp(trackMessageUps);
                    trackMessages.add(trackMessage);
                }

                // 按月份分组
                List<FormTrackMessage> trackMessages2 = new ArrayList<FormTrackMessage>();
                // trackMessageUps2 holds month markers whose title is a month that already has a
                // group; trackMessages2 holds one group per month in order of first appearance.
                // Months A, B, A give groups A with forms 0 and 2, then B with form 1.
                List<FormTrackMessageUp> trackMessageUps2 = new ArrayList<FormTrackMessageUp>();
                for (int i = 0; i < trackMessages.size(); i++) {
                    FormTrackMessage trackMessage2 = new FormTrackMessage();
                    // The first form always opens a new group, since no month markers exist yet.
                    if (i == 0) {
                        trackMessage2.setMonth(trackMessages.get(i).getMonth());

                        FormTrackMessageUp trackMessageUp2 = new FormTrackMessageUp();
                        trackMessageUp2.setTitle(trackMessages.get(i).getMonth());
                        trackMessageUps2.add(trackMessageUp2);

                        List<FormTrackMessageFinish> list = new ArrayList<FormTrackMessageFinish>();
                        FormTrackMessageFinish trackMessageFinish = new FormTrackMessageFinish();

                        for (int j = 0; j < trackMessages.get(i).getUp().size(); j++) {
                            // The line titled exactly "發單時間:", colon included, becomes the
                            // finished entry's publish name and time and is removed from the
                            // form's line list.
                            if (trackMessages.get(i).getUp().get(j).getTitle().equals("發單時間:")) {
                                trackMessageFinish.setPublishName(trackMessages.get(i).getUp().get(j).getTitle());
                                trackMessageFinish.setPublishTime(trackMessages.get(i).getUp().get(j).getContent());
                                trackMessages.get(i).getUp().remove(j);
                            }
                        }
                        // The finished entry takes the form name and the remaining lines after the
                        // publish-time line has been taken out.
                        trackMessageFinish.setTitleName(trackMessages.get(i).getTitleName());
                        trackMessageFinish.setMsg(trackMessages.get(i).getUp());

                        list.add(trackMessageFinish);
                        trackMessage2.setList(list);
                        trackMessages2.add(trackMessage2);

                    } else {
                        // sign records whether this form's month already has a group: "0" means no
                        // match was found, "1" means the form was appended.
                        String sign = "0";
                        // Month markers are unique, because a new one is added only when no match
                        // exists, so at most one j matches a given form.
                        for (int j = 0; j < trackMessageUps2.size(); j++) {
                            if (trackMessages.get(i).getMonth().equals(trackMessageUps2.get(j).getTitle())) {
                                FormTrackMessageFinish trackMessageFinish = new FormTrackMessageFinish();

                                for (int l = 0; l < trackMessages.get(i).getUp().size(); l++) {
                                    if (trackMessages.get(i).getUp().get(l).getTitle().equals("發單時間:")) {
                                        trackMessageFinish.setPublishName(trackMessages.get(i).getUp().get(l).getTitle());
                                        trackMessageFinish.setPublishTime(trackMessages.get(i).getUp().get(l).getContent());
                                        trackMessages.get(i).getUp().remove(l);
                                    }
                                }
                                trackMessageFinish.setTitleName(trackMessages.get(i).getTitleName());
                                trackMessageFinish.setMsg(trackMessages.get(i).getUp());

                                // Finds the group whose month equals the matched marker and
                                // appends this form's finished entry to that group's list.
                                for (int k = 0; k < trackMessages2.size(); k++) {
                                    if (trackMessages2.get(k).getMonth().equals(trackMessageUps2.get(j).getTitle())) {
                                        trackMessages2.get(k).getList().add(trackMessageFinish);
                                    }
                                }
                                sign = "1";
                            }
                        }

                        // No group for this month yet, so this form opens one exactly as the first
                        // form did above.
                        if ("0".equals(sign)) {
                            trackMessage2.setMonth(trackMessages.get(i).getMonth());
                            FormTrackMessageUp trackMessageUp2 = new FormTrackMessageUp();
                            trackMessageUp2.setTitle(trackMessages.get(i).getMonth());
                            trackMessageUps2.add(trackMessageUp2);

                            List<FormTrackMessageFinish> list = new ArrayList<FormTrackMessageFinish>();
                            FormTrackMessageFinish trackMessageFinish = new FormTrackMessageFinish();

                            for (int j = 0; j < trackMessages.get(i).getUp().size(); j++) {
                                if (trackMessages.get(i).getUp().get(j).getTitle().equals("發單時間:")) {
                                    trackMessageFinish.setPublishName(trackMessages.get(i).getUp().get(j).getTitle());
                                    trackMessageFinish.setPublishTime(trackMessages.get(i).getUp().get(j).getContent());
                                    trackMessages.get(i).getUp().remove(j);
                                }
                            }
                            trackMessageFinish.setTitleName(trackMessages.get(i).getTitleName());
                            trackMessageFinish.setMsg(trackMessages.get(i).getUp());

                            list.add(trackMessageFinish);
                            trackMessage2.setList(list);
                            trackMessages2.add(trackMessage2);
                        }
                    }
                }

                // Only the month-grouped list is stored; the flat trackMessages list from the
                // first pass is not kept.
                ftm.setFtm(trackMessages2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ftm;
    }

    /**
     * 解析進行中表單跟踪数据
     *
     * @param url 请求接口
     * @return 表单跟踪解析类
     */
    public FormTrackHome parseOngoingFormTrack(String url) {
        // Unlike the closed-form parser, there is no month grouping here; each form keeps its base
        // lines and its sign log side by side.
        String excuteResult = requestData(url);
        FormTrackHome ftm = null;
        if (excuteResult != null) {
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                ftm = new FormTrackHome();
                JSONObject mainObject = allObject.getJSONObject("FrmOngoingFormTrackingResult");
                ftm.setIsOk(mainObject.getString("IsOK"));
                ftm.setMsg(mainObject.getString("Msg"));

                JSONArray jsonArray = mainObject.getJSONArray("FrmOngoingFormTracking");
                List<FormTrackMessage> trackMessages = new ArrayList<FormTrackMessage>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    FormTrackMessage trackMessage = new FormTrackMessage();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    trackMessage.setTitleName(jsonObject.getString("FORM_NAME"));
                    trackMessage.setFormTypeId(jsonObject.getString("FORM_TYPE_ID"));

                    // BaseFormInfo lines are all kept, including empty ones, since this parser
                    // applies no empty-line filter.
                    JSONArray jsonArray2 = jsonObject.getJSONArray("BaseFormInfo");
                    List<FormTrackMessageUp> trackMessageUps = new ArrayList<FormTrackMessageUp>();
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        FormTrackMessageUp trackMessageUp = new FormTrackMessageUp();
                        JSONObject obj = jsonArray2.getJSONObject(j);
                        trackMessageUp.setTitle(obj.getString("Title"));
                        trackMessageUp.setContent(obj.getString("Value"));
                        trackMessageUps.add(trackMessageUp);
                    }
                    trackMessage.setUp(trackMessageUps);

                    // FormSignLog gives one entry per routing step with its time, description and
                    // flag, stored as the form's down list.
                    JSONArray jsonArray3 = jsonObject.getJSONArray("FormSignLog");
                    List<FormTrackMessageDown> trackMessageDowns = new ArrayList<FormTrackMessageDown>();
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        FormTrackMessageDown trackMessageDown = new FormTrackMessageDown();
                        JSONObject object = jsonArray3.getJSONObject(k);
                        trackMessageDown.setOptTime(object.getString("OPT_TIME"));
                        trackMessageDown.setRouteDesc(object.getString("ROUTE_DESC"));
                        trackMessageDown.setRouteFlag(object.getString("ROUTE_FLAG"));
                        trackMessageDowns.add(trackMessageDown);
                    }
                    trackMessage.setDown(trackMessageDowns);
                    trackMessages.add(trackMessage);
                }

                ftm.setFtm(trackMessages);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ftm;
    }

    /**
     * 门禁申请获取申请信息
     *
     * @param url 请求接口
     * @return 门禁申请获取申请信息解析类
     */
    public Gate parseGateSubList(String url) {
        // The Gate object is created before parsing, so a JSON error returns it with only the
        // fields set before the failure.
        String excuteResult = requestData(url);
        Gate gate = null;
        if (excuteResult != null) {
            gate = new Gate();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetGateSubListResult");
                gate.setIsOk(object.getString("IsOK"));
                gate.setMsg(object.getString("Msg"));
                // MaxRowCnt, Reason and Type are top-level strings that the reply must contain
                // even when the lists are empty.
                gate.setMaxRowCnt(object.getString("MaxRowCnt"));
                gate.setReason(object.getString("Reason"));
                gate.setType(object.getString("Type"));

                // ApplyList holds the applicants, each with an ID, ID-card number, company and a
                // delete-visibility flag.
                JSONArray jsonArray = object.getJSONArray("ApplyList");
                List<GateDetailApplyList> gateLists = new ArrayList<GateDetailApplyList>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GateDetailApplyList gateList = new GateDetailApplyList();
                    gateList.setCompany(jsonObject.getString("Company"));
                    gateList.setId(jsonObject.getString("ID"));
                    gateList.setIdCardNO(jsonObject.getString("IDCardNO"));
                    gateList.setIsDeleteShow(jsonObject.getString("IsDeleteShow"));
                    gateList.setName(jsonObject.getString("Name"));
                    gateLists.add(gateList);
                }
                gate.setApplyList(gateLists);

                // 门禁门列表
                JSONArray jsonArray2 = object.getJSONArray("GateList");
                List<GateDetailGateList> detailGateLists = new ArrayList<GateDetailGateList>();
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObject = jsonArray2.getJSONObject(i);
                    GateDetailGateList detailGateList = new GateDetailGateList();
                    detailGateList.setDateRange(jsonObject.getString("DateRange"));
                    detailGateList.setId(jsonObject.getString("ID"));
                    detailGateList.setIsDeleteShow(jsonObject.getString("IsDeleteShow"));
                    detailGateList.setName(jsonObject.getString("Name"));
                    detailGateLists.add(detailGateList);
                }
                gate.setGateList(detailGateLists);

                // 被删除人员列表
                JSONArray jsonArray3 = object.getJSONArray("DeleteList");
                List<GateDetailDeleteList> deleteLists = new ArrayList<GateDetailDeleteList>();
                for (int i = 0; i < jsonArray3.length(); i++) {
                    JSONObject jsonObject = jsonArray3.getJSONObject(i);
                    GateDetailDeleteList deleteLis = new GateDetailDeleteList();
                    // Each deleted person keeps the GateInfo text alongside the name and ID-card
                    // number.
                    deleteLis.setGateInfo(jsonObject.getString("GateInfo"));
                    deleteLis.setIdCardNO(jsonObject.getString("IDCardNO"));
                    deleteLis.setName(jsonObject.getString("Name"));
                    deleteLists.add(deleteLis);
                }
                gate.setDeleteList(deleteLists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return gate;
    }

    /**
     * 门禁申请获取门禁可用门
     *
     * @param url 请求接口
     * @return 门禁申请获取门禁可用门解析类
     */
    public Gate parseGateMainList(String url) {
        // Builds a date-grouped list of gate forms, adding display flags that the server does not
        // send.
        String excuteResult = requestData(url);
        Gate gate = null;
        if (excuteResult != null) {
            gate = new Gate();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetGateMainListResult");
                gate.setIsOk(object.getString("IsOK"));
                gate.setMsg(object.getString("Msg"));

                JSONArray jsonArray = object.getJSONArray("DateList");
                List<GateDateList> gateDateLists = new ArrayList<GateDateList>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GateDateList dateList = new GateDateList();
                    dateList.setDate(jsonObject.getString("Date"));
                    // Only the first date is flagged "1"; for three dates the flags are "1", "0",
                    // "0".
                    if (i == 0) {
                        dateList.setShowFlag("1");
                    } else {
                        dateList.setShowFlag("0");
                    }

                    JSONArray jsonArray2 = jsonObject.getJSONArray("FormList");
                    List<GateFormList> gateFormLists = new ArrayList<GateFormList>();

                    for (int j = 0; j < jsonArray2.length(); j++) {
                        JSONObject formList = jsonArray2.getJSONObject(j);
                        GateFormList gateFormList = new GateFormList();
                        // The first form under each date is flagged "1"; the count restarts for
                        // every date, so each date has its own first form.
                        if (j == 0) {
                            gateFormList.setShowFlag("1");
                        } else {
                            gateFormList.setShowFlag("0");
                        }
                        // FormFlag starts as "0" for every form built here; it is not read from
                        // the reply.
                        gateFormList.setFormFlag("0");
                        gateFormList.setCtrlArea(formList.getString("CtrlArea"));
                        gateFormList.setCtrlType(formList.getString("CtrlType"));
                        gateFormList.setEmpDept(formList.getString("EmpDept"));
                        gateFormList.setEmpName(formList.getString("EmpName"));
                        gateFormList.setEmpNo(formList.getString("EmpNo"));
                        gateFormList.setFormID(formList.getString("FormID"));
                        gateFormList.setProjName(formList.getString("ProjName"));

                        gateFormLists.add(gateFormList);
                    }

                    dateList.setFormList(gateFormLists);
                    gateDateLists.add(dateList);
                }

                gate.setDateList(gateDateLists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return gate;
    }

    /**
     * 门禁申请提交申请单
     *
     * @param url 请求接口
     * @return 门禁申请提交申请单解析类
     */
    public Gate parseSubmitGateResult(String url) {
        // Only the submit status and message are read from this reply.
        String excuteResult = requestData(url);
        Gate gate = null;
        if (excuteResult != null) {
            gate = new Gate();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("SubmitGateFormResult");
                gate.setIsOk(object.getString("IsOK"));
                gate.setMsg(object.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return gate;
    }

    /**
     * 物品申请获取单据主信息列表
     *
     * @param url 请求接口
     * @return 物品申请获取单据主信息列表解析类
     */
    public Goods parseGoodsMainList(String url) {
        // Same date-grouped shape as parseGateMainList, with a third level of item rows under each
        // form.
        String excuteResult = requestData(url);
        Goods goods = null;
        if (excuteResult != null) {
            goods = new Goods();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetGoodMainListResult");
                goods.setIsOk(object.getString("IsOK"));
                goods.setMsg(object.getString("Msg"));
                // MaxRowCnt is kept as the raw string from the server.
                goods.setMaxRowCnt(object.getString("MaxRowCnt"));

                JSONArray jsonArray = object.getJSONArray("DateList");
                List<GoodsDateList> goodsDateLists = new ArrayList<GoodsDateList>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GoodsDateList dataList = new GoodsDateList();
                    dataList.setDate(jsonObject.getString("Date"));

                    // Only the first date gets ShowFlag "1"; every later date gets "0".
                    if (i == 0) {
                        dataList.setShowFlag("1");
                    } else {
                        dataList.setShowFlag("0");
                    }

                    JSONArray jsonArray1 = jsonObject.getJSONArray("FormList");
                    List<GoodsFormList> goodsFormLists = new ArrayList<GoodsFormList>();

                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject formObject = jsonArray1.getJSONObject(j);
                        GoodsFormList goodsformList = new GoodsFormList();

                        if (j == 0) {
                            goodsformList.setShowFlag("1");
                        } else {
                            goodsformList.setShowFlag("0");
                        }

                        // ItemFlag "1" and FormFlag "0" are set on every form built here and are
                        // not read from the reply.
                        goodsformList.setItemFlag("1");
                        goodsformList.setFormFlag("0");
                        goodsformList.setEmpDept(formObject.getString("EmpDept"));
                        goodsformList.setEmpName(formObject.getString("EmpName"));
                        goodsformList.setEmpNo(formObject.getString("EmpNo"));
                        goodsformList.setFormID(formObject.getString("FormID"));
                        goodsformList.setInfoOrigin(formObject.getString("InfoOrigin"));
                        goodsformList.setInGate(formObject.getString("InGate"));
                        // The IOArea key is stored through setiOArea.
                        goodsformList.setiOArea(formObject.getString("IOArea"));
                        goodsformList.setIsITChkChecked(formObject.getString("IsITChkChecked"));
                        goodsformList.setIsITChkEnable(formObject.getString("IsITChkEnable"));
                        goodsformList.setIsITChkShow(formObject.getString("IsITChkShow"));
                        goodsformList.setOutGate(formObject.getString("OutGate"));
                        goodsformList.setReason(formObject.getString("Reason"));
                        goodsformList.setType(formObject.getString("Type"));

                        // ItemList must be present on every form; each item carries count, name,
                        // type and unit as strings.
                        JSONArray jsonArray2 = formObject.getJSONArray("ItemList");
                        List<GoodsItemList> goodsItemList = new ArrayList<GoodsItemList>();

                        for (int k = 0; k < jsonArray2.length(); k++) {
                            JSONObject itemObject = jsonArray2.getJSONObject(k);
                            GoodsItemList item = new GoodsItemList();
                            item.setCount(itemObject.getString("Count"));
                            item.setName(itemObject.getString("Name"));
                            item.setType(itemObject.getString("Type"));
                            item.setUnit(itemObject.getString("Unit"));

                            goodsItemList.add(item);
                        }

                        goodsformList.setItemList(goodsItemList);
                        goodsFormLists.add(goodsformList);
                    }

                    dataList.setFormList(goodsFormLists);
                    goodsDateLists.add(dataList);
                }

                goods.setDataList(goodsDateLists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return goods;
    }

    /**
     * 物品申请提交申请单
     *
     * @param url 请求接口
     * @return 物品申请提交申请单解析类
     */
    public Goods parseSubmitGoodsResult(String url) {
        // Only the submit status and message are read from this reply.
        String excuteResult = requestData(url);
        Goods goods = null;
        if (excuteResult != null) {
            goods = new Goods();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("SubmitGoodFormResult");
                goods.setIsOk(object.getString("IsOK"));
                goods.setMsg(object.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return goods;
    }

    /**
     * 查询休假历史记录
     *
     * @param url 请求接口
     * @return 查询休假历史记录解析类
     */
    public LeaveRecordsResult parseLeaveRecords(String url) {
        // The result is created before the request and replaced with null when the reply is null;
        // a JSONException returns it partly filled.
        LeaveRecordsResult result = new LeaveRecordsResult();
        List<LeaveRecordInfo> records = new ArrayList<LeaveRecordInfo>();
        String excuteResult = requestData(url);
        if (excuteResult != null) {
            // 数据请求成功
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetLeaveInfoResult");
                // 返回数据状态
                result.setIsOk(object.getString("IsOK"));
                result.setMsg(object.getString("Msg"));

                // 返回总数信息
                result.setLeaveThours(object.getString("LEAVE_THOURS"));
                // All of these totals are required keys; a missing one throws and leaves every
                // later total and the record list unset.
                result.setTxThours(object.getString("TX_THOURS"));
                result.setRestYhours(object.getString("REST_YHOURS"));
                result.setBufaYhours(object.getString("BUFA_YHOURS"));
                result.setLiuYhours(object.getString("LIU_YHOURS"));
                result.setSickYhours(object.getString("SICK_YHOURS"));
                result.setNosaYhours(object.getString("NOSA_YHOURS"));
                result.setRestAllday(object.getString("REST_ALLDAY"));
                result.setRestLeaveday(object.getString("REST_LEAVEDAY"));
                result.setRestRemainday(object.getString("REST_REMAINDAY"));
                result.setBufaAllday(object.getString("BUFA_ALLDAY"));
                result.setBufaLeaveday(object.getString("BUFA_LEAVEDAY"));
                result.setBufaRemainday(object.getString("BUFA_REMAINDAY"));
                result.setLiuAllday(object.getString("LIU_ALLDAY"));
                result.setLiuLeaveday(object.getString("LIU_LEAVEDAY"));
                result.setLiuRemainday(object.getString("LIU_REMAINDAY"));

                // 返回休假记录信息
                JSONArray jsonArray = object.getJSONArray("FrmLeaveRecord");
                // An empty FrmLeaveRecord array sets the record list to null rather than an empty
                // list, so callers have to check for null.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LeaveRecordInfo info = new LeaveRecordInfo();
                        JSONObject temp = jsonArray.getJSONObject(i);
                        info.setLeave_type(temp.getString("Leave_Type"));
                        info.setLeave_hours(temp.getString("Leave_Hours"));
                        info.setStart_time(temp.getString("Start_Time"));
                        info.setEnd_time(temp.getString("End_Time"));
                        info.setForm_status(temp.getString("Form_Status"));
                        info.setLeave_reason(temp.getString("Leave_Reason"));

                        records.add(info);
                    }
                    result.setLeaveRecordInfo(records);
                } else {
                    // 没有休假记录信息
                    result.setLeaveRecordInfo(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 数据请求失败。
            result = null;
        }
        return result;
    }

    /**
     * 解析联络单
     *
     * @param url 获取联络单接口
     * @return 联络单解析Java类
     */
    public LiaisonDetails parseLiaisonDetails(String url) {
        // liaisonDetails is created before parsing, so a JSON error returns it holding only the
        // fields set so far.
        LiaisonDetails liaisonDetails = null;
        String excuteResult = requestData(url);
        if (excuteResult != null) {
            liaisonDetails = new LiaisonDetails();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetWaitLiaisonDetailResult");
                // 获取联络单状态
                liaisonDetails.setIsOk(object.getString("IsOK"));
                liaisonDetails.setMsg(object.getString("Msg"));

                // The detail sections are read only when IsOK is "1"; for any other status only
                // IsOk and Msg are filled.
                if (liaisonDetails.getIsOk().equals("1")) {
                    // 内容地址
                    String contentURL = object.getString("ContentURL");
                    // 核准路线
                    String approveRoute = object.getString("ApproveRoute");

                    // 按钮列表
                    JSONArray jsonArray = object.getJSONArray("ButtonList");
                    List<LiaisonDetails.ButtonList> buttonLists = new ArrayList<LiaisonDetails.ButtonList>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LiaisonDetails.ButtonList b = liaisonDetails.new ButtonList();
                        // Arguments are id, name and code, in that order, taken from the
                        // lower-case btn_ keys.
                        b.setBtnInfo(jsonObject.getString("btn_id"),
                                jsonObject.getString("btn_name"),
                                jsonObject.getString("btn_code"));
                        buttonLists.add(b);
                    }

                    // 附件列表
                    JSONArray jsonArray2 = object.getJSONArray("AttachList");
                    List<LiaisonDetails.AttachList> attachLists = new ArrayList<LiaisonDetails.AttachList>();
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                        LiaisonDetails.AttachList a = liaisonDetails.new AttachList();
                        // Arguments are name, size and URL of the attachment, in that order.
                        a.setAttachList(jsonObject2.getString("attachName"),
                                jsonObject2.getString("attachSize"),
                                jsonObject2.getString("attachURL"));
                        attachLists.add(a);
                    }

                    // 基本信息
                    JSONArray jsonArray3 = object.getJSONArray("BaseInfo");
                    List<LiaisonDetails.BaseInfo> baseInfos = new ArrayList<LiaisonDetails.BaseInfo>();
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        JSONObject jsonBaseInfo = jsonArray3.getJSONObject(k);
                        LiaisonDetails.BaseInfo b_info = liaisonDetails.new BaseInfo();
                        // BaseInfo rows are plain Key/Value pairs, kept in the order the server
                        // sends them.
                        b_info.setBaseInfo(jsonBaseInfo.getString("Key"),
                                jsonBaseInfo.getString("Value"));
                        baseInfos.add(b_info);
                    }

                    // 签核记录
                    JSONArray jsonArray4 = object.getJSONArray("SignRecord");
                    List<LiaisonDetails.SignRecord> signRecords = new ArrayList<LiaisonDetails.SignRecord>();
                    for (int l = 0; l < jsonArray4.length(); l++) {
                        JSONObject jsonObject3 = jsonArray4.getJSONObject(l);
                        LiaisonDetails.SignRecord signRecord = liaisonDetails.new SignRecord();
                        // Arguments are Type, Title, Advice, Date and Status, in that order.
                        signRecord.setSignRecord(jsonObject3.getString("Type"),
                                jsonObject3.getString("Title"),
                                jsonObject3.getString("Advice"),
                                jsonObject3.getString("Date"),
                                jsonObject3.getString("Status"));

                        signRecords.add(signRecord);
                    }

                    // All six parts are stored in one call at the end, so a failure in any section
                    // above leaves every one of them unset.
                    liaisonDetails.setLiaisonDetails(buttonLists,
                            contentURL,
                            approveRoute,
                            attachLists,
                            baseInfos,
                            signRecords);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return liaisonDetails;
    }

    /**
     * 解析联络单列表
     *
     * @param url 获取联络单列表接口
     * @return 联络单列表解析Java类
     */
    public LiaisonList parseLiaisonList(String url) {
        // liaisonList is created before parsing, so a JSON error returns it with only the fields
        // set so far.
        LiaisonList liaisonList = null;
        String excuteResult = requestData(url);
        if (excuteResult != null) {
            liaisonList = new LiaisonList();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetWaitLiaisonListResult");
                // 解析是否成功
                liaisonList.setIsOk(object.getString("IsOK"));
                liaisonList.setMsg(object.getString("Msg"));

                if (liaisonList.getIsOk().equals("1")) {
                    // 联络单列表
                    List<LiaisonListDetail> listDetails = new ArrayList<LiaisonListDetail>();
                    JSONArray jsonArray = object.getJSONArray("LiaisonList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LiaisonListDetail detail = new LiaisonListDetail();
                        // The outer keys are lower case (formcode, title, briefList) while the
                        // brief rows use capitalised Title and Value.
                        detail.setFormCode(jsonObject.getString("formcode"));
                        detail.setTitle(jsonObject.getString("title"));

                        JSONArray jsonBriefList = jsonObject.getJSONArray("briefList");
                        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                        for (int j = 0; j < jsonBriefList.length(); j++) {
                            JSONObject jsonObject2 = jsonBriefList.getJSONObject(j);
                            // Each brief row becomes a map with exactly the keys "Title" and
                            // "Value".
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("Title", jsonObject2.getString("Title"));
                            map.put("Value", jsonObject2.getString("Value"));

                            list.add(map);
                        }

                        detail.setList(list);

                        listDetails.add(detail);
                    }

                    liaisonList.setList(listDetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return liaisonList;
    }

    /**
     * 查询员工加班信息
     *
     * @param url 请求接口
     * @return 员工加班信息接口解析类
     */
    public OvertimeWorkingInfo parseOvertimeWorking(String url) {
        // otInfo is created before the request and replaced with null when the reply is null; a
        // JSONException returns it partly filled.
        OvertimeWorkingInfo otInfo = new OvertimeWorkingInfo();
        List<OvetimeWorkingDetials> detialsList = new ArrayList<OvetimeWorkingDetials>();
        String excuteResult = requestData(url);
        if (excuteResult != null) {
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetFrmOverTimeResult");
                // 是否成功
                otInfo.setIsOk(object.getString("IsOK"));
                otInfo.setMsg(object.getString("Msg"));

                // G1 to G3 and PRE_G1 to PRE_G3 are stored as the raw strings from the server
                // without any conversion.
                otInfo.setG1(object.getString("G1"));
                otInfo.setG2(object.getString("G2"));
                otInfo.setG3(object.getString("G3"));
                otInfo.setPre_g1(object.getString("PRE_G1"));
                otInfo.setPre_g2(object.getString("PRE_G2"));
                otInfo.setPre_g3(object.getString("PRE_G3"));

                // 加班信息
                OvetimeWorkingDetials details = new OvetimeWorkingDetials();
                // The record fields come from the top-level object, not from an array, so the list
                // holds exactly one entry when parsing completes.
                details.setEnd_time(object.getString("END_TIME"));
                details.setHours(object.getString("OT_HOURS"));
                details.setReason(object.getString("OT_REASON"));
                details.setStatus(object.getString("OT_STATUS"));
                details.setType(object.getString("OT_TYPE"));
                details.setStart_time(object.getString("START_TIME"));
                details.setSalary_flag(object.getString("SALARY_FLAG"));

                detialsList.add(details);
                otInfo.setOvetimeWorkingDetials(detialsList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 数据请求失败
            otInfo = null;
        }

        return otInfo;
    }

    /**
     * 解析員工考核信息
     *
     * @param url 请求接口
     * @return 员工考核信息接口解析类
     */
    public PerformanceInfoList parsePerformanceInfo(String url) {
        // infoList is created up front and replaced with null when the reply is null; a JSON error
        // returns it without its list.
        PerformanceInfoList infoList = new PerformanceInfoList();
        List<PerformanceInfo> performanceInfolist = new ArrayList<PerformanceInfo>();
        String excuteResult = requestData(url);
        if (excuteResult != null) {
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetAssessInfoResult");
                // 是否成功
                infoList.setIsOk(object.getString("IsOK"));
                infoList.setMsg(object.getString("Msg"));

                // Each AssessDetail row gives a year, a period within the year and an assessment
                // level, all as strings.
                JSONArray jsonArray = object.getJSONArray("AssessDetail");
                for (int i = 0; i < jsonArray.length(); i++) {
                    PerformanceInfo info = new PerformanceInfo();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    info.setYear(jsonObject.getString("YEAR_NO"));
                    info.setYearPeriod(jsonObject.getString("YEAR_PERIOD"));
                    info.setAssessLevel(jsonObject.getString("ASSESS_LEVEL"));

                    performanceInfolist.add(info);
                }

                // The list is set only after every row has been read, so a failure part-way leaves
                // it unset rather than partial.
                infoList.setPerformanceInfolist(performanceInfolist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 数据请求失败
            infoList = null;
        }
        return infoList;
    }

    /**
     * 安全事件报告获取报告单列表
     *
     * @param url 请求接口
     * @return 安全事件报告获取报告单列表解析类
     */
    public Goods parseSafeMainList(String url) {
        // Reuses the Goods bean; only IsOK, Msg and FormList are filled, and the goods-specific
        // fields stay unset.
        String excuteResult = requestData(url);
        Goods goods = null;
        if (excuteResult != null) {
            goods = new Goods();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetSafeMainListResult");
                goods.setIsOk(object.getString("IsOK"));
                goods.setMsg(object.getString("Msg"));
                JSONArray jsonArray = object.getJSONArray("FormList");
                List<FormList> formLists = new ArrayList<FormList>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    FormList f_list = new FormList();
                    // Each form entry is a name with its Count string.
                    f_list.setCount(jsonObject.getString("Count"));
                    f_list.setFormName(jsonObject.getString("FormName"));
                    formLists.add(f_list);
                }
                goods.setFormList(formLists);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return goods;
    }

    /**
     * 取得使用者基本資料
     *
     * @param userID  使用者工號
     * @param userPwd 使用者密碼
     * @return 使用者基本信息解析Java类
     */
    public UserBaseInfoResult fetchUserBaseInfo(String userID, String userPwd) {
        // A new ServiceUrls is made to read the format template for this request.
        ServiceUrls urls = new ServiceUrls();
        String get_url = urls.employeeBasicInfoUrl;
        // The template gets two arguments, the user ID first and the password second; the ID
        // passes through CommonUtils.encodeText and then, like the password, through the
        // one-argument URLEncoder.encode, which uses the platform default charset.
        String excuteResult = new HttpHelper().get(String.format(get_url, URLEncoder.encode(CommonUtils.encodeText(userID)), URLEncoder.encode(userPwd)));
        // This method calls HttpHelper directly instead of requestData, so only the response is
        // logged here, not the URL.
        AppLog.debugTagged(PortalResponseParser.class, "服务器返回的数据为：" + excuteResult);

        // uResult is created as soon as a reply arrives, so a missing key returns it with only the
        // fields set before the failure.
        UserBaseInfoResult uResult = null;
        if (excuteResult != null) {
            uResult = new UserBaseInfoResult();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetEmpBaseInfoResult");
                uResult.setLiveAddress(object.getString("Address"));
                uResult.setAssiName(object.getString("AssiName"));
                uResult.setAssiNotes(object.getString("AssiNotes"));
                uResult.setAssiTel(object.getString("AssiTel"));
                // The server key is spelled Commitee and has to stay that way to match the reply.
                uResult.setCommittee(object.getString("Commitee"));
                uResult.setDeptName(object.getString("DeptName"));
                uResult.setEducation(object.getString("Education"));
                uResult.setEmpName(object.getString("EmpName"));
                // The key here is EmpNO with a capital O, unlike EmpNo in parseEmpBaseInfo.
                uResult.setEmpNo(object.getString("EmpNO"));
                uResult.setForeinType(object.getString("ForeinType"));
                uResult.setForTypeID(object.getString("ForTypeID"));
                uResult.setGroupEmail(object.getString("GroupEmail"));
                uResult.setHeadShip(object.getString("HeadShip"));
                uResult.setInYears(object.getString("InDate"));
                uResult.setInZentariaDate(object.getString("InYears"));
                uResult.setIsOK(object.getString("IsOK"));
                uResult.setLiveStatus(object.getString("LiveStatus"));
                uResult.setMainCountry(object.getString("MainCountry"));
                uResult.setMainWorkFactory(object.getString("MainWorkFactory"));
                uResult.setMobileTEL(object.getString("MobileTEL"));
                uResult.setMsg(object.getString("Msg"));
                uResult.setOfficeTEL(object.getString("OfficeTEL"));
                uResult.setOutType(object.getString("OutType"));
                uResult.setPostLevel(object.getString("PostLevel"));
                uResult.setPostRank(object.getString("PostRank"));
                // The ShortNO key is stored through setShortTEL.
                uResult.setShortTEL(object.getString("ShortNO"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return uResult;
    }

    /**
     * 請假時計算可用休假
     *
     * @param url 可用休假接口
     * @return 可用休假解析类
     */
    public PZVacateDateResult parseVacateDate(String url) {
        // dateResult is created before parsing, so a JSON error returns it with only the fields
        // set so far.
        String excuteResult = requestData(url);
        PZVacateDateResult dateResult = null;
        if (excuteResult != null) {
            dateResult = new PZVacateDateResult();
            try {
                JSONObject allObject = new JSONObject(excuteResult);
                JSONObject object = allObject.getJSONObject("GetLeaveBaseInfoResult");
                dateResult.setIsOk(object.getString("IsOK"));
                dateResult.setMsg(object.getString("Msg"));
                // HAEA_CODE, HAEA_TIMES, SysHours and LeaveHours are stored as the raw strings
                // from the server.
                dateResult.setHaeaCode(object.getString("HAEA_CODE"));
                dateResult.setHaeaTimes(object.getString("HAEA_TIMES"));
                dateResult.setSysHours(object.getString("SysHours"));
                dateResult.setLeaveHours(object.getString("LeaveHours"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dateResult;
    }

    /**
     * 解析已取得的可用休假数据
     *
     * @param str 可用休假的数据
     * @return 可用休假解析类
     */
    public PZVacateDateResult parseVacateDateJson(String str) {
        // Reads the same GetLeaveBaseInfoResult fields as parseVacateDate but from text the caller
        // already holds, so no request is made and nothing is logged.
        PZVacateDateResult dateResult = null;
        if (str != null) {
            dateResult = new PZVacateDateResult();
            try {
                JSONObject allObject = new JSONObject(str);
                JSONObject object = allObject.getJSONObject("GetLeaveBaseInfoResult");
                dateResult.setIsOk(object.getString("IsOK"));
                dateResult.setMsg(object.getString("Msg"));
                dateResult.setHaeaCode(object.getString("HAEA_CODE"));
                dateResult.setHaeaTimes(object.getString("HAEA_TIMES"));
                dateResult.setSysHours(object.getString("SysHours"));
                dateResult.setLeaveHours(object.getString("LeaveHours"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dateResult;
    }
}

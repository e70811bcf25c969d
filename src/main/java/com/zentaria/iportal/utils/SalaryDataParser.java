/*
 * Fetches JSON from the salary service and maps it onto bean objects. getLoginResults and
 * getIdpbgDetails fetch through fetchResponse, while getDynamicPasswordResult goes through
 * ResponseParser.requestRaw. Login data is handed to parseLoginList, which copies each element's
 * top-level fields, its nested detailInfo object and its items/values lists into one
 * SalaryLoginResult. Every org.json failure is printed and swallowed, so callers see null, an
 * empty or shortened list, or a bean with unset fields rather than an exception.
 */
package com.zentaria.iportal.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SalaryAdditionInfo;
import com.zentaria.iportal.bean.SalaryAdditionItem;
import com.zentaria.iportal.bean.SalaryDetailInfoIPEG;
import com.zentaria.iportal.bean.SalaryIdpbgDetails;
import com.zentaria.iportal.bean.SalaryLoginResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 用来解析薪水系统返回的json数据
public class SalaryDataParser {

    /**
     * Each element is parsed inside its own try, so a missing key or a non-object element drops
     * only that element and the loop goes on; the list is never null but may be shorter than
     * jArray, or empty.
     */
    private List<SalaryLoginResult> parseLoginList(JSONArray jArray) {
        List<SalaryLoginResult> list = new ArrayList<SalaryLoginResult>();
        SalaryLoginResult result = null;
        for (int i = 0; i < jArray.length(); i++) {
            try {
                JSONObject obj = (JSONObject) jArray.get(i);
                // The result is added to the list only after every read below succeeds, so a
                // half-filled record never reaches the caller.
                result = new SalaryLoginResult();
                result.setIsOk(obj.getString("IsOK"));
                result.setMsg(obj.getString("Msg"));
                result.setSalaryStage(obj.getString("salary_stage"));
                // getJSONObject throws when detailInfo is absent or not an object, which skips the
                // whole record.
                JSONObject innerObj = obj.getJSONObject("detailInfo");
                // sheet_Type is stored on the result itself as the worker type, not on the detail
                // bean.
                result.setWorker_type(innerObj.getString("sheet_Type"));

                SalaryDetailInfoIPEG infoIPEG = new SalaryDetailInfoIPEG();
                infoIPEG.setIP01(innerObj.getString("IP01"));
                infoIPEG.setIP02(innerObj.getString("IP02"));
                infoIPEG.setIP03(innerObj.getString("IP03"));
                infoIPEG.setIP04(innerObj.getString("IP04"));
                infoIPEG.setIP05(innerObj.getString("IP05"));
                infoIPEG.setIP06(innerObj.getString("IP06"));
                infoIPEG.setIP07(innerObj.getString("IP07"));
                infoIPEG.setIP08(innerObj.getString("IP08"));
                infoIPEG.setIP09(innerObj.getString("IP09"));
                infoIPEG.setIP10(innerObj.getString("IP10"));
                infoIPEG.setIP11(innerObj.getString("IP11"));
                infoIPEG.setIP12(innerObj.getString("IP12"));
                infoIPEG.setIP13(innerObj.getString("IP13"));
                infoIPEG.setIP14(innerObj.getString("IP14"));
                infoIPEG.setIP15(innerObj.getString("IP15"));
                infoIPEG.setIP16(innerObj.getString("IP16"));
                infoIPEG.setIP17(innerObj.getString("IP17"));
                infoIPEG.setIP18(innerObj.getString("IP18"));
                // IP31 to IP35 are read from the outer element, unlike the other IP fields, which
                // come from detailInfo.
                infoIPEG.setIP31(obj.getString("IP31"));
                infoIPEG.setIP32(obj.getString("IP32"));
                infoIPEG.setIP33(obj.getString("IP33"));
                infoIPEG.setIP35(obj.getString("IP35"));
                infoIPEG.setIP34(obj.getString("IP34"));
                infoIPEG.setA013(innerObj.getString("A013"));
                infoIPEG.setA014(innerObj.getString("A014"));
                infoIPEG.setA015(innerObj.getString("A015"));
                infoIPEG.setA016(innerObj.getString("A016"));
                infoIPEG.setA019(innerObj.getString("A019"));
                infoIPEG.setA020(innerObj.getString("A020"));
                infoIPEG.setA027(innerObj.getString("A027"));
                infoIPEG.setA028(innerObj.getString("A028"));
                infoIPEG.setA029(innerObj.getString("A029"));
                infoIPEG.setA030(innerObj.getString("A030"));
                infoIPEG.setA031(innerObj.getString("A031"));
                infoIPEG.setA036(innerObj.getString("A036"));
                infoIPEG.setA041(innerObj.getString("A041"));
                infoIPEG.setA043(innerObj.getString("A043"));
                infoIPEG.setA044(innerObj.getString("A044"));
                infoIPEG.setA045(innerObj.getString("A045"));
                infoIPEG.setA046(innerObj.getString("A046"));
                infoIPEG.setA049(innerObj.getString("A049"));
                infoIPEG.setA054(innerObj.getString("A054"));
                infoIPEG.setA055(innerObj.getString("A055"));
                infoIPEG.setA061(innerObj.getString("A061"));
                infoIPEG.setA064(innerObj.getString("A064"));
                infoIPEG.setA070(innerObj.getString("A070"));
                infoIPEG.setA105(innerObj.getString("A105"));
                infoIPEG.setA138(innerObj.getString("A138"));
                infoIPEG.setA142(innerObj.getString("A142"));
                infoIPEG.setA144(innerObj.getString("A144"));
                infoIPEG.setA148(innerObj.getString("A148"));
                infoIPEG.setA150(innerObj.getString("A150"));
                infoIPEG.setC001(innerObj.getString("C001"));
                infoIPEG.setC005(innerObj.getString("C005"));
                infoIPEG.setC006(innerObj.getString("C006"));
                infoIPEG.setC007(innerObj.getString("C007"));
                infoIPEG.setC008(innerObj.getString("C008"));
                infoIPEG.setC026(innerObj.getString("C026"));
                infoIPEG.setIP36(innerObj.getString("IP36"));
                infoIPEG.setIP37(innerObj.getString("IP37"));
                infoIPEG.setIP38(innerObj.getString("IP38"));
                infoIPEG.setIP39(innerObj.getString("IP39"));
                infoIPEG.setIP40(innerObj.getString("IP40"));
                infoIPEG.setIP41(innerObj.getString("IP41"));
                infoIPEG.setIP42(innerObj.getString("IP42"));
                infoIPEG.setIP43(innerObj.getString("IP43"));
                infoIPEG.setIP44(innerObj.getString("IP44"));
                infoIPEG.setIP45(innerObj.getString("IP45"));
                // IsOK, Msg and salary_stage are read again from detailInfo, so the result and its
                // detail bean each keep their own copy, taken from different levels of the JSON.
                infoIPEG.setIsOk(innerObj.getString("IsOK"));
                infoIPEG.setMsg(innerObj.getString("Msg"));
                infoIPEG.setWaitConfirmMonth(innerObj.getString("WaitConfirmMonth"));
                infoIPEG.setDept_name(innerObj.getString("dept_name"));
                infoIPEG.setEmp_name(innerObj.getString("emp_name"));
                infoIPEG.setEmp_no(innerObj.getString("emp_no"));
                infoIPEG.setIn_zentaria_date(innerObj.getString("in_zentaria_date"));
                infoIPEG.setMobile_no(innerObj.getString("mobile_no"));
                infoIPEG.setPost_level(innerObj.getString("post_level"));
                infoIPEG.setSalary_stage(innerObj.getString("salary_stage"));
                infoIPEG.setIsConfirm(innerObj.getString("IsConfirm"));
                infoIPEG.setSalary_send_date(innerObj.getString("salary_send_date"));
                result.setSalaryDetailInfoIPEG(infoIPEG);
                // The items array is required, because getJSONArray throws when it is missing and
                // drops the record; an empty array yields an empty list, never null.
                JSONArray additionInfoArray = obj.getJSONArray("items");
                List<SalaryAdditionInfo> additionInfoList = new ArrayList<SalaryAdditionInfo>();
                if (additionInfoArray.length() != 0) {
                    for (int j = 0; j < additionInfoArray.length(); j++) {
                        JSONObject additionInfoItem = additionInfoArray.getJSONObject(j);
                        SalaryAdditionInfo additionInfo = new SalaryAdditionInfo();
                        additionInfo.setItemCode(additionInfoItem.getString("ItemCode"));
                        // Each item must likewise carry a values array of Desc/Value pairs, and
                        // one bad pair drops the whole enclosing record.
                        JSONArray additionInfoItemArray = additionInfoItem.getJSONArray("values");
                        List<SalaryAdditionItem> SalaryAdditionItemsList = new ArrayList<SalaryAdditionItem>();
                        if (additionInfoItemArray.length() != 0) {
                            for (int z = 0; z < additionInfoItemArray.length(); z++) {
                                JSONObject additionInfoItemDate = additionInfoItemArray.getJSONObject(z);
                                SalaryAdditionItem additionItem = new SalaryAdditionItem();
                                additionItem.setDesc(additionInfoItemDate.getString("Desc"));
                                additionItem.setValue(additionInfoItemDate.getString("Value"));
                                SalaryAdditionItemsList.add(additionItem);
                            }
                        }
                        additionInfo.setValues(SalaryAdditionItemsList);
                        additionInfoList.add(additionInfo);
                    }
                }
                result.setItems(additionInfoList);
                list.add(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns HttpHelper's reply unchanged, which may be null; the logged length treats null as 0.
     */
    private String fetchResponse(String url) {

        HttpHelper httpHelper = new HttpHelper();
        String response = httpHelper.get(url);
        System.out.println("服务器返回的数据长度为：" + (response == null ? 0 : response.length()));
        return response;
    }

    /**
     * Returns null when the reply is null or empty, and the parsed list when the body has a
     * LoginByKouLingResult array. Any other body gives an empty list.
     */
    public List<SalaryLoginResult> getLoginResults(String url) {
        String jsonString = fetchResponse(url);
        List<SalaryLoginResult> resultList = null;
        if (jsonString != null && !"".equals(jsonString)) {
            // This empty list is what the caller gets if the JSON constructor or getJSONArray
            // below throws, because the reassignment is then never reached.
            resultList = new ArrayList<SalaryLoginResult>();
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(jsonString);
                JSONArray dataJsonArr = dataJson.getJSONArray("LoginByKouLingResult");
                resultList = parseLoginList(dataJsonArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultList;
    }

    /**
     * Returns null for an empty reply. Otherwise it returns a CommonResult, filled only if all
     * three reads succeed, since the setters run after the last read.
     */
    public CommonResult getDynamicPasswordResult(String url) {

        String response = new ResponseParser().requestRaw(url);
        CommonResult res = null;
        if (!TextUtils.isEmpty(response)) {
            res = new CommonResult();
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
                // The fields sit inside a GetDynamicPassword2Result wrapper object rather than at
                // the top level.
                JSONObject res_obj = obj.getJSONObject("GetDynamicPassword2Result");
                String isOk = res_obj.getString("IsOK");
                String msg = res_obj.getString("Msg");
                String nextAction = res_obj.getString("NextAction");
                res.setIsOk(isOk);
                res.setMsg(msg);
                res.setNextAction(nextAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return res;
    }

    /**
     * method is the name of the top-level key whose value holds the details; fastjson then binds
     * that text to SalaryIdpbgDetails.
     */
    public SalaryIdpbgDetails getIdpbgDetails(String url, String method) {
        String response = fetchResponse(url);
        SalaryIdpbgDetails res = null;
        if (response != null && !"".equals(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                // If this read fails, response still holds the whole raw body, and that body is
                // what fastjson parses below.
                response = obj.getString(method);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            res = JSON.parseObject(response, SalaryIdpbgDetails.class);
        }
        return res;
    }
}

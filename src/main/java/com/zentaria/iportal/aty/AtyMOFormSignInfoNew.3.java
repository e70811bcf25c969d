package com.zentaria.iportal.aty;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.FormCodesApi;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.GetSurveyNoPageEmpBean;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.bean.workstation.FormDetailSignApi;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that saves the rows collected for the current form back to the form's configured sign
 * API, either as one combined input table or as one batch request per group.
 */
public class AtyMOFormSignInfoNew extends AtyBase {

    private FormDetail result;
    /**
     * Keys have the form "groupId&formCode": the input-table branch splits on "&" and reads both
     * parts, so a key without "&" throws there.
     */
    private Map<String, List<GetSurveyNoPageEmpBean>> map_inputDataTable = new HashMap<>();
    //Radio形式的地方用UpdBatchListData装
    Map<String, List<RvDataPageListSinglePageBean>> map_UpdBatchList = new HashMap<>();
    Context context;
    FormCodesApi formCodesApi;
    private FormDetail.Form nowForm;

    /**
     * Field read by the save callbacks: whenever a latch is passed to formPageSaveTableInfo, this
     * field must already hold a latch, because success counts down this field rather than the
     * argument.
     */
    CountDownLatch latch = null;

    /**
     * Checks required fields, then posts the rows chosen by clickType ("inputdataTable" or
     * "UpdBatchList"); any other value sends nothing. A failed required check shows a toast and
     * returns before that request, so neither the latch nor checkStatus is reached for it.
     */
    private void formPageSaveTableInfo(String formNo, FormDetailSignApi formDetailSignApi, String clickType, CountDownLatch latch) {
        FormDetailSignApi formSignApi = null;
        try {
            formSignApi = JSON.parseObject(formCodesApi.getFormSignApi(), FormDetailSignApi.class);
        } catch (Exception e) {
            // a config that fails to parse leaves formSignApi null
        }

        // Both flags stay true when their map is empty or holds only null or empty lists; in that
        // case no request is made and no callback runs.
        boolean isMapInputFlag = true;
        boolean isMapUpdFlag = true;
        for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> entry : map_inputDataTable.entrySet()) {
            List<GetSurveyNoPageEmpBean> inputList = entry.getValue();
            if (inputList != null && !inputList.isEmpty()) {
                isMapInputFlag = false;
                break;
            }
        }
        for (Map.Entry<String, List<RvDataPageListSinglePageBean>> entry : map_UpdBatchList.entrySet()) {
            List<RvDataPageListSinglePageBean> inputList = entry.getValue();
            //inputList只要有一个不为空 即不执行
            if (inputList != null && !inputList.isEmpty()) {
                isMapUpdFlag = false;
                break;
            }
        }
        // clickType must be non-null.
        if (clickType.equals("inputdataTable")) {
            if (!isMapInputFlag) {
                String formInfo = "";
                String apiInput = "";
                for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> entry : map_inputDataTable.entrySet()) {
                    //取key input_groupid
                    String[] key_split = entry.getKey().split("&");
                    String input_groupid = key_split[0];
                    String input_api_name = key_split[1];
                    // Only groups whose key names the form currently shown are gathered; the rest
                    // are left in the map.
                    if (!input_api_name.equals(nowForm.getFormCode())) {
                        continue;
                    }
                    List<GetSurveyNoPageEmpBean> inputList = entry.getValue();
                    if (inputList != null && inputList.size() > 0) {
                        for (GetSurveyNoPageEmpBean getSurveyNoPageEmpBean : inputList) {
                            String str_group = "";
                            // Every element of getList() must be a ListBean, or the cast throws.
                            for (int i = 0; i < getSurveyNoPageEmpBean.getList().size(); i++) {
                                ListBean listBean = (ListBean) getSurveyNoPageEmpBean.getList().get(i);
                                String key_submitId = listBean.getSubmitId();
                                String key_submit_text = listBean.getSelectedValue();
                                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                                    //必填
                                    if (StringUtils2.isEmpty(key_submit_text)) {
                                        //是空值
                                        ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                        return;
                                    }
                                }
                                // Each field becomes "submitId:value,"; a null value is written as
                                // the text "null".
                                str_group += key_submitId + ":" + key_submit_text + ",";
                            }
                            // One brace block per row, e.g. group g1 with fields a=x, b=y gives
                            // "{GroupId:g1,a:x,b:y,},".
                            formInfo += "{GroupId:" + input_groupid + "," + str_group + "},";
                        }
                        // Each matching group overwrites this, so Func comes from the first row of
                        // the last matching group.
                        apiInput = inputList.get(0).getBtnApi();
                    }
                }
                // Only the comma after the last block is cut; the comma before each "}" stays,
                // e.g. "{GroupId:g1,a:x,},{GroupId:g2,b:y,}".
                if (formInfo.endsWith(",")) {
                    formInfo = formInfo.substring(0, formInfo.length() - 1);
                }
                final WeakHashMap<String, String> params = new WeakHashMap<>();
                // EmpNo carries the user token, not a plain employee number.
                params.put("EmpNo", App.getInstance().getUserToken());
                params.put("FormId", formCodesApi.getFormType());
                params.put("FormCode", nowForm.getFormCode());
                params.put("FormInfo", formInfo);
                params.put("Func", apiInput);

                String tmpUrl = null;
                String tmpUserToke = null;
                String requestId = null;
                String aesKey = null;
                boolean isJsonFlag = true;
                String jsonBodyStr = null;

                // Without a parsed config, the URL, session, tag and key all stay null and the
                // request goes out as JSON params.
                if (formSignApi != null) {
                    tmpUrl = formSignApi.getRequestUrl();
                    // The request type must be non-null here. "api_platform" sends params and lets
                    // RestCall encrypt with aesKey; every other type sends jsonBodyStr instead.
                    isJsonFlag = formSignApi.getRequestType().equals("api_platform");
                    if (isJsonFlag) {
                        //api_platform的加密
                        aesKey = formSignApi.getAesKey();
                    } else {
                        if (formSignApi.getRequestType().equals("iwx_post")){
                            if (!TextUtils.isEmpty(formSignApi.getAesKey())){
                                try {
                                    // For "iwx_post" with a key, each value is encrypted one by
                                    // one while the field names stay plain.
                                    JSONObject jsonObject = new JSONObject(params);
                                    Iterator<String> iterator = jsonObject.keys();
                                    while (iterator.hasNext()){
                                        String key = iterator.next();
                                        String value = jsonObject.getString(key);
                                        jsonObject.put(key,CommonUtils.encodeTextWithSecret(value,formSignApi.getAesKey()));
                                    }
                                    jsonBodyStr = jsonObject.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    jsonBodyStr = new JSONObject(params).toString();
                                }
                            }else {
                                jsonBodyStr = new JSONObject(params).toString();
                            }
                        }else {
                            jsonBodyStr = new JSONObject(params).toString();
                        }
                    }
                    requestId = formSignApi.getApiId();
                    tmpUserToke = formSignApi.getUserKey();
                }
                // Final copies so the anonymous callback can read them.
                final boolean finalIsJsonFlag = isJsonFlag;
                final String finalAesKey = aesKey;
                RestCall.builder()
                        .setPostUrl(tmpUrl)
                        .setJson(isJsonFlag)
                        .setParams(finalIsJsonFlag ? params : null)
                        .setJsonBody(jsonBodyStr)
                        .setSessionId(tmpUserToke)
                        .setUserTag(requestId)
                        .setEncryptKey(aesKey)
                        .setRetryCount(10000)
                        .setResponseCallback(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // The dialog is hidden on success, failure and error alike.
                                hideDialogTem();
                                // Logged only; the result is parsed again below according to the
                                // request type.
                                String data_response = CommonUtils.parseResultText(response);
                                Log.e("保存当前的InputDataTable数据请求参数", params.toString());
                                Log.e("保存当前的InputDataTable数据", data_response);
                                CommonResult commonResult;
                                //解析 {IsOK:'1',Msg:''}
                                if (finalIsJsonFlag) {
                                    if (!TextUtils.isEmpty(finalAesKey)) {
                                        commonResult = JSON.parseObject(CommonUtils.parseResultTextWithKey(response, finalAesKey), CommonResult.class);
                                    } else {
                                        commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                                    }
                                } else {
                                    commonResult = JSON.parseObject(response, CommonResult.class);
                                }
                                // Only IsOk "1" counts as saved; any other reply shows the
                                // server's Msg.
                                if (commonResult != null && commonResult.getIsOk().equals("1")) {
                                    if (latch != null) {
                                        // a latch was passed in: count down the shared one held by the activity
                                        AtyMOFormSignInfoNew.this.latch.countDown();
                                    } else {
                                        // With no latch the save continues to checkStatus right
                                        // away; this check always holds here, since only these two
                                        // click types send.
                                        if (clickType.equals("inputdataTable") || clickType.equals("UpdBatchList")) {
                                            checkStatus(formNo, formDetailSignApi);
                                        }
                                    }
                                } else {
                                    ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                                }

                            }
                        })
                        .setResultHandler(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                hideDialogTem();
                                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                            }
                        })
                        .setResponseHandler(new ErrorCallback() {
                            @Override
                            public void onError(int errno, String strMsg) {
                                hideDialogTem();
                                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                            }
                        })
                        .build()
                        .post();
            }
        } else if (clickType.equals("UpdBatchList")) {
            if (!isMapUpdFlag) {
                // Unlike the input table, every non-empty group is posted on its own request, with
                // no form-code filter. Each success counts down the latch once or calls
                // checkStatus once. A required check failing in a later group returns after
                // earlier groups were already posted.
                for (Map.Entry<String, List<RvDataPageListSinglePageBean>> entry : map_UpdBatchList.entrySet()) {
                    //取key input_groupid
                    String key_upd_input_group = entry.getKey();
                    String upd_formInfo = "";
                    List<RvDataPageListSinglePageBean> inputList = entry.getValue();
                    if (inputList != null && inputList.size() > 0) {
                        String str_group = "";
                        for (RvDataPageListSinglePageBean rvDataPageListSinglePageBean : inputList) {
                            String str_keysubmit = "";
                            for (int i = 0; i < rvDataPageListSinglePageBean.getList().size(); i++) {
                                // The same for every field of the row; for Radio fields it is sent
                                // in place of the selected text.
                                String button_group_id = rvDataPageListSinglePageBean.getPiLiangSelectId();
                                ListBean listBean = (ListBean) rvDataPageListSinglePageBean.getList().get(i);
                                String key_submitId = listBean.getSubmitId();
                                String key_submit_text = listBean.getSelectedValue();
                                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                                    //必填
                                    //如果是Radio形式 且plSelectId不空 则检测selectVaue是否空 空 return
                                    if (!StringUtils2.isEmpty(rvDataPageListSinglePageBean.getPiLiangSelectId())) {
                                        //检测是否是radio
                                        if (!listBean.getKeyType().equals("Radio")) {
                                            if (StringUtils2.isEmpty(key_submit_text)) {
                                                ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                return;
                                            }
                                        } else {
                                            //如果是Radio按钮组首非空 直接检测submitId上的文字是空或者null
                                            if (StringUtils2.isEmpty(key_submit_text) || key_submit_text.equals("null")) {
                                                ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                return;
                                            }
                                        }
                                    } else {
                                        if (StringUtils2.isEmpty(key_submit_text)) {
                                            ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                            return;
                                        }
                                    }
                                }
                                // Fields without a submitId are still checked as required but are
                                // not sent.
                                if (StringUtils2.isEmpty(key_submitId)) {
                                    continue;
                                } else {
                                    if (!StringUtils2.isEmpty(rvDataPageListSinglePageBean.getPiLiangSelectId())) {
                                        if (listBean.getKeyType().equals("Radio")) {
                                            // A Radio field in a batch row sends the selected
                                            // button group id, e.g. "status:2," rather than the
                                            // label.
                                            str_keysubmit += key_submitId + ":" + button_group_id + ",";
                                        } else {
                                            str_keysubmit += key_submitId + ":" + key_submit_text + ",";
                                        }
                                    } else {
                                        str_keysubmit += key_submitId + ":" + key_submit_text + ",";
                                    }
                                }
                            }
                            // e.g. key g1 with two rows gives
                            // "{GroupId:g1,a:x,},{GroupId:g1,a:y,},".
                            str_group += "{GroupId:" + key_upd_input_group + "," + str_keysubmit + "},";
                        }
                        // Func comes from the first row of this group only.
                        String btnApi = inputList.get(0).getBtnApi();
                        upd_formInfo += str_group;
                        // Only the comma after the last block is cut, as in the input-table
                        // branch.
                        if (upd_formInfo.endsWith(",")) {
                            upd_formInfo = upd_formInfo.substring(0, upd_formInfo.length() - 1);
                        }
                        final boolean finalIsJsonFlag;
                        String tmpUrl = null;
                        String tmpUserToke = null;
                        String requestId = null;
                        String aesKey = null;
                        String formInfo = upd_formInfo;

                        final WeakHashMap<String, String> params = new WeakHashMap<>();
                        params.put("EmpNo", App.getInstance().getUserToken());
                        params.put("FormId", formCodesApi.getFormType());
                        params.put("FormCode", nowForm.getFormCode());
                        params.put("FormInfo", formInfo);
                        params.put("Func", btnApi);
                        String jsonBodyStr = null;
                        if (formSignApi != null) {
                            tmpUrl = formSignApi.getRequestUrl();
                            finalIsJsonFlag = formSignApi.getRequestType().equals("api_platform");
                            if (finalIsJsonFlag) {
                                //api_platform的加密
                                aesKey = formSignApi.getAesKey();
                            } else {
                                if (formSignApi.getRequestType().equals("iwx_post")){
                                    if (!TextUtils.isEmpty(formSignApi.getAesKey())){
                                        try {
                                            JSONObject jsonObject = new JSONObject(params);
                                            Iterator<String> iterator = jsonObject.keys();
                                            while (iterator.hasNext()){
                                                String key = iterator.next();
                                                String value = jsonObject.getString(key);
                                                jsonObject.put(key,CommonUtils.encodeTextWithSecret(value,formSignApi.getAesKey()));
                                            }
                                            jsonBodyStr = jsonObject.toString();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            jsonBodyStr = new JSONObject(params).toString();
                                        }
                                    }else {
                                        jsonBodyStr = new JSONObject(params).toString();
                                    }
                                }else {
                                    jsonBodyStr = new JSONObject(params).toString();
                                }
                            }
                            requestId = formSignApi.getApiId();
                            tmpUserToke = formSignApi.getUserKey();
                        } else {
                            finalIsJsonFlag = true;
                        }
                        // Logged once before sending and again in the success callback.
                        Log.e("保存当前的InputDataTable数据请求参数", params.toString());
                        final String finalAesKey = aesKey;
                        RestCall.builder()
                                .setPostUrl(tmpUrl)
                                .setJson(finalIsJsonFlag)
                                .setParams(finalIsJsonFlag ? params : null)
                                .setJsonBody(jsonBodyStr)
                                .setSessionId(tmpUserToke)
                                .setUserTag(requestId)
                                .setEncryptKey(aesKey)
                                .setRetryCount(10000)
                                .setResponseCallback(new SuccessCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        hideDialogTem();
                                        String data_response = CommonUtils.parseResultText(response);
                                        Log.e("保存当前的InputDataTable数据请求参数", params.toString());
                                        Log.e("保存当前的InputDataTable数据", data_response);
                                        CommonResult commonResult;
                                        //解析 {IsOK:'1',Msg:''}
                                        if (finalIsJsonFlag) {
                                            if (!TextUtils.isEmpty(finalAesKey)) {
                                                commonResult = JSON.parseObject(CommonUtils.parseResultTextWithKey(response, finalAesKey), CommonResult.class);
                                            } else {
                                                commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                                            }
                                        } else {
                                            commonResult = JSON.parseObject(response, CommonResult.class);
                                        }
                                        if (commonResult != null && commonResult.getIsOk().equals("1")) {
                                            // Counts down once per group saved, so a waiting
                                            // caller sees one count for each non-empty group that
                                            // succeeds.
                                            if (latch != null) {
                                                Log.e("保存当前的数据", "latch.countDown()");
                                                // a latch was passed in: count down the shared one held by the activity
                                                AtyMOFormSignInfoNew.this.latch.countDown();
                                            } else {
                                                if (clickType.equals("inputdataTable") || clickType.equals("UpdBatchList")) {
                                                    Log.e("保存当前的数据", "checkStatus");
                                                    checkStatus(formNo, formDetailSignApi);
                                                }
                                            }
                                        } else {
                                            ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                                        }
                                    }
                                })
                                .setResultHandler(new FailureCallback() {
                                    @Override
                                    public void onFailure() {
                                        hideDialogTem();
                                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                                    }
                                })
                                .setResponseHandler(new ErrorCallback() {
                                    @Override
                                    public void onError(int errno, String strMsg) {
                                        hideDialogTem();
                                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                                    }
                                })
                                .build()
                                .post();
                    }
                }
            }
        }
    }

}

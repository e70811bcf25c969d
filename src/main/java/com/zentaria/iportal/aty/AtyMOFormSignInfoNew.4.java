package com.zentaria.iportal.aty;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentaria.dallas_core.util.toast.ToastUtil;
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
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class AtyMOFormSignInfoNew extends AtyBase {
    /**
     * Loads the input data table for one form field, binds it to rv_input_datatable, and wires the
     * add button to append a new group. Every callback path hides the dialog shown first.
     */
    private void formPageSelTableInfo(final String EmpNo, final int position, final String formCode, String localApi
        , final RecyclerView rv_input_datatable, final LinearLayout ll_add, final TextView tv_add, final View child
        , final FormSliceAdapter adapter, final FormDetail.Field item, String tag, final String TableType) {
        showDialogTem(context);
        FormDetailSignApi localApi1 = null;
        try {
            localApi1 = JSON.parseObject(localApi, FormDetailSignApi.class);
        } catch (Exception ex) {
            // 不是接口描述时直接把原字符串作为 Func
        }

        final Map<String, String> params = new WeakHashMap<>();
        params.put("EmpNo", EmpNo);
        params.put("FormId", formCodesApi.getFormType());
        params.put("FormCode", formCode);
        params.put("GroupId", TableType);
        // Func is the descriptor's Func when localApi parses, and otherwise the raw localApi text.
        params.put("Func", localApi1 == null ? localApi : localApi1.getFunc());
        final boolean isUseApiPlatform;
        final String url;
        final String sessionId;
        final String userTag;
        final String encryptKey;
        String reqJson;
        if (localApi1 != null) {
            url = localApi1.getRequestUrl();
            // getRequestType must be non-null. "api_platform" sends params as a map and leaves
            // encryption to RestCall. "iwx_post" sends a JSON body with every value encrypted when
            // an AES key is present. Any other type sends plain JSON.
            isUseApiPlatform = localApi1.getRequestType().equals("api_platform");
            if (isUseApiPlatform) {
                encryptKey = localApi1.getAesKey();
                reqJson = null;
            } else if (localApi1.getRequestType().equals("iwx_post")) {
                String aesKey1 = localApi1.getAesKey();
                if (!TextUtils.isEmpty(aesKey1)) {
                    try {
                        // All values here are strings. The map is copied into a JSONObject and
                        // each value is replaced by its encrypted form.
                        JSONObject jsonObject = new JSONObject(params);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String v = jsonObject.getString(key);
                            jsonObject.put(key, CommonUtils.encodeTextWithSecret(v, localApi1.getAesKey()));
                        }
                        reqJson = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If a JSON error occurs, the body falls back to the unencrypted
                        // parameters.
                        reqJson = new JSONObject(params).toString();
                    }
                } else {
                    reqJson = new JSONObject(params).toString();
                }
                encryptKey = null;
            } else {
                reqJson = new JSONObject(params).toString();
                encryptKey = null;
            }
            sessionId = localApi1.getApiId();
            userTag = localApi1.getUserKey();
        } else {
            // With no parsable descriptor, the call goes out api_platform style, with params as a
            // map, a null URL and no key. Func is the raw localApi string.
            url = null;
            isUseApiPlatform = true;
            encryptKey = null;
            reqJson = null;
            sessionId = null;
            userTag = null;
        }
        RestCall.builder()
            .setPostUrl(url)
            .setJson(isUseApiPlatform)
            .setParams(isUseApiPlatform ? params : null)
            .setJsonBody(reqJson)
            .setUserTag(userTag)
            .setSessionId(sessionId)
            .setEncryptKey(encryptKey)
            .setRetryCount(10000)
            .setResponseCallback(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    hideDialogTem();
                    String result = CommonUtils.parseResultText(response);
                    Log.e("请求结果=", result);
                    Log.e("请求结果参数=", params.toString());
                    // Both caches are keyed by TableType + "&" + formCode. The same key is built
                    // in four places, and they must stay identical for a reload to find the saved
                    // rows.
                    String json = map_inputDataTable_json.get(TableType + "&" + formCode);
                    Log.e("当前存储的动态新增数据rowId==", TableType + "&" + formCode);
                    List<GetSurveyNoPageEmpBean> result1_list = new ArrayList<>();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    GetSurveyNoPageEmpBean result1;
                    // Decoding depends on the request type. For api_platform the result envelope
                    // is unwrapped, with the AES key when one is set. Other request types parse
                    // the raw response directly.
                    if (isUseApiPlatform) {
                        if (!TextUtils.isEmpty(encryptKey)) {
                            result1 = JSON.parseObject(CommonUtils.parseResultTextWithKey(response, encryptKey), GetSurveyNoPageEmpBean.class);
                        } else {
                            result1 = JSON.parseObject(CommonUtils.parseResultText(response), GetSurveyNoPageEmpBean.class);
                        }
                    } else {
                        result1 =  JSON.parseObject(response, GetSurveyNoPageEmpBean.class);
                    }
                    InputDataTableAdapter inputDataTableAdapter = null;
                    // 首次加载：缓存本次结果并用它建立列表；否则沿用缓存的列表数据
                    if (StringUtils2.isEmpty(json)) {
                        // The text is stored before IsOk is checked, so once any response arrives
                        // for this key, later calls take the cached branch below, even if this one
                        // failed.
                        map_inputDataTable_json.put(TableType + "&" + formCode, result);
                        Log.e("当前请求信息==", result);
                        if (result1 != null) {
                            if ("1".equals(result1.getIsOk())) {
                                GetSurveyNoPageEmpBean bean = new GetSurveyNoPageEmpBean();
                                bean.setBtnName(result1.getBtnName());
                                bean.setConnectStr(result1.getConnectStr());
                                bean.setFormCnt(result1.getFormCnt());
                                bean.setBtnName(result1.getBtnName());
                                bean.setBtnApi(result1.getBtnApi());
                                // FormCnt must parse to a positive integer, and formCount is the
                                // number of items per group. Example: 12 items with FormCnt "3"
                                // give formCount 4, so separators follow items 4 and 8; 10 items
                                // with FormCnt "3" give formCount 3 and four groups, the last
                                // holding one item.
                                int formCount = result1.getList().size() / Integer.parseInt(result1.getFormCnt());
                                List<ListBean> tem_list = new ArrayList<>();
                                for (int i = 0; i < result1.getList().size(); i++) {
                                    ListBean listBean = new ListBean();
                                    listBean.setKey(result1.getList().get(i).getKey());
                                    listBean.setKeyType(result1.getList().get(i).getKeyType());
                                    listBean.setModuleNum(result1.getList().get(i).getModuleNum());
                                    listBean.setVal(result1.getList().get(i).getVal());
                                    listBean.setValColor(result1.getList().get(i).getValColor());
                                    listBean.setIsItmeColor(result1.getList().get(i).getIsItmeColor());
                                    listBean.setExpanded(result1.getList().get(i).Expanded);
                                    listBean.setConnectValue(result1.getList().get(i).getConnectValue());
                                    listBean.setIsRequired(result1.getList().get(i).getIsRequired());
                                    listBean.setSubmitId(result1.getList().get(i).getSubmitId());
                                    listBean.setHide(result1.getList().get(i).isHide());
                                    listBean.setSelectedValue(result1.getList().get(i).getSelectedValue());
                                    tem_list.add(listBean);
                                    // 每组表单之间插入 dpf_line 分隔项
                                    if ((i != result1.getList().size() - 1) && ((i + 1) % formCount == 0)) {
                                        ListBean listBean1 = new ListBean();
                                        listBean1.setKey("dpf_line");
                                        listBean1.setKeyType("dpf_line");
                                        listBean1.setModuleNum("dpf_line");
                                        listBean1.setVal("dpf_line");
                                        listBean1.setValColor("dpf_line");
                                        tem_list.add(listBean1);
                                    }
                                }
                                bean.setList(tem_list);
                                result1_list.clear();
                                result1_list.add(bean);
                                // The add button shows only when BtnName is non-empty, and it uses
                                // BtnName as its label.
                                if (!StringUtils2.isEmpty(result1.getBtnName())) {
                                    ll_add.setVisibility(View.VISIBLE);
                                    tv_add.setText(result1.getBtnName());
                                } else {
                                    ll_add.setVisibility(View.GONE);
                                }

                                if (!ListUtils.isEmpty(result1_list)) {
                                    // The adapter gets one bean whose list holds every group with
                                    // separators between them. Each tap on add appends another
                                    // such bean.
                                    inputDataTableAdapter = new InputDataTableAdapter(R.layout.form_delete_input_datatable_item, result1_list, formCode, localApi, child, adapter, item, tag, TableType, result1.getBtnName());
                                    rv_input_datatable.setLayoutManager(layoutManager);
                                    rv_input_datatable.setAdapter(inputDataTableAdapter);
                                } else {
                                    adapter.fields.remove(item);
                                    adapter.notifyDataSetChanged();
                                    rv_input_datatable.setLayoutManager(layoutManager);
                                    rv_input_datatable.setAdapter(null);
                                }
                            } else {
                                // When IsOk is not "1", only the server message is shown, and the
                                // list and add button are left as they were.
                                ToastUtils2.showShortTextToast(context, result1.getMsg());
                            }
                        }
                    } else {
                        if (result1 != null) {
                            if (!StringUtils2.isEmpty(result1.getBtnName())) {
                                ll_add.setVisibility(View.VISIBLE);
                                tv_add.setText(result1.getBtnName());
                            } else {
                                ll_add.setVisibility(View.GONE);
                            }
                        }
                        List<GetSurveyNoPageEmpBean> noPageEmpBeans = map_inputDataTable.get(TableType + "&" + formCode);
                        inputDataTableAdapter = new InputDataTableAdapter(R.layout.form_delete_input_datatable_item, noPageEmpBeans, formCode, localApi, child, adapter, item, tag, TableType, result1.getBtnName());
                        rv_input_datatable.setLayoutManager(layoutManager);
                        rv_input_datatable.setAdapter(inputDataTableAdapter);
                    }

                    // These effectively final copies let the click listener capture the adapter
                    // and template from this response. Each response replaces the previous
                    // listener.
                    InputDataTableAdapter finalInputDataTableAdapter = inputDataTableAdapter;
                    GetSurveyNoPageEmpBean finalResult = result1;
                    ll_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BaseQuickAdapter adapter1 = finalInputDataTableAdapter;
                            if (adapter1 != null) {
                                List<GetSurveyNoPageEmpBean> beanList = adapter1.getData();
                                // 最后一组中必填项未填写时不允许再新增
                                if (!ListUtils.isEmpty(beanList)) {
                                    // Only the last group is checked. Earlier groups are not
                                    // rechecked when another is added.
                                    GetSurveyNoPageEmpBean bean = beanList.get(finalInputDataTableAdapter.getItemCount() - 1);
                                    if (!ListUtils.isEmpty(bean.getList())) {
                                        for (int i = 0; i < bean.getList().size(); i++) {
                                            ListBean listBean = bean.getList().get(i);
                                            if (!StringUtils2.isEmpty(bean.getList().get(i).getIsRequired()) && bean.getList().get(i).getIsRequired().equals("1")) {
                                                if (StringUtils2.isEmpty(listBean.getSelectedValue())) {
                                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2), 0);
                                                    return;
                                                }
                                            }
                                        }
                                    }

                                }
                                // The new group is copied from this response's template, including
                                // each item's SelectedValue, so added rows start with the values
                                // the server sent rather than blank ones.
                                GetSurveyNoPageEmpBean bean = new GetSurveyNoPageEmpBean();
                                bean.setBtnName(finalResult.getBtnName());
                                bean.setConnectStr(finalResult.getConnectStr());
                                bean.setFormCnt(finalResult.getFormCnt());
                                bean.setBtnName(finalResult.getBtnName());
                                bean.setBtnApi(finalResult.getBtnApi());
                                int formCount = finalResult.getList().size() / Integer.parseInt(finalResult.getFormCnt());
                                List<ListBean> tem_list = new ArrayList<>();
                                for (int i = 0; i < finalResult.getList().size(); i++) {
                                    ListBean listBean = new ListBean();
                                    listBean.setKey(finalResult.getList().get(i).getKey());
                                    listBean.setKeyType(finalResult.getList().get(i).getKeyType());
                                    listBean.setModuleNum(finalResult.getList().get(i).getModuleNum());
                                    listBean.setVal(finalResult.getList().get(i).getVal());
                                    listBean.setValColor(finalResult.getList().get(i).getValColor());
                                    listBean.setIsItmeColor(finalResult.getList().get(i).getIsItmeColor());
                                    listBean.setExpanded(finalResult.getList().get(i).Expanded);
                                    listBean.setConnectValue(finalResult.getList().get(i).getConnectValue());
                                    listBean.setIsRequired(finalResult.getList().get(i).getIsRequired());
                                    listBean.setSubmitId(finalResult.getList().get(i).getSubmitId());
                                    listBean.setHide(finalResult.getList().get(i).isHide());
                                    listBean.setSelectedValue(finalResult.getList().get(i).getSelectedValue());
                                    tem_list.add(listBean);
                                    // 每组表单之间插入 dpf_line 分隔项
                                    if ((i != finalResult.getList().size() - 1) && ((i + 1) % formCount == 0)) {
                                        ListBean listBean1 = new ListBean();
                                        listBean1.setKey("dpf_line");
                                        listBean1.setKeyType("dpf_line");
                                        listBean1.setModuleNum("dpf_line");
                                        listBean1.setVal("dpf_line");
                                        listBean1.setValColor("dpf_line");
                                        tem_list.add(listBean1);
                                    }
                                }
                                bean.setList(tem_list);
                                finalInputDataTableAdapter.addData(bean);
                                //调用刷新一下
                                finalInputDataTableAdapter.notifyItemChanged(finalInputDataTableAdapter.getItemCount() - 1);
                            }
                        }
                    });
                    // Rows are saved under the table key only when non-empty, so an empty table is
                    // requested again on the next load.
                    if (inputDataTableAdapter != null) {
                        List<GetSurveyNoPageEmpBean> beans = inputDataTableAdapter.getData();
                        if (!ListUtils.isEmpty(beans)) {
                            map_inputDataTable.put(TableType + "&" + formCode, beans);
                        }
                    }
                    inputDataTableFormCode = formCode;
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
                public void onError(int errorCode, String message) {
                    hideDialogTem();
                    ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                }
            })
            .build()
            .post();
    }

    /**
     * 分页查询，上下页
     */
    private void getDataPageList(final List<RvDataPageListSinglePageBean> mList_curr, final TextView tv_cnt, final String pageIndex, final String formNo, String localApi,final RecyclerView rv,
                                 final TextView tv_pN, final PageState pageState,
                                 final LinearLayout ll_up, final LinearLayout ll_down,View l_empty,
                                 final FormSliceAdapter adapter, final FormDetail.Field item, final PageState pageState1, List<RvDataPageListSinglePageBean> mLists, final  String pageSize, final String rowId, final String holderName, final RecyclerView.ViewHolder holder) {
        // A request is sent only at index 0 or once index reaches size. Otherwise the page state
        // is stepped back locally.
        if (pageState.getIndex() == 0 || pageState.getIndex() >= pageState.getSize()) {  //索引为0或不小于总数时请求数据
            showDialogTem(context);
            FormDetailSignApi localApi1 = null;
            try {
                localApi1 = JSON.parseObject(localApi, FormDetailSignApi.class);
            } catch (Exception ex) {
                // 不是接口描述时直接把原字符串作为 Func
            }
            // The value type is Object because PageIndex is an int.
            final Map<String, Object> params = new WeakHashMap<>();
            // The EmpNo parameter carries the pageIndex argument.
            params.put("EmpNo", pageIndex);
            params.put("FormId", formCodesApi.getFormType());
            params.put("FormCode", formNo);
            // The page number sent comes from pageState.getPageSize().
            params.put("PageIndex", pageState.getPageSize());
            // holderName must be non-null. "UpdBatchListViewHolder" sends the row id as GroupId.
            // Every other holder sends it as RowId with OptType "Sign".
            if (holderName.equals("UpdBatchListViewHolder")) {
                params.put("GroupId", rowId);
            } else {
                params.put("RowId", rowId);
                params.put("OptType", "Sign");
            }
            params.put("Func", localApi1 == null ? localApi : localApi1.getFunc());

            final boolean isUseApiPlatform;
            final String url;
            final String sessionId;
            final String userTag;
            final String encryptKey;
            String reqJson;
            if (localApi1 != null) {
                url = localApi1.getRequestUrl();
                isUseApiPlatform = localApi1.getRequestType().equals("api_platform");
                if (isUseApiPlatform) {
                    encryptKey = localApi1.getAesKey();
                    reqJson = null;
                } else if (localApi1.getRequestType().equals("iwx_post")) {
                    String aesKey1 = localApi1.getAesKey();
                    if (!TextUtils.isEmpty(aesKey1)) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // getString coerces the integer PageIndex to text, so it is
                                // encrypted like the string values.
                                String v = jsonObject.getString(key);
                                jsonObject.put(key, CommonUtils.encodeTextWithSecret(v, localApi1.getAesKey()));
                            }
                            reqJson = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reqJson = new JSONObject(params).toString();
                        }
                    } else {
                        reqJson = new JSONObject(params).toString();
                    }
                    encryptKey = null;
                } else {
                    reqJson = new JSONObject(params).toString();
                    encryptKey = null;
                }
                sessionId = localApi1.getApiId();
                userTag = localApi1.getUserKey();
            } else {
                url = null;
                isUseApiPlatform = true;
                encryptKey = null;
                reqJson = null;
                sessionId = null;
                userTag = null;
            }
            RestCall.builder()
                    .setPostUrl(url)
                    .setJson(isUseApiPlatform)
                    .setParams(isUseApiPlatform ? params : null)
                    .setJsonBody(reqJson)
                    .setUserTag(userTag)
                    .setSessionId(sessionId)
                    .setEncryptKey(encryptKey)
                    .setResponseCallback(new FormPageLoadCallback(this, isUseApiPlatform, encryptKey, ll_up, ll_down, l_empty, holderName, rowId, mList_curr, tv_cnt, pageState, rv, formNo, localApi, tv_pN, adapter, item, pageState1, mLists, pageSize, holder))
                    .setResultHandler(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialogTem();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                        }
                    })
                    .setResponseHandler(new ErrorCallback() {
                        @Override
                        public void onError(int errorCode, String message) {
                            hideDialogTem();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .post();
        } else {
            // No request is made here. Both pageSize, which is sent as PageIndex, and size drop by
            // one.
            pageState.setPageSize(pageState.getPageSize() - 1);
            pageState.setSize(pageState.getSize() - 1);
        }
    }

    /**
     * 分页状态
     */
    class PageState {
        int count;
        int index;
        int pageSize;
        int size;

        /**
         * Argument order is size, index, pageSize, and it differs from the field order. count
         * always starts at 0.
         */
        public PageState(int size2, int index2, int pageSize2) {
            this.size = size2;
            this.index = index2;
            this.pageSize = pageSize2;
            this.count = 0;
        }

        public int getCount2() {
            return this.count;
        }

        public int getIndex() {
            return this.index;
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public int getSize() {
            return this.size;
        }

        public void setCount(int count2) {
            this.count = count2;
        }

        public void setIndex(int index2) {
            this.index = index2;
        }

        public void setPageSize(int pageSize2) {
            this.pageSize = pageSize2;
        }

        public void setSize(int size2) {
            this.size = size2;
        }
    }

    //connectstr中的对应值   例：connectstr="usage:0,1,2"  keyName=usage   返回值为0
    private static String getFieldsFromConnectValue(String input, String keyName) {
        // Input is pairs split on "|", each written "key:v1,v2". Example: "usage:0,1,2|type:a"
        // with keyName "type" returns "a".
        String[] pairs = input.split("\\|");
        for (String pair : pairs) {
            // The ":" suffix keeps keyName "use" from matching "usage:".
            if (pair.startsWith(keyName + ":")) {
                // Only the text between the first and second colon is read, so "t:1:2" yields "1".
                String[] keyValuePair = pair.split(":");
                // "usage:" splits into one element, so a key with no value returns "" rather than
                // null.
                if(keyValuePair.length == 1){
                    return "";
                }
                if(StringUtils2.isEmpty(keyValuePair[1])){
                    return  "";
                }
                String valuesString = keyValuePair[1];
                // Example: "usage:,," yields a zero-length array here, because split drops
                // trailing empty strings, so null is returned.
                String[] values = valuesString.split(",");
                if (values != null && values.length > 0) {
                    return values[0].trim(); // 默认传入第一个值
                }
                return null;
            }
        }
        // null means the key is absent, and "" means it is present but empty. Callers that tell
        // these apart depend on that difference.
        return null;
    }
    /**
     * Same format as getFieldsFromConnectValue, but returns every trimmed value of the first
     * matching pair, or an empty list when the key is absent. Unlike getFieldsFromConnectValue, a
     * matching pair needs text after the colon here.
     */
    private static List<String> getFieldsFromConnectValue1(String input, String keyName) {
        List<String> vals = new ArrayList<>();
        String[] pairs = input.split("\\|");
        for (String pair : pairs) {
            if (pair.startsWith(keyName + ":")) {
                String[] keyValuePair = pair.split(":");
                String valuesString = keyValuePair[1];
                String[] values = valuesString.split(",");
                for(String val:values){
                    vals.add(val.trim());

                }
                // Only the first matching pair is used, and later pairs with the same key are
                // ignored.
                break;
            }
        }
        return vals;
    }

    Context context;

    FormCodesApi formCodesApi;

    /**
     * Holds the adapter rows per table key, so a reload rebuilds the table from them instead of
     * from the server template.
     */
    private Map<String, List<GetSurveyNoPageEmpBean>> map_inputDataTable = new HashMap<>();

    /**
     * Holds the first response text per table key. A non-empty entry marks the table as already
     * loaded.
     */
    private Map<String, String> map_inputDataTable_json = new HashMap<>();

    /**
     * Holds the formCode of the table whose response arrived last.
     */
    private String inputDataTableFormCode = "";
}

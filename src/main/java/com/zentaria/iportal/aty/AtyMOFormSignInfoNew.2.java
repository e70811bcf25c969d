package com.zentaria.iportal.aty;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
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
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.SlowViewPager;
import com.zentaria.iportalandroid.R;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;

public class AtyMOFormSignInfoNew extends AtyBase {

    Context context;
    @BindView(R.id.viewPager)
    SlowViewPager viewPager;
    @BindView(R.id.iv_nothing)
    ImageView iv_nothing;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_nothing)
    TextView tv_nothing;
    @BindView(butterknife.R.id.title)
    TextView title;
    FormCodesApi formCodesApi;
    @BindView(R.id.form_num)
    TextView form_num;
    @BindView(R.id.ll_all_btns)
    LinearLayout ll_all_btns;
    @BindView(R.id.ll_form_sugg)
    LinearLayout ll_form_sugg;
    @BindView(com.yc.video.R.id.checkbox)
    CheckBox checkbox;
    private FormDetail.Form nowForm;
    private int nowPos;
    /**
     * Keyed by "FormType&FormCode". confirmForm splits the key on "&".
     */
    private Map<String, List<GetSurveyNoPageEmpBean>> map_inputDataTable = new HashMap<>();
    Map<String, List<RvDataPageListSinglePageBean>> map_UpdBatchList = new HashMap<>();

    @BindView(com.yc.video.R.id.search_bar)
    EditText search_bar;
    private int mPageIndex;

    private boolean loadWeb = false;
    private int FORM_CNT = Integer.MAX_VALUE;
    CountDownLatch latch = null;

    private void confirmForm(){
        //首先检查数据是否都填写齐全
        //如果一次都没填 点确定会跳过保存
        boolean all_empty;
        boolean all_empty2;
        // If nothing was ever entered, skip saving and go straight to the status check.
        if(map_inputDataTable.isEmpty() && map_UpdBatchList.isEmpty()) {
            checkStatus("1", null);
            return;
        }
        else{
            all_empty = true;
            for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> mEntry : map_inputDataTable.entrySet()) {
                List<GetSurveyNoPageEmpBean> data = mEntry.getValue();
                if(data!=null&&data.size()>0) {
                    all_empty = false;
                    break;
                }
            }
            all_empty2 = true;
            for (Map.Entry<String, List<RvDataPageListSinglePageBean>> mEntry : map_UpdBatchList.entrySet()) {
                List<RvDataPageListSinglePageBean> data2 = mEntry.getValue();
                if(data2!=null&&data2.size()>0) {
                    all_empty2 = false;
                    break;
                }
            }
            if(all_empty && all_empty2){
                checkStatus("1", null);
                return;
            }
        }

        if(!all_empty && !all_empty2) {
            for(Map.Entry<String, List<GetSurveyNoPageEmpBean>> mEntry : map_inputDataTable.entrySet()){
                // Keys must have the form "FormType&FormCode". A key without "&" makes
                // split("&")[1] throw.
                String FormType = mEntry.getKey().split("&")[0];//取单号
                String formCode = mEntry.getKey().split("&")[1];//取表单编号 FormCode
                // Required fields of inputdataTable are only checked for entries that belong to
                // the form shown now. Other forms' entries pass unchecked.
                if(formCode.equals(nowForm.getFormCode())){//判断单号是否为当前fragment
                    List<GetSurveyNoPageEmpBean> data = mEntry.getValue();
                    for(GetSurveyNoPageEmpBean bean : data) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            ListBean sbean = bean.getList().get(i);
                            String submitId = sbean.getSubmitId();
                            String selectedValue = sbean.getSelectedValue();
                            if (!StringUtils2.isEmpty(sbean.getIsRequired()) && sbean.getIsRequired().equals("1")) {
                                if (StringUtils2.isEmpty(selectedValue)) {
                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            int sum3 = 0;
            for (Map.Entry<String, List<RvDataPageListSinglePageBean>> mEntry : map_UpdBatchList.entrySet()) {
                String key = mEntry.getKey();
                ++sum3;
                List<RvDataPageListSinglePageBean> data = mEntry.getValue();
                for(RvDataPageListSinglePageBean bean : data) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        ListBean sbean = bean.getList().get(i);
                        String submitId = sbean.getSubmitId();
                        String selectedValue = sbean.getSelectedValue();
                        if (!StringUtils2.isEmpty(sbean.getIsRequired()) && sbean.getIsRequired().equals("1")) {
                            // Rows that carry a PiLiangSelectId may leave required Radio fields
                            // empty. Other required fields must still be filled.
                            if(!StringUtils2.isEmpty(bean.getPiLiangSelectId())){
                                if(!sbean.getKeyType().equals("Radio")) {
                                    if (StringUtils2.isEmpty(selectedValue)) {
                                        ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                        return;
                                    }
                                }
                            }
                            else{
                                if(StringUtils2.isEmpty(selectedValue)){
                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // One count for the inputdataTable save plus one per UpdBatchList key, so three batch
            // keys give a latch of 4. The waiting thread below goes on only after all of them have
            // counted down.
            latch = new CountDownLatch(1+sum3);
            formPageSaveTableInfo("1", null, "inputdataTable", latch);
            formPageSaveTableInfo("1", null, "UpdBatchList", latch);
            // checkStatus runs on this background thread, not the UI thread. If the wait is
            // interrupted, checkStatus is never called.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        latch.await();//等待保存完成
                        checkStatus("1", null);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        // When only one map holds data, that table is saved without the required-field checks
        // above and without a latch. checkStatus is not called from this method in that case.
        if(!all_empty && all_empty2){
            formPageSaveTableInfo("1", null, "inputdataTable", null);
        }
        else if(!all_empty2 && all_empty){
            formPageSaveTableInfo("1", null, "UpdBatchList", null);
        }

    }

    private void fetchData(String pageIndex) {
        LoadingDialogUtils.show(context);
        FormDetailSignApi formDetailSignApi;
        String requestUrl = null;
        boolean postWay = true;
        String userKey = null;
        String encryptKey = null;
        String userTag = null;
        WeakHashMap<String, String> params = null;
        String jsonBody = null;
        try {
            formDetailSignApi = JSON.parseObject(formCodesApi.getFormDetailApi(), FormDetailSignApi.class);
        } catch (Exception e) {
            // An unparsable API descriptor leaves requestUrl null and postWay true. The raw
            // descriptor string is then sent as Func.
            formDetailSignApi = null;
        }
        params = new WeakHashMap<>();
        params.put("EmpNo", getSysUserID());
        params.put("FormId", formCodesApi.getFormType());
        params.put("FormCodes", formCodesApi.getFormCodes());
        params.put("SearchKey", search_bar.getText().toString());
        params.put("PageIndex", pageIndex);
        params.put("OptType", "Sign");
        params.put("Func", formDetailSignApi ==null ? formCodesApi.getFormDetailApi() : formDetailSignApi.getFunc());
        if (formDetailSignApi != null) {
            requestUrl = formDetailSignApi.getRequestUrl();
            // "api_platform" sends params as form fields and keeps the AES key to decrypt the
            // reply. Any other request type sends a JSON body, and its reply is parsed as plain
            // text.
            postWay = formDetailSignApi.getRequestType().equals("api_platform");
            if (!postWay) {
                // For "iwx_post" with a key, each value is encrypted on its own, so the JSON keys
                // stay readable. If encryption fails, the unencrypted body is sent.
                if(formDetailSignApi.getRequestType().equals("iwx_post")
                        && !TextUtils.isEmpty(formDetailSignApi.getAesKey())){
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        Iterator iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String objKey = (String) iterator.next();
                            String objValue = jsonObject.getString(objKey);
                            jsonObject.put(objKey, CommonUtils.aesEncrypt(objValue, formDetailSignApi.getAesKey()));
                        }
                        jsonBody = jsonObject.toString();
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        jsonBody = new JSONObject(params).toString();
                    }
                }else{
                    jsonBody = new JSONObject(params).toString();
                }
            } else {
                encryptKey = formDetailSignApi.getAesKey();
            }
            userTag = formDetailSignApi.getApiId();
            userKey = formDetailSignApi.getUserKey();
        }
        // Copies that are effectively final, so the anonymous callback can capture them.
        boolean finalPostWay = postWay;
        String finalEncryptKey = encryptKey;
        RestCall.builder()
                .setPostUrl(requestUrl)
                .setJson(postWay)
                .setParams(postWay ? params : null)
                .setJsonBody(jsonBody)
                .setEncryptKey(encryptKey)
                .setUserTag(userTag)
                .setSessionId(userKey)
                .setRetryCount(10000)
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        fillData(response, finalPostWay, finalEncryptKey);
                    }
                })
                .setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                        // Step the page counter back so the failed page is requested again next
                        // time. It never drops below 1.
                        if(mPageIndex>1)
                            mPageIndex--;
                        iv_nothing.setVisibility(View.VISIBLE);
                        iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form_net));
                        viewPager.setVisibility(View.GONE);
                        ll_form_sugg.setVisibility(View.GONE);
                        ll_all_btns.setVisibility(View.GONE);
                    }
                })
                .setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        if(mPageIndex>1)
                            mPageIndex--;
                        iv_nothing.setVisibility(View.VISIBLE);
                        iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form_net));
                        viewPager.setVisibility(View.GONE);
                        ll_form_sugg.setVisibility(View.GONE);
                        ll_all_btns.setVisibility(View.GONE);
                    }
                })
                .build()
                .post();
    }

    private FormDetail result;

    private void fillData(String response, boolean postWay, String encryptKey) {
        viewPager.setVisibility(View.VISIBLE);
        iv_nothing.setVisibility(View.GONE);
        tv_nothing.setVisibility(View.GONE);

        ll_form_sugg.setVisibility(View.VISIBLE);
        ll_all_btns.setVisibility(View.VISIBLE);
        if (!StringUtils2.isEmpty(response)) {
            //按请求方式解密后解析
            if (postWay) {
                if(!TextUtils.isEmpty(encryptKey)) {
                    result = JSON.parseObject(CommonUtils.aesDecrypt(response, encryptKey), FormDetail.class);
                }else{
                    result = JSON.parseObject(CommonUtils.decrypt(response), FormDetail.class);
                }
            } else {
                result = JSON.parseObject(response, FormDetail.class);
            }
            title.setText(!TextUtils.isEmpty(result.getFormName()) ? result.getFormName() : formCodesApi.getTitle());
            // The remark page is loaded only while loadWeb is false. An empty remark URL hides the
            // web view.
            if (!loadWeb) {
                if (!result.getRemarkUrl().isEmpty()) {
                    webView.setVisibility(View.VISIBLE);
                    webViewLoad(result.getRemarkUrl());
                } else {
                    webView.setVisibility(View.GONE);
                }
            }
            if (result.getList() != null && result.getList().size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                // formCnt must be a decimal integer string. FORM_CNT stays at Integer.MAX_VALUE
                // until the first non-empty page arrives.
                FORM_CNT = Integer.parseInt(result.getFormCnt());
                insertVP(result.getList());
                // The listener is set again on every non-empty page, replacing the previous one.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        if(checked){
                            form_num.setText(mContext.getResources().getString(R.string.select_all)+" ("+FORM_CNT+"/"+FORM_CNT+")");
                        }
                        else{
                            // nowPos is zero-based, so nowPos 2 with FORM_CNT 10 shows "(3/10)".
                            form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all)+" ("+(nowPos+1)+"/"+FORM_CNT+")"));
                        }
                    }
                });
            } else {
                // The empty-state view is only shown for page 1. An empty later page just shows
                // the server message and keeps the loaded pages. The icon differs depending on
                // whether a search text was entered.
                if(result.getList().size()==0 && mPageIndex == 1){
                    if(TextUtils.isEmpty(search_bar.getText().toString()))
                        iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form));
                    else
                        iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form_research));
                    tv_nothing.setVisibility(View.VISIBLE);
                    iv_nothing.setVisibility(View.VISIBLE);
                    tv_nothing.setText(result.getMsg());
                    viewPager.setVisibility(View.GONE);
                    ll_form_sugg.setVisibility(View.GONE);
                    ll_all_btns.setVisibility(View.GONE);
                }
                else {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            }
        } else {
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.data_anomaly));
        }
        // The loading dialog is closed on every path through this method, including an empty
        // response.
        LoadingDialogUtils.dismiss();
    }

}

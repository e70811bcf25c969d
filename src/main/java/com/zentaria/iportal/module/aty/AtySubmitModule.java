/*
 * Builds a form screen from a server template and posts what the user fills in. initData reads the
 * template config, which gives the key index, the submit URL and function, and an optional URL for
 * prefill values. getTips then fetches those values, and analysis turns them into a map.
 * initAdapter hands the template, the map (null when there is no prefill) and the myList container
 * to SubmitModuleViewBuilder. onSubmit checks required items and collects their contents, and
 * submit posts them to the submit URL.
 */
package com.zentaria.iportal.module.aty;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.module.adapter.SubmitModuleViewBuilder;
import com.zentaria.iportal.module.bean.SubmitModuleItem;
import com.zentaria.iportal.module.bean.SubmitModuleResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtySubmitModule extends AtyBase {
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.my_list)
    LinearLayout myList;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private SubmitModuleResult submitModuleResult;
    private SubmitModuleViewBuilder submitModuleAdapter;
    /**
     * Starts empty and is replaced in initAdapter by the template's items, so onSubmit checks
     * nothing until the form is built.
     */
    private List<SubmitModuleItem> submitModuleItems = new ArrayList<>();
    private String submitUrl;
    private String submitFunc;
    /**
     * Key index used to decode getTips and submit replies and passed through KeyUrl with the
     * submit; it is 0 until the config sets it from EncKey.
     */
    private int keyIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_submit_module);
        ButterKnife.bind(this);
        title.setText(itemInfo.getMenuName());


        initData();
    }

    /**
     * Posts EmpNo and the template's GetFunc to the prefill URL. Every outcome builds the form.
     * With IsOk "1" the decoded reply is mapped by analysis; otherwise the form is built without
     * prefill, after a toast for a server message, failure or error.
     */
    private void getTips(String url) {
        RestCall.builder()
                .url(url)
                .addParam("EmpNo", app.getEmpNo())
                .addParam("Func", submitModuleResult.getGetFunc())
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (null != response) {
                            String js = CommonUtils.parseResultTextByMode(response,keyIndex);
                            CommonResult result = JSON.parseObject(js, CommonResult.class);
                            if (result == null) {
                                initAdapter(null);
                            } else if (result.getIsOk().equals("1")) {
                                HashMap<String, String> analysis = analysis(js);
                                initAdapter(analysis);
                            } else {
                                ToastUtils2.showShortTextToast(AtySubmitModule.this, result.getMsg());
                                initAdapter(null);
                            }
                        } else {
                            initAdapter(null);
                        }
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        initAdapter(null);
                        ToastUtils2.showShortResToast(AtySubmitModule.this, R.string.network_connection_abnormal);
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        initAdapter(null);
                        ToastUtils2.showShortTextToast(AtySubmitModule.this, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    // Collects every "key":"value" pair of the text into a map
    private HashMap<String, String> analysis(String s) {
        HashMap<String, String> analysis = new HashMap<>();
        // Matches a quoted key, a colon and a quoted value with no spaces between and at least one
        // char in each. Empty strings, numbers, booleans and objects as values are not matched,
        // while pairs inside nested objects are still found.
        String regex = "\"[^\"]+\":\"[^\"]+\"";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            String t = matcher.group();
            // Splits at the first colon and then strips every quote; for "Dept":"A1" this gives
            // key Dept and value A1. A key seen twice keeps its last value.
            int split = t.indexOf(":");
            String key = t.substring(0, split);
            String value = t.substring(split + 1, t.length());
            analysis.put(key.replaceAll("\"", ""), value.replaceAll("\"", ""));
        }
        return analysis;
    }

    /**
     * Needs submitModuleResult to be set, so it is only called after the config reply has parsed;
     * analysis may be null when there are no prefill values.
     */
    private void initAdapter(HashMap<String, String> analysis) {
        submitModuleItems = submitModuleResult.getSubmitModuleItems();
        submitModuleAdapter = new SubmitModuleViewBuilder(this, submitModuleResult, analysis, myList);
    }


    /**
     * Posts the instance id with Func SvcTemplate-GetTemplateConfigSubmit. With IsOk "1" it stores
     * the key index and the submit URL and function, then either fetches prefill values or builds
     * the form at once. Any other IsOk leaves the form unbuilt without a message, while an
     * unparsable reply, failure or error shows a toast.
     */
    private void initData() {
        RestCall
                .builder()
                .addParam("EmpNo", app.getEmpNo())
                .addParam("InstanceId", keyUrl.getInstanceId())
                .addParam("Func", "SvcTemplate-GetTemplateConfigSubmit")
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String js = CommonUtils.parseResultText(response);
                        submitModuleResult = JSON.parseObject(js, SubmitModuleResult.class);
                        if (submitModuleResult != null) {
                            if (submitModuleResult.getIsOk().equals("1")) {
                                // An empty EncKey means key index 0; any other value is parsed as
                                // a decimal integer.
                                keyIndex = submitModuleResult.getEncKey().isEmpty() ? 0 : Integer.valueOf(submitModuleResult.getEncKey());
                                submitUrl=submitModuleResult.getSubmitUrl();
                                submitFunc=submitModuleResult.getSubmitFunc();
                                if (!submitModuleResult.getGetUrl().isEmpty()) {
                                    getTips(submitModuleResult.getGetUrl());
                                } else {
                                    initAdapter(null);
                                }
                            }
                        }else{
                            ToastUtils2.showShortResToast(AtySubmitModule.this, R.string.network_connection_abnormal);
                        }
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtySubmitModule.this, R.string.network_connection_abnormal);
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(AtySubmitModule.this, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        // Moves focus onto the button, taking it from any input view before the item contents are
        // read.
        btnSubmit.setFocusable(true);
        btnSubmit.requestFocusFromTouch();
        WeakHashMap<String, Object> json = new WeakHashMap<>();

        for (SubmitModuleItem s : submitModuleItems) {
            // The first required item ("true" as text) with empty content stops the submit and
            // shows its ErrMsg, or the please_enter text followed by the item's label when ErrMsg
            // is empty.
            if (s.getNotNull().equals("true") && s.getContent().isEmpty()) {
                if (s.getErrMsg().isEmpty()) {
                    ToastUtils2.showShortTextToast(this,mContext.getResources().getString(R.string.please_enter) + s.getText());
                } else {
                    ToastUtils2.showShortTextToast(this, s.getErrMsg());
                }
                return;
            }
            // Items without a PropName are validated but not sent; items sharing a PropName keep
            // the last content.
            if (!s.getPropName().isEmpty()) {
                json.put(s.getPropName(), s.getContent());
            }
        }
        submit(json);
    }

    @OnClick(R.id.btn_back)
    void onBtnClick() {
        onBackPressed();
    }

    /**
     * Adds Func and EmpNo after the item values, so they override items with those PropNames, and
     * posts to submitUrl with a KeyUrl carrying keyIndex. A decoded IsOk of "1" shows a success
     * toast and "0" shows the server message; other values show nothing.
     */
    private void submit(WeakHashMap<String, Object> json) {
        json.put("Func", submitFunc);
        json.put("EmpNo", app.getEmpNo());
        final KeyUrl keyUrl = new KeyUrl();
        keyUrl.setKey(keyIndex);

        RestCall
                .builder()
                .url(submitUrl)
                .addParams(json)
                .setKeyUrl(keyUrl)
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (null != response) {
                            String js =CommonUtils.parseResultTextByMode(response,keyIndex);
                            CommonResult result = JSON.parseObject(js, CommonResult.class);
                            if (result.getIsOk().equals("1")) {
                                ToastUtils2.showShortTextToast(AtySubmitModule.this, mContext.getResources().getString(R.string.submitted_successfully));
                            } else if(result.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtySubmitModule.this, result.getMsg());
                            }

                        }
                    }
                }).onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(AtySubmitModule.this, msg);
                    }
                }).onFailure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtySubmitModule.this, R.string.network_connection_abnormal);
            }
        }).createBytesCallback()
                .post();
    }
}

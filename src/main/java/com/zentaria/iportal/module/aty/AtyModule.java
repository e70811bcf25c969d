/*
 * Shows a read-only list of records for a portal module, loaded in two network steps. onCreate
 * first posts the instance id to read the module's template config, which gives the data URL, the
 * key index for decoding replies and the date picker settings. Once that config arrives, the
 * TimeLayout is set up, and each date change it reports stores the chosen Calendar and calls
 * fetchData. fetchData posts the employee number and the shown time text to the data URL and
 * rebuilds the RecyclerView adapter from the result. keyIndex, apiUrl, calendar and timeLayout are
 * the state shared between the two steps.
 */
package com.zentaria.iportal.module.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.module.adapter.InfoModuleAdapter;
import com.zentaria.iportal.module.bean.ModuleBean;
import com.zentaria.iportal.module.bean.ModuleResult;
import com.zentaria.iportal.module.bean.TempParamByInstanceId;
import com.zentaria.iportal.module.view.TimeLayout;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyModule extends AtyBase {
    private Context context;
    private GridViewItemInfo gridViewItemInfo;
    private String rawString;
    private String params;

    private TextView title;
    private Button btn_back;
    /**
     * Key index used to decode data replies; it stays 0 until the template config sets it from
     * EncKey.
     */
    private int keyIndex = 0;
    private RecyclerView rv_info;
    private LinearLayoutManager llm;
    private InfoModuleAdapter infoModuleAdapter;
    /**
     * Assigned only when the template config succeeds. fetchData reads its time text, and
     * fetchData is only called from this layout's own listener, so the layout is always set by
     * then.
     */
    private TimeLayout timeLayout;

    /**
     * Backing list handed to each new InfoModuleAdapter; it is cleared and refilled on every
     * successful data fetch.
     */
    private List<ModuleBean> getDataString = new ArrayList<>();
    private Calendar calendar;
    /**
     * Date picker settings read from the config's second list by ParamKey (Date_Type, Date_Min,
     * Date_Max, Date_Bias); each stays null if the config lacks that key.
     */
    private String Date_type;
    private String Date_Min;
    private String Date_Max;
    private String Date_Bias;
    /**
     * Copied from the first entry of the config list when the template config succeeds.
     */
    private String aesKey;
    private String apiId;
    private String userKey;
    private String apiUrl;



    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_back) {
            // finish() ends this activity whatever onBackPressed does.
            onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_module);

        context = AtyModule.this;
        // initData must run before fetchDataModule so the calendar passed to TimeLayout.setTime is
        // not null. initView sets the title from the item info it reads, not from the
        // gridViewItemInfo read below.
        initData();
        initView();
        Intent intent = getIntent();
        gridViewItemInfo = (GridViewItemInfo) intent.getSerializableExtra("itemInfo");
        // Starts the config request; the data list stays empty until a date event from the
        // TimeLayout triggers fetchData.
        fetchDataModule();

    }

    /**
     * Posts EmpNo, and the TimeLayout's time text as Month, to the configured apiUrl. The reply is
     * decoded with keyIndex. With IsOk "1" the list is replaced and a fresh layout manager and
     * adapter are attached; any other IsOk shows the server message; an unparsable reply leaves
     * the list unchanged.
     */
    private void fetchData() {
        LoadingDialogUtils.show(context);
        RestCall
                .builder()
                .url(apiUrl)
                .addParam("EmpNo", app.getEmpNo())
                .addParam("Month",timeLayout.getTimeText())
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The loading dialog is closed before parsing, so it closes on every
                        // success path.
                        LoadingDialogUtils.dismiss();
                        String js = CommonUtils.parseResultTextByMode(response,keyIndex);
                        ModuleResult result = JSON.parseObject(js, ModuleResult.class);
                        if (null != result && result.getIsOk().equals("1")) {
                            getDataString.clear();
                            getDataString.addAll(result.getList());
                            llm = new LinearLayoutManager(context);
                            rv_info.setLayoutManager(llm);
                            infoModuleAdapter = new InfoModuleAdapter(context, getDataString);
                            rv_info.setAdapter(infoModuleAdapter);
                        }else if (null != result) {
                            ToastUtils2.showShortTextToast(context, result.getMsg());
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, "error");
                        LoadingDialogUtils.dismiss();
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, "failure");
                        LoadingDialogUtils.dismiss();
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Asks the server for the template config of keyUrl's instance. On IsOk "1" it reads the key
     * index, copies URLs and keys from the first list entry, which must exist, scans the second
     * list for date settings and wires the TimeLayout. Otherwise it shows the server message. The
     * loading dialog closes on success, failure and error.
     */
    private void fetchDataModule() {
        LoadingDialogUtils.show(context);
        RestCall
                .builder()
                .addParam("InstanceId", keyUrl.getInstanceId())
                .addParam("Func", "SvcTemplate-GetTemplateConfigShow")
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String js=CommonUtils.parseResultText(response);
                        TempParamByInstanceId result = JSON.parseObject(js, TempParamByInstanceId.class);
                        if (null != result && result.getIsOk().equals("1")) {
                            // An empty EncKey means key index 0; otherwise it must be a decimal
                            // integer string, and Integer.valueOf throws NumberFormatException
                            // if it is not.
                            keyIndex ="".equals(result.getEncKey()) ? 0 : Integer.valueOf(result.getEncKey());
                            aesKey=result.getList().get(0).getAesKey();
                            apiId=result.getList().get(0).getApiId();
                            userKey=result.getList().get(0).getUserKey();
                            apiUrl=result.getList().get(0).getApiUrl();
                            String instanceId=result.getList().get(0).getInstanceId();
                            if(result.getList2() != null){
                                // Entries are checked in order, so if a ParamKey repeats, the last
                                // value wins.
                                for(int i=0;i<result.getList2().size();i++){
                                    if(result.getList2().get(i).getParamKey().equals("Date_Type")){
                                        Date_type=result.getList2().get(i).getParamValue();
                                    }
                                    if(result.getList2().get(i).getParamKey().equals("Date_Min")){
                                        Date_Min=result.getList2().get(i).getParamValue();
                                    }
                                    if(result.getList2().get(i).getParamKey().equals("Date_Max")){
                                        Date_Max=result.getList2().get(i).getParamValue();
                                    }
                                    if(result.getList2().get(i).getParamKey().equals("Date_Bias")){
                                        Date_Bias=result.getList2().get(i).getParamValue();
                                    }
                                }
                            }

                            // The TimeLayout is set up here, after the date settings are known,
                            // and gets the current calendar together with the bias; any of these
                            // settings may be null when the config omits it.
                            timeLayout = (TimeLayout) findViewById(R.id.timeLayout);
                            timeLayout.setTimeType(Date_type);
                            timeLayout.setTimeMax(Date_Max);
                            timeLayout.setTimeMin(Date_Min);
                            timeLayout.setTime(calendar, Date_Bias);
                            // All three events store the selected date and reload the list, so
                            // calendar tracks the date last requested.
                            timeLayout.setOnTimeSelectListener(new TimeLayout.OnTimeSelectListener() {
                                @Override
                                public void onPrevious(Calendar cal) {
                                    calendar = cal;
                                    fetchData();
                                }

                                @Override
                                public void onTimeShown(Calendar cal) {
                                    calendar = cal;
                                    fetchData();
                                }

                                @Override
                                public void onNext(Calendar cal) {
                                    calendar = cal;
                                    fetchData();
                                }
                            });
                        }else if (null != result) {
                            ToastUtils2.showShortTextToast(context, result.getMsg());
                        }
                        LoadingDialogUtils.dismiss();
                    }
                }).onFailure(new FailureCallback() {
            @Override
            public void onFailure() {
                LoadingDialogUtils.dismiss();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.data_anomaly));
            }
        })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }


    private void initData() {
        calendar = Calendar.getInstance();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(itemInfo.getMenuName());
        rv_info = (RecyclerView) findViewById(R.id.rv_info);


    }

    // Replaces '=', '&' and '+' with their Unicode escape sequences
    public String convert(String utfString) {
        // Null is treated as empty and yields an empty string.
        if (utfString == null) {
            utfString = "";
        }
        StringBuffer sb = new StringBuffer(1000);
        sb.setLength(0);
        for (int i = 0; i < utfString.length(); i++) {
            char c = utfString.charAt(i);
            if (c == '=' || c == '&' || c == '+') {
                sb.append("\\u");
                String t = Integer.toHexString(c >>> 8);
                if (t.length() == 1)
                    sb.append("0");
                sb.append(t);
                t = Integer.toHexString(c & 0xFF);
                if (t.length() == 1)
                    sb.append("0");
                sb.append(t);
            } else {
                sb.append(c);
            }
        }
        return new String(sb);
    }
}

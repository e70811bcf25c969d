/*
 * Runs an abnormal-attendance reply form: it loads the profile and the card-type and reason
 * choices for the current account, looks up the shift for the chosen work date, and posts the
 * completed form. Each network step takes one of three routes chosen by keyUrl. With no keyUrl it
 * posts through RestCall using fixed function names and fills the ...A fields. When keyUrl's IsIWX
 * is "Y" it posts through RestCall with keyed decoding and function names remapped by funcMap;
 * otherwise it builds a keyed GET URL and runs an AsyncTask over JsonAccount. The profile reply
 * fills the spinners and then starts the shift lookup, and the verification step chosen in submit
 * feeds its result through onActivityResult into submitData.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.adapter.SimpleTextAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.AbnormalReason;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CardType;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.xiaoxiao.CommitBean;
import com.zentaria.iportal.bean.xiaoxiao.XiaoyichangBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.quickstart.bean.DefaultDate;
import com.zentaria.iportal.quickstart.util.TriggerLogSender;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: AtyAbnormalReplyForm.java</p>
 * <p>Description:异常复核表界面</p>
 *
 */
public class AtyAbnormalReplyForm extends AtyBase implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Result code the password screen must return for request code 1; only then is its PWD extra
     * submitted. The value 1 equals Activity.RESULT_FIRST_USER.
     */
    private static final int RESULT_AVS = 1;
    private Button btn_back;
    private TextView title;
    private TextView tv_abnormal_reply_form_01;//员工号码
    private TextView tv_abnormal_reply_form_02;//姓名
    /**
     * Shows the department name, taken from getDeptName in the keyed routes or from getBgName of
     * the first list entry in the no-keyUrl route.
     */
    private TextView tv_abnormal_reply_form_03;

    private TextView tv_abnormal_reply_form_04;//日期
    private Spinner sp_abnormal_reply_form_05;//刷卡类型

    private TextView tv_abnormal_reply_form_06;//班种
    private TextView tv_abnormal_reply_form_07;//一上
    private TextView tv_abnormal_reply_form_08;//一下
    private TextView tv_abnormal_reply_form_09;//二上
    private TextView tv_abnormal_reply_form_10;//二下
    private TextView tv_abnormal_reply_form_11;//三上

    private Spinner sp_abnormal_reply_form_12;//异常原因

    private TextView tv_abnormal_reply_form_13;//补开日期
    private TextView tv_abnormal_reply_form_14;//补开时间

    /**
     * Free-text explanation whose trimmed text is sent as EContent, or as the fourth pipe field in
     * the no-keyUrl route; it is emptied after a successful submit.
     */
    private EditText et_abnormal_reply_form_15;

    private Button btn_submit;

    /**
     * Performs the blocking GET requests for the three AsyncTasks; its methods are only called
     * from doInBackground.
     */
    private JsonAccount jsonAccount = new JsonAccount();
    /**
     * Profile and choice lists from the keyed routes; in those routes submitData sends nothing
     * while this or abnormalWorkInfo is null.
     */
    private AbnormalAttendanceInfo abnormalInfo = null;
    /**
     * Profile from the no-keyUrl route; the ...A lists and adapters below are filled only by
     * parseBaseInfoA, and submitData in that route sends nothing while this is null.
     */
    private XiaoyichangBean abnormalInfoA = null;
    /**
     * Shift data for the current work date, written by whichever lookup replied last, including
     * replies whose isOk is not 1, so a non-null value does not by itself mean the lookup
     * succeeded.
     */
    private AbnormalWorkTypeInfo abnormalWorkInfo = null;
    private List<CardType> cTypes = null;
    private List<AbnormalReason> rReasons = null;
    private List<XiaoyichangBean.List2Bean> cTypesA = null;
    private List<XiaoyichangBean.List3Bean> rReasonsA = null;
    private SimpleTextAdapter<CardType> cardAdapter;
    private SimpleTextAdapter<XiaoyichangBean.List2Bean> cardAdapterA;
    private SimpleTextAdapter<AbnormalReason> reasonAdapter;
    private SimpleTextAdapter<XiaoyichangBean.List3Bean> reasonAdapterA;
    private String account = "";
    private String accountId = "";
    /**
     * Card type and reason ids sent on submit. These defaults hold until a spinner selection or a
     * hyperlink match replaces them.
     */
    private String cardTypeId = "569";
    private String reasonId = "573";
    /**
     * Task handles kept so onBackPressed can cancel them; callWorkInfo also cancels an older shift
     * task before starting a new one.
     */
    private BaseInfoTask baseInfo_task = null;
    private WorkTypeTask getWorkInfo = null;
    /**
     * Holds the last time parsed by selectTime; it is only used to format the time field.
     */
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * Work date from the VALUE extra, replaced by the hyperlink's WorkDate when one is parsed;
     * when empty, the parse methods fall back to DateUtils3.formatDate(null, "yyyy-MM-dd").
     */
    private String defaultDate = "";
    /**
     * Maps an original function name to the replacement name and API id configured in keyUrl's
     * switch list. Lookups use the map whenever it has any entry, so once switches exist a name
     * missing from the map gives null instead of the default name.
     */
    private Map<String, String> funcMap = new HashMap<>();
    private Map<String, String> apiIDMap = new HashMap<>();
    /**
     * "1" makes a successful submit log a business-completed event through TriggerLogSender; any
     * other value, including the "0" fallback, skips it.
     */
    private String isGuessIntent = "0";
    private DefaultDate multipleEvent = null;//cardTypeId workTime workDate eReason

    /**
     * Reads the launch extra and the function switches before initView and initData, because the
     * requests that initData starts read defaultDate, funcMap and apiIDMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_abnormal_reply_form);

        defaultDate = getIntent().getStringExtra("VALUE") == null ? "" : getIntent().getStringExtra("VALUE");
        Log.d("sfsaasdf", "defaultDate:" + defaultDate);
        //解析超链
        if(defaultDate.contains("WorkDate")){
            // A VALUE containing WorkDate is parsed as a JSON hyperlink payload. If its WorkDate
            // is empty the payload is dropped and defaultDate keeps the whole extra, which the
            // parse methods then show and query as the date.
            multipleEvent = JSON.parseObject(defaultDate, DefaultDate.class);
            if(!TextUtils.isEmpty(multipleEvent.getWorkDate())) defaultDate = multipleEvent.getWorkDate();
            else multipleEvent = null;
        }

        app = App.getInstance();
        app.registerActivity(this);

        // Each switch maps an original function name to its new name and API id; a later entry
        // with the same original name overwrites an earlier one.
        if(keyUrl != null && keyUrl.getFuncSwitch() != null && keyUrl.getFuncSwitch().size() > 0){
            for(KeyUrl.FuncSwitch fs:keyUrl.getFuncSwitch()) {
                funcMap.put(fs.getoFunc(), fs.getnFunc());
                apiIDMap.put(fs.getoFunc(), fs.getApiId());
            }
        }

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        app.unregisterActivity(this);
        super.onDestroy();
    }

    /**
     * Completes the verification chosen in submit: request 1 comes from the password screen and
     * request 178 from the face check. A result with any other code, such as a cancelled screen,
     * sends nothing and leaves the form as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_AVS) {
                    Bundle bd = data.getExtras();
                    String password = bd.getString("PWD");
                    // The literal "1" becomes the isOK argument, which only the no-keyUrl route
                    // writes into its pipe-joined form string; the keyed routes send neither pwd
                    // nor isOK.
                    submitData(password, "1");
                }
                break;

            case 178:
                // The face check returns both the password and the type flag, which reach
                // submitData unchanged.
                if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                    String password = data.getStringExtra("password");
                    String type = data.getStringExtra("type");
                    submitData(password, type);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Cancels pending AsyncTasks with interruption so AsyncTask skips their onPostExecute and they
     * no longer update this screen; RestCall posts already sent are not cancelled here.
     */
    @Override
    public void onBackPressed() {
        if (baseInfo_task != null) {
            baseInfo_task.cancel(true);
            baseInfo_task = null;
        }

        if (getWorkInfo != null) {
            getWorkInfo.cancel(true);
            getWorkInfo = null;
        }

        app.unregisterActivity(this);
        super.onBackPressed();
    }

    /**
     * Picking date field 04 reloads shift data, while date field 13 only changes the correction
     * date shown and later sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_abnormal_reply_form_04:
                selectDateAndCall(tv_abnormal_reply_form_04);
                break;
            case R.id.tv_abnormal_reply_form_13:
                selectDate(tv_abnormal_reply_form_13);
                break;
            case R.id.tv_abnormal_reply_form_14:
                selectTime(v.getId());
                break;

            default:
                break;
        }
    }

    /**
     * Stores the id of the picked row into cardTypeId or reasonId. Android normally reports the
     * initial selection after an adapter is set, so the defaults are usually replaced by the first
     * row's id. If both list families are non-null, the ...A value wins because it is assigned
     * last.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        switch (parent.getId()) {
            case R.id.sp_abnormal_reply_form_05:
                if (cTypes != null) {
                    cardTypeId = cTypes.get(position).getCardTypeId();
                }
                if (cTypesA != null) {
                    cardTypeId = cTypesA.get(position).getId()+"";
                }

                break;
            case R.id.sp_abnormal_reply_form_12:
                if (rReasons != null) {
                    reasonId = rReasons.get(position).getReasonId();
                }
                if (rReasonsA != null) {
                    reasonId = rReasonsA.get(position).getId()+"";
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Requests the profile for the current account through one of three routes. The no-keyUrl and
     * IsIWX routes post with RestCall and handle the reply in callbacks, leaving url empty; only
     * the remaining route builds a GET URL for BaseInfoTask. The network check after the branches
     * therefore gates only that task, and the RestCall posts go out either way.
     */
    private void initData() {
        // The user token is what gets sent as EmpNo; accountId is only used by the no-keyUrl
        // submit.
        account = app.getUserToken();
        accountId = App.getUserUid();

        String url;
        if(keyUrl == null){
            // This route owns its loading dialog and dismisses it on success, error and failure
            // alike; errors and failures show no message.
            final ProgressDialog progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("正在加载...");
            progressDialog.show();
            RestCall.builder()
                    .addParam("EmpNo",account)
                    .addParam("Func", "AkdForm-GetEmpInfoByEmpNo")

                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            progressDialog.dismiss();
                            // The reply is decoded without a key and parsed into the ...A bean,
                            // which parseBaseInfoA then checks for null and for its isOK value.
                            String json = CommonUtils.decodeResponse(response);
                                abnormalInfoA = JSON.parseObject(json, XiaoyichangBean.class);
                                parseBaseInfoA(abnormalInfoA);
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int i, String errorData) {
                            progressDialog.dismiss();
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            progressDialog.dismiss();
                        }
                    })
                    .createBytesCallback()
                    .post();
            // An empty url stops the shared step below from also starting BaseInfoTask for this
            // route.
            url = "";
        } else if(!keyUrl.getIsIWX().equals("Y")){
            // The account is encoded with the route key and then URL-encoded so it can sit inside
            // the query produced by empInfoQuery.
            url = keyUrl.getGetUrl() + String.format(new UrlConstants().empInfoQuery, URLEncoder.encode(CommonUtils.encodeWithKey(account, keyUrl.getKey())));
        } else {
            // IsIWX route: posts with the route key attached, and both the function name and the
            // API id pass through the switch maps.
            RestCall.builder()
                    .setKeyUrl(keyUrl)
                    .addParam("EmpNo",account)
                    .addParam("Func", funcMap.size() > 0?funcMap.get("Abnormal-GetEmpInfo"):"Abnormal-GetEmpInfo")
                    .setApiId(apiIDMap.size() > 0?apiIDMap.get("Abnormal-GetEmpInfo"):null)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The ternary guards the decode against keyUrl being null when the
                            // reply arrives.
                            abnormalInfo = JSON.parseObject(CommonUtils.decodeResponseWithKey(response, keyUrl == null ? 0 : keyUrl.getKey()), AbnormalAttendanceInfo.class);
                            parseBaseInfo(abnormalInfo);
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int i, String errorData) {
                            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this,errorData);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .createBytesCallback()
                    .post();
            url = "";
        }

        if (getNetworkstate()) {
            if (!TextUtils.isEmpty(url)) {
                baseInfo_task = new BaseInfoTask();
                baseInfo_task.execute(url);
            }
        } else {
            new NetworkErrorDialog(AtyAbnormalReplyForm.this).show();
        }
    }

    /**
     * Fetches the shift for a newly picked date through the same three routes as initData. Here
     * the no-keyUrl route builds a GET URL from workTypeUrl plus device info and runs WorkTypeTask
     * instead of a RestCall. A running WorkTypeTask is cancelled first so a reply for an older
     * date cannot overwrite the fields; RestCall replies in the IsIWX route have no such guard and
     * are applied in the order they arrive.
     */
    private void callWorkInfo(String date) {
        String url = "";
        if(keyUrl == null){
            // Account and date are encoded without a key and then URL-encoded; the device info is
            // only URL-encoded.
            url = String.format(new UrlConstants().workTypeUrl, URLEncoder.encode(CommonUtils.encode(account)),
                    URLEncoder.encode(CommonUtils.encode(date)),
                    URLEncoder.encode(CommonUtils.getDeviceInfo(AtyAbnormalReplyForm.this)));
        } else if(keyUrl.getIsIWX().equals("Y")){
            RestCall.builder()
                    .setKeyUrl(keyUrl)
                    .addParam("EmpNo",account)
                    .addParam("WorkDate", date)
                    .addParam("Func", funcMap.size() > 0?funcMap.get("Abnormal-GetWorkDate"):"Abnormal-GetWorkDate")
                    .setApiId(apiIDMap.size() > 0?apiIDMap.get("Abnormal-GetWorkDate"):null)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            abnormalWorkInfo = JSON.parseObject(CommonUtils.decodeResponseWithKey(response, keyUrl == null ? 0 : keyUrl.getKey()), AbnormalWorkTypeInfo.class);
                            parseWorkTypeInfo(abnormalWorkInfo);
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int i, String errorData) {
                            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this,errorData);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
                        }
                    })
                    .createBytesCallback()
                    .post();
            url = "";
        } else {
            url = keyUrl.getGetUrl() + String.format(new UrlConstants().workTypeQuery, URLEncoder.encode(CommonUtils.encodeWithKey(account, keyUrl.getKey())),
                    URLEncoder.encode(CommonUtils.encodeWithKey(date, keyUrl.getKey())));
        }

        if (getNetworkstate()) {
            if (!TextUtils.isEmpty(url)) {
                if (getWorkInfo != null) {
                    getWorkInfo.cancel(true);
                }
                getWorkInfo = new WorkTypeTask();
                getWorkInfo.execute(url);
            }
        } else {
            new NetworkErrorDialog(AtyAbnormalReplyForm.this).show();
        }
    }

    /**
     * Binds views and click and selection listeners, then sets the title from itemInfo. An
     * exception from getIsGuessIntent and a null result both leave isGuessIntent as "0".
     */
    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        title = findViewById(butterknife.R.id.title);
        tv_abnormal_reply_form_01 = findViewById(R.id.tv_abnormal_reply_form_01);
        tv_abnormal_reply_form_02 = findViewById(R.id.tv_abnormal_reply_form_02);
        tv_abnormal_reply_form_03 = findViewById(R.id.tv_abnormal_reply_form_03);
        tv_abnormal_reply_form_04 = findViewById(R.id.tv_abnormal_reply_form_04);
        sp_abnormal_reply_form_05 = findViewById(R.id.sp_abnormal_reply_form_05);
        tv_abnormal_reply_form_06 = findViewById(R.id.tv_abnormal_reply_form_06);
        tv_abnormal_reply_form_07 = findViewById(R.id.tv_abnormal_reply_form_07);
        tv_abnormal_reply_form_08 = findViewById(R.id.tv_abnormal_reply_form_08);
        tv_abnormal_reply_form_09 = findViewById(R.id.tv_abnormal_reply_form_09);
        tv_abnormal_reply_form_10 = findViewById(R.id.tv_abnormal_reply_form_10);
        tv_abnormal_reply_form_11 = findViewById(R.id.tv_abnormal_reply_form_11);
        sp_abnormal_reply_form_12 = findViewById(R.id.sp_abnormal_reply_form_12);
        tv_abnormal_reply_form_13 = findViewById(R.id.tv_abnormal_reply_form_13);
        tv_abnormal_reply_form_14 = findViewById(R.id.tv_abnormal_reply_form_14);
        et_abnormal_reply_form_15 = findViewById(R.id.et_abnormal_reply_form_15);

        btn_submit = findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_abnormal_reply_form_04.setOnClickListener(this);
        tv_abnormal_reply_form_13.setOnClickListener(this);
        tv_abnormal_reply_form_14.setOnClickListener(this);
        sp_abnormal_reply_form_05.setOnItemSelectedListener(this);
        sp_abnormal_reply_form_12.setOnItemSelectedListener(this);

        title.setText(itemInfo.getMenuName());
        try {
            isGuessIntent = itemInfo.getIsGuessIntent();
        }catch (Exception e){

        }
        if (isGuessIntent==null) {
            isGuessIntent = "0";
        }
        Log.d("fgfd54rfdfdsf","isGuessIntent:"+isGuessIntent);
    }

    /**
     * Handles the profile from the keyed routes. isOk "1" fills the header fields and spinners,
     * sets both date fields, applies any hyperlink payload, then requests the shift for that date;
     * "0" shows the server message; an empty isOk shows a no-data message; any other value does
     * nothing; null shows the network error.
     */
    private void parseBaseInfo(AbnormalAttendanceInfo info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getIsOk())) {
                if (TextUtils.equals("1", info.getIsOk())) {
                    cTypes = info.getCardTypes();
                    rReasons = info.getReasons();

                    tv_abnormal_reply_form_01.setText(info.getEmpNo());
                    tv_abnormal_reply_form_02.setText(info.getEmpName());
                    tv_abnormal_reply_form_03.setText(info.getDeptName());

                    // A null or empty list leaves the spinner without a new adapter, so cardTypeId
                    // keeps its previous value.
                    if (cTypes != null && cTypes.size() > 0) {
                        cardAdapter = new SimpleTextAdapter<>(AtyAbnormalReplyForm.this, cTypes);
                        sp_abnormal_reply_form_05.setAdapter(cardAdapter);
                    }

                    if (rReasons != null && rReasons.size() > 0) {
                        reasonAdapter = new SimpleTextAdapter<>(AtyAbnormalReplyForm.this, rReasons);
                        sp_abnormal_reply_form_12.setAdapter(reasonAdapter);
                    }

                    String url = "";
                    // When a hyperlink was parsed, onCreate already replaced defaultDate with its
                    // WorkDate, so the date queried below matches the date the payload writes into
                    // the fields.
                    String date = defaultDate.isEmpty() ? DateUtils3.formatDate(null, "yyyy-MM-dd") : defaultDate;
                    tv_abnormal_reply_form_04.setText(date);
                    tv_abnormal_reply_form_13.setText(date);

                    // The hyperlink's time is written into field 14 now, but a successful shift
                    // reply later writes the first start time into the same field and replaces it.
                    if(multipleEvent != null){
                        tv_abnormal_reply_form_14.setText(multipleEvent.getWorkTime());
                        tv_abnormal_reply_form_04.setText(multipleEvent.getWorkDate());
                        tv_abnormal_reply_form_13.setText(multipleEvent.getWorkDate());

                        // Selects the first card type whose id equals the payload's; with no match
                        // both the spinner and cardTypeId stay as they were. equals is called on
                        // the payload value, so it has to be non-null.
                        if(cTypes != null && !cTypes.isEmpty()){
                            for(int i=0; i<cTypes.size(); i++){
                                if(multipleEvent.getCardTypeId().equals(cTypes.get(i).getCardTypeId())){
                                    sp_abnormal_reply_form_05.setSelection(i);
                                    cardTypeId = cTypes.get(i).getCardTypeId();
                                    break;
                                }
                            }
                        }

                        // Unlike the card loop this one has no break, so if several reasons share
                        // the payload's id the last match is the one selected.
                        if(rReasons != null && !rReasons.isEmpty()){
                            for(int i=0; i<rReasons.size(); i++){
                                if(multipleEvent.getEReason().equals(rReasons.get(i).getReasonId())){
                                    sp_abnormal_reply_form_12.setSelection(i);
                                    reasonId = rReasons.get(i).getReasonId();
                                }
                            }
                        }
                    }

                    // Same three-way routing as callWorkInfo, except an earlier WorkTypeTask is
                    // not cancelled first.
                    if(keyUrl == null){
                        url = String.format(new UrlConstants().workTypeUrl, URLEncoder.encode(CommonUtils.encode(account)),
                                URLEncoder.encode(CommonUtils.encode(date)),
                                URLEncoder.encode(CommonUtils.getDeviceInfo(AtyAbnormalReplyForm.this)));
                    } else if(keyUrl.getIsIWX().equals("Y")){
                        RestCall.builder()
                                .setKeyUrl(keyUrl)
                                .addParam("EmpNo",account)
                                .addParam("WorkDate", date)
                                .addParam("Func", funcMap.size() > 0?funcMap.get("Abnormal-GetWorkDate"):"Abnormal-GetWorkDate")
                                .setApiId(apiIDMap.size() > 0?apiIDMap.get("Abnormal-GetWorkDate"):null)
                                .success(new SuccessCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        abnormalWorkInfo = JSON.parseObject(CommonUtils.decodeResponseWithKey(response, keyUrl == null ? 0 : keyUrl.getKey()), AbnormalWorkTypeInfo.class);
                                        parseWorkTypeInfo(abnormalWorkInfo);
                                    }
                                })
                                .error(new ErrorCallback() {
                                    @Override
                                    public void onError(int i, String errorData) {
                                        ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this,errorData);
                                    }
                                })
                                .failure(new FailureCallback() {
                                    @Override
                                    public void onFailure() {
                                        ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
                                    }
                                })
                                .createBytesCallback()
                                .post();
                        url = "";
                    } else {
                        url = keyUrl.getGetUrl() + String.format(new UrlConstants().workTypeQuery, URLEncoder.encode(CommonUtils.encodeWithKey(account, keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeWithKey(date, keyUrl.getKey())));
                    }

                    if (getNetworkstate()) {
                        if (!TextUtils.isEmpty(url)) {
                            getWorkInfo = new WorkTypeTask();
                            getWorkInfo.execute(url);
                        }
                    } else {
                        new NetworkErrorDialog(AtyAbnormalReplyForm.this).show();
                    }
                } else if (TextUtils.equals("0", info.getIsOk())) {
                    ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, info.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
            }
        } else {
            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
        }
    }

    /**
     * Counterpart of parseBaseInfo for the no-keyUrl profile, reading isOK instead of isOk: header
     * fields come from the first entry of getList(), card types from getList2() and reasons from
     * getList3(). Ids in these lists are turned into strings by concatenation before they are
     * compared or stored, so an id 7 becomes "7".
     */
    private void parseBaseInfoA(XiaoyichangBean info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.getIsOK())) {
                if (TextUtils.equals("1", info.getIsOK())) {
                    cTypesA = info.getList2();
                    rReasonsA = info.getList3();
                    info.getList2();
                    info.getList3();

                    // getList() must hold at least one entry; an empty list makes get(0) throw
                    // IndexOutOfBoundsException.
                    tv_abnormal_reply_form_01.setText(info.getList().get(0).getHpbEmpNo());
                    tv_abnormal_reply_form_02.setText(info.getList().get(0).getHpbName());
                    tv_abnormal_reply_form_03.setText(info.getList().get(0).getBgName());

                    if (cTypesA != null && cTypesA.size() > 0) {
                        cardAdapterA = new SimpleTextAdapter<>(AtyAbnormalReplyForm.this, cTypesA);
                        sp_abnormal_reply_form_05.setAdapter(cardAdapterA);
                    }

                    if (rReasonsA != null && rReasonsA.size() > 0) {
                        reasonAdapterA = new SimpleTextAdapter<>(AtyAbnormalReplyForm.this, rReasonsA);
                        sp_abnormal_reply_form_12.setAdapter(reasonAdapterA);
                    }

                    String url = "";
                    String date = defaultDate.isEmpty() ? DateUtils3.formatDate(null, "yyyy-MM-dd") : defaultDate;
                    tv_abnormal_reply_form_04.setText(date);
                    tv_abnormal_reply_form_13.setText(date);

                    if(multipleEvent != null){
                        tv_abnormal_reply_form_14.setText(multipleEvent.getWorkTime());
                        tv_abnormal_reply_form_04.setText(multipleEvent.getWorkDate());
                        tv_abnormal_reply_form_13.setText(multipleEvent.getWorkDate());

                        if(cTypesA != null && !cTypesA.isEmpty()){
                            for(int i=0; i<cTypesA.size(); i++){
                                if(multipleEvent.getCardTypeId().equals(cTypesA.get(i).getId()+"")){
                                    sp_abnormal_reply_form_05.setSelection(i);
                                    cardTypeId = cTypesA.get(i).getId()+"";
                                    break;
                                }
                            }
                        }

                        if(rReasonsA != null && !rReasonsA.isEmpty()){
                            for(int i=0; i<rReasonsA.size(); i++){
                                if(multipleEvent.getEReason().equals(rReasonsA.get(i).getId()+"")){
                                    sp_abnormal_reply_form_12.setSelection(i);
                                    reasonId = rReasonsA.get(i).getId()+"";
                                }
                            }
                        }
                    }

                    // parseBaseInfoA is only reached from initData's keyUrl-null route, so unless
                    // keyUrl has been set since, this first branch runs and the shift is fetched
                    // through WorkTypeTask.
                    if(keyUrl == null){
                        url = String.format(new UrlConstants().workTypeUrl, URLEncoder.encode(CommonUtils.encode(account)),
                                URLEncoder.encode(CommonUtils.encode(date)),
                                URLEncoder.encode(CommonUtils.getDeviceInfo(AtyAbnormalReplyForm.this)));
                    } else if(keyUrl.getIsIWX().equals("Y")){
                        RestCall.builder()
                                .setKeyUrl(keyUrl)
                                .addParam("EmpNo",account)
                                .addParam("WorkDate", date)
                                .addParam("Func", funcMap.size() > 0?funcMap.get("Abnormal-GetWorkDate"):"Abnormal-GetWorkDate")
                                .setApiId(apiIDMap.size() > 0?apiIDMap.get("Abnormal-GetWorkDate"):null)
                                .success(new SuccessCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        abnormalWorkInfo = JSON.parseObject(CommonUtils.decodeResponseWithKey(response, keyUrl == null ? 0 : keyUrl.getKey()), AbnormalWorkTypeInfo.class);
                                        parseWorkTypeInfo(abnormalWorkInfo);
                                    }
                                })
                                .error(new ErrorCallback() {
                                    @Override
                                    public void onError(int i, String errorData) {
                                        ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this,errorData);
                                    }
                                })
                                .failure(new FailureCallback() {
                                    @Override
                                    public void onFailure() {
                                        ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
                                    }
                                })
                                .createBytesCallback()
                                .post();
                    } else {
                        url = keyUrl.getGetUrl() + String.format(new UrlConstants().workTypeQuery, URLEncoder.encode(CommonUtils.encodeWithKey(account, keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeWithKey(date, keyUrl.getKey())));
                    }

                    if (getNetworkstate()) {
                        if (!TextUtils.isEmpty(url)) {
                            getWorkInfo = new WorkTypeTask();
                            getWorkInfo.execute(url);
                        }
                    } else {
                        new NetworkErrorDialog(AtyAbnormalReplyForm.this).show();
                    }
                } else if (TextUtils.equals("0", info.getIsOK())) {
                    ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, info.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
            }
        } else {
            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
        }
    }

    /**
     * Reports the outcome of a keyed-route submit. isOk "1" optionally logs the completion event,
     * confirms and clears the form; "0" shows the server message; any other non-empty value shows
     * an unknown-error message; an empty isOk shows nothing; null shows the network error.
     */
    private void parseSubimtResult(CommonResult result) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.getIsOk())) {
                if (TextUtils.equals("1", result.getIsOk())) {
                   // Exceptions from the event log are swallowed so a logging failure does not
                   // block the success message or the clearing.
                   try {
                    if ("1".equals(isGuessIntent)){
                        TriggerLogSender.saveEventLog("6", "业务完成-销异常");
                    }
                   }catch (Exception e){

                   }
                    ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.submit_success));
                    // clearText empties the dates, shift fields, time and reason text but keeps
                    // the spinner selections and profile fields, so field 04 must be picked again
                    // before the next submit passes its date check.
                    clearText();
                } else if (TextUtils.equals("0", result.getIsOk())) {
                    ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, result.getMsg());
                } else {
                    ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, mContext.getResources().getString(R.string.unknown_error));
                }
            }
        } else {
            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
        }
    }

    /**
     * 生产班别相关信息
     *
     * @param info
     */
    private void parseWorkTypeInfo(AbnormalWorkTypeInfo info) {
        // isOk "1" shows the shift code with its start and end times and also prefills field 14
        // with the first start time; "2" shows the server message and clears those same fields;
        // "0" only shows a failure message and leaves earlier values; any other value changes
        // nothing.
        if (info != null) {
            if (TextUtils.equals("1", info.getIsOk())) {
                tv_abnormal_reply_form_06.setText(info.getHwtCode());
                tv_abnormal_reply_form_07.setText(info.getStartTimeF());
                tv_abnormal_reply_form_08.setText(info.getEndTimeF());
                tv_abnormal_reply_form_09.setText(info.getStartTimeS());
                tv_abnormal_reply_form_10.setText(info.getEndTimeS());
                tv_abnormal_reply_form_11.setText(info.getStartTimeT());
                tv_abnormal_reply_form_14.setText(info.getStartTimeF());
            } else if (TextUtils.equals("0", info.getIsOk())) {
                ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getResources().getString(R.string.data_acquisition_failed));
            } else if (TextUtils.equals("2", info.getIsOk())) {
                ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, info.getMsg());
                tv_abnormal_reply_form_06.setText("");
                tv_abnormal_reply_form_07.setText("");
                tv_abnormal_reply_form_08.setText("");
                tv_abnormal_reply_form_09.setText("");
                tv_abnormal_reply_form_10.setText("");
                tv_abnormal_reply_form_11.setText("");
                tv_abnormal_reply_form_14.setText("");
            }
        } else {
            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
        }
    }

    private void clearText() {
        tv_abnormal_reply_form_04.setText("");
        tv_abnormal_reply_form_06.setText("");
        tv_abnormal_reply_form_07.setText("");
        tv_abnormal_reply_form_08.setText("");
        tv_abnormal_reply_form_09.setText("");
        tv_abnormal_reply_form_10.setText("");
        tv_abnormal_reply_form_11.setText("");
        tv_abnormal_reply_form_13.setText("");
        tv_abnormal_reply_form_14.setText("");
        et_abnormal_reply_form_15.setText("");
    }

    /**
     * Writes the picked date as year-month-day with no zero padding, so month 5 and day 7 end in
     * "-5-7", unlike the yyyy-MM-dd default. No shift lookup follows; the value only becomes the
     * date half of the submitted time.
     */
    private void selectDate(final TextView tv) {
        DatePickerDialog datePicker = new DatePickerDialog(
                this);
        datePicker.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                String date = Integer.toString(year) + "-" + Integer.toString(monthOfYear) + "-" + Integer.toString(dayOfMonth);
                tv.setText(date);
            }
        });
        datePicker.show();
    }

    /**
     * Same formatting as selectDate, then the resulting string is passed to callWorkInfo, so the
     * shift query receives the unpadded form.
     */
    private void selectDateAndCall(final TextView tv) {
        DatePickerDialog datePicker = new DatePickerDialog(
                this);
        datePicker.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                String date = Integer.toString(year) + "-" + Integer.toString(monthOfYear) + "-" + Integer.toString(dayOfMonth);
                tv.setText(date);
                callWorkInfo(date);
            }
        });
        datePicker.show();
    }

    /**
     * The picker values are joined as hour:minute, so 9 and 5 give "9:5", which is parsed into
     * newCalendar and written back with the HH:mm pattern. resId is always the id of field 14, the
     * only view that opens this picker.
     */
    private void selectTime(final int resId) {
        TimePickerDialog timePicker = new TimePickerDialog(
                this, resId);
        timePicker.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(int hourOfDay, int minute) {
                String time = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
                newCalendar = DateUtils3.parseTime(time);
                tv_abnormal_reply_form_14.setText(DateUtils3.formatTime(
                        newCalendar.getTimeInMillis(), "HH:mm"));
            }
        });
        timePicker.show();
    }

    /**
     * Checks only that work date field 04 is set, then chooses verification from
     * itemInfo.getIsValidClk(): 0 submits at once with an empty password and flag "0", 1 opens the
     * password screen as request 1, 2 opens the face check as request 178, and 3 opens the face
     * check with NATIVEONLYFACE set. Any other value does nothing, and for 1 to 3 the submit
     * itself happens in onActivityResult.
     */
    private void submit() {
        String date = tv_abnormal_reply_form_04.getText().toString().trim();
        String reason = et_abnormal_reply_form_15.getText().toString().trim();

        String date2 = tv_abnormal_reply_form_13.getText().toString().trim();
        String clock2 = tv_abnormal_reply_form_14.getText().toString().trim();
        String time = date2 + " " + clock2;

        if (TextUtils.isEmpty(date)) {
            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getResources().getString(R.string.please_select_a3));
        } else {
            if (itemInfo.getIsValidClk() == 0) {
                submitData("", "0");
            } else if (itemInfo.getIsValidClk() == 1) {
                Intent intent = new Intent();
                intent.setClass(AtyAbnormalReplyForm.this, SalaryPwdLoginActivity.class);
                intent.putExtra("FLAG", "AtyVacateSubmit");
                startActivityForResult(intent, 1);
            } else if (itemInfo.getIsValidClk() == 2) {
                Intent intent = new Intent();
                intent.putExtra("TYPEFACE", "F-KQHFD");
                intent.setClass(AtyAbnormalReplyForm.this, AtyCheckFaceLiving.class);
                startActivityForResult(intent, 178);
                overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
            } else if (itemInfo.getIsValidClk() == 3) {
                Intent intent = new Intent();
                intent.putExtra("TYPEFACE", "F-KQHFD");
                intent.setClass(AtyAbnormalReplyForm.this, AtyCheckFaceLiving.class);
                intent.putExtra("NATIVEONLYFACE", true);
                startActivityForResult(intent, 178);
                overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
            }
        }
    }

    /**
     * Reads the form fields again at send time rather than reusing those read in submit. time
     * joins the correction date and time with a space, so an empty time field leaves a trailing
     * space. When its precondition on the loaded profile and shift data fails, a route returns
     * without any message.
     */
    private void submitData(String pwd, String isOK) {
        String date = tv_abnormal_reply_form_04.getText().toString().trim();
        String reason = et_abnormal_reply_form_15.getText().toString().trim();

        String date2 = tv_abnormal_reply_form_13.getText().toString().trim();
        String clock2 = tv_abnormal_reply_form_14.getText().toString().trim();
        String time = date2 + " " + clock2;

        try {
            "1".equals(isGuessIntent);
        }catch (Exception e){

        }
        String url = "";
        // No-keyUrl route: the values are joined into one FormInfo string in the order
        // date|cardTypeId|reasonId|reason|time|pwd|isOK|accountId. With the default ids, an empty
        // password and flag "0" this reads date|569|573|reason|time||0|accountId, the empty
        // password leaving two adjacent separators.
        if(keyUrl == null) {
            if (abnormalInfoA != null&&abnormalInfoA != null) {
                String para = date + "|" + cardTypeId + "|" + reasonId  + "|"
                        + reason + "|" + time + "|" + pwd + "|"
                        + isOK + "|" + accountId;
                RestCall.builder()
                        .addParam("EmpNo",account)
                        .addParam("FormId", "1355")
                        .addParam("FormCode","")
                        .addParam("FormInfo", para)
                        .addParam("AccountId", accountId)
                        .addParam("Func", "Form-InsertFormApply")
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // The reply is decoded without a key and parsed with Gson into
                                // CommitBean; the checks below follow parseSubimtResult, including
                                // showing nothing when isOK is empty.
                                String result = CommonUtils.decodeResponse(response);
                                Log.e("Form-InsertFormApply",result);
                                CommitBean ret = new Gson().fromJson(result, CommitBean.class);
                                if (ret != null) {
                                    if (!TextUtils.isEmpty(ret.getIsOK())) {
                                        if (TextUtils.equals("1", ret.getIsOK())) {
                                            try {
                                                if ("1".equals(isGuessIntent)) {
                                                    TriggerLogSender.saveEventLog("6", "业务完成-销异常");
                                                }
                                            } catch (Exception e) {

                                            }
                                            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.submit_success));
                                            clearText();
                                        } else if (TextUtils.equals("0", ret.getIsOK())) {
                                            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, ret.getMsg());
                                        } else {
                                            ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, mContext.getResources().getString(R.string.unknown_error));
                                        }
                                    }
                                } else {
                                    ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int i, String errorData) {
                                ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this,errorData);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
                            }
                        })
                        .createBytesCallback()
                        .post();
            }
        } else if(keyUrl.getIsIWX().equals("Y")){
            // IsIWX route: profile values (name, getIsZusign, department, factory, approval level)
            // and the shift's weekend flag travel as separate parameters beside the form values.
            if (abnormalInfo != null && abnormalWorkInfo != null) {
                RestCall.builder()
                        .setKeyUrl(keyUrl)
                        .addParam("EmpNo", account)
                        .addParam("EmpName", abnormalInfo.getEmpName())
                        .addParam("WorkDate", date)
                        .addParam("ECardType", cardTypeId)
                        .addParam("EReason", reasonId)
                        .addParam("EContent", reason)
                        .addParam("EcardTime", time)
                        .addParam("ZuDept", abnormalInfo.getIsZusign())
                        .addParam("DateType", abnormalWorkInfo.getIsWeekend())
                        .addParam("DeptID", abnormalInfo.getDeptId())
                        .addParam("WorkFactory", abnormalInfo.getWorkFactory())
                        .addParam("ApproveLevel", abnormalInfo.getApproveLevel())
                        .addParam("Func", funcMap.size() > 0 ? funcMap.get("Abnormal-InsertUnusualBackInfo") : "Abnormal-InsertUnusualBackInfo")
                        .setApiId(apiIDMap.size() > 0 ? apiIDMap.get("Abnormal-InsertUnusualBackInfo"):null)
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                CommonResult result = JSON.parseObject(CommonUtils.decodeResponseWithKey(response, keyUrl == null ? 0 : keyUrl.getKey()), CommonResult.class);
                                parseSubimtResult(result);
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int i, String errorData) {
                                ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this,errorData);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
                            }
                        })
                        .createBytesCallback()
                        .post();
            }
        } else {
            if (abnormalInfo != null && abnormalWorkInfo != null) {
                // GET route: each of the twelve values is encoded with the route key and
                // URL-encoded, and their order has to match the placeholders of
                // abnormalSubmitQuery.
                url = keyUrl.getGetUrl() + String.format(new UrlConstants().abnormalSubmitQuery, URLEncoder.encode(CommonUtils.encodeWithKey(account, keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(abnormalInfo.getEmpName(), keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(date, keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(cardTypeId, keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(reasonId, keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(reason, keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(time, keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(abnormalInfo.getIsZusign(), keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(abnormalWorkInfo.getIsWeekend(), keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(abnormalInfo.getDeptId(), keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(abnormalInfo.getWorkFactory(), keyUrl.getKey())),
                        URLEncoder.encode(CommonUtils.encodeWithKey(abnormalInfo.getApproveLevel(), keyUrl.getKey())));

                //判断网络连接状态
                if (getNetworkstate()) {
                    if (!TextUtils.isEmpty(url)) {
                        new SubmitTask().execute(url);
                    }
                } else {
                    new NetworkErrorDialog(AtyAbnormalReplyForm.this).show();
                }
            }
        }
    }

    /**
     * Fetches the profile for the GET route behind a loading dialog. doInBackground also stores
     * the result in abnormalInfo from the worker thread, which submitData later checks, and
     * onPostExecute passes it to parseBaseInfo on the main thread.
     */
    class BaseInfoTask extends AsyncTask<String, Integer, AbnormalAttendanceInfo> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AtyAbnormalReplyForm.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.show();
        }

        @Override
        protected AbnormalAttendanceInfo doInBackground(String... params) {
            abnormalInfo = jsonAccount.getAbnormalInfo(params[0]);
            return abnormalInfo;
        }

        @Override
        protected void onPostExecute(AbnormalAttendanceInfo result) {
            progressDialog.dismiss();
            parseBaseInfo(result);
        }
    }

    /**
     * Shift lookup for the GET routes, with no dialog; like BaseInfoTask it also stores its result
     * in abnormalWorkInfo. If cancelled, onPostExecute is skipped and the shift fields keep their
     * current values.
     */
    class WorkTypeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo> {

        @Override
        protected AbnormalWorkTypeInfo doInBackground(String... params) {
            abnormalWorkInfo = jsonAccount.getAbnormalWorkInfo(params[0]);
            return abnormalWorkInfo;
        }

        @Override
        protected void onPostExecute(AbnormalWorkTypeInfo result) {
            parseWorkTypeInfo(result);
        }
    }

    /**
     * Sends the GET-route submit behind a progress dialog and a watchdog timer. The timer starts
     * before the request and is cancelled in onPostExecute, so a reply within the limit stops it
     * before it fires.
     */
    class SubmitTask extends AsyncTask<String, Integer, CommonResult> {
        ProgressDialog progressDialog;
        SweetAlertDialog sweetAlertDialog = null;
        SubmitTimer submitTimer;

        @Override
        protected void onPreExecute() {
            // 10 * 60 * 1000 = 600000 ms, ten minutes, with a tick every 1000 ms.
            submitTimer = new SubmitTimer(10 * 60 * 1000, 1 * 1000);
            submitTimer.start();

            progressDialog = new ProgressDialog(AtyAbnormalReplyForm.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
            progressDialog.show();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = new CommonResult();
            result = jsonAccount.getAbnormalRepBackResult(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // The watchdog is cancelled first so its onFinish cannot dismiss the dialog or show a
            // toast after the result has been handled.
            submitTimer.cancel();
            progressDialog.dismiss();

            parseSubimtResult(result);
        }

        /**
         * Builds a SweetAlertDialog of the given type with msg as title, an empty body and a
         * confirm button, keeping it in sweetAlertDialog.
         */
        private void showAlert(int tag, String msg) {
            sweetAlertDialog = new SweetAlertDialog(AtyAbnormalReplyForm.this, tag)
                    .setTitleText(msg)
                    .setContentText("")
                    .setConfirmText(AtyAbnormalReplyForm.this.getResources().getString(com.yc.video.R.string.confirm));
            sweetAlertDialog.show();
        }

        /**
         * Watchdog for SubmitTask; it uses the enclosing task's progressDialog and cancel method.
         */
        class SubmitTimer extends CountDownTimer {

            public SubmitTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Cancels the submit task once the timeout has elapsed
                SubmitTask.this.cancel(false);
                // cancel(false) lets a running doInBackground finish, but AsyncTask then calls
                // onCancelled instead of onPostExecute, so parseSubimtResult is skipped and the
                // dialog has to be dismissed here.
                progressDialog.dismiss();
                ToastUtils2.showShortTextToast(AtyAbnormalReplyForm.this, getString(R.string.network_connection_abnormal));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 599400 ms logs 599.
                long time = millisUntilFinished / 1000;
                AppLog.debugTagged(SubmitTimer.class, "left time : " + time);
            }
        }
    }
}

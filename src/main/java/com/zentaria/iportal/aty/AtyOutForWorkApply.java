/*
 * Runs a form for applying to work away from the usual place, filling employee details and a work
 * schedule from the server and posting the finished request. On creation the start date is set,
 * the two out types are seeded and a base-info request runs; its success fills the employee fields
 * and chains a work-schedule request for the chosen date. Picking a start or end date reruns that
 * schedule request for the picked date. Submitting checks that the fields are filled, then either
 * posts at once or first opens a password or face check whose result feeds submitOutData.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.OutType;
import com.zentaria.iportal.calendar.bean.OutSubmit;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Views are bound by ButterKnife in onCreate, so no view field may be touched before
 * ButterKnife.bind runs.
 */
public class AtyOutForWorkApply extends AtyBase{
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.ll_share)
    RelativeLayout llShare;
    @BindView(R.id.tv_out_01)
    TextView tvOut01;
    @BindView(R.id.tv_out_02)
    TextView tvOut02;
    @BindView(R.id.tv_out_03)
    TextView tvOut03;
    @BindView(R.id.tv_out_04)
    TextView tvOut04;
    @BindView(R.id.tv_out_05)
    TextView tvOut05;
    @BindView(R.id.tv_out_06)
    TextView tvOut06;
    @BindView(R.id.tv_out_07)
    TextView tvOut07;
    @BindView(R.id.tv_out_08)
    TextView tvOut08;
    @BindView(R.id.tv_out_09)
    TextView tvOut09;
    @BindView(R.id.et_out_10)
    EditText etOut10;
    @BindView(R.id.rl_out_type)
    RelativeLayout rl_out_type;
    @BindView(R.id.tv_out_type)
    TextView tv_out_type;

    /**
     * Filled from AppPrefs in initDate and sent, encoded, with both the base-info and the
     * work-schedule requests.
     */
    private String account = "";
    private AttendanceInfoTask baseInfo_task = null;
    private AbnormalWorkTypeInfo abnormalWorkInfo = null;
    private AbnormalAttendanceInfo abnormalInfo = null;
    private WorkInfoTask getWorkInfo = null;
    /**
     * Holds "now" until onCreate has read it for the default date; after that each time pick
     * overwrites it.
     */
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * Date in yyyy-MM-dd form that the work-schedule request is made for; it follows whichever
     * date was picked last.
     */
    private String calendarDate;
    private ProgressDialog pDialog;
    /**
     * Request code for the password screen, and also the result code that screen must return for
     * the form to be submitted.
     */
    private static final int RESULT_AVS = 1;
    private JsonAccount jsonAccount = new JsonAccount();

    private List<OutType> outTypeList = null;
    /**
     * Id sent as OutType when submitting; "1" until another type is picked from the dialog.
     */
    private String outTypeId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_out_for_work_apply);
        ButterKnife.bind(this);
        title.setText(itemInfo.getMenuName());
        // The caller may pass a date in the "VALUE" extra; without one, today's date is used.
        calendarDate = getIntent().getStringExtra("VALUE")==null?DateUtils3.formatMillis(newCalendar.getTimeInMillis(),"yyyy-MM-dd"):getIntent().getStringExtra("VALUE");
        // A passed date may use slashes, so it is normalised to dashes to match the picker output
        // and the date check.
        calendarDate = calendarDate.replaceAll("/", "-");
        initDate();
    }
    @OnClick(R.id.btn_back)
    void onBtnBackClick(){
        onBackPressed();
    }
    @OnClick(R.id.tv_out_06)
    void setStartDate(){
        selectDate(tvOut06);
    }

    @OnClick(R.id.tv_out_07)
    void setStartTime(){
        selectTime(R.id.tv_out_07);
    }
    @OnClick(R.id.tv_out_08)
    void setEndDate(){
        selectDate(tvOut08);
    }
    @OnClick(R.id.tv_out_09)
    void setEndTime(){
        selectTime(R.id.tv_out_09);
    }
    @OnClick(R.id.rl_out_type)
    void setOutType(){
        showOutTypeDialog(outTypeList);
    }
    @OnClick(R.id.btn_submit)
    void onSubmit(){
        // Fields are checked in screen order and the first empty one stops submission with its own
        // toast; start date and start time share one message, as do end date and end time.
        if(TextUtils.isEmpty(tvOut06.getText().toString().trim())){
            ToastUtils2.showLongTextToast(this,mContext.getResources().getString(R.string.please_select_the_start));
            return;
        }
        if(TextUtils.isEmpty(tvOut07.getText().toString().trim())){
            ToastUtils2.showLongTextToast(this,mContext.getResources().getString(R.string.please_select_the_start));
            return;
        }
        if(TextUtils.isEmpty(tvOut08.getText().toString().trim())){
            ToastUtils2.showLongTextToast(this,mContext.getResources().getString(R.string.please_select_the_end));
            return;
        }
        if(TextUtils.isEmpty(tvOut09.getText().toString().trim())){
            ToastUtils2.showLongTextToast(this,mContext.getResources().getString(R.string.please_select_the_end));
            return;
        }
        if(TextUtils.isEmpty(etOut10.getText().toString().trim())){
            ToastUtils2.showLongTextToast(this, mContext.getResources().getString(R.string.please_fill_in3));
            return;
        }else if (itemInfo.getIsValidClk() == 0) {
            submitOutData("", "0");
        } else if(itemInfo.getIsValidClk() == 1) {
            Intent intent = new Intent();
            intent.setClass(this, SalaryPwdLoginActivity.class);
            //密码验证（这里只有密码没有其他）
            intent.putExtra("FLAG", "AtyVacateSubmit");
            startActivityForResult(intent, RESULT_AVS);
        } else if (itemInfo.getIsValidClk() == 2) {
            Intent i = new Intent();
            i.putExtra("TYPEFACE", "F-TGC");
            i.setClass(this, AtyCheckFaceLiving.class);
            startActivityForResult(i, 178);
            overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
        } else if (itemInfo.getIsValidClk() == 3) {
            Intent i = new Intent();
            i.putExtra("TYPEFACE", "F-TGC");
            i.setClass(this, AtyCheckFaceLiving.class);
            i.putExtra("NATIVEONLYFACE", true);
            startActivityForResult(i, 178);
            overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_AVS:
                // Cancelling the password screen gives a result code other than 1, so nothing is
                // submitted.
                if (resultCode == RESULT_AVS) {
                    //提交密码进行验证
                    submitOutData(data.getExtras().getString("PWD"), "1");
                }
                break;
            case 178:
                // Unlike the password path, the face check supplies both the password and the type
                // sent as PwdType.
                if(resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                    submitOutData(data.getStringExtra("password"), data.getStringExtra("type"));
                }
                break;
            default:
                break;
        }
    }

    private void selectDate(final TextView setView){
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // Month and day are zero padded to two digits, so 7 becomes "07"; the month value
                // is used as the picker gives it, with no offset added.
                String month = monthOfYear>=10? Integer.toString(monthOfYear):"0"+Integer.toString(monthOfYear);
                String day = dayOfMonth >= 10 ? Integer.toString(dayOfMonth): "0" + Integer.toString(dayOfMonth);
                String strDate = Integer.toString(year) + "-" + month + "-" + day;
                setView.setText(strDate);
                // Both date fields write here, so the schedule lookup below is for the date just
                // picked, whether start or end.
                calendarDate=strDate;
                // checkTime only shows a toast when the end is earlier than the start; it does not
                // block the schedule lookup or submission.
                checkTime();
                getWorkCode();
            }
        });
        datePickerDialog.show();
    }
    private void selectTime(final int viewId){
        TimePickerDialog dialog = new TimePickerDialog(this,viewId);
        dialog.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(int hourOfDay, int minute) {
                // Hour and minute are joined without padding and then parsed and formatted back
                // through the HH:mm pattern for display.
                String time = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
                newCalendar = DateUtils3.parseTime(time);
                // One listener serves both time fields; the view id given to the dialog chooses
                // which one is written.
                switch (viewId){
                    case R.id.tv_out_07:
                        tvOut07.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(),"HH:mm"));
                        break;
                    case R.id.tv_out_09:
                        tvOut09.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(),"HH:mm"));
                        break;
                }
            }
        });
        dialog.show();
    }


    private void getWorkCode(){
        String url ;
        // Without keyUrl the plain URL carries encoded account, date and device id; with keyUrl
        // the keyed URL is prefixed by its base and encodes account and date by the key's mode,
        // with no device id.
        if(keyUrl == null) {
            url = String.format(new UrlConstants().workCodeUrl,
                    URLEncoder.encode(CommonUtils.encodeText(account)),
                    URLEncoder.encode(CommonUtils.encodeText(calendarDate)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        } else {
            url = keyUrl.getGetUrl() + String.format(new UrlConstants().workCodeKeyUrl,
                    URLEncoder.encode(CommonUtils.encodeTextByMode(account, keyUrl.getKey())),
                    URLEncoder.encode(CommonUtils.encodeTextByMode(calendarDate, keyUrl.getKey())));
        }
        // When offline no request is made and only the network error dialog is shown, so the
        // schedule fields keep their old values.
        if (NetworkUtils.isNetworkAvailable(this)) {
            getWorkInfo = new WorkInfoTask();
            getWorkInfo.execute(url);
        } else {
            NetworkErrorDialog  neteorkErrorDialog = new NetworkErrorDialog(this);
            neteorkErrorDialog.show();
        }
    }
    /**
     * Fetches the work schedule for calendarDate off the main thread and writes it into the form.
     */
    protected  class WorkInfoTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo> {
        @Override
        protected AbnormalWorkTypeInfo doInBackground(String...params) {
            // The result is also kept in abnormalWorkInfo as well as being returned to
            // onPostExecute.
            abnormalWorkInfo = jsonAccount.getAbnormalWorkInfo(params[0]);
            return abnormalWorkInfo;
        }
        @Override
        protected  void onPostExecute(AbnormalWorkTypeInfo info) {
            if (null != info) {
                // isOk "1" sets the start time to the first segment's start and the end time to
                // the second segment's end, and tvOut05 shows all three segments joined with
                // spaces; "0" and "2" show the server message, and any other value changes
                // nothing.
                if (TextUtils.equals("1", info.getIsOk())) {
                    tvOut07.setText(info.getStartTimeF());
                    tvOut09.setText(info.getEndTimeS());
                    tvOut04.setText(info.getHwtCode());
                    String startTime = info.getStartTimeF()+"-"+info.getEndTimeF()+" "
                            +info.getStartTimeS()+"-"
                            +info.getEndTimeS()+" "
                            +info.getStartTimeT();
                    tvOut05.setText(startTime);
                } else if (TextUtils.equals("0", info.getIsOk())) {
                    ToastUtils2.showShortTextToast(AtyOutForWorkApply.this,  info.getMsg());
                } else if (TextUtils.equals("2", info.getIsOk())) {
                    ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, info.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }
    }

    private void initDate(){
        // Two fixed out types are offered and the first, id "1", is selected by default before any
        // dialog is shown.
        outTypeList = new ArrayList<>();
        outTypeList.add(new OutType("1",mContext.getResources().getString(R.string.park_public_release_form)));
        outTypeList.add(new OutType("2",mContext.getResources().getString(R.string.workshop_public_order)));
        tv_out_type.setText(mContext.getResources().getString(R.string.park_public_release_form));
        outTypeId = "1";
        account = AppPrefs.getUserId(this);
        String url;
        if(keyUrl == null) {
            url = String.format(new UrlConstants().baseInfoUrl,
                    URLEncoder.encode(CommonUtils.encodeText(account)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        } else {
            url = keyUrl.getGetUrl() + String.format(new UrlConstants().baseInfoKeyUrl,
                    URLEncoder.encode(CommonUtils.encodeTextByMode(account, keyUrl.getKey())));
        }
        // Base info is fetched only when online; otherwise the form stays empty and the work
        // schedule is never requested.
        if (NetworkUtils.isNetworkAvailable(this)) {
            baseInfo_task = new AttendanceInfoTask();
            baseInfo_task.execute(url);
        } else {
            NetworkErrorDialog  neteorkErrorDialog = new NetworkErrorDialog(this);
            neteorkErrorDialog.show();
        }
    }
    /**
     * Loads the employee's number, name and department behind a progress dialog.
     */
    protected class AttendanceInfoTask extends AsyncTask<String, Integer, AbnormalAttendanceInfo> {
        ProgressDialog progressDialog;
        @Override
        protected AbnormalAttendanceInfo doInBackground(String... params) {
            abnormalInfo = jsonAccount.getAbnormalInfo(params[0]);
            return abnormalInfo;
        }
        @Override
        protected void onPreExecute() {
            // The dialog is created in onPreExecute so it is shown on the main thread before the
            // background work starts, and dismissed first thing in onPostExecute on every path.
            progressDialog = new ProgressDialog(AtyOutForWorkApply.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(AbnormalAttendanceInfo info) {
            progressDialog.dismiss();
            if (null != info) {
                // An empty isOk means no data; "1" fills the employee fields, sets both dates to
                // calendarDate and only then starts the schedule request, so that request runs
                // after base info succeeds.
                if (!TextUtils.isEmpty(info.getIsOk())) {
                    if (TextUtils.equals("1", info.getIsOk())) {
                        tvOut01.setText(info.getEmpNo());
                        tvOut02.setText(info.getEmpName());
                        tvOut03.setText(info.getDeptName());
                        tvOut06.setText(calendarDate);
                        tvOut08.setText(calendarDate);
                        getWorkCode();
                    } else if (TextUtils.equals("0", info.getIsOk())) {
                        ToastUtils2.showShortTextToast(AtyOutForWorkApply.this,  info.getMsg());
                    }
                } else {
                    ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
                }
            } else {
                ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }
    }
    private void checkTime(){
        if(!TextUtils.isEmpty(tvOut08.getText().toString().trim())&& !TextUtils.isEmpty(tvOut06.getText().toString().trim())){
            // Removing the dashes turns a yyyy-MM-dd date into an eight-digit number, so integer
            // order matches date order; both fields must be non-empty first or parseInt would
            // fail.
            if(Integer.parseInt(tvOut08.getText().toString().trim().replace("-",""))
                    < Integer.parseInt(tvOut06.getText().toString().trim().replace("-",""))){
                ToastUtils2.showShortTextToast(this,getResources().getString(R.string.the_start_date));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        // A dialog is created only when none is showing, so repeated submits do not stack dialogs;
        // closeDialog resets the field so the next submit can show a new one.
        if(pDialog == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            }else{pDialog = new ProgressDialog(this);}
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }
    private void closeDialog() {
        if(pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    /**
     * Posts the request with start and end sent as "date time" strings, the work code from the
     * schedule lookup and the chosen out type; every callback closes the progress dialog first.
     */
    private void submitOutData(String pwd,String TYPE){
        showDialog();
        RestCall.builder()
                .addParam("Func","HR-SaveAway")
                .addParam("EmpNo",AppPrefs.getUserId(this))
                .addParam("StartTime",tvOut06.getText().toString().trim()+" "+tvOut07.getText().toString().trim())
                .addParam("EndTime",tvOut08.getText().toString().trim()+" "+tvOut09.getText().toString().trim())
                .addParam("Reason",etOut10.getText().toString().trim())
                .addParam("WorkCode",tvOut04.getText().toString().trim())
                .addParam("FormId","3555")
                .addParam("AccountPwd",pwd)
                .addParam("PwdType",TYPE)
                .addParam("OutType",outTypeId)
                .keyUrl(keyUrl)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        closeDialog();
                        // The response is decoded with the keyUrl key, or with mode 0 when there
                        // is no keyUrl, before JSON parsing.
                        OutSubmit outSubmit = JSON.parseObject(CommonUtils.parseResultTextByMode(response, keyUrl==null ? 0 : keyUrl.getKey()), OutSubmit.class);
                        // On success the schedule, dates, times and reason are cleared, while the
                        // employee fields and out type stay for another request.
                        if(TextUtils.equals(outSubmit.getIsOk(),"1")){
                            ToastUtils2.showLongTextToast(AtyOutForWorkApply.this,outSubmit.getMsg());
                            tvOut04.setText("");
                            tvOut05.setText("");
                            tvOut06.setText("");
                            tvOut07.setText("");
                            tvOut08.setText("");
                            tvOut09.setText("");
                            etOut10.setText("");
                        }else{
                            ToastUtils2.showLongTextToast(AtyOutForWorkApply.this,outSubmit.getMsg());
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        closeDialog();
                        ToastUtils2.showShortTextToast(AtyOutForWorkApply.this,getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        closeDialog();
                        ToastUtils2.showShortTextToast(AtyOutForWorkApply.this,getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    private void dispatcherChoiceItem(Object bean){
        // Items that are not OutType are ignored, so the label and id always change together.
        if(bean instanceof OutType){
            OutType type = (OutType) bean;
            tv_out_type.setText(type.getOutType());
            outTypeId = type.getOutTypeId();
        }
    }
    private void showOutTypeDialog(Object items){
        // The list is cast without a check; callers must pass the OutType list built in initDate.
        List<OutType> typeList = (List<OutType>) items;
        LeaveListDialog dialog = new LeaveListDialog(this,typeList);
        dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object bean) {
                dispatcherChoiceItem(bean);
            }
        });
        // A new dialog is built on each click, so this check only guards that fresh dialog.
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
}

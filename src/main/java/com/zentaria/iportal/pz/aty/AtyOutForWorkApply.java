/*
 * Builds and posts a work-flow form for one work date. It shows the employee number and name,
 * looks up the work-time code for the date shown, and fills start and end times from a second
 * lookup. onCreate sets the date and then runs loadHwt, initTimePicker and getWorkCode. A date
 * from pvDate's callback reruns loadHwt, but getWorkCode runs only once, with defaultDate. submit
 * checks the inputs and then, by itemInfo.getIsValidClk(), either posts at once or opens a
 * password or face-check screen, whose result reaches submitData through onActivityResult.
 */
package com.zentaria.iportal.pz.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.e.g_2;
import com.bigkoo.pickerview.view.b_2;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.OutForWorkApplyHwt;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Date;

public class AtyOutForWorkApply extends AtyBase {

    @SuppressWarnings("WeakerAccess")
    @BindView(butterknife.R.id.title)
    TextView title;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_emp_no)
    TextView tvEmpNo;
    @SuppressWarnings("WeakerAccess")
    @BindView(com.zentaria.dallas_core.R.id.tv_name)
    TextView tvName;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_work_date)
    TextView tvWorkDate;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_hwt_code)
    TextView tvHwtCode;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_hwt_detail)
    TextView tvHwtDetail;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.et_explain)
    EditText etExplain;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Date used to fill start and end times. It is the "VALUE" intent extra, or the current time
     * as yyyy/MM/dd when that extra is null. It is set once in onCreate and no callback changes
     * it.
     */
    private String defaultDate = "";
    /**
     * Field that the shared pvTime callback writes into. setStartTime and setEndTime set it just
     * before using pvTime, so one callback fills whichever field was tapped.
     */
    private TextView tvClick;
    /**
     * pvTime and pvDate are built in initTimePicker during onCreate, and the click handlers below
     * depend on that having run.
     */
    private b_2 pvTime;
    private b_2 pvDate;

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_work_date)
    void setWorkDate() {
        pvDate.x();
    }

    @OnClick(R.id.tv_start_time)
    void setStartTime() {
        tvClick = tvStartTime;
        pvTime.x();
    }

    @OnClick(R.id.tv_end_time)
    void setEndTime() {
        tvClick = tvEndTime;
        pvTime.x();
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        submit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_out_for_work_apply_pz);
        // This must come before getWorkCode, which puts defaultDate into its URL.
        defaultDate = getIntent().getStringExtra("VALUE") == null ? DateUtils3.formatMillis(System.currentTimeMillis(),
                "yyyy/MM/dd")
                : getIntent().getStringExtra("VALUE");
        // Binding attaches click listeners, and on Android setting a click listener makes a view
        // clickable. The setClickable(false) below must therefore come after this call.
        ButterKnife.bind(this);
        title.setText(itemInfo.getMenuName());
        tvEmpNo.setText(app.getEmpNo());
        tvName.setText(app.getEmpName());
        // Submitting stays blocked until loadHwt gets IsOk "1". A later lookup that is not ok
        // blocks it again.
        btnSubmit.setClickable(false);
        // loadHwt reads the date from this TextView, so the text is set before loadHwt runs.
        tvWorkDate.setText(defaultDate);

        loadHwt();
        initTimePicker();
        getWorkCode();
    }

    /**
     * Builds the lookup URL in one of two forms and hands it to WorkCodeTask. Without keyUrl, the
     * employee number and defaultDate go through CommonUtils.encodeText, and the device id comes
     * from getEncodedDeviceId; all three are URL-encoded into workCodeUrl. With keyUrl, only the
     * number and date are encoded with keyUrl's key, formatted into workCodeWithKeyUrl and
     * appended to keyUrl.getGetUrl().
     */
    private void getWorkCode() {
        final String url;
        if (keyUrl == null) {
            url = String.format(new UrlConstants().workCodeUrl, URLEncoder.encode(CommonUtils.encodeText(app.getEmpNo())),
                    URLEncoder.encode(CommonUtils.encodeText(defaultDate)), URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        } else {
            url = keyUrl.getGetUrl() + String.format(new UrlConstants().workCodeWithKeyUrl,
                    URLEncoder.encode(CommonUtils.encodeTextByMode(app.getEmpNo(), keyUrl.getKey())),
                    URLEncoder.encode(CommonUtils.encodeTextByMode(defaultDate, keyUrl.getKey())));
        }

        new WorkCodeTask().execute(url);
    }

    private void initTimePicker() {
        // The callback writes the chosen date as yyyy/MM/dd and reruns loadHwt, so the work-time
        // code and the submit button follow the new date.
        pvDate = new com.bigkoo.pickerview.c.b_2(this, new g_2() {

            @Override
            public void a(Date date, View v) { // 选中事件回调
                tvWorkDate.setText(DateUtils3.formatDate(date, "yyyy/MM/dd"));
                loadHwt();
            }
        }).H(new boolean[]{true, true, true, false, false, false}).c(true)
                .x(getResources().getColor(com.zentaria.dallas_mo.R.color.theme))
                .h(getResources().getColor(com.zentaria.dallas_mo.R.color.gray)).b();

        // One callback serves both time fields. It writes yyyy/MM/dd HH:mm into tvClick, the field
        // tapped last.
        pvTime = new com.bigkoo.pickerview.c.b_2(this, new g_2() {

            @Override
            public void a(Date date, View v) { // 选中事件回调
                tvClick.setText(DateUtils3.formatDate(date, "yyyy/MM/dd HH:mm"));
            }
        }).H(new boolean[]{true, true, true, true, true, false}).c(true)
                .x(getResources().getColor(com.zentaria.dallas_mo.R.color.theme))
                .h(getResources().getColor(com.zentaria.dallas_mo.R.color.gray)).b();
    }

    /**
     * Posts the employee number and the date currently shown. Only the first list entry is used.
     * IsOk "1" also enables submit. Any other IsOk clears the work-time code and blocks submit.
     */
    private void loadHwt() {

        RestCall.builder().param("EmpNo", app.getEmpNo()).param("WorkDate", tvWorkDate.getText().toString()).param(
                "Func", "WorkFlow-GetFrmPublicOutAttendInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {

                        // An empty body is shown as a network problem and leaves the earlier code,
                        // detail and button state untouched.
                        if (!TextUtils.isEmpty(result)) {
                            OutForWorkApplyHwt outForWokeApplyHwt = JSON.parseObject(CommonUtils.parseResultText(result), OutForWorkApplyHwt.class);
                            // Clearing before the IsOk check means a code from an earlier date is
                            // never kept when the new lookup fails.
                            tvHwtCode.setText("");
                            tvHwtDetail.setText("");
                            btnSubmit.setClickable(false);

                            // Only "1" fills the fields and unblocks submit. "0" adds a toast with
                            // the server message, and any other value leaves the fields cleared
                            // with no message.
                            if (outForWokeApplyHwt.getIsOk().equals("1")) {

                                tvHwtCode.setText(outForWokeApplyHwt.getList().get(0).getHwtCode());
                                tvHwtDetail.setText(outForWokeApplyHwt.getList().get(0).getHwtDetail());
                                btnSubmit.setClickable(true);
                            } else if (outForWokeApplyHwt.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, outForWokeApplyHwt.getMsg());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, getResources().getString(R.string.network_connection_abnormal));
                        }

                    }
                })
                .error(new ErrorCallback() {
                    // Error and failure show the same toast and change no field.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build().post();

    }

    /**
     * Checks work date, start time, end time and explanation in that order, stopping at the first
     * empty one with its toast. The work-time code is not checked here, because the button's
     * clickable state from loadHwt governs that. After the checks, getIsValidClk picks the path. 0
     * posts at once with an empty password and type "0". 1 opens SalaryPwdLoginActivity with
     * request 168. 2 and 3 open AtyCheckFaceLiving with request 178, and 3 also sets
     * NATIVEONLYFACE. Any other value does nothing.
     */
    private void submit() {

        if (TextUtils.isEmpty(tvWorkDate.getText().toString())) {
            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_select_a2));
        } else if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_select_the_start));
        } else if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_select_the_end));
        } else if (TextUtils.isEmpty(etExplain.getText().toString())) {
            ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_select_the1));
        } else {

            if (itemInfo.getIsValidClk() == 0) {
                submitData("", "0");
            } else if (itemInfo.getIsValidClk() == 1) {
                Intent intent = new Intent();
                /* 指定intent要启动的类 */
                intent.setClass(this, SalaryPwdLoginActivity.class);
                intent.putExtra("FLAG", "AtyFactorySupportApply");
                /* 启动一个新的Activity */
                startActivityForResult(intent, 168);
            } else if (itemInfo.getIsValidClk() == 2) {
                Intent intent = new Intent();
                intent.putExtra("TYPEFACE", "F-PTGC");
                /* 指定intent要启动的类 */
                intent.setClass(this, AtyCheckFaceLiving.class);
                /* 启动一个新的Activity */
                startActivityForResult(intent, 178);
                // Android applies this transition only when it is called right after starting the
                // activity.
                overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
            } else if (itemInfo.getIsValidClk() == 3) {

                Intent intent = new Intent();
                intent.putExtra("TYPEFACE", "F-PTGC");
                /* 指定intent要启动的类 */
                intent.setClass(this, AtyCheckFaceLiving.class);
                intent.putExtra("NATIVEONLYFACE", true);
                /* 启动一个新的Activity */
                startActivityForResult(intent, 178);
                overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
            }

        }

    }

    /**
     * Posts every field's current text, including tvHwtCode's code, along with the account id,
     * password and PwdType. The pair comes from submit or onActivityResult. It is ("", "0") when
     * no check is needed, or (the PWD extra, "1") after the password screen.
     */
    private void submitData(String password, String pwdType) {

        RestCall.builder().param("AccountId", AppPrefs.getUid(this)).param("PwdType", pwdType).param(
                "AccountPwd", password).param(
                "EmpNo", app.getEmpNo()).param("WorkDate", tvWorkDate.getText().toString()).param("WorktimeCode", tvHwtCode.getText().toString()).param(
                "StartTime", tvStartTime.getText().toString()).param("EndTime", tvEndTime.getText().toString()).param(
                "OtherDesc", etExplain.getText().toString())
                .param("Func", "WorkFlow-CreateFrmPublicOutForm")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {

                        if (!TextUtils.isEmpty(result)) {
                            CommonResult res = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
                            if (res.getIsOk().equals("1")) {

                                ToastUtils2.showLongTextToast(AtyOutForWorkApply.this, res.getMsg());
                                // All fields are cleared, work date included. A second tap on
                                // submit therefore stops at the work-date check until a new date
                                // is picked, and picking one also reruns loadHwt.
                                tvWorkDate.setText("");
                                tvHwtCode.setText("");
                                tvHwtDetail.setText("");
                                tvStartTime.setText("");
                                tvEndTime.setText("");
                                etExplain.setText("");
                            } else if (res.getIsOk().equals("0")) {
                                ToastUtils2.showLongTextToast(AtyOutForWorkApply.this, res.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, getResources().getString(R.string.network_connection_abnormal));
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build().post();
    }

    /**
     * Runs the work-code lookup off the UI thread. doInBackground parses the response for the
     * single URL given to execute, and onPostExecute applies it on the UI thread.
     */
    protected class WorkCodeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo> {

        @Override
        protected AbnormalWorkTypeInfo doInBackground(String... urls) {
            return new ResponseParser().parseAbnormalWorkType(urls[0]);
        }

        @Override
        protected void onPostExecute(AbnormalWorkTypeInfo result) {

            // A null parse result is reported as a network problem.
            if (result != null) {
                // "0" and "2" only show the server message. Other IsOk values are ignored.
                if (TextUtils.equals("1", result.getIsOk())) {
                    // Each field is defaultDate, a space, then the server's time text. These use
                    // defaultDate, not the date now shown in tvWorkDate.
                    tvStartTime.setText(defaultDate + " " + result.getStartTimeF());
                    tvEndTime.setText(defaultDate + " " + result.getEndTimeS());
                } else if (TextUtils.equals("0", result.getIsOk())) {
                    ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, result.getMsg());
                } else if (TextUtils.equals("2", result.getIsOk())) {
                    ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(AtyOutForWorkApply.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }
    }

    /**
     * Completes a submit that went through the password or face screen. Request 168 with result 1
     * posts the "PWD" extra with type "1". Request 178 with result 11 posts the returned
     * "password" and "type". Any other result code, such as a cancelled screen, posts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 168:

                switch (resultCode) {
                    case 1:
                        String pwd = intent.getExtras().getString("PWD");
                        submitData(pwd, "1");
                        break;

                }
                break;
            case 178:
                switch (resultCode) {
                    case 11:
                        String password = intent.getStringExtra("password");
                        String type = intent.getStringExtra("type");
                        submitData(password, type);
                        break;
                }
                break;

        }

    }
}

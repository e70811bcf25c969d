/*
 * Lets an employee file a form to clear an attendance exception for one work day. On create, three
 * independent requests run: one fills the punch-type and reason lists, one fills the shift fields
 * for the work date, and one prefills the punch time. The user then edits fields through date,
 * time and option pickers. When both punch type and punch time are set, a check request shows or
 * hides an advisory tip. Submit validates the fields and, depending on the verification mode,
 * posts the form directly or only after a password or face activity returns through
 * onActivityResult.
 */
package com.zentaria.iportal.pz.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.OutForWorkApplyHwt;
import com.zentaria.iportal.bean.SwipingItem;
import com.zentaria.iportal.bean.SwipingResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.quickstart.bean.DefaultDate;
import com.zentaria.iportal.quickstart.util.TriggerLogSender;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

/**
 * Relies on the inherited fields itemInfo (menu name, guessed-intent flag, verification mode), app
 * (employee number and name) and keyUrl (alternate request base and key), none of which are
 * assigned here.
 */
public class AtyOutForWorkConfirm extends AtyBase {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_emp_no)
    TextView tvEmpNo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_work_date)
    TextView tvWorkDate;
    @BindView(R.id.tv_hwt_code)
    TextView tvHwtCode;
    @BindView(R.id.tv_hwt_detail)
    TextView tvHwtDetail;
    @BindView(R.id.tv_swiping_type)
    TextView tvSwipingType;
    @BindView(R.id.tv_swiping_time)
    TextView tvSwipingTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;

    /**
     * Date-only picker for the work date; each confirmed pick rewrites tvWorkDate and reloads the
     * shift info for the new date.
     */
    private TimePickerView pvDate;
    private TimePickerView pvTime;
    /**
     * One options picker is shared by the punch-type and reason fields; selectList and tvClick
     * decide which list it shows and which view receives the choice.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Filled only by a successful loadSwiping; until then the pickers that read it stay disabled.
     */
    private List<SwipingItem> swipingType;
    private List<SwipingItem> reason;
    /**
     * Target of the shared options picker; it is null until one of the two option fields has been
     * tapped, and the select listener writes to it.
     */
    private TextView tvClick;
    private List<SwipingItem> selectList;

    /**
     * "1" switches the submitted data source and logs a completion event; anything else, including
     * the null case normalised in onCreate, keeps the defaults.
     */
    private String isGuessIntent = "0";
    private String calendarDate;
    /**
     * Holds the parsed JSON extra only when it carries a non-empty WorkDate; otherwise it is reset
     * to null.
     */
    private DefaultDate multipleEvent = null;

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_work_date)
    void setWorkDate() {
        pvDate.show();
    }

    @OnClick(R.id.tv_swiping_type)
    void setSwipingType() {
        // selectList and tvClick must be set before setPicker and show, because the select
        // listener reads both to find the chosen item and the view to update.
        selectList = swipingType;
        tvClick = tvSwipingType;
        optionsPickerView.setPicker(selectList);
        optionsPickerView.show();
    }

    @OnClick(R.id.tv_reason)
    void setReason() {
        selectList = reason;
        tvClick = tvReason;
        optionsPickerView.setPicker(selectList);
        optionsPickerView.show();
    }

    @OnClick(R.id.tv_swiping_time)
    void setSwipingTime() {
        // Picks date and time down to the minute; the work date field does not limit which day can
        // be chosen here.
        pvTime.show();
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        submit();
    }

    private void initTimePicker() {
        pvDate = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the date with slashes (year/month/day), unlike the dashed default from
                // onCreate; loadHwt then sends this text as WorkDate.
                tvWorkDate.setText(DateUtils3.formatDate(date, "yyyy/MM/dd"));
                loadHwt();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(true)
                .setSubmitColor(getResources().getColor(R.color.theme))
                .setCancelColor(getResources().getColor(R.color.gray))
                .build();
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvSwipingTime.setText(DateUtils3.formatDate(date, "yyyy/MM/dd HH:mm"));
                // The check needs both a type and a time, so it only runs here when a type is
                // already shown; the options listener covers the reverse order.
                if (!TextUtils.isEmpty(tvSwipingType.getText().toString())) {
                    checkFrmException();
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCyclic(true)
                .setSubmitColor(getResources().getColor(R.color.theme))
                .setCancelColor(getResources().getColor(R.color.gray))
                .build();
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                // The name goes into the view's text for display and the id into its tag; the
                // submit and check requests send the tag, not the text.
                tvClick.setText(selectList.get(i).getTypeName());
                tvClick.setTag(selectList.get(i).getTypeId());
                // Picking a reason never triggers the check; only a type change does, and only
                // once a time exists.
                if (tvClick == tvSwipingType && !TextUtils.isEmpty(tvSwipingTime.getText().toString())) {
                    checkFrmException();
                }
            }
        })
                .setSubmitColor(getResources().getColor(R.color.theme))
                .setCancelColor(getResources().getColor(R.color.gray))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_out_for_work_confirm);

        // Without a VALUE extra the work date defaults to today in dashed year-month-day form.
        calendarDate = getIntent().getStringExtra("VALUE") == null ? DateUtils3.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd") : getIntent().getStringExtra("VALUE");
        // The extra may carry a JSON object holding the work date instead of a plain date
        if (calendarDate.contains("WorkDate")) {
            multipleEvent = com.alibaba.fastjson.JSON.parseObject(calendarDate, DefaultDate.class);
            if (!TextUtils.isEmpty(multipleEvent.getWorkDate())) {
                calendarDate = multipleEvent.getWorkDate();
            } else {
                multipleEvent = null;
            }
        }

        // Binding must follow setContentView and come before any bound view is used below.
        ButterKnife.bind(this);

        title.setText(itemInfo.getMenuName());
        tvEmpNo.setText(app.getEmpNo());
        tvName.setText(app.getEmpName());

        tvWorkDate.setText(calendarDate);

        // The option fields and submit stay inert until loadSwiping succeeds; loadHwt can also
        // re-enable submit when it finds shift data.
        tvSwipingType.setClickable(false);
        tvReason.setClickable(false);
        btnSubmit.setClickable(false);
        try {
            isGuessIntent = itemInfo.getIsGuessIntent();
        } catch (Exception e) {

        }
        // A null flag from itemInfo is treated the same as "0".
        if (isGuessIntent == null) {
            isGuessIntent = "0";
        }

        // Pickers are built before any request so that a click arriving early finds them ready;
        // the three requests that follow run independently and can finish in any order.
        initTimePicker();
        loadSwiping();
        loadHwt();
        getWorkCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the parse for the prefill URL off the main thread and applies the result on the main
     * thread in onPostExecute.
     */
    protected class LoadAbnormalWorkTypeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo> {

        @Override
        protected AbnormalWorkTypeInfo doInBackground(String... params) {
            ResponseParser parser = new ResponseParser();
            // params[0] is the URL built by getWorkCode; a null result is reported in
            // onPostExecute as a network problem.
            return parser.parseAbnormalWorkType(params[0]);
        }

        @Override
        protected void onPostExecute(AbnormalWorkTypeInfo abnormalWorkTypeInfo) {
            if (abnormalWorkTypeInfo != null) {
                // isOk "1" prefills the punch time as calendarDate plus a space plus the returned
                // start time, so it keeps calendarDate's own date format rather than the picker's
                // slashed one. isOk "0" and "2" both only toast the message; any other value
                // changes nothing.
                if (TextUtils.equals("1", abnormalWorkTypeInfo.getIsOk())) {
                    tvSwipingTime.setText(calendarDate + " " + abnormalWorkTypeInfo.getStartTimeF());
                } else if (TextUtils.equals("0", abnormalWorkTypeInfo.getIsOk())) {
                    ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, abnormalWorkTypeInfo.getMsg());
                } else if (TextUtils.equals("2", abnormalWorkTypeInfo.getIsOk())) {
                    ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, abnormalWorkTypeInfo.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }
    }

    /**
     * Builds one of two prefill URLs. Without keyUrl, the employee number, calendarDate and device
     * id are each encoded and then URL-escaped into workCodeUrlFormat. With keyUrl, the first two
     * values are encoded with its key and appended to its base URL, and no device id is sent.
     */
    private void getWorkCode() {
        String url;
        if (keyUrl == null) {
            url = String.format(new UrlConstants().workCodeUrlFormat,
                    URLEncoder.encode(CommonUtils.encodeText(app.getEmpNo())),
                    URLEncoder.encode(CommonUtils.encodeText(calendarDate)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        } else {
            url = keyUrl.getGetUrl() + String.format(new UrlConstants().workCodeKeyUrlFormat,
                    URLEncoder.encode(CommonUtils.encodeTextByKey(app.getEmpNo(), keyUrl.getKey())),
                    URLEncoder.encode(CommonUtils.encodeTextByKey(calendarDate, keyUrl.getKey())));
        }
        // Without network a dialog is shown and no task is started, so the punch time is not
        // prefilled.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new AtyOutForWorkConfirm.LoadAbnormalWorkTypeTask().execute(
                    url
            );
        } else {
            new NetworkErrorDialog(this).show();
        }
    }

    /**
     * Fetches the punch-type list (list) and reason list (list2). On success it stores both lists,
     * enables the option fields and submit, and preselects the first punch type so that picking a
     * time alone is enough to trigger the check.
     */
    private void loadSwiping() {
        com.zentaria.iportal.net.RestCall.create()
                .addParam("EmpNo", app.getEmpNo())
                .addParam("Func", "WorkFlow-GetFrmExceptionBaseInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty body is reported as a network problem; a non-empty body is
                        // parsed after CommonUtils.parseResultText strips it to the result text.
                        if (!TextUtils.isEmpty(response)) {
                            SwipingResult result = JSON.parseObject(CommonUtils.parseResultText(response), SwipingResult.class);
                            if (result.getIsOk().equals("1")) {
                                swipingType = result.getList();
                                reason = result.getList2();
                                tvSwipingType.setClickable(true);
                                tvReason.setClickable(true);
                                btnSubmit.setClickable(true);

                                // Sets text and tag together, so a preselected type is valid for
                                // both the check and the submit.
                                tvSwipingType.setText(result.getList().get(0).getTypeName());
                                tvSwipingType.setTag(result.getList().get(0).getTypeId());
                            } else if (result.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, result.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errn, String s) {
                        ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    /**
     * Sends whatever the work date field currently shows, so it runs once on create and again
     * after each date pick.
     */
    private void loadHwt() {
        com.zentaria.iportal.net.RestCall.create()
                .addParam("EmpNo", app.getEmpNo())
                .addParam("WorkDate", tvWorkDate.getText().toString())
                .addParam("Func", "WorkFlow-GetFrmExceptionAttendInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            OutForWorkApplyHwt hwt = JSON.parseObject(CommonUtils.parseResultText(response), OutForWorkApplyHwt.class);
                            if (hwt.getIsOk().equals("1")) {
                                // Only the first entry is shown. An empty list leaves earlier
                                // values on screen and does not change whether submit is enabled.
                                if (hwt.getList().size() > 0) {
                                    tvHwtCode.setText(hwt.getList().get(0).getHwtCode());
                                    tvHwtDetail.setText(hwt.getList().get(0).getHwtDetail());
                                    btnSubmit.setClickable(true);
                                }
                            } else if (hwt.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, hwt.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errn, String s) {
                        ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    /**
     * Asks the server whether the chosen punch time and type are acceptable. "1" hides the tip and
     * "0" shows the returned message. The tip is only advisory: submit never reads it.
     */
    private void checkFrmException() {
        RestCall.create()
                .addParam("EmpNo", app.getEmpNo())
                .addParam("ExceptionTime", tvSwipingTime.getText().toString())
                .addParam("ExceptionType", tvSwipingType.getTag())
                .addParam("Func", "WorkFlow-CheckFrmExceptionInfo")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);

                            // A reply that is neither "1" nor "0" leaves the tip as it was.
                            if (result.getIsOk().equals("1")) {
                                llTip.setVisibility(View.GONE);
                            } else if (result.getIsOk().equals("0")) {
                                llTip.setVisibility(View.VISIBLE);
                                tvTip.setText(result.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errn, String s) {
                        ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    /**
     * Checks the required fields in a fixed order (work date, punch type, punch time, reason) and
     * reports only the first one that is empty; the remark is optional. For example, with a type
     * chosen but no time, the toast reads the select prompt followed by the punch-time label.
     */
    private void submit() {
        if (TextUtils.isEmpty(tvWorkDate.getText().toString())) {
            ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.please_select_a2));
        } else if (TextUtils.isEmpty(tvSwipingType.getText().toString())) {
            ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(com.example.iddfacelibrary.R.string.please_select) + getResources().getString(R.string.swipe_card_type));
        } else if (TextUtils.isEmpty(tvSwipingTime.getText().toString())) {
            ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(com.example.iddfacelibrary.R.string.please_select) + getResources().getString(R.string.card_swiping_time));
        } else if (TextUtils.isEmpty(tvReason.getText().toString())) {
            ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(com.example.iddfacelibrary.R.string.please_select) + getResources().getString(R.string.abnormal_cause));
        } else {

            // Verification mode: 0 none, 1 password, 2 face, 3 native face only
            int clk = itemInfo.getIsValidClk();
            // Mode 0 posts at once with an empty password and type "0"; modes outside 0 to 3 do
            // nothing at all.
            if (clk == 0) {
                submitData("", "0");
            } else if (clk == 1) {
                Intent intent = new Intent();
                intent.setClass(this, SalaryPwdLoginActivity.class);
                intent.putExtra("FLAG", "AtyFactorySupportApply");
                // Request code 168 is matched in onActivityResult, which posts the form only when
                // the password screen reports success.
                startActivityForResult(intent, 168);
            } else if (clk == 2) {
                Intent intent = new Intent();
                intent.putExtra("TYPEFACE", "F-PCQQRD");
                intent.setClass(this, AtyCheckFaceLiving.class);
                // Request code 178 is shared by both face modes, so a single onActivityResult
                // branch handles them.
                startActivityForResult(intent, 178);
                overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
            } else if (clk == 3) {
                Intent intent = new Intent();
                intent.putExtra("TYPEFACE", "F-PCQQRD");
                intent.setClass(this, AtyCheckFaceLiving.class);
                // The only difference from mode 2 is this extra, which the face activity receives.
                intent.putExtra("NATIVEONLYFACE", true);
                startActivityForResult(intent, 178);
                overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
            }
        }
    }

    /**
     * password and type depend on how verification went: an empty password with "0" for no check,
     * the returned PWD with "1" for the password screen, or the values returned by the face
     * activity.
     */
    private void submitData(String password, final String type) {
        String uid = AppPrefs.getUid(this);
        // Default data source tag, replaced below when the screen was opened from a guessed
        // intent.
        String dataSource = "24460";
        // Entries opened from a guessed intent report a different data source
        try {
            if ("1".equals(isGuessIntent)) {
                dataSource = "114222";
            }
        } catch (Exception e) {

        }
        com.zentaria.iportal.net.RestCall.create()
                .addParam("AccountId", uid)
                .addParam("PwdType", type)
                .addParam("AccountPwd", password)
                .addParam("EmpNo", app.getEmpNo())
                .addParam("WorkDate", tvWorkDate.getText().toString())
                .addParam("PushCardTime", tvSwipingTime.getText().toString())
                .addParam("PushCardType", tvSwipingType.getTag())
                .addParam("UnusualReason", tvReason.getTag())
                .addParam("OtherDesc", etRemark.getText().toString())
                .addParam("Func", "WorkFlow-CreateFrmExceptionForm")
                .addParam("DataSource", dataSource)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (result.getIsOk().equals("1")) {
                                // Log the completed task for guessed-intent entries
                                try {
                                    if ("1".equals(isGuessIntent)) {
                                        // Sends a fixed event label with category "6" only after
                                        // the server accepts the form.
                                        TriggerLogSender.saveEventLog("6", "业务完成" + "-" + "销异常");
                                    }
                                } catch (Exception e) {

                                }
                                // Clearing the texts forces the user to pick every field again
                                // before another submit will validate. Tags and the tip area are
                                // left as they are.
                                tvWorkDate.setText("");
                                tvHwtCode.setText("");
                                tvHwtDetail.setText("");
                                tvSwipingType.setText("");
                                tvSwipingTime.setText("");
                                tvReason.setText("");
                                etRemark.setText("");
                                // Success uses a long toast so the server's confirmation message
                                // stays visible longer.
                                ToastUtils2.showLongTextToast(AtyOutForWorkConfirm.this, result.getMsg());
                            } else if (result.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, result.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errn, String s) {
                        ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyOutForWorkConfirm.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results from the verification screens started by submit; only a success code
        // leads to a post.
        switch (requestCode) {
            // Password verification
            case 168:
                // Any other result code, such as a cancelled screen, ends the flow without posting
                // and without feedback.
                if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
                    // On success the password screen is expected to return extras holding PWD,
                    // which becomes the AccountPwd sent with type "1".
                    Bundle extras = data.getExtras();
                    String verification = extras.getString("PWD");
                    submitData(verification, "1");
                }
                break;
            // Face verification
            case 178:
                if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                    // Both values are passed to submitData unchanged, so the face activity decides
                    // the PwdType that is sent.
                    String password = data.getStringExtra("password");
                    String type = data.getStringExtra("type");
                    submitData(password, type);
                }
                break;
            default:
                break;
        }
    }
}

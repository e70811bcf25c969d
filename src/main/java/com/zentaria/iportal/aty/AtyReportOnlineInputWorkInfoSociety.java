/*
 * Provides the work-experience screen of an online check-in flow, and submits the check-in profile
 * to a remote service. onCreate keeps the launching intent, and initView copies its extras into
 * the on-screen fields and into many private strings collected on earlier pages. initData then
 * loads leave reasons from the local offline database and supplies a default reason. onClick
 * routes each tap. Submit joins family members and skills into pipe-separated strings and posts
 * them with the profile fields through RestCall. Back navigation writes the typed values into the
 * same intent and returns it with a result code that depends on isTyUser.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ReportOnlineBean;
import com.zentaria.iportal.bean.TLastWorkLeaveReason;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.workinfo.bean.MajorFieldBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyReportOnlineInputWorkInfoSociety extends AtyBase implements View.OnClickListener {

    private static final String TAG = AtyReportOnlineInputWorkInfoSociety.class
            .getSimpleName();
    private android.widget.TextView et_end_date;
    private EditText et_experence_content;
    private android.widget.TextView et_start_date, et_start_date2, tv_guide,
            et_end_date2;
    private Button submit, bt_up_page01, btn_back;
    private EditText report_company_name;
    private EditText report_company_name2;
    private EditText report_position, report_position2;
    private TextView report_leave_reason, report_leave_reason2;
    private EditText report_work_address2;
    private EditText report_work_address;
    /**
     * memberNo and relation_id are rebuilt on every submit as pipe-joined lists; tip_url is only
     * read from the intent and logged.
     */
    private String tip_url, memberNo, relation_id;
    /**
     * Replaced on each date pick by the Calendar parsed from the picker's values.
     */
    private Calendar newCalendar = Calendar.getInstance();
    private TextView title;
    private String validation_date, id_birth_place, id_signed_organization, address,
            minority_group_name;
    Intent intent;
    // 接原页面的判断标识
    private String flag;
    /**
     * Starts empty but is replaced in initView by the list held in the serialized ReportOnlineBean
     * extra. Submit reads its size, so that list must not be null.
     */
    private List<MajorFieldBean> majorBeans = new ArrayList<MajorFieldBean>();
    private ReportOnlineBean reportOnlineBean;

    /**
     * The skill strings start empty and are reset and rebuilt by submit. Every other field here is
     * copied from an intent extra in initView and is null when that extra is missing.
     */
    private String speType = "", speName = "", speDes = "",
            base_name, base_account, base_education_background, base_education_background_id, base_education_school,
            base_education_time, base_education_professional, base_phone_number, base_marital_status,
            base_marital_status_id, base_spouse_name, base_spouse_ID, base_emergency_name, base_emergency_ralation,
            base_emergency_ralation_id, base_emergency_phonenumber, base_qq_number, isTyUser, isZzUser,
            webURL_Card, caseType, type;
    // ------------第一个紧急联络人------------
    private String onecall, onecall_id, onename, onephone;
    // ---------第二个紧急联络人及家庭成员--------------------
    private String twocall, twocall_id, twoname, twophone, relatives0, relativesAccount0, relativesName0,
            relatives_id0, relatives1,
            relativesAccount1,
            relativesName1, relatives_id1, relatives2, relativesAccount2, relativesName2,
            relatives_id2, base_weixin_number;

    /**
     * Comes from the intent, from the first stored reason in initData, or from the leave-reason
     * dialog. Submit sends it as LeaveReason.
     */
    private String report_leave_reason_id;
    /**
     * Filled by initData from the offline database and handed unchanged to the leave-reason
     * dialog.
     */
    public List<TLastWorkLeaveReason> tLastWorkLeaveReason;

    private ProgressDialog progressDialog;
    private Context context = this;

    /**
     * Runs after initView, so the leave reason view exists and any id carried in the intent is
     * already set.
     */
    private void initData() {
        OfflineDBHelper dbHelper = new OfflineDBHelper(this);
        tLastWorkLeaveReason = dbHelper.queryLastWorkLeaveReasons();
        // The default takes index 0, so the stored reason list must hold at least one entry here,
        // or get(0) throws.
        if (TextUtils.isEmpty(report_leave_reason_id)) {
            report_leave_reason.setText(tLastWorkLeaveReason.get(0).getTLWLRName());
            report_leave_reason_id = tLastWorkLeaveReason.get(0).getTLWLRId();
        }
    }

    // 初始化控件
    private void initView() {
        // Each work field is filled twice. First it is set from the uppercase key the first launch
        // uses. Then it is overwritten from the lowercase key that upBack writes, when that value
        // is non-empty, so values typed earlier win over the originals.
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources()
                .getString(R.string.work_experience));
        tv_guide = (TextView) findViewById(R.id.tv_guide);
        tv_guide.setVisibility(View.GONE);

        // 开始时间
        et_start_date = (android.widget.TextView) findViewById(R.id.et_start_date);
        et_start_date.setText(intent.getStringExtra("JOIN_TIME"));
        et_start_date.setOnClickListener(this);
        // 结束时间
        et_end_date = (android.widget.TextView) findViewById(R.id.et_end_date);
        et_end_date.setText(intent.getStringExtra("END_TIME"));
        et_end_date.setOnClickListener(this);
        // 离职原因
        report_leave_reason = (TextView) findViewById(R.id.report_leave_reason);
        report_leave_reason.setOnClickListener(this);
        // The non-empty check keeps a blank carried-back date from erasing JOIN_TIME or END_TIME.
        if (intent.hasExtra("et_start_date")
                && !TextUtils.isEmpty(intent.getStringExtra("et_start_date"))) {
            et_start_date.setText(intent.getStringExtra("et_start_date"));
        }
        if (intent.hasExtra("et_end_date")
                && !TextUtils.isEmpty(intent.getStringExtra("et_end_date"))) {
            et_end_date.setText(intent.getStringExtra("et_end_date"));
        }
        // Unlike the dates, this has no emptiness check, so an empty carried-back reason text
        // replaces the field.
        if (intent.hasExtra("report_leave_reason")) {
            report_leave_reason.setText(intent.getStringExtra("report_leave_reason"));
        }

        // An id present here, even one set by a previous visit, stops initData from substituting
        // the first stored reason, unless the id is empty.
        if (intent.hasExtra("report_leave_reason_id")) {
            report_leave_reason_id = intent.getStringExtra("report_leave_reason_id");
        }
        // 公司名称
        System.out.println(intent.getStringExtra("COMPANY_NAME") + "---------工作经历------");
        report_company_name = (EditText) findViewById(R.id.report_company_name);
        report_company_name.setText(intent.getStringExtra("COMPANY_NAME"));
        // 本公司职位
        report_position = (EditText) findViewById(R.id.report_position);
        report_position.setText(intent.getStringExtra("JOB"));
        // 公司地址
        report_work_address = (EditText) findViewById(R.id.report_work_address);
        report_work_address.setText(intent.getStringExtra("WORK_ADDR"));

        et_experence_content = ((EditText) findViewById(R.id.et_experence_content));
        et_experence_content.setText(intent.getStringExtra("WORK_EXPERENCE"));

        //公司名称
        if (intent.hasExtra("report_company_name")
                && !TextUtils.isEmpty(intent.getStringExtra("report_company_name"))) {
            report_company_name.setText(intent.getStringExtra("report_company_name"));
        }
        //本公司职位
        if (intent.hasExtra("report_position")
                && !TextUtils.isEmpty(intent.getStringExtra("report_position"))) {
            report_position.setText(intent.getStringExtra("report_position"));
        }
        //公司地址
        if (intent.hasExtra("report_work_address")
                && !TextUtils.isEmpty(intent.getStringExtra("report_work_address"))) {
            report_work_address.setText(intent.getStringExtra("report_work_address"));
        }
        //工作经验
        if (intent.hasExtra("WORK_EXPERENCE")
                && !TextUtils.isEmpty(intent.getStringExtra("WORK_EXPERENCE"))) {
            et_experence_content.setText(intent.getStringExtra("WORK_EXPERENCE"));
        }

        bt_up_page01 = (Button) findViewById(R.id.bt_up_page01);
        btn_back = (Button) findViewById(R.id.btn_back);
        submit = (Button) findViewById(R.id.submit);
        bt_up_page01.setOnClickListener(this);
        submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);

//------获取第一个页面传过来的值---------- 
        base_name = intent.getStringExtra("base_name");

        System.out.println(base_name + "-------base_name-----");
        //工号
        base_account = intent.getStringExtra("base_account");
        System.out.println(base_account + "-------base_account-----");
        //学历
        base_education_background = intent.getStringExtra("base_education_background");
        System.out.println(base_education_background + "-------base_education_background-----");
        //学历id
        base_education_background_id = intent.getStringExtra("base_education_background_id");
        System.out.println(base_education_background_id + "-------base_education_background_id-----");
        //毕业学校
        base_education_school = intent.getStringExtra("base_education_school");
        System.out.println(base_education_school + "-------base_education_school-----");
        //毕业时间
        base_education_time = intent.getStringExtra("base_education_time");
        System.out.println(base_education_time + "-------base_education_time-----");
        //所学专业
        base_education_professional = intent.getStringExtra("base_education_professional");
        System.out.println(base_education_professional + "-------base_education_professional-----");
        //手机号
        base_phone_number = intent.getStringExtra("base_phone_number");
        System.out.println(base_phone_number + "-------base_phone_number-----");
        //婚姻
        base_marital_status = intent.getStringExtra("base_marital_status");
        System.out.println(base_marital_status + "-------base_marital_status-----");
        //婚姻id
        base_marital_status_id = intent.getStringExtra("base_marital_status_id");
        System.out.println(base_marital_status_id + "-------base_marital_status_id-----");
        //配偶姓名
        base_spouse_name = intent.getStringExtra("base_spouse_name");
        System.out.println(base_spouse_name + "-------base_spouse_name-----");
        //配偶身份证号
        base_spouse_ID = intent.getStringExtra("base_spouse_ID");
        System.out.println(base_spouse_ID + "-------base_spouse_ID-----");
        //紧急联系人姓名
        base_emergency_name = intent.getStringExtra("base_emergency_name");
        System.out.println(base_emergency_name + "-------base_emergency_name-----");
        //紧急联系人关系
        base_emergency_ralation = intent.getStringExtra("base_emergency_ralation");
        System.out.println(base_emergency_ralation + "-------base_emergency_ralation-----");
        //紧急联系人关系id
        base_emergency_ralation_id = intent.getStringExtra("base_emergency_ralation_id");
        System.out.println(base_emergency_ralation_id + "-------base_emergency_ralation_id-----");
        //紧急联系人号码
        base_emergency_phonenumber = intent.getStringExtra("base_emergency_phonenumber");
        System.out.println(base_emergency_phonenumber + "-------base_emergency_phonenumber-----");
        //qq号
        base_qq_number = intent.getStringExtra("base_qq_number");
        System.out.println(base_qq_number + "-------base_qq_number-----");
        //微信号
        base_weixin_number = intent.getStringExtra("base_weixin_number");
        System.out.println(base_weixin_number + "-------base_weixin_number-----");

        // isTyUser must be present. Its equals calls below, in submit and in upBack, would throw
        // on null.
        isTyUser = intent.getStringExtra("isTyUser");
        System.out.println(isTyUser + "-------isTyUser-----");
        isZzUser = intent.getStringExtra("isZzUser");
        System.out.println(isZzUser + "-------isZzUser-----");
        //默认check地址
        tip_url = intent.getStringExtra("tip_url");
        System.out.println(tip_url + "-------tip_url-----");
        //走那个地址
        caseType = intent.getStringExtra("caseType");
        System.out.println(caseType + "-------caseType-----");
        //标识
        flag = intent.getStringExtra("flag");
        System.out.println(flag + "-------flag-----");
        //webURL_Card地址
        webURL_Card = intent.getStringExtra("webURL_Card");
        System.out.println(webURL_Card + "-------webURL_Card-----");
//----------第一个紧急联络人-------------
        onecall = intent.getStringExtra("onecall");
        System.out.println(onecall + "-------onecall-----");
        //类型id
        onecall_id = intent.getStringExtra("onecall_id");
        System.out.println(onecall_id + "-------onecall_id-----");
        //名字
        onename = intent.getStringExtra("onename");
        System.out.println(onename + "-------onename-----");
        //电话
        onephone = intent.getStringExtra("onephone");
        System.out.println(onephone + "-------onephone-----");

//----------第二个紧急联络人-------------
        twocall = intent.getStringExtra("twocall");
        System.out.println(twocall + "-------twocall-----");
        //id
        twocall_id = intent.getStringExtra("twocall_id");
        System.out.println(twocall_id + "-------twocall_id-----");
        //名字
        twoname = intent.getStringExtra("twoname");
        System.out.println(twoname + "-------twoname-----");
        //电话
        twophone = intent.getStringExtra("twophone");
        System.out.println(twophone + "-------twophone-----");
        //-------------技能------------
        ReportOnlineBean reportOnline = (ReportOnlineBean) intent.getSerializableExtra("majorBeans");
        this.reportOnlineBean = reportOnline;
        this.majorBeans = this.reportOnlineBean.getMajorFieldBeans_list();
//------------第一个家庭成员--------------
        relativesAccount0 = intent.getStringExtra("relativesAccount0");
        System.out.println(relativesAccount0 + "-------relativesAccount0-----");
        relativesName0 = intent.getStringExtra("relativesName0");
        System.out.println(relativesName0 + "-------relativesName0-----");
        relatives0 = intent.getStringExtra("relatives0");
        System.out.println(relatives0 + "-------relatives0-----");
        relatives_id0 = intent.getStringExtra("relatives_id0");
        System.out.println(relatives_id0 + "-------relatives_id0-----");
//------------第二个家庭成员--------------
        relativesAccount1 = intent.getStringExtra("relativesAccount1");
        System.out.println(relativesAccount1 + "-------relativesAccount1-----");
        relativesName1 = intent.getStringExtra("relativesName1");
        System.out.println(relativesName1 + "-------relativesName1-----");
        relatives1 = intent.getStringExtra("relatives1");
        System.out.println(relatives1 + "-------relatives1-----");
        relatives_id1 = intent.getStringExtra("relatives_id1");
        System.out.println(relatives_id1 + "-------relatives_id1-----");
//------------第三个家庭成员--------------
        relativesAccount2 = intent.getStringExtra("relativesAccount2");
        System.out.println(relativesAccount2 + "-------relativesAccount2-----");
        relativesName2 = intent.getStringExtra("relativesName2");
        System.out.println(relativesName2 + "-------relativesName2-----");
        relatives2 = intent.getStringExtra("relatives2");
        System.out.println(relatives2 + "-------relatives2-----");
        relatives_id2 = intent.getStringExtra("relatives_id2");
        System.out.println(relatives_id2 + "-------relatives_id2-----");
        // Address and type are read only for isTyUser "1". Otherwise they stay null and are passed
        // to submit as they are.
        if (intent.getStringExtra("isTyUser").equals("1")) {
            address = intent.getStringExtra("address");
            type = intent.getStringExtra("type");
        }

        validation_date = intent.getStringExtra("validation_date");
        id_birth_place = intent.getStringExtra("id_birth_place");
        id_signed_organization = intent.getStringExtra("id_signed_organization");
        minority_group_name = intent.getStringExtra("minority_group_name");
    }

    // 日历弹出框，选中后写入对应的日期控件
    private void selectDate(final int id) {
        // Builds a year/month/day string from the picker values and parses it with DateUtils3 into
        // a Calendar. It then formats the result with the pattern yyyy/MM/dd, so month and day
        // show as two digits. The id argument selects the target field in setData.
        DatePickerDialog dialog = new DatePickerDialog(this);
        dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                String dateStr = Integer.toString(year) + "/"
                        + Integer.toString(monthOfYear) + "/"
                        + Integer.toString(dayOfMonth);
                newCalendar = DateUtils3
                        .parseSlashDate(dateStr);
                setData(id, DateUtils3.formatMillis(newCalendar.getTimeInMillis(),
                        "yyyy/MM/dd"));
            }
        });
        dialog.show();
    }

    //设置日历
    private void setData(int id, String data) {
        // Only the two date field ids are handled; any other id changes nothing.
        switch (id) {
            case R.id.et_end_date:
                et_end_date.setText(data);
                break;
            case R.id.et_start_date:
                et_start_date.setText(data);
                break;
        }
    }


    /**
     * 提交
     */
    private void submit() {
        //家庭成员账号
        StringBuffer sb = new StringBuffer("");
        // Each non-empty account adds a value and a pipe. With accounts "A1", empty and "C3" the
        // buffer becomes "A1|C3|", and the trim below gives "A1|C3".
        if (!TextUtils.isEmpty(relativesAccount0)) {
            sb.append(relativesAccount0);
            sb.append("|");
        }
        if (!TextUtils.isEmpty(relativesAccount1)) {
            sb.append(relativesAccount1);
            sb.append("|");
        }
        if (!TextUtils.isEmpty(relativesAccount2)) {
            sb.append(relativesAccount2);
            sb.append("|");
        }
        // A non-empty buffer always ends with a pipe after at least one character, so its last
        // pipe is past index 0 and the final character is cut. An empty buffer reports -1 and
        // stays "".
        if (sb.toString().lastIndexOf("|") > 0)
            memberNo = sb.toString().substring(0, sb.length() - 1);
        else
            memberNo = sb.toString();
        //关系id
        StringBuffer sbRelation = new StringBuffer("");
        // Relation ids are filtered separately from accounts. Positions in Relation match
        // positions in MemberNo only when each member has both an account and a relation id.
        if (!TextUtils.isEmpty(relatives_id0)) {
            sbRelation.append(relatives_id0);
            sbRelation.append("|");
        }
        if (!TextUtils.isEmpty(relatives_id1)) {
            sbRelation.append(relatives_id1);
            sbRelation.append("|");
        }
        if (!TextUtils.isEmpty(relatives_id2)) {
            sbRelation.append(relatives_id2);
            sbRelation.append("|");
        }
        if (sbRelation.toString().lastIndexOf("|") > 0)
            relation_id = sbRelation.toString().substring(0, sbRelation.length() - 1);
        else
            relation_id = sbRelation.toString();

        System.out.println(memberNo + "-------memberNo-----");
        System.out.println(relation_id + "-------relation-----");
        //技能，每次提交重新拼接
        speType = "";
        speName = "";
        speDes = "";
        // Each bean adds one entry to each of the three strings, so they stay index-aligned. Two
        // beans give "c1|c2", "n1|n2" and "d1|d2" after trimming.
        if (majorBeans.size() > 0) {
            for (MajorFieldBean majorFieldBean : majorBeans) {
                speType = speType + majorFieldBean.getMajorCateId() + "|";
                speName = speName + majorFieldBean.getMajorNameId() + "|";
                speDes = speDes + majorFieldBean.getMajorDescId() + "|";
            }
        }

        // Trimming only when non-empty keeps an empty skill list as three empty strings instead of
        // cutting a character that is not there.
        if (!TextUtils.isEmpty(speType))
            speType = speType.substring(0, speType.length() - 1);
        if (!TextUtils.isEmpty(speName))
            speName = speName.substring(0, speName.length() - 1);
        if (!TextUtils.isEmpty(speDes))
            speDes = speDes.substring(0, speDes.length() - 1);

        // Sends one remote call named by the Func parameter, carrying the profile, contacts,
        // address, leave reason id and the joined family and skill lists. The callbacks below
        // handle the three possible outcomes.
        RestCall.builder()
                .param("Func", "CheckInOL-SubmitAppBaseInfo2")
                .param("EmpNo", base_account)
                .param("RprAddress", id_signed_organization)
                .param("IdCardAddress", id_birth_place)
                .param("NationCodeId", minority_group_name)
                .param("IdCardValidDate", validation_date)
                .param("EmpPhone", base_phone_number)
                .param("IsMarried", base_marital_status_id)
                .param("SpouseName", base_spouse_name)
                .param("SpouseIdCard", base_spouse_ID)
                .param("VitalRelator", base_emergency_name)
                .param("VitalRelationship", base_emergency_ralation_id)
                .param("VitalRelatorPhone", base_emergency_phonenumber)
                .param("Qqno", base_qq_number)
                .param("Weixin", base_weixin_number)
                .param("RealtionShip1", onecall_id)
                .param("RealtionName1", onename)
                .param("RealtionPhone1", onephone)
                .param("RealtionShip2", twocall_id)
                .param("RealtionName2", twoname)
                .param("RealtionPhone2", twophone)
                .param("RprTyaddress", address)
                .param("RprTypeid", type)
                .param("LeaveReason", report_leave_reason_id)
                .param("MemberNo", memberNo)
                .param("Relation", relation_id)
                .param("Spetype", speType)
                .param("Spename", speName)
                .param("Spedes", speDes)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The raw response is unwrapped by CommonUtils and parsed by fastjson into
                        // a CommonResult. IsOk "1" means accepted, "5" leads to the logout dialog,
                        // and any other value shows the server message.
                        String result = CommonUtils.parseResultText(s);
                        CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                        if (TextUtils.equals(commonResult.getIsOk(), "1")) {
                            // On success it opens the success screen, passing webURL_Card as
                            // NEXT_ACTION, then closes this screen. The result codes 104 and 103
                            // differ from upBack's 4 and 3, so the caller can tell a submit from a
                            // return.
                            Intent intentSuccess = new Intent(
                                    AtyReportOnlineInputWorkInfoSociety.this,
                                    AtyReportOnlineSuccess.class);
                            intentSuccess.putExtra("ISOK", "1");
                            intentSuccess.putExtra("MSG", commonResult.getMsg());
                            intentSuccess.putExtra("NEXT_ACTION", webURL_Card);
                            startActivity(intentSuccess);
                            //isTyUser 为 1 时返回104，否则返回103
                            if (isTyUser.equals("1")) {
                                setResult(104);
                            } else {
                                setResult(103);
                            }
                            finish();
                        } else {
                            if (TextUtils.equals(commonResult.getIsOk(), "5")) {
                                // Built with the application context. Confirming closes every
                                // activity through App, while cancelling leaves the screen as it
                                // is.
                                LogoutDialog logoutDialog = new LogoutDialog(App.getContext(), commonResult.getMsg());
                                logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                logoutDialog.show();
                            } else {
                                ToastUtils2.showTextToast(App.getContext(), commonResult.getMsg(), Toast.LENGTH_LONG);
                            }
                        }

                    }
                })
                .error(new ErrorCallback() {
                    // Both the error and failure paths show the same network toast; the code and
                    // message are ignored.
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build()
                .execute();
    }

    /**
     * 带回已填写的数据并返回上一页
     */
    private void upBack() {
        // Writes the current values into the intent this screen was started with, under the same
        // lowercase keys initView reads first. Reopening the screen with this intent therefore
        // restores what was typed.
        intent.putExtra("report_company_name", report_company_name.getText().toString());
        intent.putExtra("report_position", report_position.getText().toString());

        intent.putExtra("report_work_address", report_work_address.getText().toString());
        intent.putExtra("et_start_date", et_start_date.getText().toString());
        intent.putExtra("et_end_date", et_end_date.getText().toString());
        intent.putExtra("report_leave_reason", report_leave_reason.getText().toString());
        intent.putExtra("report_leave_reason_id", report_leave_reason_id);
        intent.putExtra("WORK_EXPERENCE", et_experence_content.getText().toString());
        //isTyUser 为 1 时返回4，否则返回3
        if (isTyUser.equals("1"))
            setResult(4, intent);
        else
            setResult(3, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key is routed through upBack, so the typed values are returned to the
        // caller instead of lost; upBack itself finishes the screen.
        upBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view in it.
        this.setContentView(R.layout.activity_aty_report_online_input_work_info_item_society);

//接收上一个页面传过来的数据
        intent = getIntent();
        initView();
        // initData runs after initView because it writes into report_leave_reason, which initView
        // looks up. It sets the leave reason text and id to the first stored entry only where
        // initView took no reason id from the intent.
        initData();
    }

    @Override
    public void onClick(View v) {
        // The back button and the previous-page button do the same thing: both return the entered
        // data through upBack.
        switch (v.getId()) {
            //确定按钮
            case R.id.submit:
                submit();
                break;
            // 返回键
            case R.id.btn_back:
                upBack();
                break;
            case R.id.bt_up_page01:
                upBack();
                break;

            // 开始时间
            case R.id.et_start_date:
                selectDate(R.id.et_start_date);
                break;
            // 结束时间
            case R.id.et_end_date:
                selectDate(R.id.et_end_date);
                break;
            // 离职原因
            case R.id.report_leave_reason:
                // Passes the list loaded in initData.
                showDialog(tLastWorkLeaveReason);
                break;
            default:
                break;
        }

    }

    /**
     * Casts its argument to a list of leave reasons without a check, so callers must pass that
     * type. Choosing an item updates both the shown name and the id that submit sends.
     */
    public void showDialog(Object items) {

        List<TLastWorkLeaveReason> leaveReasonList = (List<TLastWorkLeaveReason>) items;
        LeaveListDialog dialog = new LeaveListDialog(this, leaveReasonList);
        dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object o) {
                // Any object that is not a leave reason is ignored, so the name and id always
                // change together.
                if (o instanceof com.zentaria.iportal.bean.TLastWorkLeaveReason) {
                    TLastWorkLeaveReason TWorkLeaveReason = (TLastWorkLeaveReason) o;
                    report_leave_reason_id = TWorkLeaveReason.getTLWLRId();
                    report_leave_reason.setText(TWorkLeaveReason.getTLWLRName());
                }
            }
        });
        // The dialog was just created, so this check passes each time and the dialog is shown on
        // every tap.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}

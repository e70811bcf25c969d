/*
 * This screen is the last step of an online report form. It collects one work-experience entry
 * (company, position, work address, start and end dates, leave reason), adds it to every value
 * that earlier screens passed in as intent extras, and posts the whole set in one request.
 * onCreate keeps the launching intent, initView binds the views and copies the extras into fields,
 * and initData loads the leave reasons from the offline database and picks a default. On submit,
 * the relative accounts, relation ids and major fields are joined into pipe-separated strings
 * before the post. Going back writes the entered values into the same intent, under the keys
 * initView reads, and returns it as the result.
 */
package com.zentaria.iportal.aty;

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

/**
 * All taps are routed through this activity's own onClick, so each clickable view registers this
 * as its listener. mContext is used without being declared here, so it must come from AtyBase.
 */
public class AtyReportOnlineInputWorkInfo  extends AtyBase implements View.OnClickListener{

    private TextView title;
    private Button submit;
    private Button bt_up_page01;
    private Button btn_back;
    private TextView et_start_date;
    private TextView et_start_date2;
    private TextView et_end_date;
    private TextView et_end_date2;
    private EditText report_company_name;
    private EditText report_company_name2;
    private EditText report_position;
    private EditText report_work_address;
    private TextView report_leave_reason;
    private TextView report_leave_reason2;
    private EditText report_position2;
    private EditText report_work_address2;
    private TextView tv_guide;

    /**
     * Filled once per creation by initData and handed unchanged to the leave reason dialog. Its
     * order decides which reason becomes the default.
     */
    public List<TLastWorkLeaveReason> tLastWorkLeaveReason;
    private String base_name;
    private String base_account;
    private String base_education_background;
    private String base_education_school;
    private String base_education_time;
    private String base_education_professional;
    private String base_phone_number;
    private String base_marital_status;
    private String base_spouse_name;
    private String base_spouse_ID;
    private String base_emergency_name;
    private String base_emergency_ralation;
    private String base_emergency_phonenumber;
    private String base_qq_number;
    private String base_weixin_number;
    private String isTyUser;
    /**
     * Compared with "1" in initView, submit's success path and upBack. It must therefore be
     * present in the intent, or those equals calls throw a NullPointerException.
     */
    private String isZzUser;
    private String tip_url;
    private String caseType;
    private String flag;
    private String webURL_Card;
    /**
     * address and type are read only when isTyUser is "1". Otherwise they stay null and are passed
     * as they are to RprTyaddress and RprTypeid.
     */
    private String address;
    private String type;

    private String onecall;
    private String onecall_id;
    private String onename;
    private String onephone;
    private String twocall;
    private String twocall_id;
    private String twoname;
    private String twophone;
    private String relatives1;
    private String relatives_id1;
    private String relatives2;
    private String relatives_id2;
    private String base_marital_status_id;
    private String base_education_background_id;
    /**
     * This id, not the shown text, is what submit sends as LeaveReason. It is set from the intent
     * in initView, from the first database row in initData, or by a pick in the leave reason
     * dialog.
     */
    private String report_leave_reason_id;
    private String base_emergency_ralation_id;

    /**
     * Replaced on every date pick and only used to reformat the chosen date. It does not hold the
     * start or end date between picks.
     */
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * The launching intent, kept so initView can read its extras and upBack can reuse it as the
     * result data.
     */
    Intent intent;
    /**
     * Replaced in initView by the list carried inside the ReportOnlineBean extra. The empty list
     * here is only a starting value.
     */
    private List<MajorFieldBean> majorBeans = new ArrayList<>();
    /**
     * memberNo and relation_id are rebuilt from scratch on every submit.
     */
    private String memberNo = "";
    private String relation_id ="";

    /**
     * Reset at the start of each submit, so pressing submit twice does not add the majors a second
     * time.
     */
    private String speType = "";
    private String speName = "";
    private String speDes = "";
    private String relativesName0;
    private String relativesName1;
    private String relativesName2;
    private String relativesAccount0;
    private String relativesAccount1;
    private String relativesAccount2;
    private String relatives0;
    private String relatives_id0;
    /**
     * Must arrive as the serializable extra "majorBeans"; if it is missing, initView throws when
     * it asks it for the major list.
     */
    private ReportOnlineBean reportOnlineBean;


    /**
     * Expects the leave reason table to hold at least one row, because get(0) throws on an empty
     * list. Unless the intent brought a reason id, the first reason becomes the shown default,
     * and its id is the value submitted as LeaveReason.
     */
    private void initData() {
        //获取离职原因
        OfflineDBHelper helper = new OfflineDBHelper(this);
        // The query runs on each creation. The result must not be empty, because the default below
        // reads index 0.
        tLastWorkLeaveReason = helper.queryLastWorkLeaveReasons();

        // initData runs after initView, so a reason id restored from the intent is already set
        // here and keeps its text instead of being overwritten with the first row.
        if (TextUtils.isEmpty(report_leave_reason_id)) {
            report_leave_reason.setText(tLastWorkLeaveReason.get(0).getTLWLRName());
            report_leave_reason_id = tLastWorkLeaveReason.get(0).getTLWLRId();
        }
    }
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText(mContext.getResources().getString(R.string.work_experience));

        tv_guide = (TextView) findViewById(R.id.tv_guide);
        // The guide text view exists in the layout but is always hidden on this screen.
        tv_guide.setVisibility(View.GONE);

        et_start_date = (TextView) findViewById(R.id.et_start_date);
        et_end_date = (TextView) findViewById(R.id.et_end_date);
        report_leave_reason = (TextView) findViewById(R.id.report_leave_reason);

        et_start_date.setOnClickListener(this);
        et_end_date.setOnClickListener(this);
        report_leave_reason.setOnClickListener(this);

        // These keys are the same ones upBack writes, so reopening the screen with a returned
        // intent refills the dates, the leave reason and its id.
        if (intent.hasExtra("et_start_date"))
            et_start_date.setText(intent.getStringExtra("et_start_date"));
        if (intent.hasExtra("et_end_date"))
            et_end_date.setText(intent.getStringExtra("et_end_date"));
        if (intent.hasExtra("report_leave_reason"))
            report_leave_reason.setText(intent.getStringExtra("report_leave_reason"));
        if (intent.hasExtra("report_leave_reason_id"))
            report_leave_reason_id= intent.getStringExtra("report_leave_reason_id");


        report_company_name = (EditText) findViewById(R.id.report_company_name);
        report_position = (EditText) findViewById(R.id.report_position);
        report_work_address = (EditText) findViewById(R.id.report_work_address);
        // Free-text fields are refilled the same way. A missing extra leaves the field as the
        // layout defines it.
        if (intent.hasExtra("report_company_name"))
            report_company_name.setText(intent.getStringExtra("report_company_name"));
        if (intent.hasExtra("report_position"))
            report_position.setText(intent.getStringExtra("report_position"));
        if (intent.hasExtra("report_work_address"))
            report_work_address.setText(intent.getStringExtra("report_work_address"));

        bt_up_page01 = (Button) findViewById(R.id.bt_up_page01);
        btn_back = (Button) findViewById(R.id.btn_back);
        submit = (Button) findViewById(R.id.submit);

        bt_up_page01.setOnClickListener(this);
        submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // Each value from the earlier screens is copied into a field and printed to standard
        // output. A missing key gives null, which is later sent as that request parameter.
        base_name= intent.getStringExtra("base_name");
        System.out.println(base_name +"-------base_name-----");
        base_account= intent.getStringExtra("base_account");
        System.out.println(base_account +"-------base_account-----");
        base_education_background= intent.getStringExtra("base_education_background");
        System.out.println(base_education_background +"-------base_education_background-----");
        base_education_background_id= intent.getStringExtra("base_education_background_id");
        System.out.println(base_education_background_id +"-------base_education_background_id-----");
        base_education_school= intent.getStringExtra("base_education_school");
        System.out.println(base_education_school +"-------base_education_school-----");
        base_education_time= intent.getStringExtra("base_education_time");
        System.out.println(base_education_time +"-------base_education_time-----");
        base_education_professional= intent.getStringExtra("base_education_professional");
        System.out.println(base_education_professional +"-------base_education_professional-----");
        base_phone_number= intent.getStringExtra("base_phone_number");
        System.out.println(base_phone_number +"-------base_phone_number-----");
        base_marital_status= intent.getStringExtra("base_marital_status");
        System.out.println(base_marital_status +"-------base_marital_status-----");
        base_marital_status_id= intent.getStringExtra("base_marital_status_id");
        System.out.println(base_marital_status_id +"-------base_marital_status_id-----");
        base_spouse_name= intent.getStringExtra("base_spouse_name");
        System.out.println(base_spouse_name +"-------base_spouse_name-----");
        base_spouse_ID= intent.getStringExtra("base_spouse_ID");
        System.out.println(base_spouse_ID +"-------base_spouse_ID-----");
        base_emergency_name= intent.getStringExtra("base_emergency_name");
        System.out.println(base_emergency_name +"-------base_emergency_name-----");
        base_emergency_ralation= intent.getStringExtra("base_emergency_ralation");
        System.out.println(base_emergency_ralation +"-------base_emergency_ralation-----");
        base_emergency_ralation_id= intent.getStringExtra("base_emergency_ralation_id");
        System.out.println(base_emergency_ralation_id +"-------base_emergency_ralation_id-----");
        base_emergency_phonenumber= intent.getStringExtra("base_emergency_phonenumber");
        System.out.println(base_emergency_phonenumber +"-------base_emergency_phonenumber-----");
        base_qq_number= intent.getStringExtra("base_qq_number");
        System.out.println(base_qq_number +"-------base_qq_number-----");
        base_weixin_number= intent.getStringExtra("base_weixin_number");
        System.out.println(base_weixin_number +"-------base_weixin_number-----");
        isTyUser= intent.getStringExtra("isTyUser");
        System.out.println(isTyUser +"-------isTyUser-----");
        isZzUser= intent.getStringExtra("isZzUser");
        System.out.println(isZzUser +"-------isZzUser-----");

        tip_url= intent.getStringExtra("tip_url");
        System.out.println(tip_url +"-------tip_url-----");
        caseType= intent.getStringExtra("caseType");
        System.out.println(caseType +"-------caseType-----");
        flag= intent.getStringExtra("flag");
        System.out.println(flag +"-------flag-----");
        webURL_Card= intent.getStringExtra("webURL_Card");
        System.out.println(webURL_Card +"-------webURL_Card-----");

        onecall=intent.getStringExtra("onecall");
        System.out.println(onecall +"-------onecall-----");
        onecall_id=intent.getStringExtra("onecall_id");
        System.out.println(onecall_id +"-------onecall_id-----");
        onename=intent.getStringExtra("onename");
        System.out.println(onename +"-------onename-----");
        onephone=intent.getStringExtra("onephone");
        System.out.println(onephone +"-------onephone-----");
        twocall=intent.getStringExtra("twocall");
        System.out.println(twocall +"-------twocall-----");
        twocall_id=intent.getStringExtra("twocall_id");
        System.out.println(twocall_id +"-------twocall_id-----");
        twoname=intent.getStringExtra("twoname");
        System.out.println(twoname +"-------twoname-----");
        twophone=intent.getStringExtra("twophone");
        System.out.println(twophone +"-------twophone-----");
        // The cast assumes the extra is a ReportOnlineBean. The major list it holds is what submit
        // later joins into Spetype, Spename and Spedes.
        reportOnlineBean = (ReportOnlineBean) intent.getSerializableExtra("majorBeans");
        majorBeans = reportOnlineBean.getMajorFieldBeans_list();



        relativesAccount0 = intent.getStringExtra("relativesAccount0");//直系亲属工号
        System.out.println(relativesAccount0 +"-------relativesAccount0-----");
        relativesName0 = intent.getStringExtra("relativesName0");//直系亲属姓名
        System.out.println(relativesName0 +"-------relativesName0-----");
        relatives0 = intent.getStringExtra("relatives0");//与员工关系
        System.out.println(relatives0 +"-------relatives0-----");
        relatives_id0 = intent.getStringExtra("relatives_id0");//ID
        System.out.println(relatives_id0 +"-------relatives_id0-----");


        relativesAccount1 = intent.getStringExtra("relativesAccount1");//直系亲属工号
        System.out.println(relativesAccount1 +"-------relativesAccount1-----");
        relativesName1 = intent.getStringExtra("relativesName1");//直系亲属姓名
        System.out.println(relativesName1 +"-------relativesName1-----");
        relatives1 = intent.getStringExtra("relatives1");//与员工关系
        System.out.println(relatives1 +"-------relatives1-----");
        relatives_id1 = intent.getStringExtra("relatives_id1");//ID
        System.out.println(relatives_id1 +"-------relatives_id1-----");

        relativesAccount2 = intent.getStringExtra("relativesAccount2");//直系亲属工号
        System.out.println(relativesAccount2 +"-------relativesAccount2-----");
        relativesName2 = intent.getStringExtra("relativesName2");//直系亲属姓名
        System.out.println(relativesName2 +"-------relativesName2-----");
        relatives2 = intent.getStringExtra("relatives2");//与员工关系
        System.out.println(relatives2 +"-------relatives2-----");
        relatives_id2 = intent.getStringExtra("relatives_id2");//ID
        System.out.println(relatives_id2 +"-------relatives_id2-----");





        // Address and type are only expected for the isTyUser "1" case. This line needs the
        // isTyUser extra to be present, or it throws.
        if (intent.getStringExtra("isTyUser").equals("1")){
            address= intent.getStringExtra("address");
            type= intent.getStringExtra("type");
        }
    }

    // 选择日期
    private void selectDate(final int viewId) {

        // A new dialog is made for each tap. viewId is captured so the chosen date goes back to
        // the field that was tapped.
        final DatePickerDialog dialog = new DatePickerDialog(this);
        dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // The dialog's numbers are joined without padding, then parsed and reformatted
                // with the pattern yyyy/MM/dd. The text written to the field therefore always
                // follows that pattern, whatever width the numbers had.
                String date = Integer.toString(year) + "/" + Integer.toString(month) + "/"+ Integer.toString(day);
                newCalendar = DateUtils3.parseSlashDate(date);
                setData(viewId,DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy/MM/dd"));
            }
        });
        dialog.show();

    }
    // dialog选定时间
    private void setData(int viewId, String code) {
        // Only the start and end date ids are handled. Any other id is ignored without error.
        switch (viewId) {
            case R.id.et_start_date:
                et_start_date.setText(code);
                break;
            case R.id.et_end_date:
                et_end_date.setText(code);
                break;

        }

    }

    private void submit() {
        //工号 memberNo
        StringBuffer memberName = new StringBuffer("");
        if (!TextUtils.isEmpty(relativesAccount0)){
            memberName.append(relativesAccount0);
            memberName.append("|");
        }
        if (!TextUtils.isEmpty(relativesAccount1)){
            memberName.append(relativesAccount1);
            memberName.append("|");
        }
        if (!TextUtils.isEmpty(relativesAccount2)){
            memberName.append(relativesAccount2);
            memberName.append("|");
        }
        // A pipe is only appended after a non-empty value, so it can never sit at index 0. The
        // test is therefore false only when the buffer is empty, and then memberNo becomes "".
        if (memberName.toString().lastIndexOf("|")>0){
            memberNo = memberName.toString().substring(0,memberName.length()-1);
        }else {
            memberNo = memberName.toString();
        }

        //关系 Relation
        StringBuffer Relation = new StringBuffer("");
        if (!TextUtils.isEmpty(relatives_id0)){
            Relation.append(relatives_id0);
            Relation.append("|");
        }
        if (!TextUtils.isEmpty(relatives_id1)){
            Relation.append(relatives_id1);
            Relation.append("|");
        }
        if (!TextUtils.isEmpty(relatives_id2)){
            Relation.append(relatives_id2);
            Relation.append("|");
        }
        if (Relation.toString().lastIndexOf("|")>0){
            relation_id = Relation.toString().substring(0,Relation.length()-1);
        }else {
            relation_id = Relation.toString();
        }
        System.out.println(memberNo +"-------memberNo-----");
        System.out.println(relation_id +"-------relation-----");
        //专业Spetype
        speType = "";
        speName = "";
        speDes = "";
        // Each bean adds one segment to all three strings, so position n in Spetype, Spename and
        // Spedes always describes the same bean. Two beans give "c1|c2", "n1|n2" and "d1|d2" once
        // trimmed.
        if (majorBeans.size()>0){
            for (MajorFieldBean bean: majorBeans){
                speType += bean.getMajorCateId() + "|";
                speName += bean.getMajorNameId() + "|";
                speDes += bean.getMajorDescId() + "|";
            }
        }
        // Each non-empty string ends with exactly one trailing pipe, which is removed here. An
        // empty major list leaves all three strings empty.
        if (!TextUtils.isEmpty(speType))
            speType = speType.substring(0,speType.length()-1);
        if (!TextUtils.isEmpty(speName))
            speName = speName.substring(0,speName.length()-1);
        if (!TextUtils.isEmpty(speDes))
            speDes = speDes.substring(0,speDes.length()-1);
        // After printing the three strings, the request below sends every base field, both
        // contacts, the relatives and the majors. The form fields are read from the views at this
        // moment, exactly as typed, even when empty. ExperienceBatchno is always sent empty, and
        // the bytes callback with post sends it.
        System.out.println(speType +"-------relation-----"+ speName+"-----"+speDes);
        // 提交数据
        RestCall.builder().addParam("Func", "CheckInOL-SubmitAppBaseInfo").addParam("EmpNo", base_account)
                .addParam("EmpEduid", base_education_background_id).addParam("SchoolName", base_education_school)
                .addParam("DateGra", base_education_time).addParam("SpecilName", base_education_professional)
                .addParam("EmpPhone", base_phone_number).addParam("IsMarried", base_marital_status_id)
                .addParam("SpouseName", base_spouse_name).addParam("SpouseIdCard", base_spouse_ID)
                .addParam("VitalRelator", base_emergency_name).addParam("VitalRelationship", base_emergency_ralation_id)
                .addParam("VitalRelatorPhone", base_emergency_phonenumber).addParam("Qqno", base_qq_number)
                .addParam("Weixin", base_weixin_number).addParam("RealtionShip1", onecall_id).addParam("RealtionName1", onename)
                .addParam("RealtionPhone1", onephone).addParam("RealtionShip2", twocall_id).addParam("RealtionName2", twoname)
                .addParam("RealtionPhone2", twophone).addParam("ExperienceBatchno", "").addParam("RprTyaddress", address)
                .addParam("RprTypeid", type).addParam("CompanyName", report_company_name.getText().toString())
                .addParam("FactoryAddr", report_work_address.getText().toString()).addParam("LeaveReason", report_leave_reason_id)
                .addParam("StartDate", et_start_date.getText().toString()).addParam("EndDate", et_end_date.getText().toString())
                .addParam("Position", report_position.getText().toString()).addParam("MemberNo", memberNo).addParam("Relation", relation_id)
                .addParam("Spetype", speType).addParam("Spename", speName).addParam("Spedes", speDes)
                .setSuccessCallback(new SuccessCallback() {
                    // The body is decoded by CommonUtils.decodeResponse and parsed into
                    // CommonResult. IsOk "1" means success, "5" asks to log out, and any other
                    // value shows the server message.
                    @Override
                    public void onSuccess(String s) {
                        CommonResult result = JSON.parseObject(CommonUtils.decodeResponse(s), CommonResult.class);
                        if (TextUtils.equals(result.getIsOk(), "1")) {
                            // This local intent shadows the field. The result screen gets a fixed
                            // message and webURL_Card as its next action.
                            Intent intent = new Intent(AtyReportOnlineInputWorkInfo.this, AtyReportOnlineSuccess.class);
                            intent.putExtra("ISOK", "1");
                            intent.putExtra("MSG", "提交成功！");
                            intent.putExtra("NEXT_ACTION", webURL_Card);
                            startActivity(intent);
                            // The success codes 104 and 103 differ from the back codes 4 and 3
                            // used in upBack, so the caller can tell a finished submit from a step
                            // back.
                            if (isTyUser.equals("1")) {
                                setResult(104);
                            } else {
                                setResult(103);
                            }
                            finish();
                        } else if (TextUtils.equals(result.getIsOk(), "5")) {
                            // The dialog is built with the application context from App. Confirm
                            // logs the user out through App, while cancel does nothing and leaves
                            // the form open with its data.
                            LogoutDialog dialog = new LogoutDialog(App.getContext(), result.getMsg());
                            dialog.setConfirmCancelDialogListener(new LogoutDialog.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().logout();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            dialog.show();
                        } else {
                            // Any other IsOk value keeps the user on the form and shows the
                            // server's message in a long toast.
                            ToastUtils2.showTextToast(App.getContext(), result.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    // A server error and a transport failure both show the same network toast.
                    // Nothing else changes, so submit can be pressed again.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(App.getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .createBytesCallback()
                .post();

    }

    /**
     * The values are written into the launching intent itself, under the keys initView reads. A
     * later launch with this intent refills the form.
     */
    private void upBack() {
        intent.putExtra("report_company_name",report_company_name.getText().toString());
        intent.putExtra("report_position",report_position.getText().toString());
        intent.putExtra("report_work_address",report_work_address.getText().toString());
        intent.putExtra("et_start_date",et_start_date.getText().toString());
        intent.putExtra("et_end_date",et_end_date.getText().toString());
        intent.putExtra("report_leave_reason",report_leave_reason.getText().toString());
        // The id is returned along with its text, so when the form is refilled, initData keeps
        // this reason instead of the default.
        intent.putExtra("report_leave_reason_id",report_leave_reason_id);
        // Result code 4 or 3 tells the caller which user type returned. Both carry the same
        // extras.
        if (isTyUser.equals("1")){
            setResult(4, intent);
        }else {
            setResult(3, intent);
        }
        finish();

    }
    /**
     * The system back key goes through upBack, so it returns the entered values too. super is not
     * called, because upBack finishes the activity itself.
     */
    @Override
    public void onBackPressed() {
        upBack();
    }

    @Override
    public void onClick(View v) {
        // Both back buttons behave exactly like the system back key. Only the date fields, the
        // leave reason field and submit trigger any other action.
        switch (v.getId()) {
            case R.id.bt_up_page01:
                upBack();
                break;
            case R.id.btn_back:
                upBack();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.et_start_date:
                selectDate(R.id.et_start_date);
                break;
            case R.id.et_end_date:
                selectDate(R.id.et_end_date);
                break;
            case R.id.report_leave_reason:
                // The list loaded in initData is passed on. The dialog's pick updates both the
                // shown reason and report_leave_reason_id.
                showDialog(tLastWorkLeaveReason);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the intent must be stored before initView reads it, and initView must
        // bind the leave reason view and restore its id before initData checks that id and writes
        // a default.
        setContentView(R.layout.activity_aty_report_online_input_work_info_item);
        intent = getIntent();
        initView();
        initData();
    }
    // 打开Dialog
    public void showDialog(Object item) {
        // The argument is cast to a raw List, so a non-list argument throws a ClassCastException
        // here. The items are handed to LeaveListDialog as they are.
        List listItem = (List) item;
        LeaveListDialog expDialog = new LeaveListDialog(this,listItem);
        expDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

            @Override
            public void onItemSelected(Object item) {
                // Only TLastWorkLeaveReason picks are applied. Any other item type is ignored and
                // the current reason stays.
                if (item instanceof TLastWorkLeaveReason) {
                    TLastWorkLeaveReason tLWLRItem = (TLastWorkLeaveReason) item;
                    report_leave_reason_id = tLWLRItem.getTLWLRId();
                    report_leave_reason.setText(tLWLRItem.getTLWLRName());
                }
            }
        });
        // The dialog was created just above, so this check always passes and the dialog is shown
        // on every tap.
        if (!expDialog.isShowing()) {
            expDialog.show();
        }
    }
}

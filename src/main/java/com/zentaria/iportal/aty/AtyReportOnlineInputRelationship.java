/*
 * Step of the online report wizard where the relation types, names and phone numbers of two
 * relatives are entered. initDate fills both relation fields from the offline relation table, then
 * lets extras of the received intent override them. Tapping a relation field opens a list dialog,
 * and the choice goes into that row's text and id according to choiced_type. nextPage carries the
 * received extras plus this screen's values to AtyReportOnlineInputSkillExpertise with request
 * code 1. onActivityResult merges what that screen returns into the intent field, and upBack
 * returns the current values with result code 0 and closes.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.bean.ReportOnlineBean;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 与我的关系
 */

public class AtyReportOnlineInputRelationship extends AtyBase implements View.OnClickListener {
    /**
     * Starts as the received intent; nextPage replaces it with the outgoing intent, so later reads
     * and writes in upBack and onActivityResult use that one.
     */
    Intent intent;
    private TextView title;
    private Button btn_back;
    private TextView tv_guide;
    private Button bt_up_page01, bt_next_page02;
    private TextView report_relatives_one, report_relatives_one_name, report_relatives_one_phonenumber;
    private String report_relatives_one_id;
    private TextView report_relatives_two, report_relatives_two_name, report_relatives_two_phonenumber;
    private String report_relatives_two_id;
    /**
     * Tags 11 and 22 only tell the dialog listener which of the two rows a choice belongs to;
     * choiced_type starts at the first row.
     */
    private int relative_one = 11;
    private int relative_sec = 22;
    private int choiced_type = relative_one;
    /**
     * Reused across calls: nextPage adds to it, and a result with code 1 replaces it with the
     * returned extras, so a later nextPage starts from those.
     */
    Bundle bundle = new Bundle();
    public List<TRelationToMe> list_tRelationToMe;
    /**
     * A subList view of the first two relations, offered as choices for the first row only.
     */
    public List<TRelationToMe> list_tRelationToMe_one;
    ReportOnlineBean reportOnlineBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aty_report_online_input_relationship);

        intent = getIntent();
        initView();
        initDate();
    }

    private void initDate() {
        // Needs at least two relation rows: with fewer, subList(0, 2) and get(1) throw
        // IndexOutOfBoundsException.
        list_tRelationToMe = new OfflineDBHelper(this).queryRelationsToMe();
        list_tRelationToMe_one = list_tRelationToMe.subList(0, 2);
        // Defaults: row one shows the first relation and row two the second; get(1) on the full
        // list returns the same element as index 1 of the sublist.
        report_relatives_one.setText(list_tRelationToMe_one.get(0).getTRTMNAME());
        report_relatives_one_id = list_tRelationToMe_one.get(0).getTRTMID();
        report_relatives_two.setText(list_tRelationToMe.get(1).getTRTMNAME());
        report_relatives_two_id = list_tRelationToMe.get(1).getTRTMID();
        // Each extra that is present overrides the table default. Names and phone numbers have no
        // default and otherwise keep what the layout gives them.
        if (intent.hasExtra("onecall")) {
            report_relatives_one.setText(intent.getStringExtra("onecall"));
        }
        if (intent.hasExtra("onecall_id")) {
            report_relatives_one_id = intent.getStringExtra("onecall_id");
        }
        if (intent.hasExtra("onename")) {
            report_relatives_one_name.setText(intent.getStringExtra("onename"));
        }
        if (intent.hasExtra("onephone")) {
            report_relatives_one_phonenumber.setText(intent.getStringExtra("onephone"));
        }
        if (intent.hasExtra("twocall")) {
            report_relatives_two.setText(intent.getStringExtra("twocall"));
        }
        if (intent.hasExtra("twocall_id")) {
            report_relatives_two_id = intent.getStringExtra("twocall_id");
        }
        if (intent.hasExtra("twoname")) {
            report_relatives_two_name.setText(intent.getStringExtra("twoname"));
        }
        if (intent.hasExtra("twophone")) {
            report_relatives_two_phonenumber.setText(intent.getStringExtra("twophone"));
        }
        // Stored only when present, and passed on to the next screen or back to the caller only
        // when not null.
        if (intent.hasExtra("majorBeans")) {
            reportOnlineBean = (ReportOnlineBean) intent.getSerializableExtra("majorBeans");
        }

    }

    private void initView() {
        // The title id comes from the butterknife R class, not the app's R.
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(getResources().getString(R.string.report_qinshu_info));

        tv_guide = (TextView) findViewById(R.id.tv_guide);
        tv_guide.setVisibility(View.GONE);

        report_relatives_one = (TextView) findViewById(R.id.report_relatives_one);
        report_relatives_one_name = (TextView) findViewById(R.id.report_relatives_one_name);
        report_relatives_one_phonenumber = (TextView) findViewById(R.id.report_relatives_one_phonenumber);

        report_relatives_two = (TextView) findViewById(R.id.report_relatives_two);
        report_relatives_two_name = (TextView) findViewById(R.id.report_relatives_two_name);
        report_relatives_two_phonenumber = (TextView) findViewById(R.id.report_relatives_two_phonenumber);

        // Only the two relation fields open a chooser; the name and phone fields get no listener
        // here.
        report_relatives_one.setOnClickListener(this);

        report_relatives_two.setOnClickListener(this);
        bt_up_page01 = (Button) findViewById(R.id.bt_up_page01);
        bt_next_page02 = (Button) findViewById(R.id.bt_next_page02);
        bt_up_page01.setOnClickListener(this);
        bt_next_page02.setOnClickListener(this);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
    }

    /**
     * Forwards everything collected so far: extras from earlier steps, this screen's current
     * values, and values a later step returned through onActivityResult, since those are written
     * into the intent field read here.
     */
    private void nextPage() {

        bundle.putString("base_name", intent.getStringExtra("base_name"));
        bundle.putString("base_account", intent.getStringExtra("base_account"));
        bundle.putString("base_education_background", intent.getStringExtra("base_education_background"));
        bundle.putString("base_education_background_id", intent.getStringExtra("base_education_background_id"));
        bundle.putString("base_education_school", intent.getStringExtra("base_education_school"));
        bundle.putString("base_education_time", intent.getStringExtra("base_education_time"));
        bundle.putString("base_education_professional", intent.getStringExtra("base_education_professional"));
        bundle.putString("base_phone_number", intent.getStringExtra("base_phone_number"));
        bundle.putString("base_marital_status", intent.getStringExtra("base_marital_status"));
        bundle.putString("base_marital_status_id", intent.getStringExtra("base_marital_status_id"));
        bundle.putString("base_spouse_name", intent.getStringExtra("base_spouse_name"));
        bundle.putString("base_spouse_ID", intent.getStringExtra("base_spouse_ID"));
        bundle.putString("base_emergency_name", intent.getStringExtra("base_emergency_name"));
        bundle.putString("base_emergency_ralation", intent.getStringExtra("base_emergency_ralation"));
        bundle.putString("base_emergency_ralation_id", intent.getStringExtra("base_emergency_ralation_id"));
        bundle.putString("base_emergency_phonenumber", intent.getStringExtra("base_emergency_phonenumber"));
        bundle.putString("base_qq_number", intent.getStringExtra("base_qq_number"));
        bundle.putString("base_weixin_number", intent.getStringExtra("base_weixin_number"));

        bundle.putString("isTyUser", intent.getStringExtra("isTyUser"));
        bundle.putString("isZzUser", intent.getStringExtra("isZzUser"));
        bundle.putString("tip_url", intent.getStringExtra("tip_url"));
        bundle.putString("caseType", intent.getStringExtra("caseType"));
        bundle.putString("flag", intent.getStringExtra("flag"));
        bundle.putString("webURL_Card", intent.getStringExtra("webURL_Card"));


        // This screen's values go under the same keys initDate reads.
        bundle.putString("onecall", report_relatives_one.getText().toString());
        bundle.putString("onecall_id", report_relatives_one_id);
        bundle.putString("onename", report_relatives_one_name.getText().toString());
        bundle.putString("onephone", report_relatives_one_phonenumber.getText().toString());
        bundle.putString("twocall", report_relatives_two.getText().toString());
        bundle.putString("twocall_id", report_relatives_two_id);
        bundle.putString("twoname", report_relatives_two_name.getText().toString());
        bundle.putString("twophone", report_relatives_two_phonenumber.getText().toString());


        bundle.putString("relativesAccount0", intent.getStringExtra("relativesAccount0"));
        bundle.putString("relativesName0", intent.getStringExtra("relativesName0"));
        bundle.putString("relatives0", intent.getStringExtra("relatives0"));
        bundle.putString("relatives_id0", intent.getStringExtra("relatives_id0"));
        bundle.putString("relativesAccount1", intent.getStringExtra("relativesAccount1"));
        bundle.putString("relativesName1", intent.getStringExtra("relativesName1"));
        bundle.putString("relatives1", intent.getStringExtra("relatives1"));
        bundle.putString("relatives_id1", intent.getStringExtra("relatives_id1"));
        bundle.putString("relativesAccount2", intent.getStringExtra("relativesAccount2"));
        bundle.putString("relativesName2", intent.getStringExtra("relativesName2"));
        bundle.putString("relatives2", intent.getStringExtra("relatives2"));
        bundle.putString("relatives_id2", intent.getStringExtra("relatives_id2"));


        // Requires the isTyUser extra: if it is absent, getStringExtra returns null and equals
        // throws NullPointerException. address and type are forwarded only when the value is "1".
        if (intent.getStringExtra("isTyUser").equals("1")) {

            bundle.putString("address", intent.getStringExtra("address"));
            bundle.putString("type", intent.getStringExtra("type"));

        }


        bundle.putString("report_company_name", intent.getStringExtra("report_company_name"));
        bundle.putString("report_position", intent.getStringExtra("report_position"));
        bundle.putString("report_work_address", intent.getStringExtra("report_work_address"));
        bundle.putString("et_start_date", intent.getStringExtra("et_start_date"));
        bundle.putString("et_end_date", intent.getStringExtra("et_end_date"));
        bundle.putString("report_leave_reason", intent.getStringExtra("report_leave_reason"));
        bundle.putString("report_leave_reason_id", intent.getStringExtra("report_leave_reason_id"));

        // From here on the field holds the outgoing intent, which already carries every forwarded
        // key that later upBack and onActivityResult calls read or overwrite.
        intent = new Intent(AtyReportOnlineInputRelationship.this, AtyReportOnlineInputSkillExpertise.class);
        intent.putExtras(bundle);
        if (reportOnlineBean != null) {
            intent.putExtra("majorBeans", reportOnlineBean);
        }
        // Request code 1 is the only one onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    /**
     * Writes this screen's current values into the intent field and returns it with result code 0,
     * the value of Activity.RESULT_CANCELED, before closing.
     */
    private void upBack() {
        intent.putExtra("onecall", report_relatives_one.getText().toString());
        intent.putExtra("onecall_id", report_relatives_one_id);
        intent.putExtra("onename", report_relatives_one_name.getText().toString());
        intent.putExtra("onephone", report_relatives_one_phonenumber.getText().toString());
        intent.putExtra("twocall", report_relatives_two.getText().toString());
        intent.putExtra("twocall_id", report_relatives_two_id);
        intent.putExtra("twoname", report_relatives_two_name.getText().toString());
        intent.putExtra("twophone", report_relatives_two_phonenumber.getText().toString());
        if (reportOnlineBean != null) {
            intent.putExtra("majorBeans", reportOnlineBean);
        }
        setResult(0, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 must come with extras: a null data intent or a missing extras bundle ends
        // in NullPointerException.
        if (requestCode == 1) {
            switch (resultCode) {
                case 1:
                    bundle = data.getExtras();
                    // Replaces the stored bean; if the returned extras lack majorBeans it becomes
                    // null, and nextPage and upBack then leave it out.
                    reportOnlineBean = (ReportOnlineBean) bundle.getSerializable("majorBeans");

                    // Copies the later steps' values into the intent field, so the next nextPage
                    // forwards them again and upBack passes them back to the caller.
                    intent.putExtra("relativesAccount0", bundle.getString("relativesAccount0"));
                    intent.putExtra("relativesName0", bundle.getString("relativesName0"));
                    intent.putExtra("relatives0", bundle.getString("relatives0"));
                    intent.putExtra("relatives_id0", bundle.getString("relatives_id0"));
                    intent.putExtra("relativesAccount1", bundle.getString("relativesAccount1"));
                    intent.putExtra("relativesName1", bundle.getString("relativesName1"));
                    intent.putExtra("relatives1", bundle.getString("relatives1"));
                    intent.putExtra("relatives_id1", bundle.getString("relatives_id1"));
                    intent.putExtra("relativesAccount2", bundle.getString("relativesAccount2"));
                    intent.putExtra("relativesName2", bundle.getString("relativesName2"));
                    intent.putExtra("relatives2", bundle.getString("relatives2"));
                    intent.putExtra("relatives_id2", bundle.getString("relatives_id2"));
                    // Reads isTyUser from the intent field, which after nextPage is the outgoing
                    // intent carrying the forwarded value.
                    if (intent.getStringExtra("isTyUser").equals("1")) {
                        intent.putExtra("address", bundle.getString("address"));
                        intent.putExtra("type", bundle.getString("type"));
                    }
                    intent.putExtra("report_company_name", bundle.getString("report_company_name"));
                    intent.putExtra("report_position", bundle.getString("report_position"));
                    intent.putExtra("report_work_address", bundle.getString("report_work_address"));
                    intent.putExtra("et_start_date", bundle.getString("et_start_date"));
                    intent.putExtra("et_end_date", bundle.getString("et_end_date"));
                    intent.putExtra("report_leave_reason", bundle.getString("report_leave_reason"));
                    intent.putExtra("report_leave_reason_id", bundle.getString("report_leave_reason_id"));

                    break;
                // Code 101 closes this screen too and reports 100 to its own caller: the next
                // screen returns 101, so this one returns 100 and finishes.
                case 101:
                    setResult(100);
                    finish();
                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        upBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_up_page01:
                upBack();
                break;
            case R.id.bt_next_page02:
                nextPage();
                break;
            case R.id.btn_back:
                upBack();
                break;
            case R.id.report_relatives_one:
                // choiced_type must be set before the dialog opens, because the listener reads it
                // when an item is picked. For example, tapping row two sets 22 and offers the full
                // list, and the choice then updates report_relatives_two and its id.
                choiced_type = relative_one;
                showDialog(list_tRelationToMe_one);
                break;
            case R.id.report_relatives_two:
                choiced_type = relative_sec;
                showDialog(list_tRelationToMe);
                break;
            default:
                break;
        }
    }

    /**
     * The argument is cast to a raw List, so callers must pass a list; picked items that are not
     * TRelationToMe are ignored.
     */
    public void showDialog(Object object) {

        LeaveListDialog chooseDialog = new LeaveListDialog(this, (List) object);
        chooseDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object object) {
                if (object instanceof TRelationToMe) {

                    TRelationToMe Bean = (TRelationToMe) object;
                    // Any other choiced_type value leaves both rows unchanged.
                    if (choiced_type == relative_one) {
                        report_relatives_one_id = Bean.getTRTMID();
                        report_relatives_one.setText(Bean.getTRTMNAME());
                    } else if (choiced_type == relative_sec) {
                        report_relatives_two_id = Bean.getTRTMID();
                        report_relatives_two.setText(Bean.getTRTMNAME());
                    }
                }
            }
        });
        if (!chooseDialog.isShowing()) {
            chooseDialog.show();
        }

    }
}

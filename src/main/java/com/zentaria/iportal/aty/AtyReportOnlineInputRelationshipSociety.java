/*
 * Shows one screen of a multi-screen online report form. On it the user picks a relationship type
 * for each of two relatives and enters their names and phone numbers. onCreate binds the views,
 * fills the two relationship labels from the first two rows of the offline relation table, then
 * lets any values carried in the launching intent overwrite them. The next button copies the
 * earlier-step extras and this screen's values into the shared bundle, then opens the next screen
 * for a result. The back paths hand this screen's values, plus anything stored from that result,
 * back to the caller.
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

public class AtyReportOnlineInputRelationshipSociety extends AtyBase implements View.OnClickListener {

    private Button bt_up_page01;
    private Button bt_next_page02;
    private Button btn_back;
    private TextView tv_guide;
    private TextView title;
    private TextView report_relatives_one;
    private TextView report_relatives_two;
    private TextView report_relatives_one_name;
    private TextView report_relatives_one_phonenumber;
    private TextView report_relatives_two_name;
    private TextView report_relatives_two_phonenumber;
    /**
     * Starts as the launching intent, but nextPage replaces it with the intent that opened the
     * next screen. After that point onActivityResult and upBack read from and write to that
     * forward intent instead.
     */
    Intent intent;
    /**
     * Collects the extras sent forward in nextPage. onActivityResult swaps it for the extras
     * returned by the next screen, so a following nextPage adds onto those returned values.
     */
    Bundle bundle = new Bundle();
    /**
     * Form data passed through each hop under the "majorBeans" key; it is attached to outgoing
     * intents only when not null.
     */
    ReportOnlineBean reportOnlineBean;
    public List<TRelationToMe> list_tRelationToMe;

    /**
     * Relationship ids are kept apart from the labels, because the labels show only names while
     * the ids are what gets forwarded under "onecall_id" and "twocall_id".
     */
    private String report_relatives_one_id;
    private String report_relatives_two_id;

    /**
     * Two distinct markers that tell the shared dialog callback which relative row to fill; only
     * their being different matters.
     */
    private int relative_one = 11;
    private int relative_sec = 22;
    /**
     * Set by onClick just before the dialog opens and read in the dialog callback; it defaults to
     * the first row.
     */
    private int choiced_type = relative_one;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aty_report_online_input_relationship_society);
        intent = getIntent();
        // initView must run before initDate, since initDate writes into the TextViews that
        // initView looks up, and the intent field must already be set because initDate reads its
        // extras.
        initView();
        initDate();
    }

    /**
     * Fills the form in two passes: defaults from the local relation table first, then extras from
     * the launching intent overwrite them. Example: if the table's first row has name A and id 3,
     * and the intent carries "onecall" B and "onecall_id" 7, the first label shows B and the id
     * becomes 7. Label and id use separate keys, so a label extra without its id extra leaves the
     * table's id in place.
     */
    private void initDate() {
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(this);
        // The query result must hold at least two rows, because indexes 0 and 1 are read directly
        // as the defaults for the two relatives.
        list_tRelationToMe = offlineDBHelper.queryRelationsToMe();
        report_relatives_one.setText(list_tRelationToMe.get(0).getTRTMNAME());
        report_relatives_one_id  = list_tRelationToMe.get(0).getTRTMID();
        report_relatives_two.setText(list_tRelationToMe.get(1).getTRTMNAME());
        report_relatives_two_id  = list_tRelationToMe.get(1).getTRTMID();

        // Each key is checked on its own, so a missing extra keeps the table default for labels
        // and leaves name and phone fields as the layout set them.
        if (intent.hasExtra("onecall")) {
            //与当前登录人关系
            report_relatives_one.setText(intent.getStringExtra("onecall"));
        }
        if (intent.hasExtra("onecall_id")) {
            report_relatives_one_id = intent.getStringExtra("onecall_id");
        }
        if (intent.hasExtra("onename")) {
            //亲属姓名
            report_relatives_one_name.setText(intent.getStringExtra("onename"));
        }
        if (intent.hasExtra("onephone")) {
            //联系电话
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
        // Without this extra reportOnlineBean stays null and is not attached to the intents this
        // screen sends.
        if (intent.hasExtra("majorBeans")) {
            reportOnlineBean = (ReportOnlineBean) intent.getSerializableExtra("majorBeans");
        }
    }

    /**
     * Looks up the views and registers this activity as the click listener for the two
     * relationship labels and the three navigation buttons.
     */
    private void initView() {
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
     * Builds the forward bundle from three sources: earlier personal and work fields copied from
     * the intent, this screen's four relative values read from the views, and the numbered
     * relative rows of another page. Keys absent from the intent are stored as null. It then
     * replaces the intent field with the forward intent and waits for a result under request code
     * 1.
     */
    private void nextPage() {
        // 传入人的信息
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
        bundle.putString("validation_date", intent.getStringExtra("validation_date"));
        bundle.putString("id_birth_place", intent.getStringExtra("id_birth_place"));
        bundle.putString("id_signed_organization", intent.getStringExtra("id_signed_organization"));
        bundle.putString("minority_group_name", intent.getStringExtra("minority_group_name"));
        bundle.putString("COMPANY_NAME", intent.getStringExtra("COMPANY_NAME"));
        bundle.putString("JOB", intent.getStringExtra("JOB"));
        bundle.putString("JOIN_TIME", intent.getStringExtra("JOIN_TIME"));
        bundle.putString("END_TIME", intent.getStringExtra("END_TIME"));
        bundle.putString("WORK_ADDR", intent.getStringExtra("WORK_ADDR"));
        bundle.putString("WORK_EXPERENCE", intent.getStringExtra("WORK_EXPERENCE"));
        // Writes the company name to standard output; it does not change the bundle.
        System.out.println(intent.getStringExtra("COMPANY_NAME") + "-----------亲属关系--------------");

        // 传入亲属关系的信息
        bundle.putString("onecall", report_relatives_one.getText().toString());
        // Ids come from the fields, not the views, so they hold the latest dialog choice or the
        // value set in initDate.
        bundle.putString("onecall_id", report_relatives_one_id);
        bundle.putString("onename", report_relatives_one_name.getText().toString());
        bundle.putString("onephone", report_relatives_one_phonenumber.getText().toString());
        bundle.putString("twocall", report_relatives_two.getText().toString());
        bundle.putString("twocall_id", report_relatives_two_id);
        bundle.putString("twoname", report_relatives_two_name.getText().toString());
        bundle.putString("twophone", report_relatives_two_phonenumber.getText().toString());

        // 传入上一页的值
        bundle.putString("relativesAccount0", intent.getStringExtra("relativesAccount0"));
        // Three numbered relative rows, indexes 0 to 2, are passed along unchanged.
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
        // Address and type are forwarded only when isTyUser equals "1". isTyUser must be present
        // in the intent because equals is called on the returned string directly.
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
        // WORK_EXPERENCE was already put above; this second put writes the same value under the
        // same key.
        bundle.putString("WORK_EXPERENCE", intent.getStringExtra("WORK_EXPERENCE"));

        // 传入亲属关系
        intent = new Intent(AtyReportOnlineInputRelationshipSociety.this, AtyReportOnlineInputSkillExpertiseSociety.class);
        // putExtras copies the bundle's entries into the new intent; the bean is attached
        // separately, and only when not null.
        intent.putExtras(bundle);
        if (reportOnlineBean != null) {
            intent.putExtra("majorBeans", reportOnlineBean);
        }
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    /**
     * Returns this screen's current relative values to the caller as result data, then closes the
     * screen. It writes onto whichever intent the field holds. After a round trip through the next
     * screen, the result therefore also carries the forward extras and the values stored by
     * onActivityResult.
     */
    private void upBack() {
        // 传入亲属关系的信息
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
        // RESULT_CANCELED still delivers the data intent to the caller's onActivityResult, so the
        // caller receives these extras with that code.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results of the request started in nextPage are handled.
        if (requestCode == 1) {
            // Result code 1 means the next screen came back with its values. They are copied onto
            // the intent field so that a later upBack returns them to this screen's caller.
            if (resultCode == 1) {
                // The returned extras replace the bundle field. The bean is replaced by the
                // returned one, which is null if the key is absent.
                bundle = data.getExtras();
                reportOnlineBean = (ReportOnlineBean) bundle.getSerializable("majorBeans");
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
                // The isTyUser rule from nextPage applies here too; the value is read from the
                // intent field, which at this point is the forward intent carrying the copied
                // isTyUser value.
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
                intent.putExtra("WORK_EXPERENCE", bundle.getString("WORK_EXPERENCE"));
            } else if (resultCode == 101) {
                // Result code 101 from the next screen closes this screen as well and reports 100
                // to this screen's own caller.
                this.setResult(100);
                finish();
            }
        }

    }


    /**
     * The system back key takes the same path as the two back buttons, so the caller gets the
     * current values either way.
     */
    @Override
    public void onBackPressed() {
        this.upBack();
    }

    @Override
    public void onClick(View v) {
        // The three navigation ids split into two back paths and one forward path; the two label
        // ids open the relation picker.
        switch (v.getId()) {
            case R.id.btn_back:
                upBack();
                break;
            case R.id.bt_up_page01:
                upBack();
                break;
            case R.id.bt_next_page02:
                nextPage();
                break;
            // Both labels open the same list; choiced_type records which row the selection should
            // fill.
            case R.id.report_relatives_one:
                choiced_type = relative_one;
                showDialog(list_tRelationToMe);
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
     * Opens a LeaveListDialog over the given relation list; the parameter is typed Object and cast
     * back to a list of TRelationToMe.
     */
    public void showDialog(Object o) {
        List<TRelationToMe> list = (List<TRelationToMe>) o;
        LeaveListDialog markedListDialog = new LeaveListDialog(this, list);
        markedListDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object o) {
                // Items that are not TRelationToMe are ignored. For a match, the id and label of
                // the row named by choiced_type are updated together so they stay paired.
                if (o instanceof TRelationToMe) {
                    TRelationToMe selectItem = (TRelationToMe) o;
                    if(choiced_type == relative_one){
                        report_relatives_one_id = selectItem.getTRTMID();
                        report_relatives_one.setText(selectItem.getTRTMNAME());
                    }else if(choiced_type == relative_sec){
                        report_relatives_two_id = selectItem.getTRTMID();
                        report_relatives_two.setText(selectItem.getTRTMNAME());
                    }

                }
            }
        });
        // show is called only when the dialog is not already showing.
        if (!markedListDialog.isShowing()) {
            markedListDialog.show();
        }
    }

}

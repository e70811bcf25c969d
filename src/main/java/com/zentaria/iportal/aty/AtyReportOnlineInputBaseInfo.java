/*
 * Shows the first step of an online report form: the user's name and account from the launching
 * intent, plus education, phone, marital, spouse and emergency-contact fields. onCreate first
 * reads intent extras and binds views in initView, then initDate fills three pick lists through
 * OfflineDBHelper and preselects the first row of each. A choice made in LeaveListDialog or the
 * date picker updates both the shown text and a matching id field. The next button packs every
 * field, id and pass-through extra into the shared bundle and opens the relationship step for a
 * result. A returned bundle refills the form, and result code 100 closes this screen too.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.TGraduation;
import com.zentaria.iportal.bean.TMarriageStatus;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportalandroid.R;

import java.util.Calendar;
import java.util.List;

public class AtyReportOnlineInputBaseInfo extends AtyBase implements View.OnClickListener {

    private TextView title,
            tv_report_account_input, tv_guide;
    private TextView report_education_background,report_name;
    private TextView report_graduation_time;
    private TextView report_emergency_ralation;
    private TextView report_marital_status;
    private EditText report_phone_number, report_spouse_name, report_spouse_ID, report_emergency_name,
            report_emergency_phonenumber,report_qq_number,report_weixin_number;
    private EditText report_graduation_school,report_professional;
    private Button btn_back, bt_next_page01;
    Intent intent;
    private LinearLayout ll_report_professional,ll_education;
    /**
     * Copied from the launching intent in initView and passed on unchanged by nextPage; any of
     * them is null if its extra was absent.
     */
    private String tip_url, userName, userAccount, caseType, flag, webURL_Card;
    /**
     * Holds the last date picked in selectDate; only its formatted text reaches the form.
     */
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * Ids that pair with the text shown in the relation, education and marital views; initDate
     * seeds them from each list's first row, and dialog picks and returned results overwrite id
     * and text together.
     */
    private String report_emergency_ralation_id,report_education_background_id,report_marital_satus_id;
    /**
     * choiced_type starts at 11 and becomes relative_three (33) only when the emergency relation
     * view is clicked; showDialog applies a TRelationToMe pick only while the two match, and
     * nothing resets it afterwards.
     */
    private int relative_three = 33;
    private int choiced_type = 11;
    /**
     * Shared across round trips: nextPage writes into it, and onActivityResult replaces it with
     * the returned extras, so a later nextPage call builds on whatever keys the next step sent
     * back.
     */
    Bundle bundle=new Bundle();
    public List<TRelationToMe> list_tRelationToMe;
    private LinearLayout ly_spouse;
    private String isTyUser;
    private String isZzUser;
    private String is_Trainee;
    public List<TGraduation> list_tGraduation;
    public List<TMarriageStatus> list_tMaritalStatus;

    /**
     * Each of the three queries must return at least one row, because get(0) throws on an empty
     * list; the first row becomes the default text and id for its view.
     */
    private void initDate() {
        list_tRelationToMe = new OfflineDBHelper(this).queryRelationsToMe();
        list_tGraduation = new OfflineDBHelper(this).queryGraduations();
        list_tMaritalStatus = new OfflineDBHelper(this).queryMarriageStatuses();
        report_emergency_ralation.setText(list_tRelationToMe.get(0).getTRTMNAME());
        report_emergency_ralation_id = list_tRelationToMe.get(0).getTRTMID();
        report_education_background.setText(list_tGraduation.get(0).getTDName());
        report_education_background_id = list_tGraduation.get(0).getTDId();
        report_marital_satus_id = list_tMaritalStatus.get(0).getTMSId();
        report_marital_status.setText(list_tMaritalStatus.get(0).getTMSName());
    }

    private void initView() {
    	// ISTRAINER must be present, because it is compared with equals below and that call throws
    	// on null.
    	isTyUser = getIntent().getStringExtra("ISTYUSER");
    	tip_url = getIntent().getStringExtra("TIPURL");
    	is_Trainee=getIntent().getStringExtra("ISTRAINER");
    	isZzUser = getIntent().getStringExtra("ISZZUSER");
    	userName = getIntent().getStringExtra("NAME");
        userAccount = getIntent().getStringExtra("ACCOUNT");
        caseType = getIntent().getStringExtra("CASE_TYPE");
        flag = getIntent().getStringExtra("FLAG");
        webURL_Card = getIntent().getStringExtra("NEXT_ACTION");

        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(getResources().getString(R.string.base_info));
        tv_guide = (TextView) findViewById(R.id.tv_guide);
        tv_guide.setVisibility(View.GONE);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        report_name = (TextView) findViewById(R.id.report_name);
        report_name.setText(userName);
        tv_report_account_input = (TextView) findViewById(R.id.tv_report_account_input);
        tv_report_account_input.setText(userAccount);

        report_education_background = (TextView) findViewById(R.id.report_education_background);
        report_graduation_time = (TextView) findViewById(R.id.report_graduation_time);
        report_marital_status = (TextView) findViewById(R.id.report_marital_status);
        report_emergency_ralation = (TextView) findViewById(R.id.report_emergency_ralation);

        report_phone_number = (EditText) findViewById(R.id.report_phone_number);
        report_spouse_name = (EditText) findViewById(R.id.report_spouse_name);
        report_spouse_ID = (EditText) findViewById(R.id.report_spouse_ID);
        report_emergency_phonenumber = (EditText) findViewById(R.id.report_emergency_phonenumber);
        report_qq_number = (EditText) findViewById(R.id.report_qq_number);
        report_weixin_number = (EditText) findViewById(R.id.report_weixin_number);

        report_graduation_school = (EditText) findViewById(R.id.report_graduation_school);
        report_professional = (EditText) findViewById(R.id.report_professional);
        report_emergency_name = (EditText) findViewById(R.id.report_emergency_name);
        
        ll_education = (LinearLayout) findViewById(R.id.ll_education);
        // A trainee flag of "0" shows the education block and "1" hides it; any other value leaves
        // the layout's own visibility.
        if (is_Trainee.equals("0"))
        {
        	ll_education.setVisibility(View.VISIBLE);
        }
        else if(is_Trainee.equals("1"))
        {
        	ll_education.setVisibility(View.GONE);
        }
        
        ll_report_professional = (LinearLayout) findViewById(R.id.ll_report_professional);
        ly_spouse = (LinearLayout) findViewById(R.id.ly_spouse);

        report_education_background.setOnClickListener(this);//编辑事件
        report_graduation_time.setOnClickListener(this);
        // Marital status can be changed only when the stored legal-age setting is "1"; otherwise
        // the view ignores taps and keeps the first status set by initDate.
        if(AppPrefs.getLegalAgeOfMarriage(AtyReportOnlineInputBaseInfo.this).equals("1")){
            report_marital_status.setClickable(true);
            report_marital_status.setOnClickListener(this);}else{
            report_marital_status.setClickable(false);
        }
        report_emergency_ralation.setOnClickListener(this);

        bt_next_page01 = (Button) findViewById(R.id.bt_next_page01);
        bt_next_page01.setOnClickListener(this);
    }

    /**
     * The keys written here are the same ones onActivityResult reads back, so renaming a key on
     * one side requires renaming it on the other. Text comes from the views, while ids come from
     * the fields, because the views show only names.
     */
    private void nextPage() {
        bundle.putString("base_name",report_name.getText().toString());
        bundle.putString("base_account",tv_report_account_input.getText().toString());
        bundle.putString("base_education_background",report_education_background.getText().toString());
        bundle.putString("base_education_background_id",report_education_background_id);
        bundle.putString("base_education_school",report_graduation_school.getText().toString());
        bundle.putString("base_education_time", report_graduation_time.getText().toString());
        bundle.putString("base_education_professional", report_professional.getText().toString());

        bundle.putString("base_phone_number", report_phone_number.getText().toString());

        bundle.putString("base_marital_status", report_marital_status.getText().toString());
        bundle.putString("base_marital_status_id", report_marital_satus_id);
        bundle.putString("base_spouse_name", report_spouse_name.getText().toString());
        bundle.putString("base_spouse_ID", report_spouse_ID.getText().toString());

        bundle.putString("base_emergency_name", report_emergency_name.getText().toString());
        bundle.putString("base_emergency_ralation", report_emergency_ralation.getText().toString());
        bundle.putString("base_emergency_ralation_id", report_emergency_ralation_id);


        bundle.putString("base_emergency_phonenumber", report_emergency_phonenumber.getText().toString());
        bundle.putString("base_qq_number", report_qq_number.getText().toString());
        bundle.putString("base_weixin_number", report_weixin_number.getText().toString());
        
        bundle.putString("isTyUser", isTyUser);
    	bundle.putString("isZzUser", isZzUser);
        bundle.putString("tip_url", tip_url);
        bundle.putString("caseType", caseType);
        bundle.putString("flag", flag);
        bundle.putString("webURL_Card", webURL_Card);

        // Request code 0 is the value onActivityResult checks for.
        intent = new Intent(AtyReportOnlineInputBaseInfo.this, AtyReportOnlineInputRelationship.class);
        intent.putExtras(bundle);
        startActivityForResult(intent,0);
    }

    /**
     * The callback builds an unpadded year/month/day string, parses it with DateUtils3 and writes
     * it back using the yyyy/MM/dd pattern. viewId is carried through so setData knows which view
     * to fill; only the graduation time view is handled there.
     */
    private void selectDate(final int viewId){
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);;
        datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                String selectedDate = Integer.toString(year) + "/"+ Integer.toString(month) + "/"+ Integer.toString(day);
                newCalendar = DateUtils3.parseSlashDate(selectedDate);
                setData(viewId, DateUtils3.formatTime(newCalendar.getTimeInMillis(), "yyyy/MM/dd"));
            }
        });
        datePickerDialog.show();
    }

    private void setData(int viewId, String dateString) {
        if (viewId == R.id.report_graduation_time) {
            report_graduation_time.setText(dateString);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only the request started in nextPage is handled. Result code 0 means the next step sent
    	// the form back: data must carry extras holding every key read below, since toString on a
    	// missing value throws. Result code 100 also closes this screen, and other codes are
    	// ignored.
    	if(requestCode == 0){
    		switch (resultCode){
    		case 0:
        		// Replacing the shared bundle keeps all returned keys, pass-through extras
        		// included, for the next nextPage call.
        		bundle = data.getExtras();
        		report_name.setText(bundle.get("base_name").toString());
        		tv_report_account_input.setText(bundle.get("base_account").toString());
        		
                report_education_background.setText(bundle.get("base_education_background").toString());
        		// Only text and ids are restored here; the spouse and professional rows keep
        		// whatever visibility they already had.
        		report_education_background_id = bundle.get("base_education_background_id").toString();
        		report_graduation_school.setText(bundle.get("base_education_school").toString());
        		report_graduation_time.setText(bundle.get("base_education_time").toString());
        		report_professional.setText(bundle.get("base_education_professional").toString());
        		
        		report_phone_number.setText(bundle.get("base_phone_number").toString());
        		
        		report_marital_status.setText(bundle.get("base_marital_status").toString());
        		report_marital_satus_id = bundle.get("base_marital_status_id").toString();
        		report_spouse_name.setText(bundle.get("base_spouse_name").toString());
        		report_spouse_ID.setText(bundle.get("base_spouse_ID").toString());
        		
        		report_emergency_name.setText(bundle.get("base_emergency_name").toString());
        		report_emergency_ralation.setText(bundle.get("base_emergency_ralation").toString());
        		report_emergency_ralation_id = bundle.get("base_emergency_ralation_id").toString();

        		report_emergency_phonenumber.setText(bundle.get("base_emergency_phonenumber").toString());
        		report_qq_number.setText(bundle.get("base_qq_number").toString());
        		report_weixin_number.setText(bundle.get("base_weixin_number").toString());

        		break;
        	case 100:
        		this.finish();
        		break;
        	}
    	}
    }

    
    @Override
    public void onClick(View v) {
        // The education, marital and relation views all reuse showDialog with their own list.
        // Setting choiced_type before the relation dialog opens is what lets its pick be applied.
        switch (v.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.report_education_background:
                this.showDialog(list_tGraduation);
                break;
            case R.id.report_graduation_time:
                selectDate(R.id.report_graduation_time);
                break;
            case R.id.report_marital_status:
                this.showDialog(list_tMaritalStatus);
                break;
            case R.id.report_emergency_ralation:
                choiced_type = relative_three;
                showDialog(list_tRelationToMe);
                break;
            case R.id.bt_next_page01:
            	nextPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aty_report_online_input_base_info);
        initView();
        initDate();
    }

    /**
     * Shows any list in a LeaveListDialog. The chosen item's class decides which text and id pair
     * is updated, and an item of any other type is ignored.
     */
    public void showDialog(Object res){
        List listTitle = (List) res;
        LeaveListDialog leaveListDialog = new LeaveListDialog(this, listTitle);
        leaveListDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object obj) {
                if(obj instanceof TRelationToMe) {
                    TRelationToMe tRelationToMe3 = (TRelationToMe) obj;
                    if (choiced_type == relative_three) {
                        report_emergency_ralation_id = tRelationToMe3.getTRTMID();
                        report_emergency_ralation.setText(tRelationToMe3.getTRTMNAME());
                    }
                } else if(obj instanceof TGraduation) {
                    TGraduation tGraduation = (TGraduation) obj;
                    report_education_background_id = tGraduation.getTDId();
                    report_education_background.setText(tGraduation.getTDName());
                    // Education ids 424, 425 and 426 hide the professional row; any other id shows
                    // it.
                    if(report_education_background_id.equals("425") || report_education_background_id.equals("426")
                            || report_education_background_id.equals("424")) {
                    	ll_report_professional.setVisibility(View.GONE);
                    }else{
                    	ll_report_professional.setVisibility(View.VISIBLE);
                    }
                 } else if(obj instanceof TMarriageStatus) {
                    TMarriageStatus tMarriageStatus = (TMarriageStatus) obj;
                    report_marital_satus_id = tMarriageStatus.getTMSId();
                    report_marital_status.setText(tMarriageStatus.getTMSName());
                    // Only marital status id 647 shows the spouse row and every other choice hides
                    // it, but spouse text already typed stays and nextPage still sends it.
                    if(report_marital_satus_id.equals("647") ) {
                    	ly_spouse.setVisibility(View.VISIBLE);
                    }else{
                    	ly_spouse.setVisibility(View.GONE);
                    }
                }
            }
        });
        // A new dialog is built on each call, so this check skips show only if that dialog is
        // already showing.
        if (!leaveListDialog.isShowing()) {
            leaveListDialog.show();
        }
    }
}

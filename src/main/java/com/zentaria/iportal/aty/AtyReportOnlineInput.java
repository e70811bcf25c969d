/*
 * Runs an onboarding form in which the user picks coded values from locally stored lookup lists,
 * types personal and contact details, adds any number of work-history rows, and submits everything
 * to the server. onCreate reads the TY-user, tip-URL and trainee flags from the launching Intent
 * before initView runs, because initView uses them to show or hide sections. initEvent must run
 * after initView: it loads the lookup lists through OfflineDBHelper and writes default choices
 * into views that initView has already found. Each picker click opens showDialog, which stores the
 * chosen item's id or name in a field; submit validates, then SubmitReportTask posts each work row
 * and then the check-in record, with every value AES-encrypted and URL-encoded into format-string
 * URLs. The results are counted on the UI thread to decide between the success screen and a toast.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.ReportOnlineAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ReportOnlineInfo;
import com.zentaria.iportal.bean.TGraduation;
import com.zentaria.iportal.bean.TMarriageStatus;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.bean.TTYSSHukouAddress;
import com.zentaria.iportal.bean.TTYSSHukouType;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ChooseYesNoPopWindow;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 线上报道填写
 * 
 */
@SuppressLint({ "InlinedApi", "SimpleDateFormat", "SetJavaScriptEnabled" })
public class AtyReportOnlineInput extends AtyBase implements View.OnClickListener {
    // Sentinel placed in CommonResult.isOk by the background task when a work row fails local date
    // checks, so onPostExecute can tell a local validation message apart from server results.
    private static final String NOT_NULL = "NOT_NULL";
    private Calendar newCalendar = Calendar.getInstance();
    private EditText report_relatives_one, report_graduation_time, report_relatives_two, report_emergency_ralation,
        report_education_background, report_marital_satus, report_social_security_type, report_social_security_address;
    private TextView tv_identity_front, tv_identity_back, tv_identity_degauss, title;
    private LinearLayout ly_spouse, ly_professional, ll_is_ty_user, ll_education_trainee, ll_education_school,
        ll_identity;
    private EditText report_graduation_school, report_professional, report_phone_number, report_spouse_name,
        report_spouse_ID, report_emergency_name, report_emergency_phone_number, report_relatives_one_name,
        report_relatives_one_phone_number, report_relatives_two_name, report_relatives_two_phone_number, report_qq_number,
        report_weixin_number;
    private TextView report_account, report_name;
    private Button report_submit, btn_back;
    // The *_id fields hold the id of the item chosen in a picker; these ids, not the displayed
    // names, are what submit sends for marital status, education and the three relations.
    private String report_marital_satus_id;
    private String report_education_background_id;
    // Tags that tell showDialog which of the three relation fields a picked TRelationToMe belongs
    // to; the values only need to differ from each other.
    private int relative_one = 11;
    private int relative_sec = 22;
    private int relative_three = 33;
    // Set by onClick just before the shared relation list is shown, because all three relation
    // fields open the same list; it defaults to the first relative.
    private int choiced_type = relative_one;
    private String report_relatives_one_id;
    private String report_relatives_two_id;
    private String report_emergency_ralation_id;
    // isTyUser and tip_url come from the ISTYUSER and TIPURL extras; "1" in isTyUser turns on the
    // residence section, its defaults and its checks.
    private String name, isTyUser, tip_url;
    private String account, flag;
    public List<TRelationToMe> list_tRelationToMe;
    public List<TMarriageStatus> list_tMaritalStatus;
    public List<TGraduation> list_tGraduation;
    private String case_type;
    private List<TTYSSHukouType> list_tTYSSHukouType;
    private List<TTYSSHukouAddress> list_tTYSSHukouAddress;
    private List<ReportOnlineInfo> list;
    private ReportOnlineAdapter rAdapter;
    private ImageView img_guide, img_add;
    private TextView tv_guide;
    // webUrl is only set when the FLAG extra is "1" and is forwarded as NEXT_ACTION on success;
    // is_Trainee comes from the ISTRAINER extra.
    private String webUrl, is_Trainee;
    private WebView wv_desc;
    // Rewritten by SubmitReportTask on its background thread for each request it builds.
    private String url;
    private ListView lv_report_work;
    private ResponseParser jsonAccount = new ResponseParser();
    // Kept so onBackPressed can cancel an in-flight submission.
    private SubmitReportTask submitLeaveApplicationAsync = null;
    // Residence name and residence type name, sent as the last two submit parameters; they stay
    // empty unless the user is a TY user or picks a value.
    private String ty_hukou = "";
    private String ty_hukou_type = "";
    
    // Appends a blank work row and then re-measures the list, since its height is fixed from the
    // row count and would otherwise hide the new row.
    private void addWorkList() {
        list.add(new ReportOnlineInfo());
        rAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(lv_report_work);
    }
    
    // Precondition: the relation table must hold at least two rows and the education, marital and
    // (for TY users) residence tables at least one, or the get(0)/get(1) calls below throw.
    private void initEvent() {
        list_tRelationToMe = new OfflineDBHelper(this).queryRelationsToMe();
        list_tGraduation = new OfflineDBHelper(this).queryGraduations();
        list_tMaritalStatus = new OfflineDBHelper(this).queryMarriageStatuses();
        list_tTYSSHukouType = new OfflineDBHelper(this).queryHukouTypes();
        list_tTYSSHukouAddress = new OfflineDBHelper(this).queryHukouAddresses();
        // Defaults: relative one takes the first relation, relative two the second, and the
        // emergency contact the first again, so each relation field and its id start filled.
        report_relatives_one.setText(list_tRelationToMe.get(0).getTRTMNAME());
        report_relatives_one_id = list_tRelationToMe.get(0).getTRTMID();
        report_relatives_two.setText(list_tRelationToMe.get(1).getTRTMNAME());
        report_relatives_two_id = list_tRelationToMe.get(1).getTRTMID();
        report_emergency_ralation.setText(list_tRelationToMe.get(0).getTRTMNAME());
        report_emergency_ralation_id = list_tRelationToMe.get(0).getTRTMID();
        report_education_background.setText(list_tGraduation.get(0).getTDName());
        report_education_background_id = list_tGraduation.get(0).getTDId();
        report_marital_satus_id = list_tMaritalStatus.get(0).getTMSId();
        report_marital_satus.setText(list_tMaritalStatus.get(0).getTMSName());
        // Name and account arrive as Intent extras and are shown read-only; the account text is
        // later read back from the view as submit parameter 0.
        name = getIntent().getStringExtra("NAME");
        report_name.setText(name);
        account = getIntent().getStringExtra("ACCOUNT");
        report_account.setText(account);
        // Residence defaults are filled only for TY users; otherwise ty_hukou and ty_hukou_type
        // keep their empty initial values.
        if (isTyUser.equals("1")) {
            report_social_security_address.setText(list_tTYSSHukouAddress.get(0).getTAName());
            ty_hukou = list_tTYSSHukouAddress.get(0).getTAName();
            report_social_security_type.setText(list_tTYSSHukouType.get(0).getTTName());
            ty_hukou_type = list_tTYSSHukouType.get(0).getTTName();
        }
        // The success screen receives webUrl; when FLAG is not "1", webUrl stays unset.
        flag = getIntent().getStringExtra("FLAG");
        if (flag.equals("1")) {
            webUrl = getIntent().getStringExtra("NEXT_ACTION");
        }
        // case_type is appended unencrypted as the last argument of both submit URLs.
        case_type = getIntent().getStringExtra("CASE_TYPE");
    }
    
    // Finds views, wires click handlers and sets section visibility from isTyUser and is_Trainee,
    // both of which must already be read from the Intent.
    private void initView() {
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        report_submit = ((Button)findViewById(R.id.report_submit));
        report_submit.setOnClickListener(this);
        title = ((TextView)findViewById(butterknife.R.id.title));
        title.setText(getResources().getString(R.string.report_online));
        report_account = ((TextView)findViewById(R.id.tv_report_account_input));
        report_name = ((TextView)findViewById(R.id.report_name));
        report_education_background = ((EditText)findViewById(R.id.report_education_background));
        report_education_background.setOnClickListener(this);
        report_graduation_school = ((EditText)findViewById(R.id.report_graduation_school));
        report_graduation_time = ((EditText)findViewById(R.id.report_graduation_time));
        report_graduation_time.setOnClickListener(this);
        report_professional = ((EditText)findViewById(R.id.report_professional));
        report_phone_number = ((EditText)findViewById(R.id.report_phone_number));
        report_marital_satus = ((EditText)findViewById(R.id.report_marital_status));
        report_marital_satus.setOnClickListener(this);
        report_spouse_name = ((EditText)findViewById(R.id.report_spouse_name));
        report_spouse_ID = ((EditText)findViewById(R.id.report_spouse_ID));
        report_emergency_name = ((EditText)findViewById(R.id.report_emergency_name));
        report_emergency_ralation = ((EditText)findViewById(R.id.report_emergency_ralation));
        report_emergency_ralation.setOnClickListener(this);
        report_emergency_phone_number = ((EditText)findViewById(R.id.report_emergency_phonenumber));
        report_qq_number = ((EditText)findViewById(R.id.report_qq_number));
        report_weixin_number = ((EditText)findViewById(R.id.report_weixin_number));
        report_relatives_one = ((EditText)findViewById(R.id.report_relatives_one));
        report_relatives_one.setOnClickListener(this);
        report_relatives_one_name = ((EditText)findViewById(R.id.report_relatives_one_name));
        report_relatives_one_phone_number = ((EditText)findViewById(R.id.report_relatives_one_phonenumber));
        report_relatives_two = ((EditText)findViewById(R.id.report_relatives_two));
        report_relatives_two.setOnClickListener(this);
        report_relatives_two_name = ((EditText)findViewById(R.id.report_relatives_two_name));
        report_relatives_two_phone_number = ((EditText)findViewById(R.id.report_relatives_two_phonenumber));
        lv_report_work = ((ListView)findViewById(R.id.lv_report_work));
        img_add = ((ImageView)findViewById(R.id.img_add));
        img_add.setOnClickListener(this);
        ly_spouse = ((LinearLayout)findViewById(R.id.ly_spouse));
        ly_professional = ((LinearLayout)findViewById(R.id.ly_professional));
        // Creates the work list with its first empty row before the rest of the form is wired.
        showWorkList();
        tv_guide = ((TextView)findViewById(R.id.tv_guide));
        tv_guide.setText(R.string.guide_report);
        tv_guide.setOnClickListener(this);
        img_guide = ((ImageView)findViewById(R.id.img_guide));
        img_guide.setOnClickListener(this);
        report_social_security_address = ((EditText)findViewById(R.id.report_social_security_address));
        report_social_security_type = ((EditText)findViewById(R.id.report_social_security_type));
        report_social_security_address.setOnClickListener(this);
        report_social_security_type.setOnClickListener(this);
        // The tip WebView runs JavaScript and exposes this Activity to page scripts under the name
        // "Android"; the three removeJavascriptInterface calls drop those interface names from the
        // WebView.
        wv_desc = ((WebView)findViewById(R.id.wv_desc));
        wv_desc.setWebChromeClient(new WebChromeClient());
        wv_desc.getSettings().setJavaScriptEnabled(true);
        wv_desc.getSettings().setAllowFileAccessFromFileURLs(true);
        wv_desc.addJavascriptInterface(this, "Android");
        wv_desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv_desc.getSettings().setCacheMode(2); 
        wv_desc.removeJavascriptInterface("searchBoxJavaBridge_");
        wv_desc.removeJavascriptInterface("accessibility");
        wv_desc.removeJavascriptInterface("accessibilityTraversal");
        ll_is_ty_user = (LinearLayout)findViewById(R.id.ll_is_ty_user);
        // The tip page is loaded only for TY users and only when tip_url passes isWebUrl.
        if (isTyUser.equals("1")) {
            ll_is_ty_user.setVisibility(View.VISIBLE);
            if (isWebUrl(tip_url)) {
                wv_desc.loadUrl(tip_url);
            }
        }
        ll_education_trainee = (LinearLayout)findViewById(R.id.ll_education_trainee);
        ll_education_school = (LinearLayout)findViewById(R.id.ll_education_school);
        // "0" shows both education sections and makes submit check them; "1" hides both; any other
        // value leaves the layout's own visibility.
        if (is_Trainee.equals("0")) {
            ll_education_school.setVisibility(View.VISIBLE);
            ll_education_trainee.setVisibility(View.VISIBLE);
        } else if (is_Trainee.equals("1")) {
            ll_education_trainee.setVisibility(View.GONE);
            ll_education_school.setVisibility(View.GONE);
        }
        tv_identity_front = ((TextView)findViewById(R.id.tv_identity_front));
        tv_identity_front.setOnClickListener(this);
        tv_identity_back = ((TextView)findViewById(R.id.tv_identity_back));
        tv_identity_back.setOnClickListener(this);
        tv_identity_degauss = ((TextView)findViewById(R.id.tv_identity_degauss));
        tv_identity_degauss.setOnClickListener(this);
        ll_identity = (LinearLayout)findViewById(R.id.ll_identity);
    }
    
    // Accepts only links whose scheme is http or https, ignoring case; null, empty, scheme-less or
    // other-scheme strings return false.
    private static boolean isWebUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
    
    @Override
    public void onmygc() {
        
    }
    
    /**
     * 日期
     * 
     * @param viewId 控件id
     */
    private void selectDate(final int viewId) {
        // Opens the app's date picker and routes the chosen date through setData to the field
        // identified by viewId.
        DatePickerDialog datePickerDialog = new DatePickerDialog(AtyReportOnlineInput.this);
        // 确定设置时间的按钮监听器
        datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
            
            @Override
            public void onDateSet(int year, int month, int day) {
                // Builds an unpadded "year/month/day" string, parses it into a Calendar and
                // re-formats it as yyyy/MM/dd, so a month of 3 and day of 5 are shown as 03 and
                // 05.
                String mDate = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
                newCalendar = DateUtils3.parseSlashDate(mDate);
                setData(viewId, DateUtils3.formatDateWithPattern(newCalendar.getTimeInMillis(), "yyyy/MM/dd"));
            }
        });
        datePickerDialog.show();
        
    }
    
    protected void dispatcherChoiceItem(Object selteced_type) {
        
    }
    
    /**
     * 根据控件设置值
     * 
     * @param viewId 控件ID
     * @param obj 设置的值
     */
    private void setData(int viewId, String obj) {
        // Only the graduation-time field is handled; any other id is ignored.
        if (viewId == R.id.report_graduation_time) {
            report_graduation_time.setText(obj);
        }
    }
    
    /**
     * 根据内容适配listview高度
     * 
     * @param listView
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // Gives the ListView an explicit height equal to all its rows, so the whole list shows at
        // once; with no adapter it leaves the height unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer than the row count: three rows of
        // 120 px with a 2 px divider give 360 + 2 × 2 = 364.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    
    // Yes/No popup for the identity question; its answer replaces the question text and decides
    // whether the identity block is visible.
    private void showChoiseDialog() {
        final ChooseYesNoPopWindow choiseWindow = new ChooseYesNoPopWindow(AtyReportOnlineInput.this);
        choiseWindow.showAtLocation(tv_identity_degauss, Gravity.CENTER, 0, 0);
        choiseWindow.setOnChoiceListener(new ChooseYesNoPopWindow.OnChoiceListener() {
            
            @Override
            public void onYes(CharSequence obj) {
                tv_identity_degauss.setText(obj);
                // Yes shows the identity block; No hides it.
                ll_identity.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onNo(CharSequence obj) {
                tv_identity_degauss.setText(obj);
                ll_identity.setVisibility(View.GONE);
            }
        });
    }
    
    // Starts the work list with one blank row and binds it to ReportOnlineAdapter, whose
    // getReports later supplies the rows SubmitReportTask posts.
    private void showWorkList() {
        list = new ArrayList<ReportOnlineInfo>();
        list.add(new ReportOnlineInfo());
        rAdapter = new ReportOnlineAdapter(AtyReportOnlineInput.this, list, R.layout.aty_report_online_work_item);
        lv_report_work.setAdapter(rAdapter);
        setListViewHeightBasedOnChildren(lv_report_work);
    }
    
    /** 提交 **/
    private void submit() {
        // 校验 操作
        if (is_Trainee.equals("0") && TextUtils.isEmpty(report_education_background.getText())) {
            // Checks run in the order written and each failure shows one toast and returns, so the
            // user sees only the first missing field.
            CommonUtils.showToast(AtyReportOnlineInput.this,
                getResources().getString(com.example.iddfacelibrary.R.string.please_select)
                + getResources().getString(R.string.educational_information));
            return;
        }
        if (is_Trainee.equals("0") && TextUtils.isEmpty(report_graduation_school.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_graduated_school));
            return;
        }
        // The graduation time counts as unfilled while its text equals the please_select string.
        if (report_graduation_time.getText().toString()
            .equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.please_select))) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_graduated_time));
            return;
        }
        // The major is required unless the education id is 424, 425 or 426; showDialog hides the
        // major row for the same three ids.
        if (!(report_education_background_id.equals("425") || report_education_background_id.equals("426") || report_education_background_id
            .equals("424"))) {
            if (TextUtils.isEmpty(report_professional.getText())) {
                CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                    + getResources().getString(R.string.major));
                return;
            }
        }
        
        if (TextUtils.isEmpty(report_phone_number.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this,
                getResources().getString(R.string.phone_content));
            return;
        }
        if (TextUtils.isEmpty(report_marital_satus.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.marital_status));
            return;
        }
        // The spouse name is required only when the marital status id is 647, the id for which
        // showDialog shows the spouse row.
        if (TextUtils.isEmpty(report_spouse_name.getText()) && report_marital_satus_id.equals("647")) {
            CommonUtils.showToast(AtyReportOnlineInput.this,
                getResources().getString(R.string.please_fill_in) + getResources().getString(R.string.spouse_name));
            return;
        }
        if (TextUtils.isEmpty(report_emergency_name.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_emergency_contact_name));
            return;
        }
        if (TextUtils.isEmpty(report_emergency_ralation.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_emergency_contact_relationship));
            return;
        }
        if (TextUtils.isEmpty(report_emergency_phone_number.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.emergency_contact_phone_number));
            return;
        }
        if (TextUtils.isEmpty(report_relatives_one.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_qinshu_one));
            return;
        }
        if (TextUtils.isEmpty(report_relatives_one_name.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_qinshu_one_name));
            return;
        }
        if (TextUtils.isEmpty(report_relatives_one_phone_number.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_qinshu_one_num));
            return;
        }
        if (TextUtils.isEmpty(report_relatives_two.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_qinshu_two));
            return;
        }
        if (TextUtils.isEmpty(report_relatives_two_name.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_qinshu_two_name));
            return;
        }
        if (TextUtils.isEmpty(report_relatives_two_phone_number.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this, getResources().getString(R.string.please_fill_in)
                + getResources().getString(R.string.report_qinshu_two_num));
            return;
        }
        // Residence address and type are checked only for TY users, matching where initView shows
        // that section.
        if (isTyUser.equals("1") && TextUtils.isEmpty(report_social_security_address.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this,
                getResources().getString(com.example.iddfacelibrary.R.string.please_select)
                + getResources().getString(R.string.report_place_of_residence));
            return;
        }
        if (isTyUser.equals("1") && TextUtils.isEmpty(report_social_security_type.getText())) {
            CommonUtils.showToast(AtyReportOnlineInput.this,
                getResources().getString(com.example.iddfacelibrary.R.string.please_select)
                + getResources().getString(R.string.report_type_of_residence));
            return;
        }
        // The batch number is the current time as yyyyMMddHHmmss followed by a random number from
        // 0 to 9998, unpadded; a random 37 yields 14 time digits plus "37".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        System.out.println("批次号：" + simpleDateFormat.format(date) + (new Random().nextInt(9999)));
        // 进行提交操作
        if (getNetworkstate()) {
            // The reference is stored so onBackPressed can cancel it.
            submitLeaveApplicationAsync = new SubmitReportTask();
            // Parameter order is fixed and SubmitReportTask reads by index: 0 account, 1 education
            // id, 2 school, 3 graduation time, 4 major, 5 phone, 6 marital id, 7–8 spouse name and
            // ID, 9–11 emergency name, relation id and phone, 12–13 QQ and WeChat, 14–16 relative
            // one id, name and phone, 17–19 relative two, 20 batch number, 21–22 residence name
            // and type.
            submitLeaveApplicationAsync
                .execute(
                    report_account.getText().toString().trim(),
                    report_education_background_id.toString().trim(),
                    report_graduation_school.getText().toString().trim(),
                    report_graduation_time.getText().toString().trim(),
                    report_professional.getText().toString().trim(),
                    report_phone_number.getText().toString().trim(),
                    report_marital_satus_id.toString().trim(),
                    report_spouse_name.getText().toString().trim(),
                    report_spouse_ID.getText().toString().trim(),
                    report_emergency_name.getText().toString().trim(),
                    report_emergency_ralation_id.toString().trim(),
                    report_emergency_phone_number.getText()
                        .toString().trim(),
                    report_qq_number.getText().toString().trim(),
                    report_weixin_number.getText().toString().trim(),
                    report_relatives_one_id.toString().trim(),
                    report_relatives_one_name.getText().toString().trim(),
                    report_relatives_one_phone_number.getText()
                        .toString().trim(),
                    report_relatives_two_id.toString().trim(),
                    report_relatives_two_name.getText().toString().trim(),
                    report_relatives_two_phone_number.getText()
                        .toString().trim(), simpleDateFormat.format(date)
                        + (new Random().nextInt(9999)), ty_hukou.toString().trim(),
                    ty_hukou_type.toString().trim());
        } else {
            // Without a network, nothing is sent and an error dialog is shown.
            NetworkErrorDialog dialog = new NetworkErrorDialog(AtyReportOnlineInput.this);
            dialog.show();
        }
        
    }
    
    // Posts the work rows and then the check-in on a background thread, collecting one
    // CommonResult per request; a null result means a request failed to parse or threw.
    protected class SubmitReportTask extends AsyncTask<String, Integer, List<CommonResult>> {
        
        /**
         * Created in onPreExecute and dismissed in either onPostExecute or onCancelled.
         */
        ProgressDialog progressDialog;
        
        /**
         * 该方法运行在后台线程中，先逐条提交填写了公司名称的工作经历，再提交报到信息
         */
        @Override
        protected List<CommonResult> doInBackground(String... params) {
            List<CommonResult> list = new ArrayList<CommonResult>();
            CommonResult result = new CommonResult();
            try {
                // Rows with an empty company name are skipped and send nothing; only filled rows
                // are posted, one request each.
                for (ReportOnlineInfo info : rAdapter.getReports()) {
                    if (!TextUtils.isEmpty(info.getCompanyName())) {
                        // A filled row missing its start or end date ends the task with a single
                        // NOT_NULL result; requests for earlier rows in the loop have already been
                        // sent, and their results are cleared.
                        if (TextUtils.isEmpty(info.getStartDate())) {
                            CommonResult resultNull = new CommonResult();
                            resultNull.setIsOk(NOT_NULL);
                            resultNull.setMsg(getResources().getString(R.string.report_input_work_start));
                            list.clear();
                            list.add(resultNull);
                            return list;
                        }
                        if (TextUtils.isEmpty(info.getEndDate())) {
                            CommonResult resultNull = new CommonResult();
                            resultNull.setIsOk(NOT_NULL);
                            resultNull.setMsg(getResources().getString(R.string.report_input_work_end));
                            list.clear();
                            list.add(resultNull);
                            return list;
                        }
                        // Every value is AES-encrypted and then URL-encoded before being placed in
                        // the format string; the account (params[0]) and batch number (params[20])
                        // go with each row, so every row and the check-in carry the same batch
                        // value.
                        url =
                            String.format(new UrlConstants().submitWorkExperienceUrl, URLEncoder.encode(AesUtils.encrypt(params[0])),
                                URLEncoder.encode(AesUtils.encrypt(info.getCompanyName())),
                                URLEncoder.encode(AesUtils.encrypt(info.getPosition())),
                                URLEncoder.encode(AesUtils.encrypt(info.getStartDate())),
                                URLEncoder.encode(AesUtils.encrypt(info.getEndDate())),
                                URLEncoder.encode(AesUtils.encrypt(info.getWorkAddress())),
                                URLEncoder.encode(AesUtils.encrypt(info.getLeaveReason())),
                                URLEncoder.encode(AesUtils.encrypt(params[20])), case_type);
                        result = new CommonResult();
                        // parseSubmitExperience performs the request for this URL and returns its
                        // parsed result, or null, which ends the whole task.
                        result = jsonAccount.parseSubmitExperience(url);
                        if (result != null) {
                            list.add(result);
                        } else {
                            return null;
                        }
                    }
                }
                // The check-in URL takes all 23 parameters in order, each encrypted and encoded,
                // followed by case_type.
                url =
                    String.format(new UrlConstants().submitCheckInUrl, URLEncoder.encode(AesUtils.encrypt(params[0])),
                        URLEncoder.encode(AesUtils.encrypt(params[1])),
                        URLEncoder.encode(AesUtils.encrypt(params[2])),
                        URLEncoder.encode(AesUtils.encrypt(params[3])),
                        URLEncoder.encode(AesUtils.encrypt(params[4])),
                        URLEncoder.encode(AesUtils.encrypt(params[5])),
                        URLEncoder.encode(AesUtils.encrypt(params[6])),
                        URLEncoder.encode(AesUtils.encrypt(params[7])),
                        URLEncoder.encode(AesUtils.encrypt(params[8])),
                        URLEncoder.encode(AesUtils.encrypt(params[9])),
                        URLEncoder.encode(AesUtils.encrypt(params[10])),
                        URLEncoder.encode(AesUtils.encrypt(params[11])),
                        URLEncoder.encode(AesUtils.encrypt(params[12])),
                        URLEncoder.encode(AesUtils.encrypt(params[13])),
                        URLEncoder.encode(AesUtils.encrypt(params[14])),
                        URLEncoder.encode(AesUtils.encrypt(params[15])),
                        URLEncoder.encode(AesUtils.encrypt(params[16])),
                        URLEncoder.encode(AesUtils.encrypt(params[17])),
                        URLEncoder.encode(AesUtils.encrypt(params[18])),
                        URLEncoder.encode(AesUtils.encrypt(params[19])),
                        URLEncoder.encode(AesUtils.encrypt(params[20])),
                        URLEncoder.encode(AesUtils.encrypt(params[21])),
                        URLEncoder.encode(AesUtils.encrypt(params[22])), case_type);
                result = new CommonResult();
                // The check-in result is added after any work-row results, so the list size is the
                // number of filled rows plus one.
                result = jsonAccount.parseSubmitCheckIn(url);
                if (result != null) {
                    list.add(result);
                } else {
                    return null;
                }
                
            } catch (Exception e) {
                // Any exception, including an encryption or encoding failure, returns null, which
                // onPostExecute reports as a network error.
                e.printStackTrace();
                return null;
            }
            return list;
        }
        
        @Override
        @SuppressLint("NewApi")
        protected void onCancelled(List<CommonResult> result) {
            // AsyncTask calls this instead of onPostExecute once the task is cancelled, so
            // cancelling from back-press closes the dialog and skips navigation.
            progressDialog.dismiss();
            super.onCancelled(result);
        }
        
        /**
         * 该方法运行在UI线程之中
         */
        @Override
        protected void onPostExecute(List<CommonResult> result) {
            // A null or empty list shows the network-abnormal toast; otherwise the first entry
            // decides whether this is a local validation message.
            progressDialog.dismiss();
            if (result != null && result.size() > 0) {
                // 异步操作返回的结果进行相关操作。
                if (result.get(0).getIsOk().equals(NOT_NULL)) {
                    // NOT_NULL results carry the missing-date message built in doInBackground.
                    CommonUtils.showToast(AtyReportOnlineInput.this, result.get(0).getMsg());
                } else {
                    // Counts results whose isOk is "1"; msg keeps the message of the last result
                    // that is not "1".
                    int count = 0;
                    String msg = "";
                    for (CommonResult commonResult : result) {
                        if (commonResult.getIsOk().equals("1")) {
                            count++;
                        } else {
                            msg = commonResult.getMsg();
                        }
                    }
                    // Success only when every request succeeded: with two work rows plus the
                    // check-in, three "1" results are needed, and if one is "0" the count is 2 and
                    // that result's message is shown.
                    if (count == result.size()) {
                        Intent intent = new Intent(AtyReportOnlineInput.this, AtyReportOnlineSuccess.class);
                        intent.putExtra("ISOK", "1");
                        intent.putExtra("MSG", getResources().getString(R.string.submit_success));
                        // Passes webUrl, which is set only when the FLAG extra was "1", then
                        // finishes this screen so back does not return to the filled form.
                        intent.putExtra("NEXT_ACTION", webUrl);
                        startActivity(intent);
                        finish();
                    } else {
                        CommonUtils.showToast(AtyReportOnlineInput.this, msg);
                    }
                }
            } else {
                ToastUtils2.showShortTextToast(AtyReportOnlineInput.this,
                    getResources().getString(R.string.network_connection_abnormal));
            }
        }
        
        /**
         * 该方法运行在UI线程当中,并且运行在UI线程当中 可以对UI空间进行设置
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown before the background work starts and stays up until a
            // result or cancellation.
            progressDialog = new ProgressDialog(AtyReportOnlineInput.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
            progressDialog.show();
        }
        
    }
    
    @Override
    public void onBackPressed() {
        // cancel(true) may interrupt the background thread; the task then ends in onCancelled, not
        // onPostExecute.
        if (submitLeaveApplicationAsync != null) {
            submitLeaveApplicationAsync.cancel(true);
        }
        // Removes this Activity from the App's tracked list before finishing.
        app.unregisterActivity(this);
        finish();
    }
    
    @Override
    public void onClick(View v) {
        // Picker fields open showDialog with their lookup list; the three relation fields share
        // one list, so each sets choiced_type first.
        switch (v.getId()) {
            case R.id.img_add:
                // 添加工作经验
                addWorkList();
                break;
            case R.id.img_guide:
                // Tapping the guide image only hides it.
                img_guide.setVisibility(View.GONE);
                break;
            case R.id.report_education_background:
                showDialog(list_tGraduation);
                break;
            case R.id.report_graduation_time:
                selectDate(R.id.report_graduation_time);
                break;
            case R.id.report_marital_status:
                showDialog(list_tMaritalStatus);
                break;
            case R.id.report_emergency_ralation:
                choiced_type = relative_three;
                showDialog(list_tRelationToMe);
                break;
            case R.id.report_relatives_one:
                choiced_type = relative_one;
                showDialog(list_tRelationToMe);
                break;
            case R.id.report_relatives_two:
                choiced_type = relative_sec;
                showDialog(list_tRelationToMe);
                break;
            case R.id.report_social_security_address:
                showDialog(list_tTYSSHukouAddress);
                break;
            case R.id.report_social_security_type:
                showDialog(list_tTYSSHukouType);
                break;
            case R.id.report_submit:
                submit();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_guide:
                // The guide link stays unclickable until GuidePicTask's onPostExecute re-enables
                // it, so repeated taps do not start parallel requests.
                tv_guide.setClickable(false);
                // Fills the guidePicUrl format with "4" and fetches it on a background thread.
                String url = String.format(new UrlConstants().guidePicUrl, "4");
                new GuidePicTask().execute(url);
                break;
        }
        
    }
    
    /**
     * 获取指南图片
     */
    class GuidePicTask extends AsyncTask<String, Void, GetGuidePicResult> {
        @Override
        protected GetGuidePicResult doInBackground(String... params) {
            // A null or empty URL returns null without a request, which shows the network-abnormal
            // toast.
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }
            return new ResponseParser().getGuidePic(params[0]);
        }
        
        @Override
        protected void onPostExecute(GetGuidePicResult result) {
            super.onPostExecute(result);
            // Re-enables the guide link on every outcome.
            tv_guide.setClickable(true);
            if(result !=null){
                if(TextUtils.equals(result.getIsOk(),"1")){
                    // isOk "1" opens the returned URL in AtyWebView, described by a
                    // GridViewItemInfo with the guide title and flag 1.
                    Intent intent = new Intent(AtyReportOnlineInput.this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setMenuName(getResources().getString(R.string.guide_report));
                    itemInfo.setWebURL(result.getUrl());
                    itemInfo.setFlag(1);
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                }else if(TextUtils.equals(result.getIsOk(),"5")){
                    // isOk "5" shows a logout dialog with the server message; confirming closes
                    // all activities tracked by the App, cancelling does nothing.
                    LogoutDialog dialog = new LogoutDialog(AtyReportOnlineInput.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener(){
                        @Override
                        public void onConfirm() {
                            //退出app
                            app.finishAllActivities();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                }else if(TextUtils.equals(result.getIsOk(),"2")){
                    // isOk "2" and every other status show the server message as a short toast.
                    ToastUtils2.showTextToast(AtyReportOnlineInput.this, result.getMsg(), Toast.LENGTH_SHORT);
                }else{ //其他错误状态码
                    ToastUtils2.showTextToast(AtyReportOnlineInput.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            }else{
                // A null result means the request or its parsing failed.
                ToastUtils2.showTextToast(AtyReportOnlineInput.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_report_onlin_input);
        app = App.getInstance();
        app.addActivity(this);
        // These three extras must be read before initView, which uses isTyUser, tip_url and
        // is_Trainee to set up the form.
        isTyUser = getIntent().getStringExtra("ISTYUSER");
        tip_url = getIntent().getStringExtra("TIPURL");
        is_Trainee = getIntent().getStringExtra("ISTRAINER");
        // initView must precede initEvent, because initEvent writes default values into views that
        // initView looks up.
        initView();
        initEvent();
    }
    
    public void showDialog(Object o) {
        // Takes any of the five lookup lists as a raw List; the selection callback below branches
        // on the picked item's runtime type.
        List list = (List)o;
        LeaveListDialog leaveListDialog = new LeaveListDialog(this, list);
        leaveListDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object item) {
                if (item instanceof TRelationToMe) {
                    TRelationToMe childInfo = (TRelationToMe)item;
                    // Because the three relation fields share one list, choiced_type, set in
                    // onClick, decides which id and text the choice replaces.
                    if (choiced_type == relative_one) {
                        report_relatives_one_id = childInfo.getTRTMID();
                        report_relatives_one.setText(childInfo.getTRTMNAME());
                    } else if (choiced_type == relative_sec) {
                        report_relatives_two_id = childInfo.getTRTMID();
                        report_relatives_two.setText(childInfo.getTRTMNAME());
                    } else if (choiced_type == relative_three) {
                        report_emergency_ralation_id = childInfo.getTRTMID();
                        report_emergency_ralation.setText(childInfo.getTRTMNAME());
                    }
                } else if (item instanceof TGraduation) {
                    final TGraduation tGraduation = (TGraduation)item;
                    report_education_background_id = tGraduation.getTDId();
                    report_education_background.setText(tGraduation.getTDName());
                    // Education ids 424, 425 and 426 hide the major row; submit skips the major
                    // check for the same ids.
                    if (report_education_background_id.equals("425") || report_education_background_id.equals("426")
                        || report_education_background_id.equals("424")) {
                        ly_professional.setVisibility(View.GONE);
                    } else {
                        ly_professional.setVisibility(View.VISIBLE);
                    }
                } else if (item instanceof TMarriageStatus) {
                    TMarriageStatus tMarriageStatus = (TMarriageStatus)item;
                    report_marital_satus_id = tMarriageStatus.getTMSId();
                    report_marital_satus.setText(tMarriageStatus.getTMSName());
                    // Marital status id 647 shows the spouse row and makes the spouse name
                    // required in submit; any other id hides it.
                    if (report_marital_satus_id.equals("647")) {
                        ly_spouse.setVisibility(View.VISIBLE);
                    } else {
                        ly_spouse.setVisibility(View.GONE);
                    }
                } else if (item instanceof TTYSSHukouAddress) {
                    TTYSSHukouAddress tTYSSHukouAddress = (TTYSSHukouAddress)item;
                    // Residence picks store the display name, not an id, and that name is what
                    // gets submitted.
                    ty_hukou = tTYSSHukouAddress.getTAName();
                    report_social_security_address.setText(tTYSSHukouAddress.getTAName());
                } else if (item instanceof TTYSSHukouType) {
                    TTYSSHukouType tTYSSHukouType = (TTYSSHukouType)item;
                    ty_hukou_type = tTYSSHukouType.getTTName();
                    report_social_security_type.setText(tTYSSHukouType.getTTName());
                }
            }
        });
        // The dialog is built fresh on each call and shown only if not already showing.
        if (!leaveListDialog.isShowing()) {
            leaveListDialog.show();
        }
    }
    
}

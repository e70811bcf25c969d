/*
 * Runs a screen where the signed-in user fills in the dates and choices needed before a claim
 * upload, and which rows it shows depends on the applyType code passed in the launching Intent.
 * onCreate reads the extras and shows the matching rows. For code 63531 it also loads the choices
 * for tvShengyuNum from the server. Click handlers open date pickers and bottom-sheet lists that
 * write into text views and into the fields date1, date2, selectId and passMarry. The submit
 * button checks the fields the current code requires; for 63531 it posts them to the server and
 * opens BaobeiUploadActivity only on success, while other codes open it directly. A MessageEvent2
 * carrying "guanbi" on EventBus closes the screen.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CommonAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.onerun.BaobeiUploadActivity;
import com.zentaria.iportal.bean.BirthNumMessage;
import com.zentaria.iportal.bean.oneRun.BaobeiHuiHuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.BottomDialogFragment;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;
import com.evvavio.utlis.MessageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Uses mContext, inherited from AtyBase, for toasts, adapters and intents.
 */
public class BaoxiaoDataWeihuActivity extends AtyBase {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_marry_date)
    TextView tvMarryDate;
    @BindView(R.id.tv_yuchan_date)
    TextView tvYuchanDate;
    @BindView(R.id.tv_shengyu_num)
    TextView tvShengyuNum;
    @BindView(R.id.tv_shengyu_card)
    TextView tvShengyuCard;
    @BindView(R.id.tv_babybirth_date)
    TextView tvBabybirthDate;
    @BindView(R.id.lin_marry_date)
    LinearLayout linMarryDate;
    @BindView(R.id.lin_yuchan_date)
    LinearLayout linYuchanDate;
    @BindView(R.id.lin_shengyu_num)
    LinearLayout linShengyuNum;
    @BindView(R.id.lin_shengyu_card)
    LinearLayout linShengyuCard;
    @BindView(R.id.lin_babybirth_date)
    LinearLayout linBabybirthDate;
    @BindView(R.id.btn_to_change)
    Button btnToChange;
    @BindView(com.zentaria.dallas_mo.R.id.rl_bg_title)
    RelativeLayout rlBgTitle;
    @BindView(R.id.checkbox_marry)
    AppCompatCheckBox checkboxMarry;
    @BindView(R.id.tv_peiou_name)
    EditText tvPeiouName;
    @BindView(R.id.tv_peiou_EmpNo)
    EditText tvPeiouEmpNo;
    @BindView(R.id.lin_peiou_EmpNo)
    LinearLayout linPeiouEmpNo;
    @BindView(R.id.ll_move_card)
    LinearLayout llMoveCard;
    @BindView(R.id.lin_ismarry)
    LinearLayout linIsMarry;
    @BindView(R.id.lin_leavestart_date)
    LinearLayout linLeavestartDate;
    @BindView(R.id.tv_leavestart_date)
    TextView tvLeavestartDate;
    @BindView(R.id.lin_leaveend_date)
    LinearLayout linLeaveendDate;
    @BindView(R.id.tv_leaveend_date)
    TextView tvLeaveendDate;
    @BindView(R.id.tv_work_num)
    TextView tvWorkNum;
    @BindView(R.id.tv_work_name)
    TextView tvWorkName;

    /**
     * One picker per date row, so each keeps its own listener, and each listener writes the chosen
     * date into its own text view.
     */
    private DatePickerDialog datePickerDialog,datePickerDialog1,datePickerDialog2,datePickerDialog3,datePickerDialog4;
    /**
     * applyType, applyTypeName and ReId come from Intent extras in onCreate and are not reassigned
     * afterwards; EmpNo holds App's getUserToken value and is shown and sent as the employee
     * number.
     */
    private String EmpNo,applyType,applyTypeName,ReId;
    private Dialog mWeiboDialog;
    /**
     * Index of the highlighted row in the tvShengyuNum list; BirthNumAdapter.bindView gives that
     * row the theme color and the others the subtitle color.
     */
    private int selectedProductPos = 0;
    /**
     * Same role as selectedProductPos, for the rows shown by MarryStatusAdapter.
     */
    private int selectMarryPos = 0;
    private BirthNumAdapter selectedAdapter;
    private MarryStatusAdapter selectMarryAdapter;
    /**
     * Backing list shared by BirthNumAdapter and the tvShengyuNum click handler; it is filled only
     * by getPregnancyCtList, which appends to it.
     */
    private List<BirthNumMessage.ListBean> mlist = new ArrayList<>();
    /**
     * Holds the two document choices, built from string resources in onCreate for code 63531 only;
     * for other codes it stays empty, which keeps the tv_shengyu_card handler from opening its
     * sheet.
     */
    private List<String> mMarryList= new ArrayList<>();
    /**
     * Id of the chosen tvShengyuNum entry, sent as PregnancyCt; set to the first entry when the
     * list loads and left empty if no list arrives.
     */
    private String selectId = "";
    /**
     * Filled by the submit checks: for 63531 date2 is the expected date and date1 the marriage
     * date (only when the checkbox is ticked); for 63532/63533 date1 is the baby date; for 63536
     * they are leave start and end. Other codes leave them empty.
     */
    private String date1 = "",date2 = "";
    /**
     * Text of the chosen tv_shengyu_card item; getPeioutMessage turns it into PassMarry by
     * comparing it with two literal strings, and this literal is what is used when the user never
     * opens the list.
     */
    private String passMarry="有效证件";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiao_data_weihu);
        // Views must be bound before any of the setText and setVisibility calls below.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so getmessage receives events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        datePickerDialog3 = new DatePickerDialog(this);
        datePickerDialog = new DatePickerDialog(this);
        datePickerDialog1 = new DatePickerDialog(this);
        datePickerDialog2 = new DatePickerDialog(this);
        datePickerDialog4 = new DatePickerDialog(this);
        // The submit handler calls equals on applyType, so the launching Intent has to supply this
        // extra.
        applyType = getIntent().getStringExtra("applyType");
        applyTypeName = getIntent().getStringExtra("applyTypeName");
        ReId = getIntent().getStringExtra("ReId");
        EmpNo = App.getInstance().getUserToken();
        tvWorkNum.setText(getResources().getString(R.string.job_id)+":"+EmpNo);
        tvWorkName.setText(getResources().getString(R.string.name1)+":"+App.getInstance().getUserAccount());
        title.setText(applyTypeName);
        // Only the rows for the current code are made visible; 63534/63535 gets no extra rows and
        // matching no extra checks on submit.
        if ("63531".equals(applyType)){//生育
            checkboxMarry.setVisibility(View.VISIBLE);
            linMarryDate.setVisibility(View.VISIBLE);
            linYuchanDate.setVisibility(View.VISIBLE);
            linShengyuNum.setVisibility(View.VISIBLE);
            // Replaced by a new adapter over the same mlist once the list arrives; the sheet uses
            // whichever instance selectedAdapter holds at click time.
            selectedAdapter = new BirthNumAdapter(mContext,R.layout.item_bottom_dialog,mlist);
            mMarryList.add(getResources().getString(R.string.baoxiao_valid_documents));
            mMarryList.add(getResources().getString(R.string.baoxiao_undocumented));
            selectMarryAdapter = new MarryStatusAdapter(mContext,R.layout.item_bottom_dialog,mMarryList);
            // Asynchronous: until the response arrives mlist is empty and tvShengyuNum stays
            // blank.
            getPregnancyCtList();
        }else if ("63534".equals(applyType) || "63535".equals(applyType)){

        }else if ("63532".equals(applyType) || "63533".equals(applyType)){//婴儿

            linBabybirthDate.setVisibility(View.VISIBLE);
        }else if ("63536".equals(applyType)){//休产假
            linLeavestartDate.setVisibility(View.VISIBLE);
            linLeaveendDate.setVisibility(View.VISIBLE);
        }
        // The checkbox is made visible only for 63531; ticking it shows the linIsMarry rows, and
        // its state decides on submit whether the marriage date and document choice are required
        // and whether IsMarry is sent as 1 or 0.
        checkboxMarry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    linIsMarry.setVisibility(View.VISIBLE);
                }else {
                    linIsMarry.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getmessage(MessageEvent2 event){
        if (event == null) return;
        if (event.message.equals("guanbi")) {
            finish();
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_marry_date, R.id.tv_leavestart_date, R.id.tv_leaveend_date, R.id.tv_yuchan_date, R.id.tv_babybirth_date, R.id.tv_shengyu_card, R.id.tv_shengyu_num, R.id.btn_to_change})
    @SuppressLint("NewApi")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_marry_date:
                datePickerDialog1.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month, int dayOfMonth) {
                        // The text is year, month and dayOfMonth in plain decimal joined by
                        // slashes; the same format is built by every picker below.
                        String monthStr = new StringBuilder().append(Integer
                                .toString(year)).append("/").append(Integer
                                .toString(month)).append("/")
                                .append(Integer.toString(dayOfMonth))
                                .toString();
                        tvMarryDate.setText(monthStr);
                    }
                });
                // Showing a dialog on a destroyed activity fails, so the picker opens only while
                // the activity is alive.
                if (!isDestroyed()){
                    datePickerDialog1.show();
                }

                break;
            case R.id.tv_leavestart_date:
                datePickerDialog3.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month, int dayOfMonth) {
                        String monthStr = new StringBuilder().append(Integer
                                .toString(year)).append("/").append(Integer
                                .toString(month)).append("/")
                                .append(Integer.toString(dayOfMonth))
                                .toString();
                        // Read on submit as date1 for code 63536 and parsed with the pattern
                        // yyyy/MM/dd.
                        tvLeavestartDate.setText(monthStr);
                    }
                });
                if (!isDestroyed()){
                    datePickerDialog3.show();
                }
                break;
            case R.id.tv_leaveend_date:
                datePickerDialog4.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month, int dayOfMonth) {
                        String monthStr = new StringBuilder().append(Integer
                                .toString(year)).append("/").append(Integer
                                .toString(month)).append("/")
                                .append(Integer.toString(dayOfMonth))
                                .toString();
                        // Read on submit as date2 for code 63536 and compared against the start
                        // date.
                        tvLeaveendDate.setText(monthStr);
                    }
                });
                if (!isDestroyed()){
                    datePickerDialog4.show();
                }
                break;
            case R.id.tv_yuchan_date:
                datePickerDialog2.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month, int dayOfMonth) {
                        String monthStr = new StringBuilder().append(Integer
                                .toString(year)).append("/").append(Integer
                                .toString(month)).append("/")
                                .append(Integer.toString(dayOfMonth))
                                .toString();
                        // Read on submit as date2 for code 63531, where it is required.
                        tvYuchanDate.setText(monthStr);
                    }
                });
                if (!isDestroyed()){
                    datePickerDialog2.show();
                }
                break;
            case R.id.tv_babybirth_date:
                datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month, int dayOfMonth) {
                        String monthStr = new StringBuilder().append(Integer
                                .toString(year)).append("/").append(Integer
                                .toString(month)).append("/")
                                .append(Integer.toString(dayOfMonth))
                                .toString();
                        // Read on submit as date1 for codes 63532 and 63533, where it is required.
                        tvBabybirthDate.setText(monthStr);
                    }
                });
                if (!isDestroyed()){
                    datePickerDialog.show();
                }
                break;
            case R.id.tv_shengyu_card:
                // mMarryList is filled only for 63531, so for other codes the tap does nothing.
                if (!ListUtils.isEmpty(mMarryList)){
                    BottomDialogFragment.newInstance(selectMarryAdapter, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The index is stored before notifyDataSetChanged so bindView repaints
                            // the new row in the theme color.
                            selectMarryPos = i;
                            selectMarryAdapter.notifyDataSetChanged();
                            // passMarry keeps the shown text; it becomes a code only in
                            // getPeioutMessage.
                            passMarry = mMarryList.get(i).toString();
                            tvShengyuCard.setText(mMarryList.get(i).toString());
                        }
                    }).show(getSupportFragmentManager(), BaoxiaoDataWeihuActivity.class.getSimpleName());
                }
               break;
            case R.id.tv_shengyu_num:
                // There is no emptiness check here; with an empty mlist the sheet opens with no
                // rows.
                BottomDialogFragment.newInstance(selectedAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        selectedProductPos = i;
                        selectedAdapter.notifyDataSetChanged();
                        // The id sent as PregnancyCt and the shown description come from the same
                        // mlist entry.
                        selectId = mlist.get(i).getId();
                        tvShengyuNum.setText(mlist.get(i).getCodeDesc1());
                    }
                }).show(getSupportFragmentManager(), BaoxiaoDataWeihuActivity.class.getSimpleName());
                break;
            case R.id.btn_to_change:
                // First pass: checks the dates the current code needs and stores them in
                // date1/date2 through the assignments inside the isEmpty calls; any missing value
                // shows a toast and returns before anything is sent.
                if (applyType.equals("63531")){//生育
                    if (StringUtils2.isEmpty(date2 = tvYuchanDate.getText().toString())) {
                        MessageUtils.showToast(mContext, getResources().getString(R.string.baoxiao_enter_expected_date));
                        return;
                    }
                }else if (applyType.equals("63534") || applyType.equals("63535")){
                    // no extra fields to check
                }else if (applyType.equals("63532") || applyType.equals("63533")){
                    if (StringUtils2.isEmpty(date1 = tvBabybirthDate.getText().toString())) {
                        MessageUtils.showToast(mContext, getResources().getString(R.string.baoxiao_enter_baby_date));
                        return;
                    }
                }else if (applyType.equals("63536")){
                    if (StringUtils2.isEmpty(date1 = tvLeavestartDate.getText().toString())) {
                        MessageUtils.showToast(mContext, getResources().getString(R.string.baoxiao_enter_leave_start));
                        return;
                    }
                    if (StringUtils2.isEmpty(date2 = tvLeaveendDate.getText().toString())) {
                        MessageUtils.showToast(mContext, getResources().getString(R.string.baoxiao_enter_leave_end));
                        return;
                    }
                    // Both strings were checked as non-empty above; DateUtils3.parseDate turns
                    // them into Calendar values for ordering.
                    Calendar c1 = DateUtils3.parseDate(date1.trim(), "yyyy/MM/dd");//开始时间
                    Calendar c2 = DateUtils3.parseDate(date2.trim(), "yyyy/MM/dd");//结束时间
                    // Equal dates are rejected too, so the end has to be strictly after the start.
                    if (c2.compareTo(c1)<0 || c2.compareTo(c1) ==0){//结束时间小于等于开始时间
                        MessageUtils.showToast(mContext, getResources().getString(R.string.baoxiao_enter_leave_end_start));
                        return;
                    }
                }
                // Second pass: 63531 goes through the server request, while every other code opens
                // the upload screen directly.
                if (applyType.equals("63531")){//生育
                    String ismarry = "0";
                    if (checkboxMarry.isChecked()){
                        // With the checkbox ticked date1 becomes the marriage date; unticked,
                        // date1 keeps its earlier value (empty at first) and IsMarry is 0.
                        if (StringUtils2.isEmpty(date1 = tvMarryDate.getText().toString())) {
                            MessageUtils.showToast(mContext, getResources().getString(R.string.baoxiao_enter_marriage_date));
                            return;
                        }
                        // Only checks that the view is non-empty; the value actually sent comes
                        // from passMarry.
                        if (StringUtils2.isEmpty(tvShengyuCard.getText().toString())) {
                            MessageUtils.showToast(mContext, getResources().getString(R.string.baoxiao_enter_maternity_services));
                            return;
                        }
                        ismarry = "1";
                    }else {
                        ismarry = "0";
                    }
                     // The loading dialog is created before the request so each callback in
                     // getPeioutMessage can dismiss it.
                     mWeiboDialog = DialogUtils.createLoadingDialog(this,"确定中...");
                     getPeioutMessage(ismarry);
                }else {
                    // No server call on this path, so the upload screen gets no list extra.
                    Intent mintent = new Intent(mContext,BaobeiUploadActivity.class);
                    mintent.putExtra("hospitalName",applyTypeName);
                    mintent.putExtra("Date1",date1);
                    mintent.putExtra("Date2",date2);
                    // selectId stays empty here, since only the 63531 path loads the list that
                    // sets it.
                    mintent.putExtra("PregnancyCt",selectId);
                    mintent.putExtra("ApplyType",applyType);
                    mintent.putExtra("EmpNo",EmpNo);
                    mintent.putExtra("type","baobei");
                    startActivity(mintent);
                }
                break;
        }
    }
    /**
     * Loads the choices for tvShengyuNum with only the Func parameter; on IsOK "1" with a
     * non-empty list it appends to mlist and preselects the first entry, so submit has a
     * PregnancyCt even if the user never opens the sheet.
     */
    private void getPregnancyCtList(){
        WeakHashMap params = new WeakHashMap();
        final String func = new UrlConstants().pregnancyCtListFunc;
        params.put("Func", func);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String resulttext = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("PARAMS", params.toString());
                        AppLog.debugWithTag(func, resulttext);
                        // The body is unwrapped by CommonUtils.parseResultText and parsed with
                        // fastjson into BirthNumMessage.
                        BirthNumMessage infomessage = JSON.parseObject(CommonUtils.parseResultText(response), BirthNumMessage.class);
                         // Any IsOK other than "1" leaves the list and selection unchanged and
                         // shows no message.
                         if (infomessage.getIsOK().equals("1")){
                             List<BirthNumMessage.ListBean> list = infomessage.getList();
                             if (!ListUtils.isEmpty(list)){
                                 mlist.addAll(list);
                                 // A new adapter over the same mlist replaces the one from
                                 // onCreate; the next tap on tvShengyuNum shows it.
                                 selectedAdapter = new BirthNumAdapter(mContext,R.layout.item_bottom_dialog,mlist);
                                 selectedAdapter.notifyDataSetChanged();
                                 // Index 0 matches the default selectedProductPos, so the
                                 // preselected entry is also the highlighted row.
                                 selectId = mlist.get(0).getId();
                                 tvShengyuNum.setText(mlist.get(0).getCodeDesc1());
                             }
                         }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext,mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // The server's error text is shown as is.
                        ToastUtils2.showShortTextToast(mContext,msg);
                    }
                })
                .build()
                .request();
    }
    /**
     * Sends the 63531 report: expected date, marriage date, marriage flag, document code, chosen
     * PregnancyCt, employee number and ReId. On IsOK "1" it shows the server message and opens
     * BaobeiUploadActivity with the returned list; otherwise it only shows the message.
     */
    private void getPeioutMessage(String ismarry){
            WeakHashMap params = new WeakHashMap();
            final String func = new UrlConstants().pregnancyReportFunc;
            params.put("Func", func);
            params.put("PreProduction",date2);
            // PassMarry first gets date1 and is replaced below only when passMarry equals one of
            // the two literals, "有效证件" giving 1 and "无证件" giving 0; any other text leaves date1 in
            // place.
            params.put("PassMarry",date1);
            params.put("IsMarry",ismarry);
            if(passMarry.equals("有效证件")){
                 params.put("PassMarry", "1");
            }else if (passMarry.equals("无证件")){
                params.put("PassMarry", "0");
            }
            params.put("PregnancyCt",selectId);
            // Reads the employee number from App again; it is the same getUserToken value held in
            // EmpNo.
            params.put("EmpNo",App.getInstance().getUserToken());
            params.put("ReId",ReId);
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            String resulttext = CommonUtils.parseResultText(response);
                            AppLog.errorWithTag("Params", params.toString());
                            Log.e(func,resulttext);
                            BaobeiHuiHuBean infomessage = new Gson().fromJson(CommonUtils.parseResultText(response), BaobeiHuiHuBean.class);
                            // Dismissed before the IsOK check so the dialog closes on both
                            // outcomes; the failure and error callbacks dismiss it as well.
                            mWeiboDialog.dismiss();
                            if (infomessage.getIsOK().equals("1")){
                                ToastUtils2.showShortTextToast(mContext,infomessage.getMsg());
                                List<BaobeiHuiHuBean.ListBean> list = infomessage.getList();
                                Intent mintent = new Intent(mContext,BaobeiUploadActivity.class);
                                mintent.putExtra("hospitalName",applyTypeName);
                                mintent.putExtra("Date1",date1);
                                mintent.putExtra("Date2",date2);
                                mintent.putExtra("PregnancyCt",selectId);
                                mintent.putExtra("ApplyType",applyType);
                                mintent.putExtra("EmpNo",EmpNo);
                                mintent.putExtra("type","baobei");
                                // The returned list goes in as a parcelable list extra named list,
                                // alongside the same extras the direct path sends.
                                mintent.putParcelableArrayListExtra("list",(ArrayList) list);
                                startActivity(mintent);
                            }else {
                                ToastUtils2.showShortTextToast(mContext,infomessage.getMsg());
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            mWeiboDialog.dismiss();
                            ToastUtils2.showShortTextToast(mContext,mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            mWeiboDialog.dismiss();
                            ToastUtils2.showShortTextToast(mContext,msg);
                        }
                    })
                    .build()
                    .request();

    }
    /**
     * Shows each BirthNumMessage entry as its CodeDesc1 text and colors the row at
     * selectedProductPos with the theme color; the row view is cast to TextView, so
     * item_bottom_dialog has to be a bare TextView.
     */
    private class BirthNumAdapter extends CommonAdapter<BirthNumMessage.ListBean> {

        public BirthNumAdapter(Context context, int layout, List<BirthNumMessage.ListBean> items) {
            super(context, layout, items);
        }

        @Override
        public void bindView(int position, View convertView, BirthNumMessage.ListBean item) {
            TextView tvContent = (TextView) convertView;
            tvContent.setText(item.getCodeDesc1());
            tvContent.setTextColor(getResources().getColor(selectedProductPos == position ? com.zentaria.dallas_mo.R.color.theme : com.zentaria.dallas_mo.R.color.black_subtitle));

        }
    }
    /**
     * Same pattern as BirthNumAdapter for the two document choices, highlighting the row at
     * selectMarryPos.
     */
    private class MarryStatusAdapter extends CommonAdapter<String> {

        public MarryStatusAdapter(Context context, int layout, List<String> items) {
            super(context, layout, items);
        }

        @Override
        public void bindView(int position, View convertView, String item) {
            TextView tvContent = (TextView) convertView;
            tvContent.setText(item.toString());
            tvContent.setTextColor(getResources().getColor(selectMarryPos == position ? com.zentaria.dallas_mo.R.color.theme : com.zentaria.dallas_mo.R.color.black_subtitle));

        }
    }
}

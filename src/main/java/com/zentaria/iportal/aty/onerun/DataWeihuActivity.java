/*
 * Collects the dates and birth-order details needed for one application type and passes them to
 * BaobeiUploadActivity. onCreate reads applyType and applyTypeName from the launching Intent and
 * shows only the rows that type uses. For two of the type codes it loads a choice list from the
 * server through RestCall into mlist or mlist_shengyujia. Those lists back the two CommonAdapter
 * subclasses that a BottomDialogFragment shows when the count row is tapped, and a pick there
 * updates selectId and the visible date rows. The submit button validates the fields for the
 * current type, fills date1, date2 and selectId, and starts the upload screen with them as extras.
 */
package com.zentaria.iportal.aty.onerun;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CommonAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BirthNumMessage;
import com.zentaria.iportal.bean.ResultBean;
import com.zentaria.iportal.bean.oneRun.ShengyuNumBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.BottomDialogFragment;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;
import com.evvavio.utlis.MessageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends AtyBase, whose inherited mContext is used throughout for resources, toasts, dialogs and
 * the Intent.
 */
public class DataWeihuActivity extends AtyBase {

    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null until then, so no
     * code may touch them before that call.
     */
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_shengyu_card)
    TextView tvShengyuCard;
    @BindView(R.id.tv_shengyu_type)
    TextView tvShengyuType;
    @BindView(R.id.tv_shengyu_num)
    TextView tvShengyuNum;
    @BindView(R.id.tv_marry_date)
    TextView tvMarryDate;
    @BindView(R.id.lin_marry_date)
    LinearLayout linMarryDate;
    @BindView(R.id.tv_yuchan_date)
    TextView tvYuchanDate;
    @BindView(R.id.lin_yuchan_date)
    LinearLayout linYuchanDate;
    @BindView(R.id.lin_shengyu_num)
    LinearLayout linShengyuNum;
    @BindView(R.id.btn_to_change)
    Button btnToChange;
    @BindView(R.id.tv_babybirth_title)
    TextView tvBabybirthTitle;
    @BindView(R.id.tv_babybirth_date)
    TextView tvBabybirthDate;
    @BindView(R.id.lin_babybirth_date)
    LinearLayout linBabybirthDate;
    @BindView(R.id.tv_leavestart_date)
    TextView tvLeavestartDate;
    @BindView(R.id.lin_leavestart_date)
    LinearLayout linLeavestartDate;
    @BindView(R.id.tv_leaveend_date)
    TextView tvLeaveendDate;
    @BindView(R.id.lin_leaveend_date)
    LinearLayout linLeaveendDate;
    @BindView(R.id.tv_babybirth_title2)
    TextView tvBabybirthTitle2;
    @BindView(R.id.tv_babybirth_date2)
    TextView tvBabybirthDate2;
    @BindView(R.id.lin_babybirth_date2)
    LinearLayout linBabybirthDate2;
    @BindView(R.id.tv_babybirth_title3)
    TextView tvBabybirthTitle3;
    @BindView(R.id.tv_babybirth_date3)
    TextView tvBabybirthDate3;
    @BindView(R.id.lin_babybirth_date3)
    LinearLayout linBabybirthDate3;
    @BindView(R.id.tv_peiou_EmpNo)
    EditText tvPeiouEmpNo;
    @BindView(R.id.lin_peiou_EmpNo)
    LinearLayout linPeiouEmpNo;
    @BindView(R.id.tv_peiou_name)
    EditText tvPeiouName;
    @BindView(R.id.lin_peiou)
    LinearLayout linPeiou;
    @BindView(R.id.ll_move_card)
    LinearLayout llMoveCard;

    /**
     * Read only in getPeioutMessage's success and failure callbacks, which dismiss it once the
     * request finishes.
     */
    private Dialog mWeiboDialog;
    @BindView(R.id.rl_bg_title)
    RelativeLayout rlBgTitle;
    @BindView(R.id.tv_work_num)
    TextView tvWorkNum;
    @BindView(R.id.tv_work_name)
    TextView tvWorkName;

    /**
     * Backs the bottom dialog for every type except 94414. It is replaced with a new instance each
     * time getPregnancyCtList succeeds.
     */
    private BirthNumAdapter selectedAdapter;
    /**
     * Assigned only in getShengyujia's success path when the list is non-empty, and used by the
     * bottom dialog for type 94414.
     */
    private ShengyuNumAdapter selectShengyuListAdapter;
    /**
     * Index of the last row picked in either bottom dialog. Both adapters read this one field to
     * colour their matching row. It starts at 0, so the first row is highlighted before any pick,
     * which matches the first entry the loaders show by default.
     */
    private int selectedProductPos = 0;
    /**
     * Appended to, never cleared, on each successful getPregnancyCtList reply. Dialog positions
     * index straight into it.
     */
    private List<BirthNumMessage.ListBean> mlist = new ArrayList<>();
    /**
     * Filled by getShengyujia. Entries 0, 1 and 2 drive the first, second and third birth-date
     * rows.
     */
    private List<ShengyuNumBean.ListBean> mlist_shengyujia = new ArrayList<>();
    /**
     * Shared form state read by the submit case. selectId, date1 and date2 start as empty strings,
     * so a type whose branch sets none of them sends those empty defaults. EmpNo holds the
     * signed-in user's token.
     */
    private String applyType, applyTypeName, EmpNo, selectId = "", date1 = "", date2 = "", peiouName;


    /**
     * EventBus calls this for each MessageEvent2 posted while the activity is registered, from
     * onCreate until onDestroy. A null event returns at once. getPeioutMessage posts such an event
     * carrying "guanbi" on success.
     */
    @Subscribe
    public void getmessage(MessageEvent2 event) {
        if (event == null) {
            return;
        }
        event.message.equals("guanbi");
    }

    /**
     * The order of steps matters here. setContentView must come before ButterKnife.bind so the
     * views exist, and bind must come before the setText calls below. The type code from the
     * Intent decides which rows become visible; a code matching no branch leaves every optional
     * row as the layout defines it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiao_data_weihu);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        applyType = getIntent().getStringExtra("applyType");
        applyTypeName = getIntent().getStringExtra("applyTypeName");

        // The user token doubles as the employee number. It is shown in the job-id row, sent as
        // EmpNo to the server, and passed on to the upload screen.
        EmpNo = App.getInstance().getUserToken();
        tvWorkNum.setText(mContext.getResources().getString(R.string.job_id)+ ":" +  EmpNo);
        tvWorkName.setText(mContext.getResources().getString(R.string.name1)+ ":" +  App.getInstance().getUserAccount());

        title.setText(applyTypeName);
        // Writing the constant first means a missing applyType extra simply matches none of these
        // branches instead of throwing.
        if ("63531".equals(applyType)) {
            linMarryDate.setVisibility(View.VISIBLE);
            linYuchanDate.setVisibility(View.VISIBLE);
            linShengyuNum.setVisibility(View.VISIBLE);
            // An adapter over the still-empty mlist is built at once, so the dialog has one even
            // before the request returns. The success callback later swaps in a fresh one.
            selectedAdapter = new BirthNumAdapter(this.mContext, R.layout.item_bottom_dialog, mlist);
            getPregnancyCtList();
        } else if ("63532".equals(applyType) || "63533".equals(applyType)) {
            linBabybirthDate.setVisibility(View.VISIBLE);
        } else if ("63536".equals(applyType)) {
            linLeavestartDate.setVisibility(View.VISIBLE);
            linLeaveendDate.setVisibility(View.VISIBLE);
        } else if ("94414".equals(applyType)) {
            // This type reuses the count row for a birth-order list and relabels the three
            // birth-date rows. getShengyujia shows rows 2 and 3 only when it finds dates for them.
            linShengyuNum.setVisibility(View.VISIBLE);
            linBabybirthDate.setVisibility(View.VISIBLE);
            tvShengyuType.setText(mContext.getResources().getString(R.string.baoxiao_parity));
            tvBabybirthTitle.setText(mContext.getResources().getString(R.string.date_of_birth_of_a_child));
            tvBabybirthTitle2.setText(mContext.getResources().getString(R.string.second_child_s_date_of_birth));
            tvBabybirthTitle3.setText(mContext.getResources().getString(R.string.date_of_birth_of_third_child));
            getShengyujia();
        }
    }

    /**
     * Fetches the user's birth-order entries, sending EmpNo and the shengyujiaFunc code. When IsOK
     * is "1" and the list is non-empty, it shows the first entry's BirthNo, appends every entry to
     * mlist_shengyujia, builds the dialog adapter over it and fills the birth-date rows. Any other
     * IsOK value or an empty list changes nothing on screen, and failures or server errors only
     * show a toast.
     */
    private void getShengyujia() {
        WeakHashMap params = new WeakHashMap();
        UrlConstants urlConstans = new UrlConstants();
        String Func = urlConstans.shengyujiaFunc;
        params.put("EmpNo", EmpNo);
        params.put("Func", Func);
        RestCall
                .builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result1) {
                        // rst is used only for the debug log; the reply is parsed again from
                        // result1 just below.
                        String rst = CommonUtils.parseResultText(result1);
                        AppLog.debugWithTag("PARAMS", params.toString());
                        AppLog.debugWithTag(Func, rst);

                        ShengyuNumBean shengyuNumBean = JSON.parseObject(CommonUtils.parseResultText(result1), ShengyuNumBean.class);
                        String code = shengyuNumBean.getIsOK();
                        // Only "1" counts as success; for any other code the reply is silently
                        // ignored.
                        if (code.equals("1")) {
                            List<ShengyuNumBean.ListBean> List = shengyuNumBean.getList();
                            if (!ListUtils.isEmpty(List)) {
                                // The first entry's BirthNo becomes the default birth order shown.
                                // The submit case reads this text back to decide how many dates it
                                // must check.
                                tvShengyuNum.setText(List.get(0).getBirthNo());
                                mlist_shengyujia.addAll(List);
                                selectShengyuListAdapter = new ShengyuNumAdapter(mContext, R.layout.item_bottom_dialog, mlist_shengyujia);
                                selectShengyuListAdapter.notifyDataSetChanged();
                                // For each of the first three entries, a recorded BirthDate is
                                // shown and the row is made unclickable so that date cannot be
                                // re-picked, while a blank date leaves the row open for the
                                // picker. For example, with two entries where only the first has a
                                // date, row 1 is filled and locked and row 2 is set GONE.
                                if (!ListUtils.isEmpty(mlist_shengyujia)) {
                                    if (StringUtils2.isEmpty(mlist_shengyujia.get(0).getBirthDate())) {
                                        tvBabybirthDate.setClickable(true);
                                    } else {
                                        tvBabybirthDate.setText(mlist_shengyujia.get(0).getBirthDate());
                                        tvBabybirthDate.setClickable(false);
                                    }
                                }
                                // The size checks keep indexes 1 and 2 in range, so a one-entry
                                // list never touches rows 2 or 3.
                                if (!ListUtils.isEmpty(mlist_shengyujia) && mlist_shengyujia.size() >= 2) {
                                    if (StringUtils2.isEmpty(mlist_shengyujia.get(1).getBirthDate())) {
                                        linBabybirthDate2.setVisibility(View.GONE);
                                        tvBabybirthDate2.setClickable(true);
                                    } else {
                                        linBabybirthDate2.setVisibility(View.VISIBLE);
                                        tvBabybirthDate2.setText(mlist_shengyujia.get(1).getBirthDate());
                                        tvBabybirthDate2.setClickable(false);
                                    }
                                }
                                if (!ListUtils.isEmpty(mlist_shengyujia) && mlist_shengyujia.size() >= 3) {
                                    if (StringUtils2.isEmpty(mlist_shengyujia.get(2).getBirthDate())) {
                                        linBabybirthDate3.setVisibility(View.GONE);
                                        tvBabybirthDate3.setClickable(true);
                                    } else {
                                        linBabybirthDate3.setVisibility(View.VISIBLE);
                                        tvBabybirthDate3.setText(mlist_shengyujia.get(2).getBirthDate());
                                        tvBabybirthDate3.setClickable(false);
                                    }
                                }
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // On failure or error, mlist_shengyujia stays empty and
                    // selectShengyuListAdapter keeps its previous value.
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends peiouMessageFunc with date1, date2, the given employee number as EmpNo and the current
     * user's EmpNo as User. date1 and date2 are read from the fields at call time, so they must
     * already be filled. On IsOK "1" it shows a success toast, posts MessageEvent2 "guanbi" on
     * EventBus and closes this screen; any other code shows the server's Msg.
     */
    private void getPeioutMessage(String empno) {
        WeakHashMap params = new WeakHashMap();
        UrlConstants urlConstans = new UrlConstants();
        String Func = urlConstans.peiouMessageFunc;
        params.put("Func", Func);
        params.put("Date1", date1);
        params.put("Date2", date2);
        params.put("EmpNo", empno);
        params.put("User", EmpNo);
        RestCall
                .builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result1) {
                        String data = CommonUtils.parseResultText(result1);
                        AppLog.debugWithTag("Params", params.toString());
                        AppLog.debugWithTag(Func, data);
                        ResultBean resultBean = JSON.parseObject(CommonUtils.parseResultText(result1), ResultBean.class);
                        // The progress dialog is dismissed before the code is checked, so it
                        // closes whichever way the result goes.
                        mWeiboDialog.dismiss();
                        String code = resultBean.getIsOK();
                        if (code.equals("1")) {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.baoxiao_submit_success));
                            // Posting before finish lets other MessageEvent2 subscribers react
                            // while this screen is still open.
                            EventBus.getDefault().post(new MessageEvent2("guanbi"));
                            DataWeihuActivity.this.finish();
                        } else {
                            ToastUtils2.showShortTextToast(mContext, resultBean.getMsg());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        mWeiboDialog.dismiss();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Loads the list of count choices, sending only the pregnancyCtListFunc code. A successful
     * non-empty reply is appended to mlist, a new BirthNumAdapter is built over it, and the first
     * entry becomes the default choice. As a result, submitting without ever opening the dialog
     * sends entry 0.
     */
    private void getPregnancyCtList() {
        WeakHashMap params = new WeakHashMap();
        UrlConstants urlConstans = new UrlConstants();
        String Func = urlConstans.pregnancyCtListFunc;
        params.put("Func", Func);
        RestCall
                .builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result1) {
                        String rst = CommonUtils.parseResultText(result1);
                        AppLog.debugWithTag("PARAMS", params.toString());
                        AppLog.debugWithTag(Func, rst);

                        BirthNumMessage birthnumBean = JSON.parseObject(CommonUtils.parseResultText(result1), BirthNumMessage.class);
                        String code = birthnumBean.getIsOK();
                        if (code.equals("1")) {
                            List<BirthNumMessage.ListBean> List = birthnumBean.getList();
                            if (!ListUtils.isEmpty(List)) {
                                mlist.addAll(List);
                                selectedAdapter = new BirthNumAdapter(mContext, R.layout.item_bottom_dialog, mlist);
                                selectedAdapter.notifyDataSetChanged();
                                // The first entry's Id goes into selectId, matching
                                // selectedProductPos 0, so the highlighted row and the value sent
                                // agree until the user picks another row.
                                selectId = mlist.get(0).getId();
                                tvShengyuNum.setText(mlist.get(0).getCodeDesc1());
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Unregisters to balance the register call in onCreate. Without it, the bus would keep a
     * reference to the finished activity and go on delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * One handler for every bound click, dispatched by view id. The submit case checks the current
     * type's fields, writes the results into date1, date2 and selectId, then launches
     * BaobeiUploadActivity. The count row opens a bottom dialog, and each date row opens a
     * DatePickerDialog that writes a slash-joined date back into its own TextView.
     */
    @OnClick({R.id.btn_back, R.id.tv_shengyu_num, R.id.tv_marry_date, R.id.tv_yuchan_date, R.id.btn_to_change, R.id.tv_babybirth_date, R.id.tv_leavestart_date, R.id.tv_leaveend_date, R.id.tv_babybirth_date2, R.id.tv_babybirth_date3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                this.finish();
                break;
            case R.id.btn_to_change:
                // Each type branch returns early with a toast at the first missing or out-of-order
                // value, so the Intent below is built only from input that passed. A type code
                // matching no branch goes straight to the Intent with whatever date1, date2 and
                // selectId already hold.
                if (applyType.equals("63531")) {
                    date1 = tvMarryDate.getText().toString();
                    if (StringUtils2.isEmpty(date1)) {
                        MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.baoxiao_enter_marriage_date));
                        return;
                    }
                    date2 = tvYuchanDate.getText().toString();
                    if (StringUtils2.isEmpty(date2)) {
                        MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.baoxiao_enter_expected_date));
                        return;
                    }

                } else if (applyType.equals("63532") || applyType.equals("63533")) {
                    date1 = tvBabybirthDate.getText().toString();
                    if (StringUtils2.isEmpty(date1)) {
                        MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.baoxiao_enter_baby_date));
                        return;
                    }
                } else if (applyType.equals("63536")) {
                    date1 = tvLeavestartDate.getText().toString();
                    if (StringUtils2.isEmpty(date1)) {
                        MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.baoxiao_enter_leave_start));
                        return;
                    }
                    date2 = tvLeaveendDate.getText().toString();
                    if (StringUtils2.isEmpty(date2)) {
                        MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.baoxiao_enter_leave_end));
                        return;
                    }
                    // Both texts are trimmed and parsed with the yyyy/MM/dd pattern, the same
                    // year, month, day order the pickers write.
                    Calendar c1 = DateUtils3.parseDate(date1.trim(), "yyyy/MM/dd");
                    Calendar c2 = DateUtils3.parseDate(date2.trim(), "yyyy/MM/dd");

                    // The end must fall strictly after the start. compareTo returns zero for the
                    // same day and a negative value for an earlier end, and either stops the
                    // submit; for example, a leave starting and ending on one day is rejected.
                    if (c2.compareTo(c1) < 0 || c2.compareTo(c1) == 0) {
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.the_end_time_must));
                        MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.baoxiao_enter_leave_end_start));
                        return;
                    }
                } else if (applyType.equals("94414")) {
                    // The three texts are trimmed before the empty checks, so a row holding only
                    // spaces counts as empty.
                    String shengyujia1 = tvBabybirthDate.getText().toString().trim();
                    String shengyujia2 = tvBabybirthDate2.getText().toString().trim();
                    String shengyujia3 = tvBabybirthDate3.getText().toString().trim();

                    // The birth order comes from the count row's text, not from
                    // selectedProductPos. The first branch whose marker (一, 二 or 三) the text
                    // contains wins, and text with none of them leaves date1 and selectId
                    // unchanged.
                    String shengyujia = tvShengyuNum.getText().toString().trim();
                    if (shengyujia.contains("一")) {
                        if (StringUtils2.isEmpty(shengyujia1)) {
                            MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.date_of_the_one_child));
                            return;
                        }
                        // selectId is fixed here from the order rather than taken from a list Id,
                        // so it is sent as "1", "2" or "3".
                        selectId = "1";
                        date1 = shengyujia1;
                    } else if (shengyujia.contains("二")) {
                        if (StringUtils2.isEmpty(shengyujia1)) {
                            MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.date_of_the_one_child));
                            return;
                        } else if (StringUtils2.isEmpty(shengyujia2)) {
                            MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.date_of_the_two_child));
                            return;
                        }
                        // The children's dates must be strictly increasing: a second date on or
                        // before the first stops the submit.
                        selectId = "2";
                        Calendar c1 = DateUtils3.parseDate(shengyujia1.trim(), "yyyy/MM/dd");
                        Calendar c2 = DateUtils3.parseDate(shengyujia2.trim(), "yyyy/MM/dd");
                        if (c2.compareTo(c1) < 0 || c2.compareTo(c1) == 0) {
                            MessageUtils.showToast(mContext, getResources().getString(R.string.the_date_of_birth));
                            return;
                        }
                        // Several dates travel as one comma-joined string in date1; two rows give
                        // "first,second" in row order.
                        date1 = shengyujia1 + "," + shengyujia2;
                    } else if (shengyujia.contains("三")) {
                        if (StringUtils2.isEmpty(shengyujia1)) {
                            MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.date_of_the_one_child));
                            return;
                        } else if (StringUtils2.isEmpty(shengyujia2)) {
                            MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.date_of_the_two_child));
                            return;
                        } else if (StringUtils2.isEmpty(shengyujia3)) {
                            MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.date_of_the_third_child));
                            return;
                        }
                        selectId = "3";
                        Calendar c1 = DateUtils3.parseDate(shengyujia1.trim(), "yyyy/MM/dd");
                        Calendar c2 = DateUtils3.parseDate(shengyujia2.trim(), "yyyy/MM/dd");
                        Calendar c3 = DateUtils3.parseDate(shengyujia3.trim(), "yyyy/MM/dd");

                        if (c2.compareTo(c1) < 0 || c2.compareTo(c1) == 0) {
                            MessageUtils.showToast(mContext, getResources().getString(R.string.the_date_of_birth));
                            return;
                        }
                        // The third date must likewise fall strictly after the second. Together
                        // with the check above, this makes all three dates strictly ascending.
                        if (c3.compareTo(c2) < 0 || c3.compareTo(c2) == 0) {
                            MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.the_birth_date));
                            return;
                        }
                        // Three rows give "first,second,third" in date1. date2 is never set on
                        // this path, so it stays as it was.
                        date1 = shengyujia1 + "," + shengyujia2 + "," + shengyujia3;
                    }
                }

                // applyTypeName goes out under the key hospitalName, and selectId under
                // PregnancyCt, next to the fixed type value "baobei".
                Intent intent = new Intent(mContext, BaobeiUploadActivity.class);
                intent.putExtra("hospitalName", applyTypeName);
                intent.putExtra("Date1", date1);
                intent.putExtra("Date2", date2);
                intent.putExtra("PregnancyCt", selectId);
                intent.putExtra("ApplyType", applyType);
                intent.putExtra("EmpNo", EmpNo);
                intent.putExtra("type", "baobei");
                startActivity(intent);
                break;

            // Type 94414 picks from mlist_shengyujia through selectShengyuListAdapter, and every
            // other type picks from mlist through selectedAdapter. In both cases the adapter is
            // whichever one the last successful load built.
            case R.id.tv_shengyu_num:
                if ("94414".equals(applyType)) {
                    BottomDialogFragment.newInstance(selectShengyuListAdapter, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Storing the position and refreshing the adapter moves the highlight
                            // to the tapped row.
                            selectedProductPos = position;
                            selectShengyuListAdapter.notifyDataSetChanged();
                            tvShengyuNum.setText(mlist_shengyujia.get(position).getBirthNo());
                            // Choosing a birth order shows the rows up to that order and hides and
                            // clears any later ones. A row whose entry already has a date shows
                            // that date and is locked; a blank one stays open for the picker.
                            if (mlist_shengyujia.get(position).getBirthNo().equals("一孩")) {
                                selectId = "1";
                                if (StringUtils2.isEmpty(mlist_shengyujia.get(position).getBirthDate())) {
                                    linBabybirthDate.setVisibility(View.VISIBLE);
                                    tvBabybirthDate.setClickable(true);
                                } else {
                                    linBabybirthDate.setVisibility(View.VISIBLE);
                                    tvBabybirthDate.setClickable(false);
                                    tvBabybirthDate.setText(mlist_shengyujia.get(position).getBirthDate());
                                }

                                // Clearing the texts matters because submit reads all three rows.
                                // Picking the first child after the third, for example, leaves
                                // rows 2 and 3 empty instead of holding stale dates.
                                linBabybirthDate2.setVisibility(View.GONE);
                                tvBabybirthDate2.setText("");

                                linBabybirthDate3.setVisibility(View.GONE);
                                tvBabybirthDate3.setText("");
                            }
                            if (mlist_shengyujia.get(position).getBirthNo().equals("二孩")) {
                                selectId = "2";
                                if (StringUtils2.isEmpty(mlist_shengyujia.get(position).getBirthDate())) {
                                    linBabybirthDate2.setVisibility(View.VISIBLE);
                                    tvBabybirthDate2.setClickable(true);
                                } else {
                                    linBabybirthDate2.setVisibility(View.VISIBLE);
                                    tvBabybirthDate2.setClickable(false);
                                    tvBabybirthDate2.setText(mlist_shengyujia.get(position).getBirthDate());
                                }
                                linBabybirthDate3.setVisibility(View.GONE);
                                tvBabybirthDate3.setText("");
                            }
                            // Unlike the branches above, a third-child pick also sets up row 2,
                            // since all three dates are needed.
                            if (mlist_shengyujia.get(position).getBirthNo().equals("三孩")) {
                                selectId = "3";
                                if (StringUtils2.isEmpty(mlist_shengyujia.get(position).getBirthDate())) {
                                    linBabybirthDate3.setVisibility(View.VISIBLE);
                                    tvBabybirthDate3.setClickable(true);
                                } else {
                                    linBabybirthDate3.setVisibility(View.VISIBLE);
                                    tvBabybirthDate3.setClickable(false);
                                    tvBabybirthDate3.setText(mlist_shengyujia.get(position).getBirthDate());
                                }
                                // Row 2 is filled from index 1, so this path requires
                                // mlist_shengyujia to hold at least two entries.
                                if (StringUtils2.isEmpty(mlist_shengyujia.get(1).getBirthDate())) {
                                    linBabybirthDate2.setVisibility(View.VISIBLE);
                                    tvBabybirthDate2.setClickable(true);
                                } else {
                                    linBabybirthDate2.setVisibility(View.VISIBLE);
                                    tvBabybirthDate2.setClickable(false);
                                    tvBabybirthDate2.setText(mlist_shengyujia.get(1).getBirthDate());
                                }
                            }
                        }
                    }).show(getSupportFragmentManager(), DataWeihuActivity.class.getSimpleName());
                } else {
                    BottomDialogFragment.newInstance(selectedAdapter, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectedProductPos = position;
                            selectedAdapter.notifyDataSetChanged();
                            // The picked entry's Id becomes selectId, which submit sends as
                            // PregnancyCt.
                            selectId = mlist.get(position).getId();
                            tvShengyuNum.setText(mlist.get(position).getCodeDesc1());
                        }
                    }).show(getSupportFragmentManager(), DataWeihuActivity.class.getSimpleName());
                }
                break;
            // Each picker joins year, month and day with slashes and adds no zero padding, so a
            // month of 3 and a day of 7 end in /3/7. The submit checks later parse these texts
            // with yyyy/MM/dd.
            case R.id.tv_marry_date:
                DatePickerDialog dpd = new DatePickerDialog(mContext);
                dpd.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int y, int m, int d) {
                        String ymd = Integer.toString(y) + "/" + Integer.toString(m) + "/" + Integer.toString(d);
                        tvMarryDate.setText(ymd);
                    }
                });
                dpd.show();
                break;
            case R.id.tv_yuchan_date:
                DatePickerDialog dpd1 = new DatePickerDialog(mContext);
                dpd1.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int y, int m, int d) {
                        String ymd = Integer.toString(y) + "/" + Integer.toString(m) + "/" + Integer.toString(d);
                        tvYuchanDate.setText(ymd);
                    }
                });
                dpd1.show();
                break;
            // Taps reach this case only while tvBabybirthDate is clickable; a row locked by a date
            // from the server ignores them.
            case R.id.tv_babybirth_date:
                DatePickerDialog dpd2 = new DatePickerDialog(mContext);
                dpd2.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int y, int m, int d) {
                        String ymd = Integer.toString(y) + "/" + Integer.toString(m) + "/" + Integer.toString(d);
                        tvBabybirthDate.setText(ymd);
                    }
                });
                dpd2.show();
                break;
            // Start and end are picked independently of each other. Their order is enforced only
            // when the user submits.
            case R.id.tv_leavestart_date:
                DatePickerDialog dpd3 = new DatePickerDialog(mContext);
                dpd3.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int y, int m, int d) {
                        String ymd = Integer.toString(y) + "/" + Integer.toString(m) + "/" + Integer.toString(d);
                        tvLeavestartDate.setText(ymd);
                    }
                });
                dpd3.show();
                break;
            case R.id.tv_leaveend_date:
                DatePickerDialog dpd4 = new DatePickerDialog(mContext);
                dpd4.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int y, int m, int d) {
                        String ymd = Integer.toString(y) + "/" + Integer.toString(m) + "/" + Integer.toString(d);
                        tvLeaveendDate.setText(ymd);
                    }
                });
                dpd4.show();
                break;
            // Like row 1, rows 2 and 3 accept a pick only while getShengyujia or the birth-order
            // dialog has left them clickable.
            case R.id.tv_babybirth_date2:
                DatePickerDialog dpd5 = new DatePickerDialog(mContext);
                dpd5.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int y, int m, int d) {
                        String ymd = Integer.toString(y) + "/" + Integer.toString(m) + "/" + Integer.toString(d);
                        tvBabybirthDate2.setText(ymd);
                    }
                });
                dpd5.show();
                break;
            // The third date is not compared with the second here; the submit case rejects it if
            // it is not later.
            case R.id.tv_babybirth_date3:
                DatePickerDialog dpd6 = new DatePickerDialog(mContext);
                dpd6.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int y, int m, int d) {
                        String ymd = Integer.toString(y) + "/" + Integer.toString(m) + "/" + Integer.toString(d);
                        tvBabybirthDate3.setText(ymd);
                    }
                });
                dpd6.show();
                break;
        }
    }


    /**
     * Lists BirthNumMessage entries in the bottom dialog, highlighting the selected one.
     */
    private class BirthNumAdapter extends CommonAdapter<BirthNumMessage.ListBean> {

        /**
         * Hands the list straight to CommonAdapter. getPregnancyCtList builds a new adapter after
         * each load instead of refreshing this one.
         */
        public BirthNumAdapter(Context context, int layoutId, List<BirthNumMessage.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void bindView(int position, View view, BirthNumMessage.ListBean bean) {
            final TextView tvName = (TextView) view;
            tvName.setText(bean.getCodeDesc1());
            tvName.setTextColor(getResources().getColor(selectedProductPos == position ? R.color.theme : R.color.black_subtitle));
        }
    }

    /**
     * Lists ShengyuNumBean entries in the bottom dialog, highlighting the selected one.
     */
    private class ShengyuNumAdapter extends CommonAdapter<ShengyuNumBean.ListBean> {

        public ShengyuNumAdapter(Context context, int layoutId, List<ShengyuNumBean.ListBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Follows the same casting and colour rules as BirthNumAdapter but shows BirthNo. Because
         * both adapters read selectedProductPos, a position picked in one list also decides the
         * highlight in the other.
         */
        @Override
        public void bindView(int position, View view, ShengyuNumBean.ListBean bean) {
            final TextView tvName = (TextView) view;
            tvName.setText(bean.getBirthNo());
            tvName.setTextColor(getResources().getColor(selectedProductPos == position ? R.color.theme : R.color.black_subtitle));
        }
    }

}

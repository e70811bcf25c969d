/*
 * Shows one month's self-insurance reimbursement claims for the signed-in user. onCreate binds the
 * views, sets up the list and calls fetchData. fetchData moves the shared calendar when a month
 * button has set addMonth, refuses months after the current one, and sends the user token and the
 * month as yyyyMM. A successful reply refills selfInsuranceItems, which ExpenseAdapter reads
 * directly, so clearing, refilling and notifying refreshes the rows. Tapping a row sends the item
 * at that position to the detail screen as a Serializable extra.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.SelfInsuranceMain;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;

public class AtySelfInsuranceExpense extends AtyBase {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.bt_up_month)
    Button bt_up_month;
    @BindView(R.id.bt_next_month)
    Button bt_next_month;
    @BindView(R.id.tv_show_month)
    TextView tv_show_month;
    @BindView(R.id.tv_name_suspend)
    TextView tv_name_suspend;
    @BindView(R.id.rv_expense)
    RecyclerView rv_expense;
    @BindView(R.id.user)
    TextView user;
    @BindView(R.id.view)
    View view;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.zentaria.dallas_mo.R.id.img_suspend)
    ImageView img_suspend;
    /**
     * Holds the month on screen. initView creates it, so initView must run before fetchData, and
     * each month-button press in fetchData replaces it.
     */
    private Calendar calendar;

    private ExpenseAdapter expenseAdapter;
    private ProgressDialog pDialog;
    /**
     * Records the last month button: 0 until one is pressed, then -1 for previous and 1 for next.
     * Only the button handlers call fetchData again, and each sets this value first.
     */
    private int addMonth = 0;
    /**
     * Shared by reference with ExpenseAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter always reads the current rows.
     */
    private List<SelfInsuranceMain.SelfInsuranceItem> selfInsuranceItems = new ArrayList<>();
    private ExpenseAdapter.ItemClickListener myListener = new ExpenseAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view) {
            // The tag is the position stored in onBindViewHolder. For example, tapping the third
            // row gives 2, which opens selfInsuranceItems.get(2).
            int pos = (int) view.getTag();
            SelfInsuranceMain.SelfInsuranceItem selfInsuranceItem = selfInsuranceItems.get(pos);
            Intent intent = new Intent(AtySelfInsuranceExpense.this, AtySelfInsuranceExpenseDetail.class);
            Bundle bundle = new Bundle();
            // AtySelfInsuranceExpenseDetail reads the item back under this same key and uses its
            // id in its own request.
            bundle.putSerializable("selfInsuranceItem", selfInsuranceItem);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * initView sets this to the activity. showDialog, the adapter and the toasts use it, so they
     * depend on initView having run.
     */
    private Context context;

    @Override
    @OnClick({R.id.btn_back, R.id.bt_up_month, R.id.bt_next_month,R.id.tv_show_month, R.id.tv_name_suspend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.bt_up_month:
                // On the previous month, fetchData replaces calendar with
                // DateUtils3.getCycleStartDate before the request is built.
                addMonth = -1;
                fetchData();
                break;
            case R.id.bt_next_month:
                // On the next month, fetchData replaces calendar with DateUtils3.getCycleEndDate
                // and then checks it against the current month.
                addMonth = 1;
                fetchData();
                break;
            case R.id.tv_name_suspend:
                startActivity(new Intent(this, AtySelfInsuranceExpensePolicy.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_self_insurance_expense);
        // Binding has to come before initView, which uses title and rv_expense. initView has to
        // come before fetchData, which needs calendar and context.
        ButterKnife.bind(this);
        initData();
        initView();
        fetchData();
    }

    private void initData() {
    }

    private void initView() {
        title.setText(mContext.getResources().getString(R.string.self_insurance_reimbursement));
        tv_name_suspend.setVisibility(View.VISIBLE);
        tv_name_suspend.setText(mContext.getResources().getString(R.string.reimbursement_policy));
        calendar = Calendar.getInstance();

        context = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_expense.setLayoutManager(linearLayoutManager);
        // Row-change animations take no time, so rebound rows show their new text at once.
        rv_expense.getItemAnimator().setChangeDuration(0);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.gray_linear_decoration));
        rv_expense.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Only one dialog exists at a time: a call while pDialog is set does nothing. The dismiss
     * listener clears pDialog however the dialog closes, so the next fetch can show a new one.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    /**
     * Acts only when the dialog is showing. The dismiss listener would also null pDialog, and
     * setting it here as well is harmless.
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private void fetchData() {
        // When getNetworkstate returns false, nothing happens: calendar, the month label and the
        // list keep their previous values.
        if (getNetworkstate()) {
            showDialog();

            if(addMonth == -1){
                calendar = DateUtils3.getCycleStartDate(calendar);
            }else if(addMonth == 1){
                calendar = DateUtils3.getCycleEndDate(calendar);
                Date date = calendar.getTime();
                // Date.getYear counts from 1900 and getMonth from 0. Both sides of the check below
                // use the same form, so the check compares them directly.
                int yearT = date.getYear();//yearT+1900
                int monthT = date.getMonth();//monthT+1

                int yearT1 = Calendar.getInstance().getTime().getYear();//yearT1+1900
                int monthT1 = Calendar.getInstance().getTime().getMonth();//monthT1+1

                // months after the current one cannot be queried yet
                if(yearT > yearT1 || (yearT == yearT1 && monthT > monthT1)){
                    // Example: a calendar one month past today in the same year gives equal years
                    // and monthT = monthT1 + 1. calendar then goes back through getCycleStartDate,
                    // and the method returns before the label or the request are touched.
                    calendar = DateUtils3.getCycleStartDate(calendar);
                    ToastUtils2.showShortTextToast(context,mContext.getResources().getString(R.string.you_still_can_not_find));
                    hideDialog();
                    return;
                }
            }
            // yyyyMM gives six digits, the year then a two-digit month. The same string becomes
            // the month label and the ApplyDate parameter.
            String applyDate = DateUtils3.formatDateWithPattern(calendar.getTimeInMillis(), "yyyyMM");
            tv_show_month.setText(applyDate);

            WeakHashMap<String, Object> parameters = new WeakHashMap<>();
            // The user token is sent under EmpNo, and Func selects which server operation runs.
            parameters.put("EmpNo", App.getInstance().getUserToken());
            parameters.put("ApplyDate", applyDate);

            parameters.put("Func", "SelfInsurance-GetPaymentMain");

            RestCall.builder()
                    .params(parameters)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            hideDialog();
                            // parseResultText reduces the raw response before fastjson maps it
                            // onto SelfInsuranceMain. A null result falls through to the
                            // connection-problem branch below.
                            String parseResultText = CommonUtils.parseResultText(response);
                            SelfInsuranceMain selfInsuranceMain = JSON.parseObject(parseResultText, SelfInsuranceMain.class);
                            if (selfInsuranceMain != null) {
                                // Only an IsOk of "1" counts as success. Any other value shows the
                                // server's Msg and hides the list.
                                if (selfInsuranceMain.getIsOk().equals("1")) {
                                    // Builds the header as: job id label, full-width colon, EmpNo,
                                    // four spaces, name label, full-width colon, EmpName.
                                    user.setText(getResources().getString(R.string.job_id) + "： " + selfInsuranceMain.getEmpNo() + "    "
                                            + getResources().getString(R.string.name1) + "： " + selfInsuranceMain.getEmpName());
                                    // With no items, the earlier rows are cleared and the list
                                    // visibility stays as it was.
                                    if (selfInsuranceMain.getItems() != null && selfInsuranceMain.getItems().size() > 0) {
                                        selfInsuranceItems.clear();
                                        selfInsuranceItems.addAll(selfInsuranceMain.getItems());
                                        rv_expense.setVisibility(View.VISIBLE);
                                        // The adapter is created on the first non-empty result and
                                        // reused after that, because it holds selfInsuranceItems
                                        // itself.
                                        if (expenseAdapter == null) {
                                            expenseAdapter = new ExpenseAdapter(context, selfInsuranceItems, myListener);
                                            rv_expense.setAdapter(expenseAdapter);
                                        }
                                        expenseAdapter.notifyDataSetChanged();
                                    } else {
                                        selfInsuranceItems.clear();
                                        if (expenseAdapter != null) {
                                            expenseAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    ToastUtils2.showShortTextToast(context,selfInsuranceMain.getMsg());
                                    rv_expense.setVisibility(View.GONE);
                                }
                            } else {
                                // A reply that cannot be parsed hides the list and shows the same
                                // message as a network failure.
                                rv_expense.setVisibility(View.GONE);
                                ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_abnormal));
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .execute();
        }
    }


    /**
     * Static, so it keeps no hidden reference to the activity. Rows come from the list passed to
     * the constructor and taps go to the listener. setData is empty, so updates arrive only
     * through that shared list and notifyDataSetChanged.
     */
    public static class ExpenseAdapter extends BaseAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private final Context context;
        private final List<SelfInsuranceMain.SelfInsuranceItem> items;
        private ItemClickListener listener;

        public ExpenseAdapter(Context context, List<SelfInsuranceMain.SelfInsuranceItem> items, ItemClickListener listener) {
            super(context);
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        @Override
        public void setData(List<?> items) {
        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so the count follows each clear and addAll in the
            // activity.
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getInflater().inflate(R.layout.insurance_item, parent, false);
            return new InsuranceHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SelfInsuranceMain.SelfInsuranceItem item = items.get(position);
            if (holder instanceof InsuranceHolder) {
                InsuranceHolder insuranceHolder = (InsuranceHolder) holder;
                insuranceHolder.tv_process.setText(item.getAccountProcess());
                insuranceHolder.tv_date.setText(item.getApplyDate());
                insuranceHolder.tv_type.setText(item.getAccountType());
                // A single adapter instance handles clicks for every row, and the position tag
                // tells the rows apart.
                insuranceHolder.constraint.setOnClickListener(this);
                insuranceHolder.constraint.setTag(position);
            }
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped row view on unchanged; the listener takes the position from its
            // tag.
            listener.onItemClick(v);
        }

        /**
         * This is an inner (non-static) class, so each holder keeps a reference to its adapter.
         * ButterKnife fills the four fields from the row layout when the holder is constructed.
         */
        public class InsuranceHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_process)
            TextView tv_process;
            @BindView(R.id.tv_date)
            TextView tv_date;
            @BindView(R.id.tv_type)
            TextView tv_type;
            @BindView(R.id.constraint)
            ConstraintLayout constraint;

            public InsuranceHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Receives the tapped row view, whose tag holds that row's adapter position.
         */
        public interface ItemClickListener {
            void onItemClick(View v);
        }
    }
}

/*
 * Shows a worker's repair orders in five status tabs, "0" to "4", fetching each tab's list from
 * the server and caching it in list0 to list4. At start, isShow asks whether tab "0" should
 * appear, chooses the first tab and loads it. Tab clicks go through changeStatus, which highlights
 * the tab and either calls initData or redisplays the cached list, depending on the tab's tag (0
 * means not loaded yet, 1 means loaded). initData fills the tab's cache, and showView copies it
 * into the single list the adapter reads, so the adapter always renders the current tab and picks
 * each row's layout from orderStatus. Tab "0" rows carry checkboxes whose states live in list0 and
 * drive the select-all label and the batch accept button. Accepting, starting, rejecting, or
 * returning from the detail screen with result code 11 resets the affected tags and reloads the
 * current tab.
 */
package com.zentaria.iportal.repair.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.ManageIsShow;
import com.zentaria.iportal.repair.bean.RepairManageDetail;
import com.zentaria.iportal.repair.bean.WorkerOrder;
import com.zentaria.iportal.repair.bean.WorkerOrderList;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作订单
 *
 */
public class AtyWorkerOrder extends AtyBase implements View.OnClickListener {

    /**
     * Tab labels; changeStatus colors the selected one with the theme color and the rest black.
     */
    private TextView title;
    private TextView tv_status_0;
    private TextView tv_status_1;
    private TextView tv_status_2;
    private TextView tv_status_3;
    private TextView tv_status_4;

    /**
     * Clickable tab containers. Their tags double as per-tab loaded flags: 0 makes changeStatus
     * fetch from the server, 1 makes it reuse the cached list.
     */
    private LinearLayout ly_status_0;
    private LinearLayout ly_status_1;
    private LinearLayout ly_status_2;
    private LinearLayout ly_status_3;
    private LinearLayout ly_status_4;

    /**
     * Indicator views under the tabs; only the selected tab's indicator is visible, the others are
     * INVISIBLE so the layout does not shift.
     */
    private View view_status_0;
    private View view_status_1;
    private View view_status_2;
    private View view_status_3;
    private View view_status_4;

    private Button btn_back;
    private MyNoticeListView listview;
    /**
     * Batch accept button, shown only on tab "0"; it sends every checked order in list0 in one
     * request.
     */
    private Button btn_agree;
    /**
     * Header label: on tab "0" it shows the select-all or inverse-select text with a checked/total
     * count and toggles all checkboxes when tapped; on other tabs it shows only the item count and
     * ignores taps.
     */
    private TextView tv_name_suspend;

    /**
     * Replaced by a new dialog on each initData call; the callbacks dismiss whichever one the
     * field holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Currently selected tab, always one of "0" to "4". initData sends it to the server and the
     * adapter reads it while binding rows.
     */
    private String orderStatus = "0";
    private WorkerOrderAdapter adapter = null;
    /**
     * The one list the adapter holds by reference. showView overwrites its contents with the
     * selected tab's cache instead of replacing the object, so the adapter stays bound to the same
     * list.
     */
    private List<WorkerOrderList> list = new ArrayList<WorkerOrderList>();
    /**
     * Per-tab caches. Elements are shared with list, so a checkbox change written to list0 is seen
     * by the row bound to the same element.
     */
    private List<WorkerOrderList> list0 = new ArrayList<WorkerOrderList>();
    private List<WorkerOrderList> list1 = new ArrayList<WorkerOrderList>();
    private List<WorkerOrderList> list2 = new ArrayList<WorkerOrderList>();
    private List<WorkerOrderList> list3 = new ArrayList<WorkerOrderList>();
    private List<WorkerOrderList> list4 = new ArrayList<WorkerOrderList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_worker_order);
        app = App.getInstance();
        // Registered here and unregistered in onBackPressed.
        app.registerActivity(this);
        initView();
        // No list is requested until isShow's response has chosen the first tab.
        isShow();
    }

    private void initView() {

        title = (TextView) findViewById(butterknife.R.id.title);
        tv_status_0 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_0);
        tv_status_1 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_1);
        tv_status_2 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_2);
        tv_status_3 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_3);
        tv_status_4 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_status_4);

        ly_status_0 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_0);
        ly_status_1 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_1);
        ly_status_2 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_2);
        ly_status_3 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_3);
        ly_status_4 = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ly_status_4);

        view_status_0 = findViewById(com.zentaria.iportalandroid.R.id.view_status_0);
        view_status_1 = findViewById(com.zentaria.iportalandroid.R.id.view_status_1);
        view_status_2 = findViewById(com.zentaria.iportalandroid.R.id.view_status_2);
        view_status_3 = findViewById(com.zentaria.iportalandroid.R.id.view_status_3);
        view_status_4 = findViewById(com.zentaria.iportalandroid.R.id.view_status_4);

        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        listview = (MyNoticeListView) findViewById(com.zentaria.iportalandroid.R.id.listview);
        btn_agree = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_agree);
        tv_name_suspend = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_name_suspend);
        tv_name_suspend.setVisibility(View.VISIBLE);

        title.setText(getResources().getString(com.zentaria.iportalandroid.R.string.mobile_repair_manage));

        btn_back.setOnClickListener(this);
        ly_status_0.setOnClickListener(this);
        ly_status_1.setOnClickListener(this);
        ly_status_2.setOnClickListener(this);
        ly_status_3.setOnClickListener(this);
        ly_status_4.setOnClickListener(this);
        tv_name_suspend.setOnClickListener(this);
        btn_agree.setOnClickListener(this);

        // Every tab starts as not loaded, so the first visit to any tab triggers a fetch.
        ly_status_0.setTag(0);
        ly_status_1.setTag(0);
        ly_status_2.setTag(0);
        ly_status_3.setTag(0);
        ly_status_4.setTag(0);

        // Only pull-to-refresh is used; each refresh reloads the current tab from the server,
        // replacing its cache.
        listview.setEnableLoadMore(false);
        listview.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {

            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    // 查询是否显示状态0的页签，并据此选择初始状态
    private void isShow() {

        // Asks the server with the user id; on IsOk "1" it picks tab "1" when IsOrNo is "N" and
        // tab "0" otherwise. On error or failure only a toast is shown, and no tab is selected or
        // loaded.
        RestCall.builder()
                .param("Func", "Repair-IsShowToOrderTake")
                .param("EmpNo", AppPrefs.getUserId(this))
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {
                        ManageIsShow bean = (ManageIsShow) JSON.parseObject(
                                CommonUtils.parseResultText(response), ManageIsShow.class);
                        // Any IsOk other than "1" shows the server message and leaves the screen
                        // with no list loaded.
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            if (TextUtils.equals(bean.getIsOrNo(), "N")) {
                                // Tab "0" is hidden, so the screen opens on tab "1".
                                ly_status_0.setVisibility(View.GONE);
                                orderStatus = "1";
                                // The tag is set to 1 before changeStatus so it only shows the
                                // still empty list1 rather than fetching; initData below then
                                // issues the single request. Without this, the first load would be
                                // requested twice.
                                ly_status_1.setTag(1);
                            } else {
                                orderStatus = "0";
                                // Same reasoning as for tab "1": marking the tab loaded keeps
                                // changeStatus from fetching, so only the initData call below hits
                                // the server.
                                ly_status_0.setTag(1);
                                ly_status_0.setVisibility(View.VISIBLE);
                            }
                            changeStatus(orderStatus);
                            initData();
                        } else {
                            ToastUtils2.showTextToast(AtyWorkerOrder.this,
                                    bean.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        ToastUtils2.showResToast(AtyWorkerOrder.this,
                                com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).failure(new FailureCallback() {

            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyWorkerOrder.this,
                        com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    /**
     * Loads the current tab's orders from the server into that tab's cache and displays them. It
     * is called on first show, on pull-to-refresh, for tabs whose tag is 0, and after any action
     * that changed order states.
     */
    private void initData() {
        // Captures the tab at request time so a response that arrives after the user switched tabs
        // can be recognized as stale.
        final String requestStatus = orderStatus;
        progressDialog = new ProgressDialog(this, 3);
        // 设置ProgressDialog 提示信息
        progressDialog.setMessage(getResources().getString(
                com.zentaria.iportalandroid.R.string.loading_please_wait));
        // The user may dismiss the dialog early, which is why each callback checks isShowing
        // before dismissing.
        progressDialog.setCancelable(true);
        progressDialog.show();
        RestCall.builder()
                .param("Func", "Repair-GetWorkerRepairOrder")
                .param("AccountId", AppPrefs.getUid(this))
                .param("OrderStatus", orderStatus)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {
                        // Dialog and refresh spinner are cleared before parsing, so they stop even
                        // if the response is stale or rejected.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        listview.stopRefreshing();
                        WorkerOrder bean = (WorkerOrder) JSON.parseObject(
                                CommonUtils.parseResultText(response), WorkerOrder.class);
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            // Example: the request is sent for tab "1", the user taps tab "3"
                            // before it returns. requestStatus is "1" and orderStatus is "3", so
                            // the response is dropped and tab "1" keeps tag 0, which makes its
                            // next visit fetch again.
                            if (!TextUtils.equals(requestStatus, orderStatus)) {
                                return;
                            }
                            // Marks the tab as loaded and replaces its cache with the response,
                            // then shows it; the same steps repeat for each tab.
                            if (TextUtils.equals(orderStatus, "0")) {
                                ly_status_0.setTag(1);
                                list0.clear();
                                list0.addAll(bean.getList());
                                showView(list0);
                            } else if (TextUtils.equals(orderStatus, "1")) {
                                ly_status_1.setTag(1);
                                list1.clear();
                                list1.addAll(bean.getList());
                                showView(list1);
                            } else if (TextUtils.equals(orderStatus, "2")) {
                                ly_status_2.setTag(1);
                                list2.clear();
                                list2.addAll(bean.getList());
                                showView(list2);
                            } else if (TextUtils.equals(orderStatus, "3")) {
                                ly_status_3.setTag(1);
                                list3.clear();
                                list3.addAll(bean.getList());
                                showView(list3);
                            } else if (TextUtils.equals(orderStatus, "4")) {
                                ly_status_4.setTag(1);
                                list4.clear();
                                list4.addAll(bean.getList());
                                showView(list4);
                            }
                        } else if (TextUtils.equals(bean.getIsOk(), "5")) {
                            LogoutDialog dialog = new LogoutDialog(AtyWorkerOrder.this, bean.getMsg());
                            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils2.showTextToast(AtyWorkerOrder.this,
                                    bean.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // Network errors and failures only clear the progress UI and show a toast;
                        // the tab's cache and tag are left as they were.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        listview.stopRefreshing();
                        ToastUtils2.showResToast(AtyWorkerOrder.this,
                                com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).failure(new FailureCallback() {

            @Override
            public void onFailure() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                listview.stopRefreshing();
                ToastUtils2.showResToast(AtyWorkerOrder.this,
                        com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    // 更新全选/反选按钮上的选中计数
    private void setText() {
        // getRusult is also true when list0 is empty, giving the inverse-select text with a count
        // of 0/0.
        if (getRusult()) {
            tv_name_suspend.setText(getResources().getString(
                    com.zentaria.iportalandroid.R.string.counter_election)
                    + "("
                    + list0.size()
                    + "/" + list0.size() + ")");
        } else {
            // Example: 5 orders with 2 checked gives the select-all text followed by "(2/5)".
            tv_name_suspend.setText(getResources().getString(
                    com.zentaria.iportalandroid.R.string.select_all)
                    + "("
                    + getNum() + "/" + list0.size() + ")");
        }
    }

    /**
     * Copies the chosen tab's list into the adapter's list, then sets the header label.
     */
    private void showView(List<WorkerOrderList> tabOrders) {
        // Copies rather than assigns so the adapter, which keeps a reference to list, sees the new
        // rows.
        this.list.clear();
        this.list.addAll(tabOrders);
        // The adapter is created on the first display only; later calls just notify it of the
        // changed contents.
        if (adapter == null) {
            adapter = new WorkerOrderAdapter(this, list);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Tab "0" counts come from list, which at this point holds the same elements as list0, so
        // they match what setText computes from list0.
        if (TextUtils.equals(orderStatus, "0")) {
            if (getRusult()) {
                tv_name_suspend.setText(getResources().getString(
                        com.zentaria.iportalandroid.R.string.counter_election)
                        + "("
                        + list.size()
                        + "/" + list.size() + ")");
            } else {
                tv_name_suspend.setText(getResources().getString(
                        com.zentaria.iportalandroid.R.string.select_all)
                        + "("
                        + getNum() + "/" + list.size() + ")");
            }
        } else {
            // Other tabs have no selection, so the label shows only the common and term strings
            // around the row count.
            tv_name_suspend.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.common)
                    + list.size() + mContext.getResources().getString(
                    com.zentaria.iportalandroid.R.string.term));
        }
    }

    /**
     * The parameter shadows the field; callers always pass the field itself after assigning it.
     * Each branch recolors the tab labels, moves the indicator, shows btn_agree only for tab "0",
     * and then either fetches or redisplays the cache depending on the tab's tag.
     */
    private void changeStatus(String orderStatus) {
        if (TextUtils.equals(orderStatus, "0")) {
            tv_status_0.setTextColor(getResources().getColor(R.color.theme));
            tv_status_1.setTextColor(getResources().getColor(R.color.black));
            tv_status_2.setTextColor(getResources().getColor(R.color.black));
            tv_status_3.setTextColor(getResources().getColor(R.color.black));
            tv_status_4.setTextColor(getResources().getColor(R.color.black));

            view_status_0.setVisibility(View.VISIBLE);
            view_status_1.setVisibility(View.INVISIBLE);
            view_status_2.setVisibility(View.INVISIBLE);
            view_status_3.setVisibility(View.INVISIBLE);
            view_status_4.setVisibility(View.INVISIBLE);

            btn_agree.setVisibility(View.VISIBLE);

            // Tag 0 means the tab has not been loaded since start or since its last reset, so it
            // is fetched; otherwise the cached list is shown with no request.
            if (ly_status_0.getTag().equals(0)) {
                initData();
            } else {
                showView(list0);
            }

        } else if (TextUtils.equals(orderStatus, "1")) {
            tv_status_0.setTextColor(getResources().getColor(R.color.black));
            tv_status_1.setTextColor(getResources().getColor(R.color.theme));
            tv_status_2.setTextColor(getResources().getColor(R.color.black));
            tv_status_3.setTextColor(getResources().getColor(R.color.black));
            tv_status_4.setTextColor(getResources().getColor(R.color.black));

            view_status_0.setVisibility(View.INVISIBLE);
            view_status_1.setVisibility(View.VISIBLE);
            view_status_2.setVisibility(View.INVISIBLE);
            view_status_3.setVisibility(View.INVISIBLE);
            view_status_4.setVisibility(View.INVISIBLE);

            // Batch accept applies only to tab "0" rows, so the button is hidden on every other
            // tab.
            btn_agree.setVisibility(View.GONE);

            if (ly_status_1.getTag().equals(0)) {
                initData();
            } else {
                showView(list1);
            }

        } else if (TextUtils.equals(orderStatus, "2")) {
            tv_status_0.setTextColor(getResources().getColor(R.color.black));
            tv_status_1.setTextColor(getResources().getColor(R.color.black));
            tv_status_2.setTextColor(getResources().getColor(R.color.theme));
            tv_status_3.setTextColor(getResources().getColor(R.color.black));
            tv_status_4.setTextColor(getResources().getColor(R.color.black));

            view_status_0.setVisibility(View.INVISIBLE);
            view_status_1.setVisibility(View.INVISIBLE);
            view_status_2.setVisibility(View.VISIBLE);
            view_status_3.setVisibility(View.INVISIBLE);
            view_status_4.setVisibility(View.INVISIBLE);

            btn_agree.setVisibility(View.GONE);

            if (ly_status_2.getTag().equals(0)) {
                initData();
            } else {
                showView(list2);
            }

        } else if (TextUtils.equals(orderStatus, "3")) {
            tv_status_0.setTextColor(getResources().getColor(R.color.black));
            tv_status_1.setTextColor(getResources().getColor(R.color.black));
            tv_status_2.setTextColor(getResources().getColor(R.color.black));
            tv_status_3.setTextColor(getResources().getColor(R.color.theme));
            tv_status_4.setTextColor(getResources().getColor(R.color.black));

            view_status_0.setVisibility(View.INVISIBLE);
            view_status_1.setVisibility(View.INVISIBLE);
            view_status_2.setVisibility(View.INVISIBLE);
            view_status_3.setVisibility(View.VISIBLE);
            view_status_4.setVisibility(View.INVISIBLE);

            btn_agree.setVisibility(View.GONE);

            if (ly_status_3.getTag().equals(0)) {
                initData();
            } else {
                showView(list3);
            }

        } else if (TextUtils.equals(orderStatus, "4")) {
            tv_status_0.setTextColor(getResources().getColor(R.color.black));
            tv_status_1.setTextColor(getResources().getColor(R.color.black));
            tv_status_2.setTextColor(getResources().getColor(R.color.black));
            tv_status_3.setTextColor(getResources().getColor(R.color.black));
            tv_status_4.setTextColor(getResources().getColor(R.color.theme));

            view_status_0.setVisibility(View.INVISIBLE);
            view_status_1.setVisibility(View.INVISIBLE);
            view_status_2.setVisibility(View.INVISIBLE);
            view_status_3.setVisibility(View.INVISIBLE);
            view_status_4.setVisibility(View.VISIBLE);

            btn_agree.setVisibility(View.GONE);

            if (ly_status_4.getTag().equals(0)) {
                initData();
            } else {
                showView(list4);
            }

        }

    }

    /**
     * Counts the checked orders in list0; used for the numerator of the select-all label.
     */
    private int getNum() {
        int num = 0;
        for (int i = 0; i < list0.size(); i++) {
            if (list0.get(i).isChecked()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Returns true when every order in list0 is checked, including when list0 is empty.
     */
    private boolean getRusult() {
        for (int i = 0; i < list0.size(); i++) {
            if (!list0.get(i).isChecked()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11 from the detail screen, opened with request code 10, marks tabs "0" to
        // "2" as stale and reloads the current tab. Tabs "3" and "4" keep their caches until
        // refreshed or revisited after their own reset.
        if (resultCode == 11) {
            ly_status_0.setTag(0);
            ly_status_1.setTag(0);
            ly_status_2.setTag(0);
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters after super.onBackPressed, pairing the registration done in onCreate.
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                onBackPressed();
                break;
            case com.zentaria.iportalandroid.R.id.ly_status_0:
                orderStatus = "0";
                changeStatus(orderStatus);
                break;
            case com.zentaria.iportalandroid.R.id.ly_status_1:
                orderStatus = "1";
                changeStatus(orderStatus);
                break;
            case com.zentaria.iportalandroid.R.id.ly_status_2:
                orderStatus = "2";
                changeStatus(orderStatus);
                break;
            case com.zentaria.iportalandroid.R.id.ly_status_3:
                orderStatus = "3";
                changeStatus(orderStatus);
                break;
            case com.zentaria.iportalandroid.R.id.ly_status_4:
                orderStatus = "4";
                changeStatus(orderStatus);
                break;
            case com.zentaria.iportalandroid.R.id.tv_name_suspend:
                // The header label only toggles selection on tab "0"; on other tabs it is
                // informational.
                if (!orderStatus.equals("0"))
                    return;
                if (list0 != null && list0.size() > 0) {
                    // The label is set from the states before the toggle; rebinding the visible
                    // rows afterwards calls setChecked, which runs CheckChangeListener and sets
                    // the label again from the new states.
                    setText();
                    // If all are checked, all are unchecked; otherwise all become checked,
                    // including any that already were.
                    boolean isselect = getRusult();
                    for (int i = 0; i < list0.size(); i++) {
                        if (isselect) {
                            list0.get(i).setChecked(false);
                        } else {
                            list0.get(i).setChecked(true);
                        }
                    }
                    // adapter is not null here because list0 only has items after showView has run
                    // at least once.
                    adapter.notifyDataSetChanged();
                }
                break;
            case com.zentaria.iportalandroid.R.id.btn_agree:
                String orderNos = "";
                // Builds a comma-separated list of checked order numbers. Example: orders "A1" and
                // "B2" checked give "A1,B2,", and the trailing comma is cut below to "A1,B2".
                for (int i = 0; i < list0.size(); i++) {
                    if (list0.get(i).isChecked()) {
                        orderNos += list0.get(i).getOrderNo() + ",";
                    }
                }
                if (TextUtils.isEmpty(orderNos)) {
                    ToastUtils2.showTextToast(this, getResources().getString(com.zentaria.iportalandroid.R.string.please_select_a_form),
                            Toast.LENGTH_LONG);
                    return;
                } else {
                    orderNos = orderNos.substring(0, orderNos.length() - 1);
                    // Type "1" is used for the batch accept from tab "0"; the single start from
                    // tab "1" sends "2".
                    startRepair(orderNos, "1");
                }
                break;

        }

    }

    /**
     * Binds rows from the activity's list and reads the activity's orderStatus at bind time, so a
     * tab switch followed by notifyDataSetChanged changes every row's layout.
     */
    protected class WorkerOrderAdapter extends BaseAdapter {

        private Context context;
        private List<WorkerOrderList> items;
        private LayoutInflater inflater;

        public WorkerOrderAdapter(Context context, List<WorkerOrderList> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not order numbers, so they change when the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            TextView orderNoView = null;
            TextView locationView = null;
            TextView repairTypeView = null;
            TextView repairDateView = null;
            TextView finishDateView = null;
            CheckBox checkBox = null;
            LinearLayout finishTimeLayout = null;
            LinearLayout parentLayout = null;
            View v1 = null;
            View v2 = null;
            LinearLayout checkResultLayout = null;
            TextView checkResultView = null;
            View v3 = null;
            LinearLayout buttonLayout = null;
            Button answerButton = null;
            Button startRepairButton = null;
            Button toBackButton = null;
            // Standard holder pattern: views are looked up once per inflated row and stored in the
            // row's tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.aty_worker_order_item, null);
                orderNoView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_order_no);
                locationView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_location);
                repairTypeView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_repair_type);
                repairDateView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_repair_date);
                finishDateView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_repair_finish_date);
                checkBox = (CheckBox) convertView.findViewById(com.zentaria.iportalandroid.R.id.checkbox_order);
                finishTimeLayout = (LinearLayout) convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_finish_time);
                parentLayout = (LinearLayout) convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
                v1 = convertView.findViewById(com.zentaria.iportalandroid.R.id.view_01);
                v2 = convertView.findViewById(com.zentaria.iportalandroid.R.id.view_02);
                checkResultLayout = (LinearLayout) convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_check_result);
                checkResultView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_check_result);
                v3 = convertView.findViewById(com.zentaria.iportalandroid.R.id.view_03);
                buttonLayout = (LinearLayout) convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_btn);
                answerButton = (Button) convertView.findViewById(com.zentaria.iportalandroid.R.id.btn_answer);
                startRepairButton = (Button) convertView.findViewById(com.zentaria.iportalandroid.R.id.btn_start_repair);
                toBackButton = (Button) convertView.findViewById(com.zentaria.iportalandroid.R.id.btn_to_back);
                ViewHolder2 holder2 = new ViewHolder2(orderNoView, locationView, repairTypeView, repairDateView, finishDateView, checkBox,
                        finishTimeLayout, parentLayout, v1, v2, checkResultLayout, checkResultView, v3, buttonLayout, answerButton,
                        startRepairButton, toBackButton);
                convertView.setTag(holder2);

            } else {
                ViewHolder2 holder2 = (ViewHolder2) convertView.getTag();
                orderNoView = holder2.orderNoView;
                locationView = holder2.locationView;
                repairTypeView = holder2.repairTypeView;
                repairDateView = holder2.repairDateView;
                finishDateView = holder2.finishDateView;
                checkBox = holder2.checkBox;
                finishTimeLayout = holder2.finishTimeLayout;
                parentLayout = holder2.parentLayout;
                v1 = holder2.separator1;
                v2 = holder2.separator2;
                checkResultLayout = holder2.checkResultLayout;
                checkResultView = holder2.checkResultView;
                v3 = holder2.separator3;
                buttonLayout = holder2.buttonLayout;
                answerButton = holder2.answerButton;
                startRepairButton = holder2.startRepairButton;
                toBackButton = holder2.toBackButton;
            }

            WorkerOrderList item = items.get(position);

            orderNoView.setText(item.getOrderNo());
            locationView.setText(item.getLocation());
            repairTypeView.setText(item.getRepairType());
            repairDateView.setText(item.getRepairDate());

            // Tab "0" shows only the checkbox beside the basic fields; finish time, check result,
            // buttons and separators are hidden.
            if (TextUtils.equals(orderStatus, "0")) {
                finishTimeLayout.setVisibility(View.GONE);
                checkResultLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);

                checkBox.setVisibility(View.VISIBLE);
                // The listener must be set before setChecked. A recycled row still carries the
                // previous row's listener, which would otherwise write this item's state into
                // another position of list0.
                checkBox.setOnCheckedChangeListener(new CheckChangeListener(position));
                if (item.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

            } else if (TextUtils.equals(orderStatus, "1")) {
                startRepairButton.setOnClickListener(new OrderClickListener(item));
                toBackButton.setOnClickListener(new OrderClickListener(item));

                checkBox.setOnCheckedChangeListener(null);
                checkBox.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.VISIBLE);

                finishTimeLayout.setVisibility(View.GONE);
                checkResultLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                answerButton.setVisibility(View.GONE);
                startRepairButton.setVisibility(View.VISIBLE);
                toBackButton.setVisibility(View.VISIBLE);

            } else if (TextUtils.equals(orderStatus, "2")) {
                answerButton.setOnClickListener(new OrderClickListener(item));

                checkBox.setOnCheckedChangeListener(null);
                checkBox.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.VISIBLE);

                finishTimeLayout.setVisibility(View.GONE);
                checkResultLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                answerButton.setVisibility(View.VISIBLE);
                startRepairButton.setVisibility(View.GONE);
                toBackButton.setVisibility(View.GONE);

            } else if (TextUtils.equals(orderStatus, "3")) {
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setVisibility(View.GONE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);

                finishTimeLayout.setVisibility(View.VISIBLE);
                checkResultLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                finishDateView.setText(item.getCompleteDate());

            } else if (TextUtils.equals(orderStatus, "4")) {
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setVisibility(View.GONE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.GONE);

                finishTimeLayout.setVisibility(View.VISIBLE);
                checkResultLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                finishDateView.setText(item.getCompleteDate());
                checkResultView.setText(item.getCheckResult());
            }

            // Every row, in any tab, opens a detail screen when tapped; OrderClickListener picks
            // which screen by orderStatus.
            parentLayout.setOnClickListener(new OrderClickListener(item));

            return convertView;
        }

        /**
         * Writes checkbox changes back into list0 at the row's position and refreshes the header
         * label. It is only attached on tab "0", where list holds the same elements in the same
         * order as list0.
         */
        private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

            private int position;

            public CheckChangeListener(int position) {
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list0.get(position).setChecked(true);

                } else {
                    list0.get(position).setChecked(false);
                }
                setText();
            }
        }

        /**
         * One listener class serves the start, send-back, answer and row views; onClick dispatches
         * on the clicked view's id, and the order is the item captured at bind time.
         */
        private class OrderClickListener implements View.OnClickListener {

            private WorkerOrderList item;

            public OrderClickListener(WorkerOrderList item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case com.zentaria.iportalandroid.R.id.btn_start_repair:
                        // Shows a confirmation dialog; its result callback sends this single order
                        // to startRepair with Type "2".
                        DialogRemind dr = new DialogRemind(context);
                        dr.setOnSignTDKListener(new DialogRemind.OnSignListener() {
                            @Override
                            public void onResult(boolean isOk) {
                                startRepair(item.getOrderNo(), "2");
                            }
                        });
                        dr.showRemind();

                        break;
                    case com.zentaria.iportalandroid.R.id.btn_answer:

                        Intent intent = new Intent(context, AtyWorkerDetail.class);
                        intent.putExtra("ORDERNO", item.getOrderNo());
                        intent.putExtra("ORDERSTATUS", orderStatus);
                        // Request code 10; a result code of 11 from this screen triggers the
                        // refresh in onActivityResult.
                        startActivityForResult(intent, 10);
                        break;
                    case com.zentaria.iportalandroid.R.id.btn_to_back:

                        // On a successful send-back, tabs "0" and "1" are marked stale and the
                        // current tab is reloaded.
                        RejectRepairDialog rejectRepairDialog = new RejectRepairDialog(context, item.getOrderNo(), "Mng");
                        rejectRepairDialog.setOnSignTDKListener(new RejectRepairDialog.RejectListener() {
                            @Override
                            public void onResult(boolean isOk) {
                                if (isOk) {
                                    ly_status_0.setTag(0);
                                    ly_status_1.setTag(0);
                                    initData();
                                }
                            }
                        });
                        rejectRepairDialog.showDialog();

                        break;
                    case com.zentaria.iportalandroid.R.id.ly_parent:
                        // Tabs "0" to "2" open the detail screen for a result, so changes made
                        // there can refresh the lists; tabs "3" and "4" open the info screen
                        // without expecting a result.
                        if (TextUtils.equals(orderStatus, "0") || TextUtils.equals(orderStatus, "1") ||
                                TextUtils.equals(orderStatus, "2")) {
                            Intent detailIntent = new Intent(context, AtyWorkerDetail.class);
                            detailIntent.putExtra("ORDERNO", item.getOrderNo());
                            detailIntent.putExtra("ORDERSTATUS", orderStatus);
                            startActivityForResult(detailIntent, 10);
                        } else {
                            Intent infoIntent = new Intent(context, AtyMyRepairInfo.class);
                            infoIntent.putExtra("ORDERNO", item.getOrderNo());
                            startActivity(infoIntent);
                        }
                        break;
                }
            }
        }

        /**
         * Holds one row's views so getView can skip repeated lookups when a row view is recycled.
         */
        class ViewHolder2 {

            TextView orderNoView;
            TextView locationView;
            TextView repairTypeView;
            TextView repairDateView;
            TextView finishDateView;
            CheckBox checkBox;
            LinearLayout finishTimeLayout;
            LinearLayout parentLayout;
            View separator1;
            View separator2;
            LinearLayout checkResultLayout;
            TextView checkResultView;
            View separator3;
            LinearLayout buttonLayout;
            Button answerButton;
            Button startRepairButton;
            Button toBackButton;

            public ViewHolder2(TextView orderNoView, TextView locationView, TextView repairTypeView, TextView repairDateView,
                               TextView finishDateView, CheckBox checkBox, LinearLayout finishTimeLayout,
                               LinearLayout parentLayout, View separator1, View separator2, LinearLayout checkResultLayout, TextView checkResultView, View separator3,
                               LinearLayout buttonLayout, Button answerButton, Button startRepairButton, Button toBackButton) {
                this.orderNoView = orderNoView;
                this.locationView = locationView;
                this.repairTypeView = repairTypeView;
                this.repairDateView = repairDateView;
                this.finishDateView = finishDateView;
                this.checkBox = checkBox;
                this.finishTimeLayout = finishTimeLayout;
                this.parentLayout = parentLayout;
                this.separator1 = separator1;
                this.separator2 = separator2;
                this.checkResultLayout = checkResultLayout;
                this.checkResultView = checkResultView;
                this.separator3 = separator3;
                this.buttonLayout = buttonLayout;
                this.answerButton = answerButton;
                this.startRepairButton = startRepairButton;
                this.toBackButton = toBackButton;

            }

        }
    }

    /**
     * Sends one or more comma-separated order numbers with a Type flag ("1" for batch accept from
     * tab "0", "2" for the single start from tab "1"). On success it shows the server message,
     * marks tabs "0" to "2" stale and reloads the current tab, because the orders move between
     * these tabs.
     */
    private void startRepair(String orderNos, String flag) {
        RestCall.builder()
                .param("Func", "Repair-ReceiveWorkerOrder")
                .param("AccountId", AppPrefs.getUid(this))
                .param("OrderNos", orderNos)
                .param("Type", flag)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {
                        RepairManageDetail bean = (RepairManageDetail) JSON
                                .parseObject(CommonUtils.parseResultText(response),
                                        RepairManageDetail.class);

                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            ToastUtils2.showTextToast(AtyWorkerOrder.this,
                                    bean.getMsg(), Toast.LENGTH_LONG);
                            ly_status_0.setTag(0);
                            ly_status_1.setTag(0);
                            ly_status_2.setTag(0);
                            initData();
                        } else if (TextUtils.equals(bean.getIsOk(), "5")) {
                            LogoutDialog dialog = new LogoutDialog(AtyWorkerOrder.this, bean.getMsg());
                            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils2.showTextToast(AtyWorkerOrder.this,
                                    bean.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // Errors and failures only show a toast; no tag is reset and nothing is
                        // reloaded, so the lists stay as they were.
                        ToastUtils2.showResToast(AtyWorkerOrder.this,
                                com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).failure(new FailureCallback() {

            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyWorkerOrder.this,
                        com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }
}

/*
 * Shows the orders the user has sent, filtered by five status tabs, with pull-to-refresh and paged
 * load-more. A tab click, onCreate or onRestart calls initData. initData runs showWhichTableBar to
 * set the tab and reset paging, then LoadMoreData builds the request URL and starts an
 * OrdersLoadTask. The task parses the list in the background. A ten-minute CountDownTimer cancels
 * it if it runs too long, and onPostExecute either builds the adapter or replaces or appends
 * orders. flag_tablebar, page, isLoadmore and isShowLoading are set before each request and read
 * again when its result arrives.
 */
package com.zentaria.iportal.food.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.OrderListAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.food.bean.OrderListResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: AtyInitiatedOrders
 * @Description: [我所发出的订单]
 */
public class AtyInitiatedOrders extends AtyBase implements View.OnClickListener {
    private Button        btn_back;
    private MyNoticeListView lv_orders;
    private TextView textview_show_over;

    UrlConstants      urlUtil               = new UrlConstants();

    private ProgressDialog progressDialog;
    private TextView title;
    private TextView notice_tv1,notice_tv2,notice_tv3,notice_tv4,notice_tv5;
    private ImageView notice_imgv1,notice_imgv2,notice_imgv3,notice_imgv4,notice_imgv5;

    /**
     * Current tab code, "10" to "14". initView overwrites it with the launching intent's flags as
     * a decimal string, so the launcher picks the first tab that way.
     */
    private String flag_tablebar = "10";

    /**
     * Status value looked up in statusCodeMap for the current tab and sent as a URL parameter.
     */
    private String selectedTab = "";

    /**
     * isLoadmore makes a result append instead of replace, and allows the page rollback.
     * isShowLoading is false for list gestures, so their requests show no progress dialog.
     */
    private Boolean isLoadmore = false;
    private Boolean isShowLoading = true;


    /**
     * One-based page number. Load-more increments it before the request, and it is rolled back by
     * one when that request fails or there is no network.
     */
    private int page = 1;

    private OrderListAdapter2 orderAdapter;

    /**
     * Latest request. onCancelled compares against it to tell a superseded task from a timed-out
     * one.
     */
    private OrdersLoadTask loadAllowNoticeTask;

    /**
     * Holds the batch most recently handed to the adapter; each successful result reassigns it.
     */
    private List<Order> list = new ArrayList<>();

    /**
     * Maps each tab code to the status value the server expects.
     */
    private Map<String, String> statusCodeMap;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters from App after the framework has handled back; the back button also routes
        // through here.
        app.unregisterActivity(this);
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        notice_tv1=(TextView)findViewById(R.id.notice_tv1);
        notice_tv2=(TextView)findViewById(R.id.notice_tv2);
        notice_tv3=(TextView)findViewById(R.id.notice_tv3);
        notice_tv4=(TextView)findViewById(R.id.notice_tv4);
        notice_tv5=(TextView)findViewById(R.id.notice_tv5);
        textview_show_over=(TextView)findViewById(R.id.textview_show_over);
        notice_imgv1 = (ImageView)findViewById(R.id.notice_imgv1);
        notice_imgv2 = (ImageView)findViewById(R.id.notice_imgv2);
        notice_imgv3 = (ImageView)findViewById(R.id.notice_imgv3);
        notice_imgv4 = (ImageView)findViewById(R.id.notice_imgv4);
        notice_imgv5 = (ImageView)findViewById(R.id.notice_imgv5);
        lv_orders = (MyNoticeListView) findViewById(R.id.lv_orders);
        title.setText("我的发单");
        // Intent flags select the first tab, e.g. flags 12 give "12", the third tab. A value
        // outside 10 to 14 highlights no tab.
        flag_tablebar = String.valueOf(this.getIntent().getFlags());
        statusCodeMap= AppContants.getStatusIndexMap();
        btn_back.setOnClickListener(this);
        notice_tv1.setOnClickListener(this);
        notice_tv2.setOnClickListener(this);
        notice_tv3.setOnClickListener(this);
        notice_tv4.setOnClickListener(this);
        notice_tv5.setOnClickListener(this);
        lv_orders.setEnablePullRefresh(true);
        lv_orders.setEnableLoadMore(true);
        lv_orders.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onLoadMore() {
                isShowLoading = false;
                isLoadmore = true;
                page = page + 1;
                LoadMoreData(flag_tablebar,page);
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with isLoadmore false, so the result replaces the
                // list instead of appending.
                isShowLoading = false;
                isLoadmore = false;
                page = 1;
                LoadMoreData(flag_tablebar,page);
            }
        });

    }

    @SuppressLint("ResourceAsColor")
    private void showWhichTableBar(String flag) {
        flag_tablebar = flag;
        isShowLoading = true;
        isLoadmore = false;
        page = 1;
        if (flag.equals("10")){
            notice_tv1.setTextSize(16);
            notice_tv1.setTextColor(getResources().getColor(R.color.personal_tailor));
            notice_imgv1.setBackgroundColor(getResources().getColor(R.color.personal_tailor));
        }else {
            notice_tv1.setTextSize(14);
            notice_tv1.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
            notice_imgv1.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        }
        if (flag.equals("11")){
            notice_tv2.setTextSize(16);
            notice_tv2.setTextColor(getResources().getColor(R.color.personal_tailor));
            notice_imgv2.setBackgroundColor(getResources().getColor(R.color.personal_tailor));
        }else {
            notice_tv2.setTextSize(14);
            notice_tv2.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
            notice_imgv2.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        }
        if (flag.equals("12")){
            notice_tv3.setTextSize(16);
            notice_tv3.setTextColor(getResources().getColor(R.color.personal_tailor));
            notice_imgv3.setBackgroundColor(getResources().getColor(R.color.personal_tailor));
        }else {
            notice_tv3.setTextSize(14);
            notice_tv3.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
            notice_imgv3.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        }
        if (flag.equals("13")){
            notice_tv4.setTextSize(16);
            notice_tv4.setTextColor(getResources().getColor(R.color.personal_tailor));
            notice_imgv4.setBackgroundColor(getResources().getColor(R.color.personal_tailor));
        }else {
            notice_tv4.setTextSize(14);
            notice_tv4.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
            notice_imgv4.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        }
        if (flag.equals("14")){
            notice_tv5.setTextSize(16);
            notice_tv5.setTextColor(getResources().getColor(R.color.personal_tailor));
            notice_imgv5.setBackgroundColor(getResources().getColor(R.color.personal_tailor));
        }else {
            notice_tv5.setTextSize(14);
            notice_tv5.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.gray));
            notice_imgv5.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        }

    }
    private void initData(String flag_tablebar) {
        showWhichTableBar(flag_tablebar);
        // Passes the field page, which showWhichTableBar has just set to 1.
        LoadMoreData(flag_tablebar,page);
    }
    /**
     * The page parameter shadows the field, so the rollback below writes this.page explicitly.
     */
    private void LoadMoreData(String flag_tablebar,int page){

        selectedTab = statusCodeMap.get(flag_tablebar);
        try {
            String token = app.getUserToken();
            // Parameters in template order: device id, token, place, the constant "1", status,
            // page. Each value except the device id passes through CommonUtils.encodeText and is
            // then URL-encoded.
            String allowNoticeUrl = String.format(urlUtil.orderListUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.encodeText(token)),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getPlace(this))),
                    URLEncoder.encode(CommonUtils.encodeText("1")),
                    URLEncoder.encode(CommonUtils.encodeText(selectedTab)),
                    URLEncoder.encode(CommonUtils.encodeText(String.valueOf(page))));

            if(getNetworkstate()){
                // Cancels any earlier task with interruption. Its dialog is dismissed here because
                // the new task's onPreExecute replaces the shared progressDialog field.
                // progressDialog is already set, since execute ran onPreExecute on this thread.
                if (loadAllowNoticeTask != null) {
                    loadAllowNoticeTask.cancel(true);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                loadAllowNoticeTask = new OrdersLoadTask();
                loadAllowNoticeTask.execute(new String[]{allowNoticeUrl});
            }else {
                // No network: stop both list indicators, undo a load-more page bump and show the
                // network dialog. No task is started.
                lv_orders.stopRefreshing();
                lv_orders.onLoadMoreFinished();
                if (isLoadmore) {
                    this.page = this.page - 1;
                }
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            // A failure while building the URL is only logged. No request runs and page is not
            // rolled back.
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // Every click, including back, first clears the current batch, refreshes the adapter and
        // stops both list indicators before the switch picks the tab.
        list.clear();
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
        lv_orders.stopRefreshing();
        lv_orders.onLoadMoreFinished();
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.notice_tv1:
                initData("10");
                break;
            case R.id.notice_tv2:
                initData("11");
                break;
            case R.id.notice_tv3:
                initData("12");
                break;
            case R.id.notice_tv4:
                initData("13");
                break;
            case R.id.notice_tv5:
                initData("14");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_initiated_oders);
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        initData(flag_tablebar);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the activity reloads the current tab from page 1 with the loading dialog.
        initData(flag_tablebar);
    }


    class OrdersLoadTask extends AsyncTask<String, Void, OrderListResult> {
        OrdersTimeoutTimer timer;

        @Override
        protected OrderListResult doInBackground(String... params) {
            String url = params[0];
            // An empty URL yields null, which onPostExecute reports as a network error.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseOrderList(url, "1");
        }

        /**
         * A timed-out task is cancelled with cancel(false), so doInBackground still finishes and
         * its result arrives here. Forwarding it to onPostExecute stops the timer, dismisses the
         * dialog and still shows whatever was loaded. A task replaced by a newer request only
         * stops its timer.
         */
        @Override
        protected void onCancelled(OrderListResult orderListResult) {
            if (loadAllowNoticeTask != this) {
                timer.cancel();
                return;
            }
            onPostExecute(orderListResult);
        }

        @Override
        protected void onPostExecute(OrderListResult result) {
            super.onPostExecute(result);
            // Stops the timer first so it cannot cancel a task that has already delivered its
            // result.
            timer.cancel();
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            lv_orders.stopRefreshing();
            lv_orders.onLoadMoreFinished();
            // A load-more that returns null or any isOk other than "1" restores the page. For
            // example, a failed request for page 3 sets page back to 2, so the next load-more asks
            // for 3 again.
            if (isLoadmore && (result == null || !TextUtils.equals(result.getIsOk(), "1"))) {
                page = page - 1;
            }
            // isOk "1" shows data, "0" toasts the server message and "5" opens the logout dialog.
            // Any other code only stops the indicators.
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // An empty success on refresh shows the empty-list text; on load-more it
                    // leaves the existing rows as they are.
                    if (result.getOrders() != null && result.getOrders().size() > 0) {
                        //获取到的数据赋值给adapter
                        textview_show_over.setText("");
                        // The first non-empty result creates the adapter. Its callback reloads the
                        // current tab from page 1 after an adapter action succeeds.
                        if (orderAdapter == null) {
                            list = result.getOrders();
                            orderAdapter = new OrderListAdapter2(AtyInitiatedOrders.this, list,false);
                            orderAdapter.setCallback(new OrderListAdapter2.ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    initData(flag_tablebar);
                                }
                            });
                            lv_orders.setAdapter(orderAdapter);
                        } else {
                            if (isLoadmore){  //加载更多时候的数据
                                list = result.getOrders();
                                orderAdapter.addOrders(list);
                                orderAdapter.setCurrentStatus(flag_tablebar);
                            }else {
                                list.clear();
                                list = result.getOrders();
                                orderAdapter.replaceOrders(list);
                                orderAdapter.setCurrentStatus(flag_tablebar);
                            }
                        }
                        orderAdapter.notifyDataSetChanged();
                    } else if (!isLoadmore) {
                        textview_show_over.setText("你暂时没有发单");
                    }
                }else if (TextUtils.equals(result.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(AtyInitiatedOrders.this, result.getMsg());
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtyInitiatedOrders.this, result.getMsg());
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
                }
            } else {
                ToastUtils2.showShortTextToast(AtyInitiatedOrders.this, getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 600000 ms timeout, ticking once a second.
            timer = new OrdersTimeoutTimer(1000 * 60 * 10, 1000);
            timer.start();
            // A new dialog is built for each task and stored in the activity field, even when it
            // is not shown. onPostExecute and LoadMoreData can then always call isShowing on it.
            progressDialog = new ProgressDialog(AtyInitiatedOrders.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
            progressDialog.setCancelable(true);

            if(isShowLoading) {
                progressDialog.show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class OrdersTimeoutTimer extends CountDownTimer {

            public OrdersTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // if requests is not finished, then cancel it
                OrdersLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 599999 ms logs 599.
                long left = millisUntilFinished / 1000;
                LogUtils2.debugTagged(OrdersTimeoutTimer.class, "left time : " + left);
            }
        }

    }

}

/*
 * Shows a paged list of orders for one status, loaded from a server URL and refreshed by pull,
 * load-more, returning to the screen or an order action. Each load goes through LoadMoreData,
 * which builds the request URL and starts a LoadOrdersTask; that task's onPostExecute fills or
 * updates the shared adapter and list. The fields isLoadmore, isShowLoading and page are set
 * before a request starts and read when its result arrives, so they describe the most recently
 * started load. A 10-minute countdown cancels a task that has not finished, and cancellation still
 * runs the same result handling.
 */
package com.zentaria.iportal.food.aty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

public class AtyAllWaitOrders extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private TextView title;
    private TextView textview_show_over;
    private MyNoticeListView lv_orders;

    /**
     * String form of the launching intent's flags, used as the key that picks the status from
     * map_S8; it starts as "0" until initView reads the intent.
     */
    private String flag_tablebar="0";
    private String selectedStatus = "";

    /**
     * True only while a load-more is pending; it makes a result append to the list and advance
     * page instead of replacing the rows.
     */
    private Boolean isLoadmore=false;
    /**
     * Starts true so the first load shows the progress dialog; pull and load-more set it false and
     * nothing here sets it back, so later loads run without the dialog.
     */
    private Boolean isShowLoading = true;
    private ProgressDialog progressDialog;
    /**
     * Last page shown; it is reset to 1 by initData and moves up only after a load-more brings
     * back at least one order.
     */
    private int page = 1;

    private OrderListAdapter2 orderAdapter;
    private List<Order> list=new ArrayList<>();
    //状态 定义
    private Map<String, String> map_S8;
    private LoadOrdersTask loadAllowNoticeTask;

    UrlConstants urlUtil=new UrlConstants();

    /**
     * The status sent to the server comes from map_S8 looked up by flag_tablebar, so both must be
     * set, which initView does before the first call.
     */
    private void LoadMoreData(String status, int pageNo){
        selectedStatus = map_S8.get(flag_tablebar);
        try{
            String token = app.getUserToken();
            // Fills the six placeholders of the H5 template in order: device id, token, place, the
            // fixed value "0", status and page, each passed through CommonUtils.encodeText and
            // then URL-encoded.
            String url = String.format(urlUtil.H5,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.encodeText(token)),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getPlace(this))),
                    URLEncoder.encode(CommonUtils.encodeText("0")),
                    URLEncoder.encode(CommonUtils.encodeText(selectedStatus)),
                    URLEncoder.encode(CommonUtils.encodeText(String.valueOf(pageNo))));

            // When offline, the pull and load-more indicators are stopped here because no task
            // will run onPostExecute to stop them.
            if (getNetworkstate()) {
                loadAllowNoticeTask = new LoadOrdersTask();
                loadAllowNoticeTask.execute(url);
            } else {
                lv_orders.stopRefreshing();
                lv_orders.onLoadMoreFinished();
                new NetworkErrorDialog(this).show();;
            }
        }catch (Exception e){
            // Any failure while building the URL is only printed, so no request starts and the
            // list stays as it was.
            e.printStackTrace();
        }
    }


    private void initData(String status){
        isLoadmore = false;
        page = 1;
        LoadMoreData(status, page);
    }

    private void initView(){
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        textview_show_over = (TextView) findViewById(R.id.textview_show_over);
        lv_orders = (MyNoticeListView) findViewById(R.id.lv_orders);
        title.setText(mContext.getResources().getString(R.string.taking_orders));
        // For example, an intent with flags 2 makes the key "2" for the status map.
        flag_tablebar = String.valueOf(getIntent().getFlags());
        map_S8 = AppContants.getStatusIndexMap();

        btn_back.setOnClickListener(this);

        lv_orders.setEnablePullRefresh(true);
        lv_orders.setEnableLoadMore(true);
        lv_orders.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onRefresh() {
                isShowLoading = false;
                // Pull-to-refresh restarts at page 1 (initData), so the result replaces the list.
                initData(flag_tablebar);

            }

            @Override
            public void onLoadMore() {
                isShowLoading = false;
                isLoadmore = true;
                // A load-more asks for the next page; the page is advanced only once that page loads.
                LoadMoreData(flag_tablebar, page + 1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because the load reads map_S8 and flag_tablebar, which
        // initView sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_all_wait_oders);
        app=App.getInstance();
        app.registerActivity(this);

        initView();
        initData(flag_tablebar);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads from page 1, replacing the list.
        initData(flag_tablebar);
    }

    /**
     * The server call runs in doInBackground, and all list, adapter and dialog updates happen in
     * onPostExecute on the UI thread.
     */
    class LoadOrdersTask extends AsyncTask<String, Void, OrderListResult>{
        LoadingCountdown timer;
        ProgressDialog dialog;
        @Override
        protected OrderListResult doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url))
                return null;

            ResponseParser parser = new ResponseParser();
            return parser.parseOrderList(url, "0");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 600000 ms with 1000 ms ticks gives a 600-second limit, logged once a second, after
            // which the task is cancelled.
            timer = new LoadingCountdown(600000, 1000);
            timer.start();
            // The activity field is replaced by each new task, so the task keeps its own dialog
            // reference and closes the dialog it opened.
            progressDialog = new ProgressDialog(AtyAllWaitOrders.this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog = progressDialog;
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
            progressDialog.setCancelable(true);
            if(isShowLoading){
                progressDialog.show();
            }
        }

        @Override
        protected void onCancelled(OrderListResult result) {
            onPostExecute(result);
        }

        @Override
        protected void onPostExecute(OrderListResult result) {
            super.onPostExecute(result);
            timer.cancel();
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            lv_orders.stopRefreshing();
            lv_orders.onLoadMoreFinished();

            // A null result, from an empty URL or from a null parse, is reported as a network
            // error in the else branch.
            if(result != null) {
                if(TextUtils.equals(result.getIsOk(),"1")){
                    if(result.getOrders() != null && result.getOrders().size()>0){
                        textview_show_over.setText("");
                        // The first non-empty result creates the adapter; after that, a load-more
                        // appends its page and any other load replaces all rows.
                        if (orderAdapter==null){
                            list=result.getOrders();
                            orderAdapter = new OrderListAdapter2(AtyAllWaitOrders.this,list,false);
                            orderAdapter.setCallback(new OrderListAdapter2.ActionCallback() {
                                @Override
                                public void onSuccess() {
                                    // After an order action succeeds, the list reloads from
                                    // page 1 with the current flags.
                                    initData(flag_tablebar);
                                }
                            });
                            lv_orders.setAdapter(orderAdapter);
                        }else if(isLoadmore){
                            list=result.getOrders();
                            orderAdapter.addOrders(list);
                        }else{
                            list.clear();
                            list=result.getOrders();
                            orderAdapter.replaceOrders(list);
                        }
                        orderAdapter.notifyDataSetChanged();
                        // Example: with page 1, load-more requests page 2 and page becomes 2 here;
                        // if page 2 comes back empty, page stays 1 and the next load-more asks for
                        // page 2 again.
                        if (isLoadmore) {
                            page++;
                        }

                    }else if (orderAdapter == null || orderAdapter.getCount() == 0) {
                        // An empty page keeps the rows already shown and shows this text only when
                        // nothing is listed.
                        textview_show_over.setText("暂时无人发单");
                    }
                }else if(TextUtils.equals(result.getIsOk(),"0")){
                    // Status "0" shows the server's message; codes other than "0", "1" and "5"
                    // change nothing on screen.
                    ToastUtils2.showShortTextToast(AtyAllWaitOrders.this,result.getMsg());
                }else if(TextUtils.equals(result.getIsOk(),"5")){
                    // Status "5" asks the user to confirm, and confirming closes every activity
                    // registered with App.
                    LogoutDialog dialog=new LogoutDialog(AtyAllWaitOrders.this,result.getMsg());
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
            }else {
                // Shown for any null result, including one whose server call fails before parsing.
                ToastUtils2.showShortTextToast(AtyAllWaitOrders.this,
                        getString(R.string.network_connection_abnormal));
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class LoadingCountdown extends CountDownTimer {
            public LoadingCountdown(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Passing false lets the running request finish its work, but the result then
                // arrives through onCancelled rather than onPostExecute.
                LoadOrdersTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining, for example 59500 ms logs 59.
                long seconds = millisUntilFinished / 1000;
                LogUtils2.debugTagged(LoadingCountdown.class, "left time : " + seconds);
            }
        }
    }

}

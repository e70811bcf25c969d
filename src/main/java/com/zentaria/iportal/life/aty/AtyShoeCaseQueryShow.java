/*
 * Shows the shoe case repair records that match search criteria passed in by the launching Intent.
 * onCreate builds the screen, then initData fills a query URL from the Intent extras, with the
 * employee and shoe case numbers AES-encrypted and URL-encoded. When the network is available it
 * starts QueryTask. QueryTask parses the response off the UI thread and, on success, refills
 * infoList in place; QueryAdapter reads that same list, so a notify call is enough to redraw. A
 * ten-minute CountDownTimer runs beside the task and cancels it if it is still running when time
 * is up.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryInfo;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryResult;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 维修查询界面
 */
public class AtyShoeCaseQueryShow extends AtyBase {

    /**
     * Set to this activity in initView, so initView must run before initData or either task uses
     * it.
     */
    private Context context;
    private TextView title;
    private Button btn_back;

    private LinearLayout ll_container;
    private ListView lv_shoecase_records;
    /**
     * The same list instance is handed to QueryAdapter, so QueryTask clears and refills it rather
     * than assigning a new list; reassigning this field would leave the adapter showing the old
     * one.
     */
    private List<ShoeCaseRepairQueryInfo> infoList = new ArrayList<>();
    private QueryAdapter adapter;

    /**
     * Stays null when no network is available, since the task is then never created.
     */
    private QueryTask queryTask;

    @TargetApi(14)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_only_listview);
        // initView runs first because initData needs context and lv_shoecase_records to be set.
        this.initView();
        this.initData();
    }

    private void initView() {
        context = this;

        title = (TextView) this.findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        lv_shoecase_records = (ListView) this.findViewById(R.id.lv_shoecase_records);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        // The empty-state label is built in code and added to ll_container before being set as the
        // empty view. The ListView only switches that view's visibility, so it must already be in
        // the layout to appear. It shows whenever the adapter count is 0, for example before the
        // query returns or when the query returns no rows.
        TextView noListView = new TextView(context);
        noListView.setText(mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
        noListView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.support_word_color));
        noListView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        noListView.setGravity(Gravity.CENTER);
        TableLayout.LayoutParams params_no = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so this is 50 px, not 50 dp.
        params_no.topMargin = 50;
        noListView.setLayoutParams(params_no);
        ll_container.addView(noListView);
        lv_shoecase_records.setEmptyView(noListView);

        title.setText(getResources().getString(R.string.life_repair_inquiry));
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        String factory = intent.getStringExtra("factoryId");
        String repairTypeNo = intent.getStringExtra("repairTypeId");
        String repairStateNo = intent.getStringExtra("repairStateId");
        String empNo = intent.getStringExtra("empNo");
        String shoecaseNo = intent.getStringExtra("shoecaseNo");
        String dateStart = intent.getStringExtra("date_f");
        String dateEnd = intent.getStringExtra("date_e");
        // Missing type or state extras become empty strings so that String.format writes nothing
        // for them instead of "null"; the other extras are used exactly as received.
        repairTypeNo = repairTypeNo == null ? "" : repairTypeNo;
        repairStateNo = repairStateNo == null ? "" : repairStateNo;

        adapter = new QueryAdapter(context, infoList);
        String queryUrl = null;
        try {
            // Fills the shoeCaseQueryUrl template in this order: encoded device id, factory,
            // encrypted employee number, encrypted shoe case number, repair type, repair state,
            // start date, end date and a final empty string. If encryption throws, the trace is
            // printed and queryUrl is left null.
            queryUrl = String.format(new UrlConstants().shoeCaseQueryUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), factory,
                    URLEncoder.encode(AesUtils.encrypt(empNo)), URLEncoder.encode(AesUtils.encrypt(shoecaseNo)), repairTypeNo, repairStateNo,
                    dateStart, dateEnd, "");
        } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            queryTask = new QueryTask();
            queryTask.execute(queryUrl);
        } else {
            // With no network the query never starts; the adapter is still attached below, so the
            // empty label shows.
            new NetworkErrorDialog(context).show();
        }
        adapter = new QueryAdapter(context, infoList);
        // Attaching the adapter after execute is in order, because onPostExecute is delivered
        // later on the UI thread and cannot run until onCreate has returned.
        lv_shoecase_records.setAdapter(adapter);
    }

    /**
     * Holds the caller's list by reference, so changes made to infoList appear after
     * notifyDataSetChanged; getCount reports 0 for a null list.
     */
    class QueryAdapter extends BaseAdapter {

        private List<ShoeCaseRepairQueryInfo> items;
        private LayoutInflater inflater;

        public QueryAdapter(Context context, List<ShoeCaseRepairQueryInfo> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QueryViewHolder holder;
            View view;
            // Only new rows are inflated and get their nine TextViews cached in a holder stored as
            // the tag. Recycled rows reuse that holder, which is why every field is set again
            // below to overwrite the previous row's text.
            if (convertView == null) {
                holder = new QueryViewHolder();
                view = inflater.inflate(R.layout.arealife_shoecase_query_items, parent, false);
                holder.empNo = (TextView) view.findViewById(R.id.emp_no);
                holder.empName = (TextView) view.findViewById(R.id.emp_name);
                holder.shoecaseNo = (TextView) view.findViewById(R.id.shoecase_no);
                holder.repairType = (TextView) view.findViewById(R.id.repair_type);
                holder.repairDate = (TextView) view.findViewById(R.id.repair_date);
                holder.repairWays = (TextView) view.findViewById(R.id.repair_ways);
                holder.repairResult = (TextView) view.findViewById(R.id.repair_result);
                holder.confirmResult = (TextView) view.findViewById(R.id.confirm_result);
                holder.remark = (TextView) view.findViewById(R.id.remark);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (QueryViewHolder) view.getTag();
            }
            ShoeCaseRepairQueryInfo info = items.get(position);
            holder.empNo.setText(info.getEmp_no());
            holder.empName.setText(info.getEmp_name());
            holder.shoecaseNo.setText(info.getShoecase_no());
            holder.repairType.setText(info.getRepair_type());
            holder.repairDate.setText(info.getRepair_date());
            holder.repairWays.setText(info.getRepair_ways());
            holder.repairResult.setText(info.getRepair_result());
            holder.confirmResult.setText(info.getConfirm_result());
            holder.remark.setText(info.getRemark());

            return view;
        }
    }

    static class QueryViewHolder {
        TextView empNo;
        TextView empName;
        TextView shoecaseNo;
        TextView repairType;
        TextView repairDate;
        TextView repairWays;
        TextView repairResult;
        TextView confirmResult;
        TextView remark;
    }

    class QueryTask extends AsyncTask<String, Integer, ShoeCaseRepairQueryResult> {

        ProgressDialog progressDialog = null;
        QueryTimer timer;

        @Override
        protected ShoeCaseRepairQueryResult doInBackground(String... params) {
            // Runs on a worker thread; the parser gets the URL and returns a result, and a null
            // result is treated as a connection failure in onPostExecute.
            return new ResponseParser().parseShoeBoxRepairList(params[0]);
        }

        @Override
        protected void onPostExecute(ShoeCaseRepairQueryResult result) {
            // The timer is stopped first so it cannot fire cancel on a task that has already
            // delivered its result. A null result shows a network error toast, isOk equal to "1"
            // replaces the list contents, and any other value shows the server's message.
            timer.cancel();
            progressDialog.dismiss();
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    infoList.clear();
                    infoList.addAll(result.getQueryList());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
        }

        @SuppressLint("InlinedApi")
        @Override
        protected void onPreExecute() {
            // 10 * 60 * 1000 = 600000 ms, i.e. ten minutes, ticking every 1000 ms. The timer and
            // dialog are made in onPreExecute, on the UI thread before doInBackground, so both
            // exist when onPostExecute or onCancelled runs.
            timer = new QueryTimer(10 * 60 * 1000, 1000);
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.attempting_to_load_please));
            progressDialog.show();
            timer.start();
        }

        @Override
        protected void onCancelled(ShoeCaseRepairQueryResult result) {
            timer.cancel();
            progressDialog.dismiss();
        }

        class QueryTimer extends CountDownTimer {

            public QueryTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the running request; when it ends, its result
                // goes to onCancelled and the list is not updated.
                QueryTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, used only for the log; for example, 599500 ms gives 599.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(QueryTimer.class, "left time : " + leftTime);
            }

        }
    }
}

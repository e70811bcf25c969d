/*
 * Lists the signed-in employee's shoe case repair forms and lets the user cancel forms that are
 * still open. initData builds a query URL from the device id and the AES-encrypted employee number
 * taken from app, and LoadTask fetches and parses it into datas, the list RepairAdapter displays.
 * A row's cancel button passes its position to cancelExchange, which reads the form number from
 * datas and runs CancelTask against a second URL. Both tasks show a progress dialog and run a
 * ten-minute CountDownTimer that cancels the task when it ends. onDestroy cancels whichever task
 * is still unfinished.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.zentaria.iportal.bean.CommonResult;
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
 * 追踪维修信息界面
 */
public class AtyShoeCaseRepairTrack extends AtyBase {

    /**
     * Set to this activity in initView, which onCreate calls before initData so the URL helpers
     * and tasks can use it.
     */
    private Context context;
    private TextView title;
    private Button btn_back;

    private LinearLayout ll_container;
    private ListView lv_shoecase_records;
    private RepairAdapter adapter;
    /**
     * The same instance backs RepairAdapter and is read by cancelExchange by position, so LoadTask
     * refills it in place instead of replacing it.
     */
    private List<ShoeCaseRepairQueryInfo> datas = new ArrayList<>();
    /**
     * Created in initData and reused by cancelExchange for the cancel URL, so cancelExchange
     * depends on initData having run, which onCreate guarantees.
     */
    private UrlConstants urlUtil;
    /**
     * Kept in fields only so onDestroy can cancel them; cancelTask refers to the most recent
     * cancel request only.
     */
    private LoadTask initTask;
    private CancelTask cancelTask;

    @TargetApi(14)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_only_listview);
        this.initView();
        this.initData();
    }

    private void initView() {
        context = this;

        title = (TextView) this.findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        lv_shoecase_records = (ListView) this.findViewById(R.id.lv_shoecase_records);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        // Empty-state label, added to ll_container first because the ListView only toggles its
        // visibility; it shows while datas is empty, including before LoadTask returns.
        TextView noListView = new TextView(context);
        noListView.setText(mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
        noListView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.support_word_color));
        noListView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        noListView.setGravity(Gravity.CENTER);
        TableLayout.LayoutParams params_no = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are pixels, so this is 50 px rather than 50 dp.
        params_no.topMargin = 50;
        noListView.setLayoutParams(params_no);
        ll_container.addView(noListView);
        lv_shoecase_records.setEmptyView(noListView);

        title.setText(mContext.getResources().getString(R.string.form_tracking));
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    private void initData() {
        urlUtil = new UrlConstants();
        String url = null;
        try {
            // Fills shoeCaseRepairQueryUrl with the encoded device id and the encrypted,
            // URL-encoded employee number. If encryption throws, the trace is printed and url
            // stays null.
            url = String.format(urlUtil.shoeCaseRepairQueryUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(AesUtils.encrypt(app.getEmpNo())));
        } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            initTask = new LoadTask();
            initTask.execute(url);
        } else {
            // Without network the load never starts, and the empty label is what the user sees
            // behind the dialog.
            new NetworkErrorDialog(context).show();
        }
        adapter = new RepairAdapter(context, datas);
        lv_shoecase_records.setAdapter(adapter);
    }

    class RepairAdapter extends BaseAdapter {

        private List<ShoeCaseRepairQueryInfo> items;
        private LayoutInflater inflater;

        public RepairAdapter(Context context, List<ShoeCaseRepairQueryInfo> items) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            RepairViewHolder holder;
            View view;
            // New rows are inflated and their views cached in a RepairViewHolder tag; recycled
            // rows reuse it, so every field below is rewritten for the current item.
            if (convertView == null) {
                holder = new RepairViewHolder();
                view = inflater.inflate(R.layout.arealife_shoecase_repair_item, parent, false);
                holder.boxNo = (TextView) view.findViewById(R.id.box_no);
                holder.boxArea = (TextView) view.findViewById(R.id.box_area);
                holder.repairType = (TextView) view.findViewById(R.id.repair_type);
                holder.handleState = (TextView) view.findViewById(R.id.handle_state);
                holder.handleAdvice = (TextView) view.findViewById(R.id.handle_advice);
                holder.cancelButton = (Button) view.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (RepairViewHolder) view.getTag();
            }
            ShoeCaseRepairQueryInfo info = items.get(position);
            holder.boxNo.setText(info.getShoecase_no());
            holder.boxArea.setText(info.getShoecase_area());
            holder.repairType.setText(info.getRepair_type());
            holder.handleState.setText(info.getRepair_result());
            holder.handleAdvice.setText(info.getRemark());
            // A fresh listener is attached on each bind because a recycled row would otherwise
            // keep the listener, and the position, of the row it showed before.
            holder.cancelButton.setOnClickListener(new CancelClickListener(position));

            // records in state 0, 1 or 2 can still be cancelled
            String repair_state = info.getRepair_state();
            if (repair_state.equals("0") || "1".equals(repair_state) || repair_state.equals("2")) {
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.handleState.setTextColor(getResources().getColor(R.color.arealife_theme));
            } else {
                // The else branch must reset both the button and the colour, since a recycled row
                // keeps whatever the previous row set; a row reused from state "2" for any other
                // state would otherwise still offer cancel.
                holder.cancelButton.setVisibility(View.GONE);
                holder.handleState.setTextColor(getResources().getColor(R.color.light_notes_color));
            }

            return view;
        }
    }

    static class RepairViewHolder {
        TextView boxNo;
        TextView boxArea;
        TextView repairType;
        TextView handleState;
        TextView handleAdvice;
        Button cancelButton;
    }

    /**
     * Stores only the row position; the item is looked up in datas when the button is clicked, not
     * when it was bound.
     */
    class CancelClickListener implements View.OnClickListener {
        int position;

        public CancelClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            cancelExchange(position);
        }
    }

    /**
     * Encrypts both the employee number and the clicked row's form number into cancelShoeCaseUrl.
     * With no network the click does nothing at all, and the outcome is reported only by toast;
     * datas and the list are left as they are.
     */
    private void cancelExchange(int position) {
        String url = null;
        ShoeCaseRepairQueryInfo item = datas.get(position);
        String formNo = item.getForm_no();
        try {
            url = String.format(urlUtil.cancelShoeCaseUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(AesUtils.encrypt(app.getEmpNo())), URLEncoder.encode(AesUtils.encrypt(formNo)));
        } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            cancelTask = new CancelTask();
            cancelTask.execute(url);
        }
    }

    /**
     * Uses the same pattern as LoadTask: a dialog and a ten-minute timer made in onPreExecute,
     * both closed in onPostExecute or onCancelled.
     */
    class CancelTask extends AsyncTask<String, Integer, CommonResult> {

        ProgressDialog progressDialog = null;
        CancelTimer timer = null;

        @Override
        protected CommonResult doInBackground(String... params) {
            // Uses the parser method that returns a CommonResult, passing the name under which
            // this call's result is read.
            return new ResponseParser().parseSignCountResult(params[0], "CancelShoeBoxRepairsResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // The timer is stopped before anything else so it cannot cancel an already finished
            // task. A null result means a connection error; isOk "1" shows the success text; any
            // other value shows the server's message.
            timer.cancel();
            progressDialog.dismiss();
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.canceled_successfully));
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
            // 600000 ms, i.e. ten minutes, with a tick each second; both objects exist before
            // doInBackground starts.
            timer = new CancelTimer(10 * 60 * 1000, 1000);
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
            progressDialog.show();
            timer.start();
        }

        @Override
        protected void onCancelled(CommonResult result) {
            progressDialog.dismiss();
            timer.cancel();
        }

        class CancelTimer extends CountDownTimer {

            public CancelTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) lets the request finish but sends its result to onCancelled, so no
                // toast appears for a timed-out cancel.
                CancelTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining, only logged; for example, 59999 ms gives 59.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(CancelTimer.class, "left time : " + leftTime);
            }

        }
    }

    /**
     * Loads the employee's repair forms into datas; started only from initData.
     */
    class LoadTask extends AsyncTask<String, Integer, ShoeCaseRepairQueryResult> {

        ProgressDialog progressDialog = null;
        LoadTimer timer;

        @Override
        protected ShoeCaseRepairQueryResult doInBackground(String... params) {
            return new ResponseParser().parseShoeCaseRepairQuery(params[0]);
        }

        @Override
        protected void onPostExecute(ShoeCaseRepairQueryResult result) {
            // On isOk "1", datas is cleared and refilled in place and the adapter is notified; any
            // other value shows the server's message, and a null result shows the network error
            // text.
            progressDialog.dismiss();
            timer.cancel();
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    datas.clear();
                    datas.addAll(result.getQueryList());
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
            // Same ten-minute limit as CancelTask; when it ends, LoadTimer cancels this task.
            timer = new LoadTimer(10 * 60 * 1000, 1000);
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

        class LoadTimer extends CountDownTimer {

            public LoadTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Without interrupting the request, this makes AsyncTask deliver its result to
                // onCancelled, so datas is left untouched.
                LoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimer.class, "left time : " + leftTime);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Only tasks that have not finished are cancelled. cancel(true) may interrupt the worker
        // thread, and the result then goes to onCancelled instead of onPostExecute, which would
        // otherwise try to update this destroyed screen. The fields are cleared afterwards, and
        // super.onDestroy runs last.
        if (initTask != null && !initTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            initTask.cancel(true);
            initTask = null;
        }
        if (cancelTask != null && !cancelTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            cancelTask.cancel(true);
            cancelTask = null;
        }
        super.onDestroy();
    }
}

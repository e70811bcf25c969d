/*
 * Loads the subsidy confirmation records for the stored user id from a service and lists them as
 * rows of month, status, send time and confirm time. Each time the screen resumes, it builds a
 * request string from the encrypted user id and the device id. When the network is up, it runs
 * LoadSubsidyTask, which shows a progress dialog, parses off the UI thread and refills the shared
 * subsidylist that SubsidyAdapter draws. Tapping a row's status text opens CheckPwdLoginActivity
 * with a flag for the pending or confirmed case and the record's month.
 */
package com.zentaria.iportal.pz.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.R;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.pz.bean.SubsidyAgreeBean;
import com.zentaria.iportal.pz.bean.SubsidyAgreeItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 中港补助
 */
public class AtySalarySubsidyAgree extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private TextView title;
    private TextView tv_show_message;
    private ListView listview;
    /**
     * Created on the first non-empty load and reused after that; it holds the same list object as
     * subsidylist, so later loads only need to refresh it.
     */
    private SubsidyAdapter subsidyAdapter = null;
    /**
     * Owned by the activity and shared by reference with the adapter; it is cleared and refilled
     * in place rather than replaced, so the adapter always sees the current rows.
     */
    private List<SubsidyAgreeItemBean> subsidylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_salary_subsidy_agree);
        app = App.getInstance();
        // Paired with the unregisterActivity call in onBackPressed.
        app.registerActivity(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list again every time the screen
        // returns to the foreground, for example after coming back from CheckPwdLoginActivity.
        initData();
    }

    private void initData() {
        try {
            ServiceUrls url = new ServiceUrls();
            // The stored user id is encrypted through AesUtils and then URL-encoded so it can sit
            // inside a request string; any exception here falls to the catch below and nothing is
            // loaded.
            String uid = URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUid(AtySalarySubsidyAgree.this)));
            String deviceId = CommonUtils.getDeviceId(AtySalarySubsidyAgree.this);
            String source = "Android";
            // The three values fill the placeholders of getListUrl in order: user id, device id,
            // then source.
            String requsturl = String.format(url.getListUrl, uid, deviceId, source);
            boolean isNetworkAvailable = getNetworkstate();
            if (isNetworkAvailable) {
                LoadSubsidyTask loadTask = new LoadSubsidyTask();
                loadTask.execute(requsturl);
            } else {
                // Without a network no task starts, so the list keeps whatever it showed before.
                NetworkErrorDialog dialog = new NetworkErrorDialog(this);
                dialog.show();
            }
        } catch (Exception e) {
            // Errors are only printed; no dialog or toast tells the user.
            e.printStackTrace();
        }

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        tv_show_message = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_show_message);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        listview = (ListView) findViewById(com.zentaria.iportalandroid.R.id.listview);
        title.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.confirmation_form_for));
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                // Routed through onBackPressed so the App registration is removed as well.
                onBackPressed();
                break;
            default:
                break;
        }

    }

    /**
     * Runs one load: onPreExecute starts a timeout timer and a progress dialog, doInBackground
     * parses off the UI thread, and then either onPostExecute or, after a timeout cancel,
     * onCancelled(result) stops the timer and closes the dialog.
     */
    class LoadSubsidyTask extends AsyncTask<String, Void, SubsidyAgreeBean> {

        private ProgressDialog progressDialog;
        private TimeoutTimer timer;

        @Override
        protected SubsidyAgreeBean doInBackground(String... params) {
            // The single parameter is the request string built in initData.
            String resservesXml = params[0];
            if (TextUtils.isEmpty(resservesXml)) {
                // onPostExecute reports a null result as a network error toast.
                return null;
            }
            return new ResponseParser().parseSubsidyList(resservesXml);
        }

        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Passing false does not interrupt doInBackground; AsyncTask lets it finish, then
                // calls onCancelled(result) instead of onPostExecute, so the parsed result is
                // dropped.
                LoadSubsidyTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds, e.g. 599999 ms left is
                // logged as 599.
                long second = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class, "left time : " + second);
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SubsidyAgreeBean result) {
            // Cleanup matches onPostExecute but leaves the list and message untouched after a
            // timeout.
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        @Override
        protected void onPostExecute(SubsidyAgreeBean result) {
            super.onPostExecute(result);
            // Stops the countdown and its per-second logging now that a result has arrived.
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                // An isOk of "1" means success, "5" leads to the logout dialog, and any other
                // value shows the response message as a toast.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // 数据加载成功
                    if (result.getList() != null && result.getList().size() > 0) {

                        tv_show_message.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);

                        // Clear followed by addAll keeps the list object the adapter holds, so
                        // notifyDataSetChanged below redraws the new rows.
                        subsidylist.clear();
                        subsidylist.addAll(result.getList());

                        if (subsidyAdapter == null) {
                            subsidyAdapter = new SubsidyAdapter(AtySalarySubsidyAgree.this
                                    , subsidylist);
                            listview.setAdapter(subsidyAdapter);
                        } else {
                            subsidyAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A successful but empty result hides the list and shows the message from
                        // the response instead.
                        tv_show_message.setVisibility(View.VISIBLE);
                        tv_show_message.setText(result.getMsg());
                        listview.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtySalarySubsidyAgree.this, result.getMsg());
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
                    ToastUtils2
                            .showTextToast(AtySalarySubsidyAgree.this,
                                    result.getMsg(),
                                    Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(
                        AtySalarySubsidyAgree.this,
                        getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 600 * 1000 ms gives a ten-minute limit, with a tick once per second.
            timer = new TimeoutTimer(600 * 1000, 1000);
            timer.start();
            progressDialog = new ProgressDialog(AtySalarySubsidyAgree.this,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(
                    com.zentaria.iportalandroid.R.string.loading_please_wait));
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

    }

    /**
     * 中港补助（补助查询）页面的adapter
     */
    protected class SubsidyAdapter extends BaseAdapter {
        private Context context;
        /**
         * The same list instance as the activity's subsidylist, so getCount and getView reflect
         * each refill.
         */
        private List<SubsidyAgreeItemBean> items;
        private LayoutInflater inflater;

        /**
         * Kept in each row's tag so recycled rows skip the four findViewById lookups.
         */
        class ItemViewHolder {
            TextView monthView = null;// 月份时间
            TextView statusView = null;// 当前状态
            TextView sendTimeView = null;// 发放时间
            TextView confirmTimeView = null;// 确认时间

            public ItemViewHolder(TextView monthView, TextView statusView, TextView sendTimeView, TextView confirmTimeView) {
                this.monthView = monthView;
                this.statusView = statusView;
                this.sendTimeView = sendTimeView;
                this.confirmTimeView = confirmTimeView;
            }
        }

        /**
         * item点击事件
         */
        protected class ItemClickListener implements View.OnClickListener {

            /**
             * Set per row in getView; items is read at click time, so the click uses whatever
             * record sits at this position then.
             */
            private int position;

            public ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                SubsidyAgreeItemBean item = items.get(position);
                String month = "";
                if (!TextUtils.isEmpty(item.getMonth())) {
                    // 年份后接两位月份
                    month = item.getMonth().substring(0, 4) + item.getMonth().substring(5, item.getMonth().length() - 1);
                    // A one-digit month is padded: for "20235", substring(4) is "5", so it is
                    // rebuilt as "202305"; a value like "2023/11/" already yields "202311" and is
                    // kept.
                    if (month.substring(4).length() == 1) {
                        month = item.getMonth().substring(0, 4) + "0" + item.getMonth().substring(5, item.getMonth().length() - 1);
                    }
                }

                // Both branches open CheckPwdLoginActivity with the same AtyName and MONTH extras
                // and differ only in FLAG; a record with no month sends an empty MONTH.
                if (item.getStatus().equals("待确认")) {//===============未确认状态
                    Intent intent = new Intent(context, CheckPwdLoginActivity.class);
                    intent.putExtra("FLAG", "中港津贴领取确认单未确认");
                    intent.putExtra("AtyName", "AtySalarySubsidyAgree");
                    intent.putExtra("MONTH", month);
                    context.startActivity(intent);
                } else {//==============已确认状态
                    Intent intent = new Intent(context, CheckPwdLoginActivity.class);
                    intent.putExtra("FLAG", "中港津贴领取确认单已确认");
                    intent.putExtra("AtyName", "AtySalarySubsidyAgree");
                    intent.putExtra("MONTH", month);
                    context.startActivity(intent);
                }

            }
        }


        // 构造函数
        public SubsidyAdapter(Context context, List<SubsidyAgreeItemBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // 返回数据个数
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refills.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            TextView monthView = null;
            TextView statusView = null;
            TextView sendTimeView = null;
            TextView confirmTimeView = null;

            if (view == null) {
                // 根据自定义的Item布局加载布局
                view = inflater.inflate(com.zentaria.iportalandroid.R.layout.aty_salary_subsidy_agree_item, null);
                // 获取界面上的月份,状态,发放时间,确认时间
                monthView = (TextView) view.findViewById(com.zentaria.iportalandroid.R.id.tv_month);
                statusView = (TextView) view.findViewById(com.zentaria.iportalandroid.R.id.tv_status);
                sendTimeView = (TextView) view.findViewById(com.zentaria.iportalandroid.R.id.tv_get_time);
                confirmTimeView = (TextView) view.findViewById(com.zentaria.iportalandroid.R.id.tv_issue_time);

                // 将获取到的界面控件放入view中
                ItemViewHolder holder = new ItemViewHolder(monthView, statusView, sendTimeView, confirmTimeView);
                view.setTag(holder);
            } else {
                // Recycled rows reuse the holder stored in the branch above.
                ItemViewHolder holder = (ItemViewHolder) view.getTag();
                monthView = holder.monthView;
                statusView = holder.statusView;
                sendTimeView = holder.sendTimeView;
                confirmTimeView = holder.confirmTimeView;
            }

            // 显示数据,获取数据
            SubsidyAgreeItemBean item = this.items.get(position);
            monthView.setText(item.getMonth());
            statusView.setText(item.getStatus());
            sendTimeView.setText(item.getSendTime());
            confirmTimeView.setText(item.getConfirmTime());
            //根据状态显示字符的颜色
            if (item.getStatus().equals(getResources().getString(com.example.iddfacelibrary.R.string.to_be_confirmed))) {
                statusView.setTextColor(getResources().getColor(com.zentaria.iportalandroid.R.color.theme_red));
            } else {
                statusView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
            }
            // Only the status text is clickable, and each bind attaches a new listener so it
            // carries the row's current position.
            statusView.setOnClickListener(new ItemClickListener(position));
            return view;
        }


    }

}

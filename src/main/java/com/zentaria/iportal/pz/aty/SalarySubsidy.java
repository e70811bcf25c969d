/*
 * Shows one month of allowance items on a screen that blocks screenshots, with buttons that step
 * the month back and forward. The month comes from the MONTH extra or the current date, and
 * initData turns it into a yyyyMM string, builds one of two request URLs and runs LoadSubsidyTask.
 * The task's result picks the outcome: a list bound through ItemAdapter, a server message, a jump
 * to CheckPwdLoginActivity for confirmation, a logout dialog or a toast. Both month buttons carry
 * an Integer tag used as a busy marker, so clicks during a load are ignored. A result code of 101
 * from the launched activity reloads the current month.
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.pz.bean.SubsidyBean;
import com.zentaria.iportal.pz.bean.SubsidyItemBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month navigation state lives in newCalendar and month, and every load goes through initData,
 * which reads and updates both.
 */
public class SalarySubsidy extends AtyBase implements View.OnClickListener  {

    private Button btn_back;
    private TextView title;
    private ListView listview;
    /**
     * Created once, on the first non-empty result; later results reuse it and only call
     * notifyDataSetChanged.
     */
    private ItemAdapter subsidyAdapter=null;
    /**
     * The same list object is handed to ItemAdapter, so clearing and refilling it here changes
     * what the adapter shows.
     */
    private List<SubsidyItemBean> subsidylist = new ArrayList<SubsidyItemBean>();

    private TextView tv_show_month;
    private Button bt_up_month, bt_next_month;
    /**
     * The selected month as yyyyMM text; it is sent in the request, shown in tv_show_month and
     * passed on to CheckPwdLoginActivity.
     */
    private String month = "";
    private TextView tv_show_msg;
    /**
     * Calendar for the selected month; the month buttons move it and initData formats it into
     * month after the first load.
     */
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * Captured when the activity is created and never updated; it is the upper limit for the
     * next-month button.
     */
    private Calendar nowCalendar = Calendar.getInstance();
    private WatermarkView water_view1;
    private WatermarkView water_view2;
    /**
     * True only until the first initData call, which takes the month from the extra instead of
     * from newCalendar.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_subsidy);
        // FLAG_SECURE keeps the salary figures out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        app = App.getInstance();
        app.registerActivity(this);

        Intent intent = getIntent();
        // May be null or empty; initData then falls back to the current month.
        month = intent.getStringExtra("MONTH");

        // initView must run first, because initData hides views and writes the month text through
        // the fields it sets.
        initView();
        initData();
    }

    private void initView() {
        title = (TextView)findViewById(butterknife.R.id.title);
        btn_back = (Button)findViewById(R.id.btn_back);
        listview= (ListView)findViewById(R.id.listview);
        tv_show_month = (TextView)findViewById(R.id.tv_show_month);
        bt_up_month = (Button)findViewById(R.id.bt_up_month);
        bt_next_month = (Button)findViewById(R.id.bt_next_month);
        water_view1 = (WatermarkView)findViewById(R.id.water_view1);
        water_view2 = (WatermarkView)findViewById(R.id.water_view2);
        tv_show_msg = (TextView)findViewById(R.id.tv_show_msg);

        title.setText(mContext.getResources().getString(R.string.china_hong_kong_allowance));

        btn_back.setOnClickListener(this);
        bt_up_month.setOnClickListener(this);
        bt_next_month.setOnClickListener(this);

        // Tag 1 means no load is running and the month buttons respond. Tag 2 means a load is in
        // flight. onPostExecute, onCancelled or initData without a network puts them back to 1.
        bt_up_month.setTag(1);
        bt_next_month.setTag(1);
    }

    private void initData() {
        // Everything is hidden before each load, so only the views that match this load's outcome
        // are made visible again in onPostExecute.
        listview.setVisibility(View.GONE);
        water_view1.setVisibility(View.GONE);
        water_view2.setVisibility(View.GONE);
        tv_show_msg.setVisibility(View.GONE);

        if(flag){
            flag = false;
            // With no month given, the current date is formatted; with one given, newCalendar is
            // parsed from it so the month buttons step from that month.
            if(TextUtils.isEmpty(month)){
                month = DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyyMM");
            }else{
                newCalendar = DateUtils3.parseYearMonth(month);
            }
        }else{
            // After the first load, month is rebuilt from newCalendar, which the month buttons
            // have already moved. The yyyyMM pattern gives a four-digit year followed by a
            // two-digit month, so the fifth month ends in 05.
            month = DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyyMM");
        }

        tv_show_month.setText(month);

        String url;
        // keyUrl is used as inherited here. When it is null, the template is filled in order with
        // uid, device id, the platform text "Android", month and token, each passed through
        // CommonUtils.encodeText and then URL-encoded. Otherwise the token and month are encoded
        // with keyUrl's key and appended to its base URL.
        if (keyUrl == null) {
            String urlquery = new ServiceUrls().assessSubsidyListUrl;

            url = String.format(urlquery,
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(SalarySubsidy.this))),
                    CommonUtils.getDeviceId(this),
                    "Android",
                    URLEncoder.encode(CommonUtils.encodeText(month)),
                    URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())));

        }else {
            ServiceUrls urls = new ServiceUrls();
            String query = keyUrl.getGetUrl() + String.format(urls.accreditSubsidyQuery,
                    URLEncoder.encode(CommonUtils.encodeTextByMode(app.getUserToken(), keyUrl.getKey())),
                    URLEncoder.encode(CommonUtils.encodeTextByMode(month, keyUrl.getKey()))
            );
            url = query;
        }

        // Offline, no task will run to reset the tags, so they are set back to 1 here before the
        // error dialog is shown.
        if (getNetworkstate())
            new LoadSubsidyTask().execute(url);
        else {
            bt_up_month.setTag(1);
            bt_next_month.setTag(1);
            new NetworkErrorDialog(this).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. A 101 reloads the list, and because flag is
        // already false, initData takes the month from newCalendar.
        switch (resultCode) {
            case 101:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes this activity from the app's registry after the normal back handling has
        // finished it.
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.bt_up_month) {
            // The tag holds an autoboxed Integer, so equals(1) is true only while no load started
            // from these buttons is running.
            if (bt_up_month.getTag().equals(1)) {
                newCalendar = DateUtils3.getCycleStartDate(newCalendar);

                // Tags set to 2 block both month buttons until onPostExecute, onCancelled or
                // initData without a network sets them back to 1.
                bt_up_month.setTag(2);
                bt_next_month.setTag(2);
                initData();
            }
        } else if (id == R.id.bt_next_month) {
            if (bt_next_month.getTag().equals(1)) {

                // Stepping forward is allowed only while the selected calendar is still earlier
                // than the moment the screen opened; otherwise a toast is shown and nothing loads.
                if(nowCalendar.getTimeInMillis() > newCalendar.getTimeInMillis()){
                    newCalendar = DateUtils3.getCycleEndDate(newCalendar);

                    bt_up_month.setTag(2);
                    bt_next_month.setTag(2);
                    initData();
                }else{
                    ToastUtils2.showShortTextToast(SalarySubsidy.this,getResources().getString(R.string.you_can_see_));
                }
            }
        }
    }

    class LoadSubsidyTask extends AsyncTask<String, Void, SubsidyBean > {
        private ProgressDialog progressDialog;
        private TimeoutTimer timer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 600000 ms is ten minutes; the one-second ticks only log the time left.
            timer = new TimeoutTimer(600000L, 1000);//10 mins
            timer.start();

            progressDialog = new ProgressDialog(SalarySubsidy.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // Cancelling the dialog only closes it. No cancel listener is set, so the task and the
            // timer keep running and the tags stay at 2 until the task ends.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected SubsidyBean doInBackground(String... params) {
            // The string passed to execute is the URL built in initData. An empty string returns
            // null, which onPostExecute reports as a network error.
            String jsonstr = params[0];

            if(!TextUtils.isEmpty(jsonstr)){
                ResponseParser parser = new ResponseParser();
                return parser.parseSubsidy(jsonstr);
            }

            return null;
        }

        /**
         * Runs in place of onPostExecute after the timeout cancel. It stops the timer, closes
         * the dialog and sets the button tags back to 1, and leaves the list as it is.
         */
        @Override
        protected void onCancelled(SubsidyBean result) {
            // The timer is stopped here too, so it cannot fire again after this cleanup.
            timer.cancel();
            bt_up_month.setTag(1);
            bt_next_month.setTag(1);

            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(SubsidyBean result) {
            super.onPostExecute(result);

            // The timer, dialog and tags are cleaned up before the result is checked, so every
            // outcome below leaves the month buttons usable.
            timer.cancel();
            if(progressDialog.isShowing())
                progressDialog.dismiss();

            bt_up_month.setTag(1);
            bt_next_month.setTag(1);

            if (result != null) {
                // isOk "1" marks a successful reply; within it, status "0" means the month must be
                // confirmed before any items are shown.
                if (TextUtils.equals(result.getIsOk(), "1")) {

                    if(TextUtils.equals(result.getStatus(), "0")) {

                        // Uses request code 100. When the confirmation activity replies with
                        // result code 101, onActivityResult reloads this month.
                        Intent intent2 = new Intent(SalarySubsidy.this, CheckPwdLoginActivity.class);
                        intent2.putExtra("FLAG", "中港津贴领取确认单未确认");
                        intent2.putExtra("MONTH", month);
                        intent2.putExtra("AtyName", "SalarySubsidy");
                        startActivityForResult(intent2, 100);

                    }else {

                        // The list is refilled in place because the adapter holds the same list
                        // object. Only the first non-empty result creates the adapter and attaches
                        // it.
                        if (result.getList() != null && result.getList().size()>0) {
                            listview.setVisibility(View.VISIBLE);
                            water_view1.setVisibility(View.VISIBLE);
                            water_view2.setVisibility(View.VISIBLE);
                            subsidylist.clear();
                            subsidylist.addAll(result.getList());
                            if( subsidyAdapter!=null )
                            {
                                subsidyAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                subsidyAdapter=new ItemAdapter(SalarySubsidy.this,subsidylist);
                                listview.setAdapter(subsidyAdapter);
                            }
                        }else {
                            // An empty or missing list leaves the list view hidden, as initData
                            // set it, and shows the server's message instead.
                            tv_show_msg.setVisibility(View.VISIBLE);
                            tv_show_msg.setText(result.getMsg());
                        }

                    }
                }else if(TextUtils.equals(result.getIsOk(), "5")){
                    LogoutDialog logoutDialog = new LogoutDialog(SalarySubsidy.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    logoutDialog.show();
                }else {
                    // Any other isOk value shows the server's message as a short toast.
                    ToastUtils2.showTextToast(SalarySubsidy.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            }else {
                ToastUtils2.showTextToast(SalarySubsidy.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }

        }

        // Cancels the loading task once the countdown runs out
        private class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt doInBackground; once it returns,
                // onCancelled(result) runs in place of onPostExecute.
                LoadSubsidyTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 599500 ms left logs as 599.
                long left_time = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class, "left time : " + left_time);
            }
        }
    }

    /**
     * Binds SubsidyItemBean rows to salary_subsidy_item views; each row shows either the top
     * layout or layout1, chosen by the bean's type.
     */
    protected class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SubsidyItemBean> items;
        private Context context;

        public ItemAdapter(Context context, List<SubsidyItemBean> items) {

            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            // The count follows the shared list, so it matches after each clear and addAll in
            // onPostExecute.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the row id, since the beans carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;

            if (convertView == null) {
                // The holder is stored in the row's tag, so recycled rows skip the findViewById
                // calls and reuse these references.
                convertView =inflater.inflate(R.layout.salary_subsidy_item,null);
                holder = new ViewHolder2(
                        (RelativeLayout)convertView.findViewById(R.id.ly_01),
                        (TextView)convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title),
                        (TextView)convertView.findViewById(R.id.tv_value),
                        (TextView)convertView.findViewById(R.id.tv_unit),

                        (LinearLayout)convertView.findViewById(R.id.ly_02),
                        (TextView)convertView.findViewById(R.id.tv_title_02),
                        (TextView)convertView.findViewById(R.id.tv_water_mark1),
                        (TextView)convertView.findViewById(R.id.tv_water_mark2),
                        (TextView)convertView.findViewById(R.id.tv_value_02),
                        (TextView)convertView.findViewById(R.id.tv_unit_02),

                        (LinearLayout)convertView.findViewById(R.id.ly_short_line),
                        (View) convertView.findViewById(R.id.view_long_line)
                );
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder2)convertView.getTag();

            }

            SubsidyItemBean bean = items.get(position);

            // Types "0", "1" and "2" all fill the top layout. Type "0" shows the short divider,
            // while "1" and "2" show the long one.
            if(TextUtils.equals(bean.getType(),"0")){
                holder.layout.setVisibility(View.VISIBLE);
                holder.titleView.setText(bean.getTitle());
                holder.valueView.setText(bean.getValue());
                holder.unitView.setText(bean.getStrUnit());

                holder.layout1.setVisibility(View.GONE);

                holder.shortLineLayout.setVisibility(View.VISIBLE);
                holder.longLineView.setVisibility(View.GONE);
            }else if(TextUtils.equals(bean.getType(),"1")){
                holder.layout.setVisibility(View.VISIBLE);
                holder.titleView.setText(bean.getTitle());
                holder.valueView.setText(bean.getValue());
                holder.unitView.setText(bean.getStrUnit());

                holder.layout1.setVisibility(View.GONE);

                holder.shortLineLayout.setVisibility(View.GONE);
                holder.longLineView.setVisibility(View.VISIBLE);
            }else if(TextUtils.equals(bean.getType(),"2")){
                holder.layout.setVisibility(View.VISIBLE);
                holder.titleView.setText(bean.getTitle());
                holder.valueView.setText(bean.getValue());
                holder.unitView.setText(bean.getStrUnit());

                holder.layout1.setVisibility(View.GONE);

                holder.shortLineLayout.setVisibility(View.GONE);
                holder.longLineView.setVisibility(View.VISIBLE);
            }else if(TextUtils.equals(bean.getType(),"3")){
                // Type "3" uses the second layout instead and stamps both watermark text views
                // with the user token and account, joined by a space.
                holder.layout.setVisibility(View.GONE);

                holder.layout1.setVisibility(View.VISIBLE);

                holder.titleView02.setText(bean.getTitle());
                holder.valueView02.setText(bean.getValue());
                holder.unitView02.setText(bean.getStrUnit());
                holder.watermarkView1.setText(app.getUserToken() + " " + app.getUserAccount());
                holder.watermarkView2.setText(app.getUserToken() + " " + app.getUserAccount());

                holder.shortLineLayout.setVisibility(View.GONE);
                holder.longLineView.setVisibility(View.VISIBLE);
            }

            // A type outside "0" to "3" sets nothing, so a recycled row keeps the content and
            // visibility of the row it last showed.
            return convertView;
        }

        /**
         * Holds the views of one row so getView can find them again from the row's tag; layout and
         * layout1 are the two alternative layouts of a row.
         */
        class ViewHolder2 {
            RelativeLayout layout = null;
            TextView titleView = null;
            TextView valueView = null;
            TextView unitView = null;

            LinearLayout layout1 = null;

            TextView titleView02 = null;
            TextView watermarkView1 = null;
            TextView watermarkView2 = null;
            TextView valueView02 = null;
            TextView unitView02 = null;

            LinearLayout shortLineLayout;
            View longLineView;

            public ViewHolder2(RelativeLayout layout, TextView titleView, TextView valueView, TextView unitView,LinearLayout layout1, TextView titleView02,TextView watermarkView1,TextView watermarkView2,
                               TextView valueView02,TextView unitView02,LinearLayout shortLineLayout,View longLineView) {
                this.layout = layout;
                this.titleView = titleView;
                this.valueView = valueView;
                this.unitView = unitView;

                this.layout1 = layout1;
                this.titleView02 = titleView02;
                this.watermarkView1 = watermarkView1;
                this.watermarkView2 = watermarkView2;
                this.valueView02 = valueView02;
                this.unitView02 = unitView02;

                this.shortLineLayout = shortLineLayout;
                this.longLineView = longLineView;
            }
        }
    }
}

/*
 * Shows the absentee list for one course session. onCreate reads the course name and SCH_ID from
 * the intent and binds the views. initData then builds a request URL with encrypted values and
 * runs LoadAbsenteeTask. The task fetches and parses the list off the main thread while a
 * five-second TimeoutTimer runs against it; whichever ends first hides the progress bar, and
 * onPostExecute, onCancelled and the timer's onFinish all stop or pre-empt the other. A status "1"
 * result is stored in the absentees field, which AbsenteeAdapter reads on every call, so the
 * adapter is only created after that field is set.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.CourseAbsentees;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyMicroClassAbsentee extends AtyBase {
    UrlConstants UrlUtil = new UrlConstants();
    //缺勤名單
    private String schId;
    private String courseName;
    private Button btn_back;
    private Context context;
    private TextView title;
    private ImageView img_close;
    private ProgressBar pb_loading;
    private TextView tv_no_info;
    private LinearLayout ll_detail;
    private TextView tv_course_name;
    private ListView lv_absentee;
    /**
     * Last status "1" result. AbsenteeAdapter reads its list directly, so the list on screen
     * changes by replacing this field and calling refreshLV.
     */
    private CourseAbsentees absentees;

    /**
     * Kept so onBackPressed can cancel a load that is still pending or running.
     */
    private LoadAbsenteeTask mTask;
    private AbsenteeAdapter mAdapter;
    //缺勤名單

    private void initData() {
        title.setText("缺勤名单");

        tv_course_name.setText(courseName);

        // All three result views start hidden. Which one becomes visible is decided only in
        // onPostExecute or by the timeout.
        tv_no_info.setVisibility(View.GONE);
        ll_detail.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
        if (getNetworkstate()) {
            try {
                // The device id, the AES-encrypted token and the AES-encrypted schId are each
                // URL-encoded before going into the format string, so the ciphertext survives as
                // query text. If encoding or encryption throws, the stack trace is printed and no
                // task starts, so every result view stays hidden.
                String urlStr = String.format(UrlUtil.courseAbsenteesUrl,
                        URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
                        URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                        URLEncoder.encode(AesUtils.encrypt(schId)));

                mTask = new LoadAbsenteeTask();
                mTask.execute(urlStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no network no request is made, and only this dialog appears.
            new NetworkErrorDialog(context).show();
        }
    }

    private void initView() {
        btn_back=(Button)findViewById(R.id.btn_back);
        title=(TextView)findViewById(R.id.title);
        img_close = (ImageView) findViewById(R.id.img_close);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        tv_no_info = (TextView) findViewById(R.id.tv_no_info);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        lv_absentee = (ListView) findViewById(R.id.lv_absentee);

        //点击事件
        btn_back.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * The first call creates the adapter and attaches it. Later calls only notify it, because the
     * adapter pulls its rows from the absentees field itself.
     */
    private void refreshLV(){
        if(mAdapter==null){
            mAdapter = new AbsenteeAdapter();
            lv_absentee.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
        // Cancelling a pending or running AsyncTask makes it call onCancelled instead of
        // onPostExecute. No result is then written into the views of the finishing activity.
        if (mTask != null && (mTask.getStatus() == AsyncTask.Status.PENDING ||
                mTask.getStatus() == AsyncTask.Status.RUNNING)) {
            mTask.cancel(true);
            mTask = null;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_close:
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_absentee);
        context = this;
        courseName = getIntent().getStringExtra("COURSE_NAME");
        schId = getIntent().getStringExtra("SCH_ID");
        // initView must run before initData, because initData writes to the views that initView
        // looks up.
        app.registerActivity(this);
        initView();
        initData();
    }


    /**
     * Takes the request URL as its only parameter. It yields the parsed CourseAbsentees, or null
     * when the URL is empty or the parser returns null; null is shown as a network error.
     */
    class LoadAbsenteeTask extends AsyncTask<String, Void, CourseAbsentees>{
        TimeoutTimer timer;
        @Override
        protected CourseAbsentees doInBackground(String... params) {
            String urlStr = params[0];
            CourseAbsentees result = null;
            if (!TextUtils.isEmpty(urlStr)) {
                ResponseParser handler = new ResponseParser();
                result = handler.parseCourseAbsentees(urlStr);

            }
            return result;
        }

        @Override
        protected void onPostExecute(CourseAbsentees result) {
            super.onPostExecute(result);
            pb_loading.setVisibility(View.GONE);
            // Stopping the timer keeps its onFinish from later replacing the shown result with the
            // network error text.
            timer.cancel();
            if (result != null) {
                // Status codes: "0" and "2" show the server's message, "1" shows the list and "5"
                // shows the logout dialog. Any other code leaves every result view hidden.
                if ("0".equals(result.getIsOk())) {
                    tv_no_info.setText(result.getMsg());
                    tv_no_info.setVisibility(View.VISIBLE);
                }else if ("1".equals(result.getIsOk())) {
                    absentees = result;
                    ll_detail.setVisibility(View.VISIBLE);
                    refreshLV();
                }else if ("2".equals(result.getIsOk())) {
                    tv_no_info.setText(result.getMsg());
                    tv_no_info.setVisibility(View.VISIBLE);
                }else if("5".equals(result.getIsOk())){
                    // Status "5": confirming the dialog closes every activity registered with app,
                    // and cancelling leaves the screen as it is.
                    LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();
                }
            }else{
                //不可达
                tv_no_info.setText(getResources().getString(R.string.network_connection_abnormal));
                tv_no_info.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Reached from onBackPressed and from the timer's own onFinish. Cancelling a timer
            // that has already finished has no further effect.
            timer.cancel();
            pb_loading.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The timer runs for 5*1000 = 5000 ms with a 1000 ms tick. onTick is empty, so only
            // the onFinish at five seconds matters.
            timer = new TimeoutTimer(5*1000, 1000);
            timer.start();
            pb_loading.setVisibility(View.VISIBLE);
        }

        private class TimeoutTimer extends CountDownTimer{
            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                // 总的时间 , 间隔周期
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Time is up before a result arrived: show the network error, then cancel the task
                // so that a late response goes to onCancelled instead of onPostExecute.
                pb_loading.setVisibility(View.GONE);
                tv_no_info.setText(getResources().getString(R.string.network_connection_abnormal));
                tv_no_info.setVisibility(View.VISIBLE);
                LoadAbsenteeTask.this.cancel(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }
    }

    private class AbsenteeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // This is only valid once absentees is set. refreshLV creates this adapter only after
            // a status "1" result has assigned it.
            return absentees.getAbsentees().size();
        }

        @Override
        public Object getItem(int position) {
            return absentees.getAbsentees().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;

            // A new row is inflated and its child views are cached in an ItemHolder tag. Recycled
            // rows reuse the cached views instead of looking them up again.
            if(convertView == null){
                holder = new ItemHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.lv_absentee_item, null);
                holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
                holder.tvItem = (TextView) convertView.findViewById(R.id.tv_item);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            }else{
                holder = (ItemHolder) convertView.getTag();
            }

            // Rows alternate by position: 0, 2 and 4 are white, and 1, 3 and 5 use micro_bg_gray.
            // Both branches set a colour, so a recycled row never keeps its old stripe.
            if (position%2 == 0) {
                holder.llItem.setBackgroundResource(R.color.white);
            }else{
                holder.llItem.setBackgroundResource(R.color.micro_bg_gray);
            }

            holder.tvItem.setText(absentees.getAbsentees().get(position).getItem());
            holder.tvNum.setText(absentees.getAbsentees().get(position).getNum());
            holder.tvName.setText(absentees.getAbsentees().get(position).getName());

            return convertView;
        }

        class ItemHolder{
            public LinearLayout llItem;
            public TextView tvItem;
            public TextView tvNum;
            public TextView tvName;
        }

    }

}

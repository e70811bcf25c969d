/*
 * Lists the feedback entries belonging to the current user. onCreate registers with App, binds the
 * back button and the list, then initData builds the request URL and runs LoadIdeaTask if the
 * network is up; otherwise a NetworkErrorDialog appears. The task parses the response off the main
 * thread and fills the list with a MyIdeaAdapter, or shows a toast for empty, error or missing
 * results. A ten-minute IdeaTimer cancels the task, and the parsed result is then rendered through
 * onCancelled, which repeats onPostExecute's handling except for status 5.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.MyIdeaAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.MyIdea;
import com.zentaria.iportal.bean.MyIdeaMessageInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

public class AtyMyIdea extends AtyBase implements View.OnClickListener {

    private Button btn_back;

    private ListView my_idea_listView;

    private TextView title;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters after the default back handling so that App stops tracking this activity.
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Back both runs the default back handling, which also unregisters from App, and calls
        // finish.
        if (v.getId() == R.id.btn_back) {
            this.onBackPressed();
            this.finish();
        }
    }


    @TargetApi(14)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_my_idea);
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        initData();
    }

    private void initData() {
        try {
            String baseUrl = new UrlConstants().myIdeaUrl;
            // Here the encrypted token fills the first placeholder of myIdeaUrl and the device id
            // the second; this order must match the format string.
            baseUrl = String.format(baseUrl,URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),URLEncoder.encode(AppUtils.getEncodedDeviceId(this)));
            if(getNetworkstate()){
                new LoadIdeaTask().execute(baseUrl);
            }else{
                new  NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {

            // If building the URL fails, the error is only printed and no request is made, so the
            // list stays empty.
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_back = (Button) this.findViewById(R.id.btn_back);
        my_idea_listView = (ListView) findViewById(R.id.my_idea_listView);
        title = (TextView) this.findViewById(butterknife.R.id.title);
        title.setText("我的意见");
        btn_back.setOnClickListener(this);
    }

    class LoadIdeaTask extends AsyncTask<String, Void, MyIdea> {

        IdeaTimer timer;

        @Override
        protected MyIdea doInBackground(String... params) {
            String requestURL = params[0];
            // An empty URL returns null, which is reported as a network-error toast.
            if (TextUtils.isEmpty(requestURL)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.getMyIdea(requestURL);
        }

        @Override
        protected void onCancelled(MyIdea result) {
            // Reached instead of onPostExecute when IdeaTimer cancels the task with cancel(false).
            // The finished parse is still shown here, but status 5 falls into the generic message
            // toast.
            if(result!=null){
                if(TextUtils.equals(result.getIsOk(), "1")){
                    List<MyIdeaMessageInfo> msgResult = result.getList();
                    // An OK response with an empty list shows a no-data toast and leaves the list
                    // without an adapter.
                    if (msgResult.size()==0) {
                        ToastUtils2.showTextToast(AtyMyIdea.this, mContext.getResources().getString(R.string.there_is_currently_no_data_available1), Toast.LENGTH_SHORT);
                    }
                    else {
                        my_idea_listView.setAdapter(new MyIdeaAdapter(getApplicationContext(), msgResult, R.layout.aty_my_idea_item));
                    }
                }else{
                    ToastUtils2.showTextToast(AtyMyIdea.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            }else {
                ToastUtils2.showTextToast(AtyMyIdea.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPostExecute(MyIdea result) {
            super.onPostExecute(result);
            // Stopping the timer keeps it from cancelling a task that has already delivered its
            // result.
            timer.cancel();
            if(result!=null){
                if(TextUtils.equals(result.getIsOk(), "1")){
                    List<MyIdeaMessageInfo> msgResult = result.getList();
                    if (msgResult.size()==0) {
                        ToastUtils2.showTextToast(AtyMyIdea.this, mContext.getResources().getString(R.string.there_is_currently_no_data_available1), Toast.LENGTH_SHORT);
                    }
                    else {
                        my_idea_listView.setAdapter(new MyIdeaAdapter(getApplicationContext(), msgResult, R.layout.aty_my_idea_item));
                    }
                }else if(TextUtils.equals(result.getIsOk(), "5")){
                    LogoutDialog dialog = new LogoutDialog(AtyMyIdea.this,result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
                    {
                        @Override
                        public void onCancel() {
                        }
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }
                    });
                    dialog.show();
                }else{
                    ToastUtils2.showTextToast(AtyMyIdea.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            }else {
                ToastUtils2.showTextToast(AtyMyIdea.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // No progress dialog is shown; the timer only bounds the wait at 600000 ms and logs
            // the seconds left once per second.
            timer = new IdeaTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class IdeaTimer extends CountDownTimer {

            public IdeaTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Cancels without interrupting, so the background parse keeps running and its
                // result reaches onCancelled(MyIdea).
                LoadIdeaTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down to whole seconds; for example, 1500 ms logs 1.
                long left = millisUntilFinished / 1000;
                LogUtils2.debugTagged(IdeaTimer.class, "left time : " + left);
            }
        }

    }
}

/*
 * Shows the user's heart-points summary: a date range, a total point count and a money amount,
 * fetched once when the screen opens. onCreate reads the user type from the intent, wires the
 * views and calls initData, which builds the request and runs LoadHeartMarkTask. That task shows a
 * progress dialog and a timeout timer, parses the result, then either fills the four text views,
 * offers logout on status "5", or shows a toast.
 */
package com.zentaria.iportal.heart.aty;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.heart.bean.HeartMarkBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyHeartMark extends AtyBase implements View.OnClickListener{
    private Button btn_back;
    private TextView title;
    private TextView tv_left_date;
    private TextView tv_point;
    private TextView tv_right_date;
    private TextView tv_money;
    /**
     * Filled from the "USERTYPE" intent extra in onCreate before initData puts it into the
     * request.
     */
    private String userType = "";
    
    private void initView(){
        title = (TextView) findViewById(R.id.title);
        tv_left_date = (TextView) findViewById(R.id.tv_left_date);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_right_date = (TextView) findViewById(R.id.tv_right_date);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_back = (Button) findViewById(R.id.btn_back);
        
        title.setText(getResources().getString(R.string.heart_points_query));
        
        btn_back.setOnClickListener(this);
    }
    
	private void initData() {
		try {
			UrlConstants urlCons = new UrlConstants();
			// The token is AES-encrypted and URL-encoded, but userType goes into the template as
			// is.
			String URL = String.format(urlCons.heartPointsUrl,URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),userType);
			if (getNetworkstate()) {
				new LoadHeartMarkTask().execute(URL);
			} else
				new NetworkErrorDialog(AtyHeartMark.this).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//AsyncTask
	class LoadHeartMarkTask extends AsyncTask<String, Void, HeartMarkBean>{
	    /**
	     * Created in onPreExecute, so onPostExecute and onCancelled depend on it having run first.
	     */
	    TimeoutTimer countDownTimer;
	    ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	        // 600000 ms with a 1000 ms tick gives a ten-minute limit that logs the remaining time
	        // about once a second.
	        countDownTimer = new TimeoutTimer(600000L, 1000L);
	        countDownTimer.start();
	        progressDialog = new ProgressDialog(AtyHeartMark.this, 3);
	        progressDialog.setMessage(mContext.getResources().getString(
	                R.string.loading_please_wait));
	        progressDialog.setCancelable(true);
	        progressDialog.show();
		}

		@Override
		protected HeartMarkBean doInBackground(String... params) {
			String url = params[0];
			if(TextUtils.isEmpty(url)){
				return null;
			}
			String response = url;
			ResponseParser parser = new ResponseParser();
			HeartMarkBean candidateList = parser.getInteralInfo(response);
			return candidateList;
		}
		
		@Override
		protected void onPostExecute(HeartMarkBean result) {
			super.onPostExecute(result);
			// Stops the timer first so a late onFinish cannot cancel a task that has already
			// finished.
			countDownTimer.cancel();
			if(progressDialog.isShowing()){
			    progressDialog.dismiss();
			}
			if(result!=null){
				// Status codes: "1" fills the summary, "5" opens a logout dialog whose confirm
				// closes every registered activity, and "2" or any other code shows the server's
				// message as a toast.
				if(TextUtils.equals(result.getIsOk(), "1")){
					tv_left_date.setText(result.getStartDate());
					tv_right_date.setText(result.getEndDate());
					tv_point.setText(result.getTotalPoint());
					tv_money.setText(result.getTotalMoney());
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog sessionOutDialog = new LogoutDialog(AtyHeartMark.this,result.getMsg());
					sessionOutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
							
						}
					});
					sessionOutDialog.show();
				}else if(TextUtils.equals(result.getIsOk(), "2")){
					ToastUtils2.showTextToast(AtyHeartMark.this, result.getMsg(), Toast.LENGTH_SHORT);
				}else{
					ToastUtils2.showTextToast(AtyHeartMark.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}else{
				// A null result, which happens when the URL is empty or the parser returns
				// nothing, is reported as a network error.
				ToastUtils2.showTextToast(AtyHeartMark.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		
		@Override
		protected void onCancelled(HeartMarkBean result) {
			// Runs on the main thread after a timeout cancel, so the timer and dialog are cleaned
			// up the same way as on success.
			countDownTimer.cancel();
			if(progressDialog.isShowing()){
			    progressDialog.dismiss();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		// 请求超时后取消任务
		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Passing false asks the task to cancel without interrupting its worker thread, so
				// onCancelled runs only after doInBackground returns.
				LoadHeartMarkTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division rounds down, so 599500 ms left is logged as 599 seconds.
				long seconds = millisUntilFinished / 1000L;
				AppLog.log(TimeoutTimer.class.getSimpleName(), "left time : " + seconds);
			}
		}
		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_heart_mark);
        app.registerActivity(this);
        // Read before initData because the request uses this value; if the extra is missing it
        // stays null.
        userType = getIntent().getStringExtra("USERTYPE");
        initView();
        initData();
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
            case R.id.btn_back:
                onBackPressed();
                break;
        }
	}
}

/*
 * Shows the runner's information as a list of name and value rows, fetched once when the screen is
 * created. onCreate wires the views, then initData builds the runner-info URL from the encoded
 * device id and token and starts a LoadRunnerInfoTask. The task's result is bound to the ListView
 * through RunnerInfoAdapter. The notice icon opens a web page from the notice URL, and back
 * unregisters the activity from the app.
 */
package com.zentaria.iportal.food.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.InstantMessage;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

public class AtyRunnerInfo extends AtyBase implements OnClickListener {
    private Button btn_back;
    private TextView title;
    private ImageView img_notice;
    private ListView listview_runner;
    
    UrlConstants urlUtil = new UrlConstants();
    
    
    /**
     * Runs only from onCreate, so the screen loads once per creation. Without network only an
     * error dialog is shown, and no request is made.
     */
    private void initData(){
    	if(getNetworkstate()){
    		String tokenEncoded = app.getUserToken();
    		String deviceidEncoded = CommonUtils.getEncodedDeviceId(this);
    		String submitOrderUrlFormat = urlUtil.runnerInfoUrl;
    		
    		String submitOrderUrl = String.format(submitOrderUrlFormat,
    						URLEncoder.encode(deviceidEncoded),
    						URLEncoder.encode(CommonUtils.encodeText(tokenEncoded))
    						);
    		
    		new LoadRunnerInfoTask().execute(submitOrderUrl);
    	}else{
    		new NetworkErrorDialog(this).show();
    	}
    }
    
    private void initView(){
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        img_notice = (ImageView) findViewById(R.id.img_notice);
        listview_runner = (ListView) findViewById(R.id.listview_runner);
        
    	title.setText(getResources().getString(R.string.runner_information));
    	
        btn_back.setOnClickListener(this);
        img_notice.setOnClickListener(this);
    }
    
    @Override
    public void onBackPressed() {
        	// super.onBackPressed finishes the activity first, and then the activity is
        	// unregistered from the app, matching the registration in onCreate.
        	super.onBackPressed();
        	app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            onBackPressed();
            break;
        case R.id.img_notice:
        	CommonUtils.openWebView(this, 1, "跑客须知", urlUtil.noticeUrl, R.color.personal_tailor);
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_runner_info);
        app = App.getInstance();
        app.registerActivity(this);
        
        initView();
        initData();
    }


    /**
     * Binds the list of InstantMessage items it is given, one row per item showing its name and
     * value; the list is used as passed in, not copied here.
     */
    protected class RunnerInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<InstantMessage> items;

        public RunnerInfoAdapter(Context context, List<InstantMessage> items) {
			super();
			this.context = context;
			this.items = items;
            inflater = LayoutInflater.from(context);
        }

        
        @Override
        public int getCount() {
            // The adapter is only created with a non-empty list from a successful response, so
            // items is not null here.
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row id is the position itself.
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View verHolder = null;
            TextView tv_title = null;
            TextView tv_value = null;


            // New rows are inflated and their two text views are cached in a ViewHolder2 tag;
            // recycled rows read the views back from the tag instead of searching the layout
            // again.
            if (convertView == null) {
                verHolder = inflater.inflate(R.layout.aty_runner_info_item, null);
                tv_title = (TextView) verHolder.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                tv_value = (TextView) verHolder.findViewById(R.id.tv_value);
                verHolder.setTag(new ViewHolder2(tv_title, tv_value));
            } else {
                verHolder = convertView;
                ViewHolder2 holder = (ViewHolder2) verHolder.getTag();
                tv_title = holder.nameView;
                tv_value = holder.valueView;
            }
            
            InstantMessage instantMessage = items.get(position);
            tv_title.setText(instantMessage.getName());
            tv_value.setText(instantMessage.getValue());
            
            return verHolder;
        }


		class ViewHolder2 {
             TextView nameView = null;
             TextView valueView = null;

            public ViewHolder2(TextView tv_name, TextView tv_value) {
                this.nameView = tv_name;
                this.valueView = tv_value;
            }
        }


    }
    
    /**
     * Loads the runner information in the background, with a progress dialog and a ten-minute
     * timeout timer while the load runs.
     */
    class LoadRunnerInfoTask extends AsyncTask<String, Void, CResult> {
		RunnerTimeoutTimer timeoutTimer;
		ProgressDialog progressDialog;

		// Cancels the task once the timeout has run out
		class RunnerTimeoutTimer extends CountDownTimer {
			public RunnerTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) lets the request finish, and AsyncTask then calls
				// onCancelled(result), which here forwards to onPostExecute.
				LoadRunnerInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long timeout = millisUntilFinished / 1000;
				AppLog.debugTagged(RunnerTimeoutTimer.class, "left time : " + timeout);
			}
		}

		@Override
		protected CResult doInBackground(String... params) {
			String orderListUrl = params[0];
			if (TextUtils.isEmpty(orderListUrl)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			return parser.parseRunnerResult(orderListUrl);
		}

		@Override
		protected void onCancelled(CResult result) {
			// A result that arrives after the timeout is still shown, since each screen starts
			// just one task.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(CResult result) {
			super.onPostExecute(result);
			// The timer is stopped before the destroyed check, so it stops even when nothing else
			// is done.
			timeoutTimer.cancel();
			// The dialog's window is gone once the activity is destroyed, so nothing is shown then.
			if (isDestroyed()) {
				return;
			}
			progressDialog.dismiss();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// A successful but empty or missing item list leaves the ListView without an
					// adapter.
					if(result.getItems() != null && result.getItems().size() > 0){
						List<InstantMessage> list = result.getItems();
						listview_runner.setAdapter(new RunnerInfoAdapter(AtyRunnerInfo.this,list));
					}
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(AtyRunnerInfo.this, result.getMsg());
				}else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logout = new LogoutDialog(AtyRunnerInfo.this, result.getMsg());
					logout.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					logout.show();
				}
			} else {
				// A null result, including one caused by an empty URL, is reported as a network
				// problem.
				ToastUtils2.showShortTextToast(AtyRunnerInfo.this, getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms timeout; the 1000 ms tick only logs the seconds left.
			timeoutTimer = new RunnerTimeoutTimer(10 * 60 * 1000, 1 * 1000);
			timeoutTimer.start();
			progressDialog = new ProgressDialog(AtyRunnerInfo.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

}

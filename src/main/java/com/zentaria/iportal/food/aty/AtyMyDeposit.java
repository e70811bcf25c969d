/*
 * Shows the user's deposit balance and its history list. onCreate registers with App, binds the
 * views and calls initData once. initData builds the URL from the device id and token and starts a
 * DepositLoadTask when a network is available. The task shows a progress dialog, starts a
 * ten-minute timeout timer and parses the response in the background. On success it sets the
 * balance text and a new DepositAdapter over the returned items; "0" and "5" results get a toast
 * or the logout dialog instead.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.food.bean.DepositItem;
import com.zentaria.iportal.food.bean.DepositResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

/**
 * @ClassName: AtyMyDeposit 
 * @Description: [我的保证金]
 */
public class AtyMyDeposit extends AtyBase {

	private Button btn_back;
	private TextView title;
	
	private TextView tv_residue;
	private ListView lv_deposit_log;

	/**
	 * Supplies the depositUrl format template.
	 */
	UrlConstants urlUtil = new UrlConstants();
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	private void initView() {
		btn_back= (Button) findViewById(R.id.btn_back);
		title= (TextView) findViewById(butterknife.R.id.title);
		tv_residue= (TextView) findViewById(R.id.tv_residue);
		lv_deposit_log= (ListView) findViewById(R.id.lv_deposit_log);
		btn_back.setOnClickListener(this);
		title.setText("我的保证金");
	}
	
	/**
	 * Runs only from onCreate, so the data loads once per activity instance and each call starts
	 * an independent task.
	 */
	private void initData() {
		if(getNetworkstate()){
			// Device id and encodeText-processed token, each URL-encoded, fill the template in
			// that order.
			String depositUrl = String.format(urlUtil.depositUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())));
			DepositLoadTask depositLoadTask = new DepositLoadTask();
			depositLoadTask.execute(new String[]{depositUrl});
		}else {
			// Without a network no task starts and the list stays empty.
			new NetworkErrorDialog(this).show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back button goes through onBackPressed, which also unregisters the activity from
			// App.
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_my_deposit);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	/** 保证金记录列表适配器 */
	class DepositAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private int layoutId;
		private List<DepositItem> deposits;
		private Context context;
		/**
		 * Caches the three row text views in the row's tag, so recycled rows skip findViewById.
		 */
		public class DepositItemHolder{
			TextView time;
			TextView money;
			TextView content;
			
			public DepositItemHolder(TextView tv_time, TextView tv_money, TextView tv_content) {
				this.setTime(tv_time);
				this.setMoney(tv_money);
				this.setContent(tv_content);
			}
			public TextView getTime() {
				return time;
			}
			public void setTime(TextView time) {
				this.time = time;
			}
			public TextView getMoney() {
				return money;
			}
			public void setMoney(TextView money) {
				this.money = money;
			}
			public TextView getContent() {
				return content;
			}
			public void setContent(TextView content) {
				this.content = content;
			}
		}
		/**
		 * Keeps the given list reference as is. Requires a non-null list, since getCount calls
		 * size() on it directly.
		 */
		public DepositAdapter(Context context,int resource, List<DepositItem> objects) {
			this.context = context;
			this.deposits = objects;
			this.layoutId = resource;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return deposits.size();
		}

		public Object getItem(int position) {
			return deposits.get(position);
		}

		public long getItemId(int position) {
			// Position doubles as the id, so ids are unique only within the current list.
			return position;
		}


		public View getView(int position, View convertView, ViewGroup parent) {

			DepositItemHolder holder;
			// A new row is inflated with no parent and tagged with its holder. A recycled row
			// reuses the holder from its tag.
			if(convertView==null){
				//====查找资源========
				convertView = inflater.inflate(layoutId, null);
				TextView time = (TextView) convertView.findViewById(R.id.tv_time);
				TextView money = (TextView) convertView.findViewById(R.id.tv_money);
				TextView content = (TextView) convertView.findViewById(R.id.tv_content);
				
				holder = new DepositItemHolder(time, money, content);

				convertView.setTag(holder);
			}else{
				holder = (DepositItemHolder) convertView.getTag();
			}

			//============业务代码================
			holder.getTime().setText(deposits.get(position).getTime());
			// Each row shows time, money and content from the item at this position.
			holder.getMoney().setText(deposits.get(position).getMoney());
			holder.getContent().setText(deposits.get(position).getContent());

			return convertView;
		}
	}
	
	class DepositLoadTask extends AsyncTask<String, Void, DepositResult> {
		ProgressDialog progressDialog;
		DepositTimeoutTimer timer;

		@Override
		protected DepositResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseDepositList(url);
		}

		@Override
		protected void onCancelled(DepositResult depositListResult) {
			// A timeout cancels with cancel(false), so doInBackground still finishes and its
			// result arrives here. Forwarding it stops the timer, dismisses the dialog and still
			// shows any data.
			onPostExecute(depositListResult);
		}

		@Override
		protected void onPostExecute(DepositResult result) {
			super.onPostExecute(result);
			timer.cancel();
			// The dialog was always shown in onPreExecute, so it is dismissed without checking.
			progressDialog.dismiss();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// Prefixes the balance with the fullwidth sign U+FFE5, e.g. residue "100"
					// becomes "￥100".
					tv_residue.setText("\uffe5"+result.getResidue());
					// Each successful load sets a new adapter over the returned items.
					lv_deposit_log.setAdapter(new DepositAdapter(AtyMyDeposit.this, R.layout.aty_my_deposit_item,
							result.getDeposits()));
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(AtyMyDeposit.this, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyMyDeposit.this, result.getMsg());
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
				// A null result, from an empty URL or a failed parse, gets the generic
				// network-abnormal toast.
				ToastUtils2.showShortTextToast(AtyMyDeposit.this, getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms timeout with one-second ticks. onFinish then cancels the task if it is
			// still running.
			timer = new DepositTimeoutTimer(1000*60*10, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtyMyDeposit.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading1));
			// Cancelable lets the user dismiss the dialog with back; the request keeps running and
			// its result is still applied.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		class DepositTimeoutTimer extends CountDownTimer{

			public DepositTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// if requests is not finished, then cancel it
				DepositLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds remaining, e.g. 59999 ms logs 59.
				long left = millisUntilFinished / 1000;
				LogUtils2.debugTagged(DepositTimeoutTimer.class, "left time : " + left);
			}
		}
	}


	
}

/*
 * Shows a list of form entries fetched from the server and opens a matching screen when a row is
 * tapped. Each onResume calls initData, which builds the request URL and starts LoadGoodsTask when
 * getNetworkstate returns true; onPause cancels that task, its timer and its dialog. The task
 * parses the response off the main thread. onPostExecute then branches on the status string and,
 * on success, refills formList, the same list object GoodsAdapter reads, so the adapter is created
 * once and afterwards only notified. A ten-minute ProgressTimer dismisses the dialog and cancels
 * the task if no result arrives first.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.pz.bean.FormList;
import com.zentaria.iportal.pz.bean.Goods;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 物品管理和門禁管理界面
 *
 */
public class AtyGoodsGateList extends AtyBase implements View.OnClickListener {
	private TextView title;
	private Button btn_back;
	private ListView listview_safe;
	/**
	 * Passed by reference into GoodsAdapter, so clearing and refilling it here changes what the
	 * adapter shows.
	 */
	private List<FormList> formList = new ArrayList<FormList>();
	/**
	 * Created on the first successful load only; later loads just call notifyDataSetChanged.
	 */
	private GoodsAdapter adapter = null;
	/**
	 * Kept so onPause can cancel the running load and close its timer and dialog.
	 */
	private LoadGoodsTask loadGoodsTask = null;

	/**
	 * 获取列表
	 */
	private void initData() {
		try {
			// Fills the server URL template with six URL-encoded values: device id, encrypted
			// platform string, device model, OS version, app version name and encrypted user
			// token.
			String url = String.format(
					new ServerConfig().safeFormListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
			// Without a network no task is started, so the list keeps whatever it showed before.
			if (this.getNetworkstate()) {
				loadGoodsTask = new LoadGoodsTask();
				loadGoodsTask.execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		listview_safe = (ListView) findViewById(R.id.listview_safe);
		
		title.setText("安全类表单");
		btn_back.setOnClickListener(this);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pairs with registerActivity in onCreate, so App stops tracking this screen once it is
		// left.
		app.unregisterActivity(this);
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_back) {
			onBackPressed();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_goods_gate_list);
		app = App.getInstance();
		// Registration lets App.finishAllActivities close this screen from the logout dialog.
		app.registerActivity(this);
		initView();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The load is started again by onResume.
		if (loadGoodsTask != null) {
			// cancel(false) does not interrupt the parse already running; once it returns,
			// onCancelled(Goods) runs instead of onPostExecute.
			loadGoodsTask.cancel(false);
			if (loadGoodsTask.timer != null) {
				loadGoodsTask.timer.cancel();
			}
			if (loadGoodsTask.progressDialog != null && loadGoodsTask.progressDialog.isShowing()) {
				loadGoodsTask.progressDialog.dismiss();
			}
			// Cleared so a later onPause without a new load skips this block.
			loadGoodsTask = null;
		}
	}
	
	
	/**
	 * Runs one list request: onPreExecute shows the dialog and timer, doInBackground parses, and
	 * exactly one of onPostExecute or onCancelled(Goods) tears them down.
	 */
	class LoadGoodsTask extends AsyncTask<String, Void, Goods> {
		ProgressTimer timer = null;
		ProgressDialog progressDialog;

		@Override
		protected Goods doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(url))
				return null;

			PortalResponseParser portalResponseParser = new PortalResponseParser();
			Goods goods = portalResponseParser.parseSafeMainList(url);
			return goods;
		}

		@Override
		protected void onCancelled(Goods goods) {
			// Reached after cancellation from onPause or from ProgressTimer.onFinish; timer and
			// dialog always exist here because onPreExecute set them.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1000 * 60 * 10 = 600000 ms, a ten-minute limit, ticking every 1000 ms.
			timer = new ProgressTimer(1000 * 60 * 10, 1000);
			timer.start();
			// 等待圈
			progressDialog = new ProgressDialog(AtyGoodsGateList.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			// Not cancelable, so only a result, a cancellation or the timer closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Goods result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// Status "1" with a non-empty list shows the rows; a null or empty list hides
					// the list view.
					if (result.getFormList() != null && result.getFormList().size() > 0) {
						listview_safe.setVisibility(View.VISIBLE);
						formList.clear();
						formList.addAll(result.getFormList());
						if (adapter == null) {
							adapter = new GoodsAdapter(AtyGoodsGateList.this, formList);
							listview_safe.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						listview_safe.setVisibility(View.GONE);
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtyGoodsGateList.this, result.getMsg());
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
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyGoodsGateList.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyGoodsGateList.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// A null result comes from an empty URL or from the parser returning null.
				ToastUtils2.showTextToast(AtyGoodsGateList.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * 倒计时类
		 * 
		 */
		class ProgressTimer extends CountDownTimer {

			public ProgressTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Routes the task to onCancelled(Goods) once doInBackground returns, instead of
				// onPostExecute.
				LoadGoodsTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds remaining, for logging only; for example, 599400 ms is logged as
				// 599.
				long leftTime = (millisUntilFinished / 1000);
				AppLog.debugTagged(ProgressTimer.class, "left time : " + leftTime);
			}
		}
	}
	
	
	/**
	 * 物品放行、门禁权限的列表适配器
	 * 
	 */
	protected class GoodsAdapter extends BaseAdapter {
		private Context context;
		private List<FormList> formList;
		private LayoutInflater inflater;
		
		
		/**
		 * Stores the caller's list, not a copy, so the activity's refills reach this adapter.
		 */
		public GoodsAdapter(Context context, List<FormList> formList) {
	        this.context = context;
	        this.formList = formList;
	        inflater = LayoutInflater.from(context);
	    }
		
		
		@Override
		public int getCount() {
			return formList.size();
		}

		
		@Override
		public Object getItem(int position) {
			return formList.get(position);
		}

		
		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, since FormList supplies no id here.
			return position;
		}
		
		
		class GoodsViewHolder {
			LinearLayout layout = null;
			TextView nameView = null;
			TextView contentView = null;
			
			public GoodsViewHolder(LinearLayout layout, TextView nameView,
					TextView contentView) {
				super();
				this.layout = layout;
				this.nameView = nameView;
				this.contentView = contentView;
			}
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = null;
			TextView nameView = null;
			TextView contentView = null;
			
			// New rows are inflated once and cache their views in a holder tag; recycled rows
			// reuse those views.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pz_aty_form_list_item, null);
				layout = (LinearLayout) convertView.findViewById(R.id.ly_01);
				nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				contentView = (TextView) convertView
						.findViewById(R.id.tv_content);

				GoodsViewHolder viewHolder = new GoodsViewHolder(layout,
						nameView, contentView);
				convertView.setTag(viewHolder);
			} else {
				GoodsViewHolder viewHolder = (GoodsViewHolder) convertView
						.getTag();
				layout = viewHolder.layout;
				nameView = viewHolder.nameView;
				contentView = viewHolder.contentView;
			}
			
			FormList item = formList.get(position);
			nameView.setText(item.getFormName());
			contentView.setText(item.getCount());
			
			// A new listener on each bind keeps the stored position in step with the row now using
			// this recycled view.
			layout.setOnClickListener(new ItemClickListener(position, layout));
			
			return convertView;
		}
		
		
		private class ItemClickListener implements View.OnClickListener {
			private int position;
			private LinearLayout layout;

			public ItemClickListener(int position, LinearLayout layout) {
				this.position = position;
				this.layout = layout;
			}

			@Override
			public void onClick(View v) {
				FormList item = formList.get(position);
				// Rows whose name matches neither fixed title open nothing.
				if (v.getId() == R.id.ly_01) {
					if(item.getFormName().equals("物品放行申請單")){
						Intent intent = new Intent(AtyGoodsGateList.this,AtyGoodsTraffic.class);
						startActivity(intent);
					}else if(item.getFormName().equals("門禁權限申請單")){
						Intent intent = new Intent(AtyGoodsGateList.this,AtyGate.class);
						startActivity(intent);
					}
				}
			}
		}
		
	}
	
}

/*
 * Shows the user's phone recharge bills grouped by month. onCreate builds the image options,
 * registers the activity with the app, binds the views and calls initData, which formats the
 * request URL and starts RechargeRecordTask. On success the task copies the month groups into
 * recordList and creates or refreshes RecordListAdapter. Each month row holds a nested MyListView
 * that gets a new RecordItemAdapter on every bind. Each item row loads its picture through the
 * ImageLoader singleton using the shared options. A ten-minute timer cancels the task if it runs
 * too long.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.R;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeRecordItemBean;
import com.zentaria.iportal.bean.RechargeRecordListBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机充值账单
 */
public class AtyRechargeRecord extends AtyBase implements View.OnClickListener{
	private TextView title;
	private Button btn_back;
	private ListView listview_record;
	/**
	 * The one list instance shared with RecordListAdapter. The task clears it and refills it
	 * rather than replacing it, so notifyDataSetChanged sees the new rows.
	 */
	private List<RechargeRecordListBean> recordList = new ArrayList<RechargeRecordListBean>();
	/**
	 * Stays null until the first successful load; after that the same adapter is only notified.
	 */
	private RecordListAdapter adapter = null;

	/**
	 * 列表图片显示配置
	 */
	private DisplayImageOptions options;

	private void initView() {
		// title resolves through the imported butterknife.R, while the other resources here use
		// the fully qualified com.zentaria.iportalandroid.R.
		title=(TextView)findViewById(R.id.title);
		btn_back = (Button)findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		listview_record = (ListView)findViewById(com.zentaria.iportalandroid.R.id.listview_record);

		title.setText("手机充值账单");

		btn_back.setOnClickListener(this);
	}

	
	/**
	 * super finishes the activity, then the registration made in onCreate is removed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * The back button is routed through onBackPressed so that the unregister step still runs.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * The options show banner_default for an empty or failed URI and reset recycled views before
	 * loading. They cache on disk, scale to the exact view size, and decode as RGB_565 (2 bytes
	 * per pixel instead of 4 for ARGB_8888). Images fade in over 300 ms.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_recharge_record);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.banner_default)
				.showImageOnFail(com.zentaria.iportalandroid.R.drawable.banner_default)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		// Registered before initView and initData; the matching unregister happens in
		// onBackPressed.
		app.registerActivity(this);
		// 初始化视图
		initView();
		// 访问数据
		initData();
	}

	/**
	 * listview父布局绑定适配器
	 */
	protected class RecordListAdapter extends BaseAdapter {
		private Context context;
		private List<RechargeRecordListBean> items;
		private LayoutInflater inflater;

		/**
		 * Keeps the list reference it is given, so later changes to recordList show up after
		 * notifyDataSetChanged.
		 */
		public RecordListAdapter(Context context,
								 List<RechargeRecordListBean> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// One row per month group; the list must be non-null.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, so ids are not stable when the data changes.
			return position;
		}

		@Override
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			TextView tv_add_month = null;
			MyListView listview_item = null;

			if (convertView == null) {
				convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.aty_recharge_record_list, null);
				tv_add_month = (TextView)convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_add_month);
				listview_item = (MyListView)convertView.findViewById(com.zentaria.iportalandroid.R.id.my_listview);

				// 设置标签
				view = convertView;
				view.setTag(new ListViewHolder(tv_add_month, listview_item));

			} else {
				view = convertView;
				// Assumes every recycled row came from this adapter, so its tag is a
				// ListViewHolder.
				ListViewHolder holder = (ListViewHolder) view.getTag();
				tv_add_month = holder.monthText;
				listview_item = holder.listView;
			}

			RechargeRecordListBean bean = items.get(position);
			tv_add_month.setText(bean.getAddMonth());
			// A fresh RecordItemAdapter is built on every bind. Months with a null or empty list
			// have any previous adapter cleared instead.
			if (bean.getRecordList() != null && bean.getRecordList().size() != 0) {
				RecordItemAdapter adapter1=new RecordItemAdapter(context, bean.getRecordList());
				listview_item.setAdapter(adapter1);
			} else {
				listview_item.setAdapter(null);
			}

			return view;
		}

		/**
		 * ListView绑定的适配器缓存管理类
		 */
		class ListViewHolder {

			public TextView monthText = null;
			public MyListView listView = null;

			/**
			 * Stores the month TextView and the nested MyListView so that recycled rows skip
			 * findViewById.
			 */
			public ListViewHolder(TextView text, MyListView listview) {
				this.monthText = text;
				this.listView = listview;
			}
		}
	}

	/**
	 * listView绑定的适配器(列表项)
	 */
	protected class RecordItemAdapter extends BaseAdapter {
		private Context context;
		private List<RechargeRecordItemBean> items;
		private LayoutInflater inflater;

		/**
		 * Like RecordListAdapter, it keeps the caller's list reference; here that is one month's
		 * record list from the bean.
		 */
		public RecordItemAdapter(Context context,
								 List<RechargeRecordItemBean> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Only constructed when the month's list is non-null and non-empty, so the count is at
			// least 1.
			return items.size();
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
		@SuppressLint("NewApi")
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			TextView tv_add_day = null;
			TextView tv_add_weeks = null;
			ImageView img_url = null;
			TextView tv_pay_cost = null;
			TextView tv_desc = null;
			TextView tv_status = null;

			if (convertView == null) {
				convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.aty_recharge_record_item, null);
				tv_add_day = (TextView)convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_add_day);
				tv_add_weeks = (TextView)convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_add_weeks);
				img_url = (ImageView)convertView.findViewById(com.zentaria.iportalandroid.R.id.img_url);
				tv_pay_cost = (TextView)convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_pay_cost);
				tv_desc = (TextView)convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_desc);
				tv_status = (TextView)convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_status);

				// 设置标签
				view = convertView;
				view.setTag(new ItemViewHolder(tv_add_day, tv_add_weeks, img_url, tv_pay_cost, tv_desc, tv_status));

			} else {
				view = convertView;
				ItemViewHolder holder = (ItemViewHolder) view.getTag();
				tv_add_day = holder.dayText;
				tv_add_weeks = holder.weeksText;
				img_url = holder.imageView;
				tv_pay_cost = holder.costText;
				tv_desc = holder.descText;
				tv_status = holder.statusText;
			}

			RechargeRecordItemBean bean = items.get(position);

			// 充值日期(日)
			tv_add_day.setText(bean.getAddDay());
			// 充值日期(周)
			tv_add_weeks.setText(bean.getAddWeeks());

			//使用ImageLoader解析网络图片
			ImageLoader.getInstance().displayImage(bean.getImgUrl(), img_url, options);
			// Cost, description and status are shown exactly as the server sends them, with no
			// formatting.
			tv_pay_cost.setText(bean.getPayCost());
			tv_desc.setText(bean.getDesc());
			tv_status.setText(bean.getStatus());
			// Only the status "等待付款" gets the recharge_record colour. The else branch sets black
			// on purpose, because a recycled row could still carry the highlight colour.
			if("等待付款".equals(bean.getStatus())){
				tv_status.setTextColor(getResources().getColor(com.zentaria.iportalandroid.R.color.recharge_record));
			}else{
				tv_status.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			}

			return view;
		}

		/**
		 * ListView绑定的适配器缓存管理类
		 */
		class ItemViewHolder {
			public TextView dayText = null;
			public TextView weeksText = null;
			public ImageView imageView = null;
			public TextView costText = null;
			public TextView descText = null;
			public TextView statusText = null;

			/**
			 * Stores the six child views so that a recycled item row can be refilled without
			 * lookups.
			 */
			public ItemViewHolder(TextView dayText, TextView weeksText,
								  ImageView imageView,TextView costText,TextView descText,TextView statusText) {

				this.dayText = dayText;
				this.weeksText = weeksText;
				this.imageView = imageView;
				this.costText = costText;
				this.descText = descText;
				this.statusText = statusText;
			}
		}
	}

	/**
	 * 访问手机充值账单网络数据
	 */
	private void initData() {
		// The format arguments are the URL-encoded device id, the AES-encrypted token and the
		// AES-encrypted literal "Android", in that order. An exception is only printed, so nothing
		// loads and no error is shown.
		try {
			UrlConstants constants = new UrlConstants();
			String url = String.format(constants.rechargeRecordUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeRecord.this)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					URLEncoder.encode(AesUtils.encrypt("Android")));

			// With no network, no task is started and an error dialog is shown instead.
			if (getNetworkstate()) {
				new RechargeRecordTask().execute(url);
			} else {
				// 显示网络错误
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	class RechargeRecordTask extends AsyncTask<String, Void, RechargeBean> {
		private RecordTimeoutTimer timer;
		private ProgressDialog progressDialog;

		/**
		 * Returns null for an empty URL or when the parser yields nothing; onPostExecute turns
		 * null into a network-error toast.
		 */
		@Override
		protected RechargeBean doInBackground(String... params) {
			RechargeBean bean = null;
			String url = params[0];

			if (!TextUtils.isEmpty(url)) {
				ResponseParser daoInterface = new ResponseParser();
				bean = daoInterface.parseRechargePhoneList(url);
			}
			return bean;
		}

		/**
		 * Runs instead of onPostExecute after the timer cancels the task; the list is left
		 * unchanged.
		 */
		@Override
		protected void onCancelled(RechargeBean bean) {
			this.timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * The timer is stopped and the dialog closed before anything else, so both end on every
		 * result path.
		 */
		@Override
		protected void onPostExecute(RechargeBean bean) {
			super.onPostExecute(bean);
			this.timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// 进去listview中的item赋值

			if (bean != null) {
				if (TextUtils.equals(bean.getIsOk(), "1")) {

					// A success with a null or empty list keeps whatever was shown before and
					// shows no message.
					if (bean.getRecordList() != null && bean.getRecordList().size() != 0) {
						recordList.clear();
						recordList.addAll(bean.getRecordList());

						// The first success creates and attaches the adapter; later ones only
						// notify it, which works because it shares recordList.
						if (adapter == null) {
							adapter = new RecordListAdapter(AtyRechargeRecord.this,recordList);
							listview_record.setAdapter(adapter);

						} else {
							adapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(bean.getIsOk(), "5")) {
					// isOk "5" shows the server message in a logout dialog; confirming closes
					// every activity through App, and cancelling does nothing.
					LogoutDialog logoutDialog = new LogoutDialog(AtyRechargeRecord.this, bean.getMsg());

					logoutDialog.setConfirmCancelDialogListener(new com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else if (TextUtils.equals(bean.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyRechargeRecord.this, bean.getMsg(), Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyRechargeRecord.this, bean.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// 网络异常
				ToastUtils2.showTextToast(AtyRechargeRecord.this,
						AtyRechargeRecord.this.getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		/**
		 * 10 * 60 * 1000 = 600000 ms of timeout, with one tick per second. The dialog is not
		 * cancelable, so it stays until the task finishes or the timer cancels it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new RecordTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtyRechargeRecord.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(AtyRechargeRecord.this.mContext.getResources()
					.getString(com.zentaria.iportalandroid.R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * 倒计时
		 */
		class RecordTimeoutTimer extends CountDownTimer {

			public RecordTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * cancel(false) leaves doInBackground running but makes onCancelled(bean) run in place
			 * of onPostExecute.
			 */
			@Override
			public void onFinish() {
				RechargeRecordTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs whole seconds left; for example 1500 ms logs 1.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(RecordTimeoutTimer.class, "left time : " + leftTime);
			}
		}
	}

}

/*
 * Shows the details of one order: the order number arrives in the launching intent, a background
 * task fetches and parses the order from the server, and the result fills the read-only fields and
 * an optional change-log list. The flow runs onCreate, then initView (views and order number),
 * then initData (builds the request URL and checks connectivity), then LoadOrderTask. The task's
 * onPreExecute starts a ten-minute timeout timer and a progress dialog, and onPostExecute tears
 * both down. OrderLogAdapter renders the order's change records and highlights the first one. The
 * submit button only checks the shown fields and reports problems with toasts.
 */
package com.zentaria.iportal.food.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.food.bean.OrderChange;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class AtyOrderDetails extends AtyBase implements View.OnClickListener {
	/**
	 * Intent extra key under which callers pass the order number; initView reads it and initData
	 * sends it in the request.
	 */
	public static final String ORDER_NO= "order_no";
	private Button btn_back;
	private Button btn_submit;
	private TextView tv_date;
	
	private TextView title;

	private TextView tv_money;
	private TextView et_problem_theme;
	private TextView et_problem_detail;
	private String str_et_problem_theme;
	private String str_et_problem_detail;
	private String str_tv_date;
	private String str_tv_money;
	private String str_tv_time;
   private Calendar newCalendar = Calendar.getInstance();
	
   UrlConstants urlUtil=new UrlConstants();
	private TextView tv_phone;
	private TextView tv_alipayno;
	private TextView tv_orderno;
	
	private ListView lv_order_log;
	
	/**
	 * Empty until initView replaces it with the intent extra, which happens before initData builds
	 * the URL from it.
	 */
	private String orderNo="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_order_details);
		app=App.getInstance();
		app.registerActivity(this);
		
		// initView must run first because it loads orderNo, which initData puts into the request
		// URL.
		initView();
		initData();
	}

	/**
	 * Fills the three placeholders of orderDetailsUrl, in order, with the device id, the user
	 * token and the order number, each passed through CommonUtils and then URL-encoded. With no
	 * network it shows NetworkErrorDialog and returns without starting the task, so the fields
	 * stay empty.
	 */
	private void initData() {
		title.setText("订单详情");
		lv_order_log.setFocusable(false);
		// 请求地址
		String addr=String.format(urlUtil.orderDetailsUrl 
				,URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyOrderDetails.this))
				,URLEncoder.encode(CommonUtils.encodeText(app.getUserToken()))
				,URLEncoder.encode(CommonUtils.encodeText(orderNo)));
		if (!getNetworkstate()) {
			new NetworkErrorDialog(this).show();
			return ;
		}
		new LoadOrderTask ().execute(new String[] { addr });
	}

	private void initView() {
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_submit=(Button) findViewById(R.id.btn_submit);
		title=(TextView) findViewById(butterknife.R.id.title);
		tv_money = (TextView) findViewById(R.id.tv_money);

		tv_date = (TextView) findViewById(R.id.tv_date);
		et_problem_theme=(TextView) findViewById(R.id.et_problem_theme);
		et_problem_detail=(TextView) findViewById(R.id.et_problem_detail);
		
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		
		tv_alipayno=(TextView) findViewById(R.id.tv_alipayno);
		tv_orderno=(TextView) findViewById(R.id.tv_orderno);
		lv_order_log= (ListView) findViewById(R.id.lv_order_log);
		
		Bundle bundle = getIntent().getExtras();
		
		// getExtras() returns null when the intent carries no extras, and this line would then
		// throw, so callers must put ORDER_NO in the intent.
		orderNo=bundle.getString(ORDER_NO);
		
		tv_date.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	/**
	 * Stops at the first empty value among theme, content and fee and shows a toast for it. The
	 * fee must parse as an int, because Integer.valueOf throws NumberFormatException on text such
	 * as "12.5". A fee of 0 or below gets the positive-integer toast and a fee of exactly 1 gets
	 * the too-little toast; for example "1" fails the first test and matches the second.
	 */
	private void sumit() {
		str_et_problem_theme = et_problem_theme.getText().toString().trim();
		str_et_problem_detail= et_problem_detail.getText().toString().trim();
		str_tv_date=tv_date.getText().toString().trim();
		str_tv_money=tv_money.getText().toString().trim();
		if (TextUtils.isEmpty(str_et_problem_theme)) {
			ToastUtils2.showShortTextToast(AtyOrderDetails.this, "办事主题不能为空");
			return;
		}
		if (TextUtils.isEmpty(str_et_problem_detail)) {
			ToastUtils2.showShortTextToast(AtyOrderDetails.this, "办事内容不能为空");
			return;
		}
		if (TextUtils.isEmpty(str_tv_money)) {
			ToastUtils2.showShortTextToast(AtyOrderDetails.this, "服务费不能");
			return;
		}
		int money=Integer.valueOf(str_tv_money);
		
		if (money <= 0) {
			ToastUtils2.showShortTextToast(AtyOrderDetails.this, "服务费是正整数");
		} else if (money <= 1) {
			ToastUtils2.showShortTextToast(AtyOrderDetails.this, "服务费太少了");
		}

	}

	/**
	 * 返回上一页
	 */
	@Override
	public void onBackPressed() {
		// Unregisters from App after the default back handling has run.
		super.onBackPressed();
		app.unregisterActivity(this);

		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_submit:
				sumit();
				break;

			default:
				break;
		}

	}

	/**
	 * Fetches and parses the order off the main thread. The timer and dialog fields are set in
	 * onPreExecute, which AsyncTask runs before doInBackground and before either completion
	 * callback, so both are set by the time onPostExecute uses them.
	 */
	class LoadOrderTask extends AsyncTask<String, Void, Order> {
		@Override
		protected Order doInBackground(String... params) {
			String addr = params[0];
			// An empty address yields null, which onPostExecute reports with the network error
			// toast.
			if (TextUtils.isEmpty(addr)) {
				return null;
			}
			// 请求并解析订单详情
			return  new ResponseParser().parseOrder(addr);
		}

		@Override
		protected void onCancelled(Order result) {
			// After the timeout calls cancel(false), AsyncTask delivers the result here instead of
			// to onPostExecute. Forwarding it lets the same code stop the timer, dismiss the
			// dialog and show whatever was parsed, or the network error toast if the result is
			// null.
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(Order result) {
			super.onPostExecute(result);
			timer.cancel();
			progressDialog.dismiss();

			// isOk picks the outcome: "1" fills the fields, "0" shows the server message and "5"
			// offers a logout dialog. Any other code leaves the screen unchanged apart from the
			// dismissed dialog.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					et_problem_theme.setText(result.getTheme());
					et_problem_detail.setText(result.getContent());
					tv_date.setText(result.getTime());
					tv_money.setText(result.getCost());
					tv_phone.setText(result.getPhone());
					tv_orderno.setText("订单编号："+result.getOrderNO());
					tv_alipayno.setText("支付宝交易号："+result.getAliPayNo());
					tv_phone.setText(result.getPhone());
					// The adapter is set only for a non-empty change list, so the list shows
					// nothing otherwise.
					if(result.getOrderChanges()!=null &&result.getOrderChanges().size()>0){
						lv_order_log.setAdapter(new OrderLogAdapter(AtyOrderDetails.this,R.layout.aty_order_log_item,result.getOrderChanges()));
					}
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(AtyOrderDetails.this, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog;
					dialog =new LogoutDialog(AtyOrderDetails.this, result.getMsg());
						dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirming closes every activity registered with App; onCancel does
							// nothing further here.
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {
							
						}
					});
					dialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(AtyOrderDetails.this, getString(R.string.network_connection_abnormal));
			}


		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 开始计时，10分钟后取消加载任务
			timer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();

			progressDialog = new ProgressDialog(AtyOrderDetails.this, 3);
			progressDialog.setMessage(AtyOrderDetails.this.mContext.getResources().getString(R.string.loading1));
			// Back can dismiss the dialog, but that does not cancel the task, which still delivers
			// its result.
			progressDialog.setCancelable(true);
			progressDialog.show();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		// 计时器
		LoadTimeoutTimer timer;
		// 数据加载过程信息框
		private ProgressDialog progressDialog;

		class LoadTimeoutTimer extends CountDownTimer {
			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request; the parse finishes and its
				// result arrives in onCancelled(Order).
				LoadOrderTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, for example 599000 ms gives 599.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadTimeoutTimer.class, "left time : " + leftTime);
			}
		}

	}
	
	/**
	 * Adapts the order's change records to rows of the given layout. getCount and getItem read the
	 * list directly, so the list must not be null.
	 */
	class OrderLogAdapter extends BaseAdapter {
		private Context context;
		private int layoutId;
		private List<OrderChange> orders;
		private LayoutInflater inflater;

		public OrderLogAdapter(Context context, int layoutId,List<OrderChange> orders) {
			this.context = context;
			this.orders = orders;
			this.layoutId=layoutId;

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;
			if (convertView == null) {
				// Each new row stores its views and its layout's original text colors in a
				// ViewHolder2 tag, so recycled rows skip the lookups.
				convertView = inflater.inflate(layoutId, null);
				TextView timeView = (TextView) convertView.findViewById(R.id.tv_time);
				TextView contentView = (TextView) convertView.findViewById(R.id.tv_content);
				FrameLayout centerLayout= (FrameLayout) convertView.findViewById(R.id.fl_center);
				FrameLayout startLayout= (FrameLayout) convertView.findViewById(R.id.fl_start);
				holder = new ViewHolder2(timeView, contentView,centerLayout,startLayout);
				holder.defaultTimeColors = timeView.getTextColors();
				holder.defaultContentColors = contentView.getTextColors();

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			TextView timeView=holder.getTimeView();
			TextView contentView =holder.getContentView();
			FrameLayout centerLayout=holder.getCenterLayout();
			FrameLayout startLayout=holder.getStartLayout();
			timeView.setText(orders.get(position).getTime());
			contentView.setText(orders.get(position).getDescn());
			// The first record gets the start marker and the highlight color, and every other row
			// gets the center marker and the saved default colors. Restoring the defaults matters
			// because a recycled row that last showed position 0 would otherwise keep the
			// highlight.
			if (position == 0) {
				centerLayout.setVisibility(View.GONE);
				startLayout.setVisibility(View.VISIBLE);
				timeView.setTextColor(getResources().getColor(R.color.personal_tailor));
				contentView.setTextColor(getResources().getColor(R.color.personal_tailor));
			} else {
				centerLayout.setVisibility(View.VISIBLE);
				startLayout.setVisibility(View.GONE);
				timeView.setTextColor(holder.defaultTimeColors);
				contentView.setTextColor(holder.defaultContentColors);
			}
			return convertView;
		}

		/**
		 * Holds one row's views together with the text colors they had when the row was inflated.
		 */
		public class ViewHolder2 {
			TextView timeView;
			TextView contentView;
			FrameLayout centerLayout;
			FrameLayout startLayout;
			ColorStateList defaultTimeColors;
			ColorStateList defaultContentColors;
			public ViewHolder2(TextView timeView, TextView contentView,FrameLayout centerLayout,FrameLayout startLayout) {
				setTimeView(timeView);
				setContentView2(contentView);
				setCenterLayout(centerLayout); 
				setStartLayout(startLayout);
			}

			public FrameLayout getCenterLayout() {
				return centerLayout;
			}

			public FrameLayout getStartLayout() {
				return startLayout;
			}

			public TextView getContentView() {
				return contentView;
			}

			public TextView getTimeView() {
				return timeView;
			}

			public void setCenterLayout(FrameLayout centerLayout) {
				this.centerLayout = centerLayout;
			}

			public void setStartLayout(FrameLayout startLayout) {
				this.startLayout = startLayout;
			}

			public void setContentView2(TextView contentView) {
				this.contentView = contentView;
			}

			public void setTimeView(TextView timeView) {
				this.timeView = timeView;
			}

		}
	}
}

/*
 * Shows a searchable list of promotion items for one factory and lets the user filter it by type
 * and keyword. On creation it starts two background requests: one fills the row list shown by
 * PromotionAdapter, and the other loads the type choices used by the type picker dialog. Choosing
 * a type or pressing search rebuilds the request URL from the current type and search text and
 * runs the list request again. Each successful reply replaces the shared row list in place, so the
 * adapter sees the new rows. Tapping a row opens its detail URL in a web view activity and records
 * a read, and onDestroy cancels both requests and their timers.
 */
package com.zentaria.iportal.safe.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.safe.bean.FirePromotion;
import com.zentaria.iportal.safe.bean.FirePromotionBean;
import com.zentaria.iportal.safe.bean.FirePromotionItem;
import com.zentaria.iportal.safe.bean.FirePromotionItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LeaveListDialog.LeaveItemSelectListener;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 宣导册
 */
public class AtySafeFirePromotion extends AtyBase implements OnClickListener{
	/**
	 * Read from the "FACTORYID" intent extra in onCreate and sent as a parameter of both request
	 * URLs.
	 */
	private String factoryId = "";
	private Button btn_back;
	private TextView title;
	private ListView listview_promotion;
	private PromotionAdapter adapter = null;
	private RelativeLayout rl_type;
	private EditText edt_content;
	private TextView tv_search,tv_type;

	/**
	 * Backing list handed to PromotionAdapter by reference. Replies clear and refill this same
	 * instance rather than replacing it, so notifyDataSetChanged is enough to redraw the rows.
	 */
	private List<FirePromotionItemBean> list = new ArrayList<FirePromotionItemBean>();
	UrlConstants UrlUtil=new UrlConstants();
	/**
	 * Type value taken from the picker dialog and encrypted into the list URL. It stays empty
	 * until the user picks a type; together with an empty search box, that makes the search button
	 * refuse to run.
	 */
	private String nousType="";
	/**
	 * Type choices filled by PromotionTypeTask. While this is empty, tapping the type row does
	 * nothing.
	 */
	private List<FirePromotionItem> typeList=new ArrayList<FirePromotionItem>();
	/**
	 * Set before the type dialog opens so dispatcherChoiceItem can tell which picker produced a
	 * selection; only req_maintype11 is handled.
	 */
	private int currentTaskId = 0;
	/**
	 * Kept as fields so onDestroy can cancel whichever request is still running, along with its
	 * timer and dialog.
	 */
	private PromotionListTask promotionListTask;
	private PromotionTypeTask promotionTypeTask;
	public final int req_maintype11 = 11;

	/**
	 * Builds the list URL from the device id, the platform name, the encrypted user token, the
	 * user type, the factory id, a fixed "1", and the encrypted type and search text, each
	 * URL-encoded. It then runs PromotionListTask when the network is available, or shows the
	 * network error dialog otherwise. It reads edt_content, so initView must have run first. Any
	 * exception from encoding or encryption is printed, and no request starts.
	 */
	private void initData() {
		try {		
			String url=String.format(UrlUtil.safetyPromotionUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					"Android", URLEncoder.encode(AesUtils.encrypt(App
							.getInstance().getUserToken())),
					AppPrefs.getUserType(this), factoryId, "1",URLEncoder.encode(AesUtils.encrypt(nousType)),URLEncoder.encode(AesUtils.encrypt(edt_content.getText().toString().trim())));
			if (getNetworkstate()) {
				promotionListTask = new PromotionListTask();
				promotionListTask.execute(new String[] { url });
			}else{
				new NetworkErrorDialog(AtySafeFirePromotion.this).show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Uses the same URL scheme as initData but only the first five parameters, and loads the type
	 * list. It is called once from onCreate, so the type choices are not reloaded later.
	 */
	private void initDataBase() {
		try {		
			String url=String.format(UrlUtil.fireTypeUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					"Android", URLEncoder.encode(AesUtils.encrypt(App
							.getInstance().getUserToken())),
					AppPrefs.getUserType(this), factoryId);
			if (getNetworkstate()) {
				promotionTypeTask = new PromotionTypeTask();
				promotionTypeTask.execute(new String[] { url });
			}else{
				new NetworkErrorDialog(AtySafeFirePromotion.this).show();
			}
			
				
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Binds the screen's views and routes the back button, the search text and the type row to
	 * onClick.
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		listview_promotion = (ListView) findViewById(R.id.listview_promotion);
		rl_type=(RelativeLayout) findViewById(R.id.rl_type);
		edt_content=(EditText) findViewById(R.id.edt_content);
		tv_search=(TextView) findViewById(R.id.tv_search);
		tv_type=(TextView) findViewById(R.id.tv_type);
		title.setText(getResources().getString(R.string.safety_literature));
		btn_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		rl_type.setOnClickListener(this);

	}
	/**
	 * The type row opens the picker only once choices have loaded. Search requires a type or
	 * non-blank text, so a search with neither shows a toast instead of a request. The first load
	 * from onCreate skips this check and requests with both empty.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.rl_type:
			if (typeList != null && typeList.size() > 0) {
				currentTaskId = req_maintype11;
				showDialog(typeList);
			}
			break;
		case R.id.tv_search:
			if (TextUtils.isEmpty(nousType) && TextUtils.isEmpty(edt_content.getText().toString().trim())) {
				ToastUtils2.showTextToast(AtySafeFirePromotion.this, mContext.getResources().getString(R.string.please_select_search_criteria), Toast.LENGTH_SHORT);
			} else {
				initData();
			}
			break;	
		}
	}
	/**
	 * Fetches and parses the list on a background thread while a non-cancelable progress dialog
	 * blocks the screen; a TimeoutTimer bounds the wait.
	 */
	class PromotionListTask extends AsyncTask<String, Void, FirePromotionBean> {
		ProgressDialog progressDialog;

		TimeoutTimer timer;
		@Override
		protected FirePromotionBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which onPostExecute shows as a network connection problem.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().getSafetyPromotion(url);
		}

		/**
		 * Runs instead of onPostExecute once the task is cancelled, either by the timeout or by
		 * onDestroy. The reply is dropped, and only the timer and dialog are cleaned up.
		 */
		@Override
		protected void onCancelled(FirePromotionBean result) {
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(FirePromotionBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == null) {
			    ToastUtils2.showTextToast(AtySafeFirePromotion.this, getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
			    return;
			}		
			// Status "1" replaces the rows. Status "5" shows a LogoutDialog whose confirm closes
			// every activity through the App instance. Any other status shows the server message
			// as a toast.
			if ("1".equals(result.getIsOk())) {
				// An empty or missing list clears the rows from the previous search.
				if (result.getList() != null && result.getList().size() > 0) {
					list.clear();
					list.addAll(result.getList());
					// The adapter is created on the first non-empty reply. Before that, an empty
					// reply only clears the list and nothing is redrawn.
					if (adapter == null) {
						adapter = new PromotionAdapter(AtySafeFirePromotion.this, list);
						listview_promotion.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					list.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			} else if (TextUtils.equals(result.getIsOk(), "5")) {
				LogoutDialog dialog = new LogoutDialog(AtySafeFirePromotion.this, result.getMsg());
				dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
					@Override
					public void onConfirm() {
						App.getInstance().finishAllActivities();
					}

					@Override
					public void onCancel() {

					}
				});
				dialog.show();
				return;
			} else {
				ToastUtils2.showTextToast(AtySafeFirePromotion.this, result.getMsg(),Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, so the request is given ten minutes, with a tick every
			// 1000 ms that logs the seconds left.
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();

			progressDialog = new ProgressDialog(AtySafeFirePromotion.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		/**
		 * On expiry it dismisses the dialog and calls cancel(false). That does not interrupt
		 * doInBackground, but it makes AsyncTask deliver onCancelled instead of onPostExecute, so
		 * a late reply never reaches the list.
		 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				PromotionListTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder, so 59999 ms left logs 59.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);

			}

		}

	}
	
	
	/**
	 * 宣告册类别列表
	 */
	class PromotionTypeTask extends AsyncTask<String, Void, FirePromotion> {

		/**
		 * Loads the type choices silently, with no progress dialog, under the same ten-minute
		 * timeout as the list task.
		 */
		TimeoutTimer timer;
		@Override
		protected FirePromotion doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseFirePromotion(url);
		}

		@Override
		protected void onCancelled(FirePromotion result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(FirePromotion result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result == null) {
			    ToastUtils2.showTextToast(AtySafeFirePromotion.this, getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
			    return;
			}		
			if ("1".equals(result.getIsOk())) {
				// A successful reply with no types leaves any earlier choices in place, unlike the
				// list task, which clears its rows.
				if (result.getList() != null && result.getList().size() > 0) {
					typeList.clear();
					typeList.addAll(result.getList());
					
				}
			}else if (TextUtils.equals(result.getIsOk(), "5")) {
				LogoutDialog dialog = new LogoutDialog(AtySafeFirePromotion.this, result.getMsg());
				dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
					@Override
					public void onConfirm() {
						App.getInstance().finishAllActivities();
					}

					@Override
					public void onCancel() {
					
					}
				});
				dialog.show();
				return;
			}else {
				ToastUtils2.showTextToast(AtySafeFirePromotion.this, result.getMsg(),Toast.LENGTH_SHORT);
			}
			
				
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				
				// Cancelling here means a reply arriving after ten minutes is routed to
				// onCancelled, and typeList stays unchanged.
				PromotionTypeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);

			}

		}

	}
	
	/**
	 * 
	 * 适配器
	 *
	 */
	protected class PromotionAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		// 图片加载功能
		DisplayImageOptions options;
		private List<FirePromotionItemBean> items;
		private Context context;

		/**
		 * Keeps the caller's list reference rather than copying it, so the activity's clear and
		 * addAll are visible through getCount and getView. Images fall back to life_default_bg
		 * when the URL is empty or loading fails. The recycled view is reset before loading so an
		 * old row's image does not linger, and images are cached on disk, decoded as RGB_565 and
		 * faded in over 300 ms.
		 */
		public PromotionAdapter(Context context, List<FirePromotionItemBean> items) {
			super();
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
					.build(); // 创建图片显示配置参数
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across refreshes.
			return position;
		}

		/**
		 * Inflates the row layout once per new view and stores its four child views in a
		 * ViewHolder2 tag. A reused view takes them back from the tag, skipping findViewById.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layout = null;
			ImageView icon = null;
			TextView titleView = null;
			TextView dateView = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_safe_fire_promotion_item, null);
				layout = (RelativeLayout) convertView.findViewById(R.id.rl_promotion);
				icon = (ImageView) convertView.findViewById(R.id.img_icon);
				titleView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				dateView = (TextView) convertView.findViewById(R.id.tv_date);
				ViewHolder2 viewHolder2 = new ViewHolder2(layout, icon, titleView,
						dateView);
				convertView.setTag(viewHolder2);
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				layout = holder.layout;
				icon = holder.icon;
				titleView = holder.titleView;
				dateView = holder.dateView;
			}
			FirePromotionItemBean item = items.get(position);
			ImageLoader.getInstance().displayImage(item.getIconUrl(), icon,
					options);
			titleView.setText(item.getTitle());
			// The date is framed in brackets with a space on each side, so a value X displays as
			// "[ X ]".
			dateView.setText("[ " + item.getPublishDate() + " ]");
			// A fresh listener is set on every bind so a recycled row opens the item it now shows,
			// not the one it held before.
			layout.setOnClickListener(new ItemClickListener(item));
			return convertView;
		}

		/**
		 * 项目点击监听
		 */
		private class ItemClickListener implements OnClickListener {
			private FirePromotionItemBean item;

			public ItemClickListener(FirePromotionItemBean item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				if (!item.getDetailUrl().equals("")) {
					Intent i = new Intent(context, AtyWebView02.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(item.getTitle());
					info.setWebURL(item.getDetailUrl());
					// Share fields are copied only when the item carries a non-null share flag;
					// otherwise the info keeps its defaults.
					if (item.getIsShare()!=null) {
						info.setShare(item.getIsShare());
						info.setShareDes(item.getShareDesc());
						info.setShareIcon(item.getShareIcon());
						info.setShareTitle(item.getShareTitle());
					}
					i.putExtra("itemInfo", info);
					context.startActivity(i);
					ShareUtil.addReadTimes(item.getId(), "P", context,null);
				}

			}
		}

		class ItemActionTask extends AsyncTask<String, Void, CommonResult> {

			TimeoutTimer timer;

			@Override
			protected CommonResult doInBackground(String... params) {
				String url = params[0];
				if (TextUtils.isEmpty(url))
					return null;
				return new ResponseParser().parseNewReadCount(url);
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				timer.cancel();
				if (result != null) {
					if (!"1".equals(result.getIsOk())) {
						if (TextUtils.equals(result.getIsOk(), "5")) {
							LogoutDialog dialog = new LogoutDialog(AtySafeFirePromotion.this, result.getMsg());
							dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
										App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
							dialog.show();
						}else{
						ToastUtils2.showTextToast(context, result.getMsg(),Toast.LENGTH_SHORT);
						}
					}
				} else {
					ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void onCancelled(CommonResult result) {
				timer.cancel();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				timer = new TimeoutTimer(20 * 1000, 1000);
				timer.start();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			class TimeoutTimer extends CountDownTimer {

				public TimeoutTimer(long millisInFuture, long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}

				@Override
				public void onFinish() {
					ItemActionTask.this.cancel(false);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					long left = millisUntilFinished / 1000;
					AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);

				}

			}
		}

		/**
		 * Caches a row's child views on the row itself through setTag, so getView can rebind a
		 * recycled row without looking them up again.
		 */
		class ViewHolder2 {
			RelativeLayout layout = null;
			ImageView icon = null;
			TextView titleView = null;
			TextView dateView = null;

			public ViewHolder2(RelativeLayout layout, ImageView icon,
					TextView titleView, TextView dateView) {
				super();
				this.layout = layout;
				this.icon = icon;
				this.titleView = titleView;
				this.dateView = dateView;
			}

		}
	}
	
	/**
	 * Wraps the given list in a LeaveListDialog and forwards the picked entry to
	 * dispatcherChoiceItem. A new dialog is built on each call.
	 */
	private void showDialog(Object data){
		List list = (List) data;
		LeaveListDialog dialog = null;
		dialog = new LeaveListDialog(this, list);
		dialog.setListener(new LeaveItemSelectListener() {
			
			@Override
			public void onItemSelected(Object item) {
				dispatcherChoiceItem(item);
			}
		});
		
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
	/**
	 * Picking a type records its value and display name and immediately reruns the list request
	 * with the current search text, without the empty-criteria check used by the search button.
	 */
	protected void dispatcherChoiceItem(Object item){
		if (currentTaskId == req_maintype11 && item instanceof FirePromotionItem) {
			FirePromotionItem selectedItem = (FirePromotionItem) item;
			nousType=selectedItem.getPromotionTypeItem();
			tv_type.setText(selectedItem.getPromotionTypeName());
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt a running request. The timers are stopped and the progress
		// dialog dismissed here because onCancelled is posted to the main thread and runs only
		// later, after this activity is gone.
		if (promotionListTask != null) {
			promotionListTask.cancel(true);
			if (promotionListTask.timer != null) {
				promotionListTask.timer.cancel();
			}
			if (promotionListTask.progressDialog != null && promotionListTask.progressDialog.isShowing()) {
				promotionListTask.progressDialog.dismiss();
			}
		}
		if (promotionTypeTask != null) {
			promotionTypeTask.cancel(true);
			if (promotionTypeTask.timer != null) {
				promotionTypeTask.timer.cancel();
			}
		}
		super.onDestroy();
	}

	/**
	 * Pairs with registerActivity in onCreate, removing this activity from the app's registry when
	 * the user leaves with back.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	/**
	 * Order matters here: the layout must be set before initView finds views, and initView must
	 * run before initData reads the search box. The list and type requests then start together and
	 * finish independently.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_safe_fire_promotion);
		app.registerActivity(this);
		Intent intent = getIntent();
		factoryId = intent.getStringExtra("FACTORYID");
		initView();
		initData();
		initDataBase();
	}

}

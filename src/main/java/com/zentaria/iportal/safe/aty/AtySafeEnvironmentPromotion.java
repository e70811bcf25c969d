/*
 * Shows a searchable list of environmental promotion articles for one factory. On creation it
 * starts two background tasks: PromotionListTask loads article rows into the list that
 * PromotionAdapter renders, and TypeListTask fills typeList with the categories offered by the
 * type picker. Picking a type or tapping search rebuilds the list URL from the current type and
 * keyword and reruns PromotionListTask, while tapping a row opens its detail page in AtyWebView02.
 * Each task starts a CountDownTimer that cancels it when time runs out, and onDestroy cancels the
 * tasks, their timers and the loading dialog.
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
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LeaveListDialog.LeaveItemSelectListener;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：环保文宣
 * 
 */
public class AtySafeEnvironmentPromotion extends AtyBase implements OnClickListener {
	private Button btn_back;
	private TextView title;
	private EditText edt_content;
	private TextView tv_search;
	private TextView tv_type;

	/** 编号 **/
	private String factoryId = "";

	private ListView listview_promotion;
	private PromotionAdapter adapter = null;
	/**
	 * Rows shown by the list; the adapter holds this same list object, so PromotionListTask clears
	 * and refills it in place and then notifies the adapter.
	 */
	private List<FirePromotionItemBean> list = new ArrayList<FirePromotionItemBean>();
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * Key of the chosen promotion type, empty until a type is picked; it is sent encrypted as the
	 * type filter and, when set, lets search run with an empty keyword.
	 */
	private String nousType = "";
	private RelativeLayout rl_type;

	/**
	 * Set to req_maintype11 just before the type dialog opens, and dispatcherChoiceItem acts on a
	 * selection only while it holds that value.
	 */
	private int currentTaskId = 0;
	/**
	 * Kept so onDestroy can cancel the latest requests; starting a new request replaces this
	 * reference without touching the earlier task.
	 */
	private PromotionListTask promotionListTask;
	private TypeListTask typeListTask;

	/**
	 * Request id 11 (0xB) that marks the type picker as the source of a selection.
	 */
	public final int req_maintype11 = 0xB;
	/**
	 * Categories for the picker; replaced only by a successful non-empty type response, so an
	 * empty reply keeps the earlier entries.
	 */
	private List<FirePromotionItem> typeList = new ArrayList<FirePromotionItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_safe_environment_promotion);
		app.registerActivity(this);
		// This extra is inserted into both request URLs.
		factoryId = getIntent().getStringExtra("FACTORYID");
		// Views must exist before initData, which reads the search box text into the URL.
		initView();
		initData();
		initDataBase();
	}

	private void initData() {
		try {
			// The template receives, in order, the URL-encoded device id, the platform "Android",
			// the AES-encrypted user token, the user type, factoryId, a fixed "1", and the
			// encrypted type key and trimmed keyword, so each call reflects the current filters.
			String url = String.format(UrlUtil.environmentPromotionListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(this),
					factoryId, "1", URLEncoder.encode(AesUtils.encrypt(nousType)),
					URLEncoder.encode(AesUtils.encrypt(edt_content.getText().toString().trim())));
			// Without network only an error dialog appears, no task starts, and the rows already
			// shown stay.
			if (getNetworkstate()) {
				promotionListTask = new PromotionListTask();
				promotionListTask.execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}

		} catch (Exception e) {
			// A failure while encoding, encrypting or formatting is only printed; no request is
			// sent.
			e.printStackTrace();
		}
	}

	private void initDataBase() {
		try {
			// Same device, platform, token, user type and factory fields as the list URL but no
			// filters; it runs once, from onCreate.
			String url = String.format(UrlUtil.environmentPromotionTypeUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(this),
					factoryId);
			if (getNetworkstate()) {
				typeListTask = new TypeListTask();
				typeListTask.execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		listview_promotion = (ListView) findViewById(R.id.listview_promotion);
		rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		edt_content = (EditText) findViewById(R.id.edt_content);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_type = (TextView) findViewById(R.id.tv_type);
		title.setText("环保文宣");
		btn_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		rl_type.setOnClickListener(this);
	}

	/**
	 * Binds each FirePromotionItemBean to a row with icon, title and date, and gives each row a
	 * click handler that opens the article.
	 */
	protected class PromotionAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<FirePromotionItemBean> items;
		private DisplayImageOptions imageOptions;

		public PromotionAdapter(Context ctx, List<FirePromotionItemBean> list) {
			this.context = ctx;
			this.items = list;
			this.inflater = LayoutInflater.from(ctx);
			// Empty or failed image URLs show life_default_bg; resetting before loading stops a
			// recycled row from briefly showing the previous image, and RGB_565 uses 2 bytes per
			// pixel instead of 4 for ARGB_8888.
			imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		/**
		 * Caches a row's child views in its tag so recycled rows skip findViewById.
		 */
		class ViewHolder2 {
			RelativeLayout layout = null;
			ImageView iconView = null;
			TextView titleView = null;
			TextView dateView = null;

			public ViewHolder2(RelativeLayout layout, ImageView iconView, TextView titleView, TextView dateView) {
				super();
				this.layout = layout;
				this.iconView = iconView;
				this.titleView = titleView;
				this.dateView = dateView;
			}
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
			// The position doubles as the id, so ids are only stable while the list is unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layout;
			ImageView iconView;
			TextView titleView;
			TextView dateView;

			// A null convertView means no row is available for reuse, so a new one is inflated and
			// its views cached in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_safe_fire_promotion_item, null);
				layout = (RelativeLayout) convertView.findViewById(R.id.rl_promotion);
				iconView = (ImageView) convertView.findViewById(R.id.img_icon);
				titleView = (TextView) convertView.findViewById(R.id.tv_title);
				dateView = (TextView) convertView.findViewById(R.id.tv_date);
				convertView.setTag(new ViewHolder2(layout, iconView, titleView, dateView));
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				layout = holder.layout;
				iconView = holder.iconView;
				titleView = holder.titleView;
				dateView = holder.dateView;

			}

			// Data is rebound on every call, whether the row is new or recycled.
			FirePromotionItemBean item = items.get(position);
			ImageLoader.getInstance().displayImage(item.getIconUrl(), iconView, imageOptions);
			titleView.setText(item.getTitle());
			// A date value d is shown as "[ d ]".
			dateView.setText("[ " + item.getPublishDate() + " ]");
			// A fresh listener is set on each bind so a recycled row opens the item it now shows,
			// not the one it first held.
			layout.setOnClickListener(new ItemClickListener(item));
			return convertView;
		}

		private class ItemClickListener implements OnClickListener {
			private FirePromotionItemBean item;

			public ItemClickListener(FirePromotionItemBean item) {
				this.item = item;
			}

			@Override
			public void onClick(View arg0) {
				// Rows with an empty detail URL do nothing on click.
				if (!item.getDetailUrl().equals("")) {
					Intent intent = new Intent(context, AtyWebView02.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(item.getTitle());
					itemInfo.setWebURL(item.getDetailUrl());
					// Share settings are copied only when the share flag is present.
					if (item.getIsShare() != null) {
						itemInfo.setShare(item.getIsShare());
						itemInfo.setShareDes(item.getShareDesc());
						itemInfo.setShareIcon(item.getShareIcon());
						itemInfo.setShareTitle(item.getShareTitle());
					}
					intent.putExtra("itemInfo", itemInfo);

					context.startActivity(intent);
					// After the detail page opens, a read is recorded for this item id with type
					// "P".
					ShareUtil.addReadTimes(item.getId(), "P", context, null);
				}
			}
		}

		/**
		 * Handles a read-count response: an empty input string yields null, and a 20-second timer
		 * cancels the task if it has not finished.
		 */
		class CommonResultTask extends AsyncTask<String, Void, CommonResult> {
			// 计时器
			TimeoutTimer timer;

			@Override
			protected CommonResult doInBackground(String... params) {
				String result = params[0];
				if (TextUtils.isEmpty(result)) {
					return null;
				}
				ResponseParser parser = new ResponseParser();
				CommonResult rlt = parser.parseNewReadCount(result);
				return rlt;
			}

			@Override
			protected void onCancelled(CommonResult result) {
				// Cancellation replaces onPostExecute, so the timer must also be stopped here.
				timer.cancel();

			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				timer.cancel();
				// isOk "1" means success and shows nothing; "5" opens a logout dialog whose
				// confirm closes every activity; any other value toasts the server message; a null
				// result toasts the network error.
				if (null != result) {
					if (!"1".equals(result.getIsOk())) {

						if (TextUtils.equals(result.getIsOk(), "5")) {
							LogoutDialog dlg = new LogoutDialog(AtySafeEnvironmentPromotion.this, result.getMsg());
							dlg.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
							dlg.show();
						} else {
							ToastUtils2.showTextToast(context, result.getMsg(), 0);
						}

					}
				} else {
					ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), 0);
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 计时任务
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
					// cancel(false) does not interrupt the background work; once it returns,
					// onCancelled runs instead of onPostExecute.
					CommonResultTask.this.cancel(false);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division gives whole seconds left, e.g. 19500 ms logs 19.
					long left = millisUntilFinished / 1000;
					AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
				}

			}

		}

	}

	/**
	 * Loads article rows for the current filters with a blocking progress dialog and hands the
	 * string passed to execute, the request URL, to parseProEnvironment; an empty string yields
	 * null.
	 */
	class PromotionListTask extends AsyncTask<String, Void, FirePromotionBean> {
		// 计时器
		TimeoutTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected FirePromotionBean doInBackground(String... params) {
			String result = params[0];
			if (TextUtils.isEmpty(result)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			FirePromotionBean rlt = parser.parseProEnvironment(result);
			return rlt;
		}

		@Override
		protected void onCancelled(FirePromotionBean result) {
			// On cancel, from the timer or onDestroy, onPostExecute is skipped, so the timer and
			// dialog are shut down here.
			timer.cancel();
			// 关闭loading
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(FirePromotionBean result) {
			super.onPostExecute(result);
			timer.cancel();
			// 关闭loading
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (null != result) {
				if ("1".equals(result.getIsOk())) {
					// A null or empty list on success clears the rows from the previous query.
					if (null != result.getList() && 0 < result.getList().size()) {
						list.clear();
						list.addAll(result.getList());
						// The adapter is created on the first non-empty result; until then the
						// ListView has no adapter.
						if (adapter == null) {
							adapter = new PromotionAdapter(AtySafeEnvironmentPromotion.this, list);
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
				} else {
					// Same status handling as the other tasks: "5" asks the user to log out, other
					// failures toast the message.
					if (TextUtils.equals(result.getIsOk(), "5")) {
						LogoutDialog dlg = new LogoutDialog(AtySafeEnvironmentPromotion.this, result.getMsg());
						dlg.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}

							@Override
							public void onCancel() {

							}
						});
						dlg.show();
					} else {
						ToastUtils2.showTextToast(AtySafeEnvironmentPromotion.this, result.getMsg(), 0);
					}
				}
			} else {
				// A null result, from an empty input or an unparseable response, is reported as a
				// network problem.
				ToastUtils2.showTextToast(AtySafeEnvironmentPromotion.this,
						getString(R.string.network_connection_abnormal), 0);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 计时任务
			timer = new TimeoutTimer(600 * 1000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtySafeEnvironmentPromotion.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// Not cancelable by the user, so only the result, a cancel or the timeout closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();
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
				// The dialog is closed first because the cancelled task's onCancelled runs only
				// after the background work returns.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Same cancel(false) behavior as CommonResultTask's timer.
				PromotionListTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
			}

		}

	}

	/**
	 * Loads the type categories for the picker, with no progress dialog and the same 10-minute
	 * timeout and status handling as PromotionListTask.
	 */
	class TypeListTask extends AsyncTask<String, Void, FirePromotion> {
		// 计时器
		TimeoutTimer timer;

		@Override
		protected FirePromotion doInBackground(String... params) {
			String result = params[0];
			if (TextUtils.isEmpty(result)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			FirePromotion rlt = parser.parseEnvironmentTypes(result);
			return rlt;
		}

		@Override
		protected void onCancelled(FirePromotion result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(FirePromotion result) {
			super.onPostExecute(result);
			timer.cancel();
			if (null != result) {
				if ("1".equals(result.getIsOk())) {
					// A success with no types leaves typeList unchanged, so the picker keeps any
					// earlier entries.
					if (null != result.getList() && 0 < result.getList().size()) {
						typeList.clear();
						typeList.addAll(result.getList());
					}
				} else {
					if (TextUtils.equals(result.getIsOk(), "5")) {
						LogoutDialog dlg = new LogoutDialog(AtySafeEnvironmentPromotion.this, result.getMsg());
						dlg.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}

							@Override
							public void onCancel() {

							}
						});
						dlg.show();
					} else {
						ToastUtils2.showTextToast(AtySafeEnvironmentPromotion.this, result.getMsg(), 0);
					}
				}
			} else {
				ToastUtils2.showTextToast(AtySafeEnvironmentPromotion.this,
						getString(R.string.network_connection_abnormal), 0);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 计时任务
			timer = new TimeoutTimer(600 * 1000, 1000);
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
				TypeListTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
			}

		}

	}

	private void showDialog(Object object) {
		// The caller passes typeList, so the unchecked cast holds for the shown call.
		List<FirePromotionItem> tempList = (List<FirePromotionItem>) object;
		// 创建类型选择对话框
		LeaveListDialog choiceDlg = new LeaveListDialog(AtySafeEnvironmentPromotion.this, tempList);
		choiceDlg.setListener(new LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object o) {
				// 分发类型选择结果
				dispatcherChoiceItem(o);
			}
		});

		if (!choiceDlg.isShowing()) {
			choiceDlg.show();
		}
	}

	/** 类型选择结果回调接口调度 **/
	protected void dispatcherChoiceItem(Object o) {

		// Selections are ignored unless the picker was opened for types and the item is a
		// FirePromotionItem.
		if (currentTaskId == req_maintype11 && o instanceof FirePromotionItem) {
			FirePromotionItem item = (FirePromotionItem) o;
			// Changing the type reruns the list query at once, combined with whatever keyword is
			// in the search box.
			nousType = item.getPromotionTypeItem();// 更新当前类型
			tv_type.setText(item.getPromotionTypeName());
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt the background work, but timers and the dialog are closed
		// directly so none outlives the activity.
		if (promotionListTask != null) {
			promotionListTask.cancel(true);
			if (promotionListTask.timer != null) {
				promotionListTask.timer.cancel();
			}
			if (promotionListTask.progressDialog != null && promotionListTask.progressDialog.isShowing()) {
				promotionListTask.progressDialog.dismiss();
			}
		}
		if (typeListTask != null) {
			typeListTask.cancel(true);
			if (typeListTask.timer != null) {
				typeListTask.timer.cancel();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first, then it is removed from the app's registry; only this
		// path unregisters.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before the ids below are checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_type:
			// Before types have loaded, or if none arrived, tapping the type bar does nothing.
			if (typeList != null && typeList.size() > 0) {
				currentTaskId = req_maintype11;
				showDialog(typeList);
			}
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_search:
			// Search needs at least a type or a non-blank keyword; otherwise a toast asks for
			// criteria and no request is sent.
			if (!TextUtils.isEmpty(nousType)
					|| !TextUtils.isEmpty(edt_content.getText().toString().trim())) {
				initData();
			} else {
				ToastUtils2.showTextToast(this,
						mContext.getResources().getString(R.string.please_select_search_criteria), 0);
			}
			break;
		default:
			break;
		}

	}
}

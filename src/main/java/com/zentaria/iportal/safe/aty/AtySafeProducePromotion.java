/*
 * Shows a factory's safety-production promotion items in a list that can be filtered by a
 * promotion type and a search keyword. onCreate reads the factory id from the intent, wires the
 * views, and starts two AsyncTasks at once. PromotionListTask fills the list rows and
 * PromotionTypeTask fills typeList. The type row opens a selection dialog over typeList; choosing
 * a type or pressing search re-runs the list request with the current nousType and keyword. Each
 * task owns a CountDownTimer that cancels it when it expires, and onDestroy stops tasks, timers
 * and the progress dialog; tapping a row opens its detail URL in AtyWebView and records a read.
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
import com.zentaria.iportal.aty.AtyWebView;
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
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Back, search and type-row clicks all arrive through the single onClick below, dispatched by view
 * id.
 */
public class AtySafeProducePromotion extends AtyBase implements android.view.View.OnClickListener{

	private Button btn_back;
	private TextView title;
	private ListView listview_promotion;
	private RelativeLayout rl_type;
	private EditText edt_content;
	private TextView tv_search;
	private TextView tv_type;
	/**
	 * Sent with both the list and the type requests; starts as "" and is overwritten in onCreate
	 * from the "FACTORYID" extra, which Android returns as null when the extra is absent.
	 */
	private String factoryId = "";
	/**
	 * Created lazily on the first non-empty list result; later results only call
	 * notifyDataSetChanged because the adapter reads the same list object.
	 */
	private PromotionAdapter adapter = null;
	/**
	 * Backing list shared with the adapter; results replace its contents in place rather than
	 * swapping the reference, so the adapter always sees current rows.
	 */
	private List<FirePromotionItemBean> list = new ArrayList<FirePromotionItemBean>();
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * Key of the chosen promotion type; empty means no type filter has been chosen, and it is
	 * encrypted into every list request.
	 */
	private String nousType = "";
	/**
	 * Set just before the selection dialog opens so dispatcherChoiceItem knows which choice it is
	 * handling; only req_maintype11 is handled.
	 */
	private int currentTaskId=0;
	private PromotionListTask promotionListTask;
	private PromotionTypeTask promotionTypeTask;
	public final int req_maintype11=11;
	/**
	 * Filled only by a successful PromotionTypeTask, so until then it stays empty and tapping the
	 * type row does nothing.
	 */
	private List<FirePromotionItem> typeList = new ArrayList<FirePromotionItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_safe_produce_promotion);
		app.registerActivity(this);// regist activity
		factoryId = getIntent().getStringExtra("FACTORYID");
		initView();
		// Both requests start back to back and run independently; the first list request carries
		// an empty type and an empty keyword.
		initData();
		initDataBase();
	}
	
	//initView
	private void initView() {
		btn_back = (Button)findViewById(R.id.btn_back);
		title = (TextView)findViewById(butterknife.R.id.title);
		listview_promotion = (ListView)findViewById(R.id.listview_promotion);
		rl_type = (RelativeLayout)findViewById(R.id.rl_type);
		edt_content = (EditText)findViewById(R.id.edt_content);
		tv_search = (TextView)findViewById(R.id.tv_search);
		tv_type = (TextView)findViewById(R.id.tv_type);
		
		title.setText(mContext.getResources().getString(R.string.production_safety_propaganda));
		
		btn_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		rl_type.setOnClickListener(this);
	}
	
	private void initData() {
		try {
			// Values fill the URL template in order: device id, platform "Android", encrypted user
			// token, user type, factoryId, "1", encrypted type and encrypted trimmed keyword. The
			// encrypted values are URL-encoded so they fit inside the request string.
			String param = String.format(UrlUtil.safePromotionListUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "Android", URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), 
					AppPrefs.getUserType(this), factoryId, "1" , URLEncoder.encode(AesUtils.encrypt(nousType)), URLEncoder.encode(AesUtils.encrypt(edt_content.getText().toString().trim())));
			boolean networkstate = getNetworkstate();
			// When offline a NetworkErrorDialog is shown instead, and promotionListTask keeps
			// whatever task it referenced before.
			if(networkstate){
				promotionListTask = new PromotionListTask();
				promotionListTask.execute(param);
			}else{
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//initDataBase
	private void initDataBase() {
		try {
			// Carries the same first four values as the list request plus factoryId, with no page,
			// type or keyword.
			String param = String.format(UrlUtil.safePromotionTypeUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "Android", URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), 
					AppPrefs.getUserType(this), factoryId);
			boolean networkstate = getNetworkstate();
			if(networkstate){
				promotionTypeTask = new PromotionTypeTask();
				promotionTypeTask.execute(param);
			}else{
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// AtyBase's own click handling runs before the id switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.rl_type:
			// Does nothing until the type list has loaded at least one entry.
			if(typeList != null && typeList.size() > 0) {
				currentTaskId = req_maintype11;
				showDialog(typeList);
			}
			break;
		case R.id.tv_search:
			// At least one criterion is required; for example, no type chosen and "   " typed
			// trims to empty, so a toast appears and no request is sent.
			if(TextUtils.isEmpty(nousType) && TextUtils.isEmpty(edt_content.getText().toString().trim())) {
				String tip = mContext.getResources().getString(R.string.please_select_search_criteria);
				ToastUtils2.showTextToast(AtySafeProducePromotion.this, tip, 0);
			} else {
				// Each search builds a new PromotionListTask, and the field then refers only to
				// the newest one.
				initData();
			}
			break;
		default:
			break;
		}
	}

	private void showDialog(Object object) {
		// Unchecked cast; the only caller passes typeList.
		List<FirePromotionItem> tasks = (List<FirePromotionItem>) object;
		LeaveListDialog dialog = new LeaveListDialog(this, tasks);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			
			@Override
			public void onItemSelected(Object arg0) {
				dispatcherChoiceItem(arg0);
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * A selection takes effect immediately: it stores the type key, shows the type name and
	 * reloads the list with the current keyword.
	 */
	protected void dispatcherChoiceItem(Object arg0) {
		switch (currentTaskId) {
		case req_maintype11:
			if(arg0 instanceof FirePromotionItem){
				FirePromotionItem bean = (FirePromotionItem) arg0;
				nousType = bean.getPromotionTypeItem();
				tv_type.setText(bean.getPromotionTypeName());
				initData();
			}
			break;
		}
	}

	/**
	 * Loads the selectable promotion types into typeList; it shows no progress dialog, unlike the
	 * list task.
	 */
	class PromotionTypeTask extends AsyncTask<String, Void, FirePromotion>{

		PromotionTypeTaskTimer timer;

		@Override
		protected FirePromotion doInBackground(String... params) {
			String param = params[0];
			// An empty request string yields null, which onPostExecute reports as a
			// network-connection toast.
			if (TextUtils.isEmpty(param)) {
				return null;
			}		
			return new ResponseParser().parseFirePromotionTypes(param);
		}

		@Override
		protected void onCancelled(FirePromotion result) {
			// After cancel, AsyncTask delivers the result here instead of to onPostExecute, so the
			// timer has to be stopped here too.
			timer.cancel();
		}

		@Override
		protected void onPostExecute(FirePromotion result) {
			super.onPostExecute(result);
			timer.cancel();
			if(result != null){
				// Status "1" is success, "5" opens a logout dialog whose confirm finishes every
				// registered activity, and any other status toasts the server message. A success
				// with an empty list leaves typeList unchanged.
				if("1".equals(result.getIsOk())){
					if(result.getList() != null && result.getList().size() > 0){
						typeList.clear();
						typeList.addAll(result.getList());
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtySafeProducePromotion.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(AtySafeProducePromotion.this, result.getMsg(), 0);
				}
			}else{
				ToastUtils2.showTextToast(AtySafeProducePromotion.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// start limit timer
			timer = new PromotionTypeTaskTimer(10 * 60 * 1000, 1000); // 10 mins
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class PromotionTypeTaskTimer extends CountDownTimer{
			public PromotionTypeTaskTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground; it only routes the eventual
				// result to onCancelled instead of onPostExecute.
				PromotionTypeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds remaining, truncated; for example, 599500 ms logs 599.
				long leftSecond = millisUntilFinished/1000;
				AppLog.debugTagged(PromotionTypeTaskTimer.class, "left time : " + leftSecond);
			}

		}

	}
	
	/**
	 * Loads the promotion rows for the current filters and shows a blocking progress dialog while
	 * the request runs.
	 */
	class PromotionListTask extends AsyncTask<String, Void, FirePromotionBean>{

		PromotionListTaskTimer timer;
		private ProgressDialog progressDialog;
		
		@Override
		protected FirePromotionBean doInBackground(String... params) {
			String param = params[0];
			if (TextUtils.isEmpty(param)) {
				return null;
			}		
			return new ResponseParser().parseFirePromotion2(param);
		}

		@Override
		protected void onCancelled(FirePromotionBean result) {
			timer.cancel();
			// The dialog is dismissed here as well as in onPostExecute, because a cancelled task
			// never reaches onPostExecute.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(FirePromotionBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if(result != null){
				if("1".equals(result.getIsOk())){
					// An empty or missing result list clears the rows already on screen.
					if(result.getList() != null && result.getList().size() > 0){
						list.clear();
						list.addAll(result.getList());
						// The first non-empty result builds the adapter over list; after that,
						// list is refilled in place and a notify is enough.
						if(adapter == null){
							adapter = new PromotionAdapter(AtySafeProducePromotion.this, list);
							listview_promotion.setAdapter(adapter);
						} else{
							adapter.notifyDataSetChanged();
						}
					} else {
						// With no adapter yet nothing is on screen, so clearing the list alone is
						// enough.
						list.clear();
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtySafeProducePromotion.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(AtySafeProducePromotion.this, result.getMsg(), 0);
				}
			}else{
				ToastUtils2.showTextToast(AtySafeProducePromotion.this, getString(R.string.network_connection_abnormal), 0);
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// start limit timer
			timer = new PromotionListTaskTimer(10 * 60 * 1000, 1000); // 10 mins
			timer.start();
			progressDialog = new ProgressDialog(AtySafeProducePromotion.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// Not cancelable by the user; only a result, a cancel or the timer dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class PromotionListTaskTimer extends CountDownTimer{
			public PromotionListTaskTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				// On timeout the dialog is dismissed at once, without waiting for onCancelled,
				// which runs only after doInBackground returns.
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				PromotionListTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftSecond = millisUntilFinished/1000;
				AppLog.debugTagged(PromotionListTaskTimer.class, "left time : " + leftSecond);
			}

		}
	}
	
	@Override
	protected void onDestroy() {
		// cancel(true) also interrupts the background thread. The timers are stopped separately
		// because a CountDownTimer keeps firing on its own, and the dialog is dismissed so it is
		// not left attached to the finishing activity.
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregistered only after the superclass has handled the back press.
		app.unregisterActivity(this);// unregist activity
	}
	
	/**
	 * Binds each FirePromotionItemBean to a row with an icon, title and bracketed date, and makes
	 * the row open the item's detail page.
	 */
	protected class PromotionAdapter extends BaseAdapter{

		private List<FirePromotionItemBean> items;
		private Context context;
		private LayoutInflater inflater;
		private DisplayImageOptions imageOptions;

		public PromotionAdapter(Context context, List<FirePromotionItemBean> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
			// Empty or failing icon URLs show life_default_bg. resetViewBeforeLoading keeps a
			// recycled row from briefly showing the previous item's image, and images are cached
			// on disk, decoded as RGB_565 and faded in over 300 ms.
			this.imageOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg)
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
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
			// The position doubles as the row id, so ids follow list order rather than item
			// identity.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder2 = null;
			RelativeLayout layout = null;
			ImageView icon = null;
			TextView title = null;
			TextView date = null;
			// View-holder pattern: child views are looked up once per inflated row and cached in
			// the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_safe_fire_promotion_item, null);
				layout = (RelativeLayout) convertView.findViewById(R.id.rl_promotion);
				icon = (ImageView) convertView.findViewById(R.id.img_icon);
				// The title id comes from a different package's R class than the other row views.
				title = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				date = (TextView) convertView.findViewById(R.id.tv_date);
				holder2 = new ViewHolder2(layout, icon, title, date);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
				layout = holder2.layout;
				icon = holder2.icon;
				title = holder2.title;
				date = holder2.date;
			}

			final FirePromotionItemBean item = items.get(position);

			ImageLoader.getInstance().displayImage(item.getIconUrl(), icon, imageOptions);
			title.setText(item.getTitle());
			// The date is wrapped in brackets; for example, "X" becomes "[ X ]", and trim only
			// strips whitespace outside the brackets.
			String publishDate = "[ "+ item.getPublishDate() + " ]";
			date.setText(publishDate.toString().trim());
			// A fresh listener is set on every bind, so a recycled row opens the item now shown in
			// it rather than the one it first held.
			layout.setOnClickListener(new ItemClickListener(item));

			return convertView;
		}
		
		/**
		 * Sends a read-count request for an item. On success ("1") it does nothing further, "5"
		 * opens the logout dialog, and other statuses or a null result show a toast.
		 */
		class DetailTask extends AsyncTask<String, Void, CommonResult>{

			DetailTaskTimer timer;

			@Override
			protected CommonResult doInBackground(String... params) {
				String param = params[0];
				if (TextUtils.isEmpty(param)) {
					return null;
				}		
				return new ResponseParser().parseNewReadCount(param);
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				timer.cancel();
				if(result != null){
					if("1".equals(result.getIsOk())){

					} else if (TextUtils.equals(result.getIsOk(), "5")) {
						LogoutDialog logoutDialog = new LogoutDialog(AtySafeProducePromotion.this, result.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}
							@Override
							public void onCancel() {

							}
						});
						logoutDialog.show();
					} else {
						ToastUtils2.showTextToast(context, result.getMsg(), 0);
					}
				}else{
					ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), 0);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// start limit timer
				timer = new DetailTaskTimer(20*1000, 1000);
				timer.start();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onCancelled(CommonResult result) {
				timer.cancel();
			}

			class DetailTaskTimer extends CountDownTimer{
				public DetailTaskTimer(long millisInFuture,
						long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}
				@Override
				public void onFinish() {
					DetailTask.this.cancel(false);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					long leftSecond = millisUntilFinished/1000;
					AppLog.debugTagged(DetailTaskTimer.class, "left time : " + leftSecond);
				}

			}

		}
		
		/**
		 * Caches the four child views of one row; it is stored as the row view's tag.
		 */
		class ViewHolder2{
			RelativeLayout layout = null;
			ImageView icon = null;
			TextView title = null;
			TextView date = null;

			public ViewHolder2(RelativeLayout layout, ImageView icon,
					TextView title, TextView date) {
				super();
				this.layout = layout;
				this.icon = icon;
				this.title = title;
				this.date = date;
			}
		}

		private class ItemClickListener implements android.view.View.OnClickListener{

			private FirePromotionItemBean bean;

			public ItemClickListener(FirePromotionItemBean bean) {
				super();
				this.bean = bean;
			}

			@Override
			public void onClick(View v) {

				// Only a non-empty detail URL opens the web view; an empty one makes the tap do
				// nothing.
				if (!bean.getDetailUrl().equals("")) {
					Intent intent = new Intent(context, AtyWebView.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(bean.getTitle());
					info.setWebURL(bean.getDetailUrl());
					// Share title, description and icon are copied only when the item carries a
					// non-null share value.
					if(bean.getIsShare() != null){
						info.setShare(bean.getIsShare());
						info.setShareDes(bean.getShareDesc());
						info.setShareIcon(bean.getShareIcon());
						info.setShareTitle(bean.getShareTitle());
					}
					intent.putExtra("itemInfo", info);
					context.startActivity(intent);
					// The read is recorded after the web view has been started, using the item's
					// id and type "P".
					ShareUtil.addReadTimes(bean.getId(), "P", context, null);
				}
			}

		}

	}

}

/*
 * Shows a screen that lists production-safety promotion items for one factory, with a type picker
 * and a keyword search to narrow the list. onCreate binds the views and then builds two request
 * URLs with encrypted parameters: one for the item list (initData) and one for the type choices
 * (initDataBase). Each runs in its own AsyncTask, and a CountDownTimer cancels the task when it
 * runs out. The list task's rows are copied into the shared list field that PromotionAdapter
 * displays, and the type task fills typeList, which the type dialog offers. Picking a type, or
 * tapping search, rebuilds the list URL from nousType and the search text and reruns initData.
 */
package com.zentaria.iportal.jieneng.aty;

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
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.jieneng.FirePromotion;
import com.zentaria.iportal.bean.jieneng.FirePromotionBean;
import com.zentaria.iportal.bean.jieneng.FirePromotionItem;
import com.zentaria.iportal.bean.jieneng.FirePromotionItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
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
 * Also acts as the click listener for the back button, the search label and the type row. Server
 * status "1" means success, "5" leads to a logout dialog, and any other status shows the server's
 * message.
 */
public class AtySafeProducePromotion extends AtyBase implements View.OnClickListener{
	private  Button btn_back;
	private TextView title;
	/**
	 * Replaced in onCreate by the "FACTORYID" intent extra and passed unencoded into both request
	 * URLs.
	 */
	private String factoryId="";//工厂Id
	private PromotionAdapter adapter = null;
	/**
	 * Shared by reference with PromotionAdapter. It is cleared and refilled in place, so the
	 * adapter sees new rows after notifyDataSetChanged.
	 */
	private List<FirePromotionItemBean> list = new ArrayList<FirePromotionItemBean>();
	UrlConstants UrlUtil=new UrlConstants();
	private ListView listview_promotion;

	/**
	 * Selected type code. It stays empty until the user picks a type and is sent encrypted as a
	 * filter in the list URL.
	 */
	private String nousType="";
	private RelativeLayout rl_type;
	private EditText edt_content;
	private TextView tv_search;
	private TextView tv_type;
	/**
	 * Records which picker opened LeaveListDialog so dispatcherChoiceItem knows how to apply the
	 * choice. It is set to req_maintype11 just before the type dialog opens.
	 */
	private int currentTaskId = 0;
	/**
	 * 总入口
	 * @param savedInstanceState
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_safe_produce_promotion);
		app.registerActivity(this);
		factoryId = getIntent().getStringExtra("FACTORYID");
		// initView must run before initData, which reads edt_content. Otherwise the resulting
		// NullPointerException is swallowed by initData's catch and no list request is sent.
		initView();
		initData();
		initDataBase();
	}
	/**
	 * 绑定控件
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		listview_promotion = (ListView) findViewById(R.id.listview_promotion);
		rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		edt_content = (EditText) findViewById(R.id.edt_content);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_type = (TextView) findViewById(R.id.tv_type);
		
		title.setText(mContext.getResources().getString(R.string.production_safety_propaganda));
		btn_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		rl_type.setOnClickListener(this);
	}
	/**
	 * 展示数据
	 */
	private void initData() {
		try {
			// Values fill the format string in order: encoded device id, platform name, encrypted
			// token, user type, factory id, a fixed "1", then the encrypted type and the trimmed
			// search text. Both filters are therefore always sent, even when empty.
			String url = String.format(UrlUtil.safeProducePromotionListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtySafeProducePromotion.this)),"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(AtySafeProducePromotion.this),factoryId,"1",
					URLEncoder.encode(AesUtils.encrypt(nousType)),
					URLEncoder.encode(AesUtils.encrypt(edt_content.getText().toString().trim())));
			// Without a network, only the error dialog is shown and the current rows stay as they
			// are.
			if (getNetworkstate()) {
				new PromotionListTask().execute(url);
			} else
				new NetworkErrorDialog(AtySafeProducePromotion.this).show();

		} catch (Exception e) {
			// Any failure while building the URL, for example during encryption, is only logged,
			// so neither a request nor a message follows.
			e.printStackTrace();
		}
	}
	
	/**
	 * 宣导列表
	 *
	 */
	protected class PromotionAdapter extends BaseAdapter {

		/**
		 * The same list instance as the activity's list field, so refills done by
		 * PromotionListTask show up here.
		 */
		private List<FirePromotionItemBean> items;
		private Context context;
		private LayoutInflater inflater;
		private DisplayImageOptions imageOptions;

		public PromotionAdapter(Context context,
				List<FirePromotionItemBean> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
			// One option set serves every row: empty or failed image URLs fall back to the default
			// background, and images are cached on disk, decoded as RGB_565 and faded in over 300
			// ms.
			imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();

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
			// Position doubles as the id because rows carry no stable key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layout = null;
			ImageView icon = null;
			TextView title = null;
			TextView date = null;
			// View-holder pattern: findViewById runs only when a row is first inflated, and
			// recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aty_safe_fire_promotion_item, null);
				layout = (RelativeLayout) convertView
						.findViewById(R.id.rl_promotion);
				icon = (ImageView) convertView.findViewById(R.id.img_icon);
				title = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				date = (TextView) convertView.findViewById(R.id.tv_date);
				ViewHolder2 holder = new ViewHolder2(layout, icon, title, date);

				convertView.setTag(holder);
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				layout = holder.layout;
				icon = holder.icon;
				title = holder.title;
				date = holder.date;
			}

			FirePromotionItemBean service = items.get(position);
			ImageLoader.getInstance()
					.displayImage(service.getIconUrl(), icon, imageOptions);
			title.setText(service.getTitle());
			// Wraps the publish date in brackets with spaces, as "[ value ]".
			date.setText("[ " + service.getPublishDate()
					+ " ]");

			// A fresh listener is attached on every bind, so a recycled row opens the item now at
			// its position, not the one it showed before.
			layout.setOnClickListener(new ItemClickListener(service));

			return convertView;
		}

		private class ItemClickListener implements View.OnClickListener {
			private FirePromotionItemBean item;

			public ItemClickListener(FirePromotionItemBean item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				// Rows without a detail URL do nothing when tapped.
				if(!item.getDetailUrl().equals("")){
					Intent intent = new Intent(context, AtyWebView.class);
					GridViewItemInfo service = new GridViewItemInfo();
					service.setFlag(1);
					service.setMenuName(item.getTitle());
					service.setWebURL(item.getDetailUrl());
					// 附带分享参数
					if (item.getIsShare() != null) {
						// Share fields are copied only when isShare is non-null; otherwise the web
						// view gets the item without share data.
						service.setShare(item.getIsShare());
						service.setShareDes(item.getShareDesc());
						service.setShareIcon(item.getShareIcon());
						service.setShareTitle(item.getShareTitle());
					}

					intent.putExtra("itemInfo", service);
					context.startActivity(intent);
					
					// The read count is reported after the web view starts, tagged "P" with the
					// item id and no callback.
					ShareUtil.addReadTimes(item.getId(), "P", context,null);
				}
				
			}
		}
		
		/**
		 * Keeps the four child views of one row so a recycled row needs no lookups.
		 */
		class ViewHolder2 {
			RelativeLayout layout = null;
			ImageView icon = null;
			TextView title = null;
			TextView date = null;

			public ViewHolder2(RelativeLayout layout, ImageView icon,
					TextView title, TextView date) {
				this.layout = layout;
				this.icon = icon;
				this.title = title;
				this.date = date;
			}
		}
		
		
		
		class ItemActionTask extends AsyncTask<String, Void, CommonResult> {
			
			TaskTimeoutTimer timer;

			@Override
			protected CommonResult doInBackground(String... params) {

				String url = params[0];
				if(TextUtils.isEmpty(url)) return null;
				
				ResponseParser parser = new ResponseParser();
				CommonResult result = parser.parseNewReadCount(url);
				return result;
			}

			@Override
			protected void onCancelled(CommonResult result) {
				timer.cancel();
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);

				timer.cancel();

				if (null != result) {
					if (!"1".equals(result.getIsOk())) {
						if (TextUtils.equals(result.getIsOk(), "5")) {
							LogoutDialog dialog = new LogoutDialog(
									AtySafeProducePromotion.this,
									result.getMsg());
							dialog.setConfirmCancelDialogListener(
									new LogoutDialog.OnConfirmCancelListener() {
										@Override
										public void onConfirm() {
											App.getInstance()
													.finishAllActivities();

										}

										@Override
										public void onCancel() {
											// do nothing
										}
									});
							dialog.show();
						} else {
							ToastUtils2.showTextToast(context,
									result.getMsg(), Toast.LENGTH_SHORT);
						}
					}

				} else {
					ToastUtils2.showTextToast(context,
							getString(R.string.network_connection_abnormal),
							Toast.LENGTH_SHORT);
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				timer = new TaskTimeoutTimer(20000, 1000);
				timer.start();
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
			
			class TaskTimeoutTimer extends CountDownTimer {
				public TaskTimeoutTimer(long millisInFuture,
						long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}
				@Override
				public void onFinish() {
					ItemActionTask.this.cancel(false);
				}
				@Override
				public void onTick(long millisUntilFinished) {
					long restLeftSeconds = millisUntilFinished / 1000;
					LogUtils2.debugTagged(TaskTimeoutTimer.class, "left time : " + restLeftSeconds);
				}
			}
		}
	}
	
	/**
	 * 宣导列表
	 */
	class PromotionListTask extends AsyncTask<String, Void, FirePromotionBean> {
		
		/**
		 * Created in onPreExecute and dismissed by whichever of onPostExecute, onCancelled or the
		 * timer comes first. Each one checks isShowing first.
		 */
		ProgressDialog progressDialog;
		ListTimeoutTimer timer;

		@Override
		protected FirePromotionBean doInBackground(String... params) {

			String url = params[0];
			// An empty URL yields a null result, which onPostExecute reports as a network error.
			if(TextUtils.isEmpty(url)) return null;
			
			new ResponseParser();

			return null;
		}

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

			// "1" updates the list, "5" offers logout, any other status shows the server message,
			// and a null result shows the network-error text.
			if (null != result) {
				if ("1".equals(result.getIsOk())) {

					// An empty or missing result list clears the previous rows and shows the
					// "no data" toast.
					if (result.getList() != null
							&& result.getList().size() > 0) {
						// The list is replaced in place. The adapter is created on the first
						// non-empty result and only notified on later ones.
						list.clear();
						list.addAll(result.getList());

						if (adapter == null) {
							adapter = new PromotionAdapter(AtySafeProducePromotion.this, list);
							listview_promotion.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}

					} else {
						list.clear();
						// The adapter is still null if no rows have arrived yet, hence the check.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						ToastUtils2.showShortTextToast(
								mContext,
								mContext.getResources().getString(
										R.string.there_is_currently_no_data_available1));
					}
					
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtySafeProducePromotion.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirming closes every activity registered with App; cancelling
							// does nothing here.
							App.getInstance().finishAllActivities();

						}

						@Override
						public void onCancel() {
							// do nothing
						}
					});
					dialog.show();
				} else {
					ToastUtils2.showTextToast(
							AtySafeProducePromotion.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}

			} else {
				ToastUtils2.showTextToast(
						AtySafeProducePromotion.this,
						AtySafeProducePromotion.this
								.getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Timeout of 600000 ms (ten minutes) with a tick every 1000 ms. Ticks only log the
			// remaining seconds.
			timer = new ListTimeoutTimer(600000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtySafeProducePromotion.this,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
					.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// Not cancelable, so the user cannot dismiss it while the request runs; only the task
			// callbacks or the timer close it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		class ListTimeoutTimer extends CountDownTimer {
			public ListTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				// The dialog is closed first because cancel(false) does not interrupt the worker
				// thread. The task's end is then routed to onCancelled.
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				PromotionListTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction: 599500 ms left logs 599.
				long restLeftSeconds = millisUntilFinished / 1000;
				LogUtils2.debugTagged(ListTimeoutTimer.class, "left time : " + restLeftSeconds);
				
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters after super.onBackPressed, matching the registerActivity call in onCreate.
		app.unregisterActivity(AtySafeProducePromotion.this);
	}


	/**
	 * 跳转
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// Going through onBackPressed keeps the unregister step the same for the button and
			// the system back key.
			onBackPressed();
			break;
		case R.id.rl_type:
			// The picker opens only once typeList holds entries. Until the type task delivers a
			// non-empty list, taps on the row are ignored.
			if(typeList!=null&&typeList.size()>0){
				currentTaskId = req_maintype11;
				showDialog(typeList);
			}
			break;
		case R.id.tv_search:
				// At least one filter is required. With no type picked and blank trimmed text,
				// only a prompt toast appears; text of three spaces, for example, counts as blank.
				if(TextUtils.isEmpty(nousType)&&TextUtils.isEmpty(edt_content.getText().toString().trim())){
					ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_search_criteria),
							Toast.LENGTH_SHORT);
				}else{
					initData();
				}
			
			break;

		}
	}

	/**
	 * Request code for the type picker, matched in dispatcherChoiceItem.
	 */
	public final  int req_maintype11=11;
	/**
	 * Options for the type picker, filled by PromotionTypeTask and read by the rl_type click.
	 */
	private List<FirePromotion.ListBean> typeList = new ArrayList<FirePromotion.ListBean>();

	class PromotionTypeTask extends AsyncTask<String, Void, FirePromotion> {

		TypeTimeoutTimer timer;

		@Override
		protected FirePromotion doInBackground(String... params) {

			String url = params[0];
			if(TextUtils.isEmpty(url))
                return null;

			new ResponseParser();

			return null;
		}

		@Override
		protected void onCancelled(FirePromotion result) {
			timer.cancel();
		}

		@Override
		protected void onPostExecute(FirePromotion result) {
			super.onPostExecute(result);

			timer.cancel();

			// Same status scheme as the list task, except there is no dialog to close.
			if (null != result) {
				if ("1".equals(result.getIsOK())) {

					if (result.getList() != null
							&& result.getList().size() > 0) {
						// Replaced only when the response has entries; a success with an empty
						// list keeps the previous options.
						typeList.clear();
						typeList.addAll(result.getList());
					}


				} else if (TextUtils.equals(result.getIsOK(), "5")) {
					LogoutDialog dialog = new LogoutDialog(
							AtySafeProducePromotion.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();

						}

						@Override
						public void onCancel() {
							// do nothing
						}
					});
					dialog.show();
				} else {
					ToastUtils2.showTextToast(
							AtySafeProducePromotion.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}

			} else {
				ToastUtils2.showTextToast(
						AtySafeProducePromotion.this,
						AtySafeProducePromotion.this
								.getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Ten-minute timeout like the list task, but no progress dialog is shown while the
			// types load.
			timer = new TypeTimeoutTimer(600000, 1000);
			timer.start();


		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		class TypeTimeoutTimer extends CountDownTimer {
			public TypeTimeoutTimer(long millisInFuture,
									long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				// Cancels without interrupting, so the task ends in onCancelled, which stops this
				// timer.
				PromotionTypeTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				long restLeftSeconds = millisUntilFinished / 1000;
				LogUtils2.debugTagged(TypeTimeoutTimer.class, "left time : " + restLeftSeconds);

			}
		}
	}
	/**
	 * Applies a picker choice according to currentTaskId. For the type picker it stores the item's
	 * type code, shows its name and reloads the list at once, so no search tap is needed. Items of
	 * any other class are ignored.
	 */
	protected void dispatcherChoiceItem(Object item) {

		switch(currentTaskId){
			case req_maintype11:
				if (item instanceof FirePromotionItem) {
				nousType=((FirePromotionItem) item).getPromotionTypeItem();
				tv_type.setText(((FirePromotionItem) item).getPromotionTypeName());
				initData();
			}
				break;
		}


	}
	private void showDialog(Object objConstans) {
		// Unchecked cast: callers must pass a list of FirePromotion.ListBean.
		List<FirePromotion.ListBean> obj =(List<FirePromotion.ListBean>)objConstans;
		LeaveListDialog sheetDialog = new LeaveListDialog(
				AtySafeProducePromotion.this, obj);
		sheetDialog.setListener(
				new LeaveListDialog.LeaveItemSelectListener() {
					@Override
					public void onItemSelected(Object item) {
						dispatcherChoiceItem(item);
					}
				});
		if (!sheetDialog.isShowing())
			sheetDialog.show();
	}
	/**
	 * Builds the type URL from the same first five values as initData, without the filters, and
	 * runs PromotionTypeTask. As in initData, failures are only logged.
	 */
	private void initDataBase() {
		try {
			String url = String.format(UrlUtil.safeProducePromotionTypeUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtySafeProducePromotion.this)),"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(AtySafeProducePromotion.this),factoryId);
			if (getNetworkstate()) {
				new PromotionTypeTask().execute(url);
			} else
				new NetworkErrorDialog(AtySafeProducePromotion.this).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

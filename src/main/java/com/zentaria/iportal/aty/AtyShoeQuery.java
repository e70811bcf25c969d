/*
 * Shows the user's shoe cabinet records in a list, plus an optional floating shortcut in the title
 * bar. onCreate wires the views and then starts two background requests: ShoeQueryTask fetches the
 * cabinet list from the URL built in initData, and SuspendInfoTask fetches the shortcut settings
 * from the URL built in initDataMore. Each result arrives in onPostExecute on the UI thread. The
 * list result switches between the progress bar, the list and the empty-message view. The shortcut
 * result stores its bean, type and menu list in fields that toClass reads when the shortcut is
 * tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.ShoeQueryResult;
import com.zentaria.iportal.bean.ShoeQueryResultDetail;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtyShoeQuery extends AtyBase implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView lv_shoe_query;
	private TextView title, tv_shoe_query_show_nomessage;
	private Button btn_back;
	/**
	 * Created fresh in initData each time, since one AsyncTask instance can run only once.
	 */
	private ShoeQueryTask getShoeInfoTask;
	private ProgressBar refresh_shoe_query_progressbar;
	/**
	 * Assigned on the background thread in doInBackground, not on the UI thread.
	 */
	private ResponseParser jsonAccount;
	/**
	 * Set from the background thread; the same object is also passed on to onPostExecute.
	 */
	private ShoeQueryResult shoeQueryResult;
	/**
	 * Read by onItemClick by position, using the keys Shoe_Box_Way and Shoe_Box_Map.
	 */
	private ArrayList<HashMap<String, Object>> mData;
	/**
	 * Holds the KEY_URL intent extra; onCreate uses it only to fill keyUrl when keyUrl is still
	 * null.
	 */
	private KeyUrl mKeyUrl;
	private DisplayImageOptions options;
	private GridViewItemInfo itemInfo;
	private TextView tv_name_suspend;
	/**
	 * Menu items for the TabList popup; replaced only when a shortcut response carries a non-empty
	 * list.
	 */
	private List<SuspendMenuBean> list;
	private ImageView img_suspend;
	/**
	 * Gate for toClass: stays false until SuspendInfoTask sees IsShow equal to Y, so taps before
	 * then do nothing.
	 */
	private boolean isShow = false;
	/**
	 * Picks the toClass branch, TabList or ToInfo; any other value, including the starting empty
	 * string, matches neither.
	 */
	private String showType = "";
	/**
	 * Starts as an empty bean and is replaced by the last response whose IsOk is 1; toClass reads
	 * its link fields.
	 */
	private SuspendBean bean = new SuspendBean();
	private String url;

	// init some data
	private void initData() {
		// Hidden until a result calls for a message, so only the progress bar and the list compete
		// at first.
		tv_shoe_query_show_nomessage.setVisibility(View.GONE);
		getShoeInfoTask = new ShoeQueryTask();
		String userID = getSysUserID();
		// The ID is encoded by CommonUtils here and then URL-encoded again when it goes into the
		// template.
		userID = CommonUtils.encodeText(userID);
		// check if need the keyUrl
		if (keyUrl == null) {
			url = String.format(new UrlConstants().i1, URLEncoder.encode(userID),
					"1", URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			url = keyUrl.getGetUrl()
					+ String.format(
							new UrlConstants().j1,
							URLEncoder.encode(CommonUtils.encodeTextByMode(getSysUserID(),
									keyUrl.getKey())));
		}
		// When getNetworkstate reports no connection, no request is made and only the network
		// error dialog appears.
		if (getNetworkstate()) {
			getShoeInfoTask.execute(url);
		} else {
			new NetworkErrorDialog(this).show();
		}
	}
	private void initDataMore() {

		try {
			// Template w8 is filled with four URL-encoded values, in order: device ID, version
			// number, user UID and the AES-encrypted menu ID of itemInfo.
			String url = new UrlConstants().w8;
			App.getInstance();
			// itemInfo must already be set, which is why onCreate reads the intent extra before
			// calling this method.
			Object[] params = new Object[] {
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),
					URLEncoder
							.encode(AesUtils.encrypt(itemInfo.getMenuID())) };
			url = String.format(url, params);
			if (getNetworkstate()) {
				new SuspendInfoTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception pE) {
			pE.printStackTrace();
		}

	}

	// init the UI
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(R.id.img_suspend);
		// The icon and the text label lead to the same action, toClass.
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(mContext.getResources().getString(R.string.shoe_cabinet_query));
		tv_shoe_query_show_nomessage = (TextView) findViewById(R.id.tv_shoe_query_show_nomessage);
		lv_shoe_query = (ListView) findViewById(R.id.lv_shoe_query);
		refresh_shoe_query_progressbar = (ProgressBar) findViewById(R.id.refresh_shoe_query_progressbar);
	}
	/**实现点击效果*/
	@SuppressLint("NewApi")
	private void toClass(){
		// Does nothing until SuspendInfoTask has set isShow and showType.
		if (isShow) {
			if (showType.equals("TabList")) {
				// A null or empty menu list shows no popup.
				if (list != null&&list.size() > 0) {
					SuspendMenuPopup pop = new SuspendMenuPopup(this);
					pop.setupMenu(new SuspendMenuPopup.MenuCallback() {
						
						@Override
						public void onMenuClicked(int pPosition) {
							
						}
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					// Anchors the popup under the icon when it is visible, otherwise under the
					// text label; if neither is visible, the popup is built but never shown.
					if (img_suspend.getVisibility()==View.VISIBLE) {
						pop.showAsDropDown(findViewById(R.id.img_suspend),0,0, Gravity.BOTTOM);
					}else if (tv_name_suspend.getVisibility()==View.VISIBLE) {
						pop.showAsDropDown(findViewById(R.id.tv_name_suspend),0,0, Gravity.BOTTOM);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// Link type W opens the bean's link URL in AtyWebView under its name. Type N
				// starts the activity class named by the bean and passes its menu ID. Any other
				// type does nothing.
				if(bean.getLinkType().equals("W")){
					Intent intent = new Intent(AtyShoeQuery.this,
							AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}else if (bean.getLinkType().equals("N") && bean.getAndroidClassName() != null) {
					Intent intent = new Intent(this, bean.getAndroidClassName());
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuID(bean.getMenuId());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes this screen from the App registry it joined in onCreate.
		app.unregisterActivity(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.aty_shoe_query);
		app = App.getInstance();
		app.registerActivity(this);
		// Stays null when the intent carries no KEY_URL extra.
		mKeyUrl = (KeyUrl) (getIntent().getSerializableExtra("KEY_URL") == null ? null
				: getIntent().getSerializableExtra("KEY_URL"));
		// An inherited keyUrl that is already set wins over the intent extra.
		keyUrl = keyUrl == null ? mKeyUrl : keyUrl;
		initView();
		initData();
		// Read before initDataMore runs, because that method encrypts this item's menu ID.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");
		// Used when loading the shortcut icon: an empty or failing URI shows life_default_bg,
		// images are cached on disk and decoded as RGB_565, and each one fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens AtyWebViewTemporary with template b7 filled from the row's route as the URL and
		// from its map as the mark.
		Intent intent = new Intent(AtyShoeQuery.this,
				AtyWebViewTemporary.class);
		GridViewItemInfo itemInfo = new GridViewItemInfo();
		itemInfo.setMenuName(getResources().getString(R.string.shoe_cabinet_path));
		itemInfo.setWebURL(String.format(new UrlConstants().b7, mData.get(
				position).get("Shoe_Box_Way")));
		itemInfo.setMark(String.format(new UrlConstants().b7, mData.get(
				position).get("Shoe_Box_Map")));
		itemInfo.setFlag(1);
		intent.putExtra("itemInfo", itemInfo);
		startActivity(intent);
	}

	@Override
	public void onmygc() {
	}

	/**
	 * Fetches the floating shortcut settings off the UI thread and applies them to the title bar
	 * views when done; cancellation changes nothing.
	 */
	class SuspendInfoTask extends AsyncTask<String,Void,SuspendBean>{

		@Override
		protected void onCancelled(SuspendBean c) {
		}

		@Override
		protected void onPostExecute(SuspendBean c) {
			super.onPostExecute(c);
			if (c!=null) {
				// Any IsOk other than 1, or a null result, keeps the defaults, so isShow stays
				// false and the shortcut stays hidden.
				if (TextUtils.equals(c.getIsOk(), "1")) {
					bean=c;
					if (c.getIsShow().equals("Y")) {
						showType = c.getShowType();
						isShow = true;
						// The icon is preferred; the text label is shown only when there is no
						// icon name, so at most one of them becomes visible.
						if (!TextUtils.isEmpty(c.getIconName())) {
							img_suspend.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(
									c.getIconName(), img_suspend, options);
							// Edits the view's own layout params in place to give a 25-pixel right
							// margin.
							RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)img_suspend.getLayoutParams();
							layoutParams.rightMargin=25;
						} else if (!TextUtils.isEmpty(c.getName())) {
							tv_name_suspend.setVisibility(View.VISIBLE);
							tv_name_suspend.setText(c.getName());
							RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)tv_name_suspend.getLayoutParams();
							layoutParams.rightMargin=25;
						}
						// A response with no menu list keeps any earlier list rather than clearing
						// it.
						if (c.getList()!=null&&c.getList().size()>0) {
							list=c.getList();
						}
					}
				}
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected SuspendBean doInBackground(String... pArg0) {
			// An empty URL returns null, which onPostExecute ignores.
			if (TextUtils.isEmpty(pArg0[0])) {
				return null;
			} else {
				ResponseParser jsonAccount = new ResponseParser();
				return jsonAccount.parseSuspendBean(pArg0[0]);
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	// 异步加载任务
	private class ShoeQueryTask extends
			AsyncTask<String, Integer, ShoeQueryResult> {
		/**
		 * Watchdog started in onPreExecute: 600000 ms is ten minutes, ticking every 1000 ms. When
		 * it finishes, it cancels this task.
		 */
		TimeoutCountdown countdown;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The list is hidden and the spinner shown while the request runs.
			lv_shoe_query.setVisibility(View.GONE);
			refresh_shoe_query_progressbar.setVisibility(View.VISIBLE);
			countdown = new TimeoutCountdown(600000L,
					1000);
			countdown.start();
		}

		@Override
		protected ShoeQueryResult doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			shoeQueryResult = jsonAccount.parseShoeBoxInfo(params[0]);
			return shoeQueryResult;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(ShoeQueryResult pArg0) {
			// cancel(false) lets doInBackground finish, and Android then delivers its result here
			// instead of to onPostExecute. Forwarding the result means a timed-out request still
			// updates the screen.
			super.onCancelled(pArg0);
			onPostExecute(pArg0);
		}

		@Override
		protected void onPostExecute(ShoeQueryResult result) {
			super.onPostExecute(result);
			// Stops the watchdog so it cannot cancel a task that has already finished.
			countdown.cancel();
			if (result != null) {
				// For example, IsOk 1 with three records fills three rows, and 1 with none shows
				// you_currently_do1. IsOk 2 shows the server Msg in place of the list, 5 opens the
				// logout dialog, and any other code shows Msg as a toast.
				if (result.getIsOk().equals("1")) {
					if (result.getShoeQueryResultList()!=null&&result.getShoeQueryResultList().size() > 0) {
						refresh_shoe_query_progressbar.setVisibility(View.GONE);
						lv_shoe_query.setVisibility(View.VISIBLE);
						// set the adapter
						ShoeQueryAdapter resultAdapter = new ShoeQueryAdapter(
								AtyShoeQuery.this,
								result.getShoeQueryResultList());
						lv_shoe_query.setAdapter(resultAdapter);
					} else {
						refresh_shoe_query_progressbar.setVisibility(View.GONE);
						tv_shoe_query_show_nomessage.setVisibility(View.VISIBLE);
						tv_shoe_query_show_nomessage.setText(getString(R.string.you_currently_do1));
						// loading error empty
						lv_shoe_query.setVisibility(View.GONE);
					}
				} else if(result.getIsOk().equals("2")){
					refresh_shoe_query_progressbar.setVisibility(View.GONE);
					tv_shoe_query_show_nomessage.setVisibility(View.VISIBLE);
					tv_shoe_query_show_nomessage.setText(result.getMsg());
					lv_shoe_query.setVisibility(View.GONE);
				}else if (result.getIsOk().equals("5")) {
					refresh_shoe_query_progressbar.setVisibility(View.GONE);
					LogoutDialog dialog = new LogoutDialog(
							AtyShoeQuery.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirming closes every registered activity; cancelling only
							// dismisses the dialog.
							app.finishAllActivities();
						}
						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				} else {
					refresh_shoe_query_progressbar.setVisibility(View.GONE);
					lv_shoe_query.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyShoeQuery.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// A null result is reported as a network error.
				refresh_shoe_query_progressbar.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyShoeQuery.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				lv_shoe_query.setVisibility(View.GONE);
			}
		}

		/**
		 * Counts down on the main thread; its only effects are logging and the final cancel.
		 */
		class TimeoutCountdown extends CountDownTimer {

			public TimeoutCountdown(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Passing false means the worker thread is not interrupted, so its result still
				// arrives through onCancelled.
				ShoeQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs whole seconds left; for example, 599999 ms logs 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutCountdown.class, "left time : " + left);
			}
		}
	}

	/**
	 * Binds ShoeQueryResultDetail records to aty_shoe_query_item rows, keeping the list reference
	 * it was given.
	 */
	class ShoeQueryAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<ShoeQueryResultDetail> items;

		public ShoeQueryAdapter(Context context,
				List<ShoeQueryResultDetail> items) {
			this.inflater = LayoutInflater.from(context);
			this.items = items;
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
			// A row's ID is simply its position.
			return position;
		}

		@Override
		public View getView(int aPosition, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			TextView tv_shoe_address = null, tv_shoe_state = null;
			TextView tv_shoe_number = null, tv_shoe_floor_number = null;
			TextView tv_shoe_rows_number = null, tv_shoe_lock_type = null;
			TextView tv_shoe_department = null, tv_shoe_key_borrow = null;
			TextView tv_shoe_start_days = null, tv_shoe_end_days = null;
			TextView tv_shoe_weiji = null, tv_shoe_bianhao = null;
			LinearLayout layout = null;
			TextView textView5 =null;
			// New rows are inflated once and their views cached in a ViewHolder2 tag; recycled
			// rows take their views from that tag.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.aty_shoe_query_item, null);
				tv_shoe_address = (TextView) convertView
						.findViewById(R.id.tv_shoe_address);
				tv_shoe_state = (TextView) convertView
						.findViewById(R.id.tv_shoe_state);
				tv_shoe_number = (TextView) convertView
						.findViewById(R.id.tv_shoe_number);
				tv_shoe_floor_number = (TextView) convertView
						.findViewById(R.id.tv_shoe_floor_number);
				tv_shoe_rows_number = (TextView) convertView
						.findViewById(R.id.tv_shoe_rows_number);
				tv_shoe_lock_type = (TextView) convertView
						.findViewById(R.id.tv_shoe_lock_type);
				tv_shoe_department = (TextView) convertView
						.findViewById(R.id.tv_shoe_department);
				tv_shoe_key_borrow = (TextView) convertView
						.findViewById(R.id.tv_shoe_key_borrow);
				tv_shoe_start_days = (TextView) convertView
						.findViewById(R.id.tv_shoe_start_days);
				tv_shoe_end_days = (TextView) convertView
						.findViewById(R.id.tv_shoe_end_days);
				//违纪状态
				tv_shoe_weiji = (TextView) convertView
						.findViewById(R.id.tv_shoe_weiji);
				//柜号
				tv_shoe_bianhao = (TextView) convertView
						.findViewById(R.id.tv_shoe_bianhao);
				layout = (LinearLayout) convertView.findViewById(R.id.ly_01);
				textView5 = (TextView) convertView.findViewById(R.id.textView1);
				holder = new ViewHolder2(tv_shoe_address, tv_shoe_state,
						tv_shoe_number, tv_shoe_floor_number,
						tv_shoe_rows_number, tv_shoe_lock_type,
						tv_shoe_department, tv_shoe_key_borrow,
						tv_shoe_start_days, tv_shoe_end_days,
						tv_shoe_weiji, tv_shoe_bianhao,layout,textView5);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
				tv_shoe_address = holder.addressView;
				tv_shoe_state = holder.stateView;
				tv_shoe_number = holder.numberView;
				tv_shoe_floor_number = holder.floorView;
				tv_shoe_rows_number = holder.rowsView;
				tv_shoe_lock_type = holder.lockTypeView;
				tv_shoe_department = holder.departmentView;
				tv_shoe_key_borrow = holder.keyBorrowView;
				tv_shoe_start_days = holder.startDaysView;
				tv_shoe_end_days = holder.endDaysView;
				tv_shoe_weiji = holder.weijiView;
				tv_shoe_bianhao = holder.bianhaoView;
				layout = holder.layout;
				textView5 = holder.textView5;
			}
			ShoeQueryResultDetail shoeInfo = items.get(aPosition);
			tv_shoe_address.setText(shoeInfo.getShoeAddress());
			tv_shoe_state.setText(shoeInfo.getShoeState());
			tv_shoe_number.setText(shoeInfo.getShoeNumber());
			tv_shoe_floor_number.setText(shoeInfo.getShoeFloorNumber());
			tv_shoe_rows_number.setText(shoeInfo.getShoeRowsNumber());
			tv_shoe_lock_type.setText(shoeInfo.getShoeLockType());
			tv_shoe_department.setText(shoeInfo.getShoeDepartment());
			tv_shoe_key_borrow.setText(shoeInfo.getShoeKeyBorrow());
			tv_shoe_start_days.setText(shoeInfo.getShoeStartDays());
			tv_shoe_end_days.setText(shoeInfo.getShoeEndDays());
			tv_shoe_bianhao.setText(shoeInfo.getBoxNmu());
			tv_shoe_weiji.setText(shoeInfo.getCntdisobey());
			// Only rows with a route are clickable and show textView5. The else branch clears the
			// listener because a recycled row may still hold one from an earlier record.
			if(!TextUtils.isEmpty(shoeInfo.getShoeBoxWay())){
				layout.setOnClickListener(new BoxWayClickListener(aPosition,shoeInfo));
				textView5.setVisibility(View.VISIBLE);
			}else{
				textView5.setVisibility(View.GONE);
				layout.setOnClickListener(null);
			}
			return convertView;
		}

		/**
		 * Caches one row's views so rebinding a recycled row skips findViewById.
		 */
		class ViewHolder2 {
			TextView addressView = null;
			TextView stateView = null;
			TextView numberView = null;
			TextView floorView = null;
			TextView rowsView = null;
			TextView lockTypeView = null;
			TextView departmentView = null;
			TextView keyBorrowView = null;
			TextView startDaysView = null;
			TextView endDaysView = null;
			
			LinearLayout layout =null;
			TextView textView5 = null;
			TextView weijiView = null;
			TextView bianhaoView = null;
			public ViewHolder2(TextView addressView, TextView stateView,
					TextView numberView, TextView floorView,
					TextView rowsView, TextView lockTypeView,
					TextView departmentView, TextView keyBorrowView,
					TextView startDaysView, TextView endDaysView,
					TextView weijiView, TextView bianhaoView,LinearLayout layout,TextView textView5) {
				super();
				this.addressView = addressView;
				this.stateView = stateView;
				this.numberView = numberView;
				this.floorView = floorView;
				this.rowsView = rowsView;
				this.lockTypeView = lockTypeView;
				this.departmentView = departmentView;
				this.keyBorrowView = keyBorrowView;
				this.startDaysView = startDaysView;
				this.endDaysView = endDaysView;
				this.bianhaoView = bianhaoView;
				this.weijiView = weijiView;
				this.layout = layout;
				this.textView5 = textView5;
			}
		}
		 /**
		  * Captures the record at bind time, so a click opens that record's route even though the
		  * row is later rebound with a new listener.
		  */
		 class BoxWayClickListener implements View.OnClickListener {

				private int position;
				private ShoeQueryResultDetail shoeInfo;
				public BoxWayClickListener(int position,ShoeQueryResultDetail shoeInfo) {
					this.position = position;
					this.shoeInfo = shoeInfo;
				}

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(AtyShoeQuery.this,AtyWebViewTemporary.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setMenuName(getResources().getString(R.string.shoe_cabinet_path));
					// Same b7 template and flag 1 as onItemClick, filled from the captured record
					// rather than from mData.
					itemInfo.setWebURL(String.format(new UrlConstants().b7, shoeInfo.getShoeBoxWay()));
					itemInfo.setMark(String.format(new UrlConstants().b7, shoeInfo.getShoeBoxMap()));
					itemInfo.setFlag(1);
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}
			}
	}
}

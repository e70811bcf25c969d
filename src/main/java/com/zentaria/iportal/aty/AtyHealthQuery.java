/*
 * Shows a user's physical examination results for one calendar year, with buttons to step back a
 * year or forward up to the current year, plus an optional floating shortcut configured by a
 * second request. initData builds the health query URL for showYear and starts HealthFetchTask;
 * its onPostExecute, or onCancelled when the timeout timer fires, fills three lists through
 * adapters that share the activity's list fields. The tags on the two year buttons act as a shared
 * busy flag: 2 blocks new year requests and every task outcome sets them back to 1. initDataMore
 * runs SuspendFetchTask, whose result decides what toClass does when the floating icon or label is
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HealthInfo;
import com.zentaria.iportal.bean.HealthInfoItem;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyHealthQuery extends AtyBase implements View.OnClickListener {

	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private TextView title;
	private TextView tv_no_message, tv_show_message;
	private LinearLayout health_llout_one, ll_one, ll_two;
	private RelativeLayout health_rlout_one, health_rlout_two;
	private ImageView health_imgOne, health_imgTwo;
	private TextView tv_show_date, health_tv_one, health_tv_two,
			health_tv_three;
	private Button bt_up_year_health, bt_next_year_health, btn_back;
	private ListView health_one_listView, health_two_listView, health_listView;
	private LinearLayout ll_have_message;
	/**
	 * Year read from the Calendar in onCreate; it is the upper bound for showYear, so the
	 * next-year button can never move past it.
	 */
	private int currentYear;
	/**
	 * Year being displayed and requested; it starts at currentYear and only changes in onClick
	 * before initData is called.
	 */
	private int showYear;
	private ProgressBar refresh_health_progressbar;
	private OneListAdapter adapterOne = null;
	private TwoListAdapter adapterTwo = null;
	private ThreeListAdapter adapterThree = null;
	/**
	 * The adapters keep a reference to these three lists, so the fetch callbacks refill them in
	 * place with clear and add; assigning a new list here would leave the adapters showing stale
	 * rows.
	 */
	private List<HealthInfoItem> listOne = new ArrayList<HealthInfoItem>();
	private List<HealthInfoItem> listTwo = new ArrayList<HealthInfoItem>();
	private List<HealthInfoItem> listThree = new ArrayList<HealthInfoItem>();
	private GridViewItemInfo itemInfo;
	private DisplayImageOptions options;
	/**
	 * Set only when a suspend result with isOk "1" has isShow "Y"; while false, toClass ignores
	 * taps.
	 */
	private boolean isShow = false;
	/**
	 * Either "TabList" or "ToInfo" is acted on by toClass; any other value makes a tap do nothing.
	 */
	private String showType = "";
	/**
	 * Last suspend result accepted in SuspendFetchTask.onPostExecute; toClass reads its link type,
	 * name, URL, class and menu id.
	 */
	private SuspendBean bean = new SuspendBean();
	/**
	 * Popup menu entries; stays null until a suspend result carries a non-empty list, and toClass
	 * shows no popup while it is null or empty.
	 */
	private List<SuspendMenuBean> list;

	/**
	 * Resets the screen to a loading state for showYear and starts one health request; callers
	 * must set both year-button tags to 2 first, because every exit path here or in the task sets
	 * them back to 1.
	 */
	private void initData() {

		tv_show_date.setText(Integer.toString(showYear));
		ll_have_message.setVisibility(View.GONE);
		tv_no_message.setVisibility(View.GONE);
		tv_show_message.setVisibility(View.GONE);
		ll_one.setVisibility(View.GONE);
		ll_two.setVisibility(View.GONE);
		health_one_listView.setVisibility(View.GONE);
		health_two_listView.setVisibility(View.GONE);
		health_listView.setVisibility(View.GONE);
		// The progress bar stays visible until a task callback or the no-network branch hides it.
		refresh_health_progressbar.setVisibility(View.VISIBLE);
		try {
			String token = app.getUserToken();
			UrlConstants constants = new UrlConstants();
			// Format arguments in order: the encrypted user token, the year as text, the literal
			// "1" and the encoded device id, each URL-encoded so encrypted text survives as a
			// query value.
			String url = String.format(constants.healthInfoUrl,
					URLEncoder.encode(AesUtils.encrypt(token)),
					Integer.toString(showYear), "1",
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

			// Without a network no task starts, so this branch has to hide the progress bar and
			// release the year buttons itself.
			if (getNetworkstate()) {
				new HealthFetchTask().execute(url);
			} else {
				new com.zentaria.iportal.view.NetworkErrorDialog(this).show();
				refresh_health_progressbar.setVisibility(View.GONE);
				bt_up_year_health.setTag(1);
				bt_next_year_health.setTag(1);
			}
		} catch (Exception e) {
			// Any failure while building the URL still releases the year buttons so the user can
			// retry.
			e.printStackTrace();
			bt_up_year_health.setTag(1);
			bt_next_year_health.setTag(1);
		}

	}

	/**
	 * Builds the suspend-menu URL from device id, app version, encoded user id and the encrypted
	 * menu id of itemInfo, then runs SuspendFetchTask; it must run after itemInfo is read from the
	 * intent, and a null itemInfo throws inside the try and is only printed.
	 */
	private void initDataMore() {

		try {
			UrlConstants constants = new UrlConstants();
			String url = String.format(constants.suspendInfoUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils
							.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));

			if (getNetworkstate()) {
				new SuspendFetchTask().execute(url);
			} else {
				new com.zentaria.iportal.view.NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the suspend configuration off the main thread and, on the main thread, shows either
	 * the icon or the name label and stores the popup menu and link data that toClass uses.
	 */
	class SuspendFetchTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			String respAttendInfo = params[0];
			if (TextUtils.isEmpty(respAttendInfo)) {
				return null;
			} else {
				return new com.zentaria.iportal.utils.ResponseParser()
						.parseSuspendBean(respAttendInfo);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);

			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {

				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// The icon wins over the name: when both are present only img_suspend is made
					// visible, and toClass picks its popup anchor in the same order.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								result.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) img_suspend
								.getLayoutParams();
						// Changes the existing layout params object in place to keep the shown
						// view 25 pixels from the right edge.
						parmas.rightMargin = 25;
					} else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) tv_name_suspend
								.getLayoutParams();
						parmas.rightMargin = 25;
					}

					// An empty or missing menu list leaves any earlier list untouched instead of
					// clearing it.
					if (result.getList() != null && result.getList().size() > 0) {
						list = result.getList();
					}
				}

			} else {
				return;
			}
		}

	}

	/**
	 * Binds every view and click listener; onCreate calls it before initData because initData
	 * touches these fields straight away.
	 */
	private void initView() {

		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		title = (TextView) findViewById(butterknife.R.id.title);
		tv_show_message = (TextView) findViewById(R.id.tv_show_message);
		tv_no_message = (TextView) findViewById(R.id.tv_no_message);
		health_llout_one = (LinearLayout) findViewById(R.id.health_llout_one);
		ll_one = (LinearLayout) findViewById(R.id.ll_one);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		health_rlout_one = (RelativeLayout) findViewById(R.id.health_rlout_one);
		health_rlout_two = (RelativeLayout) findViewById(R.id.health_rlout_two);
		health_imgOne = (ImageView) findViewById(R.id.health_imgOne);
		health_imgTwo = (ImageView) findViewById(R.id.health_imgTwo);
		health_one_listView = (ListView) findViewById(R.id.health_one_listView);
		health_two_listView = (ListView) findViewById(R.id.health_two_listView);
		health_listView = (ListView) findViewById(R.id.health_listView);

		tv_show_date = (TextView) findViewById(R.id.tv_show_date);
		health_tv_one = (TextView) findViewById(R.id.health_tv_one);
		health_tv_two = (TextView) findViewById(R.id.health_tv_two);
		health_tv_three = (TextView) findViewById(R.id.health_tv_three);
		bt_up_year_health = (Button) findViewById(R.id.bt_up_year_health);
		bt_next_year_health = (Button) findViewById(R.id.bt_next_year_health);
		btn_back = (Button) findViewById(R.id.btn_back);

		// 体检数据指示
		ll_have_message = (LinearLayout) findViewById(R.id.ll_have_message);

		refresh_health_progressbar = (ProgressBar) findViewById(R.id.refresh_health_progressbar);
		title.setText(mContext.getResources().getString(
				R.string.physical_examination_information));

		bt_up_year_health.setOnClickListener(this);
		bt_next_year_health.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		health_rlout_one.setOnClickListener(this);
		health_rlout_two.setOnClickListener(this);

		// tag 1 = year buttons enabled, 2 = a request is in progress
		bt_up_year_health.setTag(1);
		bt_next_year_health.setTag(1);
	}

	/**
	 * Parses the health result and renders it. A 10-minute CountDownTimer started in onPreExecute
	 * cancels the task if it runs too long; AsyncTask then delivers the result to
	 * onCancelled(HealthInfo) instead of onPostExecute, so both callbacks render the result and
	 * release the year buttons.
	 */
	class HealthFetchTask extends AsyncTask<String, Void, HealthInfo> {

		/**
		 * Created in onPreExecute and cancelled by whichever result callback runs, so a finished
		 * task cannot later fire the timeout.
		 */
		HealthTimeoutTimer timer;

		class HealthTimeoutTimer extends CountDownTimer {

			public HealthTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				HealthFetchTask.this.cancel(false);
				bt_up_year_health.setTag(1);
				bt_next_year_health.setTag(1);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, for the debug log only: 599500 ms remaining logs 599.
				long secondsLeft = millisUntilFinished / 1000;
				AppLog.debugTagged(HealthTimeoutTimer.class, "left time : " + secondsLeft);
			}

		}

		@Override
		protected HealthInfo doInBackground(String... params) {
			String respHealthInfo = (String) params[0];
			if (TextUtils.isEmpty(respHealthInfo))
				return null;
			return new ResponseParser().parseHealthInfo(respHealthInfo);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(HealthInfo result) {
			refresh_health_progressbar.setVisibility(View.GONE);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {

					ll_have_message.setVisibility(View.VISIBLE);

					if (result.getPhysicalRes() != null) {
						health_tv_one.setText(result.getPhysicalRes());
					}

					if (result.getPhysicalType() != null) {
						health_tv_two.setText(result.getPhysicalType());
					}

					if (result.getDocAdvices() != null) {
						health_tv_three.setText(result.getDocAdvices());
					}

					// The "no abnormal information" text appears only when both the first and
					// second lists are empty; the third list is handled separately below.
					if (result.getListOne().size() == 0
							&& result.getListTwo().size() == 0) {
						tv_show_message.setVisibility(View.VISIBLE);
						tv_show_message.setText(mContext.getResources()
								.getString(R.string.no_abnormal_information));
						ll_one.setVisibility(View.GONE);
						ll_two.setVisibility(View.GONE);
						health_one_listView.setVisibility(View.GONE);
						health_two_listView.setVisibility(View.GONE);
					} else {
						if (result.getListOne().size() != 0) {
							// Copying into the shared field rather than replacing it keeps the
							// adapter, which holds the same list, in sync with
							// notifyDataSetChanged.
							listOne.clear();
							for (HealthInfoItem pica : result.getListOne()) {
								listOne.add(pica);
							}
							ll_one.setVisibility(View.VISIBLE);
							health_one_listView.setVisibility(View.VISIBLE);
							// The adapter is created and attached once; later results only notify
							// it.
							if (adapterOne == null) {
								adapterOne = new OneListAdapter(
										AtyHealthQuery.this, listOne);
								health_one_listView.setAdapter(adapterOne);
							} else {
								adapterOne.notifyDataSetChanged();
							}
						} else {
							ll_one.setVisibility(View.GONE);
							health_one_listView.setVisibility(View.GONE);
						}
						if (result.getListTwo().size() != 0) {
							listTwo.clear();
							for (HealthInfoItem pica : result.getListTwo()) {
								listTwo.add(pica);
							}
							ll_two.setVisibility(View.VISIBLE);
							health_two_listView.setVisibility(View.VISIBLE);
							if (adapterTwo == null) {
								adapterTwo = new TwoListAdapter(
										AtyHealthQuery.this, listTwo);
								health_two_listView.setAdapter(adapterTwo);
							} else {
								adapterTwo.notifyDataSetChanged();
							}
						} else {
							ll_two.setVisibility(View.GONE);
							health_two_listView.setVisibility(View.GONE);
						}
					}
					// Shown whenever non-empty, whatever the first two lists contain.
					if (result.getListThree().size() != 0) {
						listThree.clear();
						for (HealthInfoItem pica : result.getListThree()) {
							listThree.add(pica);
						}
						health_listView.setVisibility(View.VISIBLE);
						if (adapterThree == null) {
							adapterThree = new ThreeListAdapter(
									AtyHealthQuery.this, listThree);
							health_listView.setAdapter(adapterThree);
						} else {
							adapterThree.notifyDataSetChanged();
						}
					} else {
						health_listView.setVisibility(View.GONE);
					}
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					tv_no_message.setVisibility(View.VISIBLE);
					tv_no_message.setText(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					tv_no_message.setVisibility(View.VISIBLE);
					tv_no_message.setText(result.getMsg());
				}
			} else {
				ToastUtils2.showTextToast(AtyHealthQuery.this, getString(R.string.network_connection_abnormal), 0);
			}
			// Released on every path, including a null result, so the year buttons never stay
			// locked after a task ends.
			bt_up_year_health.setTag(1);
			bt_next_year_health.setTag(1);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, a 10-minute timeout, ticking once per second.
			timer = new HealthTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onPostExecute(HealthInfo result) {
			super.onPostExecute(result);
			refresh_health_progressbar.setVisibility(View.GONE);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {

					ll_have_message.setVisibility(View.VISIBLE);

					if (result.getPhysicalRes() != null) {
						health_tv_one.setText(result.getPhysicalRes());
					}

					if (result.getPhysicalType() != null) {
						health_tv_two.setText(result.getPhysicalType());
					}

					if (result.getDocAdvices() != null) {
						health_tv_three.setText(result.getDocAdvices());
					}

					if (result.getListOne().size() == 0
							&& result.getListTwo().size() == 0) {
						tv_show_message.setVisibility(View.VISIBLE);
						tv_show_message.setText(mContext.getResources()
								.getString(R.string.no_abnormal_information));
						ll_one.setVisibility(View.GONE);
						ll_two.setVisibility(View.GONE);
						health_one_listView.setVisibility(View.GONE);
						health_two_listView.setVisibility(View.GONE);
					} else {
						if (result.getListOne().size() != 0) {
							listOne.clear();
							for (HealthInfoItem pica : result.getListOne()) {
								listOne.add(pica);
							}
							ll_one.setVisibility(View.VISIBLE);
							health_one_listView.setVisibility(View.VISIBLE);
							if (adapterOne == null) {
								adapterOne = new OneListAdapter(
										AtyHealthQuery.this, listOne);
								health_one_listView.setAdapter(adapterOne);
							} else {
								adapterOne.notifyDataSetChanged();
							}
						} else {
							ll_one.setVisibility(View.GONE);
							health_one_listView.setVisibility(View.GONE);
						}
						if (result.getListTwo().size() != 0) {
							listTwo.clear();
							for (HealthInfoItem pica : result.getListTwo()) {
								listTwo.add(pica);
							}
							ll_two.setVisibility(View.VISIBLE);
							health_two_listView.setVisibility(View.VISIBLE);
							if (adapterTwo == null) {
								adapterTwo = new TwoListAdapter(
										AtyHealthQuery.this, listTwo);
								health_two_listView.setAdapter(adapterTwo);
							} else {
								adapterTwo.notifyDataSetChanged();
							}
						} else {
							ll_two.setVisibility(View.GONE);
							health_two_listView.setVisibility(View.GONE);
						}
					}
					if (result.getListThree().size() != 0) {
						listThree.clear();
						for (HealthInfoItem pica : result.getListThree()) {
							listThree.add(pica);
						}
						health_listView.setVisibility(View.VISIBLE);
						if (adapterThree == null) {
							adapterThree = new ThreeListAdapter(
									AtyHealthQuery.this, listThree);
							health_listView.setAdapter(adapterThree);
						} else {
							adapterThree.notifyDataSetChanged();
						}
					} else {
						health_listView.setVisibility(View.GONE);
					}
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					tv_no_message.setVisibility(View.VISIBLE);
					tv_no_message.setText(result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					tv_no_message.setVisibility(View.VISIBLE);
					tv_no_message.setText(result.getMsg());
				} else if(TextUtils.equals(result.getIsOk(),"5")){
					LogoutDialog dialog = new LogoutDialog(AtyHealthQuery.this,result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm()  {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() { }
					});
					dialog.show();
				}
			} else {
				ToastUtils2.showTextToast(AtyHealthQuery.this, getString(R.string.network_connection_abnormal), 0);
			}
			bt_up_year_health.setTag(1);
			bt_next_year_health.setTag(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_health_query);
		app = App.getInstance();
		app.registerActivity(this);

		Calendar ca = Calendar.getInstance();
		currentYear = ca.get(Calendar.YEAR);
		showYear = currentYear;

		initView();
		initData();

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The caller passes a GridViewItemInfo under "itemInfo"; its menu id selects which suspend
		// configuration is requested.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		initDataMore();
	}

	/**
	 * Two-column rows (item name, value) for the first result list, backed by the shared listOne.
	 */
	protected class OneListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context = null;
		private List<HealthInfoItem> items = null;

		public OneListAdapter(Context ctx, List<HealthInfoItem> items) {
			context = ctx;
			this.items = items;
			inflater = LayoutInflater.from(AtyHealthQuery.this);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			TextView textLeft = null, textRight = null;

			if (convertView == null) {
				view = inflater.inflate(R.layout.aty_health_query_one_item,
						null);
				textLeft = (TextView) view
						.findViewById(R.id.health_item_one_tv_left);
				textRight = (TextView) view
						.findViewById(R.id.health_item_one_tv_right);
				view.setTag(new OneItemHolder(textLeft, textRight));
			} else {
				OneItemHolder holder = (OneItemHolder) convertView.getTag();
				view = convertView;
				textLeft = holder.leftText;
				textRight = holder.rightText;
			}

			HealthInfoItem item = items.get(position);

			// Null fields are skipped, so a recycled row keeps the text from the item it showed
			// before.
			if (item.getItem() != null) {
				textLeft.setText(item.getItem());
			}
			if (item.getValue() != null) {
				textRight.setText(item.getValue());
			}
			return view;
		}

		/**
		 * Caches the two row TextViews in the row's tag so reused rows skip findViewById.
		 */
		class OneItemHolder {
			TextView leftText = null;
			TextView rightText = null;

			public OneItemHolder(TextView left, TextView right) {
				leftText = left;
				rightText = right;
			}
		}

	}

	/**
	 * Three-column rows (item name, value, limits) for the second result list, backed by the
	 * shared listTwo.
	 */
	protected class TwoListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context = null;
		private List<HealthInfoItem> items = null;

		public TwoListAdapter(Context ctx, List<HealthInfoItem> items) {
			context = ctx;
			this.items = items;
			inflater = LayoutInflater.from(AtyHealthQuery.this);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			TextView textLeft = null, textCenter = null, textRight = null;

			if (convertView == null) {
				view = inflater.inflate(R.layout.aty_health_query_two_item,
						null);
				textLeft = (TextView) view
						.findViewById(R.id.health_item_two_tv_left);
				textCenter = (TextView) view
						.findViewById(R.id.health_item_two_tv_center);
				textRight = (TextView) view
						.findViewById(R.id.health_item_two_tv_right);
				view.setTag(new TwoItemHolder(textLeft, textCenter, textRight));
			} else {
				TwoItemHolder holder = (TwoItemHolder) convertView.getTag();
				view = convertView;
				textLeft = holder.leftText;
				textCenter = holder.centerText;
				textRight = holder.rightText;
			}
			HealthInfoItem item = items.get(position);

			if (item.getItem() != null) {
				textLeft.setText(item.getItem());
			}
			if (item.getValue() != null) {
				textCenter.setText(item.getValue());
			}
			if (item.getLimits() != null) {
				textRight.setText(item.getLimits());
			}
			return view;
		}

		class TwoItemHolder {
			TextView leftText = null;
			TextView centerText = null;
			TextView rightText = null;

			public TwoItemHolder(TextView left, TextView center, TextView right) {
				leftText = left;
				centerText = center;
				rightText = right;
			}
		}

	}

	/**
	 * Two-column rows (item name, value) for the third result list, backed by listThree and shown
	 * in health_listView, which health_rlout_two also toggles.
	 */
	protected class ThreeListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context = null;
		private List<HealthInfoItem> items = null;

		public ThreeListAdapter(Context ctx, List<HealthInfoItem> items) {
			context = ctx;
			this.items = items;
			inflater = LayoutInflater.from(AtyHealthQuery.this);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			TextView textLeft = null, textRight = null;
			if (convertView == null) {
				view = inflater.inflate(R.layout.aty_health_query_three_item,
						null);
				textLeft = (TextView) view
						.findViewById(R.id.health_item_three_tv_left);
				textRight = (TextView) view
						.findViewById(R.id.health_item_three_tv_right);
				view.setTag(new ThreeItemHolder(textLeft, textRight));
			} else {
				ThreeItemHolder holder = (ThreeItemHolder) convertView.getTag();
				view = convertView;
				textLeft = holder.leftText;
				textRight = holder.rightText;
			}
			HealthInfoItem item = items.get(position);

			if (item.getItem() != null) {
				textLeft.setText(item.getItem());
			}
			if (item.getValue() != null) {
				textRight.setText(item.getValue());
			}
			return view;
		}

		class ThreeItemHolder {
			TextView leftText = null;
			TextView rightText = null;

			public ThreeItemHolder(TextView left, TextView right) {
				leftText = left;
				rightText = right;
			}
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		case R.id.bt_up_year_health:
			// getTag() holds an autoboxed Integer, so equals(1) is true only when no health
			// request is in progress.
			if (bt_up_year_health.getTag().equals(1)) {
				showYear -= 1;
				// The tags are set before initData(), which sets them back to 1 when no task
				// starts; otherwise the task's callbacks set them back to 1.
				bt_up_year_health.setTag(2);
				bt_next_year_health.setTag(2);
				initData();
			}
			break;

		case R.id.bt_next_year_health:
			if (bt_next_year_health.getTag().equals(1)) {
				// Stops at the current year: with showYear equal to currentYear a toast is shown,
				// showYear stays the same, and the tags stay at 1 so the buttons still work.
				if (showYear >= currentYear) {
					ToastUtils2.showLongTextToast(this, getResources().getString(
							R.string.you_won_be_able));
					return;
				}
				showYear += 1;
				bt_up_year_health.setTag(2);
				bt_next_year_health.setTag(2);
				initData();
			}
			break;

		case R.id.health_rlout_one:
			// Collapses or expands the summary section, swapping the arrow image to match.
			if (health_llout_one.getVisibility() == View.VISIBLE) {
				health_imgOne.setBackgroundResource(R.drawable.downwhite);
				health_llout_one.setVisibility(View.GONE);
			} else {
				health_imgOne.setBackgroundResource(R.drawable.upwhite);
				health_llout_one.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.health_rlout_two:
			// Toggles the third list directly, independent of whether the last result filled it.
			if (health_listView.getVisibility() == View.VISIBLE) {
				health_imgTwo.setBackgroundResource(R.drawable.downwhite);
				health_listView.setVisibility(View.GONE);
			} else {
				health_imgTwo.setBackgroundResource(R.drawable.upwhite);
				health_listView.setVisibility(View.VISIBLE);
			}
			break;
		// Both floating views lead to the same action, whichever of them SuspendFetchTask made
		// visible.
		case com.zentaria.dallas_mo.R.id.img_suspend:
		case R.id.tv_name_suspend:
			toClass();
			break;

		}
	}

	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			// The popup needs a non-empty list; otherwise the tap does nothing.
			if (showType.equals("TabList")) {

				if (list != null && list.size() > 0) {
					SuspendMenuPopup popup = new SuspendMenuPopup(this);
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

						@Override
						public void onMenuClicked(int id) {
						}
					});

					// Anchors the popup under the icon when it is visible, else under the name
					// label, matching the order used when one of them was shown.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(
								findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0,
								0, Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						popup.showAsDropDown(
								findViewById(R.id.tv_name_suspend), 0,
								0, Gravity.BOTTOM);
					}

				}

			} else if (showType.equals("ToInfo")) {
				// Link type "W" opens AtyWebView with a GridViewItemInfo carrying flag 1, the name
				// as title and the link URL.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(bean.getName());
					info.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", info);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(this, bean
								.getAndroidClassName());
						GridViewItemInfo info = new GridViewItemInfo();
						info.setFlag(1);
						info.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", info);
						startActivity(intent);
					}
				}
			}
		}

	}

}

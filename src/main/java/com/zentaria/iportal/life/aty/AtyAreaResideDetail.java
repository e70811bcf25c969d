/*
 * Shows the details of one dormitory, picked by the DormId intent extra. It builds a request URL
 * from the device id, the encrypted user token, the user type and the dorm id. LoadDetailTask
 * fetches and parses that URL on a background thread, then fills the text fields, the header image
 * and the building list on the UI thread. A ten-minute CountDownTimer, started in onPreExecute,
 * cancels the task if it is still running, and both the post-execute path and the cancelled path
 * stop that timer. The response's isOk code picks what happens next: "1" fills the screen, "5"
 * shows a logout dialog, and any other code shows a toast.
 */
package com.zentaria.iportal.life.aty;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.life.bean.LifeResideDetailBean;
import com.zentaria.iportal.life.bean.LifeResideDetailItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * 宿舍信息介绍详情
 */
public class AtyAreaResideDetail extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private TextView title;
	private TextView tv_name_item;
	private TextView tv_property_item;
	private TextView tv_site_item;
	private TextView tv_tel_item;
	private TextView tv_hours_item;
	private TextView tv_address_item;
	private TextView tv_post_item;
	private ImageView img_url_item;
	private MyListView listview_detail_reside;
	private ScrollView scrollview_reside_detail;
	private LinearLayout tv_dorm_plan;
	private String dormId;
    private String factoryId;
	/**
	 * Link opened when the picture is tapped; it stays empty until a response with isOk "1" stores
	 * DormPicContentUrl, so taps before that do nothing.
	 */
	private String url = "";

	/**
	 * Kept in a field so onDestroy can cancel a load that is still running.
	 */
	private LoadDetailTask task;

	/**
	 * Holds the URL format templates; A4 is the one filled in by initData.
	 */
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * Built in onCreate before initData runs, so the image load in onPostExecute always finds it
	 * set; empty or failed URIs fall back to banner_default.
	 */
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_reside_detail);
		app.registerActivity(this);
		dormId = getIntent().getStringExtra("DormId");
        factoryId = getIntent().getStringExtra("FACTORYID");
		// 图片默认加载图片
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default).resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// initView must run first, because initData and the task's callbacks write into the views
		// it looks up.
		initView();
		initData();
	}

	private void initData() {
		// Stops the list inside the ScrollView from taking focus when its rows are filled in.
		listview_detail_reside.setFocusable(false);
		try {
			// Template arguments in order: URL-encoded device id, the literal "Android", the
			// URL-encoded AES-encrypted token, the user type, and the dorm id inserted without
			// encoding.
			String A4 = String.format(UrlUtil.A4,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyAreaResideDetail.this)), "Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(AtyAreaResideDetail.this),dormId);
			// When offline, only the error dialog is shown and no task starts, so the screen keeps
			// its layout defaults.
			boolean netWork = getNetworkstate();
			if (netWork) {
				task = new LoadDetailTask();
				task.execute(A4);
			} else {
				NetworkErrorDialog errorDialog = new NetworkErrorDialog(AtyAreaResideDetail.this);
				errorDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		scrollview_reside_detail = (ScrollView) findViewById(R.id.scrollview_reside_detail);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_name_item = (TextView) findViewById(R.id.tv_name_item);
		tv_property_item = (TextView) findViewById(R.id.tv_property_item);
		tv_site_item = (TextView) findViewById(R.id.tv_site_item);
		tv_tel_item = (TextView) findViewById(R.id.tv_tel_item);
		tv_hours_item = (TextView) findViewById(R.id.tv_hours_item);
		tv_address_item = (TextView) findViewById(R.id.tv_address_item);
		tv_post_item = (TextView) findViewById(R.id.tv_post_item);
		img_url_item = (ImageView) findViewById(R.id.img_url_item);
		listview_detail_reside = (MyListView) findViewById(R.id.listview_detail_reside);
		// The title comes from the DormName extra, so it shows before the response arrives.
		title.setText(getIntent().getStringExtra("DormName"));
		tv_dorm_plan = (LinearLayout) findViewById(R.id.tv_dorm_plan);
		tv_dorm_plan.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		img_url_item.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed() has finished the activity, removing it from the app's
		// activity registry.
		app.unregisterActivity(this);
	}

	@Override
	protected void onDestroy() {
		if (task != null) {
			// cancel(false) does not interrupt the running request, but once it returns AsyncTask
			// calls onCancelled(result) instead of onPostExecute, so destroyed views are never
			// written.
			task.cancel(false);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// AtyBase gets the click first; the switch then handles this screen's own views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_dorm_plan:
			Intent intent=new Intent(AtyAreaResideDetail.this, AtyAreaLifeDormitoryPlan.class);
			intent.putExtra("DORM_ID", dormId);
			intent.putExtra("FACTORY_ID", factoryId);
			startActivity(intent);
			break;
		case R.id.img_url_item:
			// url is only set on a successful load, so the web view opens only after one.
			if (!TextUtils.isEmpty(url)) {
				Intent intent_img = new Intent(AtyAreaResideDetail.this, AtyWebView.class);
				GridViewItemInfo itemInfo = new GridViewItemInfo();
				// The web view receives flag 1, the dorm name as its menu title and the picture's
				// content link, all packed into the itemInfo extra.
				itemInfo.setFlag(1);
				itemInfo.setMenuName(getIntent().getStringExtra("DormName"));
				itemInfo.setWebURL(url);
				intent_img.putExtra("itemInfo", itemInfo);
				startActivity(intent_img);
			}
			break;
		}
	}

	/**
	 * Runs a single detail request: onPreExecute starts the timeout timer, doInBackground parses
	 * the response off the UI thread, and exactly one of onPostExecute or onCancelled(result) then
	 * stops the timer and, on success, updates the UI.
	 */
	class LoadDetailTask extends AsyncTask<String, Void, LifeResideDetailBean> {
		LoadTimeoutTimer timer;

		@Override
		protected LifeResideDetailBean doInBackground(String... nurls) {
			// This local variable hides the activity's url field; it holds the request URL, not
			// the picture link.
			String url = nurls[0];
			LifeResideDetailBean resideDetailBean = null;
			// An empty URL yields null, which onPostExecute reports as a network error toast.
			if (TextUtils.isEmpty(url))
				return resideDetailBean;
			resideDetailBean = new ResponseParser().parseDormDetail(url);
			return resideDetailBean;
		}

		@Override
		protected void onCancelled(LifeResideDetailBean result) {
			// Reached after onDestroy or the timer cancels the task; the timer is always non-null
			// here because onPreExecute runs before any result callback.
			timer.cancel();
		}

		@Override
		protected void onPostExecute(LifeResideDetailBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					url = result.getDormPicContentUrl();
					// The image is loaded only when DormPicUrl is non-null, non-empty and not the
					// literal text "null"; otherwise the ImageView keeps its layout visibility.
					if (!(result.getDormPicUrl() == null || result.getDormPicUrl().equals("") || result.getDormPicUrl()
							.equals("null"))) {
						img_url_item.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getDormPicUrl(), img_url_item, options);
					}

					tv_name_item.setText(result.getDormName());
					tv_property_item.setText(result.getDormProperty());
					tv_site_item.setText(result.getDormSite());
					tv_tel_item.setText(result.getDormTel());
					tv_hours_item.setText(result.getDormHours());
					tv_address_item.setText(result.getDormAddress());
					tv_post_item.setText(result.getDormPost());
					// The adapter is attached only when there is at least one building; a null or
					// empty list leaves the list view without an adapter.
					if (!(result.getList() == null || result.getList().size() <= 0)) {
						listview_detail_reside.setAdapter(new ResideDetailAdapter(AtyAreaResideDetail.this, result
								.getList()));
					}
				} else if(TextUtils.equals(result.getIsOk(), "5")){
					// For code "5" the server message is shown in a logout dialog; confirming
					// finishes every registered activity, and cancelling just closes the dialog.
					LogoutDialog.OnConfirmCancelListener cancelListener = new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();								
						}
						
						@Override
						public void onCancel() {
						}
					};
					LogoutDialog logoutDialog = new LogoutDialog(AtyAreaResideDetail.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(cancelListener);
					logoutDialog.show();
					
				}else {
					// Any other code shows the server's message and leaves the fields blank.
					ToastUtils2.showTextToast(AtyAreaResideDetail.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// A null result, from a parse failure or an empty URL, is reported as an abnormal
				// network connection.
				ToastUtils2.showTextToast(AtyAreaResideDetail.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, so the request is given ten minutes; a tick each 1000 ms
			// logs the seconds left.
			timer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// When the countdown ends before the request returns, the task is marked
				// cancelled, so its result goes to onCancelled(result) and the screen is left
				// unchanged.
				LoadDetailTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder; for example, 599400 ms left logs 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + left);
			}

		}
	}

	/**
	 * Binds one row per building, showing its name, sex and level, and caches the row's views in a
	 * holder stored as the view tag.
	 */
	protected class ResideDetailAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<LifeResideDetailItemBean> items;

		public ResideDetailAdapter(Context mContext, List<LifeResideDetailItemBean> items) {
			this.context = mContext;
			this.items = items;
			this.inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// items is never null here, because the adapter is only built for a non-empty list.
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return items.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View view = null;
			TextView nameView = null;
			TextView sexView = null;
			TextView levelView = null;

			if (convertView == null) {
				// New rows look up their three TextViews once and keep them in a holder; recycled
				// rows read them back from the tag.
				view = inflater.inflate(R.layout.aty_area_reside_detail_item, null);
				nameView = (TextView) view.findViewById(R.id.tv_name_detail);
				sexView = (TextView) view.findViewById(R.id.tv_sex_detail);
				levelView = (TextView) view.findViewById(R.id.tv_level_detail);
				view.setTag(new ResideDetailHolder(nameView, sexView, levelView));
			} else {
				view = convertView;
				ResideDetailHolder holder = (ResideDetailHolder) view.getTag();
				nameView = holder.nameView;
				sexView = holder.sexView;
				levelView = holder.levelView;
			}

			// Every field is set on each call, because a recycled row still shows the previous
			// building's text.
			LifeResideDetailItemBean item = this.items.get(pos);

			nameView.setText(item.getBuildName());
			sexView.setText(item.getBuildSex());
			levelView.setText(item.getBuildLevel());
			return view;
		}

		class ResideDetailHolder {
			TextView nameView = null;
			TextView sexView = null;
			TextView levelView = null;

			public ResideDetailHolder(TextView nameView, TextView sexView, TextView levelView) {
				super();
				this.nameView = nameView;
				this.sexView = sexView;
				this.levelView = levelView;
			}

		}
	}
}

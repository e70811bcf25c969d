/*
 * Shows a factory's life home page and an optional floating shortcut button. onCreate builds the
 * shared image options, reads the factory ID and an itemInfo from the launching Intent, sizes the
 * header image, then starts two independent background requests. LifeHomeTask fills the header
 * picture and a list of tappable icons, whose height is capped by a layout limit. SuspendTask
 * stores a shortcut config in isShow, showType, bean and listSuspend, and reveals an icon or a
 * text button. Tapping that button runs toClass, which reads those fields, so it does nothing
 * until SuspendTask has succeeded with isShow "Y".
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.life.bean.LifeHomeBean;
import com.zentaria.iportal.life.bean.LifeHomeItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 生活->首頁
 */
public class AtyAreaLifeHomeNew extends AtyBase implements View.OnClickListener {

	// 标题返回按钮
	private Button btn_back;
	// 标题
	private TextView title;
	// 广告
	private ImageView img_title;
	private ListView listview_home;
	/**
	 * Created on the first successful home load; later loads only call notifyDataSetChanged.
	 */
	private HomeAdapter adapter = null;
	/* 工厂ID */
	private String factoryId = "";
	/**
	 * The adapter holds this same list instance, so results are cleared and added in place;
	 * reassigning the field would leave the adapter on the old list.
	 */
	private List<LifeHomeItemBean> list = new ArrayList<LifeHomeItemBean>();
	/**
	 * Built in onCreate and used for every image load here: the header, list icons and the
	 * shortcut icon.
	 */
	private DisplayImageOptions options;
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	/**
	 * Stays null unless the shortcut response carries a non-empty list, and toClass shows no popup
	 * while it is null.
	 */
	private List<SuspendMenuBean> listSuspend;
	/**
	 * True only after a shortcut response with isOk "1" and isShow "Y".
	 */
	private boolean isShow = false;
	private String showType = "";
	/**
	 * Starts as an empty bean and is replaced by every successful shortcut response, including
	 * ones with isShow other than "Y"; toClass reads the link fields from it.
	 */
	private SuspendBean bean = new SuspendBean();

	/**
	 * Must be supplied under the "itemInfo" extra; initDataMore reads its menu ID.
	 */
	private GridViewItemInfo itemInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_home_new);

		// Paired with unregisterActivity in onBackPressed.
		app.registerActivity(this);
		// Empty or failed URIs fall back to the default life background, and RGB_565 uses two
		// bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		Intent intent = getIntent();
		// Sent in the home URL and passed on to the detail screen as "FACTORYID".
		factoryId = intent.getStringExtra("FACTORY_ID");
		initView();
		initHomeData();
		// Read before initDataMore, which dereferences it to build the shortcut URL.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra(
				"itemInfo");
		initDataMore();
	}

	/**
	 * 更多按钮请求数据
	 */
	private void initDataMore() {
		// Any exception while building the URL, including encryption failure, is only printed and
		// no request is sent.
		try {
			UrlConstants urlConstants = new UrlConstants();
			// Fills the template in order with the encoded device ID, version number, encoded user
			// UID and AES-encrypted menu ID.
			String urlString = String.format(urlConstants.suspendMenuUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder
							.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App
							.getInstance().getUserUid())), URLEncoder
							.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			// When offline, shows the error dialog instead of starting the task.
			if (getNetworkstate()) {
				new SuspendTask().execute(urlString);

			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void initHomeData() {
		try {
			UrlConstants urlConstants = new UrlConstants();
			// Arguments in template order: encoded device ID, the literal "Android", the
			// AES-encrypted user token, the user type and the raw factoryId.
			String urlString = String.format(
					urlConstants.lifeHomeUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					"Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance()
							.getUserToken())), AppPrefs.getUserType(this),
					factoryId);
			if (getNetworkstate()) {
				LifeHomeTask task = new LifeHomeTask();
				task.execute(urlString);

			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {

		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		img_title = (ImageView) findViewById(R.id.img_title);
		listview_home = (ListView) findViewById(R.id.listview_home);

		// Header height is a quarter of getSelectedIds().get(1); for example 1920 gives 480.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) App.getInstance().getSelectedIds().get(1) / 4);
		img_title.setLayoutParams(layoutParams);
		title.setText(getResources()
				.getString(R.string.life_factory_appearance));
		btn_back.setOnClickListener(this);
	}

	/**
	 * onPreExecute shows a non-cancelable progress dialog and starts a timeout timer;
	 * onPostExecute or onCancelled(result) stops the timer and closes the dialog.
	 */
	class LifeHomeTask extends AsyncTask<String, Void, LifeHomeBean> {
		TimeoutTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected LifeHomeBean doInBackground(String... params) {

			LifeHomeBean ret = null;
			String urlString = params[0];

			// An empty URL returns null, which onPostExecute reports as a connection error toast.
			if (TextUtils.isEmpty(urlString)) {

				return ret;
			}
			// Runs on the worker thread; a null return is treated as a connection failure.
			ret = new ResponseParser().parseAreaList(urlString);
			return ret;

		}

		@Override
		protected void onCancelled(LifeHomeBean result) {
			// After cancel, AsyncTask calls this instead of onPostExecute, so the same cleanup is
			// repeated here.
			timer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		protected void onPostExecute(LifeHomeBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (result != null) {
				// isOk "1" is success, "5" brings up the logout dialog, and any other value toasts
				// the server message.
				if ("1".equals(result.getIsOk())) {

					ImageLoader.getInstance().displayImage(
							result.getFactoryPic(), img_title, options);
					// A missing or empty list keeps the previous rows and list height.
					if (result.getList() != null && result.getList().size() > 0) {
						list.clear();
						list.addAll(result.getList());
						// Assumes 66dp per row; for example 5 rows at density 2 give 5 × 132 = 660
						// px.
						int height = (list.size() * ResourceUtils
								.dpToPxFromApp(66));
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listview_home.getLayoutParams();
						// The list wraps its rows only when they fit below getSelectedIds().get(1)
						// minus 40dp, otherwise it fills the parent and scrolls; with 1920 at
						// density 2 the limit is 1840, so 660 px is kept.
						if(height < ( ((int)App.getInstance().getSelectedIds().get(1)) -ResourceUtils.dpToPxFromApp(40))   ){
							layoutParams.height = height;
						}else{
							layoutParams.height = RelativeLayout.LayoutParams.FILL_PARENT;
						}

						if (adapter == null) {
							adapter = new HomeAdapter(AtyAreaLifeHomeNew.this, list);
							listview_home.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}

					}

				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					final LogoutDialog dialog = new LogoutDialog(
							AtyAreaLifeHomeNew.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							// Confirming closes every registered activity; cancelling leaves the
							// screen as it is.
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();

				} else {
					ToastUtils2.showTextToast(AtyAreaLifeHomeNew.this, result.getMsg(),
							0);
				}
			} else {
				ToastUtils2
						.showTextToast(
								AtyAreaLifeHomeNew.this,
								AtyAreaLifeHomeNew.this
										.getString(R.string.network_connection_abnormal),
								0);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 × 60 × 1000 = 600000 ms, ticking each second to log the seconds left.
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtyAreaLifeHomeNew.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext
					.getResources()
					.getString(R.string.loading_please_wait));
			// Not cancelable by the user, so only the result, cancellation or the timer closes it.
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
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				// cancel(false) does not interrupt doInBackground; the eventual result goes to
				// onCancelled(result) rather than onPostExecute.
				LifeHomeTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + left);
			}
		}
	}

	/**
	 * Each row shows one icon image that opens the detail screen for its item.
	 */
	protected class HomeAdapter extends BaseAdapter {

		private List<LifeHomeItemBean> items;
		private LayoutInflater inflater;
		private Context context;

		public HomeAdapter(Context context, List<LifeHomeItemBean> list) {
			this.context = context;
			// Keeps the activity's list reference, so changes to that list appear after
			// notifyDataSetChanged.
			items = list;
			inflater = LayoutInflater.from(context);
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
			// The row position doubles as the ID because items have no stable key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates only when no recycled view is given, caching the ImageView in the tag to
			// skip findViewById later.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.frg_area_life_home_new_item, null);
				holder = new ViewHolder((ImageView) convertView
						.findViewById(R.id.img_new));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LifeHomeItemBean item = items.get(position);
			ImageLoader.getInstance().displayImage(item.getIconURL(),
					holder.imageView, options);
			// A fresh listener on every bind makes a recycled view open the item now shown, not
			// the one it held before.
			holder.imageView.setOnClickListener(new ItemClickListener(item));
			return convertView;
		}

		class ViewHolder {
			ImageView imageView = null;

			public ViewHolder(ImageView imageView) {
				this.imageView = imageView;
			}
		}

		private class ItemClickListener implements View.OnClickListener {

			private LifeHomeItemBean item;

			public ItemClickListener(LifeHomeItemBean item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						AtyAreaLifeHomeNewBig_S.class);
				// The item's icon name travels as "ID" and the factory ID as "FACTORYID".
				intent.putExtra("ID", item.getIconName());
				intent.putExtra("FACTORYID", factoryId);
				context.startActivity(intent);
			}

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Undoes the registration made in onCreate.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The icon and the text button both lead to toClass; only one of them is made visible by
		// SuspendTask.
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the shortcut config with no progress dialog or timeout, and any failure leaves the
	 * defaults untouched.
	 */
	class SuspendTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			SuspendBean ret = null;
			String urlString = params[0];

			if (TextUtils.isEmpty(urlString)) {
				return ret;
			}
			ret = new ResponseParser().parseSuspendBean(urlString);
			return ret;
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
				bean = result;
				if (result.getIsShow().equals("Y")) {
					showType = result.getShowType();
					isShow = true;
					// An icon URL takes precedence over the text name; with neither, no button
					// becomes visible.
					if (!TextUtils.isEmpty(result.getIconName())) {
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						// The margin is set in raw pixels, not dp.
						layoutParams.rightMargin = 25;
					}
					else if (!TextUtils.isEmpty(result.getName())) {
						tv_name_suspend.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						layoutParams.rightMargin = 25;
					}
					// An empty list leaves listSuspend as it was, so no "TabList" popup appears.
					if (result.getList() != null && result.getList().size() > 0) {
						listSuspend = result.getList();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(SuspendBean result) {

		}
	}

	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			// Only "TabList" and "ToInfo" are handled; any other showType makes the tap do
			// nothing.
			if (showType.equals("TabList")) {

				// The popup is shown only once the menu list has at least one entry.
				if (listSuspend != null && listSuspend.size() > 0) {
					SuspendMenuPopup mPopup = new SuspendMenuPopup(this);
					mPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return listSuspend;
						}

						// Menu item taps are not handled by this callback.
						@Override
						public void onMenuClicked(int index) {

						}
					});

					// Dropped down below the icon view with no offset.
					mPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend),
							0, 0, Gravity.BOTTOM);
				}
			} else if (showType.equals("ToInfo")) {

				// Link type "W" opens the web view with the bean's name and URL; "N" with a class
				// opens that class with the bean's menu ID, both with flag 1.
				if (bean.getLinkType().equals("W")) {
					Intent intenWeb = new Intent(this, AtyWebView.class);
					GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
					gridViewItemInfo.setFlag(1);
					gridViewItemInfo.setMenuName(bean.getName());
					gridViewItemInfo.setWebURL(bean.getLinkUrl());
					intenWeb.putExtra("itemInfo", gridViewItemInfo);
					startActivity(intenWeb);
				} else if (bean.getLinkType().equals("N")
						&& bean.getAndroidClassName() != null) {

					Intent intenn = new Intent(this, bean.getAndroidClassName());
					GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
					gridViewItemInfo.setFlag(1);
					gridViewItemInfo.setMenuID(bean.getMenuId());
					intenn.putExtra("itemInfo", gridViewItemInfo);
					startActivity(intenn);
				}
			}
		}
	}

}

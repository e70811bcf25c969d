/*
 * Shows the person from the "HELP" extra (department, name, sex, phone, origin and an avatar)
 * above a menu list fetched from the server; tapping an entry opens a native screen or an in-app
 * web page. onCreate reads the extras and image options, initView fills the header and starts the
 * avatar download, then initData builds the menu URL and runs LoadMenuTask. The task shows a
 * progress dialog, arms a 10-minute timer that cancels it, and on a "1" status copies the entries
 * into the list field. The adapter and the item-click handler read that same list.
 */
package com.zentaria.iportal.heart.aty;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartHelpBean;
import com.zentaria.iportal.heart.bean.HeartMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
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

/*
 * 菜单列表
 */
public class AtyHeartMenuList extends AtyBase implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView title;

	/** 部门 */
	private TextView tv_dept;


	private TextView tv_name;

	/** 性别 */
	private TextView tv_sex;

	/** 电话 */
	private TextView tv_tel;

	/** 籍贯 */
	private TextView tv_native;
	

	private Button btn_back;

	private ListView listview_menu;

	private ImageView img_head;

	/**
	 * The adapter keeps this same list object, so clear plus addAll followed by
	 * notifyDataSetChanged refreshes the rows without building a new adapter.
	 */
	private List<HeartMenuBean> list = new ArrayList<HeartMenuBean>();
	private HeartMenuAdapter adapter = null;
	/**
	 * Built in onCreate before initData starts the task, because the adapter uses it for every
	 * icon. An empty URI or a failed load shows life_default_bg instead.
	 */
	private DisplayImageOptions options;
	private HeartHelpBean bean;
	/**
	 * "0" selects the new-employee title, and any other value, including null from a missing
	 * extra, selects the senior-employee one. The value is also forwarded unchanged to native menu
	 * screens.
	 */
	private String userType = "";

	private void initData() {

		try {
			// The user token is AES-encrypted and then URL-encoded, and the device id is encoded
			// as well. Any exception here, such as a failure in encryption, is only printed, so no
			// request is made and nothing is shown to the user.
			String path2 = String.format(new ServerConfig().heartMenuListUrl,
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			// When getNetworkstate returns false, a NetworkErrorDialog is shown and no task
			// starts.
			if (getNetworkstate()) {
				new LoadMenuTask().execute(path2);
			} else {

				new NetworkErrorDialog(this).show();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {

		title = (TextView) findViewById(R.id.title);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_native = (TextView) findViewById(R.id.tv_native);
		btn_back = (Button) findViewById(R.id.btn_back);
		listview_menu = (ListView) findViewById(R.id.listview_menu);
		img_head = (ImageView) findViewById(R.id.img_head);

		// The null check is needed because getStringExtra returns null when "USERTYPE" was not
		// passed.
		if(userType!=null&&userType.equals("0")){
			title.setText(getResources().getString(R.string.heart_new_employees));
		}else{
			title.setText(getResources().getString(R.string.heart_senior_employee));
		}
		
		btn_back.setOnClickListener(this);
		img_head.setOnClickListener(this);
		// Without a help bean, the header text views keep their layout defaults and no avatar is
		// requested.
		if (bean != null) {
			tv_dept.setText(bean.getDeptName());
			tv_name.setText(bean.getUserName());
			tv_sex.setText(bean.getUserSex());
			tv_tel.setText(bean.getUserTel());
			tv_native.setText(bean.getUserNative());
			
			// The user number goes through CommonUtils.encodeText first and then URL encoding
			// before it is placed into the avatar URL.
			final String path = String.format(new ServerConfig().userHeadImageUrl,URLEncoder.encode(CommonUtils.encodeText(bean.getUserNo())));
			// The avatar is fetched off the UI thread and set back on it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpHelper httpHelper = new HttpHelper();
					final Bitmap bitmap = httpHelper.fetchBitmap(path);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A failed fetch leaves the image unset and puts the a000063 drawable
							// in the background instead.
							if (bitmap != null) {
								img_head.setImageBitmap(BitmapUtils2.toAvatarBitmap(bitmap));
							} else {
								img_head.setBackgroundResource(R.drawable.a000063);
							}
						}
					});
				}
			}).start();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back button in onClick also routes here, so both ways of leaving call
		// unregisterActivity, which pairs with registerActivity in onCreate.
		this.app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.btn_back){
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_heart_menu_list);
		this.app.registerActivity(this);
		// Both extras must be read before initView, which uses bean and userType to fill the
		// header and title.
		bean = (HeartHelpBean) getIntent().getSerializableExtra("HELP");
		userType = getIntent().getStringExtra("USERTYPE");
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg)

		.resetViewBeforeLoading(true)

		.cacheOnDisk(true)

		.imageScaleType(ImageScaleType.EXACTLY)

		.bitmapConfig(Bitmap.Config.RGB_565)

		.considerExifParams(true)

		.displayer(new FadeInBitmapDisplayer(300))

		.build();
		initView();
		initData();
	}

	/**
	 * Holds a reference to the activity's list, not a copy, so changes made by LoadMenuTask show
	 * up after notifyDataSetChanged.
	 */
	protected class HeartMenuAdapter extends BaseAdapter {

		private Context context;
		private List<HeartMenuBean> items;
		private LayoutInflater inflater;

		public HeartMenuAdapter(Context context, List<HeartMenuBean> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {

			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position, so onItemClick indexes the list with position.
			return position;
		}

		class MenuViewHolder {
			public MenuViewHolder(TextView nameView, ImageView iconView) {
				this.nameView = nameView;
				this.iconView = iconView;
			}

			TextView nameView = null;
			ImageView iconView = null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView nameView = null;
			ImageView iconView = null;
			// On first inflation the child views are looked up once and cached in a MenuViewHolder
			// tag. Recycled rows reuse those cached views, so findViewById runs only once per row
			// view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_heart_menu_list_item, null);
				
				nameView = (TextView) convertView.findViewById(R.id.tv_name);
				iconView = (ImageView) convertView.findViewById(R.id.img_icon);
				MenuViewHolder holder = new MenuViewHolder(nameView, iconView);
				convertView.setTag(holder);
			} else {
				MenuViewHolder holder = (MenuViewHolder) convertView.getTag();
				nameView = holder.nameView;
				iconView = holder.iconView;
			}

			HeartMenuBean bag = items.get(position);
			nameView.setText(bag.getReminder());
			// resetViewBeforeLoading in the options clears a recycled row's previous icon before
			// the new one arrives.
			ImageLoader.getInstance().displayImage(bag.getIcon(), iconView,options);

			return convertView;
		}
	}

	class LoadMenuTask extends AsyncTask<String, Void, HeartBean> {

		ProgressDialog progressDialog;
		/**
		 * Created in onPreExecute. Both onCancelled(HeartBean) and onPostExecute cancel it, so it
		 * cannot fire after the task has ended.
		 */
		MenuTimeoutTimer timeoutTimer;

		/** 超时后取消任务 */
		class MenuTimeoutTimer extends CountDownTimer {
			public MenuTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request. When doInBackground
				// returns, AsyncTask calls onCancelled(result) instead of onPostExecute, so the
				// late result is dropped.
				LoadMenuTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long l = millisUntilFinished;
				long secs = l / 1000;
				// Logs the whole seconds left. For example, 599500 ms remaining becomes 599.
				LogUtils2.debugTagged(MenuTimeoutTimer.class, "left time : " + secs);
			}
		};

		@Override
		protected HeartBean doInBackground(String... path) {

			String pathUrl = path[0];

			// An empty URL yields null, which onPostExecute reports with the network-abnormal
			// toast.
			if (TextUtils.isEmpty(pathUrl)) {
				return null;
			}

			return new ResponseParser().parseMenuList(pathUrl);
		}

		@Override
		protected void onCancelled(HeartBean result) {
			timeoutTimer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(HeartBean result) {

			super.onPostExecute(result);

			timeoutTimer.cancel();

			if (progressDialog.isShowing()) {

				progressDialog.dismiss();
			}

			if (result != null) {

				// Status "1" is success, and "5" shows a logout dialog whose confirm calls
				// App.finishAllActivities while cancel does nothing. "2" and every other status
				// toast the server message in the same way.
				if (TextUtils.equals(result.getIsOk(), "1")) {

					// A null or empty menu list leaves the current rows and the click listener as
					// they were, and shows no message.
					if(result.getMenuList()!=null&&result.getMenuList().size()>0){
						
						list.clear();
						list.addAll(result.getMenuList());
						
						// The first successful load creates and attaches the adapter, and later
						// loads only notify it.
						if (adapter == null) {
							
							adapter = new HeartMenuAdapter(AtyHeartMenuList.this, list);
							listview_menu.setAdapter(adapter);
						} else {

							adapter.notifyDataSetChanged();
						}
						
						// The listener is attached only after data arrives, so taps before the
						// first successful load do nothing.
						listview_menu.setOnItemClickListener(AtyHeartMenuList.this);
					}

				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyHeartMenuList.this, result.getMsg());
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
				} else if (TextUtils.equals(result.getIsOk(), "2")) {

					ToastUtils2.showTextToast(AtyHeartMenuList.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyHeartMenuList.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {

				// A null result, from an empty URL or from the parser, is reported as a network
				// problem.
				ToastUtils2.showTextToast(AtyHeartMenuList.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// 600000 ms gives a 10-minute limit, with a tick every 1000 ms that only logs the time
			// left.
			timeoutTimer = new MenuTimeoutTimer(600000, 1000L);
			timeoutTimer.start();

			progressDialog = new ProgressDialog(AtyHeartMenuList.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog
			.setMessage(AtyHeartMenuList.this.mContext.getResources()
					.getString(R.string.loading_please_wait));
			// No cancel listener is set, so dismissing the dialog with back hides it while the
			// task keeps running.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (list != null && list.size() > 0) {
			// A link value of "N" opens a native screen from getAndroidClass, passing USERTYPE and
			// the help bean's ID (none when the screen was opened without a help bean). Entries
			// without a class are ignored.
			if (list.get(position).getLinkType().equals("N")) {
				if(list.get(position).getAndroidClass()!=null){
					Intent intent = new Intent(this, list.get(position).getAndroidClass());
					intent.putExtra("USERTYPE", userType);
					intent.putExtra("ID", bean != null ? bean.getId() : null);
					startActivity(intent);
				}
			}else{
				// The entry opens only when getMenuUrl is non-empty. The address handed to
				// AtyWebView is getLinkTo, with the reminder text as the menu name and flag 1.
				if(!TextUtils.isEmpty(list.get(position).getMenuUrl())){
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(list.get(position).getReminder());
					itemInfo.setWebURL(list.get(position).getLinkTo());
					intent.putExtra("itemInfo",itemInfo);
					startActivity(intent);
				}
			}
		}

	}

}

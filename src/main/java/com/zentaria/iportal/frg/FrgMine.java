/*
 * Builds the "mine" tab: a list header with the user's name, number, avatar, a sign-in button, a
 * tips bar and a horizontal strip of top counters, followed by a grouped menu list. Menu items
 * first come from the local offline database into listTop and listDown, and the MyInfos response
 * is then merged into those same objects by matching its keys against menu IDs. The same lists
 * back the top strip, the adapter and the item click listener, so changes show up after a redraw
 * or notifyDataSetChanged. A background thread loads the avatar path and hands it to the handler,
 * which sets the image on the main thread.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.app.IMessageReceiveCallback;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyIntelligentCustomService;
import com.zentaria.iportal.aty.AtyLoginSelect;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MyInfoKeyList;
import com.zentaria.iportal.bean.MyInfoTipsResult;
import com.zentaria.iportal.bean.MyInfos;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.tools.NetWorkTools;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.ImageViewUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.IntegralGifDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.zxing.aty.AtyMyQRCode;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class FrgMine extends FrgBase implements IMessageReceiveCallback, IntentNavigator {

	/**
	 * Title text whose alpha follows how far the list header has scrolled off the top.
	 */
	private TextView tv_title_alpha;
	private ListView listView;
	private View view;
	/**
	 * Scroll distance in pixels over which the title fades in; a header top of -190 gives alpha
	 * 190 / 380 = 0.5.
	 */
	private float headerHeight = 380;
	private Context context;
	private ImageView close_tips_switch, my_card, iv_head_img;
	private TextView tv_user_name, tv_user_account;
	private Button btn_sign;
	private LinearLayout item_container, ll_tips;
	private TextView bell_rings_content, keep_signin_days, label_keep_days;
	private String empName, empNo, userType;
	/**
	 * Read once in initData; the click handlers use this cached value to choose between the login
	 * screen and the real action.
	 */
	private Boolean isLogin = false;
	private AtyGridView atyGridView;

	/**
	 * Items for the counter strip in the header; refilled from the database and updated in place
	 * with server values.
	 */
	private List<GridViewItemInfo> listTop = new ArrayList<GridViewItemInfo>();
	/**
	 * Items for the list rows; the adapter and the item click listener hold this same list object,
	 * so it is cleared and refilled rather than replaced.
	 */
	private List<GridViewItemInfo> listDown = new ArrayList<GridViewItemInfo>();
	private MyInfoAdapter myInfoAdapter = null;
	private UrlUtil urlUtil;
	private String headPath;
	/**
	 * Group of the row bound most recently, kept across getView calls to decide how tall each
	 * row's top divider is.
	 */
	private String groupId = "";
	private String groupIdFlag = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frg_my_info_3, container, false);
		// Registers for AtyMain's message callbacks; onDestroyView removes it again, so each
		// created view is registered exactly once.
		AtyMain.iMessageReceiveCallbacks.add(this);// 消息接口
		// The anonymous subclass exists only as an outer instance for creating its inner
		// MenuItemClickListener in initList; its initData does nothing.
		atyGridView = new AtyGridView() {
			@Override
			protected void initData() {
			}
		};
		context = this.getActivity();
		initView(inflater);
		initData();
		return view;
	}

	@Override
	public void onDestroyView() {
		AtyMain.iMessageReceiveCallbacks.remove(this);
		super.onDestroyView();
	}

	private void initView(LayoutInflater inflater) {
		tv_title_alpha = (TextView) view.findViewById(R.id.tv_title_alpha);
		listView = (ListView) view.findViewById(R.id.listView);
		final View headerView = inflater.inflate(R.layout.my_info_header, null);
		item_container = (LinearLayout) headerView
				.findViewById(R.id.item_container);
		ll_tips = (LinearLayout) headerView.findViewById(R.id.ll_tips);
		bell_rings_content = (TextView) headerView
				.findViewById(R.id.bell_rings_content);
		my_card = (ImageView) headerView.findViewById(R.id.my_card);
		close_tips_switch = (ImageView) headerView
				.findViewById(R.id.close_tips_switch);
		btn_sign = (Button) headerView.findViewById(R.id.sign_in);
		tv_user_name = (TextView) headerView.findViewById(R.id.emp_name);
		tv_user_account = (TextView) headerView.findViewById(R.id.emp_no);
		iv_head_img = (ImageView) headerView.findViewById(R.id.head_pic);
		keep_signin_days = (TextView) headerView.findViewById(R.id.keep_signin_days);
		label_keep_days = (TextView) headerView.findViewById(R.id.label_keep_days);
		// The header is not selectable, and it is added before any adapter is set, which ListView
		// on older platform versions requires.
		listView.addHeaderView(headerView, null, false);
		listView.setAdapter(null);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@SuppressLint("NewApi")
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				Log.i("chou", "listview滚动了" + headerView.getTop());
				// The header's top goes negative as it scrolls up, so its absolute value divided
				// by headerHeight gives the fade; the value passes 1 once the header has moved
				// more than 380 pixels.
				tv_title_alpha.setAlpha(Math.abs(headerView.getTop())
						/ headerHeight);
			}
		});
		// Tag 1 means a sign-in may be sent; Sign and the MyInfos response switch it to 2 once
		// signed or while a request is pending.
		btn_sign.setTag(1);
		close_tips_switch.setOnClickListener(this);
		tv_user_name.setOnClickListener(this);
		btn_sign.setOnClickListener(this);
		my_card.setOnClickListener(this);
		iv_head_img.setOnClickListener(this);
	}

	/**
	 * Also called again after a successful sign-in, so every step here has to cope with running
	 * more than once on the same view.
	 */
	public void initData() {
		urlUtil = new UrlUtil();
		// Local database data is shown first, so the header and list have content before, or
		// without, the network request.
		initTop();
		initList();
		checkTips();
		listView.setFocusable(false);
		isLogin = AppSharedPreference.isLogin(getActivity());
		userType = AppSharedPreference.getUserType(getActivity());
		empNo = App.getInstance().getSysUserID();
		empName = App.getInstance().getSysUserName();
		// With no user ID stored, the name is taken from the cached base info and saved to
		// preferences when logged in; the account text is then set to the empty empNo.
		if (!TextUtils.isEmpty(empNo)) {
			tv_user_name.setText(empName);
			tv_user_account.setText(empNo);
		} else {
			if (AppSharedPreference.isLogin(getActivity())
					&& App.getInstance().getUserBaseInfoResult() != null) {
				AppSharedPreference.setSysUserName(getActivity(), App
						.getInstance().getUserBaseInfoResult().getEmpName());
				empName = App.getInstance().getSysUserName();
				tv_user_name.setText(empName);
				tv_user_account.setText(empNo);
			}
		}

		// The avatar is loaded on a plain thread because getUserImg may block; the result goes
		// back to the main thread through handler.
		if (NetWorkTools.isNetworkAvailable(getActivity())) {
			new Thread(new LoadIconRunable()).start();
		}

		// Any failure while encrypting or encoding the query parameters is only logged, and no
		// request is sent.
		try {
			final String url = String.format(urlUtil.MY_INFOS,
					URLEncoder.encode(AppUtil.getStrByAES(empNo)),
					URLEncoder.encode(AppUtil.getIMEIByAes(getActivity())),
					userType);
			if (NetWorkTools.isNetworkAvailable(getActivity())) {
				requestAsyncTask = new RequestAsyncTask(getActivity()) {
					@Override
					public void onSuccess(Object rObject) {
						MyInfos result = (MyInfos) rObject;
						List<MyInfoKeyList> list = result.getList();
						// Server values are merged only when top items exist; with an empty
						// listTop the list rows keep their old values too.
						if (list != null && listTop != null
								&& listTop.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								for (int j = 0; j < listTop.size(); j++) {
									if (list.get(i).getKey()
											.equals(listTop.get(j).getMenuID())) {
										listTop.get(j).setMyInfoValue(
												list.get(i).getValue());
										break;
									}
								}

								// Each key is matched against both lists, and within each list
								// only the first item with an equal menu ID gets the value,
								// because of the break.
								for (int j = 0; j < listDown.size(); j++) {
									if (list.get(i).getKey()
											.equals(listDown.get(j).getMenuID())) {
										listDown.get(j).setMyInfoValue(
												list.get(i).getValue());
										break;
									}
								}
							}

							// The strip is rebuilt rather than updated because getItemView copies
							// the value into new TextViews.
							item_container.removeAllViews();
							for (int k = 0; k < listTop.size(); k++) {
								item_container.addView(getItemView(
										listTop.get(k), listTop.size()));
								if (k < listTop.size() - 1) {
									item_container
											.addView(generateSeparatorView());
								}
							}

							// An adapter built here, when initList found no rows, shows listDown
							// but leaves the list without the item click listener that initList
							// sets.
							if (myInfoAdapter == null) {
								myInfoAdapter = new MyInfoAdapter(context,
										listDown);
								listView.setAdapter(myInfoAdapter);
							} else {
								myInfoAdapter.notifyDataSetChanged();
							}
						}
						// is_sign "1" means already signed today: the button tag becomes 2, so
						// later taps do nothing.
						if(result.getIs_sign().equals("1")){
							String str = result.getSignDays();
							// A sign-days string shorter than six characters hides the streak
							// views; otherwise its first six characters become the label.
							if(TextUtils.isEmpty(str) || str.length() < 6){
								label_keep_days.setVisibility(View.GONE);
								keep_signin_days.setVisibility(View.GONE);
							} else {
								label_keep_days.setText(result.getSignDays().substring(0, 6));
								keep_signin_days.setText(new StringBuilder().append(result.getSign_days_count()).append("天").toString());
								label_keep_days.setVisibility(View.VISIBLE);
								keep_signin_days.setVisibility(View.VISIBLE);
							}
							btn_sign.setTag(2);
							btn_sign.setText("已签到");
						}else{
							label_keep_days.setVisibility(View.GONE);
							keep_signin_days.setVisibility(View.GONE);
						}
					}

					@Override
					public Object doLoadUrl(String... params) {
						return new JsonAccount().getMyInfos(url);
					}

					@Override
					public void onFail(String msg) {

					}

					@Override
					public void onServerError() {

					}
				};
				requestAsyncTask.execute();
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查提示
	 */
	private void checkTips() {
		// Asks the server whether a tips banner should be shown; if encrypting the parameters
		// fails, it shows an error toast and sends nothing.
		String url;
		try {
			url = String
					.format(urlUtil.GET_MYINFO_TIPS,
							URLEncoder.encode(AppUtil.getIMEIByAes(context)),
							URLEncoder.encode(AES256Cipher.AES_Encode(AppUtil
									.getOSType())),
							URLEncoder.encode(AppUtil
									.getVersionNameOnlyNumByAes(context)),
							URLEncoder.encode(AES256Cipher.AES_Encode(App
									.getUid())));
		} catch (InvalidKeyException | UnsupportedEncodingException
				| NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException
				| IllegalBlockSizeException | BadPaddingException e) {
			e.printStackTrace();
			T.showShort(context, "发生错误");
			return;
		}
		GetTipsTask tipsTask = new GetTipsTask();
		tipsTask.execute(url);
	}

	/**
	 * GetTipsTask 描述:获取提示
	 */
	class GetTipsTask extends AsyncTask<String, Integer, MyInfoTipsResult> {

		/**
		 * Runs on a background thread; params[0] is the tips URL built in checkTips.
		 */
		@Override
		protected MyInfoTipsResult doInBackground(String... params) {
			return new JsonAccount().getMyInfoTips(params[0]);
		}

		@Override
		protected void onPostExecute(MyInfoTipsResult result) {
			// Only a result with isOk "1" changes the banner; a null or failed response leaves its
			// visibility as it was.
			if (result != null && "1".equals(result.getIsOk())) {
				if ("Y".equals(result.getIsShow())) {
					bell_rings_content.setText(result.getDesc());
					ll_tips.setVisibility(View.VISIBLE);
				} else {
					ll_tips.setVisibility(View.GONE);
				}
			}
		}
	}

	// 取顶部数据
	private void initTop() {
		// The query returns the items for the top strip; an empty or null result keeps the current
		// listTop and views.
		List<GridViewItemInfo> topList = new OfflineDBHelper(context)
				.queryMyInfoTopByMGPID("51");

		if (topList != null && topList.size() > 0) {
			listTop.clear();
			listTop.addAll(topList);
			item_container.removeAllViews();
			for (int i = 0; i < listTop.size(); i++) {
				item_container.addView(getItemView(listTop.get(i),
						listTop.size()));
				if (i < listTop.size() - 1) {
					item_container.addView(generateSeparatorView());
				}
			}
		}
	}

	/**
	 * 生成分隔线
	 */
	private View generateSeparatorView() {

		// A 1-pixel-wide white line as tall as the strip, with 10-pixel margins above and below
		// and 5 at the sides.
		ImageView view = new ImageView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.bottomMargin = 10;
		lp.topMargin = 10;
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		view.setBackgroundColor(getResources().getColor(R.color.white));
		view.setLayoutParams(lp);

		return view;
	}

	// 取listView数据
	private void initList() {
		// An empty or null result leaves listDown, the adapter and the click listener as they
		// were, so a menu refresh never blanks the list.
		List<GridViewItemInfo> downList = new OfflineDBHelper(context)
				.queryMyInfoListByMGPID("50");
		if (downList != null && downList.size() > 0) {
			listDown.clear();
			listDown.addAll(downList);
			if (listDown != null && listDown.size() > 0) {
				if (myInfoAdapter == null) {
					myInfoAdapter = new MyInfoAdapter(context, listDown);
					listView.setAdapter(myInfoAdapter);
				} else {
					myInfoAdapter.notifyDataSetChanged();
				}
			}
			// listView条目点击监听
			listView.setOnItemClickListener(atyGridView.new MenuItemClickListener(
					getActivity(), listDown, true));
		}

	}

	// 装配View
	private View getItemView(GridViewItemInfo info, int size) {
		// Builds one counter cell for the top strip; size is the number of cells sharing the
		// screen width.
		View view = LayoutInflater.from(context).inflate(
				R.layout.frg_my_info_top, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		LinearLayout ly_my_top = (LinearLayout) view
				.findViewById(R.id.ly_my_top);
		TextView tv_my_up = (TextView) view.findViewById(R.id.tv_my_up);
		TextView tv_my_down = (TextView) view.findViewById(R.id.tv_my_down);
		// Splits the first getWindowWH() value into size equal parts, capped at six: with 1080 and
		// 3 items, 360, then 70% gives 252 for the cell's content.
		int width = 0;
		if (size == 1) {
			width = (Integer) App.getInstance().getWindowWH().get(0);
		} else if (size == 2) {
			width = ((Integer) App.getInstance().getWindowWH().get(0)) / 2;
		} else if (size == 3) {
			width = ((Integer) App.getInstance().getWindowWH().get(0)) / 3;
		} else if (size == 4) {
			width = ((Integer) App.getInstance().getWindowWH().get(0)) / 4;
		} else if (size == 5) {
			width = ((Integer) App.getInstance().getWindowWH().get(0)) / 5;
		} else {
			width = ((Integer) App.getInstance().getWindowWH().get(0)) / 6;
		}

		width = (int) (width * 0.7);

		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT);
		ly_my_top.setLayoutParams(imgParams);
		// An empty value is written back into the item as "0", so the item keeps "0" until a
		// server value replaces it.
		if (TextUtils.isEmpty(info.getMyInfoValue())) {
			info.setMyInfoValue("0");
		}
		tv_my_up.setText(info.getMyInfoValue());

		tv_my_down.setText(info.getMenuName());

		view.setOnClickListener(new MyInfoClick(info));

		return view;
	}

	// 头部点击事件
	@Override
	public void onClick(View v) {
		// Header taps: for a user who is not logged in, name and avatar open login selection; a
		// logged-in avatar tap opens the full-size view.
		switch (v.getId()) {
		case R.id.emp_name:
			if (!isLogin) {
				startActivity(new Intent(getActivity(), AtyLoginSelect.class));
			}
			break;
		case R.id.iv_head_img:
			if (!isLogin) {
				startActivity(new Intent(getActivity(), AtyLoginSelect.class));
			}
			break;
		case R.id.my_card:
			gotoMyCard();
			break;
		case R.id.head_pic:
			if (!isLogin) {
				startActivity(new Intent(getActivity(), AtyLoginSelect.class));
			} else {
				showHeadFullScreen();
			}
			break;
		case R.id.sign_in:
			Sign();
			break;
		case R.id.close_tips_switch:
			closetips();
			break;
		default:
			break;
		}
	}

	// 头像点击大图
	private void showHeadFullScreen() {
		// headPath is set only when the handler receives a file path, so before that the dialog
		// gets a null path.
		Bundle bundle = new Bundle();
		bundle.putString("bitmapPath", headPath);
		FrgHeadView frgHeadView = FrgHeadView.newInstance(bundle);
		frgHeadView.show(getFragmentManager(), "1");
	}

	private void gotoMyCard() {
		Intent intent = new Intent();
		intent.setClass(context, AtyMyQRCode.class);
		startActivity(intent);
	}

	/**
	 * The banner is hidden at once, without waiting for the server to record the close.
	 */
	private void closetips() {
		ll_tips.setVisibility(View.GONE);
		try {
			new Thread(new Runnable() {
				// This field initializer runs in the Runnable's constructor on the calling thread,
				// so encryption exceptions reach the catch below instead of the new thread.
				String url = String.format(
						urlUtil.CLOSE_MYINFO_TIPS,
						URLEncoder.encode(AppUtil.getIMEIByAes(context)),
						URLEncoder
								.encode(AES256Cipher.AES_Encode(AppUtil
										.getOSType())),
						URLEncoder.encode(AES256Cipher.AES_Encode(AppUtil
								.getVersionNameOnlyNumByAes(context))),
						URLEncoder.encode(AES256Cipher.AES_Encode(App.getUid())),
						"");

				public void run() {
					new JsonAccount().getCommonResult(url,
							"SetMineAlertResult");
				}
			}).start();
		} catch (InvalidKeyException | UnsupportedEncodingException
				| NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException
				| IllegalBlockSizeException | BadPaddingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a sign-in only for a logged-in user whose button tag is still 1; any other tag makes
	 * the tap do nothing.
	 */
	private void Sign() {
		if (!isLogin) {
			startActivity(new Intent(getActivity(), AtyLoginSelect.class));
		} else {
			if (btn_sign.getTag().equals(1)) {
				// 添加签到操作
				if (NetWorkTools.isNetworkAvailable(getActivity())) {
					requestAsyncTask = new RequestAsyncTask(getActivity()) {
						@Override
						public void onSuccess(Object rObject) {
							CommonResult result = (CommonResult) rObject;
							// 刷新当前界面，获取最新签到信息
							if (result.getNextAction() != null) {
								initData();
								new IntegralGifDialog(getActivity(), result
										.getMsg(), 0).showDialog();
							}
							// The tag becomes 2 on every successful response, even one without a
							// next action; only the refresh and points dialog depend on that
							// action.
							btn_sign.setTag(2);
							btn_sign.setText("已签到");
						}

						@Override
						public void onFail(String msg) {
							super.onFail(msg);
							// A failed request sets the tag back to 1, so the user can try again.
							btn_sign.setTag(1);
						}

						@Override
						public Object doLoadUrl(String... params) {
							// The URL is built inside doLoadUrl, on the task's background side,
							// from the user ID and device details, most of them encrypted.
							String url = String
									.format(new UrlUtil().GET_CLICK_INTEGRAL_SIGN_INFO,
											URLEncoder.encode(AppUtil
													.getStrByAES(empNo)),
											URLEncoder.encode(AppUtil
													.getOSType()),
											URLEncoder.encode(AppUtil
													.getIMEIByAes(getActivity())),
											URLEncoder.encode(AppUtil
													.getVersionNameByAes(getActivity())),
											URLEncoder.encode(AppUtil
													.getOSVersionByAes()),
											URLEncoder.encode(AppUtil
													.getDeviceModelByAes(getActivity())));

							return new JsonAccount().getCommonResult(url,
									"ActionSignResult");
						}
					};
					requestAsyncTask.execute();
					// Set right after the request is sent, so a second tap while it runs does nothing.
					btn_sign.setTag(2);
				} else {
					T.showShort(getActivity(),
							getResources().getString(R.string.network_error));
				}
			}

		}

	}

	// 消息接口方法
	@Override
	public void onMessageReceived(Intent mIntent) {

	}

	@Override
	public void onNetworkChangeReceived(Intent mIntent, boolean hasNetwork) {
	}

	/**
	 * Only the refresh-menu action is handled: the home menu is reloaded, then the top strip and
	 * list are rebuilt from the database.
	 */
	@Override
	public void onRefreshMenuReceiverEventHandler(Intent mIntent) {

		if (mIntent.getAction().equals("com.zentaria.iportal.refreshMenuAction")) {
			/** 刷新菜单 */
			App.getInstance().setHomeMenu();

			initTop();
			initList();
		}
	}

	// AtyMain hands its broadcasts to the tabs as IntentNavigator: the menu refresh as
	// onIntentReturn, the network state as onIntentWithFlag.
	@Override
	public void onIntentReturn(Intent intent) {
		onRefreshMenuReceiverEventHandler(intent);
	}

	@Override
	public void onIntentWithFlag(Intent intent, boolean hasNetwork) {
		onNetworkChangeReceived(intent, hasNetwork);
	}

	// 头像显示处理
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			// The default avatar is decoded and rounded on every message, even when a file image
			// replaces it.
			Bitmap b = BitmapFactory.decodeResource(getActivity()
					.getResources(), R.drawable.a000063_1);
			// Rounds the corners with radius 20; the file avatar below gets the same treatment.
			b = ImageViewUtil.fillet(b, 20);
			switch (msg.what) {
			case 3:
				iv_head_img.setImageBitmap(b);
				break;
			case R.id.tv_user_name:
				if (!isLogin) {
					startActivity(new Intent(getActivity(),
							AtyLoginSelect.class));
				}
				break;
			// What 2 carries a file path from LoadIconRunable; the path is kept in headPath even
			// when the file has gone missing by now.
			case 2:
				if (msg.obj != null) {
					File f = new File((String) msg.obj);
					headPath = (String) msg.obj;
					if (f.exists()) {
						Bitmap bt = BitmapFactory
								.decodeFile((String) msg.obj);
						bt = ImageViewUtil.fillet(bt, 20);
						iv_head_img.setImageBitmap(bt);
					} else {
						iv_head_img.setImageBitmap(b); // 设置默认图片
					}
				} else {
					iv_head_img.setImageBitmap(b); // 设置默认图片
				}
				break;
			default:
				break;
			}
		};
	};

	// 加载头像方法
	private class LoadIconRunable implements Runnable {

		@Override
		public void run() {
			// Sends what 2 with the path when getUserImg returns an existing file, and what 3 for
			// the default image otherwise.
			JsonAccount jAccount = new JsonAccount();
			String headiconpath = jAccount.getUserImg(empNo, userType);
			if (!TextUtils.isEmpty(headiconpath)
					&& new File(headiconpath).exists()) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = headiconpath;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(3);
			}
		}
	}

	// MyInfoAdapter
	protected class MyInfoAdapter extends BaseAdapter {

		/**
		 * This context shadows the fragment's field; getResources in getView still comes from the
		 * fragment.
		 */
		private Context context;
		private List<GridViewItemInfo> list;
		private LayoutInflater inflater;
		private DisplayImageOptions options;

		/**
		 * The list is kept by reference, so refilling listDown and calling notifyDataSetChanged is
		 * enough to update the rows.
		 */
		public MyInfoAdapter(Context context, List<GridViewItemInfo> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
			// Options for the badge images: the view is cleared before each load so a recycled row
			// never shows an old badge, images are cached on disk and fade in over 300 ms.
			options = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView img_my_01;
			ImageView img_my_02;
			ImageView img_new_icon;
			TextView tv_my_01;
			RelativeLayout rl_my_01;
			TextView tv_my_flag;

			// The first inflate of a row stores its child views in a DataWrapper tag, so recycled
			// rows skip the findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_myinfo_v, null);
				img_my_01 = (ImageView) convertView
						.findViewById(R.id.img_my_01);
				img_my_02 = (ImageView) convertView
						.findViewById(R.id.img_my_02);
				img_new_icon = (ImageView) convertView
						.findViewById(R.id.img_new_icon);

				tv_my_01 = (TextView) convertView.findViewById(R.id.tv_my_01);
				rl_my_01 = (RelativeLayout) convertView
						.findViewById(R.id.rl_my_01);
				tv_my_flag = (TextView) convertView.findViewById(R.id.tv_my_flag);
				convertView.setTag(new DataWrapper(img_my_01, img_my_02, img_new_icon, tv_my_01, rl_my_01,
						tv_my_flag));
			} else {
				DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
				img_my_01 = dataWrapper.img_my_01;
				img_my_02 = dataWrapper.img_my_02;
				img_new_icon = dataWrapper.img_new_icon;
				tv_my_01 = dataWrapper.tv_my_01;
				rl_my_01 = dataWrapper.rl_my_01;
				tv_my_flag = dataWrapper.tv_my_flag;
			}

			GridViewItemInfo item = list.get(position);

			// 显示分组
			
			groupIdFlag = item.getGroupID();
			// The divider above a row is 16 pixels at a group start and 2 pixels inside a group:
			// groups A, A, B give 16, 2, 16. Each row is compared with groupId, the group of the
			// row bound just before it.
			if (position == 0) {
				LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 16);
				img_my_02.setLayoutParams(imgParams);
				groupId = listDown.get(0).getGroupID();
			} else {
				if (groupIdFlag.equals(groupId)) {
					LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img_my_02
							.getLayoutParams();
					imgParams.height = 2;
				} else {
					groupId = groupIdFlag;
					LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img_my_02
							.getLayoutParams();
					imgParams.height = 16;
				}
			}

			// The icon is decoded from the menu icon directory on every bind; a missing or
			// unreadable file falls back to the default drawable.
			Bitmap bitmap = BitmapFactory
					.decodeFile(AppContants.SYS_DIR_CONF.Menu_Icon_dirpath
							+ item.getIconName() + ".png");

			if (bitmap != null) {
				img_my_01.setImageBitmap(bitmap);
			} else {
				img_my_01.setImageDrawable(context.getResources().getDrawable(
						R.drawable.zwtb));
			}
			tv_my_01.setText(item.getMenuName());
			tv_my_flag.setText(item.getMyInfoValue());
			// The value text is black only when it equals "正常"; every other value, including an
			// empty one, is red.
			if ("正常".equals(item.getMyInfoValue())) {
				tv_my_flag.setTextColor(getResources().getColor(R.color.black));
			} else {
				tv_my_flag.setTextColor(getResources().getColor(R.color.red));
			}
			
			// The badge is hidden first because the row may be recycled; a hot path takes priority
			// over a new path.
			img_new_icon.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(item.getHotPath())) {
				ImageLoader.getInstance().displayImage(item.getHotPath(),
						img_new_icon, options);
				img_new_icon.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(item.getNewPath())) {
				ImageLoader.getInstance().displayImage(item.getNewPath(),
						img_new_icon, options);
				img_new_icon.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * Holds a row's child views as the convertView tag.
		 */
		class DataWrapper {
			ImageView img_my_01 = null;
			ImageView img_my_02 = null;
			ImageView img_new_icon=null; 
			TextView tv_my_01 = null;
			RelativeLayout rl_my_01 = null;
			TextView tv_my_flag = null;

			public DataWrapper(ImageView img_my_01, ImageView img_my_02, ImageView img_new_icon, TextView tv_my_01,
					RelativeLayout rl_my_01, TextView tv_my_flag) {
				super();
				this.img_my_01 = img_my_01;
				this.img_my_02 = img_my_02;
				this.img_new_icon = img_new_icon;
				this.tv_my_01 = tv_my_01;
				this.rl_my_01 = rl_my_01;
				this.tv_my_flag = tv_my_flag;
			}

		}
	}

	/**
	 * Click handler for one counter cell in the top strip, bound to the item it was built from.
	 */
	private class MyInfoClick implements View.OnClickListener {

		private GridViewItemInfo itemInfo;

		public MyInfoClick(GridViewItemInfo gridViewItemInfo) {
			this.itemInfo = gridViewItemInfo;
		}

		@Override
		public void onClick(View v) {
			// A logged-in user always gets state "0", so the other state branches only apply while
			// logged out.
			if (isLogin) {
				itemInfo.setMenuState("0");
			}
			String mgId = itemInfo.getMenuID();
			// Menu type "2" opens the stored web URL, "3" asks the server for a URL first, and
			// "0", "1" and "4" open a local activity.
			if (itemInfo.getMenuState().equals("0")) {
				if (itemInfo.getMenuType().equals("2")) {// webView

					/*
					 * 处理webURL
					 */
					itemInfo.setFlag(1);
					Intent webView = new Intent(context, AtyWebView.class);
					String url = itemInfo.getWebURL();
					itemInfo.setWebURL(url);
					webView.putExtra("itemInfo", itemInfo);
					context.startActivity(webView);

				} else if (itemInfo.getMenuType().equals("3")) {
					// The server's next action is used as the target URL; the text "null" or an
					// empty string means there is nowhere to go.
					if (NetWorkTools.isNetworkAvailable(getActivity())) {
						requestAsyncTask = new RequestAsyncTask(getActivity()) {
							@Override
							public void onSuccess(Object rObject) {
								CommonResult result = (CommonResult) rObject;
								if (!result.getNextAction().equals("null")
										&& !result.getNextAction().equals("")) {
									// Menu 6004 opens the customer service screen with the URL;
									// every other type-3 menu opens the web view with the URL
									// stored in the item.
									if (itemInfo.getMenuID().equals("6004"))// 智能客服
									{
										Intent intent = new Intent(context,
												AtyIntelligentCustomService.class);
										intent.putExtra("WEBURL",
												result.getNextAction());
										context.startActivity(intent);
									} else {
										itemInfo.setFlag(1);
										// 跳转webView
										Intent webview = new Intent(context,
												AtyWebView.class);
										itemInfo.setWebURL(result
												.getNextAction());
										webview.putExtra("itemInfo", itemInfo);
										context.startActivity(webview);
									}

								}
							}

							@Override
							public Object doLoadUrl(String... params) {
								// Builds the lookup from the encrypted device ID, user ID, menu ID
								// and platform name, all URL-encoded.
								String url = String
										.format(new UrlUtil().MINU_TYPE,
												URLEncoder
														.encode(AppUtil
																.getIMEIByAes(context)),
												URLEncoder
														.encode(AppUtil
																.getStrByAES(App
																		.getInstance()
																		.getSysUserID())),
												URLEncoder
														.encode(AppUtil
																.getStrByAES(itemInfo
																		.getMenuID())),
												URLEncoder
														.encode(AppUtil
																.getStrByAES("Android")));
								return new JsonAccount().getWebViewUrl(url);
							}
						};
						requestAsyncTask.execute(itemInfo.getMenuID());
					} else {
						new NetworkErrorDialog(context).show();
					}

				} else if (itemInfo.getMenuType().equals("1")
						|| itemInfo.getMenuType().equals("0")
						|| itemInfo.getMenuType().equals("4")) {// 本地功能
					// Items without an intent class do nothing; for the rest, some menu IDs add
					// extras the target activity reads, in the first-match order below.
					if (itemInfo.getIntentClass() != null) {
						Intent i = new Intent(context,
								itemInfo.getIntentClass());
						i.putExtra("itemInfo", itemInfo);
						if (mgId.equals("801")) {// 特殊的在这里单独写出来
							i.putExtra("FLAG", "SalaryManualSignPersonMain");
						} else if (mgId.equals("802")) {
							i.putExtra("FLAG", "SalaryDailyAty");
						} else if (itemInfo.getIntentClass().equals(
								"com.zentaria.iportal.aty.AtyLimitedSpike")) {
							i.putExtra("ActivityID", "");
						} else if (mgId.equals("215")) {// 绩效跳转
							i.putExtra("FLAG", "AtyPerformanceQuery");
						} else if (mgId.equals("805")) {// 税单查询
							i.putExtra("FLAG", "AtyTaxQuery");
						} else if (mgId.equals("10")) {// 表单签核
							i.putExtra("FLAG", "AtyMOFormSign");
						} else if (mgId.equals("408")) {// 幸运扫一扫
							i.putExtra("FROM", "幸运扫一扫");
						} else if (mgId.equals("1304")) {// 绩效查询
							i.putExtra("FLAG", "AtyPZPerformanceQuery");
						}
						context.startActivity(i);
					}
				}
			} else if (itemInfo.getMenuState().equals("1")) {// 开发中
				// State "1" shows a long toast, "2" a short one, and "3" opens login selection;
				// any other state does nothing.
				T.showLong(context, " 开发中");
			} else if (itemInfo.getMenuState().equals("2")) {// 规划中
				T.showShort(context, " 规划中");
			} else if (itemInfo.getMenuState().equals("3")) {// 跳转登录
				startActivity(new Intent(context, AtyLoginSelect.class));
			}
		}

	}
}

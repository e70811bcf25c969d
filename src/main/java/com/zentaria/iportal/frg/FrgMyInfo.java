/*
 * Builds the user's "my info" page: a header with name, account, avatar and a sign-in button; a
 * row of top items read from the offline database under group "51"; and a list under group "50".
 * initData first shows the cached database rows, then starts an avatar lookup on a worker thread
 * and a server request whose key/value pairs are copied onto matching items by menu ID. The
 * fragment is added to AtyMain's static callback list in onCreateView and removed in
 * onDestroyView. initData uses the views found by initView, so it can only run after onCreateView.
 * The sign button's tag (1 or 2) is shared state between the click, the request callbacks and the
 * animation listener.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zentaria.iportal.bean.MyInfos;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.tools.NetWorkTools;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.ImageViewUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.IntegralGifDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgMyInfo extends FrgBase implements View.OnClickListener,
		IMessageReceiveCallback, IntentNavigator {

	private static String TAG = FrgMyInfo.class.getSimpleName();

	private View parentView;
	private LinearLayout ly_top_list;
	private Button btn_sign;
	private Animation signAnim;
	private ImageView iv_head_img;
	private TextView tv_user_name, tv_sign_times, tv_my_top_05, tv_user_account;
	private MyListView listview_my;
	/**
	 * Set in initData from App and AppSharedPreference. empNo goes into the info, sign and avatar
	 * requests, and isLogin decides whether taps open content or the login screen.
	 */
	private String empNo, empName, userType;
	private Boolean isLogin = false;
	private Context context;
	/**
	 * Shared across MyInfoAdapter.getView calls: groupId holds the group of the row bound last,
	 * and groupIdFlag holds the group of the row being bound. Together they pick each divider's
	 * height.
	 */
	private String groupId = "", groupIdFlag = "";
	/**
	 * Both lists are cleared and refilled in place rather than replaced. The adapter keeps a
	 * reference to listDown, so the new contents appear after notifyDataSetChanged.
	 */
	private List<GridViewItemInfo> listTop = new ArrayList<GridViewItemInfo>();
	private List<GridViewItemInfo> listDown = new ArrayList<GridViewItemInfo>();
	private AtyGridView atyGridView;
	/**
	 * Created once, by whichever of initList or the info request's onSuccess runs first; after
	 * that it is only told to refresh.
	 */
	private MyInfoAdapter myInfoAdapter = null;
	// 滚动视图
	private MyScrollView03 myscrollview03;
	// 滚动状态栏
	private TextView tv_title_alpha;

	private LinearLayout ly_top_area;
	/**
	 * The default of 360 is replaced in initView by the measured height of the top area, which is
	 * the denominator of the title fade.
	 */
	private float top_area_hight=360;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.frg_myinfo02, container, false);
		// The list is reached through the class, so it is static. Without the matching remove in
		// onDestroyView, it would keep this fragment after its view is gone.
		AtyMain.iMessageReceiveCallbacks.add(this);
		// The empty subclass exists only to provide an outer instance for AtyGridView's inner
		// MenuItemClickListener, which initList attaches to the list.
		atyGridView = new AtyGridView() {

			@Override
			protected void initData() {
			}
		};
		context = this.getActivity();
		initView();
		return parentView;
	}

	@Override
	public void onDestroyView() {
		AtyMain.iMessageReceiveCallbacks.remove(this);
		super.onDestroyView();
	}

	private void initView() {
		ly_top_list = (LinearLayout) parentView.findViewById(R.id.ly_top_list);
		btn_sign = (Button) parentView.findViewById(R.id.btn_sign);
		tv_user_name = (TextView) parentView.findViewById(R.id.tv_user_name);
		listview_my = (MyListView) parentView.findViewById(R.id.listview_my);

		tv_sign_times = (TextView) parentView.findViewById(R.id.tv_sign_times);
		tv_my_top_05 = (TextView) parentView.findViewById(R.id.tv_my_top_05);

		iv_head_img = (ImageView) parentView.findViewById(R.id.iv_head_img);

		tv_user_name = (TextView) parentView.findViewById(R.id.tv_user_name);
		tv_user_account = (TextView) parentView.findViewById(R.id.tv_user_account);

		btn_sign.setOnClickListener(this);
		tv_user_name.setOnClickListener(this);
		iv_head_img.setOnClickListener(this);
		
		// Tag 1 lets Sign send a request. Tag 2 marks the user as signed, or a request as in
		// flight, and Sign then does nothing. The tag is an Integer, so Sign's equals(1) compares
		// boxed values.
		btn_sign.setTag(1);

		// 绑定listener A、参照的滚动view。 B、新建onScrollListener
		myscrollview03 = (MyScrollView03) parentView
				.findViewById(R.id.myscrollview03);
		tv_title_alpha = (TextView) parentView
				.findViewById(R.id.tv_title_alpha);
		
		ly_top_area = (LinearLayout) parentView
				.findViewById(R.id.ly_top_area);
		// 测量顶部区域高度
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		ly_top_area.measure(w, h);
		top_area_hight = ly_top_area.getMeasuredHeight();
		
		myscrollview03
				.setOnScrollChangedListner(new MyScrollView03.OnScrollChangedListener() {
					@SuppressLint("NewApi")
					@Override
					public void onScrollChanged(int x, int y) {
						// Alpha grows with scroll distance over the measured top-area height, e.g.
						// 180 px scrolled over a 360 px area gives 0.5. Once y passes the height
						// the ratio exceeds 1 and the title is set fully opaque. With a measured
						// height of 0 the ratio is NaN, which is never applied, or Infinity,
						// which makes the title fully opaque.
						float _alpha =  y / top_area_hight;
						float _alpha1=1;
						if (_alpha<=_alpha1) {
							tv_title_alpha.setAlpha(_alpha);
						} else if (_alpha > _alpha1) {
							tv_title_alpha.setAlpha(_alpha1);
						}
					}
				});
	}

	/**
	 * Order matters. The database rows fill the top row and the list first, so the page shows
	 * cached menus straight away. The user fields are read next, because both the avatar thread
	 * and the info URL need empNo and userType.
	 */
	public void initData() {
		initTop();
		initList();
		listview_my.setFocusable(false);
		isLogin = AppSharedPreference.isLogin(getActivity());
		userType = AppSharedPreference.getUserType(getActivity());

		empNo = App.getInstance().getSysUserID();
		empName = App.getInstance().getSysUserName();
		// With no stored user ID but a logged-in user and base info present, the employee name is
		// written to preferences and read back through App. The account line gets the same empty
		// empNo.
		if (!TextUtils.isEmpty(empNo)) {
			tv_user_name.setText(empName);
			tv_user_account.setText(empNo);
		} else {
			if(AppSharedPreference.isLogin(getActivity()) && App.getInstance().getUserBaseInfoResult() != null){
				AppSharedPreference.setSysUserName(getActivity(), App.getInstance().getUserBaseInfoResult().getEmpName());
				empName = App.getInstance().getSysUserName();
				tv_user_name.setText(empName);
				tv_user_account.setText(empNo);
			}
		}
		
		// The avatar is looked up only when the network is up. Otherwise the image view keeps what
		// the layout gives it.
		if(NetWorkTools.isNetworkAvailable(getActivity())){
			Thread loadIconThread = new Thread(new LoadIconRunable());
			loadIconThread.start();
		}
		
		try {
			// MY_INFOS is filled with the AES-encoded employee number, the AES-encoded IMEI, each
			// then URL-encoded, and the raw user type.
			final String url = String.format(new UrlUtil().MY_INFOS,
					URLEncoder.encode(AppUtil.getStrByAES(empNo)),
					URLEncoder.encode(AppUtil.getIMEIByAes(getActivity())),
					userType);
			if (NetWorkTools.isNetworkAvailable(getActivity())) {
				// requestAsyncTask is an inherited field. Each new request overwrites it, so it
				// only ever refers to the latest task.
				requestAsyncTask = new RequestAsyncTask(getActivity()) {

					@Override
					public void onSuccess(Object rObject) {
						MyInfos result = (MyInfos) rObject;
						List<MyInfoKeyList> list = result.getList();
						// Values are merged only when the top row has items. If the top row is
						// empty, the list values are not applied and neither view is rebuilt. For
						// each server pair, the inner loops stop at the first match. For example,
						// a key "6004" with value "3" sets only the first top item and the first
						// list item whose menu ID is "6004".
						if (list != null && listTop != null && listTop.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								for (int j = 0; j < listTop.size(); j++) {
									if (list.get(i).getKey()
											.equals(listTop.get(j).getMenuID())) {
										listTop.get(j).setMyInfoValue(
												list.get(i).getValue());
										break;
									}
								}
								for (int j = 0; j < listDown.size(); j++) {
									if (list.get(i).getKey()
											.equals(listDown.get(j).getMenuID())) {
										listDown.get(j).setMyInfoValue(
												list.get(i).getValue());
										break;
									}
								}
							}

							if (myInfoAdapter == null) {
								myInfoAdapter = new MyInfoAdapter(context,
										listDown);
								listview_my.setAdapter(myInfoAdapter);
							} else {
								myInfoAdapter.notifyDataSetChanged();
							}

							// The top row is rebuilt because getItemView copies the value into its
							// TextView at build time. Changing the item afterwards does not update
							// views that already exist.
							ly_top_list.removeAllViews();
							for (int i = 0; i < listTop.size(); i++) {
								ly_top_list.addView(getItemView(listTop.get(i),
										listTop.size()));
							}
						}
						
						// 签到状态 1 表示已经签到
						if(result.getIs_sign().equals("1")){
							// When the user has already signed today, the day count is shown and
							// the tag is set to 2, so later taps send no sign request.
							tv_sign_times.setText(result.getSignDays());
							btn_sign.setTag(2);
							btn_sign.setBackgroundResource(R.drawable.signed);
						}
					}

					// Failures and server errors are silent. The page keeps the database values it
					// already shows.
					@Override
					public void onFail(String msg) {
					}

					@Override
					public Object doLoadUrl(String... params) {
						JsonAccount jsonAccount = new JsonAccount();
						return jsonAccount.getMyInfos(url);
					}

					@Override
					public void onServerError() {
					}
				};
				requestAsyncTask.execute();
			} else {
				// With no network, neither the avatar thread nor the info request starts, and only
				// this dialog appears.
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			// Any exception from building the URL or setting up the task is only printed. The page
			// stays on its offline data.
			e.printStackTrace();
		}
	}

	/**
	 * Reads the top items of group "51". An empty or null result leaves the current listTop and
	 * row untouched.
	 */
	private void initTop() {
		OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
		List<GridViewItemInfo> LstTop = offlineDBHelper
				.queryMyInfoTopByMGPID("51");

		if (LstTop != null && LstTop.size() > 0) {
			listTop.clear();
			listTop.addAll(LstTop);
			ly_top_list.removeAllViews();
			for (int i = 0; i < listTop.size(); i++) {
				// The row is cleared above, so items are not appended to old ones.
				ly_top_list.addView(getItemView(listTop.get(i), listTop.size()));
			}
		}
	}

	/**
	 * Reads the list items of group "50". An empty or null result returns early and keeps the
	 * previous list, adapter and click listener.
	 */
	private void initList() {
		// 获取 MGPID 为 "50" 的我的信息列表
		OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
		List<GridViewItemInfo> LstDown = offlineDBHelper
				.queryMyInfoListByMGPID("50");
		
		if (LstDown == null || LstDown.size() <= 0) {
			return;
		} else {
			listDown.clear();
			listDown.addAll(LstDown);

			if (listDown != null && listDown.size() > 0) {
				if (myInfoAdapter == null) {
					myInfoAdapter = new MyInfoAdapter(context, listDown);
					listview_my.setAdapter(myInfoAdapter);
				} else {
					myInfoAdapter.notifyDataSetChanged();
				}
			}
			// The click listener is given the same listDown object the adapter uses, so the
			// clicked position matches the row shown.
			listview_my.setOnItemClickListener(atyGridView.new MenuItemClickListener(getActivity(),
					listDown));

		}
	}

	/**
	 * Runs on its own thread because getUserImg may do network or file work. It does not touch
	 * views; it posts message 2 with the local file path, or message 3 when the path is empty or
	 * the file is missing.
	 */
	private class LoadIconRunable implements Runnable {
		@Override
		public void run() {
			JsonAccount jsonAccount = new JsonAccount();
			String headiconpath = jsonAccount.getUserImg(empNo, userType);
			
			if (TextUtils.isEmpty(headiconpath)
					|| !new File(headiconpath).exists()) {
				handler.sendEmptyMessage(3);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = headiconpath;
				handler.sendMessage(msg);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 3:
				// The default drawable a000063 stands in when no avatar file was found.
				iv_head_img.setBackgroundResource(R.drawable.a000063);
				break;
			case R.id.tv_user_name:
				if (!isLogin) {
					startActivity(new Intent(getActivity(), AtyLoginSelect.class));
				}
				break;
			// The file is checked again because it could have changed after the worker thread
			// looked. The path is decoded twice: once into a round background whose alpha is set
			// to 0 so it does not show, and once into the round image that is displayed.
			case 2:
				if (msg.obj != null) {
					File localFile = new File((String) msg.obj);
					if (localFile.exists()) {
						BitmapDrawable drawable = new BitmapDrawable(
								ImageViewUtil.bitToRoundBitmap(BitmapFactory
										.decodeFile(((String) msg.obj))));
						iv_head_img.setBackgroundDrawable(drawable);
						iv_head_img.getBackground().setAlpha(0);
						iv_head_img.setImageBitmap(ImageViewUtil
								.bitToRoundBitmap(BitmapFactory
										.decodeFile(((String) msg.obj))));
					} else {
						iv_head_img.setBackgroundResource(R.drawable.a000063);
					}
				} else {
					iv_head_img.setBackgroundResource(R.drawable.a000063);
				}
				break;
			}
		}
	};

	/**
	 * Each item gets an equal share of the first entry of App's getWindowWH list, with at most six
	 * shares. For example, a value of 1080 with 4 items gives 270 per item. Any count above 5 uses
	 * a sixth, which is 180.
	 */
	private View getItemView(GridViewItemInfo item, int count) {
		View view = this.getActivity().getLayoutInflater()
				.inflate(R.layout.frg_my_info_top, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);

		LinearLayout ly_my_top = (LinearLayout) view
				.findViewById(R.id.ly_my_top);
		TextView tv_my_up = (TextView) view.findViewById(R.id.tv_my_up);
		TextView tv_my_down = (TextView) view.findViewById(R.id.tv_my_down);

		int width = 0;
		if (count == 1) {
			width = (Integer) App.getInstance().getWindowWH().get(0);
		} else if (count == 2) {
			width = (Integer) App.getInstance().getWindowWH().get(0) / 2;
		} else if (count == 3) {
			width = (Integer) App.getInstance().getWindowWH().get(0) / 3;
		} else if (count == 4) {
			width = (Integer) App.getInstance().getWindowWH().get(0) / 4;
		} else if (count == 5) {
			width = (Integer) App.getInstance().getWindowWH().get(0) / 5;
		} else {
			width = (Integer) App.getInstance().getWindowWH().get(0) / 6;
		}

		LinearLayout.LayoutParams paramTopLL = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT);
		ly_my_top.setLayoutParams(paramTopLL);

		// The server value is shown on the upper line and the menu name below it. Tapping the item
		// goes to a MyInfoClick bound to that item.
		tv_my_up.setText(item.getMyInfoValue());
		tv_my_down.setText(item.getMenuName());
		view.setOnClickListener(new MyInfoClick(item));
		return view;
	}

	/**
	 * A guest is sent to the login screen. A logged-in user with tag 1 sends the sign request if
	 * the network is up. On success, if nextAction is present, initData reloads the whole page
	 * (firing a new info request), the reward dialog shows the message, and nextAction becomes the
	 * sign-day count. The button is marked signed whether or not nextAction was present.
	 */
	private void Sign() {
		if (!isLogin) {
			startActivity(new Intent(getActivity(), AtyLoginSelect.class));
		} else {
			if (btn_sign.getTag().equals(1)) {
				if (NetWorkTools.isNetworkAvailable(getActivity())) {
					requestAsyncTask = new RequestAsyncTask(getActivity()) {
						@Override
						public void onSuccess(Object rObject) {
							CommonResult result = (CommonResult) rObject;
							if (result.getNextAction() != null) {
								initData();
								tv_my_top_05.setText("+" + result.getNextAction());
								tv_my_top_05.setVisibility(View.GONE);
								new IntegralGifDialog(getActivity(), result.getMsg(), 0).showDialog();
								tv_sign_times.setText(result.getNextAction());
							}
							btn_sign.setTag(2);
							btn_sign.setBackgroundResource(R.drawable.signed);
						}

						@Override
						public void onFail(String msg) {
							super.onFail(msg);
							btn_sign.setTag(1);
						}

						@Override
						public Object doLoadUrl(String... params) {
							// GET_CLICK_INTEGRAL_SIGN_INFO is filled with six URL-encoded values
							// in this order: AES employee number, OS type (not AES-encoded), AES
							// IMEI, version name, OS version and device model.
							String url = String.format(
									new UrlUtil().GET_CLICK_INTEGRAL_SIGN_INFO,
									URLEncoder
											.encode(AppUtil
													.getStrByAES(empNo)),
									URLEncoder.encode(AppUtil.getOSType()),
									URLEncoder.encode(AppUtil
											.getIMEIByAes(getActivity())),
									URLEncoder.encode(AppUtil
											.getVersionNameByAes(getActivity())),
									URLEncoder.encode(AppUtil
											.getOSVersionByAes()),
									URLEncoder.encode(AppUtil
											.getDeviceModelByAes(getActivity())));
							JsonAccount jsonAccount = new JsonAccount();
							return jsonAccount.getCommonResult(url,
									"ActionSignResult");
						}
					};
					requestAsyncTask.execute();
					// Setting the tag to 2 as soon as a request is sent makes repeated taps skip the
					// request. Only onFail or the end of the sign animation puts it back to 1.
					btn_sign.setTag(2);
				} else {
					// With no network, the tag stays 1, so the user can tap again once the
					// connection returns.
					T.showShort(getActivity(),
							getResources().getString(R.string.network_error));
				}
			}
		}
	}

	/**
	 * Loads the sign animation, makes it linear and starts it 400 ms late on tv_my_top_05. When it
	 * ends, the text is cleared and hidden and the tag goes back to 1, which re-enables Sign.
	 */
	private void StartSignAnim() {
		signAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.sign_translate_scale);
		LinearInterpolator lin = new LinearInterpolator();
		signAnim.setInterpolator(lin);
		signAnim.setStartOffset(400);
		if (signAnim != null) {
			tv_my_top_05.startAnimation(signAnim);
			signAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					tv_my_top_05.setText("");
					tv_my_top_05.setVisibility(View.GONE);
					btn_sign.setTag(1);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// The name and avatar lead to the login screen only for guests. For a logged-in user,
		// tapping them does nothing.
		switch (v.getId()) {
		case R.id.btn_sign:
			// 签到功能
			Sign();
			break;
		case R.id.tv_user_name:
			if (!isLogin) {
				startActivity(new Intent(getActivity(), AtyLoginSelect.class));
			}
			break;
		case R.id.iv_head_img:
			if (!isLogin) {
				startActivity(new Intent(getActivity(), AtyLoginSelect.class));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This page ignores network changes and pushed messages; only menu refreshes change it.
	 */
	@Override
	public void onNetworkChangeReceived(Intent intent, boolean networkstate) {
	}

	@Override
	public void onMessageReceived(Intent intent) {
	}

	// 刷新菜单
	@Override
	public void onRefreshMenuReceiverEventHandler(Intent intent) {
		// Only the refresh-menu action has an effect. App rebuilds its home menu first, then both
		// views reread the database. The info request is not repeated here.
		if (intent.getAction().equals("com.zentaria.iportal.refreshMenuAction")) {
			App.getInstance().setHomeMenu();
			initTop();
			initList();
		}
	}

	/**
	 * Draws the rows of listDown. It holds the fragment's list by reference and writes the
	 * fragment's groupId and groupIdFlag while binding.
	 */
	protected class MyInfoAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<GridViewItemInfo> list;
		private DisplayImageOptions options;

		public MyInfoAdapter(Context context, List<GridViewItemInfo> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
			// resetViewBeforeLoading clears a recycled badge before the new one loads. Images are
			// cached on disk and fade in over 300 ms.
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
			LinearLayout.LayoutParams params;
			ImageView img_my_01 = null, img_my_02 = null, img_new_icon = null;
			TextView tv_my_01 = null, tv_my_flag = null;
			// New rows find their children once and keep them in a DataWrapper tag. Recycled rows
			// read them back from that tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_myinfo_v, null);
				img_my_01 = (ImageView) convertView
						.findViewById(R.id.img_my_01);
				img_my_02 = (ImageView) convertView
						.findViewById(R.id.img_my_02);
				img_new_icon = (ImageView) convertView	
						.findViewById(R.id.img_new_icon);
				tv_my_01 = (TextView) convertView.findViewById(R.id.tv_my_01);
				RelativeLayout rl_my_01 = (RelativeLayout) convertView
						.findViewById(R.id.rl_my_01);
				tv_my_flag = (TextView) convertView
						.findViewById(R.id.tv_my_flag);
				DataWrapper viewWrapper = new DataWrapper(img_my_01, img_my_02, img_new_icon,
						tv_my_01, rl_my_01, tv_my_flag);
				convertView.setTag(viewWrapper);
			} else {
				DataWrapper viewWrapper = (DataWrapper) convertView.getTag();
				img_my_01 = viewWrapper.img_my_01;
				img_my_02 = viewWrapper.img_my_02;
				img_new_icon = viewWrapper.img_new_icon;
				tv_my_01 = viewWrapper.tv_my_01;
				RelativeLayout rl_my_01 = viewWrapper.rl_my_01;
				tv_my_flag = viewWrapper.tv_my_flag;
			}

			GridViewItemInfo item = list.get(position);
			groupIdFlag = item.getGroupID();// 改变 groupIdFlag
			// The first row always gets a 16 px divider and sets the starting group. Each later
			// row gets 2 px if its group matches the row bound last, or 16 px if it starts a new
			// group and becomes the current one. Groups A, A, B give 16, 2, 16. This relies on
			// rows being bound top to bottom.
			if (position == 0) {
				LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 16);
				img_my_02.setLayoutParams(linearParams);
				groupId = listDown.get(0).getGroupID();
			} else {
				if (groupIdFlag.equals(groupId)) {
					params = (LinearLayout.LayoutParams) img_my_02
							.getLayoutParams();
					params.height = 2;
				} else {
					groupId = groupIdFlag;// 改变 groupId
					params = (LinearLayout.LayoutParams) img_my_02
							.getLayoutParams();
					params.height = 16;
				}
			}
			// The icon is decoded from the menu icon folder on every bind. decodeFile returns null
			// for a missing or unreadable file, which selects the zwtb drawable.
			Bitmap bitMap = BitmapFactory.decodeFile(AppContants.SYS_DIR_CONF.Menu_Icon_dirpath+item.getIconName()+".png");
			if(bitMap!=null){
				img_my_01.setImageBitmap(bitMap);
			}else{
				img_my_01.setImageDrawable(context.getResources().getDrawable(R.drawable.zwtb));
			}
			tv_my_01.setText(item.getMenuName());
			tv_my_flag.setText(item.getMyInfoValue());
			
			//信息栏中正常与红色字体显示控制
			if("正常".equals(item.getMyInfoValue())){
				tv_my_flag.setTextColor(getResources().getColor(R.color.black));
			}else{
				// Only the exact normal-status string is drawn in black. Any other value, null
				// included, is drawn in red.
				tv_my_flag.setTextColor(getResources().getColor(R.color.red));
			}
			// The badge is hidden first so a recycled row does not keep an old one. A hot path
			// wins over a new path.
			img_new_icon.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(item.getHotPath())){
				ImageLoader.getInstance().displayImage(item.getHotPath(), img_new_icon, options);
				img_new_icon.setVisibility(View.VISIBLE);
			}else if(!TextUtils.isEmpty(item.getNewPath())){
				ImageLoader.getInstance().displayImage(item.getNewPath(), img_new_icon, options);
				img_new_icon.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		/**
		 * Caches the child views of one row so recycled rows skip findViewById.
		 */
		class DataWrapper {
			ImageView img_my_01 = null, img_my_02 = null, img_new_icon = null;
			TextView tv_my_01 = null;
			RelativeLayout rl_my_01 = null;
			TextView tv_my_flag = null;

			public DataWrapper(ImageView img_my_01, ImageView img_my_02, ImageView img_new_icon,
					TextView tv_my_01, RelativeLayout rl_my_01, TextView tv_my_flag) {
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
	 * Handles taps on one top-row item. Logging in forces the menu state to "0", so the state
	 * matters only for guests. State "0" opens by menu type, "1" and "2" only hand a text to T,
	 * and "3" opens the login screen. Any other state does nothing.
	 */
	private class MyInfoClick implements View.OnClickListener {
		private GridViewItemInfo itemInfo;

		public MyInfoClick(GridViewItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			if (isLogin) {
				itemInfo.setMenuState("0");
			}

			String mgId = itemInfo.getMenuID();
			if (itemInfo.getMenuState().equals("0")) {
				// Type "2" opens the web view with the item's stored URL. Type "3" asks the server
				// for a URL first. Types "0", "1" and "4" start the item's own activity class.
				if (itemInfo.getMenuType().equals("2")) {
					itemInfo.setFlag(1);
					Intent intent = new Intent(context, AtyWebView.class);
					String url = itemInfo.getWebURL();
					itemInfo.setWebURL(url);
					intent.putExtra("itemInfo", itemInfo);
					context.startActivity(intent);
				} else if (itemInfo.getMenuType().equals("3")) {
					// nextaction 远程加载
					if (NetWorkTools.isNetworkAvailable(getActivity())) {
						requestAsyncTask = new RequestAsyncTask(getActivity()) {
							@Override
							public void onSuccess(Object rObject) {
								CommonResult result = (CommonResult) rObject;
								// A nextAction equal to the text "null" or to the empty string
								// opens nothing. Menu ID "6004" takes the URL to its own screen;
								// every other ID gets it stored on the item and opens the web
								// view.
								if (!result.getNextAction().equals("null")
										&& !result.getNextAction().equals("")) {
									if (itemInfo.getMenuID().equals("6004")) {
										// 智能客服
										Intent intent = new Intent(context,
												AtyIntelligentCustomService.class);
										intent.putExtra("WEBURL",
												result.getNextAction());
										context.startActivity(intent);
									} else {
										itemInfo.setFlag(1);
										Intent intent = new Intent(context,
												AtyWebView.class);
										itemInfo.setWebURL(result
												.getNextAction());
										intent.putExtra("itemInfo", itemInfo);
										context.startActivity(intent);
									}
								}
							}

							@Override
							public Object doLoadUrl(String... params) {
								// MINU_TYPE is filled with the AES-encoded IMEI, user ID, menu ID
								// and the text "Android", each then URL-encoded.
								String url = String
										.format(new UrlUtil().MINU_TYPE,
												URLEncoder
														.encode(AppUtil
																.getIMEIByAes(context)),
												URLEncoder
														.encode(AppUtil
																.getStrByAES(App.getInstance().getSysUserID())),
												URLEncoder
														.encode(AppUtil
																.getStrByAES(itemInfo
																		.getMenuID())),
												URLEncoder
														.encode(AppUtil
																.getStrByAES("Android")));
								JsonAccount jsonAccount = new JsonAccount();
								return jsonAccount.getWebViewUrl(url);
							}
						};
						requestAsyncTask.execute(itemInfo.getMenuID());
					} else {
						new NetworkErrorDialog(context).show();
					}
				} else if (itemInfo.getMenuType().equals("1")
						|| itemInfo.getMenuType().equals("0")
						|| itemInfo.getMenuType().equals("4")) {
					// Nothing opens when the item has no activity class.
					if (itemInfo.getIntentClass() != null) {
						Intent intent = null;
						intent = new Intent(context, itemInfo.getIntentClass());
						intent.putExtra("itemInfo", itemInfo);
						// Only the first matching branch adds its extra. The class-name test for
						// AtyLimitedSpike comes before the checks for "215", "805", "10", "408"
						// and "1304". An item with that class and ID "215" therefore gets
						// ActivityID, not FLAG.
						if (mgId.equals("801")) {
							intent.putExtra("FLAG", "SalaryManualSignPersonMain");
						}else if (mgId.equals("802")) {
							intent.putExtra("FLAG", "SalaryDailyAty");
						}else if (itemInfo.getIntentClass().getName().equals("com.zentaria.iportal.aty.AtyLimitedSpike")) {
							intent.putExtra("ActivityID", "");
						} else if (mgId.equals("215")) {
							intent.putExtra("FLAG", "AtyPerformanceQuery");
						} else if (mgId.equals("805")) {
							intent.putExtra("FLAG", "AtyTaxQuery");
						} else if (mgId.equals("10")) {
							intent.putExtra("FLAG", "AtyMOFormSign");
						} else if (mgId.equals("408")) {
							intent.putExtra("FROM", "幸运扫一扫");
						}else if (mgId.equals("1304")) {
							intent.putExtra("FLAG", "AtyPZPerformanceQuery");
						}
						context.startActivity(intent);
					}
				}
			} else if (itemInfo.getMenuState().equals("1")) {
				T.showLong(context, " 开发中");
			} else if (itemInfo.getMenuState().equals("2")) {
				T.showShort(context, " 规划中");
			} else if (itemInfo.getMenuState().equals("3")) {
				startActivity(new Intent(context, AtyLoginSelect.class));
			}
		}

	}


	// AtyMain hands its broadcasts to the tabs as IntentNavigator: the menu/icon refresh as
	// onIntentReturn, the network state as onIntentWithFlag.
	@Override
	public void onIntentReturn(Intent intent) {
		onRefreshMenuReceiverEventHandler(intent);
	}

	@Override
	public void onIntentWithFlag(Intent intent, boolean hasNetwork) {
		onNetworkChangeReceived(intent, hasNetwork);
	}
}

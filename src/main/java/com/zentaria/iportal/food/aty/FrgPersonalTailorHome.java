/*
 * Builds the home screen of a tailored-service section. It loads a saved city code, wires the
 * views and starts a one-shot location check, then loads the home content. HomeDataTask fetches
 * and parses that content off the main thread and fills in the ad image, the three service tiles,
 * a paged food carousel, the spot images and a row of food tiles. InstantMessageTask fetches a
 * list of short messages, and a repeating slide animation shows them one at a time. Both loaders
 * read the shared cityCode, which comes from preferences, the city popup or the location prompt,
 * and each task has a CountDownTimer that cancels it after a time limit.
 */
package com.zentaria.iportal.food.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.adapter.FoodPopupAdapter;
import com.zentaria.iportal.adapter.MyViewPageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodEverywhere;
import com.zentaria.iportal.food.bean.FoodSection;
import com.zentaria.iportal.food.bean.InstantMessage;
import com.zentaria.iportal.food.bean.PersonalTailorHome;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ZoomOutPageTransformer;
import com.zentaria.iportal.view.DialogListener;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.PopupButton;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人定制首页
 */

public class FrgPersonalTailorHome extends FrgBase implements OnClickListener {

	/**
	 * Set to the host activity in onCreateView before initViews runs; dialogs, toasts, image
	 * loading and both loaders use it.
	 */
	private Context context;

	private Button backButton;

	// 轮播图文本
	private TextView instantMessageText;

	// 轮播图父容器
	private LinearLayout instantMessageLayout;

	private TextView applyRunningManText;

	private ImageView adImage;
	private ImageView helpBuyImage;
	private ImageView helpDoImage;
	private ImageView helpQueueImage;

	private ImageView everywhereAreaImage;
	private ImageView everywhereSpotImage1;
	private ImageView everywhereSpotImage2;
	private ImageView everywhereSpotImage3;

	private ViewPager viewPager;// 滑动切换界面

	/**
	 * Cast from getActivity() in initViews, so this fragment must be hosted by AtyPersonalTailor
	 * or that cast throws ClassCastException.
	 */
	private AtyPersonalTailor activity;

	private LayoutInflater inflater;

	private LinearLayout everywhereFoodLayout;

	private ProgressDialog progressDialog;

	// 轮播图文本滚动动画
	private Animation marqueeAnimation;

	/**
	 * Shows the current city name and hosts the city list popup built in initPlacePopup.
	 */
	private PopupButton placeButton;

	/**
	 * City list from AppContants; a click position in the popup list is used directly as an index
	 * into it.
	 */
	private List<FoodBaseItem> categories;

	/**
	 * Page that resetViewPager moves the carousel to, 1 as initialised.
	 */
	private int pageIndex = 1;

	/**
	 * Maps city code to display name; initViews replaces it with AppContants.getPlaceMap(), and a
	 * code absent from the map looks up as null.
	 */
	private Map<String, String> cityMap = new HashMap<String, String>();

	private RelativeLayout type02Layout;

	private RelativeLayout type03Layout;

	// 当前轮播文本index
	private int instantMessageIndex = 0;

	// 轮播文本总数
	private int instantMessageCount = 0;

	/**
	 * Replaced by each non-empty list from InstantMessageTask; onAnimationRepeat indexes it with
	 * instantMessageIndex bounded by instantMessageCount, so the list and the count are set
	 * together.
	 */
	private List<InstantMessage> instantMessages = new ArrayList<InstantMessage>();

	private View rootView;

	/**
	 * Read by loadHomeData and loadInstantMessages when they build URLs, so any change must happen
	 * before those calls.
	 */
	private String cityCode;

	private String cityName;

	public AMapLocationClientOption locationOption = null;

	/**
	 * Created in initLocation; stopLocation stops and destroys it.
	 */
	public AMapLocationClient locationClient = null;

	/**
	 * Supplies format templates whose slots are filled in order with the encoded device id, user
	 * token and city code.
	 */
	UrlConstants urlConstants = new UrlConstants();


	/**
	 * Requests location in high-accuracy mode with a 2000 ms interval. Only a fix with error code
	 * 0 is acted on, and acting on it ends with stopLocation, so at most one prompt comes from
	 * each call. A null location or a non-zero error code leaves the client running for the next
	 * interval. An exception thrown while setting up is printed and location is skipped.
	 */
	private void initLocation() {
		try {
			locationClient = new AMapLocationClient(getActivity());

			locationOption = new AMapLocationClientOption();

			locationClient.setLocationListener(new AMapLocationListener() {

				@Override
				public void onLocationChanged(final AMapLocation location) {
					if (location != null) {
						if (location.getErrorCode() == 0) {
							location.getLocationType();
							location.getLatitude();
							location.getLongitude();
							location.getAccuracy();

							// Prompts only when the located city differs from the current one; for
							// example, stored code A and located code B show a dialog titled with
							// cityMap's name for B.
							if (!cityCode.equals(location.getCityCode())) {
								SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
										context,
										3);
								sweetAlertDialog.setTitleText(cityMap.get(location
										.getCityCode()));
								sweetAlertDialog.setContentText("定位到您现在所在的城市是"
										+ cityMap.get(location.getCityCode())
										+ "是否切换");
								sweetAlertDialog.setCancelText("  否  ");
								sweetAlertDialog.setConfirmText("切换");
								sweetAlertDialog.showCancelButton(true);

								// In onClickRight(), the located code is stored first, then cityCode,
								// cityName and the button are updated before both feeds reload,
								// because the loaders read cityCode. onClickleft() leaves everything as it
								// is.
								sweetAlertDialog
										.setButtonClickListener(new SweetAlertDialog.OnButtonClickListener() {
											@Override
											public void onClickRight() {
												AppPrefs.setPlace(context,
														location.getCityCode());
												cityCode = location
														.getCityCode();
												cityName = cityMap
														.get(cityCode);
												placeButton.setText(cityName);
												loadHomeData();
												loadInstantMessages();
											}

											@Override
											public void onClickleft() {

											}
										});
								sweetAlertDialog.show();
							}

							// Stopping after the first good fix means later moves never prompt
							// again; the dialog is unaffected because its listener keeps its own
							// reference to this fix.
							stopLocation();
						}
					}
				}

			});

			// 设置定位模式为高精度模式
			locationOption
					.setLocationMode(AMapLocationMode.Hight_Accuracy);

			// 设置定位间隔,单位毫秒
			locationOption.setInterval(2000);

			// 给定位客户端对象设置定位参数
			locationClient.setLocationOption(locationOption);

			// 启动定位
			locationClient.startLocation();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 生成定制美食布局
	private View createFoodItemView(FoodBaseItem item) {

		// Inflated with no parent, so the layout params from the XML root are dropped; explicit
		// wrap_content params are set on the next lines instead.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.frg_food_home_list_item_type03, null);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);

		ImageView img = (ImageView) view
				.findViewById(R.id.img_food_home_type03);
		TextView textView = (TextView) view
				.findViewById(R.id.tv_food_home_type03);

		// 设置图片
		CommonUtils.loadImageIntoView(item.getImageUrl(), img, context,
				"/food/");

		// 设置名称文本
		textView.setText(item.getName());

		// Only the image is clickable, not the caption, and the click does something only for type
		// "W".
		img.setOnClickListener(new FoodItemClickListener(item.getType(),
				item.getValue(), item.getName()));

		return view;
	}

	// 初始化滚动动画
	@SuppressLint("NewApi")
	private void initMarqueeAnimation() {
		// Slides the text from its own position up by one parent height over 1000 ms, after a 2000
		// ms start offset. It repeats without end in RESTART mode, so each repeat starts again
		// from the original position.
		marqueeAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f);
		marqueeAnimation.setDuration(1000);
		marqueeAnimation.setRepeatCount(Animation.INFINITE);
		marqueeAnimation.setStartOffset(2000);
		marqueeAnimation.setFillAfter(true);
		marqueeAnimation.setRepeatMode(Animation.RESTART);

		marqueeAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				instantMessageText.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// Cycles the message on each repeat. With three messages the index goes 0, 1, 2,
				// 0, so the restarted slide always carries the next text.
				if (instantMessageIndex < instantMessageCount - 1) {
					instantMessageIndex += 1;
					instantMessageText
							.setText(instantMessages.get(instantMessageIndex)
									.getContent());
				} else {
					instantMessageIndex = 0;
					instantMessageText
							.setText(instantMessages.get(instantMessageIndex)
									.getContent());
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the text once the animation ends.
				instantMessageText.setVisibility(View.GONE);
			}
		});

	}

	// 初始化视图
	private void initViews() {

		// The city map and stored code are read first because cityName, and then the button text,
		// are derived from them. Needs rootView and context, which onCreateView sets before
		// calling this.
		cityMap = AppContants.getPlaceMap();

		cityCode = AppPrefs.getPlace(context);

		cityName = cityMap.get(cityCode);

		inflater = LayoutInflater.from(context);

		backButton = (Button) rootView.findViewById(R.id.btn_back);
		instantMessageText = (TextView) rootView.findViewById(R.id.tv_instant_message);
		instantMessageLayout = (LinearLayout) rootView.findViewById(R.id.ll_instant_message);
		applyRunningManText = (TextView) rootView.findViewById(R.id.tv_apply_runningman);

		helpBuyImage = (ImageView) rootView.findViewById(R.id.iv_help_buy);
		helpDoImage = (ImageView) rootView.findViewById(R.id.iv_help_do);
		helpQueueImage = (ImageView) rootView.findViewById(R.id.iv_help_queue);
		type02Layout = (RelativeLayout) rootView.findViewById(R.id.rl_type02);
		type03Layout = (RelativeLayout) rootView.findViewById(R.id.rl_type03);

		everywhereAreaImage = (ImageView) rootView.findViewById(R.id.iv_everywhere_area);
		everywhereSpotImage1 = (ImageView) rootView.findViewById(R.id.iv_everywhere_spots1);
		everywhereSpotImage2 = (ImageView) rootView.findViewById(R.id.iv_everywhere_spots2);
		everywhereSpotImage3 = (ImageView) rootView.findViewById(R.id.iv_everywhere_spots3);
		adImage = (ImageView) rootView.findViewById(R.id.iv_ad);
		everywhereFoodLayout = (LinearLayout) rootView.findViewById(R.id.ll_everywhere_food);

		viewPager = (ViewPager) rootView.findViewById(com.zentaria.dallas_mo.R.id.viewpager);

		placeButton = (PopupButton) rootView.findViewById(R.id.btn_place);

		// helpBuyImage is not registered here; HomeDataTask gives it a listener built from the
		// server item.
		backButton.setOnClickListener(this);
		helpDoImage.setOnClickListener(this);
		helpQueueImage.setOnClickListener(this);
		instantMessageLayout.setOnClickListener(this);
		applyRunningManText.setOnClickListener(this);
		adImage.setOnClickListener(this);

		activity = (AtyPersonalTailor) getActivity();

		placeButton.setText(cityName);

		initMarqueeAnimation();

		// Needs inflater and placeButton, which are set earlier in this method.
		initPlacePopup(placeButton);

	}

	// 初始化位置弹框
	private void initPlacePopup(final PopupButton popupButton) {

		categories = AppContants.getPlaceList();
		View view = inflater.inflate(R.layout.food_popupbtn_view01, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_popup_view);
		final FoodPopupAdapter adapter = new FoodPopupAdapter(getActivity(),
				R.layout.food_popupbtn_view_item, categories);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				popupButton.setText(categories.get(position).getName());
				cityCode = categories.get(position).getValue();
				AppPrefs.setPlace(context, cityCode);
				// The reload is registered as the dismiss callback, and set before dismissPopup is
				// called.
				popupButton.setListener(new DialogListener() {

					@Override
					public void onShow() {

					}

					@Override
					public void onDismiss() {
						// 重新加载首页数据
						loadHomeData();
						loadInstantMessages();
					}
				});
				popupButton.dismissPopup();
			}
		});
		popupButton.setPopupView(view);
	}

	/**
	 * The null check covers an initLocation that failed before the client was assigned. The
	 * location listener calls this after its first good fix, and it is public so the host can call
	 * it too.
	 */
	public void stopLocation() {

		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
	}

	// 加载首页数据
	public void loadHomeData() {
		String option = null;
		String params = null;

		if (NetworkUtils.isNetworkAvailable(context)) {

			option = URLEncoder.encode(CommonUtils
					.getEncodedDeviceId(getActivity()));
			String token = App.getInstance().getUserToken();
			params = URLEncoder.encode(CommonUtils.encodeText(token));
			String placeCode = URLEncoder.encode(CommonUtils.encodeText(cityCode));
			String home_url = String.format(urlConstants.personalTailorHomeUrl, option, params, placeCode);
			new HomeDataTask().execute(home_url);
		} else {
			new HomeDataTask().execute("");
		}

	}

	// 加载滚动通知
	public void loadInstantMessages() {
		String option = null;
		String params = null;

		if (NetworkUtils.isNetworkAvailable(context)) {

			option = URLEncoder.encode(CommonUtils
					.getEncodedDeviceId(getActivity()));
			String token = App.getInstance().getUserToken();
			params = URLEncoder.encode(CommonUtils.encodeText(token));
			String placeCode = URLEncoder.encode(CommonUtils.encodeText(cityCode));
			String home_url = String
					.format(urlConstants.instantMessageUrl, option, params, placeCode);
			new InstantMessageTask().execute(home_url);

		}

	}

	// 恢复ViewPager
	public void resetViewPager() {
		if (viewPager != null) {
			viewPager.setCurrentItem(pageIndex);
		}
	}

	// 设置申请跑腿人员按钮可见性
	public void setApplyRunningManVisible(boolean visible) {
		if (visible) {
			applyRunningManText.setVisibility(View.VISIBLE);
		} else {
			applyRunningManText.setVisibility(View.GONE);
		}
	}

	// 各组件点击事件处理
	@Override
	public void onClick(View view) {
		// Dispatches on view id for the listeners registered in initViews; the help-buy tile and
		// the server-driven tiles use FoodItemClickListener instead.
		switch (view.getId()) {
		case R.id.btn_back:
			activity.onBackPressed();
			break;
		// 申请跑腿人员
		case R.id.tv_apply_runningman:
			startActivity(new Intent(getActivity(), AtyApplyRunningMan.class));
			break;
		// 轮播图
		case R.id.ll_instant_message:
			startActivity(new Intent(context, AtyAllWaitOrders.class).setFlags(Integer
					.valueOf("0")));
			break;
		// 广告图
		case R.id.iv_ad:
			// Opens a fixed URL from urlConstants, not the URL of the banner item loaded into
			// adImage.
			String adUrl = urlConstants.personalTailorAdUrl;
			CommonUtils.openWebView(context, 1, "私人定制", adUrl,
					R.color.personal_tailor);
			break;
		// 帮我完成
		case R.id.iv_help_do:
			// findViewById on the tapped view returns that view itself when the id matches, so
			// this is the tapped image; the tap animation starts and the activity launches at
			// once.
			ImageView imageView = (ImageView) view
					.findViewById(R.id.iv_help_do);
			Animation loadAnimation = AnimationUtils.loadAnimation(
					context, R.anim.item_img);
			imageView.startAnimation(loadAnimation);
			// Help-do and help-queue open the same activity and differ only in the flags value, 1
			// here and 2 below.
			Intent theintent = new Intent(getActivity(),AtyHelpMeDoThings.class).setFlags(1);
			startActivity(theintent);
			break;
		// 帮我排队
		case R.id.iv_help_queue:
			Intent intent = new Intent(getActivity(),AtyHelpMeDoThings.class).setFlags(2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// Creates rootView and context first because initViews reads both. Location starts after
		// the views exist because its prompt updates placeButton. loadInstantMessages is public
		// and is not called here.
		rootView = inflater.inflate(R.layout.frg_personal_tailor_home,
				container, false);
		context = getActivity();

		initViews();
		initLocation();
		loadHomeData();

		return rootView;

	}

	/**
	 * One run per loadHomeData call. Each run creates its own timer and a new progress dialog
	 * stored in the shared field.
	 */
	class HomeDataTask extends AsyncTask<String, Void, PersonalTailorHome> {

		private HomeDataTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 启动CountDownTimer
			timer = new HomeDataTimer(600000, 1000);
			timer.start();
			// 显示加载对话框
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(
					R.string.loading1));
			// Back dismisses the dialog without stopping the task.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected PersonalTailorHome doInBackground(String... params) {
			// Runs off the main thread; the parser receives the URL, or an empty string when
			// offline, and a null return is reported below as a connection problem.
			return new ResponseParser().parsePersonalTailorHome(params[0],
					getActivity());
		}

		@Override
		protected void onPostExecute(final PersonalTailorHome result) {
			super.onPostExecute(result);
			// 取消CountDownTimer,因为在指定的时间内，请求已经结束
			timer.cancel();

			progressDialog.dismiss();
			// getActivity() is null once the fragment is detached, so the return comes after the
			// dialog is dismissed but before any view is touched.
			if (getActivity() == null) {
				return;
			}

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {

					// onPostExecute already runs on the main thread, and Activity.runOnUiThread
					// runs the Runnable immediately in that case.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Fixed indices are read below: banner 0, passingly items 0 to 2 and
							// spots 0 to 3. The response must carry at least that many of each.
							List<FoodBaseItem> banners = result.getBanners();
							FoodSection passingly = result.getPassingly();
							FoodSection repast = result.getRepast();
							FoodEverywhere everyWhere = result.getEveryWhere();

							// 广告图视图赋值
							CommonUtils.loadImageIntoView(banners.get(0)
									.getImageUrl(), adImage, getActivity(),
									"/food/");

							// 帮买、帮办、排队视图赋值
							List<FoodBaseItem> list01 = passingly.getItems();
							CommonUtils.loadImageIntoView(list01.get(0)
									.getImageUrl(), helpBuyImage, getActivity(),
									"/food/");
							helpBuyImage.setScaleType(ScaleType.FIT_XY);
							// Only the help-buy tile gets a server-defined click; the help-do and
							// help-queue tiles keep their handling from onClick.
							helpBuyImage.setOnClickListener(new FoodItemClickListener(list01
									.get(0).getType(),
									list01.get(0).getValue(), list01
									.get(0).getName()));
							CommonUtils.loadImageIntoView(list01.get(1)
									.getImageUrl(), helpDoImage, getActivity(),
									"/food/");
							helpDoImage.setScaleType(ScaleType.FIT_XY);
							CommonUtils.loadImageIntoView(list01.get(2)
									.getImageUrl(), helpQueueImage, getActivity(),
									"/food/");
							helpQueueImage.setScaleType(ScaleType.FIT_XY);

							// 就在用餐时美食视图赋值
							viewPager.setAdapter(new MyViewPageAdapter(
									getActivity(), repast.getItems()));
							// A limit equal to the item count keeps every carousel page alive
							// instead of recreating pages on swipe.
							viewPager.setOffscreenPageLimit(repast.getItems()
									.size());
							viewPager.setCurrentItem(0);
							viewPager
									.setPageTransformer(true,
											new ZoomOutPageTransformer());
							// Tapping the carousel section opens the repast section's own URL and
							// title.
							type02Layout
									.setOnClickListener(new FoodItemClickListener(
											repast.getType(),
											repast.getUrl(), repast.getTitle()));

							// 那些美食在你身边视图赋值
							List<FoodBaseItem> youList = everyWhere.getFoods();
							List<FoodBaseItem> spotList = everyWhere.getSpots();

							type03Layout.setOnClickListener(new FoodItemClickListener(
									everyWhere.getType(), everyWhere.getValue(),
									everyWhere.getName()));

							// Spot 0 fills the large area image, and spots 1 to 3 fill the three
							// smaller images in order.
							CommonUtils.loadImageIntoView(spotList
									.get(0).getImageUrl(), everywhereAreaImage,
									getActivity(), "/food/");
							everywhereAreaImage
									.setScaleType(ScaleType.FIT_XY);
							everywhereAreaImage
									.setOnClickListener(new FoodItemClickListener(
											spotList.get(0).getType(),
											spotList.get(0).getValue(),
											spotList.get(0).getName()));
							CommonUtils.loadImageIntoView(spotList
									.get(1).getImageUrl(), everywhereSpotImage1,
									getActivity(), "/food/");
							everywhereSpotImage1
									.setScaleType(ScaleType.FIT_XY);
							everywhereSpotImage1
									.setOnClickListener(new FoodItemClickListener(
											spotList.get(1).getType(),
											spotList.get(1).getValue(),
											spotList.get(1).getName()));
							CommonUtils.loadImageIntoView(spotList
									.get(2).getImageUrl(), everywhereSpotImage2,
									getActivity(), "/food/");
							everywhereSpotImage2
									.setOnClickListener(new FoodItemClickListener(
											spotList.get(2).getType(),
											spotList.get(2).getValue(),
											spotList.get(2).getName()));
							everywhereSpotImage2
									.setScaleType(ScaleType.FIT_XY);
							CommonUtils.loadImageIntoView(spotList
									.get(3).getImageUrl(), everywhereSpotImage3,
									getActivity(), "/food/");
							everywhereSpotImage3
									.setScaleType(ScaleType.FIT_XY);
							everywhereSpotImage3
									.setOnClickListener(new FoodItemClickListener(
											spotList.get(3).getType(),
											spotList.get(3).getValue(),
											spotList.get(3).getName()));

							addFoodViews(youList);
						}
					});

				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(context,
							result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
					logoutDialog.show();
				}

			} else {
				ToastUtils2.showShortTextToast(context,
						getString(R.string.network_connection_abnormal));
			}
		}

		// 添加某处定制美食
		private void addFoodViews(List<FoodBaseItem> homeList) {
			// The tiles of an earlier load are removed first. Nothing is added for a null or empty
			// list. Otherwise each item becomes one tile, appended in list order.
			everywhereFoodLayout.removeAllViews();
			if (homeList == null || homeList.size() == 0) {
				return;
			}
			for (int i = 0; i < homeList.size(); i++) {
				everywhereFoodLayout
						.addView(createFoodItemView(homeList.get(i)));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Logs the seconds left on each tick; on finish it cancels the owning task as described in
		 * onPreExecute.
		 */
		class HomeDataTimer extends CountDownTimer {

			public HomeDataTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				HomeDataTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long time = millisUntilFinished / 1000;
				LogUtils2.debugTagged(HomeDataTimer.class, "left time : "
						+ time);
			}
		}
	}

	/**
	 * Logs whole seconds left on each tick, for example 4500 ms logs 4, and does nothing on
	 * finish.
	 */
	class LogCountDownTimer extends CountDownTimer {

		public LogCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long time = millisUntilFinished / 1000;
			LogUtils2.debugTagged(LogCountDownTimer.class, "left time : " + time);
		}
	}

	/**
	 * Same shape as HomeDataTask but with no progress dialog and a 20000 ms limit.
	 */
	class InstantMessageTask extends
			AsyncTask<String, Void, CResult> {

		private InstantMessageTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new InstantMessageTimer(20000, 1000);
			timer.start();
		}

		@Override
		protected CResult doInBackground(String... params) {
			return new ResponseParser().parsePushList(params[0]);
		}

		@Override
		protected void onPostExecute(CResult result) {
			super.onPostExecute(result);
			timer.cancel();

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// 添加动态文字
					if (result.getItems() != null
							&& result.getItems().size() > 0) {
						// The first message is shown at once. The count and list are stored before
						// the animation starts, since its repeat callback reads both; for three
						// items it then cycles 0, 1, 2.
						instantMessageText.setText(((InstantMessage) result.getItems().get(0))
								.getContent());
						instantMessageCount = Integer.valueOf(result.getItems()
								.size());
						instantMessages = result.getItems();
						instantMessageText.startAnimation(marqueeAnimation);
					} else {
						// An empty or null list clears the text and cancels the animation if one
						// exists.
						instantMessageText.setText("");
						if (marqueeAnimation != null)
							marqueeAnimation.cancel();
					}
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(context,
							result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
					logoutDialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(context,
						context.getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class InstantMessageTimer extends CountDownTimer {
			public InstantMessageTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				InstantMessageTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long time = millisUntilFinished / 1000;
				LogUtils2.debugTagged(InstantMessageTimer.class, "left time : "
						+ time);
			}
		}
	}

	/**
	 * Holds the type, URL and title of one server item. A click opens the in-app web view with
	 * that title and URL only when the type is "W"; any other type, including null, does nothing.
	 */
	private class FoodItemClickListener implements OnClickListener {
		private String type;

		private String url;

		private String title;

		public FoodItemClickListener(String type, String url, String title) {
			this.type = type;
			this.url = url;
			this.title = title;
		}

		@Override
		public void onClick(View view) {

			if ("W".equals(type)) {
				CommonUtils.openWebView(context, 1, title, url,
						R.color.personal_tailor);
			}
		}
	}

}

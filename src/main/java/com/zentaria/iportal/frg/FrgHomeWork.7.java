package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.adapter.ApplyIconAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.AppModuleRollBean;
import com.zentaria.iportal.bean.AppModuleRollItemBean;
import com.zentaria.iportal.bean.GetApplyIconBean;
import com.zentaria.iportal.bean.GetSalaryWeatherAndMore;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeXuanfuBean;
import com.zentaria.iportal.bean.OrderFoodBean;
import com.zentaria.iportal.bean.RecordUserLogBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.EyeStatePrefs;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.GoldCoinDialog;
import com.zentaria.iportal.view.GradientColorTextView;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.widget.util.DisplayUtils;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FrgHomeWork extends FrgBase implements
		View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener,
		IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

	public static final String ACTION_REFRESH = "com.zentaria.iportal.frg.refresh";
	private static final int FIRST_PAGE = 1;

	public static final int[] bannerDefaults = new int[]{
			R.drawable.banner_default,
			R.drawable.banner_default,
			R.drawable.banner_default,
			R.drawable.banner_default
	};

	private ImageView arrowImage;
	private NumberRunningTextView runningNumberView;
	private LinearLayout topLayout;
	private LinearLayout headerContainer;
	private WeatherResult weatherResult;
	public View rootView;
	private LinearLayout bottomLayout;
	public String datetypeColorText;
	public CalendarMessageAdapter dateAdapter;
	private RelativeLayout contentRoot;
	Unbinder unbinder;
	RoundRectLayout roundRectLayout;
	private ImageView headerImage;
	private ImageView iconFourth;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView bottomImage;
	private LinearLayout firstSectionLayout;
	private LinearLayout birthLayout;
	private View contentView;
	public PocketManagerHelper homeDataManager;
	private View footerView;
	private View clickedView;
	private LayoutInflater inflater;
	Context context;
	@BindView(R.id.tv_to_do_thing)
	TextView tvToDoThing;
	AtyGridView gridView;
	private LinearLayout contentLayout;               //整个布局内容的容器
	MyScrollView03 scrollView;
	HomeViewModel homeViewModel;
	List<ViewBean> viewBeans = new ArrayList<>();
	private int currentPage = FIRST_PAGE;
	private int currentSection = 0; //当前区域的键
	private int selectedIndex = 0;
	private boolean eyeOpen = false;//点击眼睛即是否显示金额
	private boolean autoScroll = true;
	private String selectedWorkDate = "";
	private List<RecordUserLogBean> userLogs = new ArrayList<>();
	public Calendar calendar = Calendar.getInstance();

	private class FirstItemClickListener implements View.OnClickListener {

		private HomeFirstItem firstItem;
		private String itemLink;

		public FirstItemClickListener(HomeFirstItem firstItem, String itemLink) {
			this.firstItem = firstItem;
			this.itemLink = itemLink;
		}

		@Override
		public void onClick(View v) {
			//首先查数据库
			OfflineDBHelper alarmDBHelper = new OfflineDBHelper(FrgHomeWork.this.context);
			GridViewItemInfo itemInfo2 = alarmDBHelper.queryMenuGuideByMenuId(itemLink);
			gridView.inig(itemInfo2, context, 0, "");
		}
	}

	/**
	 * 间隔
	 */
	private class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
		private int spacing;//间隔

		public HorizontalSpaceDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
			//不是第一个的格子设置左侧间隔
			if (parent.getChildPosition(view) != 0) {
				rect.left = spacing;
			}
		}
	}

	/**
	 * 加载请求URL路径存储到缓存中
	 */
	private void loadRequestUrl() {
		RestCall.builder().param("AccountId", App.getUserUid())
				.param("Func", "Appframe-GetRequestUrl")
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String back) {
						back = CommonUtils.parseResultText(back);
						APPRequestUrl wapterBean = JSON.parseObject(back, APPRequestUrl.class);
						Log.e("Appframe-GetRequestUrl", back);
						// Only a response with isOK "1" is cached, and what is stored is the text
						// returned by parseResultText, not the raw response. Errors and failures
						// are only logged and leave the stored value as it was.
						if (wapterBean != null && wapterBean.getIsOK().equals("1")) {
							AppPrefs.setRequestUrl(context, back);
						}
					}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int errorNo, String strMsg) {
						AppLog.errorWithTag("AKDLog","Appframe-GetRequestUrl请求异常-"+errorNo+"-"+strMsg);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						AppLog.errorWithTag("AKDLog","Appframe-GetRequestUrl请求失败");
					}
				}).createBytesCallback().post();
	}

	/**
	 * 监听天气数据，更新标题区域
	 *
	 * @param view
	 * @param item
	 */
	private void observeHomeTitleWeather(View view, HomeFirstItem item) {
		// The observer is tied to this fragment's lifecycle. Each new weather value rebinds the
		// title with the same view and item.
		homeViewModel.getWeatherResult().observe(this, result -> {
			weatherResult = result;
			bindHomeTitle(view, item);
		});
	}

	/**
	 * 绑定文字滚动
	 *
	 * @param view
	 * @param firstItem
	 */
	private void bindTextSwitcher(View view, HomeFirstItem homeFirstItem, HomeFirstItem firstItem) {

		LinearLayout mLlMore = view.findViewById(R.id.ll_more);
		//找到TextView对象
		TextView ts1 = view.findViewById(R.id.ts_content_1);
		TextView ts2 = view.findViewById(R.id.ts_content_2);
		TextView tsTip1 = view.findViewById(R.id.ts_tip_1);
		TextView tsTip2 = view.findViewById(R.id.ts_tip_2);
		LinearLayout llCnotent1 = view.findViewById(R.id.ll_content_1);
		LinearLayout llContent2 = view.findViewById(R.id.ll_content_2);

		TextView[] textViews = new TextView[]{ts1, ts2};

		// The second row stays visible for any size other than 1, including an empty list.
		if (homeFirstItem.gettItems2().size() != 1) {
			llContent2.setVisibility(View.VISIBLE);
		} else {
			llContent2.setVisibility(View.GONE);
		}

		// Binds at most two lines. gettItems1() is read with the same index, so it must hold at
		// least as many entries as are bound here.
		int count = homeFirstItem.gettItems2().size() > 2 ? 2 : homeFirstItem.gettItems2().size();
		for (int i = 0; i < count; i++) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			SpannableString ss = new SpannableString(homeFirstItem.gettItems1().get(i).getTitle());
			// The end index is the title's indexOf within itself, which is 0, plus 1, so the
			// colour span covers only the first character of the title.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#" + homeFirstItem.gettItems1().get(i).getColor())), 0, homeFirstItem.gettItems1().get(i).getTitle().indexOf(homeFirstItem.gettItems1().get(i).getTitle()) + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ssb.append(ss);
			ssb.append(" " + homeFirstItem.gettItems2().get(i).getTitle());
			textViews[i].setText(ssb);
			textViews[i].setOnClickListener(new TextSwitcherClickListener(homeFirstItem.gettItems2().get(i)));
		}

		String urlOrCode = firstItem.getLinkUrl();
		mLlMore.setOnClickListener(
				new FirstItemClickListener(firstItem, urlOrCode.contains(",") ?
						urlOrCode.substring(urlOrCode.indexOf(",") + 1, urlOrCode.length())
						: urlOrCode));

	}

	/**
	 * 今日点餐---数据绑定
	 *
	 * @param linOrderfood
	 * @param viewHolder
	 * @param data
	 * @param color
	 */
	private void bindOrderFood(RelativeLayout linOrderfood, View viewHolder, final OrderFoodBean data, String color) {
		//更多
		final String isMore = data.getMore();

		if (!"".equals(isMore)) {

			viewHolder.findViewById(R.id.ll_more_other).setVisibility(View.VISIBLE);
			((TextView) viewHolder.findViewById(R.id.tv_more_other)).setText(isMore + "");
			// An empty colour keeps the layout's default text colour.
			if (!"".equals(color)) {
				((TextView) viewHolder.findViewById(R.id.tv_more_other)).setTextColor(Color.parseColor(color));
			}
			viewHolder.findViewById(R.id.ll_more_other).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A bare item that carries only the web URL is enough for the web page to
					// open.
					TMenuGuide gridViewItemInfo = new GridViewItemInfo();
					gridViewItemInfo.setWebURL(data.getMorelink());
					FrgHomeWork.this.startActivity(new Intent(FrgHomeWork.this.context, AtyWebViewTBS.class)
							.putExtra("itemInfo", gridViewItemInfo));
				}
			});
		} else {
			viewHolder.findViewById(R.id.ll_more_other).setVisibility(View.GONE);
			// The listener is cleared as well, so a hidden row keeps no earlier link.
			viewHolder.findViewById(R.id.ll_more_other).setOnClickListener(null);
		}

		linOrderfood.setVisibility(View.VISIBLE);
		RecyclerView recyclerView = (RecyclerView) linOrderfood.findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addItemDecoration(new HorizontalSpaceDecoration(DisplayUtils.dpToPx(6)));
		OrderFoodAdapter rollItemAdapter = new OrderFoodAdapter(data);
		recyclerView.setAdapter(rollItemAdapter);

	}

	/**
	 * 周边天气
	 *
	 * @param itemView
	 * @param item
	 */
	private void observeWeather(View itemView, HomeFirstItem item) {
		// Each new weather value is stored on the fragment before the card is rebound from it.
		homeViewModel.getWeatherResult().observe(this, new Observer<WeatherResult>() {
			@Override
			public void onChanged(@Nullable WeatherResult weatherResult) {
				FrgHomeWork.this.weatherResult = weatherResult;
				FrgHomeWork.this.bindWeatherCard(itemView, item);
			}
		});
	}

	/**
	 * 工资 --- 数据绑定
	 *
	 * @param itemView
	 * @param salaryWeatherAndMore
	 */
	private void bindSalaryCard(View itemView, GetSalaryWeatherAndMore salaryWeatherAndMore) {

		GradientColorTextView todayMoney = (GradientColorTextView) itemView.findViewById(R.id.tv_today_money);
		TextView tvMsg = (GradientColorTextView) itemView.findViewById(R.id.tv_msg);
		ImageView ivState = (ImageView) itemView.findViewById(R.id.iv_hide_money);
		ImageView ivWeather = (ImageView) itemView.findViewById(R.id.iv_weather_state);

		todayMoney.setTextColor(Color.parseColor("#029D94"));
		tvMsg.setTextColor(Color.parseColor("#029D94"));

		// Both colours are set before the early returns, so they apply even when there is no data.
		if (salaryWeatherAndMore == null) return;

		if (!"1".equals(salaryWeatherAndMore.getIsOK())) {
			ToastUtils2.showShortTextToast(context, salaryWeatherAndMore.getMsg());
			return;
		}
		// When the list is null or empty, earlier texts and the weather icon stay unchanged.
		if (salaryWeatherAndMore.getList() == null || salaryWeatherAndMore.getList().size() <= 0) {
			return;
		}

		tvMsg.setText(salaryWeatherAndMore.getList().get(0).getSalaryDate() + "");
		String iconUrl = salaryWeatherAndMore.getList().get(0).getSalaryImg();
		if (iconUrl != null && !iconUrl.isEmpty()) {
			ImageLoader2.getInstance().loadContext(context,
					iconUrl, ivWeather);
			ivWeather.setVisibility(View.VISIBLE);
		}

		// eyeOpen is reloaded from the stored preference, defaulting to hidden. The one-element
		// array lets the click listener flip the state it captured.
		final boolean[] eye = {eyeOpen = (boolean) EyeStatePrefs.getValue(context, "eye", false)};

		if ("1".equals(salaryWeatherAndMore.getList().get(0).getIsShow())) {
			ivState.setVisibility(View.VISIBLE);
			ivState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (eye[0]) {
						todayMoney.setText("****");
						ivState.setImageResource(R.mipmap.close_eye);
						EyeStatePrefs.putValue(context, "eye", false);
						eyeOpen = false;
						eye[0] = eyeOpen;
					} else {
						todayMoney.setText(salaryWeatherAndMore.getList().get(0).getSalary() + "");
						// The coin dialog appears every time the amount is revealed, not only the
						// first time.
						GoldCoinDialog goldCoinDialog = new GoldCoinDialog(getContext(), 0);
						goldCoinDialog.showDialog();
						ivState.setImageResource(R.mipmap.open_eye);
						EyeStatePrefs.putValue(context, "eye", true);
						eyeOpen = true;
						eye[0] = eyeOpen;
					}
				}
			});
		} else {
			// When isShow is not "1", the salary is always shown and the eye icon stays in its
			// layout state.
			todayMoney.setText(salaryWeatherAndMore.getList().get(0).getSalary() + "");
		}

		// The first display follows the stored eye state: open shows the salary, closed shows
		// "****".
		if ("1".equals(salaryWeatherAndMore.getList().get(0).getIsShow())) {
			if (eyeOpen) {
				ivState.setImageResource(R.mipmap.open_eye);
				todayMoney.setText(salaryWeatherAndMore.getList().get(0).getSalary() + "");
			} else {
				ivState.setImageResource(R.mipmap.close_eye);
				todayMoney.setText("****");
			}

			tvMsg.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//首先查数据库
							OfflineDBHelper alarmDBHelper = new OfflineDBHelper(FrgHomeWork.this.context);
							GridViewItemInfo itemInfo2 = alarmDBHelper.queryMenuGuideByMenuId(salaryWeatherAndMore.getList().get(0).getMenuId() + "");
							// When the menu id has no local entry, the click does nothing.
							if (itemInfo2 == null) return;
							gridView.inig(itemInfo2, context, 0, "");
						}
					}
			);

		}
	}

	/**
	 * 应用--ApplyBtn
	 *
	 * @param itemView
	 * @param item
	 */
	private void bindApplyIcons(final View itemView, final GetApplyIconBean item) {
		AppLog.debug("homeWorkPlace + ApplyBtn");
		MyGridView gridView1 = (MyGridView) itemView.findViewById(R.id.gv_function_menu);
		ApplyIconAdapter myFuncAdapter = new ApplyIconAdapter(context, item.getList());
		gridView1.setAdapter(myFuncAdapter);

		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickedView = itemView;
				// Depends on the section view carrying its HomeFirstItem as tag, which
				// renderHomePage sets right after creating it.
				HomeFirstItem data = (HomeFirstItem) itemView.getTag();
				App.getInstance().setDeviceCode(data.getSectionId());

				OfflineDBHelper alarmDBHelper = new OfflineDBHelper(context);
				// position indexes item.getList(), the same list given to the adapter, so both
				// must stay in step.
				GridViewItemInfo itemInfo2 = alarmDBHelper.queryMenuGuideByMenuId(item.getList().get(position).getMenuId());
				// When the menu id has no local entry, the click does nothing.
				if (itemInfo2 == null) return;
				// Only this path passes selectedWorkDate on. The other entries pass an empty
				// string.
				gridView.inig(itemInfo2, context, 0, selectedWorkDate);
			}
		});
	}

	/**
	 * 卡片列表 --- 数据绑定
	 *
	 * @param itemView
	 * @param rollList
	 */
	private void setupCardList(View itemView, AppModuleRollBean rollList) {
		RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_card);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addItemDecoration(new HorizontalSpaceDecoration(DisplayUtils.dpToPx(6)));
		List<AppModuleRollItemBean> listBeans = rollList.getList();
		AppModuleRollItemBean bean = new AppModuleRollItemBean();
		bean.setIcon("");
		bean.setId("");
		bean.setMenuId("");
		// The blank entry is appended to the list held by rollList itself, not to a copy, so the
		// adapter sees one more item than the response contained.
		listBeans.add(bean);
		RollItemAdapter rollItemAdapter = new RollItemAdapter(listBeans);
		recyclerView.setAdapter(rollItemAdapter);
		// defaultShowId is 1-based. "3" scrolls to position 2, and "0" leaves the list at the
		// start. Integer.parseInt throws if the value is not a plain integer.
		if ((Integer.parseInt((rollList.getDefaultShowId())) - 1) != -1) {
			recyclerView.scrollToPosition(Integer.parseInt((rollList.getDefaultShowId())) - 1);
			((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(Integer.parseInt((rollList.getDefaultShowId())) - 1, 0);//通过LayoutManager滚动到指定位置
		}
	}

	@SuppressLint({"NewApi", "WrongConstant"})
	final void renderHomePage(HomePageResult homepageResult) {

		// All containers, the section list and the key counter are reset first, so calling this
		// again rebuilds the page instead of appending a second copy.
		bottomLayout.setVisibility(View.GONE);
		homeDataManager = null;
		contentLayout.removeAllViews();
		headerContainer.removeAllViews();
		viewBeans.clear();
		currentSection = 0;

		if (!ListUtils.isEmpty(homepageResult.getHomeFirstItems())) {

			for (HomeFirstItem item : homepageResult.getHomeFirstItems()) {
				View view = createSectionView(null, item);
				if (view != null) {
					view.setTag(item);
					// The cast requires createSectionView to return a view whose layout params are
					// already LinearLayout.LayoutParams.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
					// S9ID is a top margin in pixels. An empty value means 0, and a non-numeric
					// value makes Integer.valueOf throw.
					params.topMargin = TextUtils.isEmpty(item.getS9ID()) ? 0 : Integer.valueOf(item.getS9ID());
					int size = homepageResult.getHomeFirstItems().size();
					// currentSection counts every key handed out so far, including the extra keys
					// for types 40 and 44. The 50 px bottom margin therefore goes to the view
					// whose running count equals size - 1, which is not always the last item in
					// the list.
					if (size > 0 && currentSection == size - 1) {
						params.bottomMargin = 50;
					}

					contentLayout.addView(view);
					currentSection++;
					// currentSection is incremented before the ViewBean is built, so section keys
					// start at "1" and count every item that produced a view.
					viewBeans.add(new ViewBean(view, item.getSectionId(), currentSection + ""));
				}

				// Types 40 and 44 register headerContainer as a section with a key of its own.
				// When several such items occur, the last one's tag is the one that stays on
				// headerContainer.
				if (item.getSectionType().equals("40")) {
					currentSection++;
					viewBeans.add(new ViewBean(headerContainer, item.getSectionId(), currentSection + ""));
					headerContainer.setTag(item);

				}

				if (item.getSectionType().equals("44")) {
					currentSection++;
					viewBeans.add(new ViewBean(headerContainer, item.getSectionId(), currentSection + ""));
					headerContainer.setTag(item);
				}

			}

			// Scrolling starts at once with true, and is triggered again after 3000 ms with true
			// only when no network is available.
			if (autoScroll) {
				startScroll2(true);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						AppLog.debugWithTag("homeWorkPlace", "setUserVisibleHint6 ");
						AppLog.debugWithTag("homeWorkPlace", "setUserVisibleHint7 ");
						startScroll2(!NetworkUtils.isAvailable(context));
					}
				}, 3000L);
			}
		}

		if (homepageResult != null) {
			if ("1".equals(homepageResult.getHasNewMsg())) {
				Intent intent = new Intent("android.push.new.messages");
				// isDestroyed needs API 17, which the NewApi suppression on this method covers.
				if (!getActivity().isDestroyed())
					getActivity().sendBroadcast(intent);
			}
		}

		if (homepageResult.getShowSite().equals("Y")) {
			loadVoiceLimit();
		}
		bindScrollListener(scrollView);

		if ("Y".equals(homepageResult.getIsShow())) {
			roundRectLayout.setVisibility(View.VISIBLE);
			AppPrefs.getMenuCode(AppContants.MenuKey.SuspendTag.toString());
			// A SuspendTag menu code containing "1" forces a fresh load. Otherwise the cached menu
			// value is used, and an empty cache also falls back to loading.
			if (AppPrefs.getMenuCode(AppContants.MenuKey.SuspendTag.toString()).contains("1")) {
				loadXuanfu();
			} else {
				if (!StringUtils2.isEmpty(AppPrefs.getMenuValue(AppContants.MenuKey.SuspendTag.toString()))) {
					String menuValue = AppPrefs.getMenuValue(AppContants.MenuKey.SuspendTag.toString());
					menuValue = CommonUtils.parseResultText(menuValue);
					final HomeXuanfuBean objNewVersion = new Gson().fromJson(menuValue, HomeXuanfuBean.class);
					if (objNewVersion != null) {
						if ("1".equals(objNewVersion.getIsOK())) {

							List<HomeXuanfuBean.ListBean> myList = objNewVersion.getList();
							// Returning here ends renderHomePage. The floating-entry block is the
							// last step, so nothing else is skipped.
							if (ListUtils.isEmpty(myList)) return;

							final HomeXuanfuBean.ListBean xuanfuItem = myList.get(0);
							if (xuanfuItem != null && !StringUtils2.isEmpty(xuanfuItem.getTitle())) {
								tvToDoThing.setText(xuanfuItem.getTitle());
								// Color.parseColor throws IllegalArgumentException on a malformed
								// colour string.
								tvToDoThing.setTextColor(Color.parseColor(xuanfuItem.getTitleColor()));
								//加载图片作为悬浮背景
								Glide.with(context)
										.asBitmap()
										.load(xuanfuItem.getIcon())
										.into(new SimpleTarget<Bitmap>() {
											@Override
											public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
												BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
												roundRectLayout.setBackground(bitmapDrawable);
											}
										});
								//跳转到对应的功能
								roundRectLayout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										String menuId = xuanfuItem.getMenuId();
										OfflineDBHelper alarmDBHelper = new OfflineDBHelper(FrgHomeWork.this.context);
										GridViewItemInfo itemInfo = alarmDBHelper.queryMenuGuideByMenuId(menuId);
										gridView.clickStartAty(itemInfo, FrgHomeWork.this.context, 0);
									}
								});
							}
						} else {
							ToastUtils2.showShortTextToast(context, objNewVersion.getMsg());
						}
					}
				} else {
					loadXuanfu();
				}
			}
		} else {
			roundRectLayout.setVisibility(View.GONE);
		}
	}
}

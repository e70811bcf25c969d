package com.zentaria.iportal.frg;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.RecordUserLogBean;
import com.zentaria.iportal.circle.util.CircleUtils;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ScreenUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewListSPUtils;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.ShadowLayout;
import com.lib.common.event.MessageCenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener,
		MyScrollView03.OnScrollEndListener, IntentNavigator,
		PtrClassicDefaultHeader.CurrentPercent, MessageCenter.MessageListener2, HomeEditPopup.OnEditSelectListener {
	public static final String ACTION_UPDATE_POCKET_VALUE = "com.iportal.frghome.updatepocketvalue";
	private ImageView speakIcon;
	private NumberRunningTextView runningNumberView;
	private TodaySchedule todaySchedule;
	private TodaySchedulePanel todaySchedulePanel;
	private TextView titleText;
	private RelativeLayout rootLayout;
	private LinearLayout menuLayout;
	private LinearLayout topMenuLayout;
	private ImageView blackLineImage;
	private LinearLayout titleLayout1;
	private View includeView1;
	public String selectedMonth;
	private ImageView collectIcon1;
	public CalendarMessageAdapter dateGridAdapter;
	private ImageView addIcon1;
	public MyGridView dateGridView;
	private RelativeLayout noEditLayout1;
	Unbinder unbinder;
	private RelativeLayout editLayout1;
	public View calendarView;
	RoundRectLayout roundLayout;
	private ImageView cancelIcon1;
	private ImageView pocketLandscapeIcon;
	private ImageView confirmIcon1;
	private ImageView pocketEmailIcon;
	private ImageView sortIcon1;
	private ImageView pocketScreenshotIcon;
	private ImageView pocketOpenIcon;
	private LinearLayout operationLayout;
	private SmartTabLayout tabLayout1;
	private LinearLayout menuErrorLayout;
	private View contentView;
	private ImageView titleIcon;
	private View clickedView;
	private App app;
	Context context;
	AtyGridView atyGridView;
	private LinearLayout homeView;
	private LinearLayout homeContainer;
	MyScrollView03 scrollView;
	private MyPtrClassicFrameLayout ptrFrame;
	HomeViewModel homeViewModel;
	private int currentPage = 1;
	private MonthCalendarPopup calendarPopup = null;
	private boolean userScrolled = false;
	private int changeCount = 0;
	private String selectedDate = "";
	private String lastSelectedDate = "";
	private List<RecordUserLogBean> logList = new ArrayList<RecordUserLogBean>();
	private List<RecordUserLogBean> pendingLogList = new ArrayList<RecordUserLogBean>();
	/**
	 * Set once at construction as yyyy-MM. Nothing here updates it when the month changes.
	 */
	public String currentMonth = DateUtils.format(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
	CalendarDayAdapter[] dayAdapters = null;

	public class ViewPagerAdapter extends PagerAdapter {

		private List<View> pageViews;

		public ViewPagerAdapter(List<View> views) {
			pageViews = views;
		}

		/**
		 * Remove a page
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (container != null) {
				container.removeView(pageViews.get(position));
			}
		}

		/**
		 * Return the total number of views
		 */
		@Override
		public int getCount() {
			if (pageViews == null) {
				return 0;
			}
			return pageViews.size();
		}

		/**
		 * Create a page
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are the prebuilt views themselves, not copies. A view must not already have
			// another parent when it is added here.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
			// instead of keeping them.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The view is its own key, because instantiateItem returns the view.
			return view == object;
		}

	}

	private void restoreViewList() {
		String lastJson = ViewListSPUtils.getInstance(context).getString("viewlist");
		if (null != lastJson && !lastJson.equals("")) {
			// Drops the first stored character and wraps the rest in brackets, so a stored
			// ",{..},{..}" becomes "[{..},{..}]". This relies on every entry being saved with a
			// leading separator.
			lastJson = "[" + lastJson.substring(1) + "]";
			uploadHomePageLog(lastJson);
		}
	}

	private void fetchLanguageConfig() {
		boolean update = AppPrefs.getMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString());
		if (update) {
			final String tag = "Net-POST-" + FrgHome.class.getSimpleName() + "-";
			WeakHashMap params = new WeakHashMap();
			params.put("EmpNo", app.getUserToken());
			params.put("Func", "Language-GetConfigPara");
			AppLog.infoWithTag("AKDLog", tag + "请求参数-" + GsonUtils.toJson(params));
			RestCall.builder().params(params).success(response -> {
				String getConfigParaJson = CommonUtils.parseResultText(response);
				AppLog.infoWithTag("AKDLog", tag + "请求结果-" + getConfigParaJson);
				// 获取国际化配置
				GetConfigPara getConfigPara = JSON.parseObject(getConfigParaJson, GetConfigPara.class);
				// The update flag is cleared only when IsOK is "1" and list2 has entries. In that
				// case the raw JSON is cached. Every other outcome, including failure and error,
				// sets the flag again so the next call repeats the request.
				if (getConfigPara != null && "1".equals(getConfigPara.getIsOK())
						&& getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
					AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), false);
					AppPrefs.putMenuValue(AppContants.MenuKey.UpdateLanguage.toString(), getConfigParaJson);
				} else {
					AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
				}
			}).failure(new FailureCallback() {
				@Override
				public void onFailure() {
					AppLog.errorWithTag("AKDLog", tag + "请求失败");
					AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
				}
			}).error(new ErrorCallback() {
				@Override
				public void onError(int code, String msg) {
					AppLog.errorWithTag("AKDLog", tag + "请求异常-" + code + "-" + msg);
					AppPrefs.putMenuBoolean(AppContants.MenuKey.UpdateLanguage.toString(), true);
				}
			}).build().post();
		}
	}

	private void initView() {
		rootLayout = (RelativeLayout) contentView.findViewById(com.zentaria.dallas_mo.R.id.root_view);
		topMenuLayout = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.ll_top_menu);
		menuErrorLayout = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.ly_menu_error);
		roundLayout = (RoundRectLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.rel_xuanfu);
		roundLayout.setCornerRadius(DensityUtils.dp2px(getContext(), 3.0F));
		blackLineImage = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_blackline);
		pocketEmailIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_pocket_email);
		pocketLandscapeIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_pocket_hengping);
		pocketScreenshotIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_pocket_jietu);
		pocketOpenIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_pocket_open);
		operationLayout = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.lin_operation);
		titleLayout1 = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.rel_title1);
		collectIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_collect1);
		addIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_add1);
		includeView1 = contentView.findViewById(com.zentaria.iportalandroid.R.id.include1);
		noEditLayout1 = (RelativeLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.rel_nobianji1);
		editLayout1 = (RelativeLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.rel_bianji1);
		cancelIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_chahao1);
		confirmIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_duihao1);
		sortIcon1 = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_title_paixu1);
		collectIcon1.setOnClickListener(this);
		addIcon1.setOnClickListener(this);
		cancelIcon1.setOnClickListener(this);
		confirmIcon1.setOnClickListener(this);
		sortIcon1.setOnClickListener(this);
		tabLayout1 = (SmartTabLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.tab_id1);
		homeView = (LinearLayout) contentView.findViewById(com.zentaria.iportalandroid.R.id.home_view);
		scrollView = (MyScrollView03) contentView.findViewById(com.yc.video.R.id.scrollView);
		scrollView.setOnScrollChangedListner(this);
		scrollView.setScrollViewListener(this);
		speakIcon = (ImageView) contentView.findViewById(com.zentaria.iportalandroid.R.id.img_speack_icon);
		speakIcon.setOnClickListener(this);
		ptrFrame = (MyPtrClassicFrameLayout) contentView
				.findViewById(com.zentaria.iportalandroid.R.id.rotate_header_web_view_frame);
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// saveViewList runs on every check where a pull-down is possible, which can be
				// many times in one gesture. It runs again in onRefreshBegin.
				if (PtrDefaultHandler.checkContentCanBePulledDown(frame, FrgHome.this.scrollView, header)) {
					FrgHome.this.saveViewList();
				}
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, FrgHome.this.scrollView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				FrgHome.this.saveViewList();
				FrgHome.this.checkMenuRefresh();
				((AtyBase) FrgHome.this.getActivity()).startGuessIntent("享生活下拉刷新", false);
				// The circle is refreshed only while it has not yet been loaded.
				if (!App.getInstance().isCircleLoaded) {
					CircleUtils.refreshCircle(FrgHome.this.context);
				}
			}
		});
		ptrFrame.disableWhenHorizontalMove(true);
		// The pull must reach 1.2 times the header height, with the drag resisted by 1.7. With
		// pull-to-refresh off, the refresh starts on release rather than mid-pull.
		ptrFrame.setResistance(1.7F);
		ptrFrame.setRatioOfHeaderHeightToRefresh(1.2F);
		ptrFrame.setDurationToClose(200);
		ptrFrame.setDurationToCloseHeader(1000);
		ptrFrame.setPullToRefresh(false);
		// The header stays visible until the refresh completes.
		ptrFrame.setKeepHeaderWhenRefresh(true);
		ptrFrame.getHeader().setCurrentPercent(this);
		AppLog.print("homeWorkPlace + frghome  initView");
	}

	/**
	 * Uploads the pending user logs, at most ten per request; after a successful
	 * batch the next one is sent.
	 */
	private void uploadUserLogs() {
		List<RecordUserLogBean> uploadList = new ArrayList<>();
		String content;
		// Above ten entries only the first ten are sent. The loop always reaches ten because the
		// list has more than ten. At ten or fewer, uploadList stays empty and the whole pending
		// list goes in one request.
		if (pendingLogList.size() > 10) {
			content = "";
			for (RecordUserLogBean logItem : pendingLogList) {
				if (uploadList.size() == 10) {
					content = JSON.toJSON(uploadList).toString();
					break;
				}
				uploadList.add(logItem);
			}
		} else {
			content = JSON.toJSON(pendingLogList).toString();
		}
		RestCall.builder().url(UrlConstants.LOG_DIAG_URL).param("Content", content)
				.param("Func", "SvcLog-InsLogDiagV2").success(response -> {
			if (response != null && !response.equals("")) {
				try {
					JSONObject object = new JSONObject(CommonUtils.parseResultText(response));
					String isOk = object.getString("IsOK");
					String msg = object.getString("Msg");
					if (isOk != null && isOk.equals("1")) {
						AppLog.errorWithTag("SvcLog-InsLogDiagV2", "post-success");
						// A non-empty uploadList means a ten-entry batch was sent. Its entries
						// leave both lists, and the next batch starts only after the last removal.
						// Twenty-five pending entries go out as 10, then 10, then the last 5 in a
						// single request.
						if (uploadList.size() != 0) {
							for (int index = 0; index < uploadList.size(); index++) {
								RecordUserLogBean item = uploadList.get(index);
								logList.remove(item);
								pendingLogList.remove(item);
								if (index == uploadList.size() - 1) {
									uploadUserLogs();
								}
							}
						} else {
							for (int index = 0; index < pendingLogList.size(); index++) {
								RecordUserLogBean item = pendingLogList.get(index);
								logList.remove(item);
								if (index == pendingLogList.size() - 1) {
									if (!ListUtils.isEmpty(logList)) {
										AppPrefs.saveRecordLog(app, JSON.toJSON(logList).toString());
									} else {
										AppPrefs.saveRecordLog(app, "");
									}
								}
							}
						}
					} else {
						AppLog.errorWithTag("SvcLog-InsLogDiagV2", msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).error((code, msg) -> AppLog.errorWithTag("SvcLog-InsLogDiagV2",
				getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal)))
				.failure(() -> AppLog.errorWithTag("SvcLog-InsLogDiagV2",
				getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal)))
				.build().post();
	}

	private void initCalendarView(View itemView, GetMyCalendarBean bean, HomeFirstItem homeItem) {
		calendarView = itemView;
		// group the calendar days into weeks of seven
		List<List<GetMyCalendarBean.ListBeanX>> weeks = new ArrayList<>();
		List<GetMyCalendarBean.ListBeanX> week = new ArrayList<>();
		// Days are cut into full weeks of seven. Leftover days are never added, so 38 days give 5
		// weeks and the last 3 are dropped. At least seven days are needed, because
		// weeks.get(selected[0]) is read below.
		for (int i = 0; i < bean.getList().size(); i++) {
			week.add(bean.getList().get(i));
			if (week.size() == 7) {
				weeks.add(week);
				week = new ArrayList<>();
			}
		}
		// week index and day index of the selected date
		int[] selected = {0, 0};
		for (int i = 0; i < weeks.size(); i++) {
			for (int j = 0; j < weeks.get(i).size(); j++) {
				// This reduces to "no date chosen yet or no day tapped yet". Until a tap sets
				// lastSelectedDate, every rebuild resets the selection to the bean's default date.
				if (TextUtils.isEmpty(selectedDate) || !TextUtils.isEmpty(selectedDate) && TextUtils.isEmpty(lastSelectedDate)) {
					selectedDate = bean.getDefaultDate();
				}
				if (selectedDate.equals(weeks.get(i).get(j).getWorkDate())) {
					selected[0] = i;
					selected[1] = j;
					weeks.get(i).get(j).setFlag(true);
				} else {
					weeks.get(i).get(j).setFlag(false);
				}
			}
		}
		dateGridView = (MyGridView) itemView.findViewById(com.zentaria.iportalandroid.R.id.gv_date);
		dateGridAdapter = new CalendarMessageAdapter(context, weeks.get(selected[0]).get(selected[1]).getList());
		dateGridAdapter.setOnItemClickListener(new CalendarMessageAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(GridViewItemInfo info, int position) {
				App.getInstance().setSectionId(((HomeFirstItem) itemView.getTag()).getSectionId());
				FrgHome.this.clickedView = itemView;
				FrgHome.this.atyGridView.inig(info, FrgHome.this.context, position, FrgHome.this.selectedDate);
			}
		});
		// One column per item up to four, then four columns with wrapping.
		if (weeks.get(selected[0]).get(selected[1]).getList().size() <= 4) {
			dateGridView.setNumColumns(weeks.get(selected[0]).get(selected[1]).getList().size());
		} else {
			dateGridView.setNumColumns(4);
		}
		dateGridView.setAdapter(dateGridAdapter);
		ImageView previousIcon = (ImageView) itemView.findViewById(com.zentaria.iportalandroid.R.id.iv_previous);
		ImageView nextIcon = (ImageView) itemView.findViewById(com.zentaria.iportalandroid.R.id.iv_next);
		ViewPager datePager = (ViewPager) itemView.findViewById(com.zentaria.iportalandroid.R.id.viewpager_date);
		List<View> pageViews = new ArrayList<>();
		dayAdapters = new CalendarDayAdapter[weeks.size()];
		for (int i = 0; i < weeks.size(); i++) {
			GridView weekGrid = (MyGridView) LayoutInflater.from(context)
					.inflate(com.zentaria.iportalandroid.R.layout.gridview, datePager, false);
			weekGrid.setNumColumns(7);
			dayAdapters[i] = new CalendarDayAdapter(context, i, weeks.get(i),
					new CalendarDayAdapter.OnDaySelectListener() {
				@Override
				public void onDaySelected(int weekIndex, int dayIndex) {
					GetMyCalendarBean.ListBeanX day = weeks.get(weekIndex).get(dayIndex);
					if (day.getList().size() <= 4) {
						FrgHome.this.dateGridView.setNumColumns(day.getList().size());
					} else {
						FrgHome.this.dateGridView.setNumColumns(4);
					}
					FrgHome.this.dateGridAdapter.setData(day.getList());
					FrgHome.this.dateGridAdapter.notifyDataSetChanged();
					// Clears every flag across all weeks before flagging the tapped day. All week
					// adapters are then refreshed, so only one day is highlighted across pages.
					for (int w = 0; w < weeks.size(); w++) {
						for (int d = 0; d < weeks.get(w).size(); d++) {
							weeks.get(w).get(d).setFlag(false);
						}
					}
					day.setFlag(true);
					for (int k = 0; k < FrgHome.this.dayAdapters.length; k++) {
						FrgHome.this.dayAdapters[k].setData(weeks.get(k));
						FrgHome.this.dayAdapters[k].notifyDataSetChanged();
					}
					FrgHome.this.selectedDate = day.getWorkDate();
					// Setting lastSelectedDate keeps the tapped date across later rebuilds instead
					// of falling back to the default date.
					FrgHome.this.lastSelectedDate = FrgHome.this.selectedDate;
					if (FrgHome.this.todaySchedule != null) {
						FrgHome.this.todaySchedule.setWorkDate(FrgHome.this.selectedDate);
					}
					if (FrgHome.this.todaySchedulePanel != null) {
						FrgHome.this.todaySchedulePanel.setWorkDate(FrgHome.this.selectedDate);
					}
				}
			});
			weekGrid.setAdapter(dayAdapters[i]);
			pageViews.add(weekGrid);
		}
		datePager.setAdapter(new ViewPagerAdapter(pageViews));
		datePager.setCurrentItem(selected[0]);
		previousIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = datePager.getCurrentItem();
				if (currentItem > 0) {
					currentItem--;
					datePager.setCurrentItem(currentItem);
				}
			}
		});
		// Only the next arrow is visible. It is reused with a down arrow to open the month popup.
		previousIcon.setVisibility(View.INVISIBLE);
		nextIcon.setImageResource(com.zentaria.iportalandroid.R.drawable.arrow_orange_down);
		nextIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FrgHome.this.calendarPopup = new MonthCalendarPopup(FrgHome.this.getActivity(), weeks,
						FrgHome.this.dateGridView, FrgHome.this.dateGridAdapter, datePager, FrgHome.this,
						FrgHome.this.dayAdapters, FrgHome.this.selectedMonth, FrgHome.this.currentMonth);
				// Clipping is off so the popup can be placed partly outside the window bounds.
				FrgHome.this.calendarPopup.setClippingEnabled(false);
				// Measured with unspecified specs so its full height is known before the overflow
				// check.
				FrgHome.this.calendarPopup.getContentView().measure(0, 0);
				int[] location = new int[2];
				((ShadowLayout) itemView.findViewById(com.zentaria.iportalandroid.R.id.sl)).getLocationOnScreen(location);
				// Overflow is how far the popup's bottom, plus a 200 px margin, would go past the
				// screen bottom. With a popup 900 high, a card top at 1500 and a screen of 2200,
				// it is 900 + 200 + 1500 - 2200 = 400 px to scroll.
				int overflow = FrgHome.this.calendarPopup.getContentView().getMeasuredHeight() + 200 + location[1]
						- ScreenUtils.getScreenHeight(FrgHome.this.getActivity());
				if (overflow > 0) {
					// scroll so the popup fits, then show it once scrolling has stopped
					FrgHome.this.scrollView.smoothScrollBy(0, overflow);
					// Polls the scroll offset every 20 ms and shows the popup once two reads
					// match. The popup itself is shown on the UI thread. lastScrollY starts at 0,
					// so an offset of 0 on the first read shows it at once.
					new Thread(new Runnable() {
						@Override
						public void run() {
							boolean shown = false;
							int lastScrollY = 0;
							while (!shown) {
								try {
									int scrollY = FrgHome.this.scrollView.getScrollY();
									if (scrollY == lastScrollY) {
										FrgHome.this.getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												PopupWindowCompat.showAsDropDown(FrgHome.this.calendarPopup,
														FrgHome.this.dateGridView, 0, ShadowLayout.shadowOffset, 80);
											}
										});
										shown = true;
									}
									Thread.sleep(20L);
									lastScrollY = scrollY;
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}).start();
				} else {
					PopupWindowCompat.showAsDropDown(FrgHome.this.calendarPopup, FrgHome.this.dateGridView, 0,
							ShadowLayout.shadowOffset, 80);
				}
				// With a single week, data for the current month, formatted as yyyyMM, is also
				// loaded when the popup opens.
				if (weeks.size() == 1) {
					FrgHome.this.homeViewModel.loadFuncData(false, homeItem.getLinkType(),
							DateUtils.format(Calendar.getInstance().getTimeInMillis(), "yyyyMM"),
							"2", homeItem.getFuncName());
				}
			}
		});
	}
}

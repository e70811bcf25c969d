package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CalendarDayAdapter;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.adapter.ClassRoomAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyHitGoldenEgg;
import com.zentaria.iportal.aty.AtyHitGoldenEggForSir;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.DrawTypeResult;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.ShadowLayout;
import com.zentaria.iportalandroid.R;

import com.im.heartbeat.MessageListener2;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FrgHome extends FrgBase
		implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnSelectListener {

	/**
	 * Pages are a fixed list of prebuilt views; each view is its own page key, so isViewFromObject
	 * compares by identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> lv;

		public ViewPagerAdapter(List<View> lv) {
			this.lv = lv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (container != null) {
				container.removeView(this.lv.get(position));
			}
		}

		@Override
		public int getCount() {
			return this.lv == null ? 0 : this.lv.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(this.lv.get(position));
			return this.lv.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and re-create every page on
			// notifyDataSetChanged instead of keeping stale ones.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	private NumberRunningTextView firstNumberView;
	private NumberRunningTextView secondNumberView;
	private TodaySchedulePanel calendarListener;
	private TodaySchedule bannerManager;
	private TypedArray colorAttrs;
	private LinearLayout headerLayout;
	private View topView;
	/**
	 * Zero means the scroll view's on-screen top has not been read yet; scrollToOffset fills it on
	 * first use.
	 */
	private int itemIndex;
	public String currentDate;
	public CalendarMessageAdapter dateGridAdapter;
	public MyGridView dateGridView;
	Unbinder unbinder;
	public View calendarView;
	private ImageView headerImage;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView fourthImage;
	private LinearLayout topLayout;
	private View contentView;
	private View clickedView;
	Context context;
	AtyGridView gridView;
	private LinearLayout bottomLayout;
	MyScrollView03 scrollView;
	HomeViewModel homeViewModel;
	private View cachedView = null;
	private int currentPage = 1;
	private int scrollOffset = 0;
	private MonthCalendarPopup calendarPopup = null;
	private String selectedDate = "";
	private String lastSelectedDate = "";
	private ClassRoomAdapter classRoomAdapter = null;
	private List<HomeClassRoomBean.ListBean> classRoomList = new ArrayList<>();
	public String currentMonth = DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
	CalendarDayAdapter[] calendarPageAdapters = null;
	public Calendar calendar = Calendar.getInstance();

	/**
	 * Only isOk "1" with link type "N" or "W" opens a screen, and "0" shows the server message;
	 * any other value, error or failure does nothing.
	 */
	private void checkDrawType() {
		RestCall.builder().setUrl("https://lottery.example/APIFurnace/API/N").addParam("AccountId", AppPrefs.getUid(context))
				.addParam("Func", "Draw-GetDrawTypeN")
				.onSuccess(new SuccessCallback() {
					@Override
					public void onSuccess(String body) {
						DrawTypeResult drawTypeResult=JSON.parseObject(CommonUtils.parseResultText(body), DrawTypeResult.class);
						if (drawTypeResult!=null){
							if (drawTypeResult.getIsOk().equals("1")){
								if (drawTypeResult.getLinkType().equals("N")){
									if (drawTypeResult.getDrawFlag().equals("A")){
										startActivity(new Intent(context, AtyHitGoldenEggForSir.class));
									}else if (drawTypeResult.getDrawFlag().equals("E")){
										KeyUrl keyUrl = null;
										// KEY_URL is sent as null when the link URL is empty.
										if (!drawTypeResult.getLinkUrl().isEmpty()) {
											keyUrl = new KeyUrl();
											keyUrl.setGetUrl(drawTypeResult.getLinkUrl());}
										startActivity(new Intent(context, AtyHitGoldenEgg.class).putExtra("KEY_URL", keyUrl));
									}
								}else if (drawTypeResult.getLinkType().equals("W")){

									TMenuGuide tempinfo=new GridViewItemInfo();
									Intent intent = new Intent(context, AtyWebViewTBS.class);
									tempinfo.setWebURL(drawTypeResult.getLinkUrl());
									intent.putExtra("itemInfo", tempinfo);
									startActivity(intent);

								}
							}else if (drawTypeResult.getIsOk().equals("0")){

								ToastUtils2.showShortTextToast(context,drawTypeResult.getMsg());
							}

						}
					}
				}).onError(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {

					}
				}).onFailure(new FailureCallback() {
					@Override
					public void onFailure() {

					}
				}).createBytesCallback().post();
	}

	/**
	 * Needs at least one full week of days: with fewer than seven, weeklist is empty and the
	 * get(0) calls below throw.
	 */
	private void setupCalendar(View view,GetMyCalendarBean item,HomeFirstItem homeFirstItem) {

		calendarView = view;

		// group the days into weeks of seven
		List<List<GetMyCalendarBean.ListBeanX>> weeklist=new ArrayList<>();
		List<GetMyCalendarBean.ListBeanX> list=new ArrayList<>();

		// Days past the last full week never reach weeklist, so a list of 30 days yields four
		// weeks (28 days).
		for (int i=0;i<item.getList().size();i++){
			list.add(item.getList().get(i));
			if (list.size()==7){
				weeklist.add(list);
				list=new ArrayList<>();
			}
		}
		// Stays {0,0} if no day matches, so the first day of the first week is shown.
		int temp[]={0,0};
		for (int i=0;i<weeklist.size();i++){
			for (int j=0;j<weeklist.get(i).size();j++){
				// The default date wins unless both strings are set; only a day click sets
				// lastSelectedDate, so only a user's pick survives a rebuild.
				if (TextUtils.isEmpty(selectedDate)||(!TextUtils.isEmpty(selectedDate)&&(TextUtils.isEmpty(lastSelectedDate)))) {
					selectedDate = item.getDefaultDate();
				}
				if (selectedDate.equals(weeklist.get(i).get(j).getWorkDate())){
					temp[0]=i;
					temp[1]=j;
					weeklist.get(i).get(j).setFlag(true);
				}else {
					weeklist.get(i).get(j).setFlag(false);
				}
			}
		}

		dateGridView = view.findViewById(R.id.gv_date);


		dateGridAdapter = new CalendarMessageAdapter(context, weeklist.get(temp[0]).get(temp[1]).getList());
		dateGridAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
			@Override
			public void onMenuClick(GridViewItemInfo tempinfo, int index) {
				App.getInstance().setDeviceCode(((HomeFirstItem) view.getTag()).getSectionId());
				clickedView = view;
				gridView.inig(tempinfo, context, index,selectedDate);
			}
		});
		// Column count is min(items, 4): 3 items give 3 columns, 9 items give 4.
		if (weeklist.get(temp[0]).get(temp[1]).getList().size()<=4) {
			dateGridView.setNumColumns(weeklist.get(temp[0]).get(temp[1]).getList().size());
		}else {
			dateGridView.setNumColumns(4);
		}
		dateGridView.setAdapter(dateGridAdapter);
		ImageView last = view.findViewById(R.id.iv_next);
		ViewPager mViewPager = view.findViewById(R.id.viewpager_date);
		List<View> listViewm = new ArrayList<View>();
		this.calendarPageAdapters = new CalendarDayAdapter[weeklist.size()];


		for (int i = 0; i < weeklist.size(); i++) {
			MyGridView gv = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, mViewPager, false);
			gv.setNumColumns(7);
			calendarPageAdapters[i]=new CalendarDayAdapter(context, i, weeklist.get(i), new CalendarDayAdapter.OnDayClickListener() {
				@Override
				public void onDayClick(int currentPos, int indexPos) {


					if (weeklist.get(currentPos).get(indexPos).getList().size()<=4) {
						dateGridView.setNumColumns(weeklist.get(currentPos).get(indexPos).getList().size());
					}else {
						dateGridView.setNumColumns(4);
					}
					dateGridAdapter.setItems(weeklist.get(currentPos).get(indexPos).getList());
					dateGridAdapter.notifyDataSetChanged();

					// Clears every week before flagging one day, so exactly one day is highlighted
					// across all pages.
					for (int i=0;i<weeklist.size();i++){
						for (int j=0;j<weeklist.get(i).size();j++){
							weeklist.get(i).get(j).setFlag(false);
						}
					}
					weeklist.get(currentPos).get(indexPos).setFlag(true);

					// Every page is rebound, not only the clicked one, so the old highlight on
					// another week is removed too.
					for (int i = 0; i < calendarPageAdapters.length; i++) {
						calendarPageAdapters[i].setItems(weeklist.get(i));
						calendarPageAdapters[i].notifyDataSetChanged();
					}
					selectedDate = weeklist.get(currentPos).get(indexPos).getWorkDate();
					// Recording the pick here keeps it across the next setupCalendar call.
					lastSelectedDate = selectedDate;
					if (calendarListener != null) {
						calendarListener.loadSchedules(selectedDate);
					}
					if (bannerManager != null) {
						bannerManager.loadSchedule(selectedDate);
					}

				}
			});
			gv.setAdapter(calendarPageAdapters[i]);
			listViewm.add(gv);
		}
		mViewPager.setAdapter(new ViewPagerAdapter(listViewm));
		mViewPager.setCurrentItem(temp[0]);


		last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				calendarPopup = new MonthCalendarPopup(getActivity(), weeklist, dateGridView, dateGridAdapter, null, FrgHome.this, calendarPageAdapters, currentDate, currentMonth);

				calendarPopup.setClippingEnabled(false);
				// Passing 0,0 measures with UNSPECIFIED specs, giving the popup's natural height
				// before it is shown.
				calendarPopup.getContentView().measure(0,0);

				int[] point = new int[2];
				last.getLocationOnScreen(point);

				// Overflow is the popup's bottom plus a 200 px margin past the screen edge; for
				// example 1500 + 600 + 200 - 1920 = 380, so the page scrolls up 380 px first.
				if ((point[1]+calendarPopup.getContentView().getMeasuredHeight()+200-DensityUtils.getScreenHeight(getActivity()))>0){
					scrollView.smoothScrollBy(0,point[1]+calendarPopup.getContentView().getMeasuredHeight()+200-DensityUtils.getScreenHeight(getActivity()));
					// show the popup once the scroll position has stopped changing
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Polls scrollY every 20 ms and shows the popup once two reads match.
							// Since v1 starts at 0, a first read of 0 shows it at once.
							int v1= 0;
							int flag=0;
							while (flag==0) {
								try {
									int v2=scrollView.getScrollY();
									if (v1==v2) {
										// The popup must be shown on the UI thread, so the polling
										// thread posts it.
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {

												PopupWindowCompat.showAsDropDown(calendarPopup, last, 0, ShadowLayout.topPadding, Gravity.BOTTOM);

											}
										});
										flag=1;
									}
									Thread.sleep(20);
									v1 = v2;
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}).start();

				}else {
					PopupWindowCompat.showAsDropDown(calendarPopup, last, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
				}

				// With only one week loaded, opening the popup also requests the current month's
				// calendar.
				if (weeklist.size() == 1) {
					homeViewModel.loadWorkCalendar(false,homeFirstItem.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2",homeFirstItem.getFuncName());
				}

			}
		});

	}


	/**
	 * Does nothing until cachedView exists; the title and divider are hidden when the list is null
	 * or empty.
	 */
	private void showClassRooms(HomeClassRoomBean bean) {

		if (cachedView != null) {
			MyListView lvClassRoom = cachedView.findViewById(R.id.lv_class_room);
			classRoomList = bean.getList();
			if (classRoomList == null || classRoomList.size() == 0) {

				LinearLayout loTitle=(LinearLayout)cachedView.findViewById(R.id.ll_title);
				loTitle.setVisibility(View.GONE);
				View v_view=(View)cachedView.findViewById(R.id.v_view);
				v_view.setVisibility(View.GONE);
			} else {
				LinearLayout loTitle=(LinearLayout)cachedView.findViewById(R.id.ll_title);
				loTitle.setVisibility(View.VISIBLE);
				View v_view=(View)cachedView.findViewById(R.id.v_view);
				v_view.setVisibility(View.VISIBLE);
			}
			classRoomAdapter = new ClassRoomAdapter(context, classRoomList, classRoomClickListener);
			lvClassRoom.setAdapter(classRoomAdapter);
		}
	}

	/**
	 * Scroll distance is the target top minus the scroll view's top on screen; with top 900 and
	 * view top 250 it scrolls 650 px. A view whose top is really 0 is re-read each call.
	 */
	public void scrollToOffset(int top) {
		if (itemIndex == 0) {
			int[] point = new int[2];
			scrollView.getLocationOnScreen(point);
			itemIndex = point[1];
		}
		int s = top - itemIndex;
		scrollView.fling(s);
		scrollView.smoothScrollBy(0, s);

	}



	/**
	 * An empty body counts as a network error; isOk "1" removes the group's section, "0" shows the
	 * server message, and anything else is ignored.
	 */
	@Override
	public void onSelect(final String groupId) {
		RestCall.builder().addParam("AccountId", App.getAccountId())
				.addParam("GroupId", groupId).addParam("PageType","home-page").addParam("ShowType","0")
				.addParam("Func", "Frame-SectionEditShow")
				.onSuccess(body -> {
					if (body == null||body.equals("")) {
						ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
						return;
					}
					CommonResult commonResult=JSON.parseObject(CommonUtils.parseResultText(body), CommonResult.class);
					if (commonResult!=null){
						if (commonResult.getIsOk().equals("1")){
							removeSectionByGroup(groupId);
						}else if (commonResult.getIsOk().equals("0")){
							ToastUtils2.showShortTextToast(context,commonResult.getMsg());
						}
					}

				}).onError(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2.showShortTextToast(context,msg);
			}
		}).onFailure(new FailureCallback() {
			@Override
			public void onFailure() {

				ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
			}
		}).createBytesCallback().post();
	}

	/**
	 * Rebuilds the calendar inside calendarView, so setupCalendar must have run first; weeklist
	 * needs at least one week with one day.
	 */
	public void refreshCalendar(List<List<GetMyCalendarBean.ListBeanX>> weeklist,String fkey) {


		// Never changes here: the day detail grid always starts from the first day of the first
		// week, whatever day is flagged.
		int temp[]={0,0};

		dateGridView = calendarView.findViewById(R.id.gv_date);
		dateGridAdapter = new CalendarMessageAdapter(context, weeklist.get(temp[0]).get(temp[1]).getList());
		dateGridAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
			@Override
			public void onMenuClick(GridViewItemInfo tempinfo, int index) {
				App.getInstance().setDeviceCode(((HomeFirstItem) calendarView.getTag()).getSectionId());
				clickedView = calendarView;
				gridView.inig(tempinfo, context, index,selectedDate);
			}
		});
		if (weeklist.get(temp[0]).get(temp[1]).getList().size()<=4) {
			dateGridView.setNumColumns(weeklist.get(temp[0]).get(temp[1]).getList().size());
		}else {
			dateGridView.setNumColumns(4);
		}
		dateGridView.setAdapter(dateGridAdapter);
		ImageView previous = calendarView.findViewById(R.id.iv_previous);
		ImageView last = calendarView.findViewById(R.id.iv_next);
		ViewPager mViewPager = calendarView.findViewById(R.id.viewpager_date);
		List<View> listViewm = new ArrayList<View>();
		this.calendarPageAdapters = new CalendarDayAdapter[weeklist.size()];


		for (int i = 0; i < weeklist.size(); i++) {
			MyGridView gv = (MyGridView) LayoutInflater.from(context).inflate(R.layout.gridview, mViewPager, false);
			gv.setNumColumns(7);
			// Same click handling as in setupCalendar: exactly one flagged day, all pages rebound,
			// and the pick kept in lastSelectedDate.
			calendarPageAdapters[i]=new CalendarDayAdapter(context, i, weeklist.get(i), new CalendarDayAdapter.OnDayClickListener() {
				@Override
				public void onDayClick(int currentPos, int indexPos) {


					if (weeklist.get(currentPos).get(indexPos).getList().size()<=4) {
						dateGridView.setNumColumns(weeklist.get(currentPos).get(indexPos).getList().size());
					}else {
						dateGridView.setNumColumns(4);
					}

					dateGridAdapter.setItems(weeklist.get(currentPos).get(indexPos).getList());
					dateGridAdapter.notifyDataSetChanged();

					for (int i=0;i<weeklist.size();i++){
						for (int j=0;j<weeklist.get(i).size();j++){
							weeklist.get(i).get(j).setFlag(false);
						}
					}

					weeklist.get(currentPos).get(indexPos).setFlag(true);

					for (int i = 0; i < calendarPageAdapters.length; i++) {
						calendarPageAdapters[i].setItems(weeklist.get(i));
						calendarPageAdapters[i].notifyDataSetChanged();
					}

					selectedDate = weeklist.get(currentPos).get(indexPos).getWorkDate();
					lastSelectedDate = selectedDate;
					if (calendarListener != null) {
						calendarListener.loadSchedules(selectedDate);
					}
					if (bannerManager != null) {
						bannerManager.loadSchedule(selectedDate);
					}

				}
			});
			gv.setAdapter(calendarPageAdapters[i]);
			listViewm.add(gv);
		}
		mViewPager.setAdapter(new ViewPagerAdapter(listViewm));
		mViewPager.setCurrentItem(temp[0]);

		// jump to the week that holds the selected day
		int currentPos=0;

		// Takes the last week that holds a flagged day; with no flag set the pager stays on week
		// 0.
		for (int i=0;i<weeklist.size();i++){
			for (int j=0;j<weeklist.get(i).size();j++){
				if (weeklist.get(i).get(j).isFlag()){
					currentPos=i;
				}
			}
		}

		mViewPager.setCurrentItem(currentPos);

		previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int c = 0;
				int currentItem = mViewPager.getCurrentItem();

				// Moves back one page only when not already on the first.
				if (currentItem > 0) {
					c = currentItem - 1;
					mViewPager.setCurrentItem(c);
				}
			}
		});

		// INVISIBLE rather than GONE keeps the arrow's space in the layout.
		previous.setVisibility(View.INVISIBLE);

		last.setImageResource(R.drawable.arrow_orange_down);


		last.setOnClickListener(new ViewPagerPopupClickListener(FrgHome.this, weeklist,mViewPager));

	}


}

package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import butterknife.Unbinder;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtySearchApply;
import com.zentaria.iportal.bean.AppModuleRollBean;
import com.zentaria.iportal.bean.GetApplyIconBean;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GetSalaryWeatherAndMore;
import com.zentaria.iportal.bean.Gonggao;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.IchatFromBean;
import com.zentaria.iportal.bean.OrderFoodBean;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.manager.FangyiSection;
import com.zentaria.iportal.manager.H5BridgeHandler;
import com.zentaria.iportal.manager.HappyMessageSection;
import com.zentaria.iportal.manager.HomeACourseManager;
import com.zentaria.iportal.manager.HomeBannerManager;
import com.zentaria.iportal.manager.HomeBannerView;
import com.zentaria.iportal.manager.HomeCourseHolder;
import com.zentaria.iportal.manager.HomeHeaderBinder;
import com.zentaria.iportal.manager.HomeMsgManager;
import com.zentaria.iportal.manager.HomeNoticeBanner;
import com.zentaria.iportal.manager.HomeNoticePicManager;
import com.zentaria.iportal.manager.HomePageBinder;
import com.zentaria.iportal.manager.HomeWorkPlaceManager;
import com.zentaria.iportal.manager.HomeWorkPlaceManager2;
import com.zentaria.iportal.manager.KouDaiZhuShouManager;
import com.zentaria.iportal.manager.KouDaiZhuShouManagerNew;
import com.zentaria.iportal.manager.MessageFlipperManager;
import com.zentaria.iportal.manager.Module54Manager;
import com.zentaria.iportal.manager.Notice57Manager;
import com.zentaria.iportal.manager.NoticeListManager;
import com.zentaria.iportal.manager.PocketManagerHelper;
import com.zentaria.iportal.manager.SanhuaPanel;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.manager.WorkMoudleIconsManager;
import com.zentaria.iportal.manager.YuanquDaohangManager;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundRectLayout;
import com.zentaria.iportal.view.popup.WebPopup;
import com.zentaria.iportal.voiceassistant.AtyVoiceAssistant;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.im.heartbeat.MessageListener2;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Home work tab that builds one view per server-defined section type. Header sections go into
 * headerContainer and all others are returned for contentLayout.
 */
public class FrgHomeWork extends FrgBase implements View.OnClickListener,
		MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2,HomeEditPopup.OnEditSelectListener {

	public static final String ACTION_REFRESH = "com.zentaria.iportal.frg.refresh";
	/**
	 * Static, so it is shared by all instances. It holds the bell or to-do view of the last header
	 * built with titleColor "1", or null.
	 */
	public static View homeView;
	/**
	 * Four placeholder banner images.
	 */
	public static final int[] DEFAULT_BANNERS = {R.drawable.banner_default,
			R.drawable.banner_default, R.drawable.banner_default,
			R.drawable.banner_default};
	public static String datetypeColor = "#b3b3b3";
	private ImageView iconImage;
	private FangyiSection dataManager;
	private NumberRunningTextView runningNumberView;
	private TodaySchedulePanel calendarCallback;
	private TodaySchedule todaySchedule;
	private TypedArray iconAttrs;
	private HomeWorkPlaceManager2 itemManager;
	private View headerView;
	private View footerView;
	private View searchHeaderView;
	private View headerView44;
	private LinearLayout topContainer;
	private LinearLayout headerContainer;
	private String cacheKey;
	private WorkMoudleIconsManager workModuleIconsManager;
	private HomeNoticePicManager homeManager;
	private HomeMsgManager bannerManager;
	private ImageView blackLine;
	private LinearLayout bottomLayout;
	public String datetypeColorText;
	private ImageView collectIcon;
	private ImageView addIcon;
	public View contentView3;
	Unbinder unbinder;
	RoundRectLayout roundRectLayout;
	private ImageView headerImage;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView arrowImage;
	private ImageView bottomImage;
	private ImageView iconFourth;
	private int tabIndex;
	private LinearLayout firstSectionLayout;
	private SmartTabLayout tabLayout;
	private LinearLayout secondSectionLayout;
	private View refreshView;
	public PocketManagerHelper homeDataManager;
	private View inflatedView;
	public YuanquDaohangManager daohangManager;
	private View thirdSectionView;
	private App app;
	private LinearLayout dotLayout;
	View rootView;
	Context context;
	AtyGridView gridView;
	private LinearLayout contentLayout;
	private LinearLayout containerLayout;
	MyScrollView03 scrollView;
	private ViewModelProvider viewModelProvider;
	HomeViewModel homeViewModel;
	private View emptyView2 = null;
	private View classRoomView = null;
	private int currentPage = 1;
	private int selectedIndex = 0;
	/**
	 * Starts at 1, which lets a type-15 section inflate the weather view.
	 */
	private int loadedCount = 1;
	int scrollOffset = 0;
	private String pageTypeId = null;
	private String selectId = null;
	private boolean autoScroll = true;
	private WeakHashMap<String, Object> cachedHolders = new WeakHashMap<>();
	private WeakHashMap<String, Object> sectionViews = new WeakHashMap<>();
	private boolean hasTodoGuide = false;
	private boolean hasBellGuide = false;
	/**
	 * 0 means no refresh tap has happened yet, so the first tap always goes through.
	 */
	private long lastClickTime = 0L;
	private boolean bannerInitialized = false;
	private List<GetHumanProductionListBean.ListBeanX> parentClassList = new ArrayList<>();
	private List<GetHumanProductionListBean.ListBeanX> savedClassList = new ArrayList<>();
	private StringBuffer classBuffer = new StringBuffer("");
	private int selectedParentIndex = 0;
	private int selectedChildIndex = 0;
	private boolean firstLoad = true;
	public Calendar calendar = Calendar.getInstance();

	/**
	 * Holds the clicked second-level item and a type id, and forwards both to onMenuItemClick.
	 */
	private class SecondItemClickListener implements View.OnClickListener{

		public SecondItemClickListener(HomeSecondItem item,String typeId) {
			this.item=item;
			this.itemName=typeId;
		}

		HomeSecondItem item;
		String itemName;
		@Override
		public void onClick(View v) {
			onMenuItemClick(item,itemName);
		}
	}

	// 按 sectionType 创建或刷新首页各模块的视图
	@RequiresApi(api = Build.VERSION_CODES.M)
	private View createSectionView(View existingView, HomeFirstItem firstItem) {
		View dynamicView;

		// Most section types reuse existingView when it is non-null and bind it again. Types 1, 2,
		// 5, 6, 10, 14, 15, 17 and 20 always inflate fresh.
		if (firstItem.getSectionType().equals("1")) {
			dynamicView = LayoutInflater.from(context).inflate(R.layout.home_one_img_item, this.contentLayout, false);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dynamicView.getLayoutParams();
			// Type 1 gets 10 dp side margins on the params from inflation. Types 2 and 5 keep the
			// margins from their layouts and get no data binding here.
			layoutParams.rightMargin = CommonUtils.dpToPx(this.context, 10.0f);
			layoutParams.leftMargin = CommonUtils.dpToPx(this.context, 10.0f);
		} else if (firstItem.getSectionType().equals("2")) {
			dynamicView = LayoutInflater.from(context).inflate(R.layout.five_image_view, this.contentLayout, false);
		} else if (firstItem.getSectionType().equals("5")) {
			dynamicView = LayoutInflater.from(context).inflate(R.layout.banner_bottom, this.contentLayout, false);
		} else if (firstItem.getSectionType().equals("6")) {
			View containerView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6_p, this.contentLayout, false);
			// thirdSectionView and containerLayout point at the most recently built type-6
			// section. Type 43 also overwrites containerLayout.
			thirdSectionView=containerView;
			containerLayout = containerView.findViewById(R.id.ly_parent);
			View sectionContentView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6, this.contentLayout, false);
			View headerView = LayoutInflater.from(context).inflate(R.layout.home_one_img_item, this.contentLayout, false);
			ImageView editView=containerView.findViewById(R.id.img_edit);
			headerView.setVisibility(View.VISIBLE);
			int width= 0;
			// The first entry of getSelectedIds() is used here as the available width in pixels.
			// With background "1", the 15 dp side padding applies and 46 dp is subtracted.
			// Background "2" and the default case subtract 20 dp.
			if(TextUtils.equals(firstItem.getHasBackground(),"1")){
				containerLayout.setBackgroundResource(R.drawable.home_round_bg);
				containerLayout.setPadding(CommonUtils.dpToPx(context,15),CommonUtils.dpToPx(context,20),CommonUtils.dpToPx(context,15),CommonUtils.dpToPx(context,20));
				 width= (int) (App.getInstance().getSelectedIds().get(0)- CommonUtils.dpToPx(context,46));
			}else if(TextUtils.equals(firstItem.getHasBackground(),"2")){
				containerLayout.setBackgroundResource(R.drawable.home_round_bg);
				width= (int) (App.getInstance().getSelectedIds().get(0)- CommonUtils.dpToPx(context,20));
			}else{
				width= (int) (App.getInstance().getSelectedIds().get(0)- CommonUtils.dpToPx(context,20));
			}

			// When picUrl is set, a title bar and then a 1 dp divider with 10 dp side margins go
			// in above the grid. In that case the edit button is hidden.
			if(!TextUtils.isEmpty(firstItem.getPicUrl())){
				bindTitleBar(headerView,firstItem);
				containerLayout.addView(headerView);
				View v=new View(context);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,CommonUtils.dpToPx(context,1));
				params.leftMargin=CommonUtils.dpToPx(context,10);
				params.rightMargin=CommonUtils.dpToPx(context,10);
				v.setLayoutParams(params);
				v.setBackgroundColor(ContextCompat.getColor(context,com.zentaria.dallas_mo.R.color.detail_bgColor));
				containerLayout.addView(v);
			}
			if(firstItem.getHomeSecondItems()!=null&&firstItem.getHomeSecondItems().size()>0){
				if(TextUtils.isEmpty(firstItem.getPicUrl())){
					bindEditButton(editView,firstItem);
				}else{
					editView.setVisibility(View.GONE);
				}
				LinearLayout rootLayout=sectionContentView.findViewById(R.id.ly_content);
				// The row count comes from the rowNum of the first second-level item only; an
				// empty rowNum gives 0 rows, so no images are added. A non-numeric value throws
				// NumberFormatException.
				int rows= Integer.valueOf(TextUtils.isEmpty(firstItem.getHomeSecondItems().get(0).getRowNum())?"0":firstItem.getHomeSecondItems().get(0).getRowNum());
				for (int i=1;i<=rows;i++){
					LinearLayout rowLayout=new LinearLayout(context);
					rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
					rowLayout.setOrientation( LinearLayout.HORIZONTAL);
					for (HomeSecondItem item:firstItem.getHomeSecondItems()) {
						// An item lands in row i when its placeType is the string form of i. Items
						// whose placeType falls outside 1..rows are never shown.
						if(item.getPlaceType().equals(""+i)){
							ImageView second_img=new ImageView(context);
							second_img.setScaleType(ImageView.ScaleType.FIT_XY);
							// The image width is width × widthScale and the height is that width ×
							// imgScale. For example, width 1034 with widthScale 0.5 gives 517 px,
							// and imgScale 0.6 then gives a height of 310 px.
							LinearLayout.LayoutParams itemLayoutParams=new LinearLayout.LayoutParams((int)(width*Float.parseFloat(item.getWidthScale())),(int)((width*Float.parseFloat(item.getWidthScale()))*Float.valueOf(item.getImgScale())));
							second_img.setLayoutParams(itemLayoutParams);
							// A lone item gets rounded corners of radius 10. Multiple items are
							// loaded without rounding so adjacent tiles meet edge to edge.
							if(firstItem.getHomeSecondItems().size()==1){
								ImageLoader2.getInstance().loadRoundedCorners(context,item.getPicUrl(),second_img,10.0f);
							}else{
								ImageLoader2.getInstance().loadResourceCache(context,item.getPicUrl(),second_img);
							}
							// Items from types 6, 42 and 43 all report type id "6" to
							// onMenuItemClick.
							second_img.setOnClickListener(new SecondItemClickListener(item,"6"));
							rowLayout.addView(second_img);
						}
					}
					rootLayout.addView(rowLayout);
				}
			}

			dynamicView = containerView;
			// The grid is added last, so the order inside ly_parent is title bar, divider, then
			// grid.
			containerLayout.addView(sectionContentView);
		} else {
			if (firstItem.getSectionType().equals("10")) {
				// cacheKey is set to the banner section's id. If several type-10 sections exist,
				// the last one built wins.
				this.cacheKey = firstItem.getSectionId();
				dynamicView = LayoutInflater.from(context).inflate(R.layout.home_banner, this.contentLayout, false);
				MZBannerView mZBannerView = (MZBannerView) dynamicView.findViewById(R.id.banner);
				FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mZBannerView.getLayoutParams();
				// The banner height keeps a 1000:380 ratio to the width left after 30 dp of
				// margin. For example, 1080 px with 30 dp = 90 px gives (1080 − 90) / 1000 × 380 =
				// 376 px.
				layoutParams2.height = (int) (((((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - CommonUtils.dpToPx(this.context, 30.0f)) / 1000.0d) * 380.0d);
				// bannerInitialized is reset before observeBanner so the banner setup runs again
				// for the newly inflated view.
				this.bannerInitialized = false;

				observeBanner(mZBannerView, firstItem.getFuncName());
				return dynamicView;
			} else if (firstItem.getSectionType().equals("14")) {
				return LayoutInflater.from(context).inflate(R.layout.home_work_place, this.contentLayout, false);
			} else if (firstItem.getSectionType().equals("15")) {
				// The weather view is inflated and observed only while loadedCount is 1. Any other
				// value returns the headerView field, which may be null.
				if (this.loadedCount == 1) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.weather_news, this.contentLayout, false);
					observeWeather(dynamicView, firstItem);
					observeFirstItem(dynamicView, firstItem);
					return dynamicView;
				}
				return this.headerView;
			} else if (firstItem.getSectionType().equals("17")) {
				return LayoutInflater.from(context).inflate(R.layout.user_count_view, this.contentLayout, false);
			} else if (firstItem.getSectionType().equals("19")) {
				// Type 19 is inflated only when no view exists. With an existing view, execution
				// falls through to the end and returns that view without rebinding it.
				if (existingView == null) {
					return LayoutInflater.from(context).inflate(R.layout.home_work_place2, this.contentLayout, false);
				}
			} else if (firstItem.getSectionType().equals("20")) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.view_personnel_matters_state, this.contentLayout, false);
				final View finalView9 = dynamicView;
				// removeObservers(this) drops every observer this fragment registered on the
				// LiveData. That way, rebuilding the section leaves a single observer bound to the
				// new view.
				if (homeViewModel.getSalaryWeatherLiveData().hasObservers()) {
					homeViewModel.getSalaryWeatherLiveData().removeObservers(this);
				}
				homeViewModel.getSalaryWeatherLiveData().observe(this, new Observer<GetSalaryWeatherAndMore>() {
					@Override
					public void onChanged(@Nullable GetSalaryWeatherAndMore GetSalaryWeatherAndMore) {
						bindSalaryCard(finalView9, GetSalaryWeatherAndMore);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("22")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_function_menu, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View finalView8 = dynamicView;
				homeViewModel.getApplyIconLiveData().observe(this, new Observer<GetApplyIconBean>() {
					@Override
					public void onChanged(@Nullable GetApplyIconBean GetApplyIconBean) {
						bindApplyIcons(finalView8, GetApplyIconBean);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("26")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_pocket_steward_layout, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View finalView6 = dynamicView;
				View include = dynamicView.findViewById(R.id.include);
				final ImageView imageView = (ImageView) dynamicView.findViewById(R.id.img_one_right);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				// Same rule for the pocket data: old observers are removed first so each emission
				// binds only the latest view.
				if (homeViewModel.getPocketLiveData().hasObservers()) {
					homeViewModel.getPocketLiveData().removeObservers(this);
				}
				homeViewModel.getPocketLiveData().observe(this, new Observer<String>() {
					@Override
					public void onChanged(@Nullable String s) {
						// A new PocketManagerHelper is built on every emission and bound to the
						// current view. The field always refers to the helper of the most recent
						// update.
						homeDataManager = new PocketManagerHelper(FrgHomeWork.this, arrowImage, tabLayout, scrollView, bottomLayout, firstSectionLayout, leftImage, rightImage, bottomImage, iconFourth, blackLine);
						homeDataManager.bindViews(finalView6);
						Log.d("口袋管家","byPocketMananger初始化selectId=="+selectId+"typeId=="+pageTypeId);
						homeDataManager.setSectionId(selectId);
						homeDataManager.setSectionType(pageTypeId);
						String text = CommonUtils.parseResultText(s);
						// The parsed result text is stored in preferences before the JSON is
						// parsed, so it is saved even when isOK is not "1".
						AppPrefs.setPocketManager(text);
						PocketManagerMessageBean pocketManagerMessageBean = new Gson().fromJson(text,PocketManagerMessageBean.class);
						// The voice button is set up only when isOK and showVoice are both "1".
						// Link type "N" opens the native assistant and "W" opens the URL in a
						// bottom web popup. Any other type leaves the click doing nothing.
						if (pocketManagerMessageBean != null && "1".equals(pocketManagerMessageBean.getIsOK())) {
						   if(pocketManagerMessageBean.getShowVoice().equals("1")){
							   imageView.setVisibility(View.VISIBLE);
							   imageView.setBackgroundResource(R.drawable.icon_voice_input);
                              imageView.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
										if(pocketManagerMessageBean.getVoiceLinkType().equals("N")){
											startActivity(new Intent(context, AtyVoiceAssistant.class));
										}else if(pocketManagerMessageBean.getVoiceLinkType().equals("W")){
											WebPopup webPopup = new WebPopup(getActivity(),"");
											webPopup.setContentProvider(new WebPopup.ContentProvider2() {
												@Override
												public String getContent() {
													return pocketManagerMessageBean.getVoiceLinkUrl();
												}
											});
											webPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
										}}
                              });
                          }else{
							   imageView.setVisibility(View.GONE);
                          }

						}
						Log.d("AccountId==", App.getUserUid());
						homeDataManager.bindPocketData(s,collectIcon,addIcon);
						// Share content kept in preferences is parsed and posted on the EventBus
						// after every pocket update. Blank content is skipped.
						if(!TextUtils.isEmpty(AppPrefs.getShareContent())){
						  String obj = AppPrefs.getShareContent();
							if(!StringUtils2.isBlank(obj)){
								IchatFromBean parsedData = new Gson().fromJson(obj,IchatFromBean.class);
								EventBus.getDefault().post(parsedData);
							}
						}


					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("24")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_class_room, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				this.classRoomView = dynamicView;
				homeViewModel.getClassRoomLiveData().observe(this, new Observer<HomeClassRoomBean>() {
					@Override
					public void onChanged(@Nullable HomeClassRoomBean HomeClassRoomBean) {
						bindClassRoomList(HomeClassRoomBean);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("25")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_gonggao, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View finalView5 = dynamicView;
				homeViewModel.getGonggaoLiveData(firstItem.getFuncName()).observe(this, new Observer<Gonggao>() {
					@Override
					public void onChanged(@Nullable Gonggao Gonggao) {
						bindNotice(finalView5, Gonggao);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("27")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_person_msg, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View finalView4 = dynamicView;
				homeViewModel.getCalendarFromServerLiveData().observe(this, new Observer<GetMyCalendarBean>() {
					@Override
					public void onChanged(@Nullable GetMyCalendarBean GetMyCalendarBean) {
						AppLog.debugWithTag("homeWorkPlace", "WorkCalanderByMonth");
						// The date-type color is written to the instance field and to the static
						// datetypeColor. The static value is shared by all instances and starts as
						// "#b3b3b3".
						datetypeColorText = GetMyCalendarBean.getDatetypeColor();
						datetypeColor = GetMyCalendarBean.getDatetypeColor();
						renderCalendar(finalView4, GetMyCalendarBean, firstItem);
					}
				});
				// Old work-calendar observers are removed only when one is active. Then a new one
				// is registered for this view.
				if (homeViewModel.getWorkCalendarLiveData().hasActiveObservers()) {
					homeViewModel.getWorkCalendarLiveData().removeObservers(this);
				}
				homeViewModel.getWorkCalendarLiveData().observe(this, new Observer<GetMyCalendarBean>() {
					@Override
					public void onChanged(@Nullable GetMyCalendarBean GetMyCalendarBean) {
						datetypeColorText = GetMyCalendarBean.getDatetypeColor();
						datetypeColor = GetMyCalendarBean.getDatetypeColor();
						setupCalendar(finalView4, GetMyCalendarBean, firstItem);
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("28")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.pocekt_assistant, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				new KouDaiZhuShouManager(getActivity(), homeViewModel, gridView, firstItem).observeData(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("29")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.order_food, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View finalView3 = dynamicView;
				homeViewModel.getOrderFoodLiveData(firstItem.getFuncName()).observe(this, new Observer<OrderFoodBean>() {
					@Override
					public void onChanged(@Nullable OrderFoodBean OrderFoodBean) {
						RelativeLayout rl_my = finalView3.findViewById(R.id.rl_my);
						bindOrderFood(rl_my, finalView3, OrderFoodBean, firstItem.getBgColor());
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("30")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.layout_webview, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				bindTitleBar(include,firstItem);
				H5BridgeHandler h5BridgeHandler = new H5BridgeHandler(this.getActivity(), firstItem, gridView,scrollView);
				h5BridgeHandler.initViews(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("33")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_moudle_happy, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				ImageView editImage = dynamicView.findViewById(R.id.img_edit);
				bindEditButton(editImage,firstItem);
				HappyMessageSection homeManagerWorkPlace = new HappyMessageSection(this.getActivity(), firstItem, gridView,scrollView);
				homeManagerWorkPlace.initView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("31")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frg_home_new_card, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View finalView10 = dynamicView;

				homeViewModel.getModuleRollLiveData(firstItem.getFuncName()).observe(this, new Observer<AppModuleRollBean>() {
					@Override
					public void onChanged(@Nullable AppModuleRollBean appModuleRollBeans) {
						// A null or empty list hides the whole card. Otherwise the cards are built
						// first and then the view is shown.
						if(appModuleRollBeans.getList()!=null&&appModuleRollBeans.getList().size()>0){
							setupCardList(finalView10,appModuleRollBeans);
							finalView10.setVisibility(View.VISIBLE);
						}else{
							finalView10.setVisibility(View.GONE);
						}
					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("32")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_work_place3, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				bindTitleBar(dynamicView.findViewById(R.id.include),firstItem);
				final View faceFinal = dynamicView;
				// The refresh button calls this method again with the same view and item. Only the
				// title bar and the workplace data are bound again; nothing new is inflated.
				dynamicView.findViewById(R.id.img_refresh).setOnClickListener(v -> createSectionView(faceFinal,firstItem));
				loadWorkPlace2(dynamicView, firstItem);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("34")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_moudle_fnagyi, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

                // dataManager, bannerManager, homeManager, itemManager, todaySchedule,
                // calendarCallback and daohangManager hold only the manager of the last section
                // built of their type.
                dataManager = new FangyiSection(this.getActivity(), firstItem, gridView);
				dataManager.initView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("35")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_today_schedule, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				calendarCallback = new TodaySchedulePanel(this.getActivity(), firstItem);
				calendarCallback.initViews(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("36")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_work_place3, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

					bindTitleBar(dynamicView.findViewById(R.id.include),firstItem);

				// sectionViews is a WeakHashMap keyed by section id, so an entry can disappear
				// once nothing else holds that key string. The click handler below puts the view
				// back before it uses the map.
				sectionViews.put(firstItem.getSectionId(), dynamicView);
				final View faceFinal2 = dynamicView;
				dynamicView.findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 判断上一次点击时间是否为首次点击或者是否超过1秒，否则不允许执行点击事件
						if (lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime) > 1000) {
							lastClickTime = System.currentTimeMillis();
							if(!sectionViews.containsKey(firstItem.getSectionId())){
								sectionViews.put(firstItem.getSectionId(),faceFinal2);
							}
							// Only the entry whose key equals this section's id is rebuilt.
							// Passing the stored view means the existing-view branch rebinds it
							// instead of inflating a new one.
							for (String item : sectionViews.keySet()) {
								if (sectionViews.get(item) != null) {

									if (TextUtils.equals(item, firstItem.getSectionId())) {
										createSectionView((View) sectionViews.get(item), firstItem);
									}
								}
							}
						}
					}
				});
				HomeWorkPlaceManager placeManager = new HomeWorkPlaceManager(this.getActivity(), firstItem, dynamicView);
				placeManager.loadData();
				// The workplace manager is kept in cachedHolders under the section id. Like
				// sectionViews, this is a WeakHashMap, so an entry can disappear once its key is
				// no longer referenced.
				cachedHolders.put(firstItem.getSectionId(), placeManager);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("37")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.yuanqudaohang_layout, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
                daohangManager = new YuanquDaohangManager(this.getActivity(), firstItem, gridView);
				daohangManager.setupBanner(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("38")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.view_home_xiaoweiketang, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}

                new HomeCourseHolder(this.getActivity(), homeViewModel, gridView, firstItem).initView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("39")) {
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.CENTER_VERTICAL);
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.layout_gonggaosudi, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				new HomePageBinder(this.getActivity(),homeViewModel,gridView,firstItem).bindHomeView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("40")) {
				// Types 40 and 44 add their header to headerContainer, not to contentLayout. They
				// do not return it; execution falls through and returns existingView. Each call
				// adds one more header to the container.
				View searchRootView = LayoutInflater.from(context).inflate(R.layout.layout_home_search, headerContainer, false);

				searchRootView.findViewById(R.id.tv_home_title_search).setOnClickListener(v1 -> {
					startActivity(new Intent(context, AtySearchApply.class));
				});
				searchRootView.findViewById(R.id.iv_home_title_scan).setOnClickListener(v -> {
					startActivity(new Intent(getActivity(), CaptureActivity.class));// 扫一扫
				});
				// A titleColor of "1" turns on the to-do bell. homeView is static, so it is shared
				// by every instance of this fragment. It is set to the bell view here and cleared
				// to null otherwise.
				if("1".equals(firstItem.getTitleColor())){
					hasTodoGuide=true;
					searchRootView.findViewById(R.id.rl_view_todo_list).setVisibility(View.VISIBLE);

					searchRootView.findViewById(R.id.rl_view_todo_list).setOnClickListener(view -> {
						((AtyBase)getActivity()).startGuessIntent("点铃铛",true);
						com.zentaria.iportal.quickstart.util.TriggerLogSender.saveEventLog(  "0", "");

					});

					searchHeaderView=searchRootView;
					homeView=searchRootView.findViewById(R.id.rl_view_todo_list);
					refreshTodoCounts();
				}else{
					searchRootView.findViewById(R.id.rl_view_todo_list).setVisibility(View.GONE);
					hasTodoGuide=false;
					homeView = null;
				}
				observeHomeData(searchRootView, firstItem);
				headerContainer.addView(searchRootView);

			} else if (firstItem.getSectionType().equals("41")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.pocekt_assistant_new, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

				new KouDaiZhuShouManagerNew(getActivity(), homeViewModel, gridView, firstItem).observeData(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("42")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_moudle_happy_new, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				ImageView happyImage = dynamicView.findViewById(R.id.img_happy_new);
				// The large image is sized and bound only when there is exactly one second-level
				// item. With any other count, it keeps its layout defaults.
				if (firstItem.getHomeSecondItems().size()==1){
					happyImage.setScaleType(ImageView.ScaleType.FIT_XY);
					int width = (int) (App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,16));
					RelativeLayout.LayoutParams itemLayoutParams=new RelativeLayout.LayoutParams((int)(width*Float.parseFloat(firstItem.getHomeSecondItems().get(0).getWidthScale())),(int)((width*Float.parseFloat(firstItem.getHomeSecondItems().get(0).getWidthScale()))*Float.valueOf(firstItem.getHomeSecondItems().get(0).getImgScale())));
					// This top margin is 80 raw pixels, not converted from dp like the other
					// margins in this method.
					itemLayoutParams.topMargin=80;
					happyImage.setLayoutParams(itemLayoutParams);
					ImageLoader2.getInstance().loadResourceCache(context,firstItem.getHomeSecondItems().get(0).getPicUrl(),happyImage);
					happyImage.setOnClickListener(new SecondItemClickListener(firstItem.getHomeSecondItems().get(0),"6"));
				}
				HappyMessageSection homeManagerWorkPlace = new HappyMessageSection(this.getActivity(), firstItem, gridView,scrollView);

				homeManagerWorkPlace.initView(dynamicView);
				return dynamicView;
			}else if (firstItem.getSectionType().equals("43")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghome_type_43, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				boolean hasSecondItems;
				containerLayout = (LinearLayout) dynamicView.findViewById(R.id.ly_parent);
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else {
					// picUrl must hold exactly two comma-separated parts, "titleIcon,coursePic".
					// The second part is loaded into the course picture. The first part replaces
					// picUrl on the item before the title bar is bound.
					String picUrl=firstItem.getPicUrl();
					String[] arr=picUrl.split(",");
					if(arr.length==2){
						ImageView course_pic=(ImageView) dynamicView.findViewById(R.id.img_course_pic);
						ImageLoader2.getInstance().loadContext(context,arr[1],course_pic);
						firstItem.setPicUrl(arr[0]);
						// The title bar is bound only in the two-part case. Because the item's
						// picUrl was overwritten, a later call with the same item finds one part
						// and skips the title bar.
						bindTitleBar(include,firstItem);
					}
				}

				if(firstItem.getHomeSecondItems()!=null&&firstItem.getHomeSecondItems().size()>0){
					View containerView = LayoutInflater.from(context).inflate(R.layout.frghome_type_6, this.contentLayout, false);
					LinearLayout rootLayout=containerView.findViewById(R.id.ly_content);
					int rows= Integer.valueOf(TextUtils.isEmpty(firstItem.getHomeSecondItems().get(0).getRowNum())?"0":firstItem.getHomeSecondItems().get(0).getRowNum());

					int width= 0;
					// A single item uses the width minus 16 dp, and several items use the width
					// minus 46 dp. For example, at 1080 px and density 3, these give 1032 px and
					// 942 px.
					if(firstItem.getHomeSecondItems().size()==1){
						width  = (int) (App.getInstance().getSelectedIds().get(0)-CommonUtils.dpToPx(context,16));
					}else{
						width  = (int) (App.getInstance().getSelectedIds().get(0)- CommonUtils.dpToPx(context,46));
					}
					for (int i=1;i<=rows;i++){
						LinearLayout rowLayout=new LinearLayout(context);
						rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
						rowLayout.setOrientation( LinearLayout.HORIZONTAL);
						for (HomeSecondItem item:firstItem.getHomeSecondItems()) {
							if(item.getPlaceType().equals(""+i)){
								ImageView second_img=new ImageView(context);
								second_img.setScaleType(ImageView.ScaleType.FIT_XY);
								LinearLayout.LayoutParams itemLayoutParams=new LinearLayout.LayoutParams((int)(width*Float.parseFloat(item.getWidthScale())),(int)((width*Float.parseFloat(item.getWidthScale()))*Float.valueOf(item.getImgScale())));
								second_img.setLayoutParams(itemLayoutParams);
								if(firstItem.getHomeSecondItems().size()==1){
									ImageLoader2.getInstance().loadRoundedCorners(context,item.getPicUrl(),second_img,10.0f);
								}else{
									ImageLoader2.getInstance().loadResourceCache(context,item.getPicUrl(),second_img);
								}
								second_img.setOnClickListener(new SecondItemClickListener(item,"6"));
								rowLayout.addView(second_img);
							}
						}
						rootLayout.addView(rowLayout);
					}
					// The image grid goes into ly_parent. hasSecondItems tells HomeACourseManager
					// whether the grid is shown.
					containerLayout.addView(containerView);
					containerLayout.setVisibility(View.VISIBLE);
					hasSecondItems=true;
				}else{
					containerLayout.setVisibility(View.GONE);
					hasSecondItems=false;
				}
               new HomeACourseManager(getActivity(),homeViewModel,firstItem,gridView).bindViews(dynamicView,hasSecondItems);


				return dynamicView;
			}  else if (firstItem.getSectionType().equals("44")) {
				// Same bell rule as type 40. Whichever of types 40 and 44 is built last decides
				// what the static homeView points to.
				View headerContainer2 = LayoutInflater.from(context).inflate(R.layout.frghomework_moudle_header, headerContainer, false);
				ImageView img_logo = headerContainer2.findViewById(R.id.img_little_bell);
				if("1".equals(firstItem.getTitleColor())){

					hasBellGuide=true;
					img_logo.setVisibility(View.VISIBLE);

					img_logo.setOnClickListener(view -> {
						((AtyBase)getActivity()).startGuessIntent("点铃铛",true);
						com.zentaria.iportal.quickstart.util.TriggerLogSender.saveEventLog(  "0", "");
					});
					headerView44=headerContainer2;
					homeView=img_logo;
					refreshTodoCounts();
				}else{
					img_logo.setVisibility(View.GONE);
					hasBellGuide=false;
					homeView = null;
				}
				 new HomeHeaderBinder(getActivity(),homeViewModel,firstItem,gridView).bindViews(headerContainer2);

				headerContainer.addView(headerContainer2);

			} else if (firstItem.getSectionType().equals("45")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_msg, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				bannerManager = new HomeMsgManager(getActivity(),homeViewModel,firstItem,gridView);
				bannerManager.observe2(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("46")) {

				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.frghomework_moudle_icons, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				workModuleIconsManager = new WorkMoudleIconsManager(this.getActivity(), firstItem,gridView);
				return dynamicView;

			} else if (firstItem.getSectionType().equals("47")) {

				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_work_place4, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

				bindTitleBar(dynamicView.findViewById(R.id.include),firstItem);
				footerView = dynamicView;
				dynamicView.findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 判断上一次点击时间是否为首次点击或者是否超过1秒，否则不允许执行点击事件
						if (lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime) > 1000) {
							lastClickTime = System.currentTimeMillis();
							createSectionView(footerView, firstItem);
						}
					}
				});

				itemManager = new HomeWorkPlaceManager2(this.getActivity(), firstItem, dynamicView);
				itemManager.loadData();
				return dynamicView;
			} else if (firstItem.getSectionType().equals("48")) {

				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_work_attendance, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				final View faceFinal3 = dynamicView;
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				homeViewModel.getCalendarFromServerLiveData().observe(this, new Observer<GetMyCalendarBean>() {
					@Override
					public void onChanged(@Nullable GetMyCalendarBean GetMyCalendarBean) {
						AppLog.debugWithTag("homeWorkPlace", "WorkCalanderByMonth");
						datetypeColorText = GetMyCalendarBean.getDatetypeColor();
						datetypeColor = GetMyCalendarBean.getDatetypeColor();
						setupCalendarViewWithPopup(faceFinal3, GetMyCalendarBean,firstItem);
						bindFunctionMenu(faceFinal3,GetMyCalendarBean);
					}
				});
				if (homeViewModel.getWorkCalendarLiveData().hasActiveObservers()) {
					homeViewModel.getWorkCalendarLiveData().removeObservers(this);
				}
				homeViewModel.getWorkCalendarLiveData().observe(this, new Observer<GetMyCalendarBean>() {
					@Override
					public void onChanged(@Nullable GetMyCalendarBean GetMyCalendarBean) {
						datetypeColorText = GetMyCalendarBean.getDatetypeColor();
						datetypeColor = GetMyCalendarBean.getDatetypeColor();
						setupCalendarView(faceFinal3, GetMyCalendarBean,firstItem);

					}
				});
				return dynamicView;
			} else if (firstItem.getSectionType().equals("49")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_today_schedule_new, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				 todaySchedule = new TodaySchedule(this.getActivity(), firstItem);
				todaySchedule.bindViews(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("50")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_notice_new, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				homeManager = new HomeNoticePicManager(this.getActivity(), homeViewModel, firstItem, gridView);
				homeManager.observe4(dynamicView);

				return dynamicView;
			} else if (firstItem.getSectionType().equals("52")|| firstItem.getSectionType().equals("53")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.announcement_express_no_or_one_img, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				NoticeListManager noticeListManager = new NoticeListManager(this.getActivity(), homeViewModel, firstItem,firstItem.getSectionType(),gridView);
				noticeListManager.observe3(dynamicView);

				return dynamicView;
			}else if (firstItem.getSectionType().equals("55")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_banner_video, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}

				new HomeNoticeBanner(this.getActivity(), homeViewModel, firstItem,gridView).initView(dynamicView);
				return dynamicView;
			}else if (firstItem.getSectionType().equals("51")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.home_banner_center, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}

				HomeBannerManager homeBannerManager=new HomeBannerManager(this.getActivity(), homeViewModel, firstItem,gridView);
				homeBannerManager.initView(dynamicView);
				return dynamicView;
			} else if (firstItem.getSectionType().equals("54")) {
				if (existingView == null) {
					dynamicView = LayoutInflater.from(context).inflate(R.layout.module_54_view, this.contentLayout, false);
				} else {
					dynamicView = existingView;
				}
				View include = dynamicView.findViewById(R.id.include);
				include.setVisibility(View.VISIBLE);
				if(firstItem.getTitle().isEmpty()){
					include.setVisibility(View.GONE);
				}else{
					bindTitleBar(include,firstItem);
				}
				new Module54Manager(getActivity(),homeViewModel,firstItem,gridView).loadData(dynamicView);
				return dynamicView;
			}else if (firstItem.getSectionType().equals("58")) {
			if (existingView == null) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.view_yaodai58, this.contentLayout, false);
			} else {
				dynamicView = existingView;
			}
			View include = dynamicView.findViewById(R.id.include);
			include.setVisibility(View.VISIBLE);
			if(firstItem.getTitle().isEmpty()){
				include.setVisibility(View.GONE);
			}else{
				bindTitleBar(include,firstItem);
			}
				new MessageFlipperManager(getActivity(),homeViewModel,gridView,firstItem).setupView(dynamicView);
			return dynamicView;
		}else if (firstItem.getSectionType().equals("57")) {
			if (existingView == null) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.notice_57, this.contentLayout, false);
			} else {
				dynamicView = existingView;
			}
			View include = dynamicView.findViewById(R.id.include);
			include.setVisibility(View.VISIBLE);
			if(firstItem.getTitle().isEmpty()){
				include.setVisibility(View.GONE);
			}else{
				bindTitleBar(include,firstItem);
			}
			Notice57Manager notice57Manager=new Notice57Manager(getActivity(),homeViewModel,gridView,firstItem);
			notice57Manager.bindView(dynamicView);
			return dynamicView;
		}else if (firstItem.getSectionType().equals("56")) {
			if (existingView == null) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.view_sanhua, this.contentLayout, false);
			} else {
				dynamicView = existingView;
			}
			View include = dynamicView.findViewById(R.id.include);
			include.setVisibility(View.VISIBLE);
			if(firstItem.getTitle().isEmpty()){
				include.setVisibility(View.GONE);
			}else{
				bindTitleBar(include,firstItem);
			}
			new SanhuaPanel(getActivity(),homeViewModel,gridView,firstItem).bind(dynamicView);
			return dynamicView;
		} else if (firstItem.getSectionType().equals("59")) {
			if (existingView == null) {
				dynamicView = LayoutInflater.from(context).inflate(R.layout.view_59, this.contentLayout, false);
			} else {
				dynamicView = existingView;
			}
			View include = dynamicView.findViewById(R.id.include);
			include.setVisibility(View.VISIBLE);
			if(firstItem.getTitle().isEmpty()){
				include.setVisibility(View.GONE);
			}else{
				bindTitleBar(include,firstItem);
			}

			new HomeBannerView(getActivity(),homeViewModel, gridView,firstItem).bindView(dynamicView);

			return  dynamicView;
		}
			// This is the fallback for unknown section types, for type 19 when a view already
			// exists, and for header types 40 and 44. In each of these cases the caller gets
			// existingView back unchanged, which can be null.
			dynamicView = existingView;
		}
		return dynamicView;
	}
}

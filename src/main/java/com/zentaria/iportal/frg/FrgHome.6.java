package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import butterknife.Unbinder;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.manager.WorkMoudleIconsManager;
import com.zentaria.iportal.microclass.aty.AtyMicroClassEnroll;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;
import com.l.c.viewholder.ViewHolderFactory;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Home screen fragment. It lays out the configurable home sections held in viewBeanList and asks
 * viewModel to load each section's data.
 */
public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

    public static final String ACTION_REFRESH = "com.zentaria.iportal.frg.refresh";

    private HomeFirstItem pendingItem;

    private NumberRunningTextView tv_total;
    private NumberRunningTextView tv_online;

    private int screenWidth;
    private int screenHeight;

    private TypedArray typedArray;

    private RefreshShowHomeReceiver refreshShowHomeReceiver;

    private View gridView2View;

    private HomeEditPopup homeEditPopup;

    private TextView tv_title;
    private TextView f_homeview_msg_description;

    private LinearLayout ll_new;

    private WeatherResult weatherResult;

    private WorkMoudleIconsManager mWorkMoudleIconsManager;

    public View contentView2;
    public HomeFirstItem firstItem;

    private View titleView2;

    private ImageView imageViewTwo;
    private ImageView imageViewThree;

    Unbinder unbinder;

    private ImageView addIcon1;
    private ImageView icon;
    private ImageView editImage;

    private LinearLayout contentLayout;

    private View headView;

    private View onlineCountView;

    Context mContext;

    AtyGridView gridView;

    HomeViewModel viewModel;

    /**
     * Stays null until the first type "24" section is bound. After that it always points to that
     * first view.
     */
    private View cacheView = null;

    HomePageResult homePageResult = null;

    private boolean scrollevent = false;

    List<ViewBean> viewBeanList = new ArrayList<>();

    /**
     * Incremented when a type "17" section is bound and stored as a tag on type "19" views. Its
     * value therefore depends on where those sections sit in viewBeanList.
     */
    private int netNumber = 0;

    private int selectedPosition = 0;

    /**
     * Starts at 1, so the type "15" branch in showItemView binds its section unless something
     * changes this value first.
     */
    private int iportalSetTimes = 1;

    private boolean isFirstShow = true;

    /**
     * Computed once when the fragment is created, in "yyyy-MM" form, so it does not move to a new
     * month while the fragment lives. The month data loads in showItemView format the current time
     * separately as "yyyyMM".
     */
    public String currentMonth = DateUtils3.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");

    /**
     * Click handler for a single tile. It forwards the tile and its section code ("2" or "5") to
     * openSecondItem.
     */
    private class SectionItemClickListener implements View.OnClickListener {

        HomeSecondItem secondItem;
        String secondItemId;

        public SectionItemClickListener(HomeSecondItem mSecondItem, String secondItemId) {
            this.secondItem = mSecondItem;
            this.secondItemId = secondItemId;
        }

        @Override
        public void onClick(View v) {

            FrgHome.this.openSecondItem(secondItem, secondItemId);
        }
    }

    // Binds every home section view according to its section type and requests its data.
    @RequiresApi(api = Build.VERSION_CODES.M)
    final void showItemView(boolean refresh) {
        AppLog.debugWithTag("homeWorkPlace", "showItemView " + refresh);
        isFirstShow = false;
        // Every view in viewBeanList must carry its HomeFirstItem as its tag, with a non-null
        // section type. Each branch ends with continue, so only the first matching type is
        // handled.
        for (ViewBean bean : viewBeanList) {
            View view = bean.getView();
            HomeFirstItem item = (HomeFirstItem) view.getTag();
            if (item.getSectionType().equals("1")) {
                bindNewsItem(view, item);
                continue;
            }
            if (item.getSectionType().equals("2")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                // An empty title hides the header include and, for this section only, the view1
                // divider as well. The title must not be null.
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                    view.findViewById(R.id.view1).setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = CommonUtils.dpToPx(mContext, 10.0F);
                params.rightMargin = CommonUtils.dpToPx(mContext, 10.0F);
                RelativeLayout rlFirst = (RelativeLayout) view.findViewById(R.id.rl_first);
                RelativeLayout rlSecond = (RelativeLayout) view.findViewById(R.id.rl_second);
                RelativeLayout rlThird = (RelativeLayout) view.findViewById(R.id.rl_third);
                RelativeLayout rlFourth = (RelativeLayout) view.findViewById(R.id.rl_fourth);
                // Tile height keeps a 375:160 ratio of half the screen width. The half is integer
                // division, so 1081 and 1080 both give 540. For 1080: 540 / 375.0 * 160.0 = 230.4,
                // truncated to 230.
                int itemHeight = (int) (screenWidth / 2 / 375.0 * 160.0);
                // This single LayoutParams object is shared by all four cells. Setting its height
                // also resizes rl_first, because rl_first already owns it. Any later change to it
                // affects every cell.
                LinearLayout.LayoutParams cellParams = (LinearLayout.LayoutParams) rlFirst.getLayoutParams();
                cellParams.height = itemHeight;
                rlSecond.setLayoutParams(cellParams);
                rlThird.setLayoutParams(cellParams);
                rlFourth.setLayoutParams(cellParams);
                // Section "2" needs at least five second items, indexes 0 to 4. With fewer, get
                // throws.
                rlFirst.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(0), "2"));
                rlSecond.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(1), "2"));
                rlThird.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(2), "2"));
                rlFourth.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(3), "2"));
                TextView tvFirst = (TextView) view.findViewById(R.id.tv_first);
                TextView tvSecond = (TextView) view.findViewById(R.id.tv_second);
                TextView tvThird = (TextView) view.findViewById(R.id.tv_third);
                TextView tvFourth = (TextView) view.findViewById(R.id.tv_fourth);
                TextView tvFifth = (TextView) view.findViewById(R.id.tv_fifth);
                RelativeLayout.LayoutParams firstTitleParams = (RelativeLayout.LayoutParams) tvFirst.getLayoutParams();
                // 140 is raw pixels, not converted from dp like the margins above.
                firstTitleParams.width = 140;
                tvFirst.setGravity(Gravity.RIGHT);
                tvThird.setGravity(Gravity.RIGHT);
                // Puts the title three eighths of the way down the tile. For a height of 230: 115
                // - 28 = 87.
                int titleTopMargin = itemHeight / 2 - itemHeight / 8;
                // tv_first and tv_third now share this params object, so both get the same right
                // margin and width. With a 1080 screen the side margin is 1080 / 9 = 120.
                firstTitleParams.setMargins(0, titleTopMargin, screenWidth / 9, 0);
                tvThird.setLayoutParams(firstTitleParams);
                RelativeLayout.LayoutParams secondTitleParams = (RelativeLayout.LayoutParams) tvSecond.getLayoutParams();
                // tv_second and tv_fourth share this params object and get the same left margin.
                secondTitleParams.setMargins(screenWidth / 9, titleTopMargin, 0, 0);
                tvFourth.setLayoutParams(secondTitleParams);
                tvFirst.setText(((HomeSecondItem) item.getHomeSecondItems().get(0)).getTitle());
                tvSecond.setText(((HomeSecondItem) item.getHomeSecondItems().get(1)).getTitle());
                tvThird.setText(((HomeSecondItem) item.getHomeSecondItems().get(2)).getTitle());
                tvFourth.setText(((HomeSecondItem) item.getHomeSecondItems().get(3)).getTitle());
                tvFifth.setText(((HomeSecondItem) item.getHomeSecondItems().get(4)).getTitle());
                tvFirst.setTextColor(CommonUtils.parseColor(((HomeSecondItem) item.getHomeSecondItems().get(0)).getTitleColor(),
                        tvFirst.getCurrentTextColor()));
                tvSecond.setTextColor(CommonUtils.parseColor(((HomeSecondItem) item.getHomeSecondItems().get(1)).getTitleColor(),
                        tvSecond.getCurrentTextColor()));
                tvThird.setTextColor(CommonUtils.parseColor(((HomeSecondItem) item.getHomeSecondItems().get(2)).getTitleColor(),
                        tvThird.getCurrentTextColor()));
                tvFourth.setTextColor(CommonUtils.parseColor(((HomeSecondItem) item.getHomeSecondItems().get(3)).getTitleColor(),
                        tvFourth.getCurrentTextColor()));
                tvFifth.setTextColor(CommonUtils.parseColor(((HomeSecondItem) item.getHomeSecondItems().get(4)).getTitleColor(),
                        tvFifth.getCurrentTextColor()));
                tvFirst.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(0)).getAndroidTitleFontSize(),
                        tvFirst.getTextSize()));
                tvSecond.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(1)).getAndroidTitleFontSize(),
                        tvSecond.getTextSize()));
                tvThird.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(2)).getAndroidTitleFontSize(),
                        tvThird.getTextSize()));
                tvFourth.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(3)).getAndroidTitleFontSize(),
                        tvFourth.getTextSize()));
                tvFifth.setTextSize(CommonUtils.parseTextSize(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(4)).getAndroidTitleFontSize(),
                        tvFifth.getTextSize()));
                ImageView imgFirst = (ImageView) view.findViewById(R.id.img_first);
                ImageView imgSecond = (ImageView) view.findViewById(R.id.img_second);
                ImageView imgThird = (ImageView) view.findViewById(R.id.img_third);
                ImageView imgFourth = (ImageView) view.findViewById(R.id.img_fourth);
                ImageView imgFifth = (ImageView) view.findViewById(R.id.img_fifth);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(0)).getPicUrl(), imgFirst);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(1)).getPicUrl(), imgSecond);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(2)).getPicUrl(), imgThird);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(3)).getPicUrl(), imgFourth);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(4)).getPicUrl(), imgFifth);
                RelativeLayout.LayoutParams fifthImageParams = (RelativeLayout.LayoutParams) imgFifth.getLayoutParams();
                int width = screenWidth;
                // The fifth image is a square a fifth of the screen wide. For 1080 that is 216 by
                // 216.
                fifthImageParams.width = width / 5;
                fifthImageParams.height = width / 5;
                imgFifth.setOnClickListener(new SectionItemClickListener((HomeSecondItem) item.getHomeSecondItems().get(4), "2"));
                continue;
            }
            if (item.getSectionType().equals("5")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                MZBannerView bannerView = (MZBannerView) view.findViewById(R.id.banner);
                bannerView.setIndicatorVisible(false);
                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View pageView, int position) {
                        // The page position indexes straight into this section's second items, so
                        // the banner pages and the list must stay in the same order.
                        FrgHome.this.openSecondItem((HomeSecondItem) item.getHomeSecondItems().get(position), "5");
                    }
                });
                ((LinearLayout.LayoutParams) bannerView.getLayoutParams()).height = (int) ((screenWidth - CommonUtils.dpToPx(mContext, 130.0F)) / 460.0
                        * 230.0);
                // An empty list never reaches setPages, and the banner keeps whatever pages it
                // had.
                if (item.getHomeSecondItems().size() > 0) {
                    bannerView.setPages(item.getHomeSecondItems(), new ViewHolderFactory<BannerHolder>() {
                        @Override
                        public BannerHolder create() {
                            return new BannerHolder(bannerView);
                        }
                    });
                }
                // Auto-play only when the section allows it and there is more than one page
                if (item.getLinkType().equals("Y") && item.getHomeSecondItems().size() > 1) {
                    bannerView.start();
                }
                continue;
            }
            if (item.getSectionType().equals("10")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                viewModel.loadSection10(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("15")) {
                // While iportalSetTimes is not 1, a type "15" section is skipped completely: no
                // header, no loads and no grid.
                if (iportalSetTimes == 1) {
                    View includeView = view.findViewById(R.id.include);
                    includeView.setVisibility(View.VISIBLE);
                    if (item.getTitle().isEmpty()) {
                        includeView.setVisibility(View.GONE);
                    } else {
                        bindNewsItem(includeView, item);
                    }
                    // The previous weather is dropped before new weather and section data are
                    // requested.
                    weatherResult = null;
                    viewModel.loadWeather(refresh);
                    viewModel.loadSection15(refresh);
                    MyGridView homeGridView = (MyGridView) view.findViewById(R.id.gv_home_view);
                    homeGridView.setTag(item.getSectionId());
                    setupGridMenu(homeGridView, item.getHomeSecondItems(), item.getList2());
                    // The grid section's view is kept for later use, and its tag is reset to this
                    // item.
                    gridView2View = view;
                    view.setTag(item);
                }
                continue;
            }
            if (item.getSectionType().equals("17")) {
                // Starts the IM login when the app is not logged in yet. The counts below are
                // still filled from the section's own subtitles.
                if (!App.getInstance().isImLoggedIn()) {
                    CircleImManager.login(mContext);
                }
                // The online count section needs at least two second items, indexes 0 and 1.
                onlineCountView = view;
                ImageView imgTotal = (ImageView) view.findViewById(R.id.img_total);
                tv_total = (NumberRunningTextView) onlineCountView.findViewById(R.id.tv_total_count);
                TextView tvTotal = (TextView) onlineCountView.findViewById(R.id.tv_total);
                ImageView imgOnline = (ImageView) onlineCountView.findViewById(R.id.img_online);
                TextView tvOnline = (TextView) onlineCountView.findViewById(R.id.tv_online);
                tv_online = (NumberRunningTextView) onlineCountView.findViewById(R.id.tv_online_total);
                View includeView = onlineCountView.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(0)).getPicUrl(), imgTotal);
                ImageLoader2.getInstance()
                        .loadContext(mContext, ((HomeSecondItem) item.getHomeSecondItems().get(1)).getPicUrl(), imgOnline);
                tvTotal.setText(((HomeSecondItem) item.getHomeSecondItems().get(0)).getTitle());
                tvOnline.setText(((HomeSecondItem) item.getHomeSecondItems().get(1)).getTitle());
                setNumberText(tv_total, ((HomeSecondItem) item.getHomeSecondItems().get(0)).getSubTitle());
                setNumberText(tv_online, ((HomeSecondItem) item.getHomeSecondItems().get(1)).getSubTitle());
                // This appends to the same list the enclosing for-each loop is iterating over.
                viewBeanList.add(new ViewBean(onlineCountView, item.getSectionId(), "" + ++netNumber));
                continue;
            }
            if (item.getSectionType().equals("19")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                // loadWorkPlace reads these two tags: tag_first is the current netNumber and
                // tag_second starts at 0.
                view.setTag(R.id.tag_first, Integer.valueOf(netNumber));
                view.setTag(R.id.tag_second, Integer.valueOf(0));
                loadWorkPlace(view, item);
                continue;
            }
            if (item.getSectionType().equals("20")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                // Only the last type "20" section in the list stays in pendingItem.
                pendingItem = item;
                viewModel.loadSection20(refresh, item.getLinkUrl(), item.getPicUrl());
                continue;
            }
            if (item.getSectionType().equals("22")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                viewModel.loadSection22(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("26")) {
                // This section binds its title both into its own include and into titleView2.
                bindNewsItem(view.findViewById(R.id.include), item);
                bindNewsItem(titleView2, item);
                viewModel.loadSection26(refresh);
                continue;
            }
            if (item.getSectionType().equals("24")) {
                // Only the first type "24" view is cached. Every later type "24" section attaches
                // its "more" listener to that first view's tv_more, not to its own.
                if (cacheView == null) {
                    cacheView = view;
                }
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                ((TextView) cacheView.findViewById(R.id.tv_more))
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FrgHome.this.getContext(), AtyMicroClassEnroll.class);
                        // A fixed JSON payload under "VALUE" with MicroFlag "0" and one MicroList
                        // entry of MicroType "1".
                        intent.putExtra("VALUE",
                                "{\"MicroTitle\":\"\u7ebf\u4e0b\u8bfe\u7a0b\",\"MicroFlag\":\"0\",\"MicroValue\":\"\",\"MicroList\":[{\"MicroType\":\"1\",\"MicroText\":\"\"}]}");
                        FrgHome.this.startActivity(intent);
                    }
                });
                viewModel.loadMicroClass(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("25")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                viewModel.loadSection25(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("27")) {
                new SimpleDateFormat("yyyyMM");
                new Date(System.currentTimeMillis());
                contentView2 = view;
                firstItem = item;
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                // Requests the current month's data in "yyyyMM" form, page "1". contentView2 and
                // firstItem are shared with type "48", so whichever of the two comes later in the
                // list wins.
                viewModel.loadMonthData(refresh, item.getLinkType(), DateUtils3.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("28")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                viewModel.loadSection28(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("29")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                viewModel.loadSection29(refresh, item.getFuncName(), item.getLinkUrl());
                continue;
            }
            if (item.getSectionType().equals("31")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                viewModel.loadSection31(refresh, item.getFuncName());
                continue;
            }
            // Sections "32" and "60" bind nothing and request nothing.
            if (item.getSectionType().equals("32")) {
                continue;
            }
            if (item.getSectionType().equals("40")) {
                viewModel.loadWeather(refresh);
                continue;
            }
            if (item.getSectionType().equals("41")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                viewModel.loadSection41(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("43")) {
                // Unlike the other sections, this one is passed the network state in place of the
                // refresh flag.
                viewModel.loadSection43(NetworkUtils.isNetworkAvailable(mContext), item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("44")) {
                viewModel.loadSection44(refresh, item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("45")) {
                viewModel.loadSection45(refresh, item.getFuncName());
                continue;
            }
            // mWorkMoudleIconsManager must already be set up before showItemView runs.
            if (item.getSectionType().equals("46")) {
                mWorkMoudleIconsManager.bindView(view);
                continue;
            }
            if (item.getSectionType().equals("48")) {
                View includeView = view.findViewById(R.id.include);
                includeView.setVisibility(View.VISIBLE);
                if (item.getTitle().isEmpty()) {
                    includeView.setVisibility(View.GONE);
                } else {
                    bindNewsItem(includeView, item);
                }
                contentView2 = view;
                firstItem = item;
                // Same month request as type "27", and it overwrites the same contentView2 and
                // firstItem fields.
                viewModel.loadMonthData(refresh, item.getLinkType(), DateUtils3.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "1", item.getFuncName());
                continue;
            }
            if (item.getSectionType().equals("51")) {
                bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                viewModel.loadSection51(refresh, item.getFuncName());
                continue;
            }
            // Types "52" and "53" skip this chain and are handled after it. Any type not matched
            // inside the chain reaches the continue below and is ignored.
            if (!item.getSectionType().equals("52") && !item.getSectionType().equals("53")) {
                if (item.getSectionType().equals("54")) {
                    String funcName = item.getFuncName();
                    // Only the part of funcName before the first comma is used. For example, "a,b"
                    // becomes "a".
                    viewModel.loadSection54(refresh, funcName.contains(",") ? funcName.substring(0, funcName.indexOf(",")) : funcName);
                    continue;
                }
                if (item.getSectionType().equals("55")) {
                    if (item.getFuncName().contains(",")) {
                        // For a funcName like "a,b", parts[0] is "a", the same value the substring
                        // form above would give.
                        String[] parts = item.getFuncName().split(",");
                        viewModel.loadSection55(refresh, parts[0]);
                        continue;
                    }
                    viewModel.loadSection55(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("56")) {
                    viewModel.loadSection56(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("57")) {
                    if (item.getFuncName().contains(",")) {
                        String[] parts = item.getFuncName().split(",");
                        viewModel.loadSection57(refresh, parts[0]);
                        continue;
                    }
                    viewModel.loadSection57(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("58")) {
                    viewModel.loadSection58(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("59")) {
                    viewModel.loadSection59(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("60")) {
                    continue;
                }
                if (item.getSectionType().equals("61")) {
                    bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                    viewModel.loadSection61(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("62")) {
                    viewModel.loadSection62(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("63")) {
                    bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                    viewModel.loadSection63(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("64")) {
                    bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                    viewModel.loadSection64(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("65")) {
                    viewModel.loadSection65(refresh, item.getFuncName());
                    continue;
                }
                if (item.getSectionType().equals("66")) {
                    viewModel.loadSection66(refresh, item.getFuncName());
                    continue;
                }
                // Type "67" has no continue of its own. The continue after this block ends the
                // iteration.
                if (item.getSectionType().equals("67")) {
                    bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
                    viewModel.loadSection67(refresh, item.getFuncName());
                }
                continue;
            }
            // Types "52" and "53" share one loader. The section type is passed along so the two
            // can be told apart.
            bindEditButton((ImageView) view.findViewById(R.id.img_edit), item);
            viewModel.loadSection52(refresh, item.getFuncName(), item.getSectionType());
        }
    }
}

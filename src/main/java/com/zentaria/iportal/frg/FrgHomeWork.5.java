package com.zentaria.iportal.frg;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.adapter.GonggaoMarqueeAdapter;
import com.zentaria.iportal.adapter.WorkGridAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.Gonggao;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.WeatherBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.marqueeview.MarqueeView;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AwardDialog;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MarqueeTextView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundAngleImageView;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 工作台
 */
public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator,
        PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    private NumberRunningTextView tv_Score;
    private HomeEditPopup bubbleDialog;
    private LinearLayout linearLayout;
    private String currentPage;
    private WeatherResult weatherResult;                    //天气结果
    public CalendarMessageAdapter dateAdapter;
    public MyGridView dateGridView;
    public View contentView2;
    private ImageView arrowImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private View contentView1;
    private View contentView3;
    Context context;
    AtyGridView gridView;
    HomeViewModel homeViewModel;
    HomePageResult homePageResult = null;
    /**
     * This starts at 1, not 0, before any weather card adds to it.
     */
    private int loadedCount = 1; //should wait loaded image count
    WorkGridAdapter[] gridAdapters = null;
    public Calendar calendar = Calendar.getInstance();

    public class SubmitResultTask extends AsyncTask<String, Integer, CommonResult> {
        View v;

        public SubmitResultTask(View v) {
            this.v = v;
        }


        @Override
        protected CommonResult doInBackground(String... gonggaos) {
            CommonResult result = new CommonResult();
            // Both the function name and the return name must be passed, in that order.
            result = new ResponseParser().parseSignCountResult(gonggaos[0], gonggaos[1]);
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null result is shown as a network error.
            if (result == null) {
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            } else {
                // "0" shows dialog style 0, while "1" and "2" show style 1. Other codes show
                // nothing and leave the view's clickable state unchanged.
                if (result.getIsOk().equals("0")) {
                    new AwardDialog(context, result.getMsg(), 0).show();
                    v.setClickable(true);
                } else if (result.getIsOk().equals("1") || result.getIsOk().equals("2")) {
                    new AwardDialog(context, result.getMsg(), 1).show();
                    v.setClickable(true);
                }
            }
        }
    }

    private class FirstItemClickListener implements View.OnClickListener {
        private HomeFirstItem firstItem;
        private String menuId;

        public FirstItemClickListener(HomeFirstItem firstItem, String menuId) {
            this.firstItem = firstItem;
            this.menuId = menuId;
        }

        @Override
        public void onClick(View view) {
            // The menu id is looked up in the offline database each time the item is clicked.
            GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
            gridView.inig(info, context, 0, "");
        }
    }

    /**
     * 天气信息
     *
     * @param newField 天气模块在外部的组件
     */
    private void bindWeatherCard(View newField, HomeFirstItem homeFirstItem) {
        FrameLayout ll_bg = (FrameLayout) newField.findViewById(R.id.ll_bg);
        ImageView iv_weather_state = (ImageView) newField.findViewById(R.id.iv_weather_state);
        MarqueeTextView mtv_weather_state = (MarqueeTextView) newField.findViewById(R.id.mtv_weather_state);
        TextView tv_tmp = (TextView) newField.findViewById(R.id.tv_tmp);
        TextView tv_date = (TextView) newField.findViewById(R.id.tv_date);
        TextView tv_weekday = (TextView) newField.findViewById(R.id.tv_weekday);
        RoundAngleImageView mRoundAngleImageView02 = (RoundAngleImageView) newField.findViewById(R.id.iv_weather);
        TextView tv_place = (TextView) newField.findViewById(R.id.tv_place);
        // Only the first HeWeather5 entry and its first daily forecast are read. When there is no
        // weather result, the texts are left as they are, but the click listener and image count
        // below still run.
        if (weatherResult != null) {
            WeatherBean weatherData = weatherResult.getHeWeather5().get(0);
            WeatherBean.DailyForecast data0 = weatherData.getDaily_Forecast().get(0);
            //Now
            ImageLoader2.getInstance().loadContext(context, weatherData.getNow().getCond().getHomeIcon(), iv_weather_state);
            ImageLoader2.getInstance().loadContext(context, weatherData.getNow().getCond().getHomeBg(), mRoundAngleImageView02);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String strTime = simpleDateFormat.format(Calendar.getInstance().getTime());
            //当前时间是否在日出之后、日落之前
            boolean todayIsDay = DateUtils3.isTimeAfter(strTime, data0.getAstro().getSr())
                    && !DateUtils3.isTimeAfter(strTime, data0.getAstro().getSs()); //今天是否是白天
            //全天天气状况
            WeatherBean.DailyForecast weatherData0 = weatherData.getDaily_Forecast().get(0);
            if (todayIsDay) {//白天
                mtv_weather_state.setText(weatherData0.getCond().getTxt_d());
            } else {
                mtv_weather_state.setText(weatherData0.getCond().getTxt_n());
            }
            //温度
            String tmp = weatherData0.getTmp().getMin() + "~" + weatherData0.getTmp().getMax() + "°C";
            tv_tmp.setText(tmp);
            // 这部分是处理星期几的问题
            String today = data0.getDate().replace("-", "/");
            Calendar c = DateUtils3.parseSlashDate(today);
            tv_date.setText(today);
            String[] mWeekParts = {context.getResources().getString(com.example.iddfacelibrary.R.string.day),
                    context.getResources().getString(R.string.one),
                    context.getResources().getString(R.string.two),
                    context.getResources().getString(R.string.three),
                    context.getResources().getString(R.string.four),
                    context.getResources().getString(R.string.five),
                    context.getResources().getString(R.string.six)};
            //由于Calender的日期都是从星期日->星期六，因此需要减一才能获取到我们一般所说的星期几（星期一~星期日）
            int mWeekNo = c.get(Calendar.DAY_OF_WEEK);
            String week = context.getResources().getString(R.string.week);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and mWeekParts starts with the
            // Sunday entry. So Wednesday gives 4, which becomes index 3, the R.string.three entry.
            String weekStr = week + mWeekParts[mWeekNo - 1];
            tv_weekday.setText(weekStr);
            //地点
            String cityName = "";
            // A place the user has selected takes priority. A null or empty selection falls back
            // to the city from the weather response.
            if (TextUtils.isEmpty(AppPrefs.getSelectPlace(context))) {
                cityName = weatherData.getBasic().getCity();
            } else {
                cityName = AppPrefs.getSelectPlace(context);
            }
            tv_place.setText(cityName);
        }
        String linkUrl = homeFirstItem.getLinkUrl();
        // Only the text before the first comma is used as the menu id, so "A12,B3" becomes "A12".
        // Without a comma the whole link is used.
        if (linkUrl.contains(",")) {
            linkUrl = linkUrl.substring(0, linkUrl.indexOf(","));
        }
        ll_bg.setOnClickListener(new FirstItemClickListener(homeFirstItem, linkUrl));

        //两张图片都已加载时计数

        if (iv_weather_state.getDrawable() != null && mRoundAngleImageView02.getDrawable() != null) {
            loadedCount += 1;
        }

    }

    private void fetchWorkPage(boolean checkNetwork) {
        // Each call replaces currentTask with a new task.
        currentTask = new HomePageLoadTask(this, context, checkNetwork);
        // The arguments fill the workPageUrl placeholders in order: device id, version, user id,
        // then "4466". Each one is encoded and then URL-encoded.
        String url = String.format(
                new UrlConstants().workPageUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)),
                URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),
                URLEncoder.encode(CommonUtils.encodeText("4466")));
        currentTask.execute(new String[]{url});
    }

    private void setupBanner(MZBannerView banner, final BannerListResult bannerList) {
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The position indexes the same list that fillBanner receives, so page positions
                // and details line up.
                BannerDetail detail = bannerList.getList().get(position);
                // The count request is sent for any banner type with isCount "1", before the type
                // decides what the click does.
                if (detail.getIsCount().equals("1")) {
                    new BannerCountTask().execute(new String[]{detail.getId()});
                }
                // Type "1" turns clicks off, "2" opens the link in the web view, and "3" either
                // opens a menu or submits. Any other type only does the count step.
                if (detail.getType().equals("1")) {
                    view.setClickable(false);
                } else if (detail.getType().equals("2")) {
                    view.setClickable(true);
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuName("\u516c\u544a\u8be6\u60c5");
                    info.setWebURL(detail.getLinkUrl());
                    info.setSectionType("10");
                    info.setSectionId(detail.getDataId());
                    if (detail.getShare() != null) {
                        info.setShare(detail.getShare());
                        info.setShareType(detail.getShareType());
                        info.setShareDes(detail.getShareDes());
                        info.setShareIcon(detail.getShareIcon());
                        info.setShareTitle(detail.getShareTitle());
                    }
                    intent.putExtra("itemInfo", info);
                    context.startActivity(intent);
                } else if (detail.getType().equals("3")) {
                    // With isJumpin "1", the link URL is looked up as a menu id and opened with
                    // the banner key. With "0", the function and return names are submitted
                    // instead.
                    if (detail.getIsJumpin().equals("1")) {
                        // The current page is recorded before navigating into the menu.
                        App.getInstance().setCurrentPage(currentPage);
                        view.setClickable(true);
                        String linkUrl = detail.getLinkUrl();
                        String key = detail.getKey();
                        new OfflineDBHelper(context);
                        GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(linkUrl);
                        gridView.inig(info, context, 0, key);
                    } else if (detail.getIsJumpin().equals("0")) {
                        new SubmitResultTask(view).execute(new String[]{detail.getFunctionName(), detail.getFunReturnName()});
                    }
                }
            }
        });
        fillBanner(banner, bannerList.getList());
    }

    private void requestWorkPage(boolean checkNetwork) {
        RestCall.builder().addParam("AccountId", App.getUserUid()).
                addParam("AppVersion", CommonUtils.getVersionName(App.getContext()).replace("V", "")).
                addParam("DeviceNum", "").
                addParam("Func", "Tabbar-GetWorkPage").
                onSuccess(response -> {
                    // A null or empty response is ignored and leaves the WorkPage flag unchanged.
                    // The flag is set false only after a non-empty response and true on error or
                    // failure.
                    if (response != null && !response.equals("")) {
                        AppLog.debug("Tabbar-GetHomePage--" + CommonUtils.parseResultText(response));
                        AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPage.toString(), false);
                        homePageResult = ResponseParser.parseHomePage(context, CommonUtils.parseResultText(response), "GetAKDWorkpage3Result");
                        renderHomePage(homePageResult);
                        // Item views are toggled only when a network check was asked for and the
                        // SDK is 23 or higher. The argument is true when no network is available.
                        if (checkNetwork && Build.VERSION.SDK_INT >= 23) {
                            boolean isNetAva = NetworkUtils.isNetworkAvailable(context);
                            showItemView(!isNetAva || !checkNetwork);
                        }
                    }
                }).
                        onError(new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPage.toString(), true);
                            }
                        }).
                        onFailure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPage.toString(), true);
                            }
                        }).
                        createBytesCallback().
                        post();
    }

    private void showBubbleMenu(ImageView img_edit, HomeFirstItem firstItem) {
        // Nothing is shown when list3 is null or empty.
        if (firstItem.getList3() != null && firstItem.getList3().size() > 0) {
            // The previous popup is dismissed so only one is open at a time.
            if (bubbleDialog != null && bubbleDialog.isShowing()) {
                bubbleDialog.dismiss();
            }
            BubbleLayout bubbleLayout = new BubbleLayout(context);
            bubbleLayout.setLookLength(CommonUtils.dip2px(context, 5.0F));
            bubbleLayout.setLookWidth(CommonUtils.dip2px(context, 5.0F));
            bubbleLayout.setBubbleRadius(CommonUtils.dip2px(context, 5.0F));
            bubbleLayout.setBubblePadding(0);
            bubbleLayout.setBubbleBorderSize(0);
            bubbleLayout.setBubbleBorderColor(com.zentaria.dallas_mo.R.color.transparent);
            bubbleDialog = new HomeEditPopup(getActivity(), firstItem, "work-page");
            bubbleDialog.setOnEditSelectListener(this);
            int[] location = new int[2];
            img_edit.getLocationOnScreen(location);
            //靠近屏幕顶部时向下弹出
            if (location[1] < 370) {
                bubbleDialog.setPosition(BubbleDialog.Position.BOTTOM).setClickedView(img_edit).setBubbleLayout(bubbleLayout).show();
            } else {
                bubbleDialog.setPosition(BubbleDialog.Position.TOP).setClickedView(img_edit).setBubbleLayout(bubbleLayout).show();
            }
        }
    }

    /**
     * Callers must make sure the SDK is at least 23 (M).
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void drawTitleBar(View view, final HomeFirstItem firstItem) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_new_title);
        ImageView img_one = (ImageView) view.findViewById(R.id.img_one);
        ImageView img_one_right = (ImageView) view.findViewById(R.id.img_one_right);
        ImageView img_more = (ImageView) view.findViewById(R.id.img_more);
        ImageView img_edit = (ImageView) view.findViewById(R.id.img_edit);
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        LinearLayout ly_more = (LinearLayout) view.findViewById(R.id.ly_more);

        tv_title.setText(firstItem.getTitle());
        if (img_more != null) {
            // Section type "15" never shows the title icon or the subtitle.
            if (!TextUtils.isEmpty(firstItem.getTitleIcon()) && !firstItem.getSectionType().equals("15")) {
                img_more.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadContext(context, firstItem.getTitleIcon(), img_more);
            } else {
                img_more.setVisibility(View.GONE);
            }
        }

        if (tv_more != null && !firstItem.getSectionType().equals("15")) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(firstItem.getSubTitle());
            // The current text color and size are passed as the fallback values.
            tv_more.setTextColor(CommonUtils.parseColorOrDefault(firstItem.getTitleColor(), tv_more.getCurrentTextColor()));
            tv_more.setTextSize(CommonUtils.parseSizeOrDefault(context, firstItem.getAndroidFontSize(), tv_more.getTextSize()));

        } else {
            tv_more.setVisibility(View.GONE);
        }
        bindEditButton(img_edit, firstItem);
        // The title bar gets a click listener only when the link URL is non-empty.
        if (!TextUtils.isEmpty(firstItem.getLinkUrl())) {
            view.setOnClickListener(new FirstItemClickListener(firstItem, firstItem.getLinkUrl()));
        }
        img_one_right.setVisibility(View.GONE);
    }

    private void bindNoticeMarquee(View view, final Gonggao gonggao) {
        MarqueeView marqueeView = (MarqueeView) view.findViewById(R.id.mqv_main3);
        TextView tv_template = (TextView) view.findViewById(R.id.tv_template);
        tv_template.setText(gonggao.getTemplateTitle());
        tv_template.setTextColor(CommonUtils.parseColor(gonggao.getTemplateColor()));
        ((ImageView) view.findViewById(R.id.img_gotoNext))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String menuId = gonggao.getMenuId();
                GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
                gridView.clickStartAty(info, context, 0);
            }
        });
        // Click positions index this list, which is also the one given to the adapter, so both
        // stay aligned.
        final List<Gonggao.ListBean> list = new ArrayList<>();
        list.addAll(gonggao.getList());
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Gonggao.ListBean bean = list.get(position);
                v.setClickable(true);
                Intent intent = new Intent(context, AtyWebViewTBS.class);
                GridViewItemInfo info = new GridViewItemInfo();
                info.setFlag(1);
                info.setMenuName("\u516c\u544a\u8be6\u60c5");
                info.setWebURL(bean.getLinkUrl());
                info.setSectionType("" + bean.getSectionType());
                info.setSectionId("" + bean.getId());
                if (bean.getIsShare() != null) {
                    info.setShare(bean.getIsShare());
                    info.setShareType(bean.getShareType());
                    info.setShareDes(bean.getSharedes());
                    info.setShareIcon(bean.getShareicon());
                    info.setShareTitle(bean.getSharetitle());
                }
                //原生页面按类名跳转，否则打开网页
                if (bean.getLinkType().equals("N")) {
                    Class<?> targetClass = CommonUtils.getClassByName(bean.getAndroidClass());
                    intent.setClass(context, targetClass);
                } else {
                    intent.setClass(context, AtyWebViewTBS.class);
                }
                intent.putExtra("itemInfo", info);
                context.startActivity(intent);
            }
        });
        marqueeView.setAdapter(new GonggaoMarqueeAdapter(list));
        // A single notice is shown without scrolling.
        if (list.size() > 1) {
            marqueeView.startScroll();
        }
    }

    private void observeWorkPlaceNews(final View view, final HomeFirstItem firstItem) {
        // Old observers are removed before observing again, so a repeated bind leaves only one
        // observer drawing into the current view. Otherwise every earlier view and item would be
        // redrawn on each change.
        if (homeViewModel.getWorkPlaceNews().hasObservers()) {
            homeViewModel.getWorkPlaceNews().removeObservers(this);
        }
        homeViewModel.getWorkPlaceNews().observe(this, new Observer<HomeFirstItem>() {
            @Override
            public void onChanged(@Nullable HomeFirstItem item) {
                AppLog.debug("homeWorkPlace + news");
                drawWorkPlaceNews(view, item, firstItem);
            }
        });
    }
}

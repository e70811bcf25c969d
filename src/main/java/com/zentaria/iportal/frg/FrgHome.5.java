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
import com.zentaria.iportal.adapter.GonggaoMarqueeAdapter;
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
import com.zentaria.iportal.net.callback.SuccessCallback;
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
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RoundAngleImageView;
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
 * 首页
 */

public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    private NumberRunningTextView runningNumberView;
    private HomeEditPopup bannerController;
    private LinearLayout itemContainer;
    private String homeKey;
    private WeatherResult weatherResult;
    private int scrollPosition;
    public View clickedView;
    public HomeFirstItem firstItem;
    public String currentDate;
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private View topView;
    private View bottomView;
    Context context;
    AtyGridView gridView;
    HomeViewModel viewModel;
    HomePageResult homePageResult = null;
    /**
     * Starts at 1 and is raised by bindWeatherView.
     */
    private int gridState = 1;
    /**
     * Computed once when the fragment is created, in "yyyy-MM" form.
     */
    public String currentMonth = DateUtils3.formatTimestamp(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");


    /**
     * Runs the sign-count request off the main thread and shows the outcome as an award dialog.
     */
    public class FunctionCallTask extends AsyncTask<String, Integer, CommonResult> {
        View clickedView;

        public FunctionCallTask(View clickedView) {
            this.clickedView = clickedView;
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult commonResult = new CommonResult();
            // params[0] is the function name and params[1] the return name, as passed by the
            // banner click handler.
            commonResult = new ResponseParser().parseSignCountResult(params[0], params[1]);
            return commonResult;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null parse result is reported as a network error, and the view is not made
            // clickable again.
            if (result == null) {
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            } else {
                // Only "0", "1" and "2" show a dialog. "0" uses AwardDialog style 0, and "1" or
                // "2" use style 1. Any other value shows nothing and leaves the view's clickable
                // state unchanged.
                if (result.getIsOk().equals("0")) {
                    new AwardDialog(context, result.getMsg(), 0).show();
                    clickedView.setClickable(true);
                } else if (result.getIsOk().equals("1") || result.getIsOk().equals("2")) {
                    new AwardDialog(context, result.getMsg(), 1).show();
                    clickedView.setClickable(true);
                }
            }
        }
    }

    private class FirstItemClickListener implements View.OnClickListener {
        private HomeFirstItem item;
        private String menuId;

        public FirstItemClickListener(HomeFirstItem item, String menuId) {
            this.item = item;
            this.menuId = menuId;
        }

        @Override
        public void onClick(View view) {
            // The menu is looked up in the offline database when the view is clicked, not when it
            // is bound.
            GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(menuId);
            gridView.inig(itemInfo, context, 0, "");
        }
    }


    private void bindWeatherView(View holder, HomeFirstItem homeFirstItem) {
        FrameLayout bgLL = (FrameLayout) holder.findViewById(com.zentaria.iportalandroid.R.id.ll_bg);
        ImageView weatherStateIcon = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.iv_weather_state);
        MarqueeTextView weatherStateText = (MarqueeTextView) holder.findViewById(com.zentaria.iportalandroid.R.id.mtv_weather_state);
        TextView tmp = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_tmp);
        TextView date = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_date);
        TextView weekday = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_weekday);
        ImageView iv_weather = (RoundAngleImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.iv_weather);
        TextView place = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_place);
        // Without a weather result, the views keep their current content, but the click listener
        // is still bound.
        if (weatherResult != null) {
            // Only the first weather entry and its first daily forecast are shown. `today` below
            // is the same element as dailyForecast.
            WeatherBean weatherBean = weatherResult.getHeWeather5().get(0);
            WeatherBean.DailyForecast dailyForecast = weatherBean.getDaily_Forecast().get(0);

            ImageLoader2.getInstance().loadContext(context, weatherBean.getNow().getCond().getHomeIcon(), weatherStateIcon);
            ImageLoader2.getInstance().loadContext(context, weatherBean.getNow().getCond().getHomeBg(), iv_weather);

            String currentTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
            // Daytime means the current "HH:mm" is after sunrise and not after sunset. With
            // sunrise 06:10 and sunset 18:40, 12:00 picks the day text and 19:00 picks the night
            // text.
            boolean isDay = DateUtils3.isTimeAfter(currentTime, dailyForecast.getAstro().getSr()) && (!DateUtils3.isTimeAfter(currentTime, dailyForecast.getAstro().getSs()));

            WeatherBean.DailyForecast today = weatherBean.getDaily_Forecast().get(0);
            if (isDay) {
                weatherStateText.setText(today.getCond().getTxt_d());
            } else {
                weatherStateText.setText(today.getCond().getTxt_n());
            }
            tmp.setText(today.getTmp().getMin() + "~" + today.getTmp().getMax() + "°C");
            // The forecast date is switched from dash to slash separators, both for display and
            // for parseSlashDate.
            String beginDate = dailyForecast.getDate().replace("-", "/");
            Calendar cal = DateUtils3.parseSlashDate(beginDate);
            date.setText(beginDate);
            String[] weekDays = {context.getResources().getString(com.example.iddfacelibrary.R.string.day), context.getResources().getString(com.zentaria.iportalandroid.R.string.one),
                    context.getResources().getString(com.zentaria.iportalandroid.R.string.two), context.getResources().getString(com.zentaria.iportalandroid.R.string.three),
                    context.getResources().getString(com.zentaria.iportalandroid.R.string.four), context.getResources().getString(com.zentaria.iportalandroid.R.string.five),
                    context.getResources().getString(com.zentaria.iportalandroid.R.string.six)};
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index of
            // 0..6. Entry 0 of weekDays must therefore be the Sunday label.
            weekday.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.week) + weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            place.setText(TextUtils.isEmpty(AppPrefs.getSelectPlace(context)) ? weatherBean.getBasic().getCity() : AppPrefs.getSelectPlace(context));
        }
        String linkUrl = homeFirstItem.getLinkUrl();
        // Only the part before the first comma of the link URL is used as the menu id, so "A,B"
        // opens menu "A". A link with no comma is used whole. The lookup runs later, in
        // FirstItemClickListener.
        bgLL.setOnClickListener(new FirstItemClickListener(homeFirstItem, linkUrl.contains(",") ? linkUrl.substring(0, linkUrl.indexOf(",")) : linkUrl));
        // gridState grows only when both the state icon and the background image already hold a
        // drawable at this point.
        if (weatherStateIcon.getDrawable() != null && iv_weather.getDrawable() != null) {
            gridState++;
        }
    }


    /**
     * 拉去首页数据
     */
    private void requestPageData(boolean isPull) {
        // The task is stored in currentTask before it is executed.
        currentTask = new HomePageLoadTask(this, context, isPull);
        UrlConstants urlConstants = new UrlConstants();
        // The arguments fill the placeholders of homePageUrl in order: device id, version, user
        // uid, then a fixed value. Each one is encoded by CommonUtils and then URL-encoded.
        String url = String.format(urlConstants.homePageUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)), URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())), URLEncoder.encode(CommonUtils.encodeText("4466")));
        currentTask.execute(url);
    }

    private void setupBanner(MZBannerView mBannerView, BannerListResult bannerList) {
        mBannerView.setBannerPageClickListener(new MZBannerView.BannerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes bannerList.getList(), which is the same list handed to
                // bindBannerData below. The pages and this lookup must come from one list so they
                // stay aligned.
                BannerDetail detail = bannerList.getList().get(position);
                // Clicks are logged only when isCount is "1". This happens before the type
                // dispatch, so it also applies to type "1" banners, which do nothing else.
                if (detail.getIsCount().equals("1")) {
                    new SessionLogTask().execute(detail.getId());
                }
                // Type "1" is display only, type "2" opens a web page, and type "3" either opens a
                // local menu (isJumpin "1") or calls a server function (isJumpin "0"). Any other
                // value is ignored.
                if (detail.getType().equals("1")) {
                    view.setClickable(false);
                } else if (detail.getType().equals("2")) {
                    view.setClickable(true);
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName("公告详情");
                    itemInfo.setWebURL(detail.getLinkUrl());
                    itemInfo.setSectionType("10");
                    itemInfo.setSectionId(detail.getDataId());
                    if (detail.getShare() != null) {
                        itemInfo.setShare(detail.getShare());
                        itemInfo.setShareType(detail.getShareType());
                        itemInfo.setShareDes(detail.getShareDes());
                        itemInfo.setShareIcon(detail.getShareIcon());
                        itemInfo.setShareTitle(detail.getShareTitle());
                    }
                    intent.putExtra("itemInfo", itemInfo);
                    context.startActivity(intent);
                } else if (detail.getType().equals("3")) {
                    if (detail.getIsJumpin().equals("1")) {
                        // The device code is set from homeKey before navigating, so the opened
                        // menu sees it.
                        App.getInstance().setDeviceCode(homeKey);
                        view.setClickable(true);
                        String linkUrl = detail.getLinkUrl();
                        String formAppType = detail.getKey();
                        new OfflineDBHelper(context);
                        GridViewItemInfo gridViewItemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(linkUrl);
                        gridView.inig(gridViewItemInfo, context, 0, formAppType);
                    } else if (detail.getIsJumpin().equals("0")) {
                        // The argument order must match doInBackground: the function name first,
                        // then the return name.
                        new FunctionCallTask(view).execute(detail.getFunctionName(), detail.getFunReturnName());
                    }
                }
            }
        });

        bindBannerData(mBannerView, bannerList.getList());


    }

    private void fetchHomePage(boolean isRefresh) {
        // The leading "V" is stripped from the version name, so "V3.2" is sent as "3.2". DeviceNum
        // is always sent empty.
        RestCall.builder().addParam("AccountId", App.getUserUid()).addParam("AppVersion", CommonUtils.getVersionName(App.getContext()).replace("V", "")).addParam("DeviceNum", "").addParam("Func", "Tabbar-GetHomePage").onSuccess(new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                if (json != null && !json.equals("")) {
                    AppLog.debug("Tabbar-GetHomePage" + "--" + CommonUtils.parseResultText(json));
                    // A non-empty response clears the HomePage menu flag. An error or failure sets
                    // it to true. An empty or null body leaves it as it was.
                    AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), false);
                    homePageResult = ResponseParser.parseHomePage(context, CommonUtils.parseResultText(json), "GetAKDHomepage3Result");
                    renderHomePage(homePageResult);
                    // Inside this branch isRefresh is true, so the argument to showItemView
                    // reduces to "network not connected".
                    if (isRefresh && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        showItemView(
                                !NetworkUtils.isNetworkConnected(context) || !isRefresh
                        );
                    }
                }
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), true);
            }
        }).onFailure(new FailureCallback() {
            @Override
            public void onFailure() {
                AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), true);
            }
        }).createBytesCallback().post();
    }

    private void showBubbleMenu(ImageView editIcon, HomeFirstItem homeFirstItem) {
        // With no list3 entries there is nothing to edit, so no popup is shown.
        if (homeFirstItem.getList3() == null || homeFirstItem.getList3().size() <= 0) {
            return;
        }

        // Any open popup is dismissed first, so only one edit popup is visible at a time.
        if (bannerController != null && bannerController.isShowing()) {
            bannerController.dismiss();
        }

        BubbleLayout bubbleLayout = new BubbleLayout(context);
        // The bubble pointer length, pointer width and corner radius are all 5dp, converted to
        // pixels.
        bubbleLayout.setLookLength(CommonUtils.dpToPx(context, 5.0F));
        bubbleLayout.setLookWidth(CommonUtils.dpToPx(context, 5.0F));
        bubbleLayout.setBubbleRadius(CommonUtils.dpToPx(context, 5.0F));
        bubbleLayout.setBubblePadding(0);
        bubbleLayout.setBubbleBorderSize(0);
        bubbleLayout.setBubbleBorderColor(com.zentaria.dallas_mo.R.color.transparent);

        bannerController = new HomeEditPopup(getActivity(), homeFirstItem, "home-page");
        bannerController.setOnEditSelectListener(this);
        int[] location = new int[2];
        // location[1] is the icon's top edge in screen pixels.
        editIcon.getLocationOnScreen(location);
        // Show below the icon when it sits near the top of the screen, otherwise above it
        if (location[1] < 370) {
            bannerController.setPosition(BubbleDialog.Position.BOTTOM).setClickedView(editIcon).setBubbleLayout(bubbleLayout).show();
        } else {
            bannerController.setPosition(BubbleDialog.Position.TOP).setClickedView(editIcon).setBubbleLayout(bubbleLayout).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bindNewsItem(View holder, HomeFirstItem homeFirstItem) {

        TextView title = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_new_title);
        ImageView imageOne = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.img_one);
        ImageView imageRight = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.img_one_right);
        ImageView titleIcon = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.img_more);
        ImageView imgEdit = (ImageView) holder.findViewById(com.zentaria.iportalandroid.R.id.img_edit);
        TextView tv_more = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_more);
        LinearLayout ly_more = (LinearLayout) holder.findViewById(com.zentaria.iportalandroid.R.id.ly_more);

        title.setText(homeFirstItem.getTitle());

        if (titleIcon != null) {
            // Section type "15" never shows the title icon, even when one is set.
            if (!TextUtils.isEmpty(homeFirstItem.getTitleIcon()) && !homeFirstItem.getSectionType().equals("15")) {
                titleIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadContext(context, homeFirstItem.getTitleIcon(), titleIcon);
            } else {
                titleIcon.setVisibility(View.GONE);
            }
        }

        if (tv_more != null) {
            // Section type "15" also hides the "more" text.
            if (!homeFirstItem.getSectionType().equals("15")) {
                tv_more.setVisibility(View.VISIBLE);
                tv_more.setText(homeFirstItem.getSubTitle());

                // The view's current color and size are passed as the fallbacks for the parse
                // helpers.
                tv_more.setTextColor(CommonUtils.parseColorOrDefault(homeFirstItem.getTitleColor(), tv_more.getCurrentTextColor()));

                tv_more.setTextSize(CommonUtils.parseSizeOrDefault(context, homeFirstItem.getAndroidFontSize(), tv_more.getTextSize()));
            } else {
                tv_more.setVisibility(View.GONE);
            }
        }

        bindEditButton(imgEdit, homeFirstItem);


        // The whole item is clickable only when it has a link URL. Unlike the weather item, the
        // URL is used whole as the menu id.
        if (!TextUtils.isEmpty(homeFirstItem.getLinkUrl())) {
            holder.setOnClickListener(new FirstItemClickListener(homeFirstItem, homeFirstItem.getLinkUrl()));
        }
        imageRight.setVisibility(View.GONE);
    }

    private void bindNotice(View holder, Gonggao model) {
        MarqueeView mqv_main3 = (MarqueeView) holder.findViewById(com.zentaria.iportalandroid.R.id.mqv_main3);
        TextView textView = (TextView) holder.findViewById(com.zentaria.iportalandroid.R.id.tv_template);
        textView.setText(model.getTemplateTitle());
        textView.setTextColor(CommonUtils.parseColor(model.getTemplateColor()));
        holder.findViewById(com.zentaria.iportalandroid.R.id.img_gotoNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String linkUrl = model.getMenuId();
                OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                GridViewItemInfo gridViewItemInfo = offlineDBHelper.queryMenuGuideByMenuId(linkUrl);
                gridView.clickStartAty(gridViewItemInfo, context, 0);
            }
        });
        // The notices are copied into one list that both the adapter and the click handler use. A
        // clicked index therefore maps to the notice that was shown.
        List targets = new ArrayList<>();
        targets.addAll(model.getList());
        mqv_main3.setOnItemClickListener(new MarqueeView.MarqueeItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                Gonggao.ListBean detail = (Gonggao.ListBean) targets.get(index);
                view.setClickable(true);
                Intent intent = new Intent(context, AtyWebViewTBS.class);
                GridViewItemInfo itemInfo = new GridViewItemInfo();
                itemInfo.setFlag(1);
                itemInfo.setMenuName("公告详情");
                itemInfo.setWebURL(detail.getLinkUrl());
                itemInfo.setSectionType(detail.getSectionType() + "");
                itemInfo.setSectionId(detail.getId() + "");
                if (detail.getIsShare() != null) {
                    itemInfo.setShare(detail.getIsShare());
                    itemInfo.setShareType(detail.getShareType());
                    itemInfo.setShareDes(detail.getSharedes());
                    itemInfo.setShareIcon(detail.getShareicon());
                    itemInfo.setShareTitle(detail.getSharetitle());
                }

                Class<?> clazz;
                // Link type "N" opens the native activity named by androidClass. Every other type
                // opens the web view.
                if (detail.getLinkType().equals("N")) {
                    clazz = CommonUtils.loadClassByName(detail.getAndroidClass());
                    intent.setClass(context, clazz);
                } else {
                    intent.setClass(context, AtyWebViewTBS.class);
                }
                intent.putExtra("itemInfo", itemInfo);
                context.startActivity(intent);
            }
        });

        mqv_main3.setAdapter(new GonggaoMarqueeAdapter(targets));
        // The marquee scrolls only when there is more than one notice, so a single notice stays
        // still.
        if (targets.size() > 1) {
            mqv_main3.start();
        }
    }

    private void observeHomeItems(View holder, HomeFirstItem homeFirstItem) {
        // Observers this fragment added earlier are removed first. Otherwise every rebind would
        // stack another observer, and old holders would keep being updated. Only the newest holder
        // and item captured below receive changes.
        if (viewModel.getHomeFirstItemLiveData().hasObservers()) {
            viewModel.getHomeFirstItemLiveData().removeObservers(this);
        }
        viewModel.getHomeFirstItemLiveData().observe(this, new Observer<HomeFirstItem>() {
            @Override
            public void onChanged(@Nullable HomeFirstItem item) {
                AppLog.debug("homeWorkPlace + news");
                bindTextSwitcher(holder, item, homeFirstItem);
            }
        });
    }
}

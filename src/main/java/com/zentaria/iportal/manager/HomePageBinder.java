/*
 * Fills one home-page section view with a service grid, a weather panel and a notice list, and
 * wires their clicks. bindHomeView is the entry point: it registers weather and news LiveData
 * observers on the activity, starts both loads, then fills the grid from menu guides in the
 * offline database. The observers call bindWeather and bindNotice when data arrives; weatherResult
 * is the state shared between the weather observer and bindWeather. Clicks on the grid and on the
 * weather and More links go to AtyGridView, while notice clicks start an activity directly and log
 * the click on a background task.
 */
package com.zentaria.iportal.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.adapter.GridServiceMenuAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.TextSwitcherItem;
import com.zentaria.iportal.bean.WeatherBean;
import com.zentaria.iportal.bean.WeatherResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MarqueeTextView;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.RoundAngleImageView;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomePageBinder {

    /**
     * Section data supplying grid items, banners, the section id and the comma-separated link URL;
     * the same object is given to both observers.
     */
    private HomeFirstItem firstItem;

    private Activity activity;
    private AtyGridView gridActivity;
    /**
     * Latest weather delivered by the observer, or null; bindWeather fills the panel only when it
     * is non-null.
     */
    private WeatherResult weatherResult;
    private HomeViewModel viewModel;
    private RecyclerView recyclerView;
    private TextView titleView;
    private String sectionTitle;

    public HomePageBinder(Activity activity, HomeViewModel viewModel, AtyGridView atyGridView, HomeFirstItem firstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridActivity = atyGridView;
        this.firstItem = firstItem;
    }

    /**
     * Raised by bindWeather each time both weather image views already hold a drawable.
     */
    private int loadedCount = 1;

    /**
     * 服务
     */
    private void bindServiceGrid(MyGridView serviceGrid, List<HomeSecondItem> homeSecondItems, List<HomeSecondItem> banners) {
        // Only items found in the offline database are kept, so grid positions index infos rather
        // than homeSecondItems. With three items where the second has no menu guide, infos has two
        // entries and clicking position 1 opens the third item.
        final List<GridViewItemInfo> infos = new ArrayList<>();
        for (HomeSecondItem item : homeSecondItems) {
            // The item's link URL is used as the menu id for the lookup, with a new helper per
            // item.
            GridViewItemInfo menuGuideObject = new OfflineDBHelper(activity).queryMenuGuideByMenuId(item.getLinkUrl());
            if (menuGuideObject != null) {
                infos.add(menuGuideObject);
            }
        }

        serviceGrid.setNumColumns(1);
        GridServiceMenuAdapter adapter = new GridServiceMenuAdapter(infos, banners, activity, "new");
        serviceGrid.setAdapter(adapter);

        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's tag is the section id that bindHomeView set; it is stored as the
                // device code before the item is launched.
                App.getInstance().setDeviceCode((String) serviceGrid.getTag());
                gridActivity.clickStartAty(infos.get(position), activity, position);
            }
        });
    }

    /**
     * 天气
     */
    private void bindWeather(View view, HomeFirstItem item) {
        FrameLayout llBg = view.findViewById(R.id.ll_bg);

        ImageView ivWeatherState = view.findViewById(R.id.iv_weather_state);
        MarqueeTextView tvWeatherState = view.findViewById(R.id.mtv_weather_state);
        TextView tvTmpMin = view.findViewById(R.id.tv_tmp_min);
        TextView tvTmpMax = view.findViewById(R.id.tv_tmp_max);
        TextView tvDate = view.findViewById(R.id.tv_date);
        TextView tvWeekday = view.findViewById(R.id.tv_weekday);
        RoundAngleImageView ivWeather = view.findViewById(R.id.iv_weather);
        TextView tvPlace = view.findViewById(R.id.tv_place);
        // With no weather the panel's fields stay as they were, but the click listener below is
        // still attached.
        if (weatherResult != null) {
            // Only the first HeWeather5 entry and its first daily forecast are read; an empty list
            // would throw here.
            WeatherBean weather = weatherResult.getHeWeather5().get(0);
            WeatherBean.DailyForecast today = weather.getDaily_Forecast().get(0);

            ImageLoader2.getInstance().load(activity, weather.getNow().getCond().getHomeIcon(), ivWeatherState);
            ImageLoader2.getInstance().load(activity, weather.getNow().getCond().getHomeBg(), ivWeather);

            // 日出之后、日落之前为白天
            String currentTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
            // Day means the current HH:mm is after sunrise and not after sunset, as judged by
            // DateUtils3.isTimeAfter. With sunrise 06:10 and sunset 18:40, a chronological
            // comparison picks the day text at 12:00 and the night text at 19:00.
            boolean isDay = DateUtils3.isTimeAfter(currentTime, today.getAstro().getSr()) && !DateUtils3.isTimeAfter(currentTime, today.getAstro().getSs());

            // Same forecast element as today.
            WeatherBean.DailyForecast weather1 = weather.getDaily_Forecast().get(0);

            if (isDay) {
                tvWeatherState.setText(weather1.getCond().getTxt_d());
            } else {
                tvWeatherState.setText(weather1.getCond().getTxt_n());
            }

            tvTmpMax.setText(weather1.getTmp().getMax());
            // The maximum is shown bare and the minimum carries the slash and unit, giving for
            // example "28" and "/19°C".
            tvTmpMin.setText("/" + weather1.getTmp().getMin() + "°C");

            // The forecast date comes as yyyy-MM-dd; parseSlashDate reads the slash form.
            String weatherDate = today.getDate().replace("-", "/");
            Calendar c = DateUtils3.parseSlashDate(weatherDate);
            tvDate.setText(weatherDate);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an
            // array index from 0 to 6. Wednesday is 4, which gives index 3 and R.string.three;
            // Sunday uses the day string from the face library's resources.
            tvWeekday.setText(activity.getResources().getString(R.string.week) +
                    new String[]{activity.getResources().getString(com.example.iddfacelibrary.R.string.day),
                            activity.getResources().getString(R.string.one),
                            activity.getResources().getString(R.string.two),
                            activity.getResources().getString(R.string.three),
                            activity.getResources().getString(R.string.four),
                            activity.getResources().getString(R.string.five),
                            activity.getResources().getString(R.string.six)}
                            [c.get(Calendar.DAY_OF_WEEK) - 1]);
            // A saved place wins; the weather city is used only when the preference is null or
            // empty.
            tvPlace.setText(TextUtils.isEmpty(AppPrefs.getSelectPlace(activity)) ? weather.getBasic().getCity() : AppPrefs.getSelectPlace(activity));
        }

        //点击事件，取链接中逗号前的部分
        String url = item.getLinkUrl();
        // Keeps the part before the first comma, so "a,b" gives "a"; a URL with no comma is used
        // whole. bindNotice takes the part after the comma.
        String weatherUrl = url.contains(",") ? url.substring(0, url.indexOf(",")) : url;
        llBg.setOnClickListener(new LinkClickListener(item, weatherUrl));


        // Counts this bind only if both image views already show a drawable at this point.
        if (ivWeatherState.getDrawable() != null && ivWeather.getDrawable() != null) {
            loadedCount++;
        }
    }

    /**
     * 资讯
     */
    private void observeNews(View view, HomeFirstItem homeItem) {
        // Removing every observer this activity holds on the LiveData stops repeated binds from
        // stacking observers.
        if (viewModel.getNewsLiveData().hasObservers()) {
            viewModel.getNewsLiveData().removeObservers((LifecycleOwner) activity);
        }
        viewModel.getNewsLiveData().observe((LifecycleOwner) activity, new Observer<HomeFirstItem>() {
            @Override
            public void onChanged(@Nullable HomeFirstItem news) {
                LogUtils2.debug("homeWorkPlace + news");
                // The news item supplies the entries (item1), and the section item supplies the
                // More link (item2).
                bindNotice(view, news, homeItem);
            }
        });

    }

    /**
     * 天气
     */
    private void observeWeather(View view, HomeFirstItem firstItem) {
        if (viewModel.getWeatherLiveData().hasObservers()) {
            viewModel.getWeatherLiveData().removeObservers((LifecycleOwner) activity);
        }
        viewModel.getWeatherLiveData().observe((LifecycleOwner) activity, new Observer<WeatherResult>() {
            @Override
            public void onChanged(@Nullable WeatherResult weatherResult) {
                // Stored first because bindWeather reads the field rather than a parameter.
                HomePageBinder.this.weatherResult = weatherResult;
                bindWeather(view, firstItem);
            }
        });
    }

    /**
     * 公告
     */
    private void bindNotice(View view, HomeFirstItem item1, HomeFirstItem item2) {
        LinearLayout llMore = view.findViewById(R.id.ll_more);
        // More is hidden on every bind, though its listener is still attached at the end.
        llMore.setVisibility(View.GONE);

        SpannableStringBuilder builder = null;
        SpannableString codeSpannable = null;
        TextView tsContent1 = view.findViewById(R.id.ts_content_1);
        TextView tsContent2 = view.findViewById(R.id.ts_content_2);
        TextView tsTip1 = view.findViewById(R.id.ts_tip_1);
        TextView tsTip2 = view.findViewById(R.id.ts_tip_2);
        LinearLayout llContent1 = view.findViewById(R.id.ll_content_1);
        LinearLayout llContent2 = view.findViewById(R.id.ll_content_2);

        TextView[] contents = {tsContent1, tsContent2};
        // The second row is shown unless there is exactly one entry; with zero entries it is
        // visible with no text set.
        if (item1.gettItems2().size() != 1) {
            llContent2.setVisibility(View.VISIBLE);
        } else {
            llContent2.setVisibility(View.GONE);
        }

        // 最多显示两条
        for (int i = 0; i < (item1.gettItems2().size() > 2 ? 2 : item1.gettItems2().size()); ++i) {
            builder = new SpannableStringBuilder();
            codeSpannable = new SpannableString(item1.gettItems1().get(i).getTitle());
            codeSpannable.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#" + item1.gettItems1().get(i).getColor())),
                    0, item1.gettItems1().get(i).getTitle().length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(codeSpannable);
            builder.append(" " + item1.gettItems2().get(i).getTitle());

            contents[i].setText(builder);
            contents[i].setOnClickListener(new TextSwitcherClickListener(item1.gettItems2().get(i)));
        }

        //更多点击事件，取链接中逗号后的部分
        String url = item2.getLinkUrl();
        // Keeps the part after the first comma, so "a,b" gives "b"; a URL with no comma is used
        // whole.
        String serviceUrl = url.contains(",") ? url.substring(url.indexOf(",") + 1, url.length()) : url;
        llMore.setOnClickListener(new LinkClickListener(item2, serviceUrl));
    }

    public void bindHomeView(View view) {
        if (view != null) {
            observeWeather(view, firstItem);
            observeNews(view, firstItem);
            weatherResult = null;
            // Both loads are told whether the network is available now; their results reach the
            // views through the observers registered above.
            viewModel.loadWeather(NetworkUtils.isNetworkAvailable(activity));
            viewModel.loadNews(NetworkUtils.isNetworkAvailable(activity));

            MyGridView gridView = view.findViewById(R.id.gv_home_view);
            // Read back as the device code in the grid click listener.
            gridView.setTag(firstItem.getSectionId());
            bindServiceGrid(gridView, firstItem.getHomeSecondItems(), firstItem.getList2());
            view.setTag(firstItem);
        }
    }

    /**
     * Opens one notice entry as a GridViewItemInfo passed in the "itemInfo" extra.
     */
    private class TextSwitcherClickListener implements View.OnClickListener {
        TextSwitcherItem item;

        public TextSwitcherClickListener(TextSwitcherItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The log request runs in the background, and the activity starts without waiting for
            // its result.
            new InsertHomePageLogTask().execute(item.getId(), item.getTitle());
            GridViewItemInfo itemInfo = new GridViewItemInfo();
            itemInfo.setFlag(1);
            itemInfo.setMenuName("公告");
            itemInfo.setWebURL(item.getLinkUrl());
            itemInfo.setSectionType(item.getSectionType());
            // An empty id falls back to the entry's section id.
            itemInfo.setSectionId(item.getId().equals("") ? item.getSectionId() : item.getId());
            if (item.getIsShare() != null) {
                itemInfo.setShare(item.getIsShare());
                itemInfo.setShareType(item.getShareType());
                itemInfo.setShareType(item.getShareType());
                itemInfo.setShareDes(item.getShareDesc());
                itemInfo.setShareIcon(item.getShareIcon());
                itemInfo.setShareTitle(item.getShareTitle());
            }
            // Link type "N" opens a native activity loaded by class name; any other type opens the
            // web view.
            if (item.getLinkType().equals("N")) {
                Class cls = CommonUtils.loadClassByName(item.getAndroidClass());
                intent.setClass(activity, cls);
            } else {
                intent.setClass(activity, AtyWebViewTBS.class);
            }
            intent.putExtra("itemInfo", itemInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * Sends a home-page click log; params[0] is the entry id and params[1] its title.
     */
    private class InsertHomePageLogTask extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected CommonResult doInBackground(String... params) {

            UrlConstants urlConstants = new UrlConstants();

            String urlString = urlConstants.insertHomePageLogUrl;
            String userId = "";
            // Each value is first encoded by CommonUtils and then URL-encoded so it can sit in the
            // query string.
            String deviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(activity));
            String appVersion = URLEncoder.encode(CommonUtils.getEncodedVersionNumber(activity));

            App.getInstance();
            userId = URLEncoder.encode(CommonUtils.encodeText(App.getUserUid()));

            String sectionId = params[0];
            String title = params[1];
            sectionId = URLEncoder.encode(CommonUtils.encodeText(sectionId));
            title = URLEncoder.encode(CommonUtils.encodeText(title));

            // 替換URL中的變數內容
            Object[] payload = new Object[]{deviceId, appVersion, userId, sectionId, title};
            // Fills the placeholders of insertHomePageLogUrl in order: device id, app version,
            // user id, section id, title.
            String urlName = String.format(urlString, payload);

            ResponseParser parser = new ResponseParser();
            // The parsed result goes to onPostExecute, which does nothing further with it.
            CommonResult result = parser.parseSignCountResult(urlName, "InsertHomePageLogResult");
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);

        }
    }


    /**
     * Handles the weather panel and More clicks; onClick uses only linkUrl. It looks the URL up as
     * a menu id and passes the result, possibly null, to gridActivity.inig with position 0 and an
     * empty string.
     */
    private class LinkClickListener implements View.OnClickListener {
        private HomeFirstItem item;
        private String linkUrl;

        public LinkClickListener(HomeFirstItem item, String linkUrl) {
            this.item = item;
            this.linkUrl = linkUrl;
        }

        @Override
        public void onClick(View v) {
            OfflineDBHelper dbHelper = new OfflineDBHelper(activity);
            final GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(linkUrl);
            gridActivity.inig(itemInfo, activity, 0, "");
        }
    }

    ;
}

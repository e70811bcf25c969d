package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TaskList;
import com.zentaria.iportal.bean.TextSwitcherItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.manager.HomeWorkPlaceManager;
import com.zentaria.iportal.manager.HomeWorkPlaceManager2;
import com.zentaria.iportal.manager.TodaySchedule;
import com.zentaria.iportal.manager.TodaySchedulePanel;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.AwardDialog;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.RadiuImageView;
import com.zentaria.iportal.event.NamedStringList;
import com.l.c.viewholder.ItemRenderer;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import org.greenrobot.eventbus.Subscribe;

import java.net.URLEncoder;
import java.util.List;
import java.util.WeakHashMap;

public class FrgHomeWork extends FrgBase implements View.OnClickListener, MyScrollView03.OnScrollChangedListener,
        MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent,
        MessageListener2, HomeEditPopup.OnEditSelectListener {

    private LinearLayout rightLayout;
    private LinearLayout containerLayout;

    private NumberRunningTextView runningNumberView;
    private ImageView leftImage;
    private TextView tvLeftNum;
    private ImageView speakIcon;
    private TextView tvSpeak;
    private ImageView arrowImage;
    private ImageView rightImage;
    private LinearLayout firstSectionLayout;
    HomePageResult homePageResult = null;
    private boolean isRefreshing = false;
    private View clickedView;
    private TodaySchedulePanel calendarCallback;

    private LinearLayout birthLayout;
    private ImageView headerImage;
    private View headerView;
    private View footerView2;
    private View secondSectionView;
    private View thirdSectionView;
    View reloadCallbackView;
    HomeViewModel homeViewModel;
    private TodaySchedule calendarManager;
    private HomeWorkPlaceManager2 itemManager;
    List<RecyclerView> recyclerViews;
    Context context;
    AtyGridView gridView;
    private int currentSection = 0;
    private int selectedIndex = 0;
    private int loadedCount = 1;
    private String calendarDate = "";
    private int pendingTabIndex = -1;

    private LinearLayout contentLayout;
    private boolean autoScroll = true;

    private WeakHashMap<String, Object> cachedHolders = new WeakHashMap<>();
    private int selectedParentIndex = 0;
    private int selectedChildIndex = 0;
    private String selectedWorkDate = "";

    /**
     * Each code in the event triggers its own refresh, and unknown codes are ignored. Codes "48"
     * and "27" take the date from the event's name, while "35" and "49" use selectedWorkDate
     * instead.
     */
    @Subscribe
    public void refreshSection(NamedStringList list) {
        List<String> codes = list.getItems();
        final String sectionDate = list.getName();
        for (String code : codes) {
            switch (code) {
                case "48":
                    AppLog.debug("488888888-----------00");
                    // The handler binds to the looper of the thread delivering the event, so the
                    // delayed reload runs on that thread.
                    android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // homePageResult is checked when the delayed task runs, not when it is
                            // posted, so a result loaded during the 6000 ms wait is still used.
                            if (homePageResult == null || homePageResult.getHomeFirstItems() == null || homePageResult.getHomeFirstItems().size() <= 0)
                                return;
                            for (HomeFirstItem item : homePageResult.getHomeFirstItems()) {
                                if (item.getSectionType().equals("48")) {
                                    // The event date arrives as yyyy/MM/dd and the server expects
                                    // only its yyyyMM year-month part.
                                    String year = DateUtils3.reformatDate(sectionDate, "yyyy/MM/dd", "yyyyMM");
                                    // Every first-level item whose section type matches is
                                    // reloaded, so duplicates each trigger a request.
                                    homeViewModel.loadCalendarFromServer(false, item.getLinkType(), year, "2", item.getFuncName());
                                }

                            }

                        }
                    }, 6000);
                    break;
                case "27":
                    android.os.Handler handler1 = new android.os.Handler();
                    handler1.postDelayed(new Runnable() {

                        public void run() {

                            if (homePageResult == null || homePageResult.getHomeFirstItems() == null || homePageResult.getHomeFirstItems().size() <= 0)
                                return;
                            for (HomeFirstItem item : homePageResult.getHomeFirstItems()) {
                                if (item.getSectionType().equals("27")) {
                                    // Same reformat as for "48": yyyy/MM/dd narrowed to yyyyMM.
                                    String year = DateUtils3.reformatDate(sectionDate, "yyyy/MM/dd", "yyyyMM");
                                    homeViewModel.loadCalendarFromServer(false, item.getLinkType(), year, "2", item.getFuncName());
                                }

                            }

                        }
                    }, 6000);
                    break;
                case "35":
                    if (calendarCallback != null) {
                        calendarCallback.loadSchedules(selectedWorkDate);
                    }
                    break;
                case "49":
                    AppLog.debug("488888888-----------49");
                    if (calendarManager != null) {
                        calendarManager.loadSchedule(selectedWorkDate);
                    }
                    break;

            }

        }

    }

    @Override
    @RequiresApi(api = 23)
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLog.print("homeWorkPlace", "setUserVisibleHint1 " + isVisibleToUser);
        if (isVisibleToUser) {
            AppLog.print("homeWorkPlace", "setUserVisibleHint2 " + isVisibleToUser);
            // The 300 ms delay lets the page settle first. App.isHomeLoading is read when the
            // delay ends, so a load still running at that point skips showItemView.
            if (autoScroll) {
                AppLog.print("homeWorkPlace", "setUserVisibleHint3 " + isVisibleToUser);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.print("homeWorkPlace", "setUserVisibleHint4 " + isVisibleToUser);
                        if (!App.isHomeLoading) {
                            AppLog.print("homeWorkPlace", "setUserVisibleHint5 " + isVisibleToUser);
                            showItemView(true);
                        }
                    }
                }, 300L);
            }
            App.getInstance().setCurrentPageId("59955");
            // clickedView is used once: its section is rebuilt from the HomeFirstItem in its tag
            // and then cleared, so later visibility changes do not rebuild it again.
            View view = clickedView;
            if (view != null) {
                createSectionView(view, (HomeFirstItem) view.getTag());
                clickedView = null;
            }
            // cachedHolders has weak keys, so entries can vanish between keySet() and get(). This
            // is why each value is null-checked before the cast to HomeWorkPlaceManager.
            for (String key : cachedHolders.keySet()) {
                if (cachedHolders.get(key) != null) {
                    ((HomeWorkPlaceManager) cachedHolders.get(key)).refresh();
                }
            }
            HomeWorkPlaceManager2 manager = itemManager;
            if (manager != null) {
                manager.refresh();
            }
            // The reload callback fires once with a null value, and reloadCallbackView is then
            // cleared.
            if (reloadCallbackView != null) {
                ValueCallback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.RELOAD);
                if (callback != null) {
                    callback.onCallback(null);
                }
                reloadCallbackView = null;
            }
        }
    }

    @Subscribe
    public void showTabbar(HomeFirstItem item) {
        int[] location = new int[2];
        HomePageResult result = homePageResult;
        if (result != null) {
            // The index into getHomeFirstItems() is used as a child index of contentLayout, so
            // both must stay in the same order. pendingTabIndex holds it only during the lookup
            // and is reset to -1 straight after.
            int index = pendingTabIndex = result.getHomeFirstItems().indexOf(item);
            View childAt = contentLayout.getChildAt(index);
            pendingTabIndex = -1;
            childAt.getLocationOnScreen(location);
            // location[1] is the child's y coordinate on screen, not within the scroll view.
            scrollToY(location[1]);
        }
    }

    private void initSectionLayout(LinearLayout layout) {}

    @Override
    public void onReceiveIntent(Intent intent) {}

    @Override
    public void onIntentHandled(Intent intent, boolean handled) {}

    @Override
    @SuppressLint("NewApi")
    public void onScrollChanged(int x, int y) {}

    /**
     * Renders a drawable resource id. createView must run before render, because render writes to
     * the view created there.
     */
    public static class ImageBannerHolder implements ItemRenderer<Integer> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.banner_item, null);
            bannerImage = (ImageView) view.findViewById(com.zentaria.iportalandroid.R.id.banner_image);
            return view;
        }

        @Override
        public void render(Context context, int position, Integer data) {
            bannerImage.setImageResource(data);
        }
    }

    private static class BannerHolder implements ItemRenderer<BannerDetail> {

        private RadiuImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.banner_item_new, null);
            bannerImage = (RadiuImageView) view.findViewById(com.zentaria.iportalandroid.R.id.banner_image);
            return view;
        }

        @Override
        public void render(Context context, int position, BannerDetail data) {
            // All four corners get the same 10 dp radius, converted to pixels for the current
            // display density.
            bannerImage.setLeftBottomRadius(CommonUtils.dpToPx(context, 10.0F));
            bannerImage.setRightBottomRadius(CommonUtils.dpToPx(context, 10.0F));
            bannerImage.setRightTopRadius(CommonUtils.dpToPx(context, 10.0F));
            bannerImage.setLeftTopRadius(CommonUtils.dpToPx(context, 10.0F));
            ImageLoader2.getInstance().loadContext(context, data.getPicUrl(), bannerImage);


        }
    }

    /**
     * Without a user token the menu is opened from the offline menu guide by its id. With a token,
     * the section is submitted for the user instead.
     */
    private class SectionClickListener2 implements View.OnClickListener {
        String sectionId;
        Button sectionButton;

        public SectionClickListener2(String sectionId, Button sectionButton) {
            this.sectionId = sectionId;
            this.sectionButton = sectionButton;
        }

        @Override
        public void onClick(View view) {
            if (App.getInstance().getUserToken().isEmpty()) {
                OfflineDBHelper helper = new OfflineDBHelper(context);
                GridViewItemInfo groupMenuGuideItem = helper.queryMenuGuideByMenuId(sectionId);
                gridView.clickStartAty(groupMenuGuideItem, context, 0);
            } else {
                submitMyMenu(sectionId, sectionButton);
            }

        }
    }

    private class SecondItemClickListener implements View.OnClickListener {
        HomeSecondItem item;
        String itemName;

        public SecondItemClickListener(HomeSecondItem item, String itemName) {
            this.item = item;
            this.itemName = itemName;
        }

        @Override
        public void onClick(View view) {
            onMenuItemClick(item, this.itemName);
        }
    }

    private class FirstItemClickListener implements View.OnClickListener {
        private HomeFirstItem firstItem;
        private String itemLink;

        public FirstItemClickListener(HomeFirstItem firstItem, String itemName) {
            this.firstItem = firstItem;
            this.itemLink = itemName;
        }

        @Override
        public void onClick(View view) {
            OfflineDBHelper helper = new OfflineDBHelper(context);
            GridViewItemInfo info = helper.queryMenuGuideByMenuId(itemLink);
            gridView.inig(info, context, 0, "");
        }
    }

    /**
     * Opens an announcement. The click is logged asynchronously first, and opening does not wait
     * for the log to finish.
     */
    private class TextSwitcherClickListener implements View.OnClickListener {

        TextSwitcherItem switcherItem;

        public TextSwitcherClickListener(TextSwitcherItem item) {
            this.switcherItem = item;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            InsertHomePageLogTask task = new InsertHomePageLogTask();
            task.execute(new String[]{switcherItem.getId(), switcherItem.getTitle()});
            GridViewItemInfo item = new GridViewItemInfo();
            item.setFlag(1);
            item.setMenuName("公告");
            item.setWebURL(switcherItem.getLinkUrl());
            item.setSectionType(switcherItem.getSectionType());
            // An empty item id falls back to the section id.
            item.setSectionId(switcherItem.getId().equals("") ? switcherItem.getSectionId() : switcherItem.getId());
            // Share fields are copied only when isShare is non-null, so other items carry no share
            // settings.
            if (switcherItem.getIsShare() != null) {
                item.setShare(switcherItem.getIsShare());
                item.setShareType(switcherItem.getShareType());
                item.setShareType(switcherItem.getShareType());
                item.setShareDes(switcherItem.getShareDesc());
                item.setShareIcon(switcherItem.getShareIcon());
                item.setShareTitle(switcherItem.getShareTitle());
            }

            // Link type "N" opens a native activity loaded by its class name; every other link
            // type opens the web view.
            if (switcherItem.getLinkType().equals("N")) {
                Class mClass = CommonUtils.loadClassByName(switcherItem.getAndroidClass());
                intent.setClass(context, mClass);
            } else {
                intent.setClass(context, AtyWebViewTBS.class);
            }
            intent.putExtra("itemInfo", item);
            context.startActivity(intent);
        }
    }

    /**
     * The server response is only logged, and doInBackground always returns null. Any exception is
     * printed and swallowed.
     */
    class PeriodicReportTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            try {
                UrlConstants urlConstants = new UrlConstants();
                String requestUrl = String.format(urlConstants.periodicReportUrl, URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(context))), params[0], URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "");
                ResponseParser parser = new ResponseParser();
                String str = parser.requestRaw(requestUrl);
                AppLog.debugTagged(getClass(), str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Cancels this task after ten minutes
            TimeLeftTimer timeLeftTimer = new TimeLeftTimer(10 * 60 * 1000, 1000);
            timeLeftTimer.start();
        }

        class TimeLeftTimer extends CountDownTimer {

            public TimeLeftTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt a request already running in doInBackground. It
                // only marks the task cancelled, so onPostExecute is skipped.
                PeriodicReportTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds to whole seconds, e.g. 599500 becomes 599.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeLeftTimer.class, "left time : " + leftTime);
            }
        }
    }

    private class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public HorizontalSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildPosition(view);
            // Spacing goes only to the left of items after the first, so there is no leading gap:
            // n items get n - 1 gaps.
            if (position != 0) {
                outRect.left = spacing;
            }
        }
    }

    public class RefreshShowHomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action string is handled. loadedCount is reset to 1 before the cached
            // result is rendered again.
            if (intent.getAction().equals("com.zentaria.iportal.frg.refresh")) {
                loadedCount = 1;
                if (homePageResult != null) {
                    renderHomePage(homePageResult);
                }

            }
        }
    }

    public class SubmitResultTask extends AsyncTask<String, Integer, CommonResult> {

        View clickedView;

        public SubmitResultTask(View view) {
            this.clickedView = view;
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = new CommonResult();
            ResponseParser parser = new ResponseParser();
            // params[0] is the request URL and params[1] the name of the result element to read.
            result = parser.parseSignCountResult(params[0], params[1]);
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null result is reported as a network error.
            if (result == null) {
                CommonUtils.showToast(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
            } else {
                // isOk "0" shows the dialog in mode 0, while "1" and "2" both use mode 1. The
                // clicked view is made clickable again only in these branches.
                if (result.getIsOk().equals("0")) {
                    AwardDialog dialog = new AwardDialog(context, result.getMsg(), 0);
                    dialog.show();
                    clickedView.setClickable(true);
                } else if (result.getIsOk().equals("1") || result.getIsOk().equals("2")) {
                    AwardDialog dialog = new AwardDialog(context, result.getMsg(), 1);
                    dialog.show();
                    clickedView.setClickable(true);
                }

            }
        }
    }

    private class InsertHomePageLogTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {

            UrlConstants urlConstants = new UrlConstants();
            // Device id, version number, user uid, item id and item title are filled into the URL
            // in that order. The last three are encoded by CommonUtils before URL encoding.
            String requestUrl = String.format(urlConstants.insertHomePageLogUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)), URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())), URLEncoder.encode(CommonUtils.encodeText(params[0])), URLEncoder.encode(CommonUtils.encodeText(params[1])));
            ResponseParser parser = new ResponseParser();
            // The returned result is not used by onPostExecute.
            CommonResult result = parser.parseSignCountResult(requestUrl, "InsertHomePageLogResult");
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
        }
    }


    private static class BottomBannerHolder implements ItemRenderer<HomeSecondItem> {
        private MZBannerView bannerView;
        private ImageView bottomImage;
        private TextView titleText;

        public BottomBannerHolder(MZBannerView bannerView) {
            this.bannerView = bannerView;
        }

        @Override
        public View createView(Context context) {
            // Inflating against bannerView with attach set to false gives the view layout params
            // from that parent without adding it.
            View view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.banner_bottom_item, bannerView, false);
            this.bottomImage = (ImageView) view.findViewById(com.zentaria.iportalandroid.R.id.banner_bottom_image);
            titleText = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            return view;
        }

        @Override
        public void render(Context context, int position, HomeSecondItem data) {
            ImageLoader2.getInstance().loadResourceCache(context, data.getPicUrl(), bottomImage);
            titleText.setText(data.getTitle());
            // The current color and text size are passed as fallbacks, so values that cannot be
            // parsed leave the title's look unchanged.
            titleText.setTextColor(CommonUtils.parseColorOrDefault(data.getTitleColor(), titleText.getCurrentTextColor()));
            titleText.setTextSize(CommonUtils.parseSizeOrDefault(context, data.getAndroidTitleFontSize(), titleText.getTextSize()));
        }
    }

    protected class WorkPlaceAdapter extends BaseAdapter {
        List<TaskList> taskLists;

        public WorkPlaceAdapter(List<TaskList> taskLists) {
            this.taskLists = taskLists;
        }

        private void bindItem(TaskList task, ViewHolder holder) {
            holder.tvTitle.setText(task.getTitle());
            holder.tvCount.setText(task.getValue());
            // The task is stored in the count view's tag so the holder's click handler can read
            // the item currently bound to a recycled row.
            holder.tvCount.setTag(task);
            Glide.with(context).asDrawable().load(task.getBgPic()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {}
            });
        }

        @Override
        public int getCount() {
            return taskLists.size();
        }

        @Override
        public Object getItem(int position) {
            return taskLists.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a new view and ViewHolder are created only when convertView is
            // null, and every row is rebound afterwards.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(com.zentaria.iportalandroid.R.layout.home_work_place_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindItem((TaskList) getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            @BindView(com.zentaria.iportalandroid.R.id.ly)
            LinearLayout ly;
            @BindView(com.zentaria.iportalandroid.R.id.tv_count)
            TextView tvCount;
            @BindView(com.zentaria.dallas_mo.R.id.tv_title)
            TextView tvTitle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            @OnClick(2131365533)
            void onClick() {
                TaskList task = (TaskList) tvCount.getTag();
                // Link type "M" treats linkTo as a menu id looked up offline. Any other type
                // treats it as a URL for the web view.
                if (task.getLinkType().equals("M")) {
                    GridViewItemInfo info = new OfflineDBHelper(context).queryMenuGuideByMenuId(task.getLinkTo());
                    gridView.clickStartAty(info, context, 0);
                } else {
                    TMenuGuide guide = new GridViewItemInfo();
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    guide.setWebURL(task.getLinkTo());
                    intent.putExtra("itemInfo", guide);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Pages are the given views themselves. Each view is added on instantiate and removed on
     * destroy, so a view must not have another parent.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            // A null list is treated as zero pages.
            List<View> list = views;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on each
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity comparison is enough.
            return view == object;
        }
    }

}

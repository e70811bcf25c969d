/*
 * Shows today's schedule in a home-screen widget. Each update posts a TodaySchedule-GetList
 * request for the current user. On an IsOk of "1", the reply fills a RemoteViews with the date, a
 * styled item count, a footer line and optional followee icons. When there are items, it hands
 * them, serialized in an intent, to WidgetService, whose ScheduleRemoteViewsFactory builds one
 * list row per item. Ids seen in onUpdate go into a static set, so an ACTION_UPDATE_ALL broadcast
 * can refresh every widget, and onDeleted drops them again.
 */
package com.zentaria.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HomeScheduleResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementation of App Widget functionality.
 */
public class ScheduleWidget extends AppWidgetProvider {
    /**
     * Keeps only the target of the latest followee icon load; each assignment replaces the
     * previous one.
     */
    private static AppWidgetTarget imageTarget;
    /**
     * Custom broadcast action; onReceive answers it by refetching data for every id in widgetIds.
     */
    public static final String ACTION_UPDATE_ALL = "action.schedule.widget.updateall";

    /**
     * Static so the ids survive across the separate provider instances the system creates for each
     * broadcast; it lives only in process memory and holds boxed Integer ids.
     */
    private static Set widgetIds = new HashSet<>();
    private ScheduleRemoteViewsFactory factory;

    /**
     * Reused buffer for the latest reply's items; it is cleared and refilled before being attached
     * to the service intent.
     */
    private List<HomeScheduleResult.ScheduleItem> scheduleItems = new ArrayList<>();


    /**
     * Posts the schedule request and, on success, builds the whole layout and pushes it with one
     * updateAppWidget call; an empty reply, an unparsed reply or an IsOk other than "1" changes
     * nothing.
     */
    private void fetchAndUpdateWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        RestCall.builder()
                .addParam("AccountId", App.getUserUid())
                .addParam("OptionDate", "")
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("Func", "TodaySchedule-GetList")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            HomeScheduleResult homeScheduleResult = JSON.parseObject(CommonUtils.parseResultText(result), HomeScheduleResult.class);
                            if (homeScheduleResult != null && homeScheduleResult.getIsOk().equals("1")) {
                                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.schedule_widget);
                                views.setTextViewText(R.id.tv_week_day, homeScheduleResult.getWeek());
                                String date = homeScheduleResult.getDate();
                                // A date such as "A/B" is split so tv_day shows "A" and tv_month
                                // shows "/B"; parts after the second are ignored, and a date
                                // without a slash fills tv_day alone.
                                if (date.contains("/")) {
                                    String[] split = date.split("/");
                                    views.setTextViewText(R.id.tv_day, split[0]);
                                    views.setTextViewText(R.id.tv_month, "/" + split[1]);
                                } else {
                                    views.setTextViewText(R.id.tv_day, date);
                                }

                                // The prefix "共 " is two characters, so indices 2 to 2 + length
                                // cover exactly the count: for TodayNum "3" the text is "共 3 项"
                                // and each span covers only index 2.
                                SpannableString spannableString = new SpannableString("共 " + homeScheduleResult.getTodayNum() + " 项");
                                spannableString.setSpan(new AbsoluteSizeSpan(CommonUtils.spToPx(context, 24.0F)), 2, homeScheduleResult.getTodayNum().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 2, homeScheduleResult.getTodayNum().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (homeScheduleResult.getList() != null && homeScheduleResult.getList().size() > 0) {
                                    scheduleItems.clear();
                                    scheduleItems.addAll(homeScheduleResult.getList());
                                    // The theme colour is added only when there are items, so an
                                    // empty day shows the count large and bold but in the default
                                    // colour.
                                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme)), 2, homeScheduleResult.getTodayNum().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    Intent intent = new Intent(context, WidgetService.class);
                                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                                    // ArrayList is Serializable, so the items travel inside the
                                    // intent and WidgetService reads them back from the "data"
                                    // extra.
                                    intent.putExtra("data", (Serializable) scheduleItems);
                                    // Intent equality ignores extras, so putting the intent's own
                                    // URI, which includes the widget id, into its data keeps each
                                    // widget's adapter intent distinct and stops the system
                                    // sharing one factory across widgets.
                                    intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                                    views.setRemoteAdapter(R.id.lv_schedule, intent);
                                    views.setViewVisibility(R.id.lv_schedule, View.VISIBLE);
                                    views.setViewVisibility(R.id.tv_no_schedule, View.GONE);
                                } else {
                                    views.setViewVisibility(R.id.lv_schedule, View.GONE);
                                    views.setViewVisibility(R.id.tv_no_schedule, View.VISIBLE);
                                    views.setTextViewText(R.id.tv_no_schedule, homeScheduleResult.getNotScheduleInfo());
                                }
                                // Runs in both branches, so the no-schedule text is set even while
                                // that view is hidden.
                                views.setTextViewText(R.id.tv_no_schedule, homeScheduleResult.getNotScheduleInfo());
                                views.setTextViewText(R.id.tv_count, spannableString);
                                if (!TextUtils.isEmpty(homeScheduleResult.getMoreScheduleInfo())) {
                                    views.setViewVisibility(R.id.tv_more_schedule, View.VISIBLE);
                                    views.setTextViewText(R.id.tv_more_schedule, homeScheduleResult.getMoreScheduleInfo());
                                } else {
                                    // INVISIBLE rather than GONE keeps the footer's space in the
                                    // layout when there is no text.
                                    views.setViewVisibility(R.id.tv_more_schedule, View.INVISIBLE);
                                }

                                // The followee row appears only when a followee URL is present;
                                // its two icons load separately.
                                if (!TextUtils.isEmpty(homeScheduleResult.getFolloweeUrl())) {
                                    views.setViewVisibility(R.id.view_followee_line, View.VISIBLE);
                                    views.setViewVisibility(R.id.ll_followee, View.VISIBLE);
                                    views.setTextViewText(R.id.tv_followeeTxt, homeScheduleResult.getFolloweeTxt());

                                    // Each target pushes its bitmap into the shared views for this
                                    // widget once its load completes; the static field ends up
                                    // referencing only the second target.
                                    imageTarget = new AppWidgetTarget(context, R.id.img_followeeIcon1, views, new int[]{appWidgetId});
                                    Glide.with(context.getApplicationContext())
                                            .asBitmap()
                                            .load(homeScheduleResult.getFolloweeIcon1())
                                            .into(imageTarget);
                                    imageTarget = new AppWidgetTarget(context, R.id.img_followeeIcon2, views, new int[]{appWidgetId});
                                    Glide.with(context.getApplicationContext())
                                            .asBitmap()
                                            .load(homeScheduleResult.getFolloweeIcon2())
                                            .into(imageTarget);
                                } else {
                                    views.setViewVisibility(R.id.ll_followee, View.GONE);
                                    views.setViewVisibility(R.id.view_followee_line, View.GONE);
                                }

                                // Text and visibility changes show at once, and the Glide targets
                                // push the icons afterwards.
                                appWidgetManager.updateAppWidget(appWidgetId, views);
                            }
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    // Server errors and network failures are ignored, so the widget keeps whatever
                    // it last displayed.
                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .createBytesCallback()
                .post();
    }


    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        fetchAndUpdateWidget(context, appWidgetManager, appWidgetId);
    }

    /**
     * Removing the deleted ids keeps ACTION_UPDATE_ALL from refetching for widgets that no longer
     * exist.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // 当移除widget，同步移除对应的widgetIds
        for (int id : appWidgetIds) widgetIds.remove(id);
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first turns the standard widget broadcasts into onUpdate, onDeleted and
        // the other callbacks; only then is the custom action checked.
        super.onReceive(context, intent);
        if (ACTION_UPDATE_ALL.equals(intent.getAction())) {
            Iterator ids = widgetIds.iterator();
            while (ids.hasNext()) {
                // Each tracked id gets a fresh request; an id is only known once onUpdate has seen
                // it in this process.
                updateWidget(context, AppWidgetManager.getInstance(context), (Integer) ids.next());
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Recording the id here is what lets later ACTION_UPDATE_ALL broadcasts reach this
            // widget.
            widgetIds.add(appWidgetId);
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }


    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Supplies the list rows for the schedule widget by building a new factory from the items and
     * widget id carried in the adapter intent; a missing id extra becomes 0.
     */
    public static class WidgetService extends RemoteViewsService {

        @Override
        public RemoteViewsFactory onGetViewFactory(Intent intent) {
            List<HomeScheduleResult.ScheduleItem> items = (List<HomeScheduleResult.ScheduleItem>) intent.getSerializableExtra("data");
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            return new ScheduleRemoteViewsFactory(this, items, appWidgetId);
        }

    }


    /**
     * Turns the item list handed over at construction into row views; the list is never reloaded,
     * since onDataSetChanged does nothing.
     */
    private static class ScheduleRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
        private LayoutInflater inflater;
        private List<HomeScheduleResult.ScheduleItem> items;
        private Context context;
        private int appWidgetId;

        public ScheduleRemoteViewsFactory(Context context, List<HomeScheduleResult.ScheduleItem> items, int appWidgetId) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.context = context;
            this.appWidgetId = appWidgetId;
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onDataSetChanged() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RemoteViews getViewAt(int i) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.home_today_schedule_item);
            if (!TextUtils.isEmpty(items.get(i).getIcon())) {
                // Loads the icon synchronously, blocking this call until Glide returns; any
                // exception is swallowed, and the icon view is still made visible, just without a
                // new bitmap.
                try {
                    views.setImageViewBitmap(R.id.img_icon, Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(items.get(i).getIcon())
                            .submit()
                            .get());
                } catch (Exception e) {
                }
                views.setViewVisibility(R.id.img_icon, View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the row, while the star below uses GONE and
                // frees its space.
                views.setViewVisibility(R.id.img_icon, View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(items.get(i).getStarTarget())) {
                // StarTarget is a marker, not an image: a starred row shows the filled star, as
                // TodaySchedule's list does.
                views.setImageViewResource(R.id.img_start, R.drawable.schedule_collect_yes);
                views.setViewVisibility(R.id.img_start, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.img_start, View.GONE);
            }

            views.setTextViewText(com.zentaria.dallas_mo.R.id.tv_title, items.get(i).getTitle());
            // With an end time the line reads "begin-end location", for example "09:00-10:00 Room
            // 1"; without one it reads "begin location".
            if (!TextUtils.isEmpty(items.get(i).getEndTime())) {
                views.setTextViewText(R.id.tv_time, items.get(i).getBeginTime() + "-" + items.get(i).getEndTime() + " " + items.get(i).getLocationInfo());
            } else {
                views.setTextViewText(R.id.tv_time, items.get(i).getBeginTime() + " " + items.get(i).getLocationInfo());
            }
            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the widget host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id; hasStableIds returns false, so the host does not rely
            // on these ids staying fixed.
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}

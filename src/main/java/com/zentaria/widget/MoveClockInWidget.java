/*
 * Drives a clock-in home-screen widget. Each update posts a DesktopSmallTool-GetTool request for
 * the current user. A successful reply fills one RemoteViews with the first item's title, date,
 * week and button text, loads its icon through Glide and pushes the views to the widget. Tapping
 * the widget opens WelcomeFirstPager with a clock-in action. onUpdate drives this flow once per
 * widget id, and nothing is kept between updates except the last icon target.
 */
package com.zentaria.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.welcomepager.WelcomeFirstPager;
import com.zentaria.iportalandroid.R;
import com.zentaria.widget.bean.DesktopInfo;

/**
 * Implementation of App Widget functionality.
 */
public class MoveClockInWidget extends AppWidgetProvider {

    /**
     * Holds the target of the most recent icon load; each reply replaces it, so with several
     * widgets only the last one stays referenced here.
     */
    private static AppWidgetTarget iconTarget;

    private static void requestWidgetData(final Context context, final AppWidgetManager appWidgetManager, int appWidgetId) {
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("Func", "DesktopSmallTool-GetTool")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        AppLog.debugWithTag("=======Widget", s);
                        // CommonUtils.parseResultText unwraps the raw reply before fastjson maps
                        // it; a null result or an IsOk other than "1" leaves the widget as it was.
                        DesktopInfo desktopInfo = JSON.parseObject(CommonUtils.parseResultText(s), DesktopInfo.class);
                        if (desktopInfo != null && "1".equals(desktopInfo.getIsOk())) {
                            DesktopInfo.DesktopInfoItem item = desktopInfo.getList().get(0);
                            String text = item.getTitle();
                            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.move_clock_in_widget);
                            views.setOnClickPendingIntent(R.id.ll_move_clock_in, createClockInIntent(context));
                            views.setTextViewText(R.id.tv_date, item.getDateText() + " " + item.getWeekText());

                            views.setTextViewText(R.id.appwidget_text, text);
                            views.setTextViewText(R.id.tv_btn, item.getDetails());
                            // Once Glide finishes, the target writes the loaded bitmap into these
                            // same views and re-pushes them for this widget id, which happens
                            // after the text update below.
                            iconTarget = new AppWidgetTarget(context, R.id.img_icon, views, new int[]{appWidgetId});
                            Glide.with(context.getApplicationContext())
                                    .asBitmap()
                                    .load(item.getIcon())
                                    .into(iconTarget);
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }
                    }
                })
                .createBytesCallback()
                .post();
    }

    private static PendingIntent createClockInIntent(Context context) {
        Intent startIntent = new Intent();
        startIntent.setClass(context, WelcomeFirstPager.class);
        startIntent.setAction("statMoveClockIn");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every widget instance share one
        // PendingIntent, which is updated in place rather than duplicated.
        return PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static void updateSingleWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        requestWidgetData(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateSingleWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}

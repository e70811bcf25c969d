package com.zentaria.iportal.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import org.robolectric.Shadows;
import android.widget.TextView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.zentaria.iportal.Portal;
import com.zentaria.iportal.Menus;
import com.zentaria.iportal.repair.aty.AtyMyRepair;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs whose calls go to the code's host names over https (port 443) or plain http on port 80, which the backend
 * stand-in answers there too: the shuttle bus, repair, the supervisor's egg and the lucky wheel
 * (the network self-test is a step of CoreJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {

    @Test
    public void httpsAndPort80JobsFromTheirMenuRows() throws Exception {
        Activity main = HomeTiles.logIn();

        // the life hub's shuttle tab: the search (api.gateway.example) offers the served filters and hands the
        // chosen one back; a route opens its bus (gateway.example): line, car, driver, stops
        Activity life = HomeTiles.tile(main, "H104");
        GridView hubTabs = (GridView) Portal.find(life, "gv_tab_bar");
        hubTabs.performItemClick(hubTabs.getChildAt(3), 3, 3);
        Portal.settle();
        Portal.tap(life, "img_search_walk");
        Activity search = Portal.start(Portal.next(life));
        Menus.tapRow(search, "listview_search_walk", "Night shift");
        Portal.tap(search, "btn_over_search");
        assertEquals("C2", Shadows.shadowOf(search).getResultIntent().getStringExtra("SELECT"));
        ListView routes = (ListView) Portal.find(life, "list_walk");
        routes.getAdapter().getView(0, null, routes).findViewById(com.zentaria.iportalandroid.R.id.rl_station).performClick();
        // the bus is served with its GPS open but no position yet, and with its route's points
        JSONObject car = row("shuttleCars", "CarID", "B12");
        car.put("OpenGPSFlag", "Y");
        car.put("lineList", com.alibaba.fastjson.JSON.parseArray("[{\"Longitude\":\"113.95\",\"Latitude\":\"22.54\"},{\"Longitude\":\"113.96\",\"Latitude\":\"22.55\"}]"));
        Activity bus = Portal.start(Portal.next(life));
        car.put("OpenGPSFlag", "N");
        car.remove("lineList");
        List<String> busTexts = Portal.texts(bus.getWindow().getDecorView());
        assertTrue(busTexts.toString(), busTexts.containsAll(Arrays.asList("Line B12", "粤B·12345", "Chen Liu", "Plant A gate - Dormitory 3", "Dormitory 3", "Current location unable")));
        // the screen's map (its stop rows hold views of the same ids) draws the route through the served points
        ((View) org.robolectric.util.ReflectionHelpers.getField(bus, "tv_show_map")).performClick();
        assertEquals(Arrays.asList(new LatLng(22.54, 113.95), new LatLng(22.55, 113.96)),
                ((MapView) org.robolectric.util.ReflectionHelpers.getField(bus, "mapView")).getMap().getPolylines().get(0).getPoints());
        // the bus's picture page and the apartment shuttle's page, from their served menu rows
        Activity picture = openFromGrid("F0", "N57A");
        assertTrue(Shadows.shadowOf((android.webkit.WebView) Portal.find(picture, "webview_bus")).getLastLoadedUrl().endsWith("/files/site_photo.png"));
        Activity apartment = openFromGrid("F0", "N57B");
        assertEquals("Show your badge when boarding", text(apartment, "tv_rule"));

        // the Plumbing type's form comes from gateway.example over https (window, projects, places);
        // a request submitted is kept
        Activity types = Menus.open(main, "P5903");
        Portal.settle();
        ((ViewGroup) Portal.find(types, "ly_01")).getChildAt(1).findViewById(com.zentaria.iportalandroid.R.id.ly_parent).performClick();
        Activity form = Portal.start(Portal.next(types));
        List<String> shown = Portal.texts(form.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Service window 3", "Pipes", "Leaking tap", "Plant 1", "Building A", "Floor 2")));
        ((ViewGroup) Portal.find(form, "ly_03")).getChildAt(1).performClick();
        Portal.type(form, "edt_question", "Shower drain blocked");
        Portal.type(form, "edt_position_name", "Washroom 2F");
        Portal.tap(form, "btn_submit");
        assertEquals("Repair request submitted", ShadowToast.getTextOfLatestToast());

        // my repairs (microservice.example) list the new request beside the repaired one; its detail; its check kept
        Portal.tap(form, "tv_name_suspend");
        Activity mine = Portal.start(Portal.next(form));
        assertEquals(AtyMyRepair.class, mine.getClass());
        List<String> orders = Menus.listTexts(mine, "listview");
        assertTrue(orders.toString(), orders.containsAll(Arrays.asList("Canteen 1", "Repaired", "Washroom 2F", "Submitted")));
        Activity detail = Portal.start(tapIn(mine, "R2602", "btn_detail"));
        List<String> info = Portal.texts(detail.getWindow().getDecorView());
        assertTrue(info.toString(), info.containsAll(Arrays.asList("Sink drain blocked", "Wang Wu", "Drain cleared")));
        Activity check = Portal.start(tapIn(mine, "R2602", "btn_check"));
        assertTrue(Portal.texts(check.getWindow().getDecorView()).contains("Very satisfied"));
        Portal.tap(check, "btn_submit");
        JSONObject kept = row("repairRequests", "OrderNo", "R2602");
        assertEquals("1", kept.getString("CheckResult"));
        assertEquals("4", kept.getString("ScoreService"));

        // the supervisor's egg (http://lottery.example, port 80) shows the award of the month; the hammer draws the
        // batch's winner
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        Activity egg = openFromGrid("F0", "N86A");
        assertEquals("Safety star of the month", text(egg, "tv_egg_title"));
        Portal.tap(egg, "iv_hammer");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Portal.settle();
        android.app.Dialog winner = ShadowDialog.getLatestDialog();
        assertEquals("Li Si", ((TextView) winner.findViewById(com.zentaria.dallas_core.R.id.tv_name)).getText().toString());
        // the lucky wheel (svc/luckyTurntableInfoUrl) shows the served draw's rule; a spin shows the prize and keeps the draw
        Activity wheel = openFromGrid("F0", "N86B");
        assertEquals("One spin per employee", text(wheel, "id_lucky_turntable_rule_content"));
        ViewGroup pan = (ViewGroup) Portal.find(wheel, "rl_id_luckypan");
        for (int i = 0; i < pan.getChildCount(); i++) {
            if (pan.getChildAt(i).hasOnClickListeners()) {
                pan.getChildAt(i).performClick();
            }
        }
        Portal.settle();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Portal.settle();
        android.app.Dialog prize = ShadowDialog.getLatestDialog();
        assertEquals("Umbrella", ((TextView) prize.findViewById(com.zentaria.iportalandroid.R.id.tv_award_info)).getText().toString());
        assertEquals("Umbrella", row("luckyDrawLog", "DRAW_ID", "LW-1").getString("AWARD_NAME"));
    }

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** A menu grid served by the stand-in opened as its tile opens it, then its row tapped. */
    private static Activity openFromGrid(String gridMenuId, String menuId) throws Exception {
        GridViewItemInfo grid = new OfflineDBHelper(RuntimeEnvironment.getApplication()).queryMenuGuideByMenuId(gridMenuId);
        Activity screen = Portal.start(new Intent(RuntimeEnvironment.getApplication(), CommonUtils.loadClassByName(grid.getAndroidClass()))
                .putExtra("itemInfo", grid));
        GridView rows = (GridView) Portal.find(screen, "gridview");
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (menuId.equals(((GridViewItemInfo) rows.getAdapter().getItem(i)).getMenuID())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                return Portal.start(Portal.next(screen));
            }
        }
        throw new AssertionError("no row " + menuId + " in " + gridMenuId);
    }

    /** Taps the button of the list row that shows that text; returns what it starts. */
    private static android.content.Intent tapIn(Activity activity, String rowText, String button) throws Exception {
        ViewGroup list = (ViewGroup) Menus.view(activity, "listview");
        Menus.listTexts(activity, "listview");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Portal.texts(row).contains(rowText)) {
                row.findViewById(activity.getResources().getIdentifier(button, "id", activity.getPackageName())).performClick();
                Portal.settle();
                return Portal.next(activity);
            }
        }
        throw new AssertionError("no row " + rowText);
    }

    /** The row the backend stand-in keeps in that table with that value. */
    private static JSONObject row(String table, String column, String value) throws Exception {
        for (Object o : Portal.backendTable(table)) {
            if (value.equals(((JSONObject) o).getString(column))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(table + " keeps no " + value);
    }
}

package com.evvavio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.evvavio.views.component.DXMapView;
import com.velsanix.navigation.plugins.api.JSBridge;
import com.zentaria.iportal.Portal;
import com.zentaria.iportal.map.aty.AtyMapZZ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The indoor/outdoor navigation of the map screens. The building's map data lies on the device as
 * the SDK's download leaves it (its io_navi.json names the route server: here the backend stand-in, whose seed-sitemaps
 * table holds what that server answers); the indoor map page (HTML of the SDK, not in the tree) is played by posting
 * its commands through the SDK's JSBridge, as its buttons do.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviJobsTest {

    /** The map screen (menu row P601); "go there" on a room of the indoor map: the route page lists the transit plans. */
    @Test
    public void goThereListsTheTransitPlansOfTheRouteServerAndDrawsThem() throws Exception {
        Activity map = openMapAndGoTo301(34.7400, 113.6200);
        assertTrue(texts(map).contains("终点：301会议室"));
        // the plan's title and summary are computed by the SDK from the route's transit segments
        assertTrue(texts(map).toString(), texts(map).contains("2路 > 地铁1号线"));
        assertTrue(texts(map).contains("35分钟 | 8.2公里 | 步行600米"));
        AMap outdoor = first(map.getWindow().getDecorView(), DXMapView.class).getOutdoorMap();
        List<LatLng> drawn = new ArrayList<>();
        for (Polyline line : outdoor.getPolylines()) {
            drawn.addAll(line.getPoints());
        }
        assertTrue("the bus line is on the map", drawn.contains(new LatLng(34.7550, 113.6400)));
    }

    /** "Start navigation" -> simulated: the transit legs are guided on the outdoor map, then the indoor map guides the last leg. */
    @Test
    public void simulatedGuidanceRidesTheLinesThenGuidesIndoorsToTheRoom() throws Exception {
        Activity map = openMapAndGoTo301(34.7400, 113.6200);
        tapText(map, "开始导航");
        Portal.settle();
        Dialog choice = ShadowDialog.getLatestDialog();
        List<TextView> buttons = new ArrayList<>();
        all(choice.getWindow().getDecorView(), TextView.class, buttons);
        for (TextView b : buttons) {
            if ("模拟导航".contentEquals(b.getText())) b.performClick();
        }
        Portal.settle();
        assertTrue(texts(map).toString(), texts(map).contains("2路 > 地铁1号线"));
        assertTrue(first(map.getWindow().getDecorView(), MapView.class).getMap().getMapScreenMarkers().size() > 0);
        // the simulated ride moves on along the legs
        for (int i = 0; i < 12; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        }
        Portal.settle();
        WebView page = first(map.getWindow().getDecorView(), WebView.class);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("page=NavigationPage") && url.contains("simulate=true") && url.contains("targetID=P301")
                && url.contains("startFloorId=F1"));
    }

    /** A destination within 2 km opens the route page on walking; the route server has no walking route: it says so. */
    @Test
    public void aNearDestinationOpensOnWalkingAndSaysThereIsNoRoute() throws Exception {
        Activity map = openMapAndGoTo301(34.7700, 113.6600);
        assertTrue(texts(map).toString(), texts(map).contains("无可通行路线，请选择其他交通方式。"));
        assertFalse(texts(map).contains("2路 > 地铁1号线"));
    }

    /** Start "on the map": panning to a place lists the services around it; one of them becomes the route's start. */
    @Test
    public void aPlaceFoundAroundTheMapCentreBecomesTheStart() throws Exception {
        PoiItem square = new PoiItem("B1", new LatLonPoint(34.7412, 113.6232), "火车站东广场", "二马路");
        square.setTypeDes("生活服务;广场");
        ServiceData.addPlace(square);
        Activity map = openMapAndGoTo301(34.7400, 113.6200);
        tapStartsWith(map, "起点：");
        Portal.settle();
        tapText(map, "地图选点");
        Portal.settle();
        // the user drags the map to the square: the code looks up the centre and searches the services around it
        AMap picker = first(map.getWindow().getDecorView(), MapView.class).getMap();
        picker.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(34.7412, 113.6232)));
        Portal.settle();
        assertTrue(texts(map).toString(), texts(map).contains("火车站东广场"));
        tapText(map, "设为起点", 1);
        Portal.settle();
        assertTrue(texts(map).toString(), texts(map).contains("起点：火车站东广场"));
        assertTrue(texts(map).contains("2路 > 地铁1号线"));
    }

    /** A link to the map that names the building but no target coordinates opens the building's map page. */
    @Test
    public void aLinkWithoutTargetCoordinatesOpensTheBuildingMap() throws Exception {
        putBuildingData("B000A11DB7");
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("iportal://map?bdid=B000A11DB7"))
                .setClass(RuntimeEnvironment.getApplication(), AtyMapZZ.class);
        Activity map = Portal.start(AtyMapZZ.class, link);
        WebView page = first(map.getWindow().getDecorView(), WebView.class);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().contains("bdid=B000A11DB7"));
    }

    /** The map screen keeps the screen awake only while it is shown: left, it lets the screen go; back, it holds it again. */
    @Test
    public void theMapScreenHoldsTheScreenAwakeOnlyWhileShown() throws Exception {
        putBuildingData("B000A11DB7");
        org.robolectric.android.controller.ActivityController<AtyMapZZ> map = org.robolectric.Robolectric.buildActivity(
                AtyMapZZ.class, new Intent(RuntimeEnvironment.getApplication(), AtyMapZZ.class)).setup();
        Portal.settle();
        android.os.PowerManager.WakeLock lock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        map.pause().stop();
        assertFalse(lock.isHeld());
        map.restart().start().resume();
        assertTrue(lock.isHeld());
    }

    /** The device's fix at lat/lon; the map screen of menu row P601; "go there" on room 301 of the indoor map page. */
    private static Activity openMapAndGoTo301(double lat, double lon) throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        AMapLocationClient.setLocation(fix);
        putBuildingData("B000A11DB7");
        Activity map = Portal.start(AtyMapZZ.class, new Intent(RuntimeEnvironment.getApplication(), AtyMapZZ.class));
        WebView page = first(map.getWindow().getDecorView(), WebView.class);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().contains("bdid=B000A11DB7"));
        // the page's "go there" button on room 301 (floor F3)
        JSBridge bridge = (JSBridge) Shadows.shadowOf(page).getJavascriptInterface(JSBridge.JS_NAME);
        bridge.postCommand("[\"takeToThere\",\"P301\",\"113.6655\",\"34.7805\",\"F3\",\"301会议室\",\"indoorpoi\"]");
        Portal.settle();
        return map;
    }

    static void putBuildingData(String bdid) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "indoor_navi/map_data/" + bdid);
        dir.mkdirs();
        String json = "{\"title\":\"园区\",\"mapName\":\"园区\",\"routeUrl\":\"" + backend.Backend.baseUrl() + "navi/route\","
                + "\"fullScreen\":true,\"defaultTripMode\":1,\"tripModes\":[1,2,5],"
                + "\"floors\":[{\"floorId\":\"F1\",\"floorNumber\":1,\"name\":\"1F\"},{\"floorId\":\"F3\",\"floorNumber\":3,\"name\":\"3F\"}]}";
        try (FileOutputStream out = new FileOutputStream(new File(dir, "io_navi.json"))) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static List<String> texts(Activity a) {
        List<TextView> views = new ArrayList<>();
        all(a.getWindow().getDecorView(), TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (TextView t : views) texts.add(t.getText().toString());
        return texts;
    }

    static void tapText(Activity a, String text) {
        tapText(a, text, 0);
    }

    /** Taps the n-th (from 0) view showing that text. */
    static void tapText(Activity a, String text, int n) {
        List<TextView> views = new ArrayList<>();
        all(a.getWindow().getDecorView(), TextView.class, views);
        for (TextView t : views) {
            if (text.contentEquals(t.getText()) && n-- == 0) {
                View v = t;
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
                assertTrue(v.performClick());
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(a));
    }

    static void tapStartsWith(Activity a, String prefix) {
        for (String t : texts(a)) {
            if (t.startsWith(prefix)) {
                tapText(a, t);
                return;
            }
        }
        throw new AssertionError("no " + prefix + " in " + texts(a));
    }

    static <T extends View> void all(View v, Class<T> type, List<T> out) {
        if (!v.isShown()) return;
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}

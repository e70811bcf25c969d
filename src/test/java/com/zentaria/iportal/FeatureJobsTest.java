package com.zentaria.iportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Feature jobs after one log-in, each from its tile: the market's returned and under-review listings
 * (tile H107), the worker's orders, the clock-in day log from the calendar's "+" (tile
 * P5910), the face enrolment guide, the device id, my position and the location photo:
 * tiles of the "Field tools" section (seed-feat.json).
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureJobsTest {

    @Test
    public void featureJobsFromTheirTiles() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");

        // my listings show the returned one with the review's reason; "取消发布" on the one under review sends
        // its status back (Market-updateGoodsStatus) and it is listed as ready to put on sale ("上架")
        Activity market = Menus.open(main, "H107");
        ((GridView) Menus.view(market, "gv_tab_bar")).performItemClick(null, 2, 2);
        Portal.settle();
        Portal.tap(market, "ly_published");
        Activity published = Portal.follow(market);
        List<String> listed = Menus.listTexts(published, "rv_publish");
        assertTrue(listed.toString(), listed.contains("Photo is blurry, please retake it") && listed.contains("取消发布"));
        text(Menus.view(published, "rv_publish"), "取消发布").performClick();
        Portal.settle();
        listed = Menus.listTexts(published, "rv_publish");
        assertTrue(listed.toString(), listed.contains("上架") && !listed.contains("取消发布"));

        // the worker's new orders; an order's detail takes it (Repair-ReceiveWorkerOrder), and the list,
        // told so (result 11), no longer holds it among the new ones
        Activity orders = Menus.open(main, "FT01");
        assertTrue(Menus.listTexts(orders, "listview").contains("W2612"));
        ((View) text(Menus.view(orders, "listview"), "W2612").getParent()).findViewById(com.zentaria.iportalandroid.R.id.ly_parent).performClick();
        Intent open = Portal.next(orders);
        Activity detail = Portal.start(open);
        assertTrue(Portal.texts(detail.getWindow().getDecorView()).contains("Dorm 5, room 302"));
        Portal.tap(detail, "btn_start_repair");
        assertTrue(detail.isFinishing());
        Shadows.shadowOf(orders).receiveResult(open, Shadows.shadowOf(detail).getResultCode(), null);
        Portal.settle();
        assertFalse(Menus.listTexts(orders, "listview").contains("W2612"));

        // the face enrolment guide shows the served tip; "next" takes taps once the terms are agreed
        Activity guide = Menus.open(main, "FT02");
        assertEquals("Face the camera in good light, without glasses or a hat.", ((TextView) Portal.find(guide, "tv_tip_name")).getText().toString());
        assertFalse(Portal.find(guide, "btn_next").isClickable());
        Portal.tap(guide, "ll_service_terms_book");
        Portal.tap(guide, "btn_next");
        assertEquals("com.zentaria.iportal.move.aty.AtyFaceForSubmit", Portal.next(guide).getComponent().getClassName());

        // the device id screen shows the device's ANDROID_ID (set by the host)
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c9a2b7d4e63");
        assertEquals("5e1f0c9a2b7d4e63", ((TextView) Portal.find(Menus.open(main, "FT03"), "tv_show")).getText().toString());

        // my position shows the device's fix
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        AMapLocationClient.setLocation(fix);
        List<String> site = Portal.texts(Menus.open(main, "FT04").getWindow().getDecorView());
        assertTrue(site.toString(), site.contains(main.getString(com.zentaria.iportalandroid.R.string.longitude) + "  121.4737"));

        // the location photo is taken, uploaded (SvcApi-Upload) and recorded (Virtual-insVirtuaLocationImg);
        // the preview binds once the camera and storage permissions are granted
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity camera = Menus.open(main, "FT05");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);   // the preview binds
        Portal.tap(camera, "img_camera");
        Portal.tap(camera, "btnSubmit");
        assertEquals("图片提交成功请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject kept = last("virtualLocationImgs");
        assertTrue(kept.toString(), kept.getString("SignPicUrl").contains("/files/"));

        // the calendar's "+" opens the day's work log: a record is added for a work item picked from the
        // served ones (request-URL ids 6, 7) and the served record is deleted (id 8)
        Activity calendar = Menus.open(main, "P5910");
        own(calendar.getWindow().getDecorView(), com.zentaria.iportalandroid.R.id.img_menu_add).performClick();
        Activity log = Portal.start(Portal.next(calendar));
        assertTrue(Menus.listTexts(log, "listview").contains("Checked the guards of line 3"));
        own(log.getWindow().getDecorView(), com.zentaria.iportalandroid.R.id.tv_work_title).performClick();
        View items = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.zentaria.iportalandroid.R.id.listview);   // the work items' popup
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 2000);
        text(items, "Team meeting").performClick();
        Portal.type(log, "edit_content", "Shift handover with team B");
        Portal.tap(log, "btn_submit");
        List<String> records = Menus.listTexts(log, "listview");
        assertTrue(records.toString(), records.contains("Shift handover with team B") && records.contains("Team meeting"));
        ((ViewGroup) Menus.view(log, "listview")).getChildAt(0).findViewById(com.zentaria.iportalandroid.R.id.img_close).performClick();
        Portal.settle();
        records = Menus.listTexts(log, "listview");
        assertTrue(records.toString(), !records.contains("Checked the guards of line 3") && records.contains("Shift handover with team B"));

        // the hotline's "Online service" opens the face check, which (without comparison photos) logs the failed
        // check under the Func of request-URL id 15 (MobileCard-InsertFaceRecLog)
        Portal.tapTab(main, "Hotline");
        android.widget.ListView hotline = (android.widget.ListView) Portal.find(main, "listview_service");
        hotline.performItemClick(hotline.getChildAt(1), 1, 1);
        Portal.settle();
        for (Intent next; (next = Portal.next(main)) != null; ) {
            if (com.zentaria.iportal.aty.AtyCheckFaceLiving.class.getName().equals(next.getComponent().getClassName())) {
                Portal.start(next);
                break;
            }
        }
        Portal.until(() -> !Portal.backendTable("faceRecLogs").isEmpty());
        JSONObject faceLog = last("faceRecLogs");
        assertEquals(faceLog.toString(), "N", faceLog.getString("FaceRes"));
        assertEquals(faceLog.toString(), "app_local", faceLog.getString("DataType"));
    }

    /** The text view under root that shows exactly that text. */
    private static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen's own view with that id, not one of its lists' rows (whose generated layouts repeat ids). */
    private static View own(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup && !(root instanceof android.widget.AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = own(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last row the stand-in keeps in that table. */
    private static JSONObject last(String table) throws Exception {
        List<?> kept = Portal.backendTable(table);
        assertTrue(table + " keeps no row", !kept.isEmpty());
        return (JSONObject) kept.get(kept.size() - 1);
    }
}

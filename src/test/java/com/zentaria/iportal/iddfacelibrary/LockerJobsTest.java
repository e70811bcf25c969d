package com.zentaria.iportal.iddfacelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.iportal.Portal;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.iddfacelibrary.quickrepair.AllRepairKuangView;
import com.zentaria.iportal.iddfacelibrary.storagecabinet.yue.CupBoardOpenYueActivity;
import com.zentaria.iportal.utils.CommonUtils;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shoe lockers and the gate permissions (menu K0 "Lockers and gates", served from seed-locker.json), whose pages call
 * the locker hosts' *.asmx services over https: the seed user zhangsan (E10001) after one log-in, one step per job; lisi
 * (E10002), who has a VN locker and a cad one but none at the default site, after his own.
 */
@RunWith(RobolectricTestRunner.class)
public class LockerJobsTest {

    @Test
    public void lockerAndGatePagesShowWhatTheLockerServicesHoldForTheUser() throws Exception {
        Portal.logIn("zhangsan", "123456");
        myShoeLockerShowsTheLockerOpensItAndReportsARepair();
        cdLockerDuringAChangeShowsBothLockersAndOpensTheOldOne();
        vnPageWithoutLockerDataShowsTheDormitoryCabinetAndPicksARegion();
        gatePermissionsListWhoMayPassThePickedGateOfThePickedPark();
        gatePickersOfASecondVisitWaitForItsOwnLookups();
    }

    // a VN site's page for a user who has a locker there (VNLockerService GetEmpLokerData); "open" asks for a
    // confirmation and opens it (OpenLoker, kept by the stand-in)
    @Test
    public void vnPageShowsLisisLockerAndOpensIt() throws Exception {
        Portal.logIn("lisi", "654321");
        Activity page = open("K05");
        waitFor(() -> "V-221".equals(text(page, "tv_shoe_old_num")));
        assertEquals("Dormitory 7, second floor west", text(page, "tv_shoe_old_address"));
        Activity opener = tapAndFollow(page, "tv_open");
        assertEquals(CupBoardOpenYueActivity.class, opener.getClass());
        openConfirmed(opener);
        assertEquals(Arrays.asList("E10002", "vn"), Arrays.asList(lastRow("lockerOpens").getString("emp_no"), lastRow("lockerOpens").getString("Site")));
        // no locker of his at the default site (STATE "N"): the page shows his dormitory shoe cabinet instead;
        // at the "cad" site, his own locker
        Activity none = open("K01");
        waitFor(() -> text(none, "tv_shoe_num").endsWith("S-0512"));
        assertTrue(Portal.shown(none, "ll_shoe_old") && !Portal.shown(none, "ll_shoe_new"));
        // once the service reports a pending change there, the page's next resume shows the old and new
        // lockers in place of the shoe cabinet
        JSONObject row = null;
        for (Object kept : Portal.backendTable("lockers")) {
            if ("E10002".equals(((JSONObject) kept).getString("emp_no"))) row = (JSONObject) kept;
        }
        JSONObject before = (JSONObject) row.clone();
        try {
            row.put("STATE", "Y");
            row.put("ChangeStatus", "1");
            row.put("MESSAGE", JSONObject.parseObject("{\"Old\": {\"position\": \"Plant 1, gate A\", \"positionNum\": \"A-101\", \"ValidityTime\": \"\"},"
                    + " \"New\": {\"position\": \"Plant 1, gate B\", \"positionNum\": \"A-202\"}}"));
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(none);
            waitFor(() -> "A-202".equals(text(none, "tv_shoe_numss")));
            assertEquals("A-101", text(none, "tv_shoe_old_num"));
            assertTrue(Portal.shown(none, "ll_shoe_new") && Portal.shown(none, "tv_open") && !Portal.shown(none, "ll_shoe_old"));
        } finally {
            row.clear();
            row.putAll(before);
        }
        Activity cd = open("K02");
        waitFor(() -> "C-117".equals(text(cd, "tv_shoe_old_num")));
        assertEquals("Plant 2, gate A", text(cd, "tv_shoe_old_address"));
    }

    // the default site's locker (LockerService GetEmpLokerData); "open" asks for a confirmation and opens it
    // (OpenLoker, kept by the stand-in); the change/repair button reports a repair of that locker (RepairManageService)
    private void myShoeLockerShowsTheLockerOpensItAndReportsARepair() throws Exception {
        Activity page = open("K01");
        waitFor(() -> "A-012".equals(text(page, "tv_shoe_old_num")));
        assertEquals("Dormitory 3, ground floor east", text(page, "tv_shoe_old_address"));
        assertTrue(Portal.shown(page, "tv_open") && !Portal.shown(page, "button"));
        Activity opener = tapAndFollow(page, "tv_open");
        assertEquals("A-012", text(opener, "tv_shoe_old_num"));
        openConfirmed(opener);
        assertEquals(Arrays.asList("E10001", "default"), Arrays.asList(lastRow("lockerOpens").getString("emp_no"), lastRow("lockerOpens").getString("Site")));
        Activity repair = tapAndFollow(page, "tv_change");
        Portal.type(repair, "et_content", "The door does not close");
        Portal.tap(repair, "tv_sure_open");
        waitFor(repair::isFinishing);
        JSONObject kept = lastRow("lockerRepairs");
        assertEquals(Arrays.asList("E10001", "A-012", "The door does not close"),
                Arrays.asList(kept.getString("strEmpNo"), kept.getString("strEquipNo"), kept.getString("strDetailDes")));
    }

    // a "cad" site's locker while a change is under way (CDLockerService, employee number sent encrypted): the old
    // locker, the new one and the deadline; "open" opens the old one with the token made on the device (OpenLokerV002)
    private void cdLockerDuringAChangeShowsBothLockersAndOpensTheOldOne() throws Exception {
        Activity page = open("K02");
        waitFor(() -> "C-104".equals(text(page, "tv_shoe_old_num")));
        assertEquals("C-208", text(page, "tv_shoe_numss"));
        String deadline = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 7 * 86400000L));
        assertTrue(text(page, "tv_warn"), text(page, "tv_warn").contains(deadline));
        Activity opener = tapAndFollow(page, "tv_open");
        assertEquals("Plant 2, gate B", text(opener, "tv_shoe_old_address"));
        openConfirmed(opener);
        JSONObject kept = lastRow("lockerOpens");
        assertEquals(Arrays.asList("cd", "AKD_Android"), Arrays.asList(kept.getString("Site"), kept.getString("phoneType")));
        assertTrue(!kept.getString("strAuth").isEmpty() && !kept.getString("emp_no").isEmpty());
    }

    // a VN site's page for a user with no locker data there shows the dormitory shoe cabinet and the hotlines
    // (DormitoryService); its region button opens the region picker, where the user picks a served factory and area
    private void vnPageWithoutLockerDataShowsTheDormitoryCabinetAndPicksARegion() throws Exception {
        Activity page = open("K05");
        waitFor(() -> text(page, "tv_shoe_hy").endsWith("0371-5550303"));
        assertTrue(Portal.shown(page, "ll_shoe_old") && !Portal.shown(page, "ll_shoe_new"));
        assertEquals(str(page, "locker_number") + "S-0305", text(page, "tv_shoe_num"));
        assertEquals(str(page, "kefu_cd") + "0371-5550101", text(page, "tv_shoe_cd"));
        Activity regions = tapAndFollow(page, "button");
        AllRepairKuangView factory = (AllRepairKuangView) Portal.find(regions, "kv_region_factory");
        AllRepairKuangView area = (AllRepairKuangView) Portal.find(regions, "kv_region_area");
        // the factory field offers the served factories once the regions have come
        for (int i = 0; i < 40 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++) {
            factory.performClick();
            Portal.settle();
        }
        Portal.tap(regions, "btn_confirm");
        assertEquals("Park A", factory.getContent());
        Portal.tap(regions, "kv_region_area");
        assertEquals(2, ((com.zentaria.iportal.iddfacelibrary.quickrepair.WheelView2) Portal.find(regions, "wv_type")).getListSize());
        Portal.tap(regions, "btn_confirm");
        assertEquals("Dormitory 3", area.getContent());
    }

    // gate permissions: the gate types and parks come from PassLimitService (TYPE, GARDEN); the picked pair's
    // query (QUERY) lists the people allowed through
    private void gatePermissionsListWhoMayPassThePickedGateOfThePickedPark() throws Exception {
        Activity page = open("K06");
        waitFor(() -> {
            Portal.find(page, "permission_type_click").performClick();
            return Portal.shown(page, "btn_permission_type_confirm");
        });
        Portal.tap(page, "btn_permission_type_confirm");
        assertEquals("Staff gate", text(page, "permission_type"));
        Portal.tap(page, "permission_park_click");
        Portal.tap(page, "btn_permission_park_sure");
        assertEquals("Park A", text(page, "permission_park"));
        Portal.tap(page, "permission_query_result");
        androidx.recyclerview.widget.RecyclerView people = (androidx.recyclerview.widget.RecyclerView) Portal.find(page, "permission_recyclerview");
        waitFor(() -> people.getAdapter().getItemCount() == 2);
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = people.getAdapter().createViewHolder(people, 0);
            people.getAdapter().bindViewHolder(row, i);
            rows.addAll(Portal.texts(row.itemView));
        }
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Zhang San", "Li Si", "Quality")));
    }

    // the gate permissions opened again, its wait dismissed with back before the lookups have answered: the type
    // picker does not open on the names of the first visit (whose query then had no gate ids), only on this visit's own
    private void gatePickersOfASecondVisitWaitForItsOwnLookups() throws Exception {
        com.android.volley.RequestQueue queue = VolleyUtils.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.stop();
        Activity page;
        try {
            page = open("K06");
            ShadowDialog.getLatestDialog().cancel();
            Portal.tap(page, "permission_type_click");
            assertTrue(!Portal.shown(page, "btn_permission_type_confirm"));
        } finally {
            queue.start();
        }
        waitFor(() -> {
            Portal.find(page, "permission_type_click").performClick();
            return Portal.shown(page, "btn_permission_type_confirm");
        });
        Portal.tap(page, "btn_permission_type_confirm");
        assertEquals("Staff gate", text(page, "permission_type"));
    }

    /** "Open" confirmed on the open page: the service's answer shows the opened dialog. */
    private static void openConfirmed(Activity opener) throws Exception {
        Portal.tap(opener, "tv_sure_open");
        Portal.tap(opener, "tv_confirm");
        waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown.isShowing() && shown.findViewById(id(opener, "tv_one")) != null;
        });
        TextView title = ShadowDialog.getLatestDialog().findViewById(id(opener, "tv_one"));
        assertEquals(str(opener, "cupboard_opentitle_one"), title.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The "Lockers and gates" grid as its home tile opens it, then the row with that menu id tapped. */
    private static Activity open(String menuId) throws Exception {
        GridViewItemInfo grid = new OfflineDBHelper(RuntimeEnvironment.getApplication()).queryMenuGuideByMenuId("K0");
        assertNotNull("menu K0 synced", grid);
        Activity menu = Portal.start(new Intent(RuntimeEnvironment.getApplication(), CommonUtils.loadClassByName(grid.getAndroidClass()))
                .putExtra("itemInfo", grid));
        GridView rows = (GridView) Portal.find(menu, "gridview");
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (menuId.equals(((GridViewItemInfo) rows.getAdapter().getItem(i)).getMenuID())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                Intent next = Portal.next(menu);
                assertNotNull("row " + menuId + " opens a screen", next);
                return Portal.start(next);
            }
        }
        throw new AssertionError("no row " + menuId + " in the K0 grid");
    }

    private static Activity tapAndFollow(Activity page, String idName) throws Exception {
        Portal.tap(page, idName);
        Intent next = Portal.next(page);
        assertNotNull(idName + " opens a screen", next);
        return Portal.start(next);
    }

    /** The locker hosts answer over https on the stand-in's own threads: the app's answer may take a few turns. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Portal.settle();
        }
        assertTrue("the page shows the service's answer", done.getAsBoolean());
    }

    private static String text(Activity a, String idName) {
        return ((TextView) Portal.find(a, idName)).getText().toString();
    }

    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static String str(Activity a, String name) {
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    private static JSONObject lastRow(String table) throws Exception {
        JSONArray kept = Portal.backendTable(table);
        assertTrue(table + " kept a row", !kept.isEmpty());
        return kept.getJSONObject(kept.size() - 1);
    }
}

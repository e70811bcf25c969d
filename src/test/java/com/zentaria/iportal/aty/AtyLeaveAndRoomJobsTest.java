package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportalandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Leave tracking (a form cancelled with a reason), days-off and resignation tracking, the nursing-room seats and the service robot: rows of the HR self-service grid. */
@RunWith(RobolectricTestRunner.class)
public class AtyLeaveAndRoomJobsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    @Test
    public void leaveAndResignationFormsAreTrackedAndTheSeatsListed() throws Exception {
        AtyMenuJobsTest.logIn();

        // ATY-34: my leave form under signing; a cancel with a reason is sent, the form shows cancelled
        Activity track = AtyMenuJobsTest.openFromGrid("A0", "A122");
        assertEquals("LV2026120001", text(track, "vacate_code"));
        assertEquals("簽核中", text(track, "vacate_state"));
        assertEquals("Annual leave", text(track, "vacate_track_type"));
        Portal.tap(track, "vacate_form_cancel");
        Portal.type(track, "et_reason", "Plans changed");
        Portal.tap(track, "btn_confirm");
        assertEquals(track.getString(R.string.the_leave_application), ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", text(track, "vacate_state"));

        // ATY-36: my days-off form, its hours and reason
        Activity daysOff = AtyMenuJobsTest.openFromGrid("A0", "A125");
        assertEquals("TX2026120003", text(daysOff, "tv_form_code"));
        assertEquals("4", text(daysOff, "tv_leave_hours"));
        assertEquals("Doctor's appointment", text(daysOff, "tv_leave_reason"));

        // ATY-48: my resignation form's number, status and the route it took
        Activity resign = AtyMenuJobsTest.openFromGrid("A0", "A124");
        assertEquals("DM2026120007", text(resign, "tv_leave_application_trace_oddnums"));
        assertEquals("Under review", text(resign, "tv_leave_application_trace_status"));
        assertEquals(2, ((android.widget.ListView) Portal.find(resign, "lv_leave_application_process_workflow")).getAdapter().getCount());

        // ATY-63: the nursing room's free seats
        Activity room = AtyMenuJobsTest.openFromGrid("A0", "A123");
        GridView seats = (GridView) Portal.find(room, "gridview");
        assertEquals(2, seats.getAdapter().getCount());
        assertEquals("201-1", ((TextView) seats.getAdapter().getView(0, null, seats).findViewById(com.zentaria.dallas_mo.R.id.tv_title)).getText().toString());

        // ATY-80: the service robot's page opens for this user
        Activity robot = AtyMenuJobsTest.openFromGrid("A0", "A126");
        String page = org.robolectric.Shadows.shadowOf((android.webkit.WebView) Portal.find(robot, "webView")).getLastLoadedUrl();
        assertTrue(page, page.contains("robot_iportal/#/index?userid=E10001&roleid="));
    }
}

package com.zentaria.iportal.pz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.life.P5a;
import com.zentaria.iportal.pz.aty.AtyAllFormTrack;
import com.zentaria.iportal.pz.aty.AtyPZAttendance;
import com.zentaria.iportal.pz.aty.AtyPZLeaveRecords;
import com.zentaria.iportal.pz.aty.AtyPZViolateRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PZ self-service (FEAT-65…79): each screen opened from its menu row, showing what the PZ services serve. */
@RunWith(RobolectricTestRunner.class)
public class PzJobsTest {

    private static final String P = "com.zentaria.iportal.pz.aty.";

    @Before
    public void signIn() {
        P5a.signIn();
    }

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** FEAT-66: the day's attendance result, shift and punches. */
    @Test
    public void attendanceShowsTheDaysResultAndShift() throws Exception {
        Activity a = Portal.start(P5a.menu("P511", "PZ attendance", P + "AtyPZAttendance"));
        assertTrue(a instanceof AtyPZAttendance);
        assertEquals("Late 5 min", text(a, "attendance_result"));
        assertEquals("A08", text(a, "attendance_code"));
        assertEquals("08:00-17:00", text(a, "attendance_time"));
        String punches = P5a.texts(Portal.find(a, "ly_listView"));
        assertTrue(punches, punches.contains("08:05") && punches.contains("17:02"));
    }

    /** FEAT-68: the annual-leave balance. */
    @Test
    public void leaveRecordsShowTheAnnualLeaveBalance() throws Exception {
        Activity a = Portal.start(P5a.menu("P512", "PZ leave records", P + "AtyPZLeaveRecords"));
        assertTrue(a instanceof AtyPZLeaveRecords);
        assertEquals("10", text(a, "tv_leave_restallday"));
        assertEquals("3", text(a, "tv_leave_restleaveday"));
        assertEquals("7", text(a, "tv_leave_restremainday"));
    }

    /** FEAT-71: the notice names its reader and the time the server logged the reading. */
    @Test
    public void disciplineNoticeRecordsItsReader() throws Exception {
        Activity a = Portal.start(P5a.menu("P513", "PZ discipline rules", P + "AtyPZViolateRecord"));
        assertTrue(a instanceof AtyPZViolateRecord);
        assertEquals("阅读人：Zhang San", text(a, "tv_name"));
        assertEquals("阅读时间：2026/12/14 09:30", text(a, "tv_time"));
    }

    /** FEAT-78: my forms still being signed. */
    @Test
    public void formTrackingListsMyOngoingForms() throws Exception {
        Activity a = Portal.start(P5a.menu("P514", "Form tracking", P + "AtyAllFormTrack"));
        assertTrue(a instanceof AtyAllFormTrack);
        ListView list = (ListView) Portal.find(a, "form_home_left_listview");
        assertEquals(1, list.getAdapter().getCount());
        String row = P5a.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("Leave form"));
    }
}

package com.zentaria.iportal.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.heart.aty.AtyHeartMark;
import com.zentaria.iportal.heart.aty.AtyHeartMenuList;
import com.zentaria.iportal.heart.aty.AtyHeartMonthSurvey;
import com.zentaria.iportal.heart.aty.AtyHeartWorkDynamicsOld;
import com.zentaria.iportal.life.P5a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Heart link (FEAT-135…140): each screen opened from its menu row, showing what the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class HeartJobsTest {

    private static final String P = "com.zentaria.iportal.heart.aty.";

    @Before
    public void signIn() {
        P5a.signIn();
    }

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** FEAT-137 */
    @Test
    public void heartPointsShowThePeriodAndTotals() throws Exception {
        Activity a = Portal.start(P5a.menu("P502", "Heart points", P + "AtyHeartMark"));
        assertTrue(a instanceof AtyHeartMark);
        assertEquals("2026/11/01", text(a, "tv_left_date"));
        assertEquals("2026/11/30", text(a, "tv_right_date"));
        assertEquals("86", text(a, "tv_point"));
        assertEquals("43.00", text(a, "tv_money"));
    }

    /** FEAT-138: the month's question, then an answer sent and acknowledged. */
    @Test
    public void monthlySurveyShowsTheQuestionAndTakesAnAnswer() throws Exception {
        Activity a = Portal.start(P5a.menu("P503", "Monthly survey", P + "AtyHeartMonthSurvey"));
        assertTrue(a instanceof AtyHeartMonthSurvey);
        assertEquals("How was your month in December?", text(a, "tv_month_tip"));
        View agree = Portal.find(a, "btn_left");
        assertEquals(View.VISIBLE, agree.getVisibility());
        agree.performClick();
        Portal.settle();
        assertEquals(a.getString(com.zentaria.iportalandroid.R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());
    }

    /** FEAT-139 */
    @Test
    public void seniorMenuListsTheServedFunctions() throws Exception {
        Activity a = Portal.start(P5a.menu("P504", "Senior employee", P + "AtyHeartMenuList"));
        assertTrue(a instanceof AtyHeartMenuList);
        ListAdapter adapter = ((ListView) Portal.find(a, "listview_menu")).getAdapter();
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, (ListView) Portal.find(a, "listview_menu"));
        assertEquals("Heart points", ((TextView) row.findViewById(com.zentaria.iportalandroid.R.id.tv_name)).getText().toString());
    }

    /** FEAT-140: opened from the heart hub's help grid (FrgHeartHelp passes USERTYPE and ID). */
    @Test
    public void attendanceUpdatesListMyAbnormalDays() throws Exception {
        android.content.Intent intent = P5a.menu("P505", "Attendance updates", P + "AtyHeartWorkDynamicsOld")
                .putExtra("USERTYPE", "0").putExtra("ID", "H1");
        Activity a = Portal.start(intent);
        assertTrue(a instanceof AtyHeartWorkDynamicsOld);
        ListAdapter adapter = ((ListView) Portal.find(a, "listview_work")).getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("Missing clock-out", ((com.zentaria.iportal.heart.bean.AttendanceBean) adapter.getItem(0)).getAbNormalInfo());
    }
}

package com.zentaria.iportal.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.life.P5a;
import com.zentaria.iportal.microclass.aty.AtyMicroClassNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Micro-class (FEAT-15…35): screens opened from their menu rows. */
@RunWith(RobolectricTestRunner.class)
public class MicroClassJobsTest {

    private static final String P = "com.zentaria.iportal.microclass.aty.";

    @Before
    public void signIn() {
        P5a.signIn();
    }

    /** FEAT-35 */
    @Test
    public void notificationsListMyCourseNotices() throws Exception {
        Activity a = Portal.start(P5a.menu("P531", "Class notifications", P + "AtyMicroClassNotification"));
        assertTrue(a instanceof AtyMicroClassNotification);
        ListView list = (ListView) Portal.find(a, "lv_notification");
        ListAdapter adapter = list.getAdapter();
        assertTrue(adapter.getCount() >= 1);
        String row = ((TextView) adapter.getView(0, null, list).findViewById(com.zentaria.iportalandroid.R.id.notice_content)).getText().toString();
        assertTrue(row, row.contains("Safety course moved to room 2"));
    }

    /** FEAT-32: the classes I asked leave from. */
    @Test
    public void myClassLeaveListsTheCoursesLeft() throws Exception {
        Activity a = Portal.start(P5a.menu("P533", "My class leave", P + "AtyMicroMyVacate"));
        ListView list = (ListView) Portal.find(a, "micro_my_vacate_list");
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        String row = P5a.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, list.getAdapter().getItem(0) != null);
    }
}

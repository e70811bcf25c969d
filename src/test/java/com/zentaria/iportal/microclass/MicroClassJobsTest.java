package com.zentaria.iportal.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.life.P5a;
import com.zentaria.iportal.microclass.aty.AtyMicroClass;
import com.zentaria.iportal.microclass.aty.AtyMicroClassNotification;
import com.zentaria.iportal.microclass.aty.AtyMicroMyVacate;
import com.zentaria.iportal.microclass.aty.AtyOnlineLessonDetail;
import com.zentaria.iportalandroid.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Micro-class (FEAT-15…35): the hub from its home tile, and the screens its tabs and menu rows open. */
@RunWith(RobolectricTestRunner.class)
public class MicroClassJobsTest {

    /**
     * FEAT-15: the hub lays out the served tabs, the first ("My") showing who I am; FEAT-32: its class-leave row lists
     * the classes I asked leave from; FEAT-20: the online tab lists the courses, and FEAT-18: a course opens on its
     * detail and its courseware page; FEAT-35: my course notices.
     */
    @Test
    public void hubTabsOpenMyClassLeaveAndTheOnlineCoursesAndTheNoticesList() throws Exception {
        Activity main = P5a.logIn();

        Activity hub = P5a.tile(main, "H106");
        assertTrue(hub instanceof AtyMicroClass);
        assertEquals(Arrays.asList("My", "Class plan", "Online"), P5a.tabs(hub));
        assertEquals("E10001", ((TextView) Portal.find(hub, "my_tx_account")).getText().toString());
        Portal.find(hub, "micro_my_rlout_vacate").performClick();
        Activity vacate = Portal.follow(hub);
        assertTrue(vacate instanceof AtyMicroMyVacate);
        ListView leaves = (ListView) Portal.find(vacate, "micro_my_vacate_list");
        assertEquals(1, leaves.getAdapter().getCount());

        GridView tabs = (GridView) Portal.find(hub, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        Portal.settle();
        ListView lessons = (ListView) Portal.find(hub, "listview_online");
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("Forklift safety", ((TextView) row.findViewById(R.id.tv_name_02)).getText().toString());
        row.findViewById(R.id.ly_02).performClick();
        Activity lesson = Portal.follow(hub);
        assertTrue(lesson instanceof AtyOnlineLessonDetail);
        assertEquals("Forklift safety", ((TextView) Portal.find(lesson, "tv_name_01")).getText().toString());
        assertEquals("Li Hua  ", ((TextView) Portal.find(lesson, "tv_teacher")).getText().toString());
        assertEquals("http://train.example/ware/C1", Shadows.shadowOf((WebView) Portal.find(lesson, "webView")).getLastLoadedUrl());
        assertEquals(lesson.getString(R.string.start_learning), ((TextView) Portal.find(lesson, "btn_go")).getText().toString());

        Activity notices = P5a.tile(main, "P531");
        assertTrue(notices instanceof AtyMicroClassNotification);
        ListView list = (ListView) Portal.find(notices, "lv_notification");
        String notice = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.notice_content)).getText().toString();
        assertTrue(notice, notice.contains("Safety course moved to room 2"));
    }
}
